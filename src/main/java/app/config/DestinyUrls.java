/*
 * Named site URLs from the "destinyurls" JSON object. Some are plain strings and some are
 * LocalizedUrl values that are resolved per locale. getDeposit and getWithdraw resolve theirs with
 * the default UrlLocale and return null when the key was missing. The Builder constructor gives an
 * object with every field null.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.locale.UrlLocale;

public final class DestinyUrls
{
	public DestinyUrls()
	{
	}

	@SerializedName("register")
	private String register;
	@SerializedName("deposit")
	private LocalizedUrl deposit;
	@SerializedName("withdraw")
	private LocalizedUrl withdraw;
	@SerializedName("termsAndConditionsUrl")
	private LocalizedUrl termsAndConditionsUrl;
	@SerializedName("liveTvUrl")
	private String liveTvUrl;
	@SerializedName("liveChatUrl")
	private LocalizedUrl liveChatUrl;
	@SerializedName("helpUrl")
	private String helpUrl;
	@SerializedName("accountRecovery")
	private LocalizedUrl accountRecovery;
	@SerializedName("ageVerificationRulesUrl")
	private LocalizedUrl ageVerificationRulesUrl;
	@SerializedName("mainUrl")
	private UrlWithHeaders mainUrl;

	public final String getDeposit() {
		String url;
		LocalizedUrl localizedUrl = this.deposit;
		if(localizedUrl != null) {
			// Always the shared default locale; a caller cannot pass a different one.
			UrlLocale.Default locale = UrlLocale.Default.INSTANCE;
			url = localizedUrl.resolve(locale);
		} else {
			// Null marks a missing key, as distinct from an empty URL.
			url = null;
		}

		return url;
	}

	public final String getWithdraw() {
		String url;
		LocalizedUrl localizedUrl = this.withdraw;
		if(localizedUrl != null) {
			UrlLocale.Default locale = UrlLocale.Default.INSTANCE;
			url = localizedUrl.resolve(locale);
		} else {
			url = null;
		}

		return url;
	}

	/**
	 * Builder holds no values, so this constructor just nulls all ten fields.
	 */
	public DestinyUrls(Builder builder) {
		this.register = null;
		this.deposit = null;
		this.mainUrl = null;
		this.ageVerificationRulesUrl = null;
		this.accountRecovery = null;
		this.withdraw = null;
		this.liveChatUrl = null;
		this.helpUrl = null;
		this.liveTvUrl = null;
		this.termsAndConditionsUrl = null;
	}

	public static final class Builder {
		public Builder() {}
	}
}
