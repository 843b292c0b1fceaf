/*
 * Exposes daemon and host runtime details and system configuration settings to outside callers as
 * static methods that forward to Daemon_SystemManager. The information getters read static fields
 * of Daemon_SystemManager directly, so every value, the memory figures included, is whatever that
 * class holds at the moment of the call; nothing is computed or cached here. The SMTP relay and
 * originator settings go through a string-keyed parameter store: each setter rejects null or empty
 * input first, then writes under a fixed key that its matching getter reads back with "" as the
 * second argument. The contact, support server and update-policy accessors map one-to-one onto
 * named Daemon_SystemManager getters and setters and return their results unchanged.
 */
package com.solrenor.apps.metdaemon;

//***************************************************************************************************************
public class API_ExternalCallsDaemon
{ 	
    // General System Information Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////////////
    /**Returns the version of the daemon */
    public static String daemonVersionString()
        { return Daemon_SystemManager.productVersion; }

    /**Returns whether or not the daemon is in debug mode
     * @return True if the daemon is in debug mode, false if not
     */
    public static boolean daemonDebugMode()
        { return Daemon_SystemManager.developmentMode; }

    /**Returns the java class path for the system
     * @return Java class path of the system
     */
    public static String javaClassPath()
        { return Daemon_SystemManager.javaClassPath; }

    /**Returns the java class version of the system
     * @return Java class version of the system
     */
    public static String javaClassVersion()
        { return Daemon_SystemManager.javaClassVersion; }

    /**Returns the java home folder
     * @return Java home folder
     */
    public static String javaHome()
        { return Daemon_SystemManager.javaHome; }

    /**Returns the java vendor
     * @return Java vendor
     */
    public static String javaVendor()
        { return Daemon_SystemManager.javaVendor; }

    /**Returns the URL of the java vendor site
     * @return Java vendor URL
     */
    public static String javaVendorURL()
        { return Daemon_SystemManager.javaVendorURL; }

    /**Returns the version of the java VM
     * @return Java VM version
     */
    public static String javaVersion()
        { return Daemon_SystemManager.javaVersion; }

    /**Returns the architecture of the operating system
     * @return Operating system architecture
     */
    public static String OSArch()
        { return Daemon_SystemManager.osArch;  }

    /**Returns the name of the operating system
     * @return Operating system name
     */
    public static String OSName()
        { return Daemon_SystemManager.osName; }

    /**Returns the version of the operating system
     * @return Operating system version
     */
    public static String OSVersion()
        { return Daemon_SystemManager.osVersion; }

    /**Returns the user's home folder
     * @return User's home folder
     */
    public static String userHome()
        { return Daemon_SystemManager.userHome; }

    /**Returns the user's account name
     * @return User's account name
     */
    public static String userAccount()
        { return Daemon_SystemManager.userAccount; }

    /**Returns the line separator for the OS
     * @return Line separator for the OS
     */
    public static String lineSeparator()
        { return Daemon_SystemManager.lineSeparator; }

    /**Returns the path separator for the OS
     * @return Path separator for the OS
     */
    public static String pathSeparator()
        { return Daemon_SystemManager.pathSeparator; }

    /**Returns the file separator for the OS
     * @return File separator for the OS
     */
    public static String fileSeparator()
        { return Daemon_SystemManager.fileSeparator; }

    /**Returns the working directory of the system
     * @return Working directory of the system
     */
    public static String workingDirectory()
        { return Daemon_SystemManager.workingDirectory; }

    /**Returns the amount of free memory on the system
     * @return Free memory on the system
     */
    public static long freeMemory()
        { return Daemon_SystemManager.freeMemory; }

    /**Returns the maximum amount of memory available to the system
     * @return Maximum amount of memory available to the system
     */
    public static long maxMemory()
        { return Daemon_SystemManager.maxMemory; }

    /**Returns the total amount of memory available to the system
     * @return Total amount of memory available to the system
     */
    public static long totalMemory()
        { return Daemon_SystemManager.totalMemory; }

    /**Returns the number of processors available to the system
     * @return Number of processors available to the system
     */
    public static int numProcessors()
        { return Daemon_SystemManager.numProcessors; }




