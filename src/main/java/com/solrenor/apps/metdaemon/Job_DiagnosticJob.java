/*
 * Writes one fixed phrase, looked up by number in the daemon's default language, to the system log
 * under the job manager's module name; a failure is recorded as an error, not thrown.
 */
package com.solrenor.apps.metdaemon;

/**
 * This class encapsulates a job that is run for diagnostic purposes.
 * It writes a diagnostic phrase to the system log.
 */
public class Job_DiagnosticJob implements Runnable
{
   
   public void run()
   {
      try
      {
         Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,132),
                                        132,0,"",Daemon_SystemManager.defaultDaemonLanguageID,
                                        "",Daemon_JobManager.moduleName,true);
      }
      catch (Exception e)
      {
         Daemon_ErrorHandling.recordError(e);
      }
         
      return;
   }  
   
}
