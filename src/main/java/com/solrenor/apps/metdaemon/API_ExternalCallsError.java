/*
 * Gives external callers read access to the daemon's logged errors and their three debug parameter
 * sets, plus removal of one entry, all by forwarding to Daemon_ErrorHandling. Array results never
 * come back null. The count methods report a null parameter set as -1.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class API_ExternalCallsError {

    public static int getNumErrors(String sessionID) {
        return Daemon_ErrorHandling.getNumLoggedErrors();
    }

    /**
     * A null list becomes a zero-row String[0][0], so callers can iterate without a null check.
     */
    public static String[][] getErrorList(String sessionID) {
        String[][] returnString = Daemon_ErrorHandling.getErrorList();
        if (returnString != null) {
            return returnString;
        } else {
            returnString = new String[0][0];
            return returnString;
        }
    }

    /**
     * Forwards to the manager's error-log XML removal and returns its success flag as is.
     */
    public static boolean removeErrorFromErrorLog(String sessionID, int errorID) {
        return Daemon_ErrorHandling.removeErrorFromErrorlogXML(errorID);
    }

    /**
     * Unlike the list methods, these per-ID String getters pass a null result straight through to
     * the caller.
     */
    public static String getErrorMessageByErrorID(String sessionID, int id) {
        return Daemon_ErrorHandling.getErrorMessageByErrorID(id);
    }

    public static String getStackTraceByErrorID(String sessionID, int id) {
        return Daemon_ErrorHandling.getStackTraceByErrorID(id);
    }

    public static String getErrorDateByErrorID(String sessionID, int id) {
        return Daemon_ErrorHandling.getErrorDateByErrorID(id);
    }

    public static String getErrorDateFormatByErrorID(String sessionID, int id) {
        return Daemon_ErrorHandling.getErrorDateFormatByErrorID(id);
    }

    /**
     * Returns -1 when the parameter vector is null and its size otherwise, so -1 and 0 stay
     * distinct: 0 means a vector came back empty. The daemon and op counts below follow the same
     * rule.
     */
    public static int getNumJREDebugParameters(String sessionID, int id) {
        Vector debugParams = Daemon_ErrorHandling.getJREDebugParametersByErrorID(id);
        if (debugParams == null) {
            return -1;
        } else {
            return debugParams.size();
        }
    }

    public static int getNumDaemonDebugParameters(String sessionID, int id) {
        Vector debugParams = Daemon_ErrorHandling.getDaemonDebugParametersByErrorID(id);
        if (debugParams == null) {
            return -1;
        } else {
            return debugParams.size();
        }
    }

    public static int getNumOpDebugParameters(String sessionID, int id) {
        Vector debugParams = Daemon_ErrorHandling.getOpDebugParametersByErrorID(id);
        if (debugParams == null) {
            return -1;
        } else {
            return debugParams.size();
        }
    }

    /**
     * Uses the same empty-array fallback as getErrorList, so a null here shows up as zero rows
     * while the matching count method gives -1.
     */
    public static String[][] getJREDebugParameterList(String sessionID, int id) {
        String[][] returnString = Daemon_ErrorHandling.getJREDebugParameterList(id);
        if (returnString != null) {
            return returnString;
        } else {
            returnString = new String[0][0];
            return returnString;
        }
    }

    public static String[][] getDaemonDebugParameterList(String sessionID, int id) {
        String[][] returnString = Daemon_ErrorHandling.getDaemonDebugParameterList(id);
        if (returnString != null) {
            return returnString;
        } else {
            returnString = new String[0][0];
            return returnString;
        }
    }

    public static String[][] getOpDebugParameterList(String sessionID, int id) {
        String[][] returnString = Daemon_ErrorHandling.getOpDebugParameterList(id);
        if (returnString != null) {
            return returnString;
        } else {
            returnString = new String[0][0];
            return returnString;
        }
    }

    /**
     * Falls back to a single space rather than the empty string used elsewhere, so a caller
     * testing for an empty result never sees one from this method.
     */
    public static String getErrorMessageByErrorCode(String sessionID, int errorCode) {
        String returnString = Daemon_ErrorHandling.getErrorMessageByErrorCode(errorCode);
        if (returnString != null) {
            return returnString;
        } else {
            return " ";
        }

    }

}
