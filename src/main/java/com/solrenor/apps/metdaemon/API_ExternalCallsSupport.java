/*
 * Reads directives and exception records from the support database and writes new ones through
 * Interface_SupportServices, keyed by a license number. Each method checks its arguments first and
 * catches every exception. When input is null, empty or negative, or a call fails, it returns a
 * fixed value without calling the delegate. These are true for the two inhibit queries,
 * exceptionReported and recordException, -1 for getExceptionID and false for recordDebugParameter.
 * Exceptions here are swallowed without being recorded, unlike the other API classes, which use
 * Daemon_ErrorHandling.
 */
package com.solrenor.apps.metdaemon;

public class API_ExternalCallsSupport
{

  public static boolean getAllCommsInhibit(String licenseNumber)
  {
    try
    {
      // A missing or empty license number gives true, meaning inhibited, and the delegate is also
      // given true as its third argument.
      if (licenseNumber == null) return true; if (licenseNumber.length() == 0) return true;
      return Interface_SupportServices.getBooleanDirectiveFromSupportDB(licenseNumber, "all_comms_inhibit", true);
    } catch (Exception e) { return true; }
  }

  public static boolean getExceptionReportingInhibit(String licenseNumber)
  {
    try
    {
      // Same checks and defaults as the all-comms query, for the exception_reporting_inhibit
      // directive.
      if (licenseNumber == null) return true; if (licenseNumber.length() == 0) return true;
      return Interface_SupportServices.getBooleanDirectiveFromSupportDB(licenseNumber, "exception_reporting_inhibit",
                                                                        true);
    } catch (Exception e) { return true; }    
  }

  public static boolean exceptionReported(String licenseNumber, int errorID, String errorTimestamp)
  {
    try
    {
      // errorID 0 is accepted and only negative IDs are rejected; every rejected input answers
      // true.
      if (licenseNumber == null) return true; if (licenseNumber.length() == 0) return true;
      if (errorID < 0) return true; if (errorTimestamp == null) return true; if (errorTimestamp.length() == 0) return true;
      return Interface_SupportServices.getExceptionReportedFromSupportDB(licenseNumber, errorID, errorTimestamp);
    } catch (Exception e) { return true; }
  }

  public static int getExceptionID(String licenseNumber, int errorID, String errorTimestamp)
  {
    try
    {
      // -1 is returned both for rejected input and for any exception, so callers cannot tell the
      // two apart.
      if (licenseNumber == null) return -1; if (licenseNumber.length() == 0) return -1;
      if (errorID < 0) return -1; if (errorTimestamp == null) return -1; if (errorTimestamp.length() == 0) return -1;
      return Interface_SupportServices.getExceptionIDFromSupportDB(licenseNumber, errorID, errorTimestamp);
    } catch (Exception e) { return -1; }
  }

  public static boolean recordException(String licenseNumber, int errorID, String errorTimestamp,
                                        String errorMessage, String stackTrace)
  {
    try
    {
      // All five inputs are required, and any missing one returns true without writing anything,
      // so true here does not show that the exception was stored.
      if (licenseNumber == null) return true; if (licenseNumber.length() == 0) return true;
      if (errorTimestamp == null) return true; if (errorTimestamp.length() == 0) return true;
      if (errorMessage == null) return true; if (errorMessage.length() == 0) return true;
      if (stackTrace == null) return true; if (stackTrace.length() == 0) return true;
      if (errorID < 0) return true;
      return Interface_SupportServices.addExceptionToSupportDB(licenseNumber, errorID, errorTimestamp, errorMessage,
                                                               stackTrace);
    } catch (Exception e) { return true; }
  }

  public static boolean recordDebugParameter(String licenseNumber, int exceptionID, int debugClass,
                                             String parameterName, String parameterValue)
  {
    try
    {
      // Only licenseNumber and parameterName are checked; parameterValue may be null or empty, and
      // exceptionID and debugClass are passed on unchecked.
      if (licenseNumber == null) return false; if (licenseNumber.length() == 0) return false;
      if (parameterName == null) return false; if (parameterName.length() == 0) return false;
      return Interface_SupportServices.addDebugParameterToSupportDB(licenseNumber, exceptionID, debugClass,
                                                                    parameterName, parameterValue);
    } catch (Exception e) { return false; }
  }

}
