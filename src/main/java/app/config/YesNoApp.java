/*
 * Gson holder for a set of site links: a base URL plus help, privacy, contact, terms, legal and
 * several responsible-gambling and support-organisation URLs. Each is a plain string with no
 * locale handling and is null when its key is missing. The class declares no getters.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

@Deprecated
public final class YesNoApp
{
	@SerializedName("baseUrl")
	private String baseUrl;
	@SerializedName("helpUrl")
	private String helpUrl;
	@SerializedName("privacyUrl")
	private String privacyUrl;
	@SerializedName("responsibleGamblingUrl")
	private String responsibleGamblingUrl;
	@SerializedName("responsibleGamblingTrustUrl")
	private String responsibleGamblingTrustUrl;
	@SerializedName("ageInfoUrl")
	private String ageInfoUrl;
	@SerializedName("gamblingCommissionUrl")
	private String gamblingCommissionUrl;
	@SerializedName("contactUrl")
	private String contactUrl;
	@SerializedName("whenTheFunStopsUrl")
	private String whenTheFunStopsUrl;
	@SerializedName("gamblingTherapyUrl")
	private String gamblingTherapyUrl;
	@SerializedName("gbgaUrl")
	private String gbgaUrl;
	@SerializedName("gamblingCommissionerUrl")
	private String gamblingCommissionerUrl;
	@SerializedName("ibasUrl")
	private String ibasUrl;
	@SerializedName("gamersAnonymousUrl")
	private String gamersAnonymousUrl;
	@SerializedName("termsAndConditionsUrl")
	private String termsAndConditionsUrl;
	@SerializedName("legalUrl")
	private String legalUrl;
	@SerializedName("gambleAwareUrl")
	private String gambleAwareUrl;
	@SerializedName("gameCareUrl")
	private String gameCareUrl;

	public YesNoApp() {
	}
}
