package app.config;

import g5.b_2;

import java.util.List;

public final class RadioConfig
{
	@b_2("stations")
	private List<Object> stations;

	@b_2("radioPlayerName")
	private PlayerType radioPlayer = PlayerType.MEDIA_PLAYER;

	@b_2("notificationIcon")
	private String notificationIcon;

	@b_2("smallNotificationIcon")
	private String smallNotificationIcon;

	@b_2("maxRetryAttempts")
	private int maxRetryAttempts;

	/**
	 * Each constant keeps, as radioPlayerName, the same string as its annotation.
	 */
	public enum PlayerType
	{
		@b_2("mediaPlayer")
		MEDIA_PLAYER("mediaPlayer"),
		@b_2("exoPlayer")
		EXO_PLAYER("exoPlayer");

		private final String radioPlayerName;

		PlayerType(String radioPlayerName)
		{
			this.radioPlayerName = radioPlayerName;
		}
	}
}
