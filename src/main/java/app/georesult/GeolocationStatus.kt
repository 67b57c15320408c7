/*
 * The four outcomes a geolocation check can report to its callback.
 */
package app.georesult

enum class GeolocationStatus {
    ALLOWED,
    BANNED,
    TIMEOUT,
    USER_ATTENTION_REQUIRED
}
