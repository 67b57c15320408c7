/*
 * Where the app is obtained from: a provider type and an app URL read from JSON, or a Builder
 * default of LINK with no URL.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class AppProvider
{
	@SerializedName("providerType")
	private ProviderType providerType;
	@SerializedName("appUrl")
	private String appUrl;

	public final String getAppUrl()
	{
		return this.appUrl;
	}

	public final ProviderType getProviderType()
	{
		return this.providerType;
	}

	public AppProvider() {}

	public AppProvider(AppProvider.Builder builder)
	{
		this.providerType = builder.providerType;
		// A built provider never has a URL, so getAppUrl returns null for the default.
		this.appUrl = null;
	}

	public static final class Builder
	{
		public ProviderType providerType = ProviderType.LINK;

	}
}
