package app.locale

/** The locale a localized URL is resolved for. */
sealed class UrlLocale(val tag: String) {
    /** The app's own locale. */
    object Default : UrlLocale(LocaleConfig().locale)
}
