package com.solrenor.apps.metdaemon;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

/**
*	The Unencrypted HTTP server core functionality is a service built using the <I>Runnable</I> interface so that it may be operated in a separate thread from the rest of the application. The system is designed to take HTTP requests and send them into a different object (implementing <I>Runnable</I>) for processing. This functionality allows the daemon to accept multiple connections, and allows many requests to be handled at the same time.
*/
public class Service_HTTPUnencryptedServer implements Runnable {
	
	
	private static String moduleName = "HTPUSRV"; //Daemon Code used for system logging

	// Define Internal Paramenters

	private int port=0; // TCP/IP Port used for server operations.
	/**
	 * Any value below 1 disables the limit in the accept loop.
	 */
	private int maxConnectionsPerSecond=-1; // Maximum number of connections allowed by the server per second. Used as a rate limit for the system.
	// If it is set to 0 or lower then no rate-limits are imposed on the system.
	
	
	// Define Passed Internal Paramenters
	
	private static int UNENCRYPTED_HTTP_MAXTHREADS; // Max number of concurrent threads allowed to used by the server.
	private static int UNENCRYPTED_HTTP_MINTHREADS; // Minimum number of concurrent threads allowed to used by the server.
	private static int UNENCRYPTED_HTTP_MAXIDLETIME; // Time an idle thread will be maintained before being deleted and its resources reclaimed.
	private static int UNENCRYPTED_HTTP_MAXPENDINGJOBS; // Number of pending jobs for the server to process. Jobs will be added to the queue up to this limit.

	private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING; // Parameter used to indicate the system should use verbose console reporting for troubleshooting and development.
	
	private static String HTTP_USER_DEFAULT_OBJECT; // Default application object/file to load for the data requesting objects.
	
	private static boolean XMLRPC_REQUESTS_ACTIVE; // Parameter indicating if XML merged HTTP server activity should be processed by system.
	
	private static boolean DEBUG_DISABLE_USER_CACHING; // Parameter used to indicate the system should not use caching for user requests.
	private static boolean DEBUG_DISABLE_USER_PARSING; // Parameter used to indicate the system should not use parsing for user requests.
	



	/**
	* Standard class constructor
	* <p>
	* Passed Values:
	*
	* @param port TCP/IP Port used for server operations.
	* @param maxConnectionsPerSecond Maximum number of connections allowed by the server per second. If it is set to 0 or lower then no rate-limits are imposed on the system.
	* @param UNENCRYPTED_HTTP_MAXTHREADS Max number of concurrent threads allowed to used by the server.
	* @param UNENCRYPTED_HTTP_MINTHREADS Minimum number of concurrent threads allowed to used by the server at a time.
	* @param UNENCRYPTED_HTTP_MAXIDLETIME Time an idle thread will be maintained before being deleted and its resources reclaimed.
	* @param UNENCRYPTED_HTTP_MAXPENDINGJOBS Number of pending jobs for the server to process. Jobs will be added to the queue up to this limit.
	* @param HTTP_USER_DEFAULT_OBJECT Default application object/file to load for the data requesting objects.
	* @param XMLRPC_REQUESTS_ACTIVE Parameter indicating if XML merged HTTP server activity should be processed by system.
	* @param DEBUG_DISABLE_USER_CACHING Parameter used to indicate the system should not use caching for user requests.
	* @param DEBUG_DISABLE_USER_PARSING Parameter used to indicate the system should not use parsing for user requests.
	* @param DEBUG_VERBOSE_CONSOLE_REPORTING Parameter used to indicate the system should use verbose console reporting for troubleshooting and development.
	**/
	protected Service_HTTPUnencryptedServer(int port, int maxConnectionsPerSecond, int UNENCRYPTED_HTTP_MAXTHREADS, int UNENCRYPTED_HTTP_MINTHREADS,
											int UNENCRYPTED_HTTP_MAXIDLETIME, int UNENCRYPTED_HTTP_MAXPENDINGJOBS, String HTTP_USER_DEFAULT_OBJECT,
											boolean XMLRPC_REQUESTS_ACTIVE, boolean DEBUG_DISABLE_USER_CACHING, boolean DEBUG_DISABLE_USER_PARSING,
											boolean DEBUG_VERBOSE_CONSOLE_REPORTING) {

		// Set local server variables
		this.port=port;
		
		// Set local server user connection rate limit
		this.maxConnectionsPerSecond = maxConnectionsPerSecond;
		
		// Set local server thread management variables
		Service_HTTPUnencryptedServer.UNENCRYPTED_HTTP_MAXTHREADS=UNENCRYPTED_HTTP_MAXTHREADS;
		// These fields are static, so constructing another server replaces the values that every
		// instance reads in run.
		Service_HTTPUnencryptedServer.UNENCRYPTED_HTTP_MINTHREADS=UNENCRYPTED_HTTP_MINTHREADS;
		Service_HTTPUnencryptedServer.UNENCRYPTED_HTTP_MAXIDLETIME=UNENCRYPTED_HTTP_MAXIDLETIME;
		Service_HTTPUnencryptedServer.UNENCRYPTED_HTTP_MAXPENDINGJOBS=UNENCRYPTED_HTTP_MAXPENDINGJOBS;
		
		Service_HTTPUnencryptedServer.DEBUG_VERBOSE_CONSOLE_REPORTING=DEBUG_VERBOSE_CONSOLE_REPORTING;
		
		Service_HTTPUnencryptedServer.HTTP_USER_DEFAULT_OBJECT=HTTP_USER_DEFAULT_OBJECT;
		
		Service_HTTPUnencryptedServer.XMLRPC_REQUESTS_ACTIVE=XMLRPC_REQUESTS_ACTIVE;

		Service_HTTPUnencryptedServer.DEBUG_DISABLE_USER_CACHING=DEBUG_DISABLE_USER_CACHING;
		Service_HTTPUnencryptedServer.DEBUG_DISABLE_USER_PARSING=DEBUG_DISABLE_USER_PARSING;

	}



