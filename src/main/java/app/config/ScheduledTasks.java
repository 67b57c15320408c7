package app.config;

import g5.b_2;

public final class ScheduledTasks
{
	@b_2("balanceDelayInMinutes")
	private long balanceDelayInMinutes;

	public ScheduledTasks()
	{
	}
}
