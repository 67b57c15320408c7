package app.deserialization

/** Thrown when stored JSON cannot be read into its type. */
class DeserializationException(cause: Throwable) : Exception(cause)