    // General System API Methods
    //////////////////////////////////////////////////////////////////////////////////////////////////////
    /** Sets the UTN SMTP mail relay host
        @param sessionID Session ID making the call
        @param hostName Name of the host that handles SMTP mail
    */
    public static boolean setSMTPRelayHost(String sessionID, String hostName)
    {
        // Null has to be tested before the length check below, because calling length() on null
        // would throw a NullPointerException. Returning false here means a missing host name is
        // reported to the caller as an ordinary failed update, and the stored relay parameter is
        // never touched.
        if (hostName == null)									//Ensure the host name isn't null
            return false;

        // An empty host name is refused without reaching the parameter store, so
        // setSMTPRelayHost(id, "") returns false and getSMTPRelayHost keeps returning whatever was
        // stored before. Only length zero is refused. A string of spaces such as "  " has length
        // 2, so it passes and is stored as given, since no trimming or host-name format check is
        // done here.
        if (hostName.length() == 0)						//Ensure the host name isn't blank
            return false;

        // The key "SMTP_mail_relay" has to match the key that getSMTPRelayHost reads, or a value
        // written here would never be seen through that getter. Once validation passes, the
        // boolean from setSystemParameterValue is returned as is, so the caller's true or false
        // reflects only what the system manager reports for the write.
        return Daemon_SystemManager.setSystemParameterValue("SMTP_mail_relay", hostName); //Register the change in hostname
    } //end setSMTPRelayHost() method ////////////////////////////////////////////////////////////////


    /** Returns the SMTP mail relay host
     * @param sessionID Session ID making the call
     * @return Registered UTN SMTP mail relay host
    */
    public static String getSMTPRelayHost(String sessionID)
        { return Daemon_SystemManager.getSystemParameterValue("SMTP_mail_relay", ""); }


    /** Sets the default UTN SMTP originator
        @param sessionID Session ID making the call
        @param address New default UTN SMTP originator
    */
    public static boolean setDefaultSMTPOriginator(String sessionID, String address)
    {
        // Same order as in setSMTPRelayHost: the null test comes first so the length check below
        // is never reached with null, which would throw a NullPointerException instead of
        // returning false.
        if (address == null)									//Ensure the name isn't null
            return false;

        // A blank originator is refused before any write, so the stored value stays as it was and
        // the caller gets false. No address format is checked: any non-empty string, even "x",
        // passes to the store.
        if (address.length() == 0)						//Ensure the name isn't blank
            return false;

        // The key "SMTP_mail_originator" pairs this setter with getDefaultSMTPOriginator, and both
        // methods have to keep the same spelling for the value to round-trip. The store's own
        // success flag is passed straight back to the caller.
        return Daemon_SystemManager.setSystemParameterValue("SMTP_mail_originator", address); //Change the originator
    } //end setDefaultSMTPOriginator() method ////////////////////////////////////////////////////////



    /** Returns the SMTP mail originator
     * @param sessionID Session ID making the call
     * @return Registered UTN SMTP mail originator
    */
    public static String getDefaultSMTPOriginator(String sessionID)
        { return Daemon_SystemManager.getSystemParameterValue("SMTP_mail_originator", ""); }


    //System Information System Parameters
    //////////////////////////////////
    /** Returns the system administrator's name
        @param sessionID Session ID making the call
        @return System administrator's name
    */
    public static String getSystemAdministratorName(String sessionID)
        { return Daemon_SystemManager.getSystemAdministratorName(); }


    /** Returns the system administrator's email address
     * @param sessionID Session ID making the call
     * @return System administrator's e-mail address
     */
    public static String getSystemAdministratorEMail(String sessionID)
        { return Daemon_SystemManager.getSystemAdministratorEMail(); }


    /** Returns the system administrator's phone number
     * @param sessionID Session ID making the call
     * @return System administrator's phone number
     */
    public static String getSystemAdministratorPhone(String sessionID)
        { return Daemon_SystemManager.getSystemAdministratorPhone(); }


    /** Returns the lab manager's name
     * @param sessionID Session ID making the call
     * @return Lab manager's name
     */
    public static String getLabManagerName(String sessionID)
        { return Daemon_SystemManager.getLabManagerName();}


