/*
 * Writes config.json into the app's files directory and reads it back through the repository from
 * Services.createRepository, with a recording reporter installed globally. A full document maps to
 * typed fields. An unknown enum value is reported once and yields no config. A missing file yields
 * no config and no report.
 */
package app.config

import app.error.ErrorReporter
import app.provider.Services
import errorreporting.ErrorReportingHolder
import globals.AppHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppConfigTest {
    private val reports = mutableListOf<Throwable>()

    @Before
    fun recordReports() {
        // Replaces the global reporter before each test, so any failure while parsing lands in
        // reports.
        ErrorReportingHolder.reporter = object : ErrorReporter {
            override fun report(throwable: Throwable) { reports += throwable }
            override fun report(tag: String, message: String, throwable: Throwable) { reports += throwable }
        }
    }

    private fun write(json: String) = File(AppHolder.context.filesDir, "config.json").writeText(json)

    @Test
    fun readsConfigJsonFromAppFiles() {
        write("""{"smartupdate":{"appProvider":{"providerType":"store"},"nagUpdate":"2.0"},
            "destinyurls":{"deposit":{"url":"https://pay.example/{locale}/in"}},
            "interceptedRequests":[{"uridefinition":{"host":"a.example"},"interceptaction":"SHOW_DEPOSIT"}],
            "applicationSettings":{"connectionIssuePage":{"domains":["down\\.example"]}}}""")
        val config = Services.createRepository().get() as AppConfig
        assertEquals(ProviderType.STORE, config.smartUpdate.appProvider.providerType)
        assertEquals("2.0", config.smartUpdate.nagUpdate)
        // The {locale} placeholder in the deposit URL comes back replaced by en-gb.
        assertEquals("https://pay.example/en-gb/in", config.destinyUrls.deposit)
        val request = config.interceptedRequests.single()
        assertEquals(NavigationAction.SHOW_DEPOSIT, request.interceptAction)
        assertEquals("a.example", request.uriDefinition.host)
        // The JSON text has two backslashes before the dot, which parse to one, so the stored
        // domain stays regex text matching a literal dot.
        assertEquals(listOf("down\\.example"), config.applicationSettings.connectionIssuePage.domains)
        // A key the file leaves out comes back as an empty list, not null.
        assertEquals(emptyList<Any>(), config.handledUrls)
        assertEquals(emptyList<Any>(), reports)
    }

    @Test
    fun unknownProviderTypeIsReportedAndYieldsNoConfig() {
        write("""{"smartupdate":{"appProvider":{"providerType":"shop"}}}""")
        assertNull(Services.createRepository().get())
        assertEquals(1, reports.size)
    }

    @Test
    fun missingFileGivesNoConfig() {
        File(AppHolder.context.filesDir, "config.json").delete()
        assertNull(Services.createRepository().get())
        assertEquals(emptyList<Any>(), reports)
    }
}
