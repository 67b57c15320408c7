/*
 * Checks how GeoAccessChecker combines a default strategy with per-country rules and, within a
 * country, per-admin-area rules.
 */
package app.geo.access

import app.filter.AdminAreaStrategy
import app.filter.CountryStrategy
import app.filter.FilterMode.BLACKLIST
import app.filter.FilterMode.WHITELIST
import app.geodata.LocationInfo
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class GeoAccessCheckerTest {
    /**
     * GB is whitelisted but bans Northern Ireland and allows England; US is banned outright.
     */
    private val rules = listOf(
        CountryStrategy(WHITELIST, "GB", listOf(AdminAreaStrategy(BLACKLIST, listOf("Northern Ireland")), AdminAreaStrategy(WHITELIST, listOf("England")))),
        CountryStrategy(BLACKLIST, "US"),
    )
    private val checker = GeoAccessChecker(BLACKLIST, rules)

    @Test
    fun countryRuleDecides() {
        assertTrue(checker.isLocationBanned(LocationInfo("US", null)))
        // With no admin area, the GB country rule alone decides.
        assertFalse(checker.isLocationBanned(LocationInfo("GB", null)))
    }

    @Test
    fun adminAreaRuleDecides() {
        assertTrue(checker.isLocationBanned(LocationInfo("GB", "Northern Ireland")))
        assertFalse(checker.isLocationBanned(LocationInfo("GB", "England")))
        // An admin area no rule lists falls to the default strategy.
        assertTrue(checker.isLocationBanned(LocationInfo("GB", "Wales")))
    }

    @Test
    fun defaultStrategyForUnlistedCountry() {
        assertTrue(checker.isLocationBanned(LocationInfo("FR", null)))
        // An unlisted country takes the default, so switching the default to WHITELIST allows FR.
        assertFalse(GeoAccessChecker(WHITELIST, rules).isLocationBanned(LocationInfo("FR", null)))
    }
}
