package app.config;

import g5.b_2;

import app.locale.UrlLocale;

public final class DestinyUrls
{
	public DestinyUrls()
	{
	}

	@b_2("register")
	private String register;
	/**
	 * Deposit and withdraw are LocalizedUrl and are resolved against the default locale when read.
	 */
	@b_2("deposit")
	private LocalizedUrl deposit;
	@b_2("withdraw")
	private LocalizedUrl withdraw;
	@b_2("termsAndConditionsUrl")
	private LocalizedUrl termsAndConditionsUrl;
	@b_2("liveTvUrl")
	private String liveTvUrl;
	@b_2("liveChatUrl")
	private LocalizedUrl liveChatUrl;
	@b_2("helpUrl")
	private String helpUrl;
	@b_2("accountRecovery")
	private LocalizedUrl accountRecovery;
	@b_2("ageVerificationRulesUrl")
	private LocalizedUrl ageVerificationRulesUrl;
	@b_2("mainUrl")
	private UrlWithHeaders mainUrl;

	/**
	 * Returns null when no deposit URL is set; otherwise resolves it with UrlLocale.Default.
	 */
	public final String getDeposit() {
		String url;
		LocalizedUrl localizedUrl = this.deposit;
		if(localizedUrl != null) {
			UrlLocale.Default locale = UrlLocale.Default.INSTANCE;
			url = localizedUrl.resolve(locale);
		} else {
			url = null;
		}

		return url;
	}

	/**
	 * Same as getDeposit: null when unset, otherwise resolved with the default locale.
	 */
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
	 * Every field starts null, so both getters return null.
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
