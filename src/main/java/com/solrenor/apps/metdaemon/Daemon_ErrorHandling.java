/*
 * Keeps a persistent log of exceptions in errorlog.xml under the working directory, and reads,
 * prunes and transmits its records. startup seeds a shared id counter from the highest stored id,
 * turns logging on and drops records older than a configured age; recordError then appends one
 * error element per exception, holding its message, stack trace, timestamp, date pattern and three
 * groups of name/value debug parameters, and can queue an immediate transmission task. Every
 * method that touches the log loads the file from disk itself rather than keeping a document, so
 * the file, the static flags and the counter are the only shared state. The readers return
 * attributes, parameter lists or id lists, and sendExceptionsToSupportServices walks the stored
 * ids, sends each record through Interface_SupportServices and deletes those that were sent. Error
 * codes map to language phrases, and a builder wraps the transmit task into a submitted job.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//-----------------------------------------------------------------------------------------------
//  Daemon_ErrorHandling
/**
* Handles exceptions and other errors that occur during the runtime of Timechart MetDaemon.
*/
//-----------------------------------------------------------------------------------------------

//Steps to error recording
//1. create file (errorlog.xml) which will store all unsent error information
//2. file structure will be as follows:
//  <errors>
//      <error id="x" message="<message>" stacktrace="<stack_trace>" date="<date/time>" dateformat="<date_format_for_this_error>">
//          <jre_debug_params>
//              <parameter name="fileseparator" value="<system_file_separator>" />
//              <parameter name="pathseparator" ... />
//              ...more
//          </jre_debug_params>
//          <metdaemon_debug_params>
//              <parameter name="develmode" value="<true/false>" />
//              <parameter name="workingdirectory" value="<working_directory_path>" />
//              <parameter name="adminpagesdirectory" value="<admin_pages_directory_path>" />
//              <parameter name="defaultdaemonlanguage" value="<default_daemon_language_code" />
//              ...more
//          </metdaemon_debug_params>
//          <op_debug_params>
//              <parameter name="xxxxxxx" value="<some_parameter>" />
//              ...more
//          </op_debug_params>
//      </error>
//  </errors>
//3. all errors caught by methods here will simply write a record to the errorlog.

public class Daemon_ErrorHandling {

    /**
     * Next id handed out by getNextErrorID. It starts at 0 and startup raises it to one past the
     * highest id in the log, so stored ids 3, 7 and 5 give 8. recordError takes an id before it
     * checks logErrors, so ids are used up even when nothing is written, and gaps in stored ids
     * are normal.
     */
    private static int nextErrorID = 0;
    /**
     * Gate for writing to the file: recordError only touches errorlog.xml while this is true.
     * startup and getLatestErrorIndex set it true, and a failed load of an existing log sets it
     * false, after which exceptions reach only the console.
     */
    private static boolean logErrors = false;

    /**
     * When true, recordError also prints each error's index, message and stack trace. startup
     * reads it from the DEBUG_errors_console_reporting system parameter, default false.
     */
    private static boolean ALL_ERRORS_TO_CONSOLE = false;

    /**
     * Pattern used to write each error's date. It is stored in each record's dateformat attribute,
     * so removeStaleErrorsFromErrorlog parses every date with the pattern it was written with,
     * even if this pattern is later changed.
     */
    private static String errorDateFormatString = "EEE MMM d HH:mm:ss z yyyy";

    /**
     * Formatter built once from the pattern above, with the default locale and time zone. It is
     * used only inside the synchronized recordError, so calls on it are serialized by the class
     * lock.
     */
    private static SimpleDateFormat errorDateFormat = new SimpleDateFormat(errorDateFormatString);

    /**
     * Age in days beyond which stored errors are pruned. startup replaces this default with
     * ERRORLOG_max_error_age, default 180, passed to parseIntWithRange with the bounds 1 and 365.
     */
    private static int MAX_ERROR_AGE = 365;

    /**
     * Selectors for getErrorAttributeByErrorID, each naming one attribute of an error element.
     */
    private static final int GET_MESSAGE = 0;
    private static final int GET_STACKTRACE = 1;
    private static final int GET_DATE = 2;
    private static final int GET_DATEFORMAT = 3;

    /**
     * Selectors for getErrorParametersByErrorID and getDebugParameterList, each naming one child
     * collection of an error element. They reuse the values 0 to 2, but they go to different
     * methods than the attribute selectors, so the two sets never meet.
     */
    private static final int GET_JREDEBUGPARAMS = 0;
    private static final int GET_DAEMONDEBUGPARAMS = 1;
    private static final int GET_OPDEBUGPARAMS = 2;

    /**
     * Not read by any method here.
     */
    protected static boolean DELETE_EXCEPTIONS_AFTER_TRANSMISSION = true;

