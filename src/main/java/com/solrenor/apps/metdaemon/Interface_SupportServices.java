/*
 * Carries exception reports and control flags between the daemon and the support side by two
 * routes. The XML-RPC methods post a named call to the support server, with the system license as
 * the first parameter, and cast the reply. The SupportDB methods connect straight to a PostgreSQL
 * database and run SQL keyed on the serial number derived from a license number. Two static flags,
 * set by the inhibit fetches, are shared with the jobs that decide whether to talk to the server.
 * Every method catches its own failures and returns a fixed fallback value instead of throwing, so
 * callers must read the return value.
 */
package com.solrenor.apps.metdaemon;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Locale;
import java.util.Vector;

import org.apache.xmlrpc.XmlRpcClient;

/**
 * This module contains data and functions that act as an interface between the daemon and the support services server. The daemon reports exceptions to the support server.
 * 
 */
public class Interface_SupportServices
{
   
   // set to true when the support server cannot be reached
   static boolean inhibitAllCommunications = false;
   /**
    * Set only from a successful server reply in getExceptionReportingInhibit, so it stays false
    * until the server answers true; Job_UpdatesFromSupportServices reads it before sending
    * exceptions.
    */
   static boolean inhibitExceptionReporting = false;
   
   /**
    * Any failure leaves inhibitAllCommunications true. This covers an unreachable server, a reply
    * that is not a Boolean (the cast throws) and a null reply (booleanValue throws), so later jobs
    * stay silent.
    */
   protected static void getAllCommsInhibit()
   {
      try
      {
         Vector params = new Vector();
         params.add(new String(Manager_LicenseManager.getSystemLicense()));
         Boolean inhibitValue = (Boolean)sendSupportMessage("support.getAllCommsInhibit",params);
        
         inhibitAllCommunications = inhibitValue.booleanValue();
      }
      catch (Exception e)
      {
         inhibitAllCommunications = true;   
      }
   }   
   
   /**
    * Fetches whether exception reporting is inhibited for this license;
    * Job_UpdatesFromSupportServices calls it only when error sending is enabled and
    * inhibitAllCommunications is false.
    */
   protected static void getExceptionReportingInhibit()
   {
      try
      {
         Vector params = new Vector();
         params.add(new String(Manager_LicenseManager.getSystemLicense()));
         Boolean inhibitValue = (Boolean)sendSupportMessage("support.getExceptionReportingInhibit",params);
        
         inhibitExceptionReporting = inhibitValue.booleanValue();
      }
      catch (Exception e)
      {
         inhibitAllCommunications = true;
      }
   }
   
   // checks to see if the exception has already been reported to Support with the parameters submitted
   protected static boolean exceptionReported(int errorID,String errorTimestamp)
   {
      try
      {
         // Invalid input and every failure answer true, so a caller that skips exceptions already
         // reported will skip rather than send a malformed or duplicate report.
         if (errorID < 0) { return true; }
         if (errorTimestamp == null) { return true; }
         if (errorTimestamp.length() == 0) { return true; }
         
         Vector params = new Vector();
         params.add(new String(Manager_LicenseManager.getSystemLicense()));
         params.add(new Integer(errorID));
         params.add(errorTimestamp);
         // The server matches on license, error ID and timestamp together. A reply that is not a
         // Boolean makes the cast throw, and true comes back.
         Boolean wasReported = (Boolean)sendSupportMessage("support.exceptionReported",params);         
         return wasReported.booleanValue();
      }
      catch (Exception e)
      {
         return true;
      }      
   }
   
