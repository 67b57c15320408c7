/*
 * Gson-read TV stream settings: high- and low-quality stream URIs and a default width and height,
 * which read 0 when missing.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class TvConfig
{
	@SerializedName("highQualityStreamUri")
	private String highQualityStreamUri;
	@SerializedName("lowQualityStreamUri")
	private String lowQualityStreamUri;
	@SerializedName("defaultResolutionWidth")
	private int defaultResolutionWidth;
	@SerializedName("defaultResolutionHeight")
	private int defaultResolutionHeight;

	public TvConfig() {
	}
}
