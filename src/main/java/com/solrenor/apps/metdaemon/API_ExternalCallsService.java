/*
 * Static entry points that forward service activation, e-mail notification task scheduling and
 * per-task recipient and property edits to Daemon_ServiceManager and Service_EMailNotification.
 * The class keeps no state of its own, so every change lands in those delegates. The task-creation
 * methods wrap their delegate in a try/catch that records any exception through
 * Daemon_ErrorHandling and returns -1, so callers get an int instead of an exception. The
 * recipient methods differ only in the fixed type code they pass, and the getters that return
 * arrays or strings turn a null result into an empty array or an empty string.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

/**
 * Has no fields and only static methods, so it can be called without creating an instance.
 */
public class API_ExternalCallsService
{


  //Service Activation
  //------------------
  public static boolean activateService(String sessionID, int serviceID)
  { return Daemon_ServiceManager.activate(serviceID); }

  /**
   * The activation methods have no try/catch, so any exception from Daemon_ServiceManager reaches
   * the caller instead of being recorded.
   */
  public static boolean deactivateService(String sessionID, int serviceID)
  { return Daemon_ServiceManager.deactivate(serviceID); }

  /**
   * The status comes straight from Daemon_ServiceManager.getActiveStatus with no default put in
   * its place.
   */
  public static boolean getServiceActiveStatusByServiceID(String sessionID, int serviceID)
  { return Daemon_ServiceManager.getActiveStatus(serviceID); }

  //EMail Notification Service Tasks
  //--------------------------------
  public static int addEMailNotificationSingleEventTask(String sessionID, String startDate,
                                                        int hour, int minute, boolean active,
                                                        String title, String description, String notes,
                                                        int reportID,boolean allowBlankReport,Vector groups,Vector users,
                                                        String messageSubject, String messageText,
                                                        String executionUsername, String executionPassword)
  {
    // -1 marks failure here; on success the int from addSingleEventTask is passed on unchanged.
    try
    {
      // The delegate takes the same parameters in the same order from startDate onward, so adding
      // a parameter means changing both signatures together.
      return Service_EMailNotification.addSingleEventTask(startDate, hour, minute, active, title, description,
                                                          notes, reportID, allowBlankReport, groups, users,
                                                          messageSubject, messageText, executionUsername,
                                                          executionPassword);
    } catch (Exception e) { Daemon_ErrorHandling.recordError(e); return -1; }
  }

  /**
   * Same shape as the single-event task with dayOfMonth added after minute; this method does no
   * range check on dayOfMonth.
   */
  public static int addEMailNotificationDayMonthlyTask(String sessionID, String startDate,
                                                       int hour, int minute, int dayOfMonth, boolean active,
                                                       String title, String description, String notes,
                                                       int reportID, boolean allowBlankReport, Vector groups, Vector users,
                                                       String messageSubject, String messageText,
                                                       String executionUsername, String executionPassword)
  {
    try
    {
      return Service_EMailNotification.addDayMonthlyTask(startDate, hour, minute, dayOfMonth, active, title,
                                                         description, notes, reportID, allowBlankReport, groups, users,
                                                         messageSubject, messageText, executionUsername,
                                                         executionPassword);
    } catch (Exception e) { Daemon_ErrorHandling.recordError(e); return -1; }
  }

  /**
   * onlyWeekdays comes before active both in this signature and in the delegate call, and
   * dayInterval is passed on without a check here.
   */
  public static int addEMailNotificationDayIntervalTask(String sessionID, String startDate,
                                                        int hour, int minute, int dayInterval,
                                                        boolean onlyWeekdays, boolean active,
                                                        String title, String description, String notes,
                                                        int reportID, boolean allowBlankReport,
                                                        Vector groups,Vector users,
                                                        String messageSubject, String messageText,
                                                        String executionUsername, String executionPassword)
  {
    try
    {
      return Service_EMailNotification.addDayIntervalTask(startDate, hour, minute, dayInterval, onlyWeekdays,
                                                          active, title, description, notes, reportID, allowBlankReport,
                                                          groups, users, messageSubject, messageText,
                                                          executionUsername, executionPassword);
    } catch (Exception e) { Daemon_ErrorHandling.recordError(e); return -1; }
  }