   /**
    * Sends one exception's header to support.recordException and returns the server's Boolean.
    * False covers a negative ID, any null or empty text field, a refusal by the server and any
    * call failure.
    */
   protected static boolean sendExceptionHeader(int errorID,String errorTimestamp,String errorMessage,String stackTrace)
   {
      try
      {
         if (errorID < 0) { return false; }
         if (errorTimestamp == null) { return false; }
         if (errorTimestamp.length() == 0) { return false; }
         if (errorMessage == null) { return false; }
         if (errorMessage.length() == 0) { return false; }
         if (stackTrace == null) { return false; }
         if (stackTrace.length() == 0) { return false; }
         
         Vector params = new Vector();
         params.add(new String(Manager_LicenseManager.getSystemLicense()));
         params.add(new Integer(errorID));
         params.add(errorTimestamp);
         params.add(errorMessage);
         params.add(stackTrace);
         Boolean wasRecorded = (Boolean)sendSupportMessage("support.recordException",params);
         return wasRecorded.booleanValue();
      }
      catch (Exception e)
      {
         return false;
      }
   }
   
   /**
    * Looks up the server-side ID of an exception known to the daemon by its error ID and
    * timestamp. -1 marks both bad input and failure, and sendDebugParameter rejects any negative
    * ID, so a failed lookup cannot become a parent for debug parameters.
    */
   protected static int getExceptionID(int errorID,String errorTimestamp)
   {
      try
      {
         if (errorID < 0) { return -1; }
         if (errorTimestamp == null) { return -1; }
         if (errorTimestamp.length() == 0) { return -1; }
         
         Vector params = new Vector();
         params.add(new String(Manager_LicenseManager.getSystemLicense()));
         params.add(new Integer(errorID));
         params.add(errorTimestamp);
         Integer exceptionID = (Integer)sendSupportMessage("support.getExceptionID",params);
         return exceptionID.intValue();
      }
      catch (Exception e)
      {
         return -1;
      }
   }    
   
   /**
    * Attaches one name/value pair to a server-side exception whose ID should come from
    * getExceptionID. Only parameterValue may be null or empty and is sent as given; debugClass is
    * passed through unchecked.
    */
   protected static boolean sendDebugParameter(int supportExceptionID,int debugClass,String parameterName,String parameterValue)
   {
      try
      {
         if (supportExceptionID < 0) { return false; }
         if (parameterName == null) { return false; }
         if (parameterName.length() == 0) { return false; }
         
         Vector params = new Vector();
         params.add(new String(Manager_LicenseManager.getSystemLicense()));
         params.add(new Integer(supportExceptionID));
         params.add(new Integer(debugClass));
         params.add(parameterName);
         params.add(parameterValue);         
         Boolean result = (Boolean)sendSupportMessage("support.recordDebugParameter",params);
         return result.booleanValue();
      }
      catch (Exception e)
      {
         return false;
      }
   }     
   
   protected static Class_SubmittedJob buildSupportServicesStatusUpdateJob(Class_Task task)
   {
      try
      {
         // Wraps a new Job_UpdatesFromSupportServices in a Class_SubmittedJob carrying the task's
         // job ID, task ID and start date, with a job number built from the SUPPSRV prefix and the
         // job ID. Unlike the other methods here, a failure is also recorded as an error before
         // null is returned.
         if (task == null) { return null; }
         Runnable newUpdateSupportServicesJob = new Job_UpdatesFromSupportServices();
         return new Class_SubmittedJob(task.submittedJobID,task.taskID,
                                       Daemon_JobManager.getFormattedJobNumber("SUPPSRV",task.submittedJobID),task.startExecutionDate,
                                       newUpdateSupportServicesJob);
      }
      catch (Exception e)
      {
         Daemon_ErrorHandling.recordError(e);
         return null;
      }
   }
   
   private static Object sendSupportMessage(String method, Vector parameters) throws Exception
   {
      // Shared transport for the XML-RPC methods. A new client is built on every call from the
      // current support server address, over plain HTTP on port 80, so a changed address takes
      // effect on the next call. Exceptions propagate, and each caller's catch picks its fallback.
      String supportServicesAddress = Daemon_SystemManager.getSupportServer();
      XmlRpcClient xmlrpc = new XmlRpcClient("http://" + supportServicesAddress + ":80/daemon_support/services.php");
      return xmlrpc.execute(method,parameters);
   }
   
