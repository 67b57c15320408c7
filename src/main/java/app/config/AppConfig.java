package app.config;

import g5.b_2;

import app.configsource.ConfigSource;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Getters never return null. Each fallback is built fresh on each call and is not cached, so two
 * calls on an unset field return different objects.
 */
public final class AppConfig implements ConfigSource
{
	@b_2("phoneNumbers")
	private PhoneNumbersConfig phoneNumbers;

	@Override
	public final List<InterceptedRequest> getHandledUrls() {
		// With no value, the list is empty and immutable.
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
			// With no value, every URL is null, so getDeposit and getWithdraw return null.
			DestinyUrls.Builder builder = new DestinyUrls.Builder();
			urls = new DestinyUrls(builder);
		}

		return urls;
	}

	@Override
	public final SmartUpdate getSmartUpdate() {
		SmartUpdate update = this.smartUpdate;
		if(update == null) {
			// The fallback SmartUpdate has null strings, 0 ints and an AppProvider fallback of
			// LINK.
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
			ApplicationSettings.Builder builder = new ApplicationSettings.Builder();
			// The fallback gets an empty barcode domain list and null for everything else.
			settings = new ApplicationSettings(builder);
		}

		return settings;
	}

	@Override
	public final List<InterceptedRequest> getInterceptedRequests() {
		// With no value, the list is empty and immutable.
		List interceptedRequests = this.interceptedRequests;
		if (interceptedRequests == null) {
			interceptedRequests = Collections.emptyList();
		}

		return interceptedRequests;
	}

	@b_2("oAuth")
	private OAuthConfig oAuth;

	@b_2("registration")
	private Registration registration;

	@b_2("nil")
	private NilConfig nil;

	@b_2("accountmenu")
	private AccountConfig accountMenu;

	@b_2("nativeHeader")
	private NativeHeader nativeHeader;

	@b_2("radio")
	private RadioConfig radio;

	@b_2("tv")
	private TvConfig tv;

	@b_2("webViewHeaders")
	private WebViewHeaders webViewHeaders;
	@b_2("handledurls")
	private List<InterceptedRequest> handledUrls;
	@b_2("interceptedRequests")
	private List<InterceptedRequest> interceptedRequests;
	@b_2("destinyurls")
	private DestinyUrls destinyUrls;
	@b_2("loginerrors")
	private Map<String, Object> loginErrors;
	@b_2("yesNoApp")
	private YesNoApp yesNoApp;
	@b_2("geo")
	private GeoConfig geo;
	@b_2("siteStatus")
	private SiteStatus siteStatus;
	@b_2("smartupdate")
	private SmartUpdate smartUpdate;
	@b_2("flapi")
	private Flapi flapi;
	@b_2("rateMyApp")
	private RateMyAppConfig rateMyApp;
	@b_2("logout")
	private LogoutConfig logout;
	@b_2("feedback")
	private Feedback feedback;
	@b_2("applicationSettings")
	private ApplicationSettings applicationSettings;
	@b_2("scheduledTasks")
	private ScheduledTasks scheduledTasks;
	@b_2("horseRacingWidget")
	private HorseRacingConfig horseRacingWidget;

  @b_2("dropOsSupport")
  private DropOsSupport dropOsSupport;
}
