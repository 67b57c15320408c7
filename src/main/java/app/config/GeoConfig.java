package app.config;

import g5.b_2;

public final class GeoConfig
{
	@b_2("geoStrategy")
	private GeoStrategy geoStrategy;
	/**
	 * The timeout is in seconds and the check interval is in minutes.
	 */
	@b_2("onlineGeoCodingFallback")
	private GeoCodingFallback onlineGeoCodingFallback;
	@b_2("locationTimeoutInSeconds")
	private long locationTimeoutInSeconds;
	/**
	 * A LocalizedUrl, unlike goToWebsiteUrl, which is a plain string.
	 */
	@b_2("moreInfoUrl")
	private LocalizedUrl moreInfoUrl;
	@b_2("checkIntervalInMin")
	private int checkIntervalInMin;
	@b_2("goToWebsiteUrl")
	private String goToWebsiteUrl;

	public GeoConfig() {}
}
