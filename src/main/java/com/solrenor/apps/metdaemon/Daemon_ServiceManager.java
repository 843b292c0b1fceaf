/*
 * Reads the daemon's system parameters into static settings and then starts each enabled network
 * service (unencrypted HTTP, XMLRPC, telnet, SOAP) on its own thread, after first starting the
 * email notification service. startModules is the only writer of the static settings, so the
 * listeners see only what it parsed. The remaining methods route a numeric service ID, or a task's
 * type, to the email notification service. ID 0 is the only value mapped: negative IDs are
 * rejected early, and other IDs fall through to false or null. Exceptions are passed to
 * Daemon_ErrorHandling.recordError and turned into a false or null result instead of being
 * rethrown.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

/*
 *
 * Manages all of the auxiliary MetDB service modules, such as the HTTP, XMLRPC,
 * telnet and SOAP services.
 *
 */
public class Daemon_ServiceManager {
    //the module name
    private static String moduleName = "SRVCMAN";
    
    //verbose console output (for debugging)
    private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING = false;
    
    /**
     * These three switches keep their false initialisers only until startModules overwrites them
     * from the system parameters. After that they decide which listener threads get created.
     */
    private static boolean UNENCRYPTED_HTTP_REQUESTS_ACTIVE = false; //if true, then the server starts up UNENCRYPTED_HTTP_REQUEST_PORT listener
    private static boolean XMLRPC_REQUESTS_ACTIVE = false; //if true, then the server starts up XMLRPC server
    private static boolean TELNET_REQUESTS_ACTIVE = false; //if true, then the server starts up TELNET server
    /**
     * Ports and limits below have no initialiser and are zero until startModules runs. Each one is
     * filled through parseIntWithRange with the bounds shown in that method.
     */
    private static int UNENCRYPTED_HTTP_REQUEST_PORT;
    private static int UNENCRYPTED_HTTP_MAXCONNECTIONSPERSECOND;
    private static int UNENCRYPTED_XMLRPC_REQUEST_PORT;
    private static int TELNET_REQUEST_PORT;
    
    
    //The SOAP server information
    private static boolean UNENCRYPTED_SOAP_REQUESTS_ACTIVE = false;
    private static int UNENCRYPTED_SOAP_REQUEST_PORT;
    /**
     * An empty value, which is the parameter default, means the SOAP server is given
     * Daemon_SystemManager.hostName instead. Any non-empty value replaces it.
     */
    private static String UNENCRYPTED_SOAP_HOSTNAME;
    
    //HTTP server settings
    private static int UNENCRYPTED_HTTP_MAXTHREADS;
    /**
     * The thread, idle-time and pending-job settings are used only as constructor arguments for
     * Service_HTTPUnencryptedServer.
     */
    private static int UNENCRYPTED_HTTP_MINTHREADS;
    private static int UNENCRYPTED_HTTP_MAXIDLETIME;
    private static int UNENCRYPTED_HTTP_MAXPENDINGJOBS;
    
    //HTTP user default object
    private static String HTTP_USER_DEFAULT_OBJECT;
    
    //special debugging variables
    private static boolean DEBUG_DISABLE_USER_CACHING = false;
    /**
     * Filled from the parameter key "DEBUG_disable_admin_parsing" and passed only to the HTTP
     * server.
     */
    private static boolean DEBUG_DISABLE_USER_PARSING = false;
    
    //The amount of time the XMLRPC server sleeps
    private static int XMLRPC_SLEEP;
    
   
    
    
    
