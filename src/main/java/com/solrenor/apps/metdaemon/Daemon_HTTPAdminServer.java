package com.solrenor.apps.metdaemon;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This class will establish the HTTP Admin listening server on the port specified in the settings.
 * 
 **/
public class Daemon_HTTPAdminServer implements Runnable {
	
	/**
	 * A short name by which phrases spoken by the HTTP Admin server are identified.
	 **/	
	private static String moduleName = "HTPASRV";
	
	/**
	 * The local port that our HTTP Admin server listens on.
	 **/		
	protected int port = 90;
	
	/**
	 * The language in which messages genereted by the HTTP Admin server are spoken.
	 **/		
	private int language = 0;

	/**
	 * If this is set to TRUE, we report all logfiles to the console (for debugging purposes).
	 **/
	private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING;
	private static String HTTP_ADMIN_DEFAULT_OBJECT;
	private static boolean XMLRPC_REQUESTS_ACTIVE;
	private static boolean DEBUG_DISABLE_ADMIN_PARSING;

	/**
	 * Creates a Daemon_HTTPAdminServer object on the specified port and with the specified default language.
	 * 
	 * @param		int				port					port to listen on
	 * @param		int				language				default language for the server object
	 **/	
	protected Daemon_HTTPAdminServer(int port, int language, String HTTP_ADMIN_DEFAULT_OBJECT, boolean DEBUG_VERBOSE_CONSOLE_REPORTING, boolean XMLRPC_REQUESTS_ACTIVE, boolean DEBUG_DISABLE_ADMIN_PARSING) {
		// Being static, these four settings are shared by every instance, and each construction
		// overwrites the values of any earlier one.
		this.port = port;
		this.language = language;
		this.HTTP_ADMIN_DEFAULT_OBJECT = HTTP_ADMIN_DEFAULT_OBJECT;
		this.DEBUG_VERBOSE_CONSOLE_REPORTING = DEBUG_VERBOSE_CONSOLE_REPORTING;
		this.XMLRPC_REQUESTS_ACTIVE = XMLRPC_REQUESTS_ACTIVE;
		this.DEBUG_DISABLE_ADMIN_PARSING = DEBUG_DISABLE_ADMIN_PARSING;
	}
	
	/**
	 * The workhorse of the object, loops forever in a listening state, receiving connections and then handing them to the connection processor to deal with.
	 * This is accomplished by spawning a Thread object that will handle the connection, ensuring that the loop is never forced to wait around for connection manipulation.
	 * 
	 **/
	public void run() {
		// Any IOException, from binding the port or from accept(), ends run() and with it the
		// listener; only phrase 32 is logged.
		try
		{
			int thePoolSize = 2;
   		//	 Start our ServerThreadPool
			Daemon_ServerThreadPool myThreadPool = new Daemon_ServerThreadPool(thePoolSize, 1, 5000, 1);	

			//	We begin listening on it for connections.
			ServerSocket server=new ServerSocket(this.port);
			// Phrase 33 is logged only after the port is bound, so its presence shows the socket
			// is listening.
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 33), 33, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			
			//	When we get a connection on our server socket (we enter listening 
			//	state by invoking the accept() method), we will establish an I/O
			//	socket, which will serve our connection, while putting the server
			//	socket back into listening state.
			while (true)
			{
			
				//	This socket declaration will not continue until a connection
				//	is received.
				Socket socket = server.accept();
				
				//	Now that we have a connection, we process it on a new thread.
				final Daemon_HTMLProcessRequest connection = new Daemon_HTMLProcessRequest(socket, true, HTTP_ADMIN_DEFAULT_OBJECT, DEBUG_VERBOSE_CONSOLE_REPORTING, XMLRPC_REQUESTS_ACTIVE, true, true, DEBUG_DISABLE_ADMIN_PARSING);
				// Each connection gets its own thread, so the loop returns to accept() without
				// waiting for the request to be handled.
				final Thread thread = new Thread(connection);
				thread.start();

			}
	
		}
		catch (IOException ioe)
		{	
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 32), 32, 1, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, false);
		}
		catch (Exception err) {
			// Any other exception is recorded and also ends the listening loop.
			Daemon_ErrorHandling.recordError(err);
		}

		
	} // run()
		
} // class HTTPAdminServer
