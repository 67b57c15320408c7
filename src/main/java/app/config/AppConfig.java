/*
 * Root of the JSON app configuration that Gson fills, with one field per top-level key, and the
 * ConfigSource view over it. The getters callers use never return null: missing lists become
 * immutable empty lists and missing objects become Builder-made defaults. Those defaults are built
 * anew on each call and never stored, so two calls give different instances and changes made to
 * one are lost.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.configsource.ConfigSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class AppConfig implements ConfigSource
{
	@SerializedName("phoneNumbers")
	private PhoneNumbers phoneNumbers;

	@Override
	public final List<InterceptedRequest> getHandledUrls() {
		// A missing "handledurls" key yields an immutable empty list, so callers must not add to
		// it.
		List handledUrls = this.handledUrls;
		if (handledUrls == null) {
			handledUrls = Collections.emptyList();
		}

		return handledUrls;
	}

	@Override
	public final DestinyUrls getDestinyUrls() {
		DestinyUrls urls = this.destinyUrls;
		if (null == urls) {
			// Without "destinyurls", an all-null DestinyUrls is returned, so its deposit and
			// withdraw getters then give null.
			DestinyUrls.Builder builder = new DestinyUrls.Builder();
			urls = new DestinyUrls(builder);
		}

		return urls;
	}

	@Override
	public final SmartUpdate getSmartUpdate() {
		SmartUpdate update = this.smartUpdate;
		if(update == null) {
			// The default SmartUpdate has null versions and URLs and zero intervals and SDK
			// bounds.
			SmartUpdate.Builder builder = new SmartUpdate.Builder();
			update = new SmartUpdate(builder);
		}

		return update;
	}

	@Override
	public final ApplicationSettings getApplicationSettings()
	{
		ApplicationSettings settings = this.applicationSettings;
		if(settings == null)
		{
			// The default settings keep only an empty barcode domain list; every other field is
			// null, zero or false.
			ApplicationSettings.Builder builder = new ApplicationSettings.Builder();
			settings = new ApplicationSettings(builder);
		}

		return settings;
	}

	@Override
	public final List<InterceptedRequest> getInterceptedRequests() {
		List interceptedRequests = this.interceptedRequests;
		// Same fallback as getHandledUrls, for the separate "interceptedRequests" key.
		if (interceptedRequests == null) {
			interceptedRequests = Collections.emptyList();
		}

		return interceptedRequests;
	}

	@SerializedName("oAuth")
	private OAuthConfig oAuth;

	@SerializedName("registration")
	private Registration registration;

	@SerializedName("nil")
	private NilConfig nil;

	@SerializedName("accountmenu")
	private AccountConfig accountMenu;

	@SerializedName("nativeHeader")
	private NativeHeader nativeHeader;

	@SerializedName("radio")
	private RadioConfig radio;

	@SerializedName("tv")
	private TvConfig tv;

	@SerializedName("webViewHeaders")
	private WebViewHeaders webViewHeaders;
	/**
	 * "handledurls" and "interceptedRequests" share the InterceptedRequest shape but are read from
	 * separate keys.
	 */
	@SerializedName("handledurls")
	private List<InterceptedRequest> handledUrls;
	@SerializedName("interceptedRequests")
	private List<InterceptedRequest> interceptedRequests;
	@SerializedName("destinyurls")
	private DestinyUrls destinyUrls;
	@SerializedName("loginerrors")
	private Map<String, Object> loginErrors;
	@SerializedName("yesNoApp")
	private YesNoApp yesNoApp;
	@SerializedName("geo")
	private GeoConfig geo;
	@SerializedName("siteStatus")
	private SiteStatus siteStatus;
	@SerializedName("smartupdate")
	private SmartUpdate smartUpdate;
	@SerializedName("flapi")
	private Flapi flapi;
	@SerializedName("rateMyApp")
	private RateMyAppConfig rateMyApp;
	@SerializedName("logout")
	private LogoutConfig logout;
	@SerializedName("feedback")
	private Feedback feedback;
	@SerializedName("applicationSettings")
	private ApplicationSettings applicationSettings;
	@SerializedName("scheduledTasks")
	private ScheduledTasks scheduledTasks;
	@SerializedName("horseRacingWidget")
	private HorseRacingConfig horseRacingWidget;

  @SerializedName("dropOsSupport")
  private DropOsSupport dropOsSupport;
}