    // reads in basic parameters and starts the desired modules
    protected static void startModules() {
        // All parameter reads share one try block. If any read or parse throws, the error is
        // recorded and the method returns before any service starts, including email notification.
        try {
            
            //read in the system variables
            DEBUG_VERBOSE_CONSOLE_REPORTING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_verbose_console_reporting","false"));
	    
            // Every boolean setting is read as a parameter string with a default and converted by
            // StringUtil.getTrueFalse.
            UNENCRYPTED_HTTP_REQUESTS_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_HTTP_requests_active","false"));
	    // Unlike the other service switches, XMLRPC defaults to "true", so it starts unless the
	    // parameter says otherwise. The same flag is also handed to the HTTP server.
	    XMLRPC_REQUESTS_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_XMLRPC_requests_active","true"));
	    TELNET_REQUESTS_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_TELNET_requests_active","false"));
	    
            // Numeric settings pass a default string plus lower and upper bounds to
            // parseIntWithRange. For example, an unset HTTP port uses "80", checked against 1 to
            // 65535.
            UNENCRYPTED_HTTP_REQUEST_PORT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_HTTP_request_port","80"),1,65535);
            // The connections-per-second bound starts at 0, unlike the port bounds, which start at
            // 1.
            UNENCRYPTED_HTTP_MAXCONNECTIONSPERSECOND = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_HTTP_maxconnectionspersecond","50"),0,20000);
	    // The XMLRPC port has its own default of "60", separate from the HTTP port.
	    UNENCRYPTED_XMLRPC_REQUEST_PORT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_XMLRPC_request_port","60"),1,65535);
	    
            // The telnet port is read from a key with the UNENCRYPTED_ prefix, even though the
            // field name has none.
            TELNET_REQUEST_PORT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_TELNET_request_port","87"),1,65535);
	        
            
            UNENCRYPTED_SOAP_REQUESTS_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_SOAP_requests_active","false"));
            // The SOAP port defaults to "8080", while SOAP itself stays off unless
            // UNENCRYPTED_SOAP_requests_active is set.
            UNENCRYPTED_SOAP_REQUEST_PORT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_SOAP_request_port","8080"),1,65535);
	    
            //SOAP hostname override, used in place of the server's hostname when set
            UNENCRYPTED_SOAP_HOSTNAME = Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_SOAP_hostname_override","");
            
            //MAXTHREADS
            UNENCRYPTED_HTTP_MAXTHREADS = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_HTTP_maxthreads","20"),2,1000);
            
            //MINTHREADS
            UNENCRYPTED_HTTP_MINTHREADS = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_HTTP_minthreads","5"),1,900);
            
            //MAXIDLETIME is the maximum idle time of the http server
            UNENCRYPTED_HTTP_MAXIDLETIME = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_HTTP_maxidletime","1000"),10,20000);
            
            //MAXPENDINGJOBS
            UNENCRYPTED_HTTP_MAXPENDINGJOBS = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_HTTP_maxpendingjobs","5"),2,100);
            
            //HTTP default user object
            HTTP_USER_DEFAULT_OBJECT = Daemon_SystemManager.getSystemParameterValue("HTTP_user_default_object","login.mxx");
            
            //disables the caching of user data
            DEBUG_DISABLE_USER_CACHING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_disable_user_caching","false"));
            
            //disables the parsing of user data
            DEBUG_DISABLE_USER_PARSING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_disable_admin_parsing","false"));
            
            //XMLRPC server's internal sleep
            XMLRPC_SLEEP = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("UNENCRYPTED_XMLRPC_sleep","1000"),1000,10000);
            
        } catch (Exception err) {
            // Returning here keeps services from starting with a partly filled set of settings.
            Daemon_ErrorHandling.recordError(err);
            return;
        }
        
