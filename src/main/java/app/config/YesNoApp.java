package app.config;

import g5.b_2;

@Deprecated
public final class YesNoApp
{
	@b_2("baseUrl")
	private String baseUrl;
	@b_2("helpUrl")
	private String helpUrl;
	@b_2("privacyUrl")
	private String privacyUrl;
	@b_2("responsibleGamblingUrl")
	private String responsibleGamblingUrl;
	@b_2("responsibleGamblingTrustUrl")
	private String responsibleGamblingTrustUrl;
	@b_2("ageInfoUrl")
	private String ageInfoUrl;
	@b_2("gamblingCommissionUrl")
	private String gamblingCommissionUrl;
	@b_2("contactUrl")
	private String contactUrl;
	@b_2("whenTheFunStopsUrl")
	private String whenTheFunStopsUrl;
	@b_2("gamblingTherapyUrl")
	private String gamblingTherapyUrl;
	@b_2("gbgaUrl")
	private String gbgaUrl;
	@b_2("gamblingCommissionerUrl")
	private String gamblingCommissionerUrl;
	@b_2("ibasUrl")
	private String ibasUrl;
	@b_2("gamersAnonymousUrl")
	private String gamersAnonymousUrl;
	@b_2("termsAndConditionsUrl")
	private String termsAndConditionsUrl;
	@b_2("legalUrl")
	private String legalUrl;
	@b_2("gambleAwareUrl")
	private String gambleAwareUrl;
	@b_2("gameCareUrl")
	private String gameCareUrl;

	public YesNoApp() {
	}
}