  /**
   * daysOfWeek is a raw Vector handed over as it is; this method does not check its element type
   * or its contents.
   */
  public static int addEMailNotificationDaysWeeklyTask(String sessionID, String startDate,
                                                       int hour, int minute, Vector daysOfWeek,
                                                       boolean active, String title, String description, String notes,
                                                       int reportID, boolean allowBlankReport, Vector groups, Vector users,
                                                       String messageSubject, String messageText,
                                                       String executionUsername, String executionPassword)
  {
    try
    {
      return Service_EMailNotification.addDaysWeeklyTask(startDate, hour, minute, daysOfWeek, active, title,
                                                         description, notes, reportID, allowBlankReport, groups, users,
                                                         messageSubject, messageText, executionUsername,
                                                         executionPassword);
    } catch (Exception e) { Daemon_ErrorHandling.recordError(e); return -1; }
  }

  /**
   * dayOfWeek, weekOfMonth and monthOfYear are adjacent ints, so a swapped argument would still
   * compile; keep their order matched to addWeeklyPeriodicTask.
   */
  public static int addEMailNotificationWeeklyPeriodicTask(String sessionID, String startDate,
                                                           int hour, int minute, int dayOfWeek,
                                                           int weekOfMonth, int monthOfYear,
                                                           boolean active, String title, String description, String notes,
                                                           int reportID, boolean allowBlankReport, Vector groups,Vector users, 
                                                           String messageSubject, String messageText,
                                                           String executionUsername, String executionPassword)
  {
    try
    {
      return Service_EMailNotification.addWeeklyPeriodicTask(startDate, hour, minute, dayOfWeek, weekOfMonth,
                                                             monthOfYear, active, title, description, notes,
                                                             reportID, allowBlankReport, groups, users, messageSubject,
                                                             messageText, executionUsername, executionPassword);
    } catch (Exception e) { Daemon_ErrorHandling.recordError(e); return -1; }
  }

  /**
   * Unlike the scheduled variants, this takes no startDate, time, active flag, title, description
   * or notes: only the report, recipients, message and execution credentials.
   */
  public static int addEMailNotificationImmediateTask(String sessionID, int reportID, boolean allowBlankReport,
                                                      Vector groups, Vector users, String messageSubject,
                                                      String messageText,
                                                      String executionUsername, String executionPassword)
  {
    try
    {
      // Any exception is recorded and mapped to -1, the same as the scheduled variants.
      return Service_EMailNotification.addImmediateTask(reportID, allowBlankReport, groups, users, messageSubject,
                                                        messageText, executionUsername, executionPassword);
    } catch (Exception e) { Daemon_ErrorHandling.recordError(e); return -1; }
  }

  //Recipient type: 0 = To, 1 = CC, 2 = BCC
  public static String[][] getToUserRecipientsByTaskID(String sessionID, int taskID)
  { String[][] returnString = Service_EMailNotification.getUsersByTaskID(taskID, 0);
    // A null from getUsersByTaskID becomes a 0x0 array, so callers can loop over the result
    // without a null check.
    if (returnString != null) return returnString; returnString = new String[0][0]; return returnString; }
  /**
   * Same null-to-empty fallback as the To lookup, with type code 1.
   */
  public static String[][] getCCUserRecipientsByTaskID(String sessionID, int taskID)
  { String[][] returnString = Service_EMailNotification.getUsersByTaskID(taskID, 1);
    if (returnString != null) return returnString; returnString = new String[0][0]; return returnString; }
  /**
   * Same fallback, with type code 2.
   */
  public static String[][] getBCCUserRecipientsByTaskID(String sessionID, int taskID)
  { String[][] returnString = Service_EMailNotification.getUsersByTaskID(taskID, 2);
    if (returnString != null) return returnString; returnString = new String[0][0]; return returnString; }
  /**
   * Group lookups call getGroupsByTaskID but use the same type codes and the same null-to-empty
   * fallback as the user lookups.
   */
  public static String[][] getToGroupRecipientsByTaskID(String sessionID, int taskID)
  { String[][] returnString = Service_EMailNotification.getGroupsByTaskID(taskID, 0);
    if (returnString != null) return returnString; returnString = new String[0][0]; return returnString; }
  public static String[][] getCCGroupRecipientsByTaskID(String sessionID, int taskID)
  { String[][] returnString = Service_EMailNotification.getGroupsByTaskID(taskID, 1);
    if (returnString != null) return returnString; returnString = new String[0][0]; return returnString; }
  public static String[][] getBCCGroupRecipientsByTaskID(String sessionID, int taskID)
  { String[][] returnString = Service_EMailNotification.getGroupsByTaskID(taskID, 2);
    if (returnString != null) return returnString; returnString = new String[0][0]; return returnString; }

