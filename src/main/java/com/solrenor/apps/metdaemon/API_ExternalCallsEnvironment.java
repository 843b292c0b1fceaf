/*
 * Static pass-throughs let external callers list environments, find the default environment or a
 * session's environment, and fetch localized phrases and language lists. Session lookups and
 * phrase lookups go to separate managers, and a phrase can be requested by environment and
 * language ID or by session ID alone.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class API_ExternalCallsEnvironment {

    public static Vector getAllEnvironmentNames() {
        return Manager_EnvironmentManager.getAllEnvironmentNames();
    }

    public static String getDefaultSystemEnvironmentName() {
        return Manager_EnvironmentManager.getDefaultSystemEnvironmentName();
    }

    public static String getEnvironmentNameBySessionID(String sessionID) {
        return Daemon_SessionManager.getEnvironmentNameBySessionID(sessionID);
    }

    public static String getPhraseByEnvironmentByLanguage(String environmentName, int languageID, int phraseID) {
        return Daemon_LanguageManager.getPhraseByEnvironmentByLanguage(environmentName, languageID, phraseID);
    }

    public static String getPhraseBySession(String sessionID, int phrase) {
        return Daemon_LanguageManager.getPhraseBySession(sessionID, phrase);
    }

    public static String[] getLanguagesByEnvironment(String environmentName) {
        return Daemon_LanguageManager.getLanguagesByEnvironment(environmentName);
    }

}