   protected static boolean getExceptionReportedFromSupportDB(String licenseNumber,int errorID,String errorTimestamp)
   {
      // Database counterpart of exceptionReported: it counts rows in customer_exceptions with this
      // serial number, customer error ID and timestamp. True means found or undecidable; false
      // comes only when the count ran and returned zero.
      Connection dbConnection = null;
      try
      {
         if (licenseNumber == null) { return true; }
         if (licenseNumber.length() == 0) { return true; }
         if (errorID < 0) { return true; }
         if (errorTimestamp == null) { return true; }
         if (errorTimestamp.length() == 0) { return true; }
         
         int serialNumber = Manager_LicenseManager.getSerialNumberFromLicenseNumber(licenseNumber);
         // The -1 serial-number sentinel is treated the same as an existing record.
         if (serialNumber == -1) { return true; }
         
         // connect to the database                                
         String username = Daemon_SystemManager.supportDBUsername;                         
         String password = Daemon_SystemManager.supportDBPassword; 
         String hostname = Daemon_SystemManager.supportDBHostname; 
         // Port 5432 is the PostgreSQL default. The database name is fixed, and the host and
         // credentials come from Daemon_SystemManager's static settings; the other SupportDB
         // methods connect the same way.
         dbConnection = Database_PostgreSQLDB.connect(username,
                                                                 password,
                                                                 hostname,
                                                                 5432,
                                                                 "registration");
         if (dbConnection == null) 
         { 
            return true; 
         }
         
         // The serial number and error ID are ints and cannot carry quotes; only the timestamp
         // goes through delimitSQLString before it is placed between quotes.
         String sqlCommand = "select count(support_error_id) from customer_exceptions where serial_number = '" + serialNumber + "'";
         sqlCommand += " and customer_error_id = '" + errorID + "' and exception_date = '" + Database_PostgreSQLDB.delimitSQLString(errorTimestamp) + "';";          
          
         ResultSet resultSet = Database_PostgreSQLDB.executePassThroughSQLQuery(sqlCommand,dbConnection);
         if (resultSet == null) { return true; }
         // An aggregate count always yields exactly one row, so the result of next() is not
         // checked.
         resultSet.next();
         
         int numExceptions = resultSet.getInt(1);
         if (numExceptions > 0)
         {
            return true;
         }
         else
         {
            resultSet.close();
            dbConnection.close();
            return false;
         }              
      }
      catch (Exception e)
      {
         return true;
      }
      finally
      {
         // the connection is closed on every way out, early returns and failures included
         if (dbConnection != null) Daemon_DatabaseManager.disconnectFromDatabase(dbConnection);
      }        
   }
   
   protected static int getExceptionIDFromSupportDB(String licenseNumber,int errorID,String errorTimestamp)
   {
      // Reads support_error_id from the matching exception row. It returns -1 for bad input, the
      // -1 serial sentinel, no connection or any failure. When several rows match, the first one
      // returned is used.
      Connection dbConnection = null;
      try
      {
         if (licenseNumber == null) { return -1; }
         if (licenseNumber.length() == 0) { return -1; }
         if (errorID < 0) { return -1; }
         if (errorTimestamp == null) { return -1; }
         if (errorTimestamp.length() == 0) { return -1; }
         
         int serialNumber = Manager_LicenseManager.getSerialNumberFromLicenseNumber(licenseNumber);
         if (serialNumber == -1) { return -1;}
         
         // connect to the database                                
         String username = Daemon_SystemManager.supportDBUsername;                         
         String password = Daemon_SystemManager.supportDBPassword; 
         String hostname = Daemon_SystemManager.supportDBHostname; 
         dbConnection = Database_PostgreSQLDB.connect(username,
                                                                 password,
                                                                 hostname,
                                                                 5432,
                                                                 "registration");
         if (dbConnection == null) { return -1; }
         
         String sqlCommand = "select support_error_id from customer_exceptions where serial_number = '" + serialNumber + "'";
         sqlCommand += " and customer_error_id = '" + errorID + "' and exception_date = '" + Database_PostgreSQLDB.delimitSQLString(errorTimestamp) + "';";          
          
         ResultSet resultSet = Database_PostgreSQLDB.executePassThroughSQLQuery(sqlCommand,dbConnection);
         if (resultSet == null) { return -1; }
         resultSet.next();
         
         int supportErrorID = resultSet.getInt(1);
         resultSet.close();
         dbConnection.close();
         return supportErrorID;                 
      }
      catch (Exception e)
      {
         return -1;
      }
      finally
      {
         if (dbConnection != null) Daemon_DatabaseManager.disconnectFromDatabase(dbConnection);
      }        
   }   
      
