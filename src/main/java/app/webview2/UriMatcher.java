package app.webview2;

import android.net.Uri;

import app.config.UriDefinition;

import app.matching.UriMatcherContract;

import java.util.Map;
import java.util.Objects;

/**
 * Arguments are cast to UriDefinition and Uri, so passing other types throws ClassCastException.
 */
public final class UriMatcher implements UriMatcherContract {

    @Override
    @SuppressWarnings("unchecked")
    public boolean matches(Object uriDefinition, Object endpoint) {
        UriDefinition u = (UriDefinition) uriDefinition;
        Uri e = (Uri) endpoint;
        // scheme check
        boolean schemeMatch = u.getScheme() == null
                || Objects.equals(e.getScheme(), u.getScheme());

        // host check
        boolean hostMatch = false;
        // A definition without a scheme accepts any scheme. A scheme mismatch skips every later
        // check.
        if (schemeMatch) {
            if (Objects.equals(e.getHost(), u.getHost())) {
                // fast case equal strings
                hostMatch = true;
            } else {
                // slow case with regex
                String host = e.getHost();
                String regex = u.getHost();
                if (host == null || host.isEmpty() || regex == null) {
                    hostMatch = false;
                } else {
                    // String.matches needs the whole host to fit the regex, and an unescaped "."
                    // matches any character. A null definition host only matches a null endpoint
                    // host, through the equality check above.
                    hostMatch = host.matches(regex);
                }
            }
        }

        // path try starts with check
        boolean pathMatch = false;
        if (hostMatch) {
            if (Objects.equals(e.getPath(), u.getPath())) {
                // fast case both paths are strictly the same
                pathMatch = true;
            } else {
                // otherwise the endpoint path must start with the part before the first wildcard
                String path = u.getPath();
                int wildCardIndex = path != null ? path.indexOf("*") : -1;
                boolean hasWildCard = wildCardIndex != -1;

                if (hasWildCard) {
                    path = path.substring(0, wildCardIndex);
                    pathMatch = e.getPath() != null && e.getPath().startsWith(path);
                }
            }
        }
        if (!pathMatch) {
            return false;
        }
        // if path is also true, now we check equality of the endpoint
        // query parameters
        // are sent endpoint contain the same query params?
        for (Map.Entry<String, String> entry : u.getQuery().entrySet()) {
            String key = entry.getKey();
            String expectedValue = entry.getValue();
            String param = e.getQueryParameter(key);

            // Each definition key must have the same value on the endpoint. A value of "*" also
            // accepts a missing parameter. Extra endpoint parameters are ignored.
            if (!Objects.equals(param, expectedValue) && !"*".equals(expectedValue)) {
                return false;
            }
        }
        return true;
    }
}
