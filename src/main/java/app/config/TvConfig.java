package app.config;

import g5.b_2;

public final class TvConfig
{
	@b_2("highQualityStreamUri")
	private String highQualityStreamUri;
	@b_2("lowQualityStreamUri")
	private String lowQualityStreamUri;
	/**
	 * Width and height are 0 when not set.
	 */
	@b_2("defaultResolutionWidth")
	private int defaultResolutionWidth;
	@b_2("defaultResolutionHeight")
	private int defaultResolutionHeight;

	public TvConfig() {
	}
}
