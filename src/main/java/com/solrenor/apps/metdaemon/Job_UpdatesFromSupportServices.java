/*
 * Refreshes the support inhibit flags, then sends pending exceptions. The all-communications flag
 * is fetched when any kind of reporting is enabled. The exception-reporting flag is fetched only
 * when error sending is enabled and that first flag is clear. Exceptions go out only when error
 * sending is enabled and exception reporting is not inhibited.
 */
package com.solrenor.apps.metdaemon;

/**
 * This class encapsulates a job that checks to see if the support server has updated instructions for the daemon.
 * This information may take the form of:
 * 1. Inhibition of all exception reporting.
 * 2. Inhibition of all communication.
 * Recent exceptions are then sent to the support server unless exception reporting is inhibited.
 * 
 */
public class Job_UpdatesFromSupportServices implements Runnable
{
   
   // maximum number of exceptions to send to support at a time
   private final int numExceptionsToSend = 10;
   
   public void run()
   {
      try
      {
         // pull down inhibit flags from support services database. these flags inhibit communication
         // with support servers.         

         //***********************************************************************
         // inhibits are only pulled if the user has specified that they will send any of the following:
         // 1. Error status
         // 2. Statistics
         // 3. Warning status               
         if ((Daemon_SystemManager.getSendErrorStatus() == true) ||
             (Daemon_SystemManager.getSendUsageStats() == true) ||
             (Daemon_SystemManager.getSendWarningStatus() == true) )
         {
            Interface_SupportServices.getAllCommsInhibit();
         }
         
         // This reads inhibitAllCommunications after getAllCommsInhibit may have just set it, so
         // the two fetches must stay in this order; a failed first fetch sets the flag and skips
         // the second.
         if ((Daemon_SystemManager.getSendErrorStatus() == true) && (Interface_SupportServices.inhibitAllCommunications == false))
         {
            Interface_SupportServices.getExceptionReportingInhibit();
         }
         
         //***********************************************************************
         // error status transmissions - check for exception reporting inhibit and report recent exceptions
         if (Daemon_SystemManager.getSendErrorStatus() == true)
         {
            if (Interface_SupportServices.inhibitExceptionReporting == false)
            {
               // we only want to send up to a maximum number of exceptions at a time
               Daemon_ErrorHandling.sendExceptionsToSupportServices(numExceptionsToSend);
            }
         }
        
      }
      catch (Exception e)
      {
         Daemon_ErrorHandling.recordError(e);
      }
   }       
}
