package com.solrenor.apps.metdaemon;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Telnet Administration server
 * 
 */
public class Daemon_TelnetAdminServer implements Runnable {
	private static String moduleName = "TELASRV";
	private int port = 57;
	private int language = 0;

	/**
	 * class constructor
	 * 
	 * @param port
	 *           int port number to accept connections on
	 * @param language
	 *           language id handed to each request handler
	 */
	protected Daemon_TelnetAdminServer(int port, int language) {
		this.port = port;
		this.language = language;
	}

	/**
	 * "runnable" functions
	 */
	public void run() {
		// accept IP and processes requests
		try {
			// One pool is shared by every connection this server accepts, and it lives for as long
			// as run() does.
			Daemon_ServerThreadPool serverPool = new Daemon_ServerThreadPool(5, // maximum threads in pool
					1, // minimum threads in pool
					5000, // idle thread timeout (ms)
					100); // maximum pending jobs
			// If the port cannot be bound, for example because it is already in use, the
			// IOException skips the loop and is logged as a failure to initialize. The listening
			// socket is closed whenever the loop ends.
			try (ServerSocket server = new ServerSocket(port)) {
				Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 12), // INFO
						12, // activity code
						0, // severity code
						"", // exception information
						Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
				// This loop has no normal exit. Only an IOException from accept() ends it, and
				// then run() returns.
				while (true) {
					// accept connections
					Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 26), // log
							26, // activity code
							0, // severity code
							"", // exception information
							Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
					// This blocks until a client connects. The socket is not closed here; it is
					// passed to the request handler along with the language id.
					Socket socket = server.accept();
					Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 27), // log
							27, // activity code
							0, // severity code
							"", // exception information
							Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
					// process request
					serverPool.addJob(new Daemon_TelnetAdminProcessRequest(socket, language));
				}
			}
			// general IO errors
			catch (IOException ioe) {
				Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 13), // FAILED TO INITIALIZE
						13, // activity code
						1, // severity code
						"", // exception information
						Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, false);
			}
		}
		// catch everything else
		catch (Exception err) {
			// Other exceptions, such as one from building the pool, are recorded, and the server
			// stops.
			Daemon_ErrorHandling.recordError(err);
		}
	}

}
