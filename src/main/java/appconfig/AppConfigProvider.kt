/*
 * Opens the private app_config preferences through the global context the first time source is
 * read.
 */
package appconfig

import android.content.Context
import globals.AppHolder
import settings.AppConfigSource

object AppConfigProvider {
    val source: AppConfigSource by lazy {
        AppConfigSource(AppHolder.context.getSharedPreferences("app_config", Context.MODE_PRIVATE))
    }
}
