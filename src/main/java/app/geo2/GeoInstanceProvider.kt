/*
 * Lazily builds one GeoChecker and caches it in this object for all later calls. On the first call
 * it reads the "pk_geo_check" preference and creates the shared preferences store if none exists
 * yet. It then picks a location source based on Play services availability and assembles a
 * GeoCheckerImpl from these collaborators. When the check is turned off, or the access checker has
 * no rules, AllowAllChecker is stored instead.
 */
package app.geo2

import app.geo.access.GeoAccessChecker
import android.content.Context
import android.location.Geocoder
import android.preference.PreferenceManager
import availability.LocationAvailabilityProvider
import app.location.cache.PersistentLocationCache
import com.google.android.gms.location.LocationServices
import app.filter.FilterDefaults
import app.geo.AllowAllChecker
import app.geo.GeoChecker
import app.geo.GeoCheckerImpl
import location.geocode.CountryCodeParser
import location.geocode.FallbackReverseGeocoder
import location.geocode.GeocoderLocator
import app.location.FusedLocationProvider
import app.location.LocationManagerProvider
import app.location.LocationProvider
import permissions.GeoLocationSource
import persistence.PersistenceSingleton
import app.playservices.PlayServicesCheck
import app.storage.prefs.SharedPreferencesStore
import time.SystemTimeProvider
import java.util.concurrent.Executors
import com.welverex.play.app.R

public object GeoInstanceProvider {
    lateinit var instance: GeoChecker

    @JvmStatic
    public fun getInstance(applicationContext: Context): GeoChecker {
        // Construction runs only while instance is unassigned, so later preference changes have no
        // effect until the process restarts.
        if (!::instance.isInitialized) {
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(applicationContext)
            // A missing preference reads as true, so the geo check stays on unless it was
            // explicitly set to false.
            val geoCheckEnabled = sharedPreferences.getBoolean("pk_geo_check", true)
            // The shared preferences persistence is created once and reused
            if (PersistenceSingleton.sharedPreferencesPersistence == null) {
                PersistenceSingleton.sharedPreferencesPersistence = SharedPreferencesStore(
                    PreferenceManager.getDefaultSharedPreferences(applicationContext)
                )
            }
            // The singleton field is nullable, so it is read again here and an exception is thrown
            // if it is still null.
            val repository = PersistentLocationCache(
                PersistenceSingleton.sharedPreferencesPersistence
                    ?: throw UninitializedPropertyAccessException("sharedPreferencesPersistence")
            )
            // Fused location comes from Play services when they are available; otherwise the
            // platform LocationManager-based provider is used.
            val locationProvider: LocationProvider = if (PlayServicesCheck.arePlayServicesAvailable(applicationContext)) {
                FusedLocationProvider(LocationServices.getFusedLocationProviderClient(applicationContext), applicationContext)
            } else {
                LocationManagerProvider(applicationContext)
            }

            val config = FilterDefaults.DEFAULTS
            val timestampProvider = SystemTimeProvider()
            // The platform Geocoder locator is combined with a CountryCodeParser configured from a
            // string resource URL.
            val countryReverseGeocoder = FallbackReverseGeocoder(GeocoderLocator(Geocoder(applicationContext)), CountryCodeParser(applicationContext.getString(R.string.geocoding_fallback_url)))
            val locationPermissionsChecker = GeoLocationSource(applicationContext)
            val locationAvailabilityChecker = LocationAvailabilityProvider(applicationContext)
            val executorService = Executors.newSingleThreadExecutor()
            val geoAccessChecker = GeoAccessChecker(
                FilterDefaults.DEFAULTS.defaultGeoStrategy,
                FilterDefaults.DEFAULTS.geoStrategy,
            )
            // Example: the preference is true but the rules are null or empty, so AllowAllChecker
            // is chosen and the collaborators built above are not kept.
            instance = if (geoCheckEnabled && !geoAccessChecker.rules.isNullOrEmpty()) {
                GeoCheckerImpl(
                    repository,
                    locationProvider,
                    config,
                    timestampProvider,
                    countryReverseGeocoder,
                    locationPermissionsChecker,
                    locationAvailabilityChecker,
                    executorService,
                    geoAccessChecker
                )
            } else {
                AllowAllChecker
            }
        }

        return instance
    }
}