  /**
   * The type code goes in as the third argument, and the boolean from addUserByTaskID is returned
   * unchanged with no exception handling in this method.
   */
  public static boolean addToUserByTaskID(String sessionID, int taskID, int userID)
  { return Service_EMailNotification.addUserByTaskID(taskID, userID, 0); }
  public static boolean addCCUserByTaskID(String sessionID, int taskID, int userID)
  { return Service_EMailNotification.addUserByTaskID(taskID, userID, 1); }
  public static boolean addBCCUserByTaskID(String sessionID, int taskID, int userID)
  { return Service_EMailNotification.addUserByTaskID(taskID, userID, 2); }
  /**
   * The group adds mirror the user adds, passing a group ID and the same 0, 1, 2 type codes to
   * addGroupByTaskID.
   */
  public static boolean addToGroupByTaskID(String sessionID, int taskID, int groupID)
  { return Service_EMailNotification.addGroupByTaskID(taskID, groupID, 0); }
  public static boolean addCCGroupByTaskID(String sessionID, int taskID, int groupID)
  { return Service_EMailNotification.addGroupByTaskID(taskID, groupID, 1); }
  public static boolean addBCCGroupByTaskID(String sessionID, int taskID, int groupID)
  { return Service_EMailNotification.addGroupByTaskID(taskID, groupID, 2); }

  /**
   * Each single-ID remove uses the same type code as its matching add: 0 here, then 1 and 2 for
   * the CC and BCC forms.
   */
  public static boolean removeToUserByTaskID(String sessionID, int taskID, int userID)
  { return Service_EMailNotification.removeUserByTaskID(taskID, userID, 0); }
  public static boolean removeCCUserByTaskID(String sessionID, int taskID, int userID)
  { return Service_EMailNotification.removeUserByTaskID(taskID, userID, 1); }
  public static boolean removeBCCUserByTaskID(String sessionID, int taskID, int userID)
  { return Service_EMailNotification.removeUserByTaskID(taskID, userID, 2); }
  /**
   * The group removes pass a group ID and the type code to removeGroupByTaskID.
   */
  public static boolean removeToGroupByTaskID(String sessionID, int taskID, int groupID)
  { return Service_EMailNotification.removeGroupByTaskID(taskID, groupID, 0); }
  public static boolean removeCCGroupByTaskID(String sessionID, int taskID, int groupID)
  { return Service_EMailNotification.removeGroupByTaskID(taskID, groupID, 1); }
  public static boolean removeBCCGroupByTaskID(String sessionID, int taskID, int groupID)
  { return Service_EMailNotification.removeGroupByTaskID(taskID, groupID, 2); }


  /**
   * The batch form applies one type code to every ID in the Vector, so users meant for different
   * recipient types need one call per type.
   */
  public static boolean addToUsersByTaskID(String sessionID, int taskID, Vector userIDs)
  { return Service_EMailNotification.addUsersByTaskID(taskID, userIDs, 0); }
  public static boolean addCCUsersByTaskID(String sessionID, int taskID, Vector userIDs)
  { return Service_EMailNotification.addUsersByTaskID(taskID, userIDs, 1); }
  public static boolean addBCCUsersByTaskID(String sessionID, int taskID, Vector userIDs)
  { return Service_EMailNotification.addUsersByTaskID(taskID, userIDs, 2); }
  /**
   * The batch group adds follow the same one-type-per-call rule through addGroupsByTaskID.
   */
  public static boolean addToGroupsByTaskID(String sessionID, int taskID, Vector groupIDs)
  { return Service_EMailNotification.addGroupsByTaskID(taskID, groupIDs, 0); }
  public static boolean addCCGroupsByTaskID(String sessionID, int taskID, Vector groupIDs)
  { return Service_EMailNotification.addGroupsByTaskID(taskID, groupIDs, 1); }
  public static boolean addBCCGroupsByTaskID(String sessionID, int taskID, Vector groupIDs)
  { return Service_EMailNotification.addGroupsByTaskID(taskID, groupIDs, 2); }

