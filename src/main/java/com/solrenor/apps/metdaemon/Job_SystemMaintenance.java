/*
 * Runs two cleanup passes in order, first stale error-log entries and then inactive sessions; if
 * the first throws, the second is skipped and the exception is recorded.
 */
package com.solrenor.apps.metdaemon;

/**
 * This class encapsulates the maintenance activity for the daemon: it removes stale errors from the error log and inactive sessions.
 */
public class Job_SystemMaintenance implements Runnable
{
   
   public void run()
   {
      try
      {
         Daemon_ErrorHandling.removeStaleErrorsFromErrorlog();
         Daemon_SessionManager.removeInactiveSessions();
      }
      catch (Exception e)
      {
         Daemon_ErrorHandling.recordError(e);
      }
         
      return;
   }  
   
}
