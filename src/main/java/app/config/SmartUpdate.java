package app.config;

import g5.b_2;

/**
 * Ints are 0 and strings null when a value is not set.
 */
public final class SmartUpdate
{
	@b_2("appversion")
	private String appVersion;
	@b_2("minSdk")
	private int minSdk;
	@b_2("maxSdk")
	private int maxSdk;
	@b_2("configversion")
	private String configVersion;
	@b_2("smartupdateurl")
	private String smartUpdateUrl;
	@b_2("configurl")
	private String configUrl;
	@b_2("checkintervalsmins")
	private int checkIntervalMins;
	@b_2("appProvider")
	private AppProvider appProvider;
	@b_2("nagUpdate")
	private String nagUpdate;

	/**
	 * Never returns null; the fallback is LINK with a null appUrl, built fresh on each call.
	 */
	public final AppProvider getAppProvider()
	{
		AppProvider provider = this.appProvider;
		if(provider == null)
		{
			AppProvider.Builder builder = new AppProvider.Builder();
			provider = new AppProvider(builder);
		}

		return provider;
	}

	public SmartUpdate() {}

	/**
	 * The builder carries no values; every field is null or 0.
	 */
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
	 * May be null.
	 */
	public final String getNagUpdate()
	{
		return this.nagUpdate;
	}

	public static final class Builder
	{
		public Builder() {}
	}
}
