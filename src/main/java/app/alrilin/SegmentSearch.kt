/*
 * Binary-searches directory, whose leading entries are cumulative segment ends, for the segment
 * that holds a byte offset. With ends [3, 7], offset 3 searches key 4 and lands on insertion point
 * 1.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_RECEIVER_TYPE")

package app.alrilin

import okio.SegmentedByteString

fun SegmentedByteString.segment(offset: Int): Int {
    var low = 0
    var high = segments.size - 1
    val key = offset + 1

    // Binary search over the cumulative segment end offsets.
    while (low <= high) {
        val mid = (low + high) ushr 1
        when {
            directory[mid] < key -> low = mid + 1
            directory[mid] > key -> high = mid - 1
            else -> return mid
        }
    }
    // No exact match: the insertion point is the segment that holds the offset.
    return low
}
