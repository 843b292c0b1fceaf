/*
 * Serves one accepted socket connection on its own thread. It reads the HTTP headers, taking the
 * object name from the GET or POST line and the values of the length and type headers, and on the
 * blank line that ends the headers it reads any POST body. An XML POST goes to the XML-RPC service
 * when that is enabled; every other request is answered by Protocol_HTTPCommunications.sendObject
 * with the session found for the request. The constructor copies the debug and feature switches,
 * so each instance acts on the settings it was given, and the socket is closed on every exit.
 */
package com.solrenor.apps.metdaemon;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Socket;

public class Daemon_HTMLProcessRequest implements Runnable {

	/* The HTTP request that this service must process */
	private Socket request = null;

	/* True if the request is being issued through the administrative port
	   and false if the request is being issued through the regular client
	   port. */
	private boolean adminMode = false;

	/**
	 * Switch values passed in by the constructor and forwarded to sendObject or used for console
	 * output.
	 */
	private boolean DEBUG_VERBOSE_CONSOLE_REPORTING;
	private String DEFAULT_OBJECT;
	private boolean XMLRPC_REQUESTS_ACTIVE;
	private boolean DEBUG_DISABLE_USER_CACHING;
	private boolean DEBUG_DISABLE_USER_PARSING;
	private boolean DEBUG_DISABLE_ADMIN_PARSING;

	protected Daemon_HTMLProcessRequest(Socket request, boolean adminMode, String defaultObject, boolean consoleReporting, boolean xmlrpcActive, boolean disableUserCaching, boolean disableUserParsing, boolean disableAdminParsing) {
		this.request = request;
		this.adminMode = adminMode;
		this.DEBUG_VERBOSE_CONSOLE_REPORTING = consoleReporting;
		this.DEFAULT_OBJECT = defaultObject;
		this.XMLRPC_REQUESTS_ACTIVE = xmlrpcActive;
		this.DEBUG_DISABLE_USER_CACHING = disableUserCaching;
		this.DEBUG_DISABLE_USER_PARSING = disableUserParsing;
		this.DEBUG_DISABLE_ADMIN_PARSING = disableAdminParsing;
	}

	/**
	 * Services an HTTP Request by processing the inputted request
	 * and sending back the indicated HTML page.  Request data
	 * is obtained from the inputted Socket object.
	 */
	private void handleRequest() {

		String inputLine = "";
		String requestLine = "";	// the line as sent, for the object name
		int inputLineLength = 0;
		String postVariableString = "";
		int requestIntent = 0;	// 0 = Default HTTP Request, 1 = Post Response
		String objectRequest = "";
		String contentType = "";
		int contentLength = 0;
		boolean keepAlive = false;
		String sessionID = "";
		String sessionHome = "";

		char[] postVariables;
		BufferedReader input;
		Class_Session session;
		int objectIndex = 0;

		try {
			if (request == null) {
				return;
			}

			input = new BufferedReader(new InputStreamReader(request.getInputStream()));

			// Header lines are read until a blank line, which triggers all the processing and then
			// leaves the loop; end of stream leaves without sending anything.
			inputLoop: while (true) {
				inputLine = input.readLine();
				if (inputLine == null) {
					// the client closed the connection before the end of the headers
					break inputLoop;
				}
				else {
					requestLine = inputLine;
					// Header names are matched on the uppercased copy, while requestLine keeps the
					// original case for the object name.
					inputLine = inputLine.toUpperCase();	// Convert to uppercase to ease parameter testing
					inputLineLength = inputLine.length();
				}

				if (inputLineLength == 0) {
					// This is time to leave the loop - we've exited the header section and we need
					// to process what the client is looking for.

					if (requestIntent == 1) {
						StringBuilder postBuffer = new StringBuilder();
						char[] readBuffer = new char[8192];
						int remaining = contentLength;
						// remaining is recomputed from the byte length, in the platform default
						// charset, of everything read so far; for Content-Length 10, reading "abc"
						// leaves 7. A stream that ends early leaves the body short.
						while (remaining > 0) {
							int charsRead = input.read(readBuffer,0,Math.min(remaining,readBuffer.length));
							if (charsRead < 0) {
								break;
							}
							postBuffer.append(readBuffer,0,charsRead);
							// Content-Length counts the bytes that the reader has decoded
							remaining = contentLength - postBuffer.toString().getBytes().length;
						}
						postVariables = postBuffer.toString().toCharArray();
						postVariableString = new String(postVariables);

						// Debug output prints the body length, the body before and after hex
						// decoding, and its raw chars.
						if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
							System.out.println("PSS:"+postVariableString.length());
						}
						if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
							System.out.println("BP:"+postVariableString+":");
						}

						// Firewalls or proxies may have turned some characters into encoded hex designations,
						// so decode them back into the real string.
						postVariableString = Daemon_Parser.convertHexToString(postVariableString);

						if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
							System.out.println("AP:"+postVariableString+":");
						}
						if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
							System.out.print("PSC:");
							for (int p = 0;p < postVariables.length;p++) {
								System.out.print(postVariables[p]);
							}
							System.out.print(":\r\n");
						}
						// contentType was uppercased and must equal TEXT/XML exactly; a value with
						// parameters such as a charset, or XML-RPC switched off, falls through to
						// the object send below.
						if (contentType.equals("TEXT/XML")) {
							if (XMLRPC_REQUESTS_ACTIVE) {
								Protocol_HTTPCommunications.sendXMLRPCResponse(adminMode,Service_XMLRPCServer.XMLRPCProcessRequest(postVariableString),request);
								request.close();
								break inputLoop;
							}
						}
					}

