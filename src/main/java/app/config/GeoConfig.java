/*
 * Gson-read location check settings: a strategy, an online geocoding fallback, a timeout in
 * seconds, a check interval in minutes, and two info URLs.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class GeoConfig
{
	@SerializedName("geoStrategy")
	private GeoStrategy geoStrategy;
	@SerializedName("onlineGeoCodingFallback")
	private GeoCodingFallback onlineGeoCodingFallback;
	/**
	 * This and checkIntervalInMin read 0 when their keys are missing.
	 */
	@SerializedName("locationTimeoutInSeconds")
	private long locationTimeoutInSeconds;
	@SerializedName("moreInfoUrl")
	private LocalizedUrl moreInfoUrl;
	@SerializedName("checkIntervalInMin")
	private int checkIntervalInMin;
	@SerializedName("goToWebsiteUrl")
	private String goToWebsiteUrl;

	public GeoConfig() {}
}