    /** Returns the lab manager's email address
     * @param sessionID Session ID making the call
     * @return Lab manager's e-mail address
     */
    public static String getLabManagerEMail(String sessionID)
        { return Daemon_SystemManager.getLabManagerEMail(); }


    /** Returns the lab manager's phone number
     * @param sessionID Session ID making the call
     * @return Lab manager's phone number
     */
    public static String getLabManagerPhone(String sessionID)
        { return Daemon_SystemManager.getLabManagerPhone(); }


    /** Returns the name of the installing lab's parent company
     * @param sessionID Session ID making the call
     * @return Installing lab's parent company
     */
    public static String getCompanyName(String sessionID)
        { return Daemon_SystemManager.getCompanyName(); }


    /** Returns the name of the installing lab
     * @param sessionID Session ID making the call
     * @return Installing lab's name
     */
    public static String getLabName(String sessionID)
        { return Daemon_SystemManager.getLabName(); }


    /** Returns the installing lab's mailing address
     * @param sessionID Session ID making the call
     * @return Installing lab's mailing address
     */
    public static String getLabMailingAddress(String sessionID)
        { return Daemon_SystemManager.getLabMailingAddress(); }


    /** Returns the installing lab's phone number
     * @param sessionID Session ID making the call
     * @return Installing lab's phone number
     */
    public static String getLabPhone(String sessionID)
        { return Daemon_SystemManager.getLabPhone(); }


    /** Sets the name of the system administrator
     * @param sessionID Session ID making the call
     * @param newInfo New info for system administrator
     * @return True if successfully changed, false if not
     */
    public static boolean setSystemAdministratorName(String sessionID, String newInfo)
        { return Daemon_SystemManager.setSystemAdministratorName(newInfo); }
                                                 

    /** Sets the email address of the system administrator
     * @param sessionID Session ID making the call
     * @param newInfo New info for system administrator
     * @return True if successfully changed, false if not
     */
    public static boolean setSystemAdministratorEMail(String sessionID, String newInfo)
        { return Daemon_SystemManager.setSystemAdministratorEMail(newInfo); }


    /** Sets the phone number of the system administrator
     * @param sessionID Session ID making the call
     * @param newInfo New info for system administrator
     * @return True if successfully changed, false if not
     */
    public static boolean setSystemAdministratorPhone(String sessionID, String newInfo)
        { return Daemon_SystemManager.setSystemAdministratorPhone(newInfo); }


    /** Sets the name of the lab manager
     * @param sessionID Session ID making the call
     * @param newInfo New name of the lab manager
     * @return True if successfully changed, false if not
     */
    public static boolean setLabManagerName(String sessionID, String newInfo)
        { return Daemon_SystemManager.setLabManagerName(newInfo); }


    /** Sets the email address of the lab manager
     * @param sessionID Session ID making the call
     * @param newInfo New email address of the lab manager
     * @return True if successfully changed, false if not
     */
    public static boolean setLabManagerEMail(String sessionID, String newInfo)
        { return Daemon_SystemManager.setLabManagerEMail(newInfo); }


    /** Sets the phone number of the lab manager
     * @param sessionID Session ID making the call
     * @param newInfo New phone number of the lab manager
     * @return True if successfully changed, false if not
     */
    public static boolean setLabManagerPhone(String sessionID, String newInfo)
        { return Daemon_SystemManager.setLabManagerPhone(newInfo); }


    /** Sets the company name
     * @param sessionID Session ID making the call
     * @param newInfo New company name
     * @return True if successfully changed, false if not
     */
    public static boolean setCompanyName(String sessionID, String newInfo)
        { return Daemon_SystemManager.setCompanyName(newInfo); }


    /** Sets the name of the lab
     * @param sessionID Session ID making the call
     * @param newInfo New name of the lab
     * @return True if successfully changed, false if not
     */
    public static boolean setLabName(String sessionID, String newInfo)
        { return Daemon_SystemManager.setLabName(newInfo); }


