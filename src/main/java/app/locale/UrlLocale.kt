package app.locale

import globals.AppHolder

/** The locale a localized URL is resolved for. */
sealed class UrlLocale(val tag: String) {
    /** The app's own locale. */
    object Default : UrlLocale(AppHolder.settings.locale)
}
