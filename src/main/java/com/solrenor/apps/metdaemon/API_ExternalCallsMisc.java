/*
 * Exposes the daemon's random-string generator to external callers.
 */
package com.solrenor.apps.metdaemon;

public class API_ExternalCallsMisc {

    public static String getRandomString(int length) {
        return Daemon_Common.getRandomString(length);
    }

}
