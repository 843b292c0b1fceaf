/*
 * Keeps an in-memory, newest-first list of log entries for the daemon and prints selected messages
 * to the console. logMessage and logSystemError add entries and return or discard a running
 * sequence number. purgeOldEvents trims the list for each level 0 to 5, using a count limit and a
 * stale-hours limit read from system parameters. startup hands the same Vector to a
 * Maint_SystemLogger on a daemon thread. All static methods synchronize on the class, so adding
 * and purging entries through these methods never overlap.
 */
package com.solrenor.apps.metdaemon;

import java.util.Iterator;
import java.util.Vector;

public class Daemon_SystemLogger {
	/**
	 * Running total of entries ever logged; it is only incremented here, so it keeps counting
	 * after purges and also serves as each entry's sequence number.
	 */
	protected static int numberLogEvents = 0;
	/**
	 * Initial capacity 1000, growing by 1000 at a time; index 0 always holds the most recent
	 * entry.
	 */
	private static Vector loggedEvents = new Vector(1000,1000);
	
	/**
	 * Returns the sequence number given to this entry, or the current counter value if storing or
	 * printing failed.
	 */
	protected static synchronized int logMessage(String logMessage, int phraseNumber, int logLevel, String userName, int languageID, String sessionID, String moduleSource, boolean displayToConsole) {
		try {		
			// Incremented before the entry is built, so the first entry ever logged gets number 1.
			numberLogEvents++;
			// Inserting at index 0 keeps the list newest-first, which purgeOldEvents depends on
			// when it counts entries per level.
			loggedEvents.add(0, new Class_LogEntry(numberLogEvents, logLevel, logMessage, phraseNumber, userName, languageID, sessionID, moduleSource));
			
			if (displayToConsole) {
				// A null moduleSource throws here after the entry is already stored; the catch
				// records it and the entry stays in the list.
				System.out.println("[" + moduleSource.toUpperCase() + "][" + languageID + "," + phraseNumber + "] " + logMessage);			
			}
			
			
		} catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
		}
		