					if (objectRequest.length() > 0) {
						if (requestIntent == 0) {
							// Only GET sets sessionHome, to the text before the first "/" in the
							// object name: "home/index.html" gives "home", and a name with no "/"
							// or a leading one gives none.
							objectIndex = objectRequest.indexOf("/");
							if (objectIndex > 0) {
								sessionHome = objectRequest.substring(0,objectIndex);
							}
						}
					}
					else {
						// An empty object name, as from "GET / HTTP/1.1", is replaced with the
						// configured default object.
						objectRequest = DEFAULT_OBJECT;
					}

					// Find the session for the request and send the requested object back to the client
					if (sessionHome.length() > 0) {
						session = Daemon_SessionManager.getSessionByHomeDirectory(sessionHome);
					}
					else {
						session = Daemon_SessionManager.getSessionBySessionID(sessionID);
					}
					Protocol_HTTPCommunications.sendObject(adminMode,objectRequest,request,session,DEBUG_VERBOSE_CONSOLE_REPORTING,DEBUG_DISABLE_USER_CACHING,DEBUG_DISABLE_USER_PARSING,DEBUG_DISABLE_ADMIN_PARSING,keepAlive);

					// The request is complete - we sent it back to the client.
					if (!keepAlive) {
						request.close();
					}

					request.close();
					break inputLoop;
				}
				else if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
					System.out.println(inputLine);
				}

				if (inputLine.startsWith("GET")) {
					objectIndex = inputLine.indexOf("/");
					// The object name is the text between the first "/" and the next space, with
					// positions found on the uppercased line applied to the original; "GET
					// /home/index.html HTTP/1.1" yields "home/index.html". A line with no space
					// after the "/" throws, and the general catch logs it.
					objectRequest = requestLine.substring(objectIndex+1,requestLine.indexOf(" ",objectIndex));
					requestIntent = 0;
				}
				else if (inputLine.startsWith("POST")) {
					objectIndex = inputLine.indexOf("/");
					objectRequest = requestLine.substring(objectIndex+1,requestLine.indexOf(" ",objectIndex));
					requestIntent = 1;
				}
				else if (inputLine.startsWith("CONTENT-LENGTH")) {
					// A non-numeric Content-Length throws NumberFormatException, which the general
					// catch logs before the socket is closed.
					contentLength = Integer.parseInt(inputLine.substring(inputLine.indexOf(":")+1,inputLineLength).trim());
				}
				else if (inputLine.startsWith("CONTENT-TYPE")) {
					contentType = inputLine.substring(inputLine.indexOf(":")+1,inputLineLength).trim();
				}
			}
		}
		catch (IOException err){
		}
		catch (Exception err) {
			Daemon_ErrorHandling.recordError(err);
		}
		finally {
			try {
				// Runs on every path, including after an earlier close, and any error from closing
				// is ignored.
				request.close();
			}
			catch (Exception err) {
			}
		}
	}

	/**
	 * The implementing method of Runnable.  Services the request using the
	 * handleRequest() method.  This method does not do much data processing,
	 * but manages and defers the processing.
	 */
    public void run() {

		try {
			handleRequest();
		}
        catch(Exception err) {
			Daemon_ErrorHandling.recordError(err);
        }
		return;
	}
}