	/**
	* Used by <I>Runnable</I> class to preform the main loop. Allows the user program to maintain a non-generating HTTP request data stream independent of the rest of the system.
	**/
	public void run() {
		
		
		// Counts only jobs the pool accepted within the current one-second window, not every
		// connection.
		int numConnections = 0; // Maintains a count of the number of connections the system has made in the current second
		long lastConnectionCountDate = System.currentTimeMillis(); // Date for when this count was last started
		
		// The port is bound before the startup message is logged, so that message appears only
		// once the port is open. The listening socket is closed whenever the loop ends.
		try (ServerSocket server=new ServerSocket(port)) {

			// The below line creates a pool object that manages the number, life, and number of pending jobs for server operations.
			
			Daemon_ServerThreadPool httpUnencryptedServerPool=new Daemon_ServerThreadPool(UNENCRYPTED_HTTP_MAXTHREADS, UNENCRYPTED_HTTP_MINTHREADS, UNENCRYPTED_HTTP_MAXIDLETIME, UNENCRYPTED_HTTP_MAXPENDINGJOBS);
			

			// Log startup
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 9),
					9, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);


			while(true) {
				
				// The window restarts once more than 1000 ms have passed since it began. With a
				// limit of 20, the 21st job in a window waits for the next window.
				if (lastConnectionCountDate < System.currentTimeMillis()-1000) {
					
					// More than a second has passed -- reset the second counter
					numConnections = 0;
					lastConnectionCountDate = System.currentTimeMillis();
					
				}
				
				// Values below 1 mean no limit. At the limit accept is not called, so new clients
				// wait in the socket backlog until the window restarts.
				if ((maxConnectionsPerSecond > 0 && numConnections < maxConnectionsPerSecond) || maxConnectionsPerSecond < 1) {

					Socket socket = server.accept();


					boolean threadStarted = httpUnencryptedServerPool.addJob(new Daemon_HTMLProcessRequest(socket, 
							false, 
							HTTP_USER_DEFAULT_OBJECT, 
							DEBUG_VERBOSE_CONSOLE_REPORTING, 
							XMLRPC_REQUESTS_ACTIVE, 
							DEBUG_DISABLE_USER_CACHING, 
							DEBUG_DISABLE_USER_PARSING,
							false));

					if (!threadStarted) {

						// Connection rejected.

						System.out.println("Job Rejected");

						// No worker owns a socket the pool rejected, so it must be closed here.
						socket.close();

					}

					if (threadStarted) {
						
						// Only jobs the pool took count toward the rate limit.
						numConnections++;
						
					}
					
				}
			}

		} catch(IOException ioe) {

			// An IOException from binding or accepting ends the loop, so the server stops after
			// logging phrase 10.
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 10),
					10, 1, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, false);

		} catch (Exception err) {
			
			// Any other failure also leaves the loop and stops the server.
			Daemon_ErrorHandling.recordError(err);
			
		}

	}




}
