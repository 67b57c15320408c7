package app.config;

import g5.b_2;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public final class ApplicationSettings
{
	@b_2("baseUrl")
	private String baseUrl;
	@b_2("appRecreateTime")
	private long appRecreateTime;
	/**
	 * May be null; getConnectionIssuePage supplies an empty fallback.
	 */
	@b_2("connectionIssuePage")
	private UrlRules connectionIssuePage;
	/**
	 * The boxed Long timeouts can be null, unlike the primitive long fields.
	 */
	@b_2("connectTimeout")
	private Long connectTimeout;
	@b_2("connectionReadTimeout")
	private Long connectionReadTimeout;
	@b_2("connectionWriteTimeout")
	private Long connectionWriteTimeout;
	@b_2("sessionExpiry")
	private Long sessionExpiry;
	@b_2("customUserAgentString")
	private String customUserAgentString;
	@b_2("showUpdateScreenIntervalMillis")
	private Long showUpdateScreenIntervalMillis;
	@b_2("webConnectionTimeoutMillis")
	private long webConnectionTimeoutMillis;
	@b_2("productHeaderBaseUrl")
	private String productHeaderBaseUrl;
	@b_2("sideMenuBaseUrl")
	private String sideMenuBaseUrl;
	@b_2("barcodeWhitelistedDomains")
	private List<String> barcodeWhitelistedDomains;
	@b_2("pinLogin")
	private PinLogin pinLogin;
	@b_2("sideMenuIconsBaseUrl")
	private String sideMenuIconsBaseUrl;
	@b_2("sideMenuIconsExtension")
	private String sideMenuIconsExtension;
	@b_2("enableDebugLoginFlowTracker")
	private boolean enableDebugLoginFlowTracker;

	@b_2("loginOrRegisterEnabled")
	private boolean loginOrRegisterEnabled;

	/**
	 * Never returns null. When unset, it builds a new empty UrlRules on each call and doesn't
	 * store it.
	 */
	public final UrlRules getConnectionIssuePage() {
		UrlRules uRL = this.connectionIssuePage;
		if(uRL == null) {
			UrlRules.Builder builder = new UrlRules.Builder();
			uRL = new UrlRules(builder);
		}

		return uRL;
	}

	public final String getCustomUserAgentString() {
		return this.customUserAgentString;
	}

	public ApplicationSettings() {}

	/**
	 * Everything here is null, 0 or false except barcodeWhitelistedDomains, which takes the
	 * builder's list.
	 */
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
			// A fresh Builder starts with an empty list, so fallback settings have a non-null
			// domain list.
			this.barcodeWhitelistedDomains = new ArrayList();
		}
	}

	static {
		TimeUnit unit = TimeUnit.SECONDS;
		unit.toMillis(10L);
		unit.toMillis(20L);
		unit.toMillis(20L);
		TimeUnit.MINUTES.toMillis(30L);
		TimeUnit.HOURS.toMillis(7L);
		unit.toMillis(15L);
	}
}
