/*
 * Gson-read settings for a horse racing feature: an on/off flag, a refresh period in minutes for
 * next-off data, and a base URL, race card URI and endpoint.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import org.jetbrains.annotations.NotNull;

public final class HorseRacingConfig
{
	@SerializedName("featureEnabled")
	private boolean featureEnabled;
	@SerializedName("nextOffDataRefreshInMinutes")
	private long nextOffDataRefreshInMinutes;
	@SerializedName("baseUrl")
	@NotNull
	private String baseUrl;
	@SerializedName("raceCardUri")
	@NotNull
	private String raceCardUri;
	@SerializedName("nextOffsEndpoint")
	@NotNull
	private String nextOffsEndpoint;

	public HorseRacingConfig() {}
}
