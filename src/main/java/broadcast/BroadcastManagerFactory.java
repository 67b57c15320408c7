/*
 * Returns the process-wide LocalBroadcastManager bound to the app context from AppHolder.
 */
package broadcast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import globals.AppHolder;

/** The app's local broadcast manager. */
public final class BroadcastManagerFactory {

    public static LocalBroadcastManager getInstance() {
        return LocalBroadcastManager.getInstance(AppHolder.getContext());
    }
}
