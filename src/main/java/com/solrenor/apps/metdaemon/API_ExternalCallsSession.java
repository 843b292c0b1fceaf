/*
 * Static facade over Daemon_SessionManager for creating sessions, authenticating them and reading
 * or changing per-session values. The methods that fetch a Class_Session turn a missing session
 * into a default ("", 0 or false), record any exception through Daemon_ErrorHandling and return
 * the same default. The other methods call the manager directly, with no handling of their own.
 */
package com.solrenor.apps.metdaemon;

public class API_ExternalCallsSession
{
  public static String createNewSession()
  { return Daemon_SessionManager.createNewSession(); }

  public static String getSessionHome(String sessionID)
  {
    try
    {
      Class_Session session = Daemon_SessionManager.getSessionBySessionID(sessionID);
      // An unknown session ID gives an empty string instead of null.
      if (session == null) return "";
      return session.sessionHome;
    } catch (Exception err) { Daemon_ErrorHandling.recordError(err); return ""; }
  }

  public static int getZOrder(String sessionID)
  {
    try
    {
      Class_Session session = Daemon_SessionManager.getSessionBySessionID(sessionID);
      // 0 is returned both for an unknown session and after an exception.
      if (session == null) return 0;
      return session.zOrder;
    } catch (Exception err) { Daemon_ErrorHandling.recordError(err); return 0; }
  }

  public static boolean authenticate(String sessionID,String username,String password)
  {
    try
    {
      Class_Session session = Daemon_SessionManager.getSessionBySessionID(sessionID);
      // Authentication is tried only when the session exists, and sessionAuthenticate receives
      // that session object instead of its ID.
      if (session == null) return false;
      return Daemon_SessionManager.sessionAuthenticate(username, password, session);
    } catch (Exception err) { Daemon_ErrorHandling.recordError(err); return false; }
  }

  public static String getLastAuthenticationError(String sessionID)
  { return Daemon_SessionManager.getLastSessionAuthenticationError(sessionID); }

  public static String getLastGeneralError(String sessionID)
  { return Daemon_SessionManager.getLastSessionGeneralError(sessionID); }

  public static int getLanguageIDBySessionID(String sessionID)
  { return Daemon_SessionManager.getLanguageIDBySessionID(sessionID); }

  public static boolean setLanguageIDBySessionID(String sessionID, int newLanguageID)
  { return Daemon_SessionManager.setLanguageIDBySessionID(sessionID, newLanguageID); }

  /**
   * This is the one instance method in the class, so callers need an API_ExternalCallsSession
   * object to reach it.
   */
  public void touchSession(String sessionID)
  { Daemon_SessionManager.touchSession(sessionID); }
}
