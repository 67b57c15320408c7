package app.config;

import g5.b_2;

import org.jetbrains.annotations.NotNull;

public final class HorseRacingConfig
{
	@b_2("featureEnabled")
	private boolean featureEnabled;
	@b_2("nextOffDataRefreshInMinutes")
	private long nextOffDataRefreshInMinutes;
	@b_2("baseUrl")
	@NotNull
	private String baseUrl;
	@b_2("raceCardUri")
	@NotNull
	private String raceCardUri;
	@b_2("nextOffsEndpoint")
	@NotNull
	private String nextOffsEndpoint;

	public HorseRacingConfig() {}
}