  /**
   * Changes the execution username that the task-creation methods first stored as
   * executionUsername.
   */
  public static boolean setUsernameByTaskID(String sessionID, int taskID, String username)
  { return Service_EMailNotification.setUsernameByTaskID(taskID, username); }

  /**
   * Changes the execution password first supplied as executionPassword at task creation.
   */
  public static boolean setPasswordByTaskID(String sessionID, int taskID, String password)
  { return Service_EMailNotification.setPasswordByTaskID(taskID, password); }

  /**
   * Primitive results need no null fallback, so booleans and ints from the delegate are returned
   * as they are.
   */
  public static boolean getAllowBlankReportByTaskID(String sessionID, int taskID)
  { return Service_EMailNotification.getAllowBlankReportByTaskID(taskID); }

  public static boolean setAllowBlankReportByTaskID(String sessionID, int taskID, boolean newValue)
  { return Service_EMailNotification.setAllowBlankReportByTaskID(taskID, newValue); }

  /**
   * No -1 is put in on failure here; an exception from getReportIDByTaskID reaches the caller.
   */
  public static int getReportIDByTaskID(String sessionID, int taskID)
  { return Service_EMailNotification.getReportIDByTaskID(taskID);}

  public static boolean setReportIDByTaskID(String sessionID, int taskID, int newValue)
  { return Service_EMailNotification.setReportIDByTaskID(taskID, newValue); }

  public static String getMessageSubjectByTaskID(String sessionID, int taskID)
  {
    String returnValue = Service_EMailNotification.getMessageSubjectByTaskID(taskID);
    // A null subject is returned as an empty string, so a missing subject and a blank subject look
    // the same to the caller.
    if (returnValue == null) return "";
    return returnValue;
  }

  public static boolean setMessageSubjectByTaskID(String sessionID, int taskID, String newValue)
  { return Service_EMailNotification.setMessageSubjectByTaskID(taskID, newValue); }

  /**
   * The body getter uses the same null-to-empty-string rule as the subject getter.
   */
  public static String getMessageBodyByTaskID(String sessionID, int taskID)
  {
    String returnValue = Service_EMailNotification.getMessageBodyByTaskID(taskID);
    if (returnValue == null) return "";
    return returnValue;
  }

  public static boolean setMessageBodyByTaskID(String sessionID, int taskID, String newValue)
  { return Service_EMailNotification.setMessageBodyByTaskID(taskID, newValue); }

  /**
   * The username getter also turns null into an empty string.
   */
  public static String getUsernameByTaskID(String sessionID, int taskID)
  {
    String returnValue = Service_EMailNotification.getUsernameByTaskID(taskID);
    if (returnValue == null) return "";
    return returnValue;
  }

  /**
   * The batch removes mirror the batch adds, with one type code applied to every ID in the Vector.
   */
  public static boolean removeToUsersByTaskID(String sessionID, int taskID, Vector userIDs)
  { return Service_EMailNotification.removeUsersByTaskID(taskID, userIDs, 0); }
  public static boolean removeCCUsersByTaskID(String sessionID, int taskID, Vector userIDs)
  { return Service_EMailNotification.removeUsersByTaskID(taskID, userIDs, 1); }
  public static boolean removeBCCUsersByTaskID(String sessionID, int taskID, Vector userIDs)
  { return Service_EMailNotification.removeUsersByTaskID(taskID, userIDs, 2); }
  /**
   * The batch group removes call removeGroupsByTaskID with the same type codes.
   */
  public static boolean removeToGroupsByTaskID(String sessionID, int taskID, Vector groupIDs)
  { return Service_EMailNotification.removeGroupsByTaskID(taskID, groupIDs, 0); }
  public static boolean removeCCGroupsByTaskID(String sessionID, int taskID, Vector groupIDs)
  { return Service_EMailNotification.removeGroupsByTaskID(taskID, groupIDs, 1); }
  public static boolean removeBCCGroupsByTaskID(String sessionID, int taskID, Vector groupIDs)
  { return Service_EMailNotification.removeGroupsByTaskID(taskID, groupIDs, 2); }

}
