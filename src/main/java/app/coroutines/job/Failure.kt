package app.coroutines.job

/** A completion that ended with [exception]. */
class Failure(val exception: Throwable)
