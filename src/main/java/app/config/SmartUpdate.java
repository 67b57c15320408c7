/*
 * Update check settings from the "smartupdate" JSON object: latest app and config versions, an SDK
 * range, a check interval, config and update URLs, a provider, and a nag string. The Builder
 * constructor gives a fallback with null strings and zero numbers.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class SmartUpdate
{
	@SerializedName("appversion")
	private String appVersion;
	@SerializedName("minSdk")
	private int minSdk;
	@SerializedName("maxSdk")
	private int maxSdk;
	@SerializedName("configversion")
	private String configVersion;
	@SerializedName("smartupdateurl")
	private String smartUpdateUrl;
	@SerializedName("configurl")
	private String configUrl;
	@SerializedName("checkintervalsmins")
	private int checkIntervalMins;
	@SerializedName("appProvider")
	private AppProvider appProvider;
	@SerializedName("nagUpdate")
	private String nagUpdate;

	public final AppProvider getAppProvider()
	{
		// A missing provider becomes a fresh LINK provider with no URL, built on each call and
		// never stored.
		AppProvider provider = this.appProvider;
		if(provider == null)
		{
			AppProvider.Builder builder = new AppProvider.Builder();
			provider = new AppProvider(builder);
		}

		return provider;
	}

	public SmartUpdate() {}

	public SmartUpdate(Builder builder)
	{
		this.appVersion = null;
		this.smartUpdateUrl = null;
		this.checkIntervalMins = 0;
		this.configUrl = null;
		this.configVersion = null;
		this.appProvider = null;
		this.nagUpdate = null;
		this.minSdk = 0;
		this.maxSdk = 0;
	}

	/**
	 * The newest app version, such as "2.1"; may be null.
	 */
	public final String getAppVersion()
	{
		return this.appVersion;
	}

	public final String getNagUpdate()
	{
		// The raw string, null when the key is missing.
		return this.nagUpdate;
	}

	public static final class Builder
	{
		public Builder() {}
	}
}
