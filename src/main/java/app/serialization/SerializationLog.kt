/*
 * Holds the shared log tag for serialization messages.
 */
package app.serialization

object SerializationLog {
    const val TAG = "Serialization"
}
