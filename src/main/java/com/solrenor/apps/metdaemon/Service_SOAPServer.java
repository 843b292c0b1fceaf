/*
 * Runs a plain socket listener that gives each accepted connection its own
 * Protocol_SOAPProcessRequest thread, and keeps a static table of named API handler objects for
 * request processing to search. run binds the port first, then registers the handlers, then loops
 * on accept, so the table stays empty until a bind succeeds. getHandler and getMethod both take
 * the first registered entry whose name is a case-insensitive prefix of the requested class name.
 * getMethod then resolves a public method on that object by reflection.
 */
package com.solrenor.apps.metdaemon;

import java.io.IOException;
import java.lang.reflect.Method;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Vector;

public class Service_SOAPServer implements Runnable
{
	private static String moduleName = "SOAPSRV";
	private static int port = 0;
	private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING = false;

	private static String hostName;

	// registered handlers, each paired with the name it is looked up by
	private static Vector handlers = new Vector();

	/**
	 * These fields are static, so the values written here are shared by every instance and read by
	 * the static lookup methods.
	 */
	protected Service_SOAPServer(int port, String hostName, boolean DEBUG_VERBOSE_CONSOLE_REPORTING)
	{
		this.port = port;
		this.DEBUG_VERBOSE_CONSOLE_REPORTING = DEBUG_VERBOSE_CONSOLE_REPORTING;
		this.hostName = hostName;
	}

	public void run()
	{
		// The listening socket is closed whenever run ends.
		// A port already in use makes the bind throw IOException, which is logged below and ends
		// run without serving.
		try (ServerSocket server = new ServerSocket(port))
		{
			//register all handlers
			addHandler("daemon", new API_ExternalCallsDaemon());
			addHandler("database", new API_ExternalCallsDatabase());
			addHandler("error", new API_ExternalCallsError());
			addHandler("misc", new API_ExternalCallsMisc());
			addHandler("report", new API_ExternalCallsReport());
			addHandler("service", new API_ExternalCallsService());
			addHandler("session", new API_ExternalCallsSession());
			// Lookups stop at the first matching entry, so a second call to run appends another
			// set that the earlier objects shadow.
			addHandler("user", new API_ExternalCallsUser());

			// write to log
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 116), 116, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

			// Only an exception ends this loop; an IOException from accept is logged as phrase
			// 114, and the try-with-resources closes the listening socket.
			while(true)
			{
				// get the next request from the socket
				Socket socket = server.accept();

				// process the request from the socket
				Protocol_SOAPProcessRequest handler = new Protocol_SOAPProcessRequest(socket, this.port, handlers, this.hostName, this.DEBUG_VERBOSE_CONSOLE_REPORTING);

				// start a new thread to process the request
				Thread thread = new Thread(handler);
				thread.start();
			}
		}
		catch(IOException ioe)
		{
			// write to log
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 114), 114, 1, "", Daemon_SystemManager.defaultDaemonLanguageID, "", this.moduleName, false);
		}
		catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
		}
	}

	protected static void addHandler(String className, Object newHandler)
	{
		handlers.add(new Class_Handler(className, newHandler));
	}

	protected static Object getHandler(String className)
	{
		try
		{
			if(className == null)
			{
				return null;
			}

			if(className.length() == 0)
			{
				return null;
			}

			int numHandlers = handlers.size();

			if(numHandlers == 0)
			{
				return null;
			}

			// Entries are tried in registration order. For example, "sessionGetInfo" starts with
			// "session" and returns the session handler, while a name matching no prefix returns
			// null.
			for(int i = 0; i < numHandlers; i++)
			{
				Class_Handler handler = (Class_Handler)handlers.get(i);
				if(className.toLowerCase().startsWith(handler.handlerName.toLowerCase()))
				{
					return handler.handler;
				}
			}
			return null;
		}
		catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
			return null;
		}
	}

	protected static Method getMethod(String className, String methodName, Class[] parameters)
	{
		try
		{
			if(className == null)
			{
				return null;
			}

			if(className.length() == 0)
			{
				return null;
			}

			if(methodName == null)
			{
				return null;
			}

			if(methodName.length() == 0)
			{
				return null;
			}

			int numHandlers = handlers.size();

			if(numHandlers == 0)
			{
				return null;
			}

			Object desiredClass=null;
			Class_Handler handler=null;

			for(int i = 0; i < numHandlers; i++)
			{
				handler = (Class_Handler)handlers.get(i);
				if(className.toLowerCase().startsWith(handler.handlerName.toLowerCase()))
				{
					desiredClass = handler.handler;
					break;
				}
			}

			if(desiredClass == null)
			{
				return null;
			}

			String tempMethodName = "";
			// When the method name equals the class name, ignoring case, the handler prefix is cut
			// off: className and methodName "userLogin" with handler "user" give "Login".
			if(methodName.equalsIgnoreCase(className))
			{
				tempMethodName = methodName.substring(handler.handlerName.length());
			}
			else
			{
				tempMethodName = methodName;
			}

			Class handlerClass = desiredClass.getClass();

			// The lookup is case-sensitive and finds only public methods whose parameter types
			// match exactly. A miss returns null without recording anything, while other failures
			// are recorded.
			return handlerClass.getMethod(tempMethodName, parameters);
		}
		catch (NoSuchMethodException err)
		{
			return null;
		}
		catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
			return null;
		}
	}
}
