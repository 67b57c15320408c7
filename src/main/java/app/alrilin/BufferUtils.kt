/*
 * Reads okio Buffer contents in two ways. One consumes a line up to a known terminator position.
 * The other matches the leading bytes against the trie of an Options set without consuming them,
 * walking the circular segment list from head. Neither keeps state between calls.
 */
@file:Suppress("INVISIBLE_REFERENCE")

package app.alrilin

import java.io.EOFException
import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Lowercase hex digits as ASCII bytes, so index n from 0 to 15 gives the byte for digit n.
 */
val hexDigitBytes: ByteArray = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/**
 * newlineIndex is the offset of the terminator byte, which is skipped after the text before it is
 * read. For example, "ab\n" with index 2 returns "ab", and index 0 returns an empty line.
 */
@Throws(EOFException::class)
fun Buffer.readUtf8Line(newlineIndex: Long): String {
    if (newlineIndex > 0L) {
        val lineEnd = newlineIndex - 1L
        // A '\r' before the newline belongs to the line break.
        if (this[lineEnd] == 13.toByte()) {
            val line = readUtf8(lineEnd)
            skip(2L)
            return line
        }
    }
    val line = readUtf8(newlineIndex)
    skip(1L)
    return line
}

/**
 * Returns the option whose trie path completes the match, or the last option passed on the way
 * when a byte mismatches (-1 if none). If the buffer ends inside a path, requireMatch turns that
 * into -2, and an empty buffer gives -2 the same way.
 */
fun Buffer.selectPrefix(options: Options, requireMatch: Boolean): Int {
    val head = head ?: return if (requireMatch) -2 else -1

    // A match can span multiple segments.
    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var result = -1
    var trieIndex = 0

    scanTrie@ while (true) {
        // In the node header, a negative count means a literal run of that many bytes and a
        // positive count means that many alternative next bytes. The entry after it is an option
        // ending here, or -1.
        val nodeOffset = trie[trieIndex++]

        // Include the node to the list of potential matches.
        val possibleResult = trie[trieIndex++]
        if (possibleResult != -1) {
            result = possibleResult
        }

        if (s == null) break@scanTrie

        val nextStep: Int
        // After a run of -3, three bytes are compared and the next step is read at next, which is
        // trie[trieIndex + 3] counted from the first run byte.
        if (nodeOffset < 0) {
            // Compare a run of bytes of the segment and the trie.
            val next = -nodeOffset + trieIndex
            while (true) {
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[trieIndex++]) return result // Fail 'cause we didn't match the trie.
                val last = trieIndex == next
                if (pos == limit) {
                    // Advance to the next segment.
                    s = s!!.next!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit
                    if (s === head) {
                        // Out of data: only a completed run may still lead to a match.
                        if (!last) break@scanTrie
                        s = null
                    }
                }
                if (last) {
                    nextStep = trie[trieIndex]
                    break
                }
            }
        } else {
            // Pick the branch of the trie that matches the next byte.
            val byte = data[pos++].toInt() and 0xff
            // The alternative bytes come first, and the step for each one sits nodeOffset entries
            // after it.
            val branchLimit = trieIndex + nodeOffset
            while (true) {
                if (trieIndex == branchLimit) return result // Fail 'cause no branch matched.
                if (byte == trie[trieIndex]) {
                    nextStep = trie[trieIndex + nodeOffset]
                    break
                }
                trieIndex++
            }
            if (pos == limit) {
                // Advance to the next segment.
                s = s.next!!
                pos = s.pos
                data = s.data
                limit = s.limit
                if (s === head) {
                    s = null
                }
            }
        }

        if (nextStep >= 0) return nextStep // We matched a full string.
        trieIndex = -nextStep // Continue searching.
    }

    // The data ran out before the trie did.
    if (requireMatch) {
        return -2
    }
    return result
}
