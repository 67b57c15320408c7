/*
 * checkGeolocation shows progress and then either asks the GeoChecker for a check, whose result
 * comes back through postResult, or signals grant access at once. postResult turns the status into
 * one of three screen events.
 */
package geolocation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.geo.GeoChecker
import app.georesult.GeolocationResponse
import app.georesult.GeolocationResult
import app.georesult.GeolocationStatus

/**
 * Runs the geolocation check for the splash screen and turns its result into what the screen
 * shows: progress, grant access, banned, or the main screen.
 */
class GeolocationViewModel(private val checker: GeoChecker) : ViewModel() {

    private val progress = MutableLiveData<Boolean>()
    private val grantAccess = MutableLiveData<Unit>()
    private val bannedScreen = MutableLiveData<Unit>()
    private val main = MutableLiveData<Unit>()

    /**
     * The Unit LiveData act as signals; a new observer, such as one after rotation, receives the
     * last value again.
     */
    val progressVisibility: LiveData<Boolean> get() = progress
    val showGrantAccess: LiveData<Unit> get() = grantAccess
    val showBanned: LiveData<Unit> get() = bannedScreen
    val navigateToMain: LiveData<Unit> get() = main

    /** The result posted when location permission is refused. */
    val banned = GeolocationResult(GeolocationStatus.BANNED, GeolocationResponse())

    /** Without permission or location services the user is asked for access; otherwise the check runs. */
    fun checkGeolocation() {
        // setValue must run on the main thread, so checkGeolocation has to be called there.
        progress.value = true
        if (checker.isAllowed) {
            checker.requestCheck(::postResult)
        } else {
            progress.value = false
            grantAccess.value = Unit
        }
    }

    /** Called from the checker's thread as well as the main one. */
    fun postResult(result: GeolocationResult) {
        // postValue hands the change to the main thread, so results may come from any thread. If
        // several posts to one LiveData arrive before delivery, only the last is delivered.
        progress.postValue(false)
        when (result.status) {
            GeolocationStatus.ALLOWED -> main.postValue(Unit)
            GeolocationStatus.BANNED -> bannedScreen.postValue(Unit)
            // No location could be had: the grant-access screen's button checks again.
            GeolocationStatus.TIMEOUT, GeolocationStatus.USER_ATTENTION_REQUIRED -> grantAccess.postValue(Unit)
        }
    }

    /**
     * Builds a GeolocationViewModel whatever class is asked for, hence the unchecked cast.
     */
    class Factory(private val checker: GeoChecker) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = GeolocationViewModel(checker) as T
    }
}
