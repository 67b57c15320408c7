/*
 * Read-only view of the config: the URL lists for handling and interception, destination URLs,
 * update rules and application settings, each fetched through its own getter.
 */
package app.configsource;

import java.util.List;

import app.config.ApplicationSettings;
import app.config.DestinyUrls;
import app.config.InterceptedRequest;
import app.config.SmartUpdate;

/** The app's config as its readers see it. */
public interface ConfigSource {
    List<InterceptedRequest> getHandledUrls();

    DestinyUrls getDestinyUrls();

    SmartUpdate getSmartUpdate();

    ApplicationSettings getApplicationSettings();

    List<InterceptedRequest> getInterceptedRequests();
}