        //startup the jobs
        Service_EMailNotification.startup();
        
       
        //unencrypted http server
        if (UNENCRYPTED_HTTP_REQUESTS_ACTIVE) {
            // Each service has its own try block, so a failure starting one is logged and recorded
            // and the next service is still attempted.
            try {
                //log message
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,7) + "[" + UNENCRYPTED_HTTP_REQUEST_PORT + "]",7,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                // The HTTP server gets nearly all the parsed settings, including the XMLRPC switch
                // and all three debug flags.
                Thread HTTPUnencryptedServer = new Thread(new Service_HTTPUnencryptedServer(UNENCRYPTED_HTTP_REQUEST_PORT,UNENCRYPTED_HTTP_MAXCONNECTIONSPERSECOND,UNENCRYPTED_HTTP_MAXTHREADS,UNENCRYPTED_HTTP_MINTHREADS,UNENCRYPTED_HTTP_MAXIDLETIME,UNENCRYPTED_HTTP_MAXPENDINGJOBS,HTTP_USER_DEFAULT_OBJECT,XMLRPC_REQUESTS_ACTIVE,DEBUG_DISABLE_USER_CACHING,DEBUG_DISABLE_USER_PARSING,DEBUG_VERBOSE_CONSOLE_REPORTING));
                // As a daemon thread, the HTTP listener does not keep the JVM alive by itself. The
                // telnet thread is marked the same way.
                HTTPUnencryptedServer.setDaemon(true);
                HTTPUnencryptedServer.start();
                
            } catch (Exception err) {
                //error logging
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,10),10,1,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                // The startup phrase is logged before construction, so a failed start leaves both
                // the startup message and error phrase 10 in the log.
                Daemon_ErrorHandling.recordError(err);
            }
        }
        
      
        //xmlrpc
        if (XMLRPC_REQUESTS_ACTIVE) {
            try {
                //log message
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,14) + "[" + UNENCRYPTED_XMLRPC_REQUEST_PORT + "]",14,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                
		//start up the thread
		Thread XMLRPCRequestServer = new Thread(new Service_XMLRPCServer(UNENCRYPTED_XMLRPC_REQUEST_PORT,DEBUG_VERBOSE_CONSOLE_REPORTING,XMLRPC_SLEEP));
                // No setDaemon call is made here, so this thread inherits the daemon status of the
                // thread running startModules. The SOAP thread is handled the same way.
                XMLRPCRequestServer.start();
            } catch (Exception err) {
                //error logging
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,16),16,1,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                Daemon_ErrorHandling.recordError(err);
            }
        }
        
       
        //telnet
        if (TELNET_REQUESTS_ACTIVE) {
            try {
                //log message
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,19) + "[" + TELNET_REQUEST_PORT + "]",19,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                // Only the port is passed to the telnet server, none of the debug or sleep
                // settings.
                Thread TelnetRequestServer = new Thread(new Service_TelnetServer(TELNET_REQUEST_PORT));
                TelnetRequestServer.setDaemon(true);
                TelnetRequestServer.start();
            } catch (Exception err) {
                //error logging
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,18),18,1,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                Daemon_ErrorHandling.recordError(err);
            }
        }
        
        
        //unencrypted soap server
        if (UNENCRYPTED_SOAP_REQUESTS_ACTIVE) {
            try {
                //log message
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,115) + "[" + UNENCRYPTED_SOAP_REQUEST_PORT + "]",115,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                
                //determine what the hostname is
                String SOAPHost = Daemon_SystemManager.hostName;
                // The override is chosen only when it is non-empty. With the default "" the host
                // stays Daemon_SystemManager.hostName.
                if (UNENCRYPTED_SOAP_HOSTNAME.length() > 0) {
                    SOAPHost = UNENCRYPTED_SOAP_HOSTNAME;
                }
                //startup the thread
                Thread SOAPRequestServer = new Thread(new Service_SOAPServer(UNENCRYPTED_SOAP_REQUEST_PORT,SOAPHost,DEBUG_VERBOSE_CONSOLE_REPORTING));
                // The resolved SOAPHost, not the raw override, is what reaches Service_SOAPServer.
                SOAPRequestServer.start();
            } catch (Exception err) {
                //error logging
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,114),114,1,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
                Daemon_ErrorHandling.recordError(err);
            }
        }
        
    }
    
    
    
    
    // activates a service
    protected static boolean activate(int programID) {
        try {
            // Negative IDs return false before anything is logged.
            if (programID < 0) {
                return false;
            }
            
            //build description and determine who should try starting the program
            String programDescription = getServiceNameByServiceID(programID);
            boolean programStatus = false;
            
            //log
            Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,109) + " [" + programDescription + "]",109,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
            
            //activate (0 = email notification)
            switch (programID) {
                // Returns whatever Service_EMailNotification.activate reports, which then selects
                // the success or failure log phrase.
                case 0:
                    programStatus = Service_EMailNotification.activate();
                    break;
            }
            
            //log
            if (programStatus) {
                // Phrases 111 and 112 are shared with deactivate. Only the earlier 109 or 110
                // message tells the two operations apart.
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,111)+ " [" + programDescription + "]",111,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
            } else {
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,112) + " [" + programDescription + "]",112,4,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
            }
            return programStatus;
        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
            // An exception, including one thrown while logging, is reported to callers as a failed
            // activation.
            return false;
        }
    }
    
    
    
    // deactivates a service
    protected static boolean deactivate(int programID) {
        try {
            // The same guard as activate: negative IDs return false without logging.
            if (programID < 0) {
                return false;
            }
            
            //build description and determine who should try stopping the program
            String programDescription = getServiceNameByServiceID(programID);
            boolean programStatus = false;
            
            //log
            Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,110) + " [" + programDescription + "]",110,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
            
            //deactivate (0 = email notification)
            switch (programID) {
                case 0:
                    // Returns whatever Service_EMailNotification.deactivate reports. Other
                    // non-negative IDs leave programStatus false.
                    programStatus = Service_EMailNotification.deactivate();
                    break;
            }
            
            //log
            if (programStatus) {
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,111) + " [" + programDescription + "]",111,0,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
            } else {
                // The failure branch passes 4 as the third logging argument, where the success
                // branch passes 0.
                Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,112)+ " [" + programDescription + "]",112,4,"",Daemon_SystemManager.defaultDaemonLanguageID,"",moduleName,true);
            }
            return programStatus;
        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
            // Exceptions are reported as a failed deactivation.
            return false;
        }
    }
    
    
    
   
    
    
    // returns the service's name based on the service id
    protected static String getServiceNameByServiceID(int serviceID) {
        try {
            // Both negative and unmapped IDs return null, so callers cannot tell the two cases
            // apart.
            if (serviceID < 0) {
                return null;
            }
	    
            switch (serviceID) {
                case 0:
                    // The name is looked up in the daemon's default language, not a per-user
                    // language.
                    return Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID,107);
                default:
                    return null;
            }
        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
            return null;
        }
    }
    
    
    // gets the status of a service
    protected static boolean getActiveStatus(int serviceID) {
        // The status is read live from the service on each call rather than cached here.
        try {
            if (serviceID < 0) {
                return false;
            }
            
            //grab the status
            switch (serviceID) {
                case 0:
                    // For ID 0 the result is the email service's own status. Unknown IDs return
                    // false, the same answer as an inactive service.
                    return Service_EMailNotification.getStatus();
                    
                default:
                    return false;
            }
        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
            return false;
        }
    }
    
    
    
    // submits a task based on what the task is
    protected Class_SubmittedJob submitTask(Class_Task submitTask) {
        // This is the only instance method, so it needs an object, unlike the static members. A
        // null task throws NullPointerException when taskType is read; that is caught here and
        // returned as null.
        try {
            switch (submitTask.taskType) {
                case 0:
                    // Task type 0 is built into a job by the email notification service. Every
                    // other type returns null, the same result as a failure.
                    return Service_EMailNotification.buildJob(submitTask);
                    
                default:
                    return null;
            }
        } catch (Exception err) {
            Daemon_ErrorHandling.recordError(err);
            return null;
        }
    }
    
}
