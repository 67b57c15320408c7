/*
 * Gson-read rate-the-app settings: an enable flag, a threshold, a minimum event interval, a route
 * for a negative answer, and whether to show again after updates.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import app.routing.RouteResult;

public final class RateMyAppConfig
{
	@SerializedName("rateEnabled")
	private boolean enabled;
	@SerializedName("threshold")
	private int threshold;
	@SerializedName("minEventInterval")
	private long minEventInterval;
	@SerializedName("negativeAction")
	private RouteResult negativeAction;
	@SerializedName("showAgainOnUpdates")
	private boolean showAgainOnUpdates;

	public RateMyAppConfig()
	{
	}
}
