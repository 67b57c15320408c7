/*
 * Gson-read radio settings: a station list, a player type, notification icon names and a retry
 * limit.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public final class RadioConfig
{
	@SerializedName("stations")
	private List<Object> stations;

	/**
	 * The initializer runs in the implicit no-arg constructor Gson uses, so an absent key leaves
	 * MEDIA_PLAYER.
	 */
	@SerializedName("radioPlayerName")
	private PlayerType radioPlayer = PlayerType.MEDIA_PLAYER;

	@SerializedName("notificationIcon")
	private String notificationIcon;

	@SerializedName("smallNotificationIcon")
	private String smallNotificationIcon;

	@SerializedName("maxRetryAttempts")
	private int maxRetryAttempts;

	public enum PlayerType
	{
		@SerializedName("mediaPlayer")
		MEDIA_PLAYER("mediaPlayer"),
		@SerializedName("exoPlayer")
		EXO_PLAYER("exoPlayer");

		/**
		 * Each constant also keeps its JSON name in this field.
		 */
		private final String radioPlayerName;

		PlayerType(String radioPlayerName)
		{
			this.radioPlayerName = radioPlayerName;
		}
	}
}