   protected static boolean getBooleanDirectiveFromSupportDB(String licenseNumber,String directive,boolean failureDefault)
   {
      // Reads one boolean column, named by directive, from this serial number's row in the
      // directives table. failureDefault is returned on every path where no value can be read. For
      // example, directive "SendErrors" with failureDefault true queries column "senderrors" and
      // yields true if the database cannot be reached.
      Connection dbConnection = null;
      try
      {
         if (licenseNumber == null) { return failureDefault; }
         if (licenseNumber.length() == 0) { return failureDefault; }
         if (directive == null) { return failureDefault; }
         if (directive.length() == 0) { return failureDefault; }
         
         int serialNumber = Manager_LicenseManager.getSerialNumberFromLicenseNumber(licenseNumber);
         if (serialNumber == -1) { return failureDefault; }
         
         // connect to the database                                
         String username = Daemon_SystemManager.supportDBUsername;                         
         String password = Daemon_SystemManager.supportDBPassword; 
         String hostname = Daemon_SystemManager.supportDBHostname;          
         dbConnection = Database_PostgreSQLDB.connect(username,
                                                                 password,
                                                                 hostname,
                                                                 5432,
                                                                 "registration");
         if (dbConnection == null) { return failureDefault; }
         
         // The directive is a column name, not a value, so it is quoted as an identifier rather
         // than passed through delimitSQLString.
         String sqlCommand = "select " + quoteColumnName(directive) + " from directives where serial_number = '" + serialNumber + "';";          
          
         ResultSet resultSet = Database_PostgreSQLDB.executePassThroughSQLQuery(sqlCommand,dbConnection);
         if (resultSet == null) { return failureDefault; }
         resultSet.next();
         
         // Per JDBC, a SQL NULL in the column reads as false, not as failureDefault.
         boolean returnValue = resultSet.getBoolean(1);
         resultSet.close();
         dbConnection.close();
         return returnValue;
      }
      catch (Exception e)
      {
         return failureDefault;
      }
      finally
      {
         if (dbConnection != null) Daemon_DatabaseManager.disconnectFromDatabase(dbConnection);
      }   
   }
   
   // quotes a column name the way PostgreSQL treats an unquoted one (folded to lower case)
   private static String quoteColumnName(String columnName)
   {
      // The fixed locale keeps lower-casing independent of the JVM default locale, so Send_Errors
      // always becomes "send_errors". An embedded double quote is doubled, so a"b becomes "a""b".
      return "\"" + columnName.toLowerCase(Locale.ENGLISH).replace("\"", "\"\"") + "\"";
   }
   
