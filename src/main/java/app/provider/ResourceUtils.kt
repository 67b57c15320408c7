package app.provider

import app.webview2.RequestInterceptor
import com.welverex.play.app.R
import globals.AppHolder
import routing.UrlRouting
import java.util.Locale

/** What the app's web views and widgets are built from. */
object ResourceUtils {

    /** ProgressButton's XML attributes: text, then its layout. */
    @JvmField
    val progressButtonAttrs: IntArray = R.styleable.ProgressButton

    /** The URL interceptor for the config's intercepted requests. */
    @JvmStatic
    fun createInterceptor(): RequestInterceptor =
        UrlRouting.createHandler(AppHolder.config.getInterceptedRequests())

    /** The locale of a tag such as "en-gb". */
    @JvmStatic
    fun createLocale(locale: String): Locale = Locale.forLanguageTag(locale)
}