    /**
     * Seeds the counter, enables logging, reads the two settings and then prunes old records.
     * Returns false if any step throws, after handing the exception to recordError, which writes
     * it only if logErrors is already true by then.
     */
    protected static boolean startup() {
        try {
            // getLatestErrorIndex returns 0 for a missing or empty log, so a fresh install numbers
            // its first error 1. It returns -1 on failure, which leaves the counter at 0. Logging
            // is switched on right after this even if the scan turned it off for an unreadable
            // log; recordError then loads the file again and switches logging off if that load
            // fails.
            int latestError = getLatestErrorIndex();
            if (latestError != -1) {
                nextErrorID = latestError + 1;
            }

            //start recording errors
            logErrors = true;

            ALL_ERRORS_TO_CONSOLE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_errors_console_reporting", "false"));
            // The age limit must be read before the pruning below, because
            // removeStaleErrorsFromErrorlog takes its cutoff from MAX_ERROR_AGE.
            MAX_ERROR_AGE = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("ERRORLOG_max_error_age", "180"), 1, 365);

            // Pruning runs after the counter has been seeded from the unpruned log, so removing
            // records here never lowers the next id for this run.
            removeStaleErrorsFromErrorlog();

            return true;
        }
        catch (Exception e) {
            recordError(e);
            return false;
        }
    }

    /**
     * Synchronized on the class, like the removal methods, so their read, change and rewrite
     * cycles on the file don't interleave; getNextErrorID and the inner calls take the same lock
     * again, which Java allows. Every exception of its own is swallowed at the end. Most other
     * methods here call it from their catch blocks, and a throw from it would escape them.
     */
    protected static synchronized void recordError(Exception error) {
        try {
            // Taken before logErrors is checked, so the id is spent whether or not a record is
            // written.
            int errorIndex = getNextErrorID();
            // getMessage may be null; the block below builds a replacement in that case.
            String errorMessage = error.getMessage();
            //get message or partial stacktrace
            String stackTrace = exceptionToString(error);



            // With no message, the start of the stack trace stands in. A trace at least
            // Constants.ERROR_PHRASE_NUMCHARSFROMSTACKTRACE characters long is cut to that many
            // characters, and a shorter one is used whole.
            if (errorMessage == null) {
                if (stackTrace != null) {
                    if (stackTrace.length() >= Constants.ERROR_PHRASE_NUMCHARSFROMSTACKTRACE) {
                        errorMessage = stackTrace.substring(0, Constants.ERROR_PHRASE_NUMCHARSFROMSTACKTRACE);
                    }
                    else {
                        errorMessage = stackTrace;
                    }
                }
                else {
                    errorMessage = "Unknown Exception";
                }
            }


            // Passed to the console output to say whether the record reached the file; it stays
            // false while logging is off.
            boolean writeSuccessful = false;


            if (logErrors) {

                Document errorDocument = null;
                Element rootElement = null;
                // Records whether the root element is new. A new root must be attached to the
                // document after the error has been appended to it, while an existing root is
                // already part of the loaded document.
                boolean errorsXMLFileExists = true;
                // These three lists become the jre_debug_params, metdaemon_debug_params and
                // op_debug_params children of the new error element, in that order.
                Vector jreDebugParams = new Vector();
                Vector mdDebugParams = new Vector();
                Vector opDebugParams = new Vector();

                // The path is built by plain concatenation, so workingDirectory must already end
                // with a file separator for the log to sit inside it; every method here builds the
                // same path.
                if (!Daemon_FileOperations.fileExists(Daemon_SystemManager.workingDirectory + "errorlog.xml")) {
                    errorDocument = Daemon_XMLOperations.createNewXMLDocument();
                    rootElement = errorDocument.createElement("errors");
                    errorsXMLFileExists = false;
                }
                else {
                    errorDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

                    // An existing log that can't be loaded turns logging off for later errors
                    // until startup or getLatestErrorIndex sets it again. This error goes to the
                    // console marked as not recorded and is not queued for transmission.
                    if (errorDocument == null) {
                        logErrors = false;
                        outputErrorToConsole(error, false);
                        return;
                    }
                    else {
                        //get the root element
                        rootElement = errorDocument.getDocumentElement();
                    }
                }

                // The timestamp is the moment of recording, not the moment the exception was
                // thrown.
                Date errorDate = new Date();
                String errorDateString = errorDateFormat.format(errorDate);

            //JAVA RUNTIME ENV VARS
                //get each important environment variable and add to list

                jreDebugParams.add(new Class_Parameter("fileseparator", Daemon_SystemManager.fileSeparator));
                jreDebugParams.add(new Class_Parameter("pathseparator", Daemon_SystemManager.pathSeparator));
                jreDebugParams.add(new Class_Parameter("lineseparator", Daemon_SystemManager.lineSeparator));
                jreDebugParams.add(new Class_Parameter("javaclasspath", Daemon_SystemManager.javaClassPath));
                jreDebugParams.add(new Class_Parameter("javaclassversion", Daemon_SystemManager.javaClassVersion));
                jreDebugParams.add(new Class_Parameter("javahome", Daemon_SystemManager.javaHome));
                jreDebugParams.add(new Class_Parameter("javavendor", Daemon_SystemManager.javaVendor));
                jreDebugParams.add(new Class_Parameter("javavendorurl", Daemon_SystemManager.javaVendorURL));
                jreDebugParams.add(new Class_Parameter("javaversion", Daemon_SystemManager.javaVersion));
                jreDebugParams.add(new Class_Parameter("osarch", Daemon_SystemManager.osArch));
                jreDebugParams.add(new Class_Parameter("osname", Daemon_SystemManager.osName));
                jreDebugParams.add(new Class_Parameter("osversion", Daemon_SystemManager.osVersion));
                jreDebugParams.add(new Class_Parameter("useraccount", Daemon_SystemManager.userAccount));
                jreDebugParams.add(new Class_Parameter("userhome", Daemon_SystemManager.userHome));
                // Non-string values are turned into text so every entry holds a String. The memory
                // figures are copied from Daemon_SystemManager fields as they stand, not measured
                // here.
                jreDebugParams.add(new Class_Parameter("escapecharacter", String.valueOf(Daemon_SystemManager.escapeCharacter)));
                jreDebugParams.add(new Class_Parameter("numprocessors", Integer.toString(Daemon_SystemManager.numProcessors)));
                jreDebugParams.add(new Class_Parameter("freememory", Long.toString(Daemon_SystemManager.freeMemory)));
                jreDebugParams.add(new Class_Parameter("maxmemory", Long.toString(Daemon_SystemManager.maxMemory)));
                jreDebugParams.add(new Class_Parameter("totalmemory", Long.toString(Daemon_SystemManager.totalMemory)));

            //METDAEMON ENV VARS

                mdDebugParams.add(new Class_Parameter("develmode", Boolean.toString(Daemon_SystemManager.developmentMode)));
                mdDebugParams.add(new Class_Parameter("workingdirectory", Daemon_SystemManager.workingDirectory));
                mdDebugParams.add(new Class_Parameter("adminpagesdirectory", Daemon_SystemManager.adminPagesDirectory));
                mdDebugParams.add(new Class_Parameter("productversion", Daemon_SystemManager.productVersion));
                mdDebugParams.add(new Class_Parameter("defaultdaemonlanguage", Integer.toString(Daemon_SystemManager.defaultDaemonLanguageID)));
                // If startupDate is null this call throws, the outer catch swallows it, and the
                // error is neither written nor printed.
                mdDebugParams.add(new Class_Parameter("startupdate", Daemon_SystemManager.startupDate.toString()));

            //OP-SPECIFIC ENV VARS

                opDebugParams.add(new Class_Parameter("emergencymemorylockdown", Boolean.toString(Daemon_SystemManager.EMERGENCY_MEMORY_LOCKDOWN)));
                opDebugParams.add(new Class_Parameter("getadminpagesfromdisk", Boolean.toString(Daemon_SystemManager.GET_ADMIN_PAGES_FROM_DISK)));



                // The readers below expect these attributes: id, message, stacktrace, date and
                // dateformat.
                Element newErrorElement = errorDocument.createElement("error");

                newErrorElement.setAttribute("id", Integer.toString(errorIndex));
                if (errorMessage != null) {
                    newErrorElement.setAttribute("message", errorMessage);
                }
                // exceptionToString always returns a string, so this attribute is always present.
                newErrorElement.setAttribute("stacktrace", stackTrace);
                newErrorElement.setAttribute("date", errorDateString);
                newErrorElement.setAttribute("dateformat", errorDateFormatString);


                // All three parameter loops work the same way. Each Class_Parameter becomes a
                // parameter element with name and value, and a null value is written as an empty
                // string so every element carries a value attribute.
                Element newJREDebugParams = errorDocument.createElement("jre_debug_params");
                int numJREDebugParams = jreDebugParams.size();
                for (int i=0; i < numJREDebugParams; i++) {
                    Class_Parameter debugParameter = (Class_Parameter)jreDebugParams.get(i);
                    Element debugItem = errorDocument.createElement("parameter");

                    String value = debugParameter.value;
                    if (value == null) {
                        value = "";
                    }

                    debugItem.setAttribute("name", debugParameter.name);
                    debugItem.setAttribute("value", value);

                    newJREDebugParams.appendChild(debugItem);
                }
                newErrorElement.appendChild(newJREDebugParams);


                Element newMDDebugParams = errorDocument.createElement("metdaemon_debug_params");
                int numMDDebugParams = mdDebugParams.size();
                for (int i=0; i < numMDDebugParams; i++) {
                    Class_Parameter debugParameter = (Class_Parameter)mdDebugParams.get(i);
                    Element debugItem = errorDocument.createElement("parameter");

                    String value = debugParameter.value;
                    if (value == null) {
                        value = "";
                    }

                    debugItem.setAttribute("name", debugParameter.name);
                    debugItem.setAttribute("value", value);

                    newMDDebugParams.appendChild(debugItem);
                }
                newErrorElement.appendChild(newMDDebugParams);

                Element newOPDebugParams = errorDocument.createElement("op_debug_params");
                int numOPDebugParams = opDebugParams.size();
                for (int i=0; i < numOPDebugParams; i++) {
                    Class_Parameter debugParameter = (Class_Parameter)opDebugParams.get(i);
                    Element debugItem = errorDocument.createElement("parameter");

                    String value = debugParameter.value;
                    if (value == null) {
                        value = "";
                    }

                    debugItem.setAttribute("name", debugParameter.name);
                    debugItem.setAttribute("value", value);

                    newOPDebugParams.appendChild(debugItem);
                }
                newErrorElement.appendChild(newOPDebugParams);

                // New errors go at the end of the root, so the scanning methods meet records in
                // the order they were recorded.
                rootElement.appendChild(newErrorElement);

                // For a new file the root is attached only now; until here the document had no
                // document element.
                if (!errorsXMLFileExists) {
                    errorDocument.appendChild(rootElement);
                }

                // The whole document, with all earlier records, is written back for each new
                // error.
                writeSuccessful = Daemon_XMLOperations.writeXMLFile(errorDocument, Daemon_SystemManager.workingDirectory + "errorlog.xml");
                if (writeSuccessful) {
                    logErrors = true;
                }

                // Transmission is queued whether or not the write succeeded, and only when neither
                // of the two Interface_SupportServices inhibit flags is set; it goes in as an
                // immediate task of type TASK_TASKTYPE_TRANSMITLATESTEXCEPTION.
                if (!Interface_SupportServices.inhibitAllCommunications && !Interface_SupportServices.inhibitExceptionReporting) {
                    //queue a task that transmits the latest exception
                    int errorTransmitTaskID = Daemon_JobManager.addTask("TransmitLatestExceptionTask",
                                                                            "",
                                                                            "",
                                                                            Constants.TASK_TASKTYPE_TRANSMITLATESTEXCEPTION,
                                                                            Constants.TASK_SCHEDULETYPE_IMMEDIATE,
                                                                            null,
                                                                            "",
                                                                            -1, 
                                                                            -1,
                                                                            true);


    System.out.println(errorTransmitTaskID);
                }



            }
            else {
                writeSuccessful = false;
            }

            // Console output depends only on its own flag, not on logErrors, and writeSuccessful
            // says whether the record reached the file.
            if (ALL_ERRORS_TO_CONSOLE) {
                System.out.println("Error Index: " + errorIndex);
                outputErrorToConsole(error, writeSuccessful);
            }

        }
        catch (Exception e) {

        }

    }



    /**
     * Prints the raw message, which shows as "null" when absent, then the full trace, and adds a
     * marker line when the error wasn't stored. Any exception while printing is ignored.
     */
    private static void outputErrorToConsole(Exception error, boolean errorRecorded) {
        try {
            String errorMessage = error.getMessage();
            String stackTrace = exceptionToString(error);

            System.out.println("Error: " + errorMessage);
            System.out.println("Stack Trace: " + stackTrace);
            if (!errorRecorded) {
                System.out.println("***** NOT RECORDED *****");
            }
        }
        catch (Exception e) {
        }
    }

    /**
     * Captures what printStackTrace prints, including any cause chain, as one String. It never
     * returns null, so callers always get a stack trace value.
     */
    private static String exceptionToString(Exception err) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            err.printStackTrace(pw);
            return sw.toString();
        }
        catch (Exception e) {
            return "Unable to determine stack information";
        }
    }

    /**
     * Returns the current counter and then advances it, so a counter of 5 returns 5 and leaves 6.
     * Synchronized so two threads never get the same id within one run.
     */
    private static synchronized int getNextErrorID() {
        int returnValue = nextErrorID;
        nextErrorID++;
        return returnValue;
    }

    /**
     * Returns the largest id among all error elements. A missing file gives 0 and leaves logging
     * on; a file that can't be loaded also gives 0 but turns logging off. Any exception, such as a
     * missing or non-numeric id attribute making parseInt throw, is recorded and gives -1.
     */
    protected static int getLatestErrorIndex() {
        try {
            // Starting from 0 means negative ids never win, so a log holding only negative ids
            // reads like an empty one.
            int latestError = 0;

            if (!Daemon_FileOperations.fileExists(Daemon_SystemManager.workingDirectory + "errorlog.xml")) {
                //if the errorlog doesn't exist, continue counting from zero
                logErrors = true;
                return latestError;
            }
            else {
                //get the document
                Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);
                if (errorsDocument == null) {
                    logErrors = false;
                    return 0;
                }
                else {
                    //get the root element
                    Element rootElement = errorsDocument.getDocumentElement();

                    // getElementsByTagName matches error elements at any depth under the root, not
                    // only its direct children.
                    NodeList enl = rootElement.getElementsByTagName("error");
                    int nodeLength = enl.getLength();

                    //search through all error elements for the highest error ID.
                    for (int i=0; i < nodeLength; i++) {
                        Element errorElement = (Element)enl.item(i);

                        int errorIndex = Integer.parseInt(errorElement.getAttribute("id"));

                        if (errorIndex > latestError) {
                            latestError = errorIndex;
                        }
                    }

                    logErrors = true;
                    return latestError;
                }
            }
        }
        catch (Exception e) {
            recordError(e);
            return -1;
        }
    }


    /**
     * Removes the first error element whose numeric id equals errorID and rewrites the file. It
     * returns true both when it removed a record and when there was nothing to remove, so true
     * doesn't mean a match was found. false means a negative id, an unloadable file, a failed
     * write or an exception.
     */
    protected static synchronized boolean removeErrorFromErrorlogXML(int errorID) {
        try {
            if (errorID < 0) {
                return false;
            }
            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return false;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");
                boolean errorFound = false;

                //search through all error elements looking for the specified error ID.
                int enlLength = enl.getLength();

                if (enlLength == 0) {
                    return true;
                }

                for (int i=0; i < enlLength; i++) {
                    Element errorElement = (Element)enl.item(i);

                    // Non-numeric ids are skipped here instead of making parseInt throw, unlike
                    // the scans in most other methods here.
                    if (StringUtil.isNumeric(errorElement.getAttribute("id"))) {

                        if (Integer.parseInt(errorElement.getAttribute("id")) == errorID) {
                            // Removing through the parent node works wherever the element sits in
                            // the tree.
                            errorElement.getParentNode().removeChild(errorElement);

                            errorFound = true;
                            // Only the first match goes; a duplicated id needs another call for
                            // each copy.
                            break;
                        }
                    }
                }
                // The file is rewritten only when a record was actually removed.
                if (errorFound) {
                    boolean writeSuccessful = Daemon_XMLOperations.writeXMLFile(errorsDocument, Daemon_SystemManager.workingDirectory + "errorlog.xml");
                    if (!writeSuccessful) {
                        //failed to write the errorlog
                        return false;
                    }
                }

                return true;
            }
        }
        catch (Exception e) {
            recordError(e);
            return false;
        }
    }

    //this method steps through the entire errorlog in the XML file and removes all errors that
    //are older than X days old.
    protected static synchronized void removeStaleErrorsFromErrorlog() {
        // Each removal goes through removeErrorFromErrorlogXML, which loads and rewrites the file
        // on its own. The NodeList walked here belongs to the copy loaded at the start and isn't
        // changed by those removals, so the loop indices stay valid, but k stale records mean k
        // more reads and writes of the file.
        try {
            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");

                //check the age of every error element.
                int enlLength = enl.getLength();

                if (enlLength == 0) {
                    return;
                }

                for (int i=0; i < enlLength; i++) {
                    Element errorElement = (Element)enl.item(i);

                    // This parse sits outside the inner try, so a non-numeric id ends the whole
                    // pass in the outer catch, and later stale records stay until the next pass.
                    int errorID = Integer.parseInt(errorElement.getAttribute("id"));
                    String errorDateString = errorElement.getAttribute("date");
                    // Each record is parsed with the pattern stored beside its date, not with the
                    // current errorDateFormat.
                    String localDateFormatString = errorElement.getAttribute("dateformat");

                    //declare a new expiry date format object
                    SimpleDateFormat localFormat = new SimpleDateFormat(localDateFormatString);
                    Date errorDate;

                    // A date that can't be parsed with its own pattern only skips that record. The
                    // result of each removal is not checked.
                    try {
                        //...parse date
                        errorDate = localFormat.parse(errorDateString);

                        // The cutoff is now minus MAX_ERROR_AGE days and is recomputed for each
                        // record. With 180, a record dated 200 days ago falls before the cutoff
                        // and is removed, and one dated 100 days ago is kept. A date exactly at
                        // the cutoff is kept, since compareTo must be positive.
                        GregorianCalendar errorRemovalCalendar = new GregorianCalendar();
                        errorRemovalCalendar.add(Calendar.DAY_OF_YEAR, -MAX_ERROR_AGE);

                        Date removeAfter = errorRemovalCalendar.getTime();

                        //remove the error if it is older than the cutoff date.
                        if (removeAfter.compareTo(errorDate) > 0) {
                            //delete the error
                            removeErrorFromErrorlogXML(errorID);
                        }
                    }
                    catch (Exception e) {
                        //ignore
                    }
                }
            }
        }
        catch (Exception e) {
            recordError(e);
        }
    }

    /**
     * Counts error elements. -1 tells an unloadable file or a failure apart from an empty log,
     * which gives 0.
     */
    protected static int getNumLoggedErrors() {
        try {
            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return -1;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");

                //count the error elements.
                return enl.getLength();
            }
        }
        catch (Exception e) {
            recordError(e);
            return -1;
        }
    }


    //return a String representation of requested error attribute by specifying an errorID
    private static String getErrorAttributeByErrorID(int id, int attribute) {
        // Returns the selected attribute of the first error whose id equals the given id. It gives
        // null for an unloadable or empty log, for no match, for an unknown selector, or when an
        // id met before the match fails to parse. A matching element without that attribute yields
        // an empty string from getAttribute, not null.
        try {
            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return null;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");

                //search through all error elements looking for the specified error ID.
                int enlLength = enl.getLength();

                if (enlLength == 0) {
                    return null;
                }

                for (int i=0; i < enlLength; i++) {

                    Element errorElement = (Element)enl.item(i);
                    int errorID = Integer.parseInt(errorElement.getAttribute("id"));

                    if (errorID == id) {
                        switch (attribute) {
                            case GET_MESSAGE:
                                return errorElement.getAttribute("message");

                            case GET_STACKTRACE:
                                return errorElement.getAttribute("stacktrace");

                            case GET_DATE:
                                return errorElement.getAttribute("date");

                            case GET_DATEFORMAT:
                                return errorElement.getAttribute("dateformat");

                            default:
                                return null;
                        }
                    }
                }
                return null;
            }
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * The inner method already catches everything, so this try, like those of the wrappers below,
     * only adds a second null fallback.
     */
    protected static String getErrorMessageByErrorID(int id) {
        try {
            return getErrorAttributeByErrorID(id, GET_MESSAGE);
        }
        catch (Exception e) {
            return null;
        }
    }

    protected static String getStackTraceByErrorID(int id) {
        try {
            return getErrorAttributeByErrorID(id, GET_STACKTRACE);
        }
        catch (Exception e) {
            return null;
        }
    }

    protected static String getErrorDateByErrorID(int id) {
        try {
            return getErrorAttributeByErrorID(id, GET_DATE);
        }
        catch (Exception e) {
            return null;
        }
    }

    protected static String getErrorDateFormatByErrorID(int id) {
        try {
            return getErrorAttributeByErrorID(id, GET_DATEFORMAT);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns one collection of the error with the given id as Class_Parameter name/value pairs.
     * The loop doesn't stop on a match, so if ids are duplicated the last matching error's
     * collection is used. null covers an unloadable or empty log, no match, an unknown selector, a
     * missing or empty collection, or any parse failure; otherwise a non-empty Vector comes back.
     */
    private static Vector getErrorParametersByErrorID(int id, int collection) {
        try {
            NodeList errorParameters = null;
            Vector returnVector = new Vector();

            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return null;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");

                //search through all error elements looking for the specified error ID.
                int enlLength = enl.getLength();

                if (enlLength == 0) {
                    return null;
                }

                for (int i=0; i < enlLength; i++) {
                    Element errorElement = (Element)enl.item(i);
                    int errorID = Integer.parseInt(errorElement.getAttribute("id"));
                    if (errorID == id) {
                        switch (collection) {
                            case GET_JREDEBUGPARAMS:
                                errorParameters = errorElement.getElementsByTagName("jre_debug_params");
                                break;
                            case GET_DAEMONDEBUGPARAMS:
                                errorParameters = errorElement.getElementsByTagName("metdaemon_debug_params");
                                break;
                            case GET_OPDEBUGPARAMS:
                                errorParameters = errorElement.getElementsByTagName("op_debug_params");
                                break;
                            default:
                                return null;
                        }
                    }
                }
                if (errorParameters == null || errorParameters.getLength() == 0) {
                    return null;
                }

                //the collection element holds the individual parameter elements
                errorParameters = ((Element)errorParameters.item(0)).getElementsByTagName("parameter");

                int numParameters = errorParameters.getLength();

                if (numParameters == 0) {
                    return null;
                }

                for (int j=0; j < numParameters; j++) {
                    Element parameterElement = (Element)errorParameters.item(j);
                    String parameterName = parameterElement.getAttribute("name");
                    String parameterValue = parameterElement.getAttribute("value");

                    Class_Parameter parameter = new Class_Parameter(parameterName, parameterValue);
                    returnVector.add(parameter);
                }

                return returnVector;

            }
        }
        catch (Exception e) {
            return null;
        }
    }

    protected static Vector getJREDebugParametersByErrorID(int id) {
        try {
            return getErrorParametersByErrorID(id, GET_JREDEBUGPARAMS);
        }
        catch (Exception e) {
            return null;
        }
    }

    protected static Vector getDaemonDebugParametersByErrorID(int id) {
        try {
            return getErrorParametersByErrorID(id, GET_DAEMONDEBUGPARAMS);
        }
        catch (Exception e) {
            return null;
        }
    }

    protected static Vector getOpDebugParametersByErrorID(int id) {
        try {
            return getErrorParametersByErrorID(id, GET_OPDEBUGPARAMS);
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns one row per error element, in file order, with the columns id, message, date and
     * dateformat as raw attribute strings; two stored errors give a 2 by 4 array. Nothing is
     * parsed, so a non-numeric id passes through as text. It gives null for an unloadable or empty
     * log.
     */
    protected static String[][] getErrorList() {
        try {
            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return null;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");

                //collect every error element.
                int enlLength = enl.getLength();

                if (enlLength == 0) {
                    return null;
                }

                String[][] returnArray = new String[enlLength][4];

                for (int i=0; i < enlLength; i++) {
                    Element errorElement = (Element)enl.item(i);
                    String errorID = errorElement.getAttribute("id");
                    String errorMessage = errorElement.getAttribute("message");
                    String errorDate = errorElement.getAttribute("date");
                    String errorDateFormat = errorElement.getAttribute("dateformat");
                    returnArray[i][0] = errorID;
                    returnArray[i][1] = errorMessage;
                    returnArray[i][2] = errorDate;
                    returnArray[i][3] = errorDateFormat;
                }
                return returnArray;
            }
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Flattens one parameter collection into rows of name and value. An unknown selector leaves
     * the initial empty Vector, which gives null just like an error with no parameters.
     */
    private static String[][] getDebugParameterList(int id, int list) {
        try {
            Vector buildVector = new Vector();

            switch (list) {
                case GET_JREDEBUGPARAMS:
                    buildVector = getJREDebugParametersByErrorID(id);
                    break;
                case GET_DAEMONDEBUGPARAMS:
                    buildVector = getDaemonDebugParametersByErrorID(id);
                    break;
                case GET_OPDEBUGPARAMS:
                    buildVector = getOpDebugParametersByErrorID(id);
                    break;
            }
            if (buildVector == null) {
                return null;
            }

            int numParams = buildVector.size();
            if (numParams == 0) {
                return null;
            }

            String[][] returnArray = new String[numParams][2];

            for (int i=0; i < numParams; i++) {

                Class_Parameter debugParameter = (Class_Parameter)buildVector.get(i);

                returnArray[i][0] = debugParameter.name;
                // Values come from getAttribute, so an absent value attribute shows up as an empty
                // string.
                returnArray[i][1] = debugParameter.value;

            }
            return returnArray;
        }
        catch (Exception e) {
            return null;
        }
    }

    protected static String[][] getJREDebugParameterList(int id) {
        return getDebugParameterList(id, GET_JREDEBUGPARAMS);
    }

    protected static String[][] getDaemonDebugParameterList(int id) {
        return getDebugParameterList(id, GET_DAEMONDEBUGPARAMS);
    }

    protected static String[][] getOpDebugParameterList(int id) {
        return getDebugParameterList(id, GET_OPDEBUGPARAMS);
    }

    /**
     * Uses the daemon's default language; the two-argument overload does the lookup.
     */
    protected static String getErrorMessageByErrorCode(int errorCode) {
        return getErrorMessageByErrorCode(errorCode, Daemon_SystemManager.defaultDaemonLanguageID);
    }

    /**
     * Returns the numeric ids as Strings in file order and drops non-numeric ones. It gives null
     * for an unloadable or empty log, but an empty Vector when errors exist and none has a numeric
     * id.
     */
    protected static Vector getErrorIDList() {
        try {

            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return null;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");

                //collect the IDs of all error elements.
                int enlLength = enl.getLength();

                if (enlLength == 0) {
                    return null;
                }

                Vector errorIDs = new Vector();

                for (int i=0; i < enlLength; i++) {
                    Element errorElement = (Element)enl.item(i);
                    String errorID = errorElement.getAttribute("id");

                    if (StringUtil.isNumeric(errorID)) {
                        errorIDs.add(errorID);
                    }
                }

                return errorIDs;
            }
        }
        catch (Exception e) {
            return null;
        }
    }

    /**
     * Sends logged errors one at a time and deletes each record whose send succeeded. A
     * maxTransmissions of 0 means no limit, and a positive value caps successful sends only. With
     * a limit of 2 and five pending errors where the first fails, the second and third are sent
     * and the loop returns before trying the fourth. Failed sends stay in the log for a later
     * call. Returns true even when nothing was sent, and false for a negative limit, no ids or an
     * exception.
     */
    protected static synchronized boolean sendExceptionsToSupportServices(int maxTransmissions) {
        try {
            if (maxTransmissions < 0) {
                return false;
            }

            //get list of exception IDs
            Vector errorIDs = getErrorIDList();

            if (errorIDs == null) {
                return false;
            }

            Iterator errorIterator = errorIDs.iterator();
            String errorIDString;
            int errorID;
            boolean transmitSuccessful;

            int numAttempts = 0;

            while (errorIterator.hasNext()) {

                errorIDString = (String)errorIterator.next();
                // getErrorIDList has already dropped non-numeric ids.
                errorID = Integer.parseInt(errorIDString);

                if ((maxTransmissions > 0) && (numAttempts == maxTransmissions)) {
                    //reached maximum number of attempts
                    return true;
                }

                // An error already reported also comes back false here, so it isn't counted and
                // its record isn't removed by this loop.
                transmitSuccessful = sendExceptionToSupportServices(errorID);

                if (transmitSuccessful) {
                    numAttempts = numAttempts + 1;

                    //remove sent exception
                    removeErrorFromErrorlogXML(errorID);
                }
            }

            return true;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Sends the error with the given id in steps: stop if it is already reported, send a header,
     * fetch the id the service gave that header, then send every debug parameter tagged with its
     * class. Returns true only when the header and every parameter went through. A failure in the
     * earlier steps returns false at once, while a failed parameter still lets the rest be sent
     * and then makes the result false.
     */
    public static boolean sendExceptionToSupportServices(int exceptionID) {
        try {
            int ssExceptionID = -1;

            if (exceptionID < 0) {
                return false;
            }

            //get the document
            Document errorsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(Daemon_SystemManager.workingDirectory + "errorlog.xml", true);

            if (errorsDocument == null) {
                return false;
            }
            else {
                //get the root element
                Element rootElement = errorsDocument.getDocumentElement();

                NodeList enl = rootElement.getElementsByTagName("error");

                //search through all error elements looking for the specified error ID.
                int enlLength = enl.getLength();

                if (enlLength == 0) {
                    return false;
                }

                for (int i=0; i < enlLength; i++) {
                    boolean sendSuccessful = true;

                    Element errorElement = (Element)enl.item(i);
                    // Every element is parsed until the match, so a non-numeric id before the
                    // target ends in the catch with false.
                    int errorID = Integer.parseInt(errorElement.getAttribute("id"));

                    //check if this is the error...
                    if (errorID == exceptionID) {

                        //get the exception date string
                        String errorDateString = errorElement.getAttribute("date");

                        //get the exception message
                        String errorMessage = errorElement.getAttribute("message");
                        String stackTrace = errorElement.getAttribute("stacktrace");

                        //check if this exception has been reported already.
                        boolean wasReported = Interface_SupportServices.exceptionReported(errorID, errorDateString);
                        if (wasReported) {
                            //return error reported already
                            return false;
                        }

                        //send a header for this exception to Support Services
                        boolean headerRecorded = Interface_SupportServices.sendExceptionHeader(errorID, errorDateString, errorMessage, stackTrace);

                        if (!headerRecorded) {
                            //failed to record header
                            return false;
                        }

                        //get exceptionID of header
                        ssExceptionID = Interface_SupportServices.getExceptionID(errorID, errorDateString);
                        // Header ids of 0 or below are treated as invalid, and no parameters are
                        // sent.
                        if (ssExceptionID <= 0) {
                            //bad exception ID
                            return false;
                        }

                        //send all debug parameters to Support Services
                        boolean parameterSent;


                        // Collections go out in the order daemon, operational, JRE, which is not
                        // the order in which recordError writes them.
                        NodeList daemonDebugNL = errorElement.getElementsByTagName("metdaemon_debug_params");
                        int numDaemonDebug = daemonDebugNL.getLength();

                        if (numDaemonDebug > 0) {

                            //get the first entry (should only be one)
                            Element debugElement = (Element)daemonDebugNL.item(0);

                            NodeList daemonDebugParamsNL = debugElement.getElementsByTagName("parameter");
                            int numDaemonDebugParams = daemonDebugParamsNL.getLength();

                            for (int j=0; j < numDaemonDebugParams; j++) {
                                Element debugParameterElement = (Element)daemonDebugParamsNL.item(j);
                                String parameterName = debugParameterElement.getAttribute("name");
                                String parameterValue = debugParameterElement.getAttribute("value");

                                parameterSent = Interface_SupportServices.sendDebugParameter(ssExceptionID, 
                                                                                   Constants.SUPPORT_DEBUGCLASS_DAEMON,
                                                                                   parameterName,
                                                                                   parameterValue);

                                if (!parameterSent) {
                                    sendSuccessful = false;
                                }

                            }
                        }


                        NodeList daemonOpNL = errorElement.getElementsByTagName("op_debug_params");
                        int numOpDebug = daemonOpNL.getLength();

                        if (numOpDebug > 0) {
                            //get the first entry (should only be one)
                            Element debugElement = (Element)daemonOpNL.item(0);

                            NodeList opDebugParamsNL = debugElement.getElementsByTagName("parameter");
                            int numOpDebugParams = opDebugParamsNL.getLength();

                            for (int j=0; j < numOpDebugParams; j++) {
                                Element debugParameterElement = (Element)opDebugParamsNL.item(j);
                                String parameterName = debugParameterElement.getAttribute("name");
                                String parameterValue = debugParameterElement.getAttribute("value");

                                parameterSent = Interface_SupportServices.sendDebugParameter(ssExceptionID, 
                                                                                   Constants.SUPPORT_DEBUGCLASS_OPERATIONAL,
                                                                                   parameterName,
                                                                                   parameterValue);

                                if (!parameterSent) {
                                    sendSuccessful = false;
                                }

                            }
                        }



                        NodeList daemonJRENL = errorElement.getElementsByTagName("jre_debug_params");
                        int numJREDebug = daemonJRENL.getLength();

                        if (numJREDebug > 0) {

                            //get the first entry (should only be one)
                            Element debugElement = (Element)daemonJRENL.item(0);

                            NodeList jreDebugParamsNL = debugElement.getElementsByTagName("parameter");
                            int numJREDebugParams = jreDebugParamsNL.getLength();

                            for (int j=0; j < numJREDebugParams; j++) {
                                Element debugParameterElement = (Element)jreDebugParamsNL.item(j);
                                String parameterName = debugParameterElement.getAttribute("name");
                                String parameterValue = debugParameterElement.getAttribute("value");

                                parameterSent = Interface_SupportServices.sendDebugParameter(ssExceptionID, 
                                                                                   Constants.SUPPORT_DEBUGCLASS_JRE,
                                                                                   parameterName,
                                                                                   parameterValue);

                                if (!parameterSent) {
                                    sendSuccessful = false;
                                }

                            }
                        }

                        //if successful, return true;
                        if (sendSuccessful) {
                            return true;
                        }

                    }
                }

                // Reached when no element has the id, or when a matching record had a parameter
                // that failed to send.
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
    }


//returns the daemon phrase number for the given error code.
    protected static int getErrorPhraseNumberByErrorCode(int errorCode) {
        // Maps daemon error codes to phrase numbers for Daemon_LanguageManager. Unknown codes, and
        // any exception, fall back to the same phrase as code 1, and codes 40003 and 60001 share a
        // phrase. A new error code needs its own case here or it gets the fallback phrase.
        try {
            switch (errorCode) {

                case 1:
                    return 126;

                case 2:
                    return 127;

                case 40000:
                    return 117;

                case 40001:
                    return 118;

                case 40002:
                    return 119;

                case 40003:
                    return 120;

                case 40004:
                    return 125;

                case 40005:
                    return 128;

                case 40006:
                    return 130;

                case 40007:
                    return 131;

                case 40008:
                    return 133;

                case 40009:
                    return 134;

                case 40010:
                    return 135;

                case 40011:
                    return 136;

                case 40012:
                    return 137;

                case 40013:
                    return 138;

                case 40014:
                    return 139;

                case 50000:
                    return 123;

                case 50001:
                    return 129;

                case 60000:
                    return 121;

                case 60001:
                    return 120;

                case 60002:
                    return 122;

                case 60003:
                    return 124;

                case 60004:
                    return 148;

                case 60005:
                    return 149;

                default:
                    return 126;
            }
        }
        catch (Exception e) {
            return 126;
        }
    }

//returns the phrase for the given error code in the given language.
    protected static String getErrorMessageByErrorCode(int errorCode, int languageID) {
        // Turns the code into a phrase number and asks Daemon_LanguageManager for that phrase in
        // the given language; null comes back only if the lookup throws.
        try {
            int phraseNum = getErrorPhraseNumberByErrorCode(errorCode);
            return Daemon_LanguageManager.getDaemonPhrase(languageID, phraseNum);
        }
        catch (Exception e) {
            return null;
        }
    }



//internal job






    protected static Class_SubmittedJob buildLatestExceptionTransmitJob(Class_Task task) {
        //TransmitLatestExceptionTask
        try {
            // A null task yields no job.
            if (task == null) {
                return null;
            }

            // A new Runnable for each task, so every submitted job gets its own instance.
            Runnable newTransmitLatestExceptionJob = new Job_TransmitLatestException();


            // The task's submitted job id, task id and start date are carried over unchanged, and
            // the job number comes from getFormattedJobNumber with "SUPPSRV" and the submitted job
            // id.
            return new Class_SubmittedJob(task.submittedJobID,
                                          task.taskID,
                                          Daemon_JobManager.getFormattedJobNumber("SUPPSRV", task.submittedJobID),
                                          task.startExecutionDate,
                                          newTransmitLatestExceptionJob);
        }
        catch (Exception e) {
            // Failures are recorded and give null, so the caller gets no job.
            recordError(e);
            return null;
        }
    }
}
