/*
 * Gson holder for the balance task delay in minutes.
 */
package app.config;

import com.google.gson.annotations.SerializedName;

public final class ScheduledTasks
{
	@SerializedName("balanceDelayInMinutes")
	private long balanceDelayInMinutes;

	public ScheduledTasks()
	{
	}
}
