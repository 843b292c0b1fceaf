package com.solrenor.apps.metdaemon;

import java.util.Vector;

/**
 * Purges old log events in an endless loop. SYSLOG_maint_sleep is read again on every pass, with
 * bounds of 1000 to 10000 ms.
 */
public class Maint_SystemLogger implements Runnable
{
	private Vector	loggedEvents;
	private int		maintSystemLoggerSleep;

	protected Maint_SystemLogger(Vector loggedEvents)
	{
		this.loggedEvents = loggedEvents;
	}

	public void run()
	{
		try
		{
			while (true)
			{
				Daemon_SystemLogger.purgeOldEvents();
				/*
				 * After purging the old events, get the system parameter which indicates how long the Maint_SystemLogger() should sleep.
				 */
				maintSystemLoggerSleep = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_maint_sleep", "10000"), 1000, 10000);
				Thread.sleep(maintSystemLoggerSleep);
				Thread.yield();
			}
		} catch (Exception err)
		{
			// Any exception, including an interruption of sleep, ends the loop for good, and no
			// further purging happens.
			Daemon_ErrorHandling.recordError(err);
		}
	} // RUN
} // Maint_SystemLogger
