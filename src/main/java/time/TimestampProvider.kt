package time

/**
 * The clock handed to the force-upgrade controller: the system clock, as the geolocation's
 * timestampProvider. The controller reads the time itself.
 */
typealias TimestampProvider = SystemTimeProvider
