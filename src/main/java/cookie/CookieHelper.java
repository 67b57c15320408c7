/*
 * Carries one CookieManager, fixed at construction in a public final field, with no logic of its
 * own.
 */
package cookie;

import android.webkit.CookieManager;

/** Holds the cookie manager a web view sets its cookie policy through. */
public final class CookieHelper {
    public final CookieManager manager;

    public CookieHelper(CookieManager manager) {
        this.manager = manager;
    }
}