   protected static boolean addExceptionToSupportDB(String licenseNumber,int errorID,String errorTimestamp,String errorMessage,String stackTrace)
   {
      // Inserts one exception row unless a matching row is already there. True comes back for
      // invalid input, any failure and an existing row alike, so true does not mean a row was
      // written; false comes only from a failed insert statement.
      try
      {
         if (licenseNumber == null) { return true; }
         if (licenseNumber.length() == 0) { return true; }
         if (errorTimestamp == null) { return true; }
         if (errorTimestamp.length() == 0) { return true; }
         if (errorMessage == null) { return true; }
         if (errorMessage.length() == 0) { return true; }
         if (stackTrace == null) { return true; }
         if (stackTrace.length() == 0) { return true; }
         if (errorID < 0) { return true; }
         
         // The duplicate check opens and closes its own connection before this method opens a
         // second one.
         if (getExceptionReportedFromSupportDB(licenseNumber,errorID,errorTimestamp)) { return true; }
         int serialNumber = Manager_LicenseManager.getSerialNumberFromLicenseNumber(licenseNumber);
         if (serialNumber == -1) { return true; }
         
         // connect to the database                                
         String username = Daemon_SystemManager.supportDBUsername;                         
         String password = Daemon_SystemManager.supportDBPassword; 
         String hostname = Daemon_SystemManager.supportDBHostname;          
         Connection dbConnection = Database_PostgreSQLDB.connect(username,
                                                                 password,
                                                                 hostname,
                                                                 5432,
                                                                 "registration");
         if (dbConnection == null) { return true; }                  
         
         // record this exception in the support database
         String sqlCommand = "insert into customer_exceptions (serial_number, exception_date, error_message, stack_trace, customer_error_id)";
         sqlCommand += " values ";
         // The value order must match the column list above: serial, timestamp, message, stack
         // trace, error ID. Every text value goes through delimitSQLString.
         sqlCommand += "('" + serialNumber + "','" + Database_PostgreSQLDB.delimitSQLString(errorTimestamp) + "','" + Database_PostgreSQLDB.delimitSQLString(errorMessage) + "','" + Database_PostgreSQLDB.delimitSQLString(stackTrace) + "','" + errorID + "');";
         
         boolean insertSuccess = Database_PostgreSQLDB.executeSQLStatement(sqlCommand,dbConnection);
         dbConnection.close();
         return insertSuccess;        
      }      
      catch (Exception e)
      {
         return true;
      }
   }
   
   protected static boolean addDebugParameterToSupportDB(String licenseNumber,int supportExceptionID,int debugClass,String parameterName,String parameterValue)
   {
      // Inserts one debug parameter for a support-side exception ID into the table chosen by
      // debugClass. It returns false for invalid input, no connection or any failure, and
      // otherwise the insert's result.
      try
      {
         if (licenseNumber == null) { return false; }
         if (licenseNumber.length() == 0) { return false; }
         if (parameterName == null) { return false; }
         if (parameterName.length() == 0) { return false; }
         if (supportExceptionID < 0) { return false; }
         
         String tempParameterValue = "";
         
         if (parameterValue != null)
         {
            tempParameterValue = parameterValue;
         }
         
         // Escaping happens once here, after a null value has become an empty string, so the
         // insert below places tempParameterValue as it is.
         tempParameterValue = Database_PostgreSQLDB.delimitSQLString(tempParameterValue);
                  
         // connect to the database                                
         String username = Daemon_SystemManager.supportDBUsername;                         
         String password = Daemon_SystemManager.supportDBPassword; 
         String hostname = Daemon_SystemManager.supportDBHostname;         
         Connection dbConnection = Database_PostgreSQLDB.connect(username,
                                                                 password,
                                                                 hostname,
                                                                 5432,
                                                                 "registration");
         if (dbConnection == null) { return false; }                  
         
         String tableName = "";
         
         // Each of the three debug classes has its own table, and all three are written with the
         // same columns: support_error_id, parameter, parameter_value.
         switch (debugClass)
         {
            case Constants.SUPPORT_DEBUGCLASS_DAEMON: { tableName = "customer_exception_md_params"; break; }
            case Constants.SUPPORT_DEBUGCLASS_OPERATIONAL: { tableName = "customer_exception_op_params"; break; }
            case Constants.SUPPORT_DEBUGCLASS_JRE: { tableName = "customer_exception_jre_params"; break; }
            default: { break; }
         }
         
         // record this debug parameter in the support database
         String sqlCommand = "insert into " + tableName + " (support_error_id, parameter, parameter_value)";
         sqlCommand += " values ";
         sqlCommand += "('" + supportExceptionID + "','" + Database_PostgreSQLDB.delimitSQLString(parameterName) + "','" + tempParameterValue + "');";
         
         boolean insertSuccess = Database_PostgreSQLDB.executeSQLStatement(sqlCommand,dbConnection);
         dbConnection.close();
         return insertSuccess;                     
      }
      catch (Exception e)
      {
         return false;
      }      
   }
}
