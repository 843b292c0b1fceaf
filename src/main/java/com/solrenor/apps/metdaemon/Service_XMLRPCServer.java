/*
 * Starts an Apache XML-RPC WebServer on the configured port with fourteen named API handlers. It
 * also fills a second, static XmlRpcServer with the same fourteen names, so that XML-RPC requests
 * arriving as strings can be executed without the network listener. run registers the web server's
 * handlers, calls initialize for the static registry, turns on library debugging when verbose
 * reporting is set, starts the server, then keeps its own thread alive in a sleep loop.
 * XMLRPCProcessRequest depends on initialize having run, because before that the static server has
 * no handlers.
 */
package com.solrenor.apps.metdaemon;

import java.io.ByteArrayInputStream;

import org.apache.xmlrpc.WebServer;
import org.apache.xmlrpc.XmlRpc;
import org.apache.xmlrpc.XmlRpcServer;

public class Service_XMLRPCServer implements Runnable
{
	private static String moduleName = "XMLRSRV";
	private int port = 0;
	/**
	 * Filled by initialize and read by XMLRPCProcessRequest; being static, it is shared by all
	 * instances.
	 */
	private static XmlRpcServer xmlRpcString = new XmlRpcServer();

	private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING = false;
	private static int XMLRPC_SLEEP;

	/**
	 * port belongs to the instance, but the debug flag and the sleep interval are static, so the
	 * latest construction sets them for every instance and for XMLRPCProcessRequest.
	 */
	protected Service_XMLRPCServer(int port, boolean DEBUG_VERBOSE_CONSOLE_REPORTING, int XMLRPC_SLEEP)
	{
		this.port = port;
		this.DEBUG_VERBOSE_CONSOLE_REPORTING = DEBUG_VERBOSE_CONSOLE_REPORTING;
		this.XMLRPC_SLEEP = XMLRPC_SLEEP;
	}

	/**
	 * Returns false and records the error if any registration throws. run ignores the result, and
	 * each call to run repeats the registration.
	 */
	private boolean initialize()
	{
		try
		{
			// register all of the handlers with the appropriate identifiers
			xmlRpcString.addHandler("misc", new API_ExternalCallsMisc());
			xmlRpcString.addHandler("daemon", new API_ExternalCallsDaemon());
			xmlRpcString.addHandler("database", new API_ExternalCallsDatabase());
			xmlRpcString.addHandler("session", new API_ExternalCallsSession());
			xmlRpcString.addHandler("environment", new API_ExternalCallsEnvironment());
			xmlRpcString.addHandler("license", new API_ExternalCallsLicense());
			xmlRpcString.addHandler("user", new API_ExternalCallsUser());
			xmlRpcString.addHandler("task", new API_ExternalCallsTask());
			xmlRpcString.addHandler("service", new API_ExternalCallsService());
			xmlRpcString.addHandler("structure", new API_ExternalCallsStructure());
			xmlRpcString.addHandler("support", new API_ExternalCallsSupport());
			xmlRpcString.addHandler("report", new API_ExternalCallsReport());
			xmlRpcString.addHandler("datasource", new API_ExternalCallsDatasource());
			xmlRpcString.addHandler("error", new API_ExternalCallsError());

			return true;
		}
		catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
			return false;
		}
	}

	public void run()
	{
		try
		{
			// create a new web server object
			WebServer xmlrpc = new WebServer(port);

			// register all of the handlers with the appropriate identifiers
			xmlrpc.addHandler("misc", new API_ExternalCallsMisc());
			xmlrpc.addHandler("daemon", new API_ExternalCallsDaemon());
			xmlrpc.addHandler("database", new API_ExternalCallsDatabase());
			xmlrpc.addHandler("session", new API_ExternalCallsSession());
			xmlrpc.addHandler("environment", new API_ExternalCallsEnvironment());
			xmlrpc.addHandler("license", new API_ExternalCallsLicense());
			xmlrpc.addHandler("user", new API_ExternalCallsUser());
			xmlrpc.addHandler("task", new API_ExternalCallsTask());
			xmlrpc.addHandler("service", new API_ExternalCallsService());
			xmlrpc.addHandler("structure", new API_ExternalCallsStructure());
			xmlrpc.addHandler("support", new API_ExternalCallsSupport());
			xmlrpc.addHandler("report", new API_ExternalCallsReport());
			xmlrpc.addHandler("datasource", new API_ExternalCallsDatasource());
			xmlrpc.addHandler("error", new API_ExternalCallsError());

			// initialize the xmlrpc
			initialize();

			if(DEBUG_VERBOSE_CONSOLE_REPORTING)
			{
				XmlRpc.setDebug(true);
			}

			// start the server
			xmlrpc.start();

			// write to log
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 15), 15, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);

			while(true)
			{
				// if the sleep is less than one second, then set the sleep to one second
				if(this.XMLRPC_SLEEP < 1000)
				{
					// The clamped value is stored back, so a configured 250 becomes 1000 for every
					// later pass. An interrupt during the sleep throws, which ends run after the
					// error is recorded.
					this.XMLRPC_SLEEP = 1000;
				}

				// sleep for the configured number of milliseconds
				Thread.sleep(this.XMLRPC_SLEEP);

				// give up the execution context to another thread
				Thread.yield();
			}
		}
		catch (Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
			return;
		}
	}

	protected static String XMLRPCProcessRequest(String stringRequest)
	{
		try
		{
			// Both this conversion and the String built from the result use the platform default
			// charset.
			byte[] bytes = stringRequest.getBytes();

			ByteArrayInputStream bais = new ByteArrayInputStream(bytes);

			// execute parses the XML request, dispatches to the handler registered under the part
			// of the method name before the dot, and returns the encoded response bytes.
			byte[] result = xmlRpcString.execute(bais);

			String resultString = new String(result);

			if(DEBUG_VERBOSE_CONSOLE_REPORTING)
			{
				System.out.println(resultString);
			}

			return resultString;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			// A null request fails at getBytes and, like any other failure, is recorded and
			// returns null.
			return null;
		}
	}
}
