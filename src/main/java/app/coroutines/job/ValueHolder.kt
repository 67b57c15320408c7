package app.coroutines.job

/** A completion value boxed by tryResume. */
class ValueHolder(val value: Any?)
