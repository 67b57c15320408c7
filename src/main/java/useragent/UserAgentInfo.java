/*
 * Reads the custom user agent through the global config on every call and keeps no copy of it.
 */
package useragent;

import globals.AppHolder;

/** The qualifier the app's web views append to their user agent: the config's custom string. */
public final class UserAgentInfo {

    /** Null or empty when the config sets none. */
    public String getUserAgent() {
        return AppHolder.getConfig().getApplicationSettings().getCustomUserAgentString();
    }
}
