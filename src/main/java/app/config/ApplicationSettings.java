/*
 * General app settings read by Gson from the "applicationSettings" object: base URLs, network
 * timeouts, session expiry, user agent, side-menu icons, barcode domains and login options. The
 * Builder constructor makes the fallback used when the key is missing. That fallback has an empty
 * barcode domain list, and every other field is null, zero or false.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public final class ApplicationSettings
{
	@SerializedName("baseUrl")
	private String baseUrl;
	@SerializedName("appRecreateTime")
	private long appRecreateTime;
	@SerializedName("connectionIssuePage")
	private UrlRules connectionIssuePage;
	/**
	 * Boxed Long timeouts stay null when their key is absent, unlike the primitive long fields,
	 * which read 0.
	 */
	@SerializedName("connectTimeout")
	private Long connectTimeout;
	@SerializedName("connectionReadTimeout")
	private Long connectionReadTimeout;
	@SerializedName("connectionWriteTimeout")
	private Long connectionWriteTimeout;
	@SerializedName("sessionExpiry")
	private Long sessionExpiry;
	@SerializedName("customUserAgentString")
	private String customUserAgentString;
	@SerializedName("showUpdateScreenIntervalMillis")
	private Long showUpdateScreenIntervalMillis;
	/**
	 * Being primitive, a missing key gives 0 rather than null.
	 */
	@SerializedName("webConnectionTimeoutMillis")
	private long webConnectionTimeoutMillis;
	@SerializedName("productHeaderBaseUrl")
	private String productHeaderBaseUrl;
	@SerializedName("sideMenuBaseUrl")
	private String sideMenuBaseUrl;
	@SerializedName("barcodeWhitelistedDomains")
	private List<String> barcodeWhitelistedDomains;
	@SerializedName("pinLogin")
	private PinLogin pinLogin;
	@SerializedName("sideMenuIconsBaseUrl")
	private String sideMenuIconsBaseUrl;
	@SerializedName("sideMenuIconsExtension")
	private String sideMenuIconsExtension;
	@SerializedName("enableDebugLoginFlowTracker")
	private boolean enableDebugLoginFlowTracker;

	@SerializedName("loginOrRegisterEnabled")
	private boolean loginOrRegisterEnabled;

	public final UrlRules getConnectionIssuePage() {
		UrlRules rules = this.connectionIssuePage;
		// A missing page gives a rule set whose domain and URL lists are empty, never null.
		if(rules == null) {
			UrlRules.Builder builder = new UrlRules.Builder();
			rules = new UrlRules(builder);
		}

		return rules;
	}

	/**
	 * Null when the key is missing, so callers must check before unboxing.
	 */
	public final Long getShowUpdateScreenIntervalMillis() {
		return this.showUpdateScreenIntervalMillis;
	}

	public final String getCustomUserAgentString() {
		return this.customUserAgentString;
	}

	public ApplicationSettings() {}

	public ApplicationSettings(Builder builder) {
		this.appRecreateTime = 0L;
		this.connectTimeout = null;
		this.connectionReadTimeout = null;
		this.connectionWriteTimeout = null;
		this.sessionExpiry = null;
		this.connectionIssuePage = null;
		this.baseUrl = null;
		this.sideMenuBaseUrl = null;
		this.productHeaderBaseUrl = null;
		this.customUserAgentString = null;
		this.showUpdateScreenIntervalMillis = null;
		this.webConnectionTimeoutMillis = 0L;
		// The only value taken from the builder, so a default object carries an empty, mutable
		// domain list.
		this.barcodeWhitelistedDomains = builder.barcodeWhitelistedDomains;
		this.pinLogin = null;
		this.sideMenuIconsBaseUrl = null;
		this.sideMenuIconsExtension = null;
		this.enableDebugLoginFlowTracker = false;
		this.loginOrRegisterEnabled = false;
	}

	public static final class Builder {
		public ArrayList barcodeWhitelistedDomains;

		public Builder() {
			// Only built objects get this empty list; a Gson-made object without the key keeps
			// null.
			this.barcodeWhitelistedDomains = new ArrayList();
		}
	}
}
