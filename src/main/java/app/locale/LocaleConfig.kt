/*
 * Holds a fixed locale tag, en-gb, that cannot be changed.
 */
package app.locale

class LocaleConfig {
	val locale: String = "en-gb"
}