    /** Sets the address of the lab
     * @param sessionID Session ID making the call
     * @param newInfo New mailing address of the lab
     * @return True if successfully changed, false if not
     */
    public static boolean setLabMailingAddress(String sessionID, String newInfo)
        { return Daemon_SystemManager.setLabMailingAddress(newInfo); }


    /** Sets the phone number of the lab
     * @param sessionID Session ID making the call
     * @param newInfo New phone number of the lab
     * @return True if successfully changed, false if not
     */
    public static boolean setLabPhone(String sessionID, String newInfo)
        { return Daemon_SystemManager.setLabPhone(newInfo); }


    /** Sets the address of the support server
     * @param sessionID Session ID making the call
     * @param newInfo New address of the support server
     * @return True if successfully changed, false if not
     */
    public static boolean setSupportServerAddress(String sessionID, String newInfo)
        { return Daemon_SystemManager.setSupportServer(newInfo); }


    /** Returns the address of the support server
     * @param sessionID Session ID making the call
     * @return Address of the support server
     */
    public static String getSupportServerAddress(String sessionID)
        { return Daemon_SystemManager.getSupportServer(); }


    /** Returns the status of the parameter to send warnings to the support server
     * @param sessionID Session ID making the call
     * @return True if warnings are being sent to support server, false if not
     */
    public static boolean getSendWarningStatus(String sessionID)
        { return Daemon_SystemManager.getSendWarningStatus(); }


    /** Sets the parameter to send warnings to the support server
     * @param sessionID Session ID making the call
     * @param newInfo True if warnings should be sent to the support server, false if not
     * @return True if successfully changed, false if not
     */
    public static boolean setSendWarningStatus(String sessionID, boolean newInfo)
        { return Daemon_SystemManager.setSendWarningStatus(newInfo); }


    /** Returns the status of the parameter to send errors to the support server
     * @param sessionID Session ID making the call
     * @return True if errors are being sent to support server, false if not
     */
    public static boolean getSendErrorStatus(String sessionID)
        { return Daemon_SystemManager.getSendErrorStatus(); }


    /** Sets the parameter to send errors to the support server
     * @param sessionID Session ID making the call
     * @param newInfo True if errors should be sent to the support server, false if not
     * @return True if successfully changed, false if not
     */
    public static boolean setSendErrorStatus(String sessionID, boolean newInfo)
        { return Daemon_SystemManager.setSendErrorStatus(newInfo); }


    /** Returns the status of the parameter to download updates
     * @param sessionID Session ID making the call
     * @return True if updates should be downloaded, false if not
     */
    public static boolean getDownloadUpdates(String sessionID)
        { return Daemon_SystemManager.getDownloadUpdates(); }


    /** Sets the parameter to download updates
     * @param sessionID Session ID making the call
     * @param newInfo True if updates should be downloaded, false if not
     * @return True if successfully changed, false if not
     */
    public static boolean setDownloadUpdates(String sessionID, boolean newInfo)
        { return Daemon_SystemManager.setDownloadUpdates(newInfo); }


    /** Returns the status of the parameter to install updates
     * @param sessionID Session ID making the call
     * @return True if updates should be installed, false if not
     */
    public static boolean getInstallUpdates(String sessionID)
        { return Daemon_SystemManager.getInstallUpdates(); }


    /** Sets the parameter to install updates
     * @param sessionID Session ID making the call
     * @param newInfo True if updates should be installed, false if not
     * @return True if successfully changed, false if not
     */
    public static boolean setInstallUpdates(String sessionID, boolean newInfo)
        { return Daemon_SystemManager.setInstallUpdates(newInfo); }


    /** Returns the status of the parameter to send usage stats
     * @param sessionID Session ID making the call
     * @return True if usage stats should be sent, false if not
     */
    public static boolean getSendUsageStats(String sessionID)
        { return Daemon_SystemManager.getSendUsageStats(); }


    /** Sets the parameter to send usage stats
     * @param sessionID Session ID making the call
     * @param newInfo True if usage stats should be sent, false if not
     * @return True if successfully changed, false if not
     */
    public static boolean setSendUsageStats(String sessionID, boolean newInfo)
        { return Daemon_SystemManager.setSendUsageStats(newInfo); }



} //end API_ExternalCallsDaemon class
//***************************************************************************************************************