		return numberLogEvents;
	}

	
	/**
	 * Turns an error code into a level 1 entry in the default daemon language, with empty user and
	 * session, and always echoes it to the console.
	 */
	protected static synchronized void logSystemError(int errorCode, String moduleSource) {
		try {
			// Calling the synchronized logMessage from here works because the class lock is
			// reentrant; any failure is silently dropped.
			logMessage(Daemon_ErrorHandling.getErrorMessageByErrorCode(errorCode), Daemon_ErrorHandling.getErrorPhraseNumberByErrorCode(errorCode), 1, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleSource, true);
		} 
		catch (Exception e) {}
	}	

	
	/**
	 * Walks the list once from newest to oldest and removes entries per level once that level's
	 * kept count passes its limit or the entry has gone stale.
	 */
	protected static synchronized void purgeOldEvents() {		
		try {
			int systemLoggerMaxLevel0;
			int systemLoggerStaleHoursLevel0;

			int systemLoggerMaxLevel1;
			int systemLoggerStaleHoursLevel1;

			int systemLoggerMaxLevel2;
			int systemLoggerStaleHoursLevel2;

			int systemLoggerMaxLevel3;
			int systemLoggerStaleHoursLevel3;

			int systemLoggerMaxLevel4;
			int systemLoggerStaleHoursLevel4;

			int systemLoggerMaxLevel5;
			int systemLoggerStaleHoursLevel5;
			
			// Limits are read from the system parameters on every call
			systemLoggerMaxLevel0 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_max_level_0_messages",          "500"), 10, 1000);
			systemLoggerStaleHoursLevel0 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_stale_hours_level_0_messages",     "24"),  1, 720);

			systemLoggerMaxLevel1 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_max_level_1_messages",          "500"), 10, 1000);
			systemLoggerStaleHoursLevel1 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_stale_hours_level_1_messages",     "24"),  1, 720);

			systemLoggerMaxLevel2 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_max_level_2_messages",          "500"), 10, 1000);
			systemLoggerStaleHoursLevel2 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_stale_hours_level_2_messages",     "24"),  1, 720);

			systemLoggerMaxLevel3 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_max_level_3_messages",          "500"), 10, 1000);
			systemLoggerStaleHoursLevel3 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_stale_hours_level_3_messages",     "24"),  1, 720);

			systemLoggerMaxLevel4 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_max_level_4_messages",          "500"), 10, 1000);
			systemLoggerStaleHoursLevel4 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_stale_hours_level_4_messages",     "24"),  1, 720);

			systemLoggerMaxLevel5 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_max_level_5_messages",          "500"), 10, 1000);
			systemLoggerStaleHoursLevel5 = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("SYSLOG_stale_hours_level_5_messages",     "24"),  1, 720);

			
			// 60 × 60 × 1000; with the default 24 hours the stale window is 24 × 3600000 =
			// 86,400,000 ms, and the int × long product cannot overflow.
			final long MILLISECONDS_PER_HOUR = 3600000L;
												  							
				
			// Count the entries kept so far at each level, not the ones removed.
			int numLevel0Messages = 0;
			int numLevel1Messages = 0;
			int numLevel2Messages = 0;
			int numLevel3Messages = 0;
			int numLevel4Messages = 0;
			int numLevel5Messages = 0;
										
			// Removal must go through the iterator; calling loggedEvents.remove during the walk
			// would make the next next() call throw.
			Iterator logData = loggedEvents.listIterator();
			Class_LogEntry logEntry;
										
								
			// Remove events which do not meet requirements
			while (logData.hasNext()) {	
											
				logEntry = (Class_LogEntry)logData.next();
												
				// Entries whose level is outside 0 to 5 match no case and are never removed.
				switch (logEntry.logLevel) {
					case 0: 
						// Because the walk is newest-first, the count limit keeps the most recent
						// entries of a level and drops the older ones; an entry is stale when
						// entryDate plus the window in milliseconds is earlier than the current
						// time.
						if (numLevel0Messages > systemLoggerMaxLevel0) {
							// remove if > max allowed log entries
							logData.remove();
						} else if ((logEntry.entryDate + (systemLoggerStaleHoursLevel0 * MILLISECONDS_PER_HOUR)) < System.currentTimeMillis()) {
							// remove if entry older than the stale hours limit
							logData.remove();
						} else { numLevel0Messages++; }				
						break;
															
					case 1: 
						if (numLevel1Messages > systemLoggerMaxLevel1) {
							// remove if > max allowed log entries
							logData.remove();													
						} else if ((logEntry.entryDate + (systemLoggerStaleHoursLevel1 * MILLISECONDS_PER_HOUR)) < System.currentTimeMillis()) {
							// remove if entry older than the stale hours limit
							logData.remove();
						} else { numLevel1Messages++; }				
						break;
		
					case 2: 
						if (numLevel2Messages > systemLoggerMaxLevel2) {
							// remove if > max allowed log entries
							logData.remove();													
						} else if ((logEntry.entryDate + (systemLoggerStaleHoursLevel2 * MILLISECONDS_PER_HOUR)) < System.currentTimeMillis()) {
							// remove if entry older than the stale hours limit
							logData.remove();
						} else { numLevel2Messages++; }				
						break;
		
					case 3: 
						if (numLevel3Messages > systemLoggerMaxLevel3) {
							// remove if > max allowed log entries
							logData.remove();													
						} else if ((logEntry.entryDate + (systemLoggerStaleHoursLevel3 * MILLISECONDS_PER_HOUR)) < System.currentTimeMillis()) {
							// remove if entry older than the stale hours limit
							logData.remove();
						} else { numLevel3Messages++; }				
						break;
		
					case 4: 
						if (numLevel4Messages > systemLoggerMaxLevel4) {
							// remove if > max allowed log entries
							logData.remove();													
						} else if ((logEntry.entryDate + (systemLoggerStaleHoursLevel4 * MILLISECONDS_PER_HOUR)) < System.currentTimeMillis()) {
							// remove if entry older than the stale hours limit
							logData.remove();
						} else { numLevel4Messages++; }				
						break;
		
					case 5: 
						if (numLevel5Messages > systemLoggerMaxLevel5) {
							// remove if > max allowed log entries
							logData.remove();													
						} else if ((logEntry.entryDate + (systemLoggerStaleHoursLevel5 * MILLISECONDS_PER_HOUR)) < System.currentTimeMillis()) {
							// remove if entry older than the stale hours limit
							logData.remove();
						} else { numLevel5Messages++; }				
						break;					
				}
																
			}
												
			// Shrinks the Vector's capacity to its size after removals.
			loggedEvents.trimToSize();	
			
		} catch (Exception e) { Daemon_ErrorHandling.recordError(e); }
		
	}	
	
	
	/**
	 * Starts the background maintenance thread; each call starts another one.
	 */
	protected static synchronized void startup() {
		try {
			
			// The maintenance object gets the live list itself.
			Thread systemLoggerMaint = new Thread(new Maint_SystemLogger(loggedEvents));
			// A daemon thread does not keep the JVM running after the other threads end.
			systemLoggerMaint.setDaemon(true);
			systemLoggerMaint.start();
			
		} catch (Exception e) { Daemon_ErrorHandling.recordError(e);}
	}		
	
	
}
