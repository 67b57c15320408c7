/*
 * Lists the navigation actions a config may name; Gson reads them through
 * KnownEnumTypeAdapterFactory, and getValue builds each action's broadcast string by appending the
 * constant's name to a fixed prefix.
 */
package app.config;

import com.google.gson.annotations.JsonAdapter;
import com.tormebex.config.gson.adapters.KnownEnumTypeAdapterFactory;

/**
 * What the app does with an intercepted URL. Each action is broadcast under its own action string.
 */
@JsonAdapter(KnownEnumTypeAdapterFactory.class)
public enum NavigationAction {
	EXTERNAL,
	EXTERNAL_APP,
	CLOSE_WEB_ACTIVITY,
	SHOW_DEPOSIT,
	SHOW_WITHDRAW,
	SHOW_WEB_ACTIVITY,
	SHOW_FULLSCREEN_WEB,
	OPEN_IN_HOME,
	FULL_PAGE_NAVIGATION_IN_HOME,
	GAME_LAUNCHER,
	LOG_OUT,
	AUTHENTICATION,
	USER_REGISTERED,
	START_LOGIN_FLOW,
	START_LOGIN_FLOW_IF_REQUIRED,
	START_LOGIN_FLOW_WITH_NEXT_ACTION,
	START_LOGIN_FLOW_WITH_NEXT_ACTION_WITHOUT_FULLSCREEN,
	DELEGATE_TO_WEB_VIEW;

	/** The broadcast action string. */
	public final String getValue() {
		// Renaming a constant changes its broadcast string, so senders and receivers must use the
		// same names.
		return "com.welverex.play.app.navigation." + name();
	}
}
