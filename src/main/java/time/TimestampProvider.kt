package time

/**
 * Handed to the force-upgrade controller; it reads the clock itself.
 */
class TimestampProvider
