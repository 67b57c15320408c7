package app.provider

import app.webview2.RequestInterceptor
import globals.AppHolder
import routing.UrlRouting
import java.util.Locale

/** What the app's web views are built from. */
object ResourceUtils {

    /** The URL interceptor for the config's intercepted requests. */
    @JvmStatic
    fun createInterceptor(): RequestInterceptor =
        UrlRouting.createHandler(AppHolder.config.getInterceptedRequests())

    /** The locale of a tag such as "en-gb". */
    @JvmStatic
    fun createLocale(locale: String): Locale = Locale.forLanguageTag(locale)
}
