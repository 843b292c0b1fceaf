package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

/**
 * Entry point: logs the startup banner, starts the system manager, reads its parameters, launches
 * the admin servers as daemon threads and then keeps the main thread alive.
 */
public class METDaemon
{
	private static boolean		developmentMode						= false;		// Marks the build as DEVELOPMENT or PRODUCTION in the startup banner
																					// and is passed on to the system manager.
	private static String		productVersion						= "1.0.8";		// Version information
	private static String		moduleName							= "SYSMAIN";	// For system logging. This ensures that log
	// entries regarding actions from METDaemon are correctly attributed
	private static boolean		TELNET_ADMIN_ACTIVE;								// Configuration parameter for listening on the
	// administrative TELNET port.
	private static boolean		HTTP_ADMIN_ACTIVE;									// Configuration parameter for listening on the
	// admin HTTP port.
	private static int			TELNET_ADMIN_PORT;									// Configuration parameter for administrative
	// TELNET port number.
	private static int			HTTP_ADMIN_PORT;									// Configuration parameter for HTTP admin port number.
	private static int			DAEMON_SLEEP;										// Configuration parameter for how long the daemon
	// should pause between iterations.
	private static boolean		DEBUG_VERBOSE_CONSOLE_REPORTING;
	private static String		HTTP_ADMIN_DEFAULT_OBJECT;
	private static boolean		XMLRPC_REQUESTS_ACTIVE;
	private static boolean		DEBUG_DISABLE_ADMIN_PARSING;						// Configuration parameter for disabling user
																					// parsing in the HTTP admin server.

	public METDaemon()
	{

	}

	public static void main( String[] startupArgs ) throws Exception
	{
		String banner = "METDaemon " + productVersion + "     - ";
		if (developmentMode)
			banner = banner + "DEVELOPMENT";
		else
			banner = banner + "PRODUCTION";
		Daemon_SystemLogger.logMessage(banner, 0, 0, "", 0, "", moduleName, true);
		Daemon_SystemLogger.logMessage("Copyright 2003, Sample Vendor", 0, 0, "", 0, "", moduleName, true);
		Daemon_SystemLogger.logMessage("Portions of this application are covered by additional copyrights.", 0, 0, "", 0, "", moduleName, true);
		Daemon_SystemLogger.logMessage("These copyright notices may be viewed using administrative tools.", 0, 0, "", 0, "", moduleName, true);

		// Runs before any parameter below is read, and before defaultDaemonLanguageID is used by
		// the later log calls.
		Daemon_SystemManager.startup(developmentMode, startupArgs, productVersion);
		// Check to see which system components the system should utilize.

		TELNET_ADMIN_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("TELNET_admin_active", "false"));
		// Bounds passed are 1000 to 10000 ms, and the default of 1000 sits at the lower bound.
		DAEMON_SLEEP = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("DAEMON_sleep", "1000"), 1000, 10000);
		TELNET_ADMIN_PORT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("TELNET_admin_port", "57"), 1, 65535);
		HTTP_ADMIN_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("HTTP_admin_active", "true"));
		HTTP_ADMIN_PORT = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("HTTP_admin_port", "90"), 1, 65535);
		DEBUG_VERBOSE_CONSOLE_REPORTING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_verbose_console_reporting", "false"));
		HTTP_ADMIN_DEFAULT_OBJECT = Daemon_SystemManager.getSystemParameterValue("HTTP_admin_default_object", "admin.mxx");
		DEBUG_DISABLE_ADMIN_PARSING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_disable_user_parsing", "false"));

		/*
		 * The following code launches the administrative servers. Server components are launched as separate daemon threads.
		 */
		if (TELNET_ADMIN_ACTIVE)
		{
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 11)
					+ "[" + TELNET_ADMIN_PORT + "]", 11, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			// A failure to build or start the TELNET server is logged and recorded, but startup
			// goes on to the HTTP server and the modules.
			try
			{
				Thread TelnetAdminRequestServer = new Thread(new Daemon_TelnetAdminServer(TELNET_ADMIN_PORT, Daemon_SystemManager.defaultDaemonLanguageID));
				// Daemon threads do not keep the JVM running, so the endless loop at the end of
				// main is what keeps the process alive.
				TelnetAdminRequestServer.setDaemon(true);
				TelnetAdminRequestServer.start();
			} catch (Exception err)
			{
				Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 13), 13, 1, "",
						Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
				Daemon_ErrorHandling.recordError(err);
			}
		}
		if (HTTP_ADMIN_ACTIVE)
		{
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 25)
					+ "[" + HTTP_ADMIN_PORT + "]", 25, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			// As with TELNET, a failure here is logged and recorded without stopping the rest of
			// startup.
			try
			{
				Thread HTTPAdminRequestServer = new Thread(new Daemon_HTTPAdminServer(HTTP_ADMIN_PORT, Daemon_SystemManager.defaultDaemonLanguageID, HTTP_ADMIN_DEFAULT_OBJECT, DEBUG_VERBOSE_CONSOLE_REPORTING, true, DEBUG_DISABLE_ADMIN_PARSING));
				HTTPAdminRequestServer.setDaemon(true);
				HTTPAdminRequestServer.start();
			} catch (Exception err)
			{
				Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 32), 32, 1, "",
						Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
				Daemon_ErrorHandling.recordError(err);
			}
		}
		/*
		 * After setting up the servers, start any specially configured modules.
		 */
		Daemon_ServiceManager.startModules();

		Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 80), 80, 0, "",
				Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

		// Keeps the only non-daemon thread alive. The loop ends only through System.exit in
		// shutdown(), or when an InterruptedException from sleep propagates out of main.
		while (true)
		{
			// Keeps each pause at one second or more.
			if (DAEMON_SLEEP < 1000)
				DAEMON_SLEEP = 1000;
			Thread.sleep(DAEMON_SLEEP);
			Thread.yield();
		}
	} // MAIN

	/*****************************************************************************************
	 * Shuts down the system.
	 *****************************************************************************************/
	public static void shutdown()
	{
		// Ends the JVM, and with it every daemon server thread started in main.
		System.exit(0);
	} // SHUTDOWN

} // METDaemon
