package com.solrenor.apps.metdaemon;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Listens on the configured port and serves each accepted connection on its own
 * Protocol_TelnetProcessRequest thread.
 */
public class Service_TelnetServer implements Runnable
{
	private static String moduleName = "TLNTSRV";
	private int port = 0;

	protected Service_TelnetServer(int port)
	{
		this.port = port;
	}

	public void run()
	{
		// The listening socket is closed whenever the loop ends.
		try (ServerSocket server = new ServerSocket(port))
		{

			// write to log
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 29), 29, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", this.moduleName, true);

			while(true)
			{
				// Logged before each accept, so there is one message per wait for a client.
				Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 30), 30, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", this.moduleName, true);

				// get the next request from the socket
				Socket socket = server.accept();

				// write to log
				Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 31), 31, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", this.moduleName, false);

				// process the request from the socket
				Protocol_TelnetProcessRequest handler = new Protocol_TelnetProcessRequest(socket);

				// start a new thread to process the request
				Thread thread = new Thread(handler);
				thread.start();
			}
		}
		catch(IOException ioe)
		{
			// write to log
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 18), 18, 1, "", Daemon_SystemManager.defaultDaemonLanguageID, "", this.moduleName, false);
		}
		catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
		}
	}
}
