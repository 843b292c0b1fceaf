/*
 * Sends only the last entry of the error ID list to the support server, and only when the user
 * allows error sending and communications are not inhibited.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.util.Vector;

/**
 * This class encapsulates a job that will send the most recent error in the error log list to the support server.
 */
public class Job_TransmitLatestException implements Runnable
{
   
   public void run()
   {
      try
      {
         // if the user has specified that we should not allow errors to be sent, then don't do anything
         if (Daemon_SystemManager.getSendErrorStatus() == false) { return; }
         
         // if the support people have inhibited communication with the support server, then don't do anything.
         if (Interface_SupportServices.inhibitAllCommunications == true) { return; }
         
         Vector allErrors = Daemon_ErrorHandling.getErrorIDList();
         
         if (allErrors == null || allErrors.isEmpty()){ return; }
         
         // The last element is taken as the newest. An entry that is not numeric is skipped
         // silently rather than parsed.
         String lastErrorString = (String)allErrors.lastElement();
         
         if (StringUtil.isNumeric(lastErrorString) == true)
         {
            boolean transmitSuccessful = Daemon_ErrorHandling.sendExceptionToSupportServices(Integer.parseInt(lastErrorString));
            
            // The entry leaves the error log only after a successful send and only when
            // DELETE_EXCEPTIONS_AFTER_TRANSMISSION is set, so an entry whose send failed stays in
            // the list for a later run.
            if ((transmitSuccessful == true) && (Daemon_ErrorHandling.DELETE_EXCEPTIONS_AFTER_TRANSMISSION == true))
            {
               Daemon_ErrorHandling.removeErrorFromErrorlogXML(Integer.parseInt(lastErrorString));
            }            
         }
      }
      catch (Exception e)
      {
         Daemon_ErrorHandling.recordError(e);
      }
      
      return;
   }     
}
