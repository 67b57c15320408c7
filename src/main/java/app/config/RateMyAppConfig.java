package app.config;

import g5.b_2;

import app.routing.RouteResult;

public final class RateMyAppConfig
{
	@b_2("rateEnabled")
	private boolean enabled;
	@b_2("threshold")
	private int threshold;
	@b_2("minEventInterval")
	private long minEventInterval;
	/**
	 * Typed as RouteResult rather than a plain string.
	 */
	@b_2("negativeAction")
	private RouteResult negativeAction;
	@b_2("showAgainOnUpdates")
	private boolean showAgainOnUpdates;

	public RateMyAppConfig()
	{
	}
}
