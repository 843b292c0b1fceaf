package com.solrenor.apps.metdaemon;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.net.Socket;

/**
* Class used to encapsulate all low level communications functionality for the HTTP protocol being used by the METDAEMON.  Use of this class
* is limited to classes implementing the HTTP protocol as part of the METDAEMON core.
*/
public class Protocol_HTTPCommunications {


	// Static Protocol Variables
	private static String moduleName = "HTTPCMM"; // Code indicating protocol module for communications within the METDAEMON system.
	/**
	 * Every status line written by this class starts with this value, e.g. "HTTP/1.1 200 OK".
	 */
	private static String HTTP_PROTOCOL_VERSION = "HTTP/1.1"; // Supported version of the HTTP protocol the METDAEMON uses
	
	private static String MIME_INF_CONTENTTYPE = "Content-Type:"; // Web header data type
	/**
	 * The header names already include the colon, so callers add only a space and the value.
	 */
	private static String MIME_INF_CONTENTLENGTH = "Content-Length:"; // Web header data length -- important: set correctly or browsers will break connections
	private static String DIRECTIVE_KEEPALIVE = "Connection: Keep-Alive"; // Webserver directive for client connection information -- part of HTTP 1.1
	private static String DIRECTIVE_CONNECTIONCLOSE = "Connection: Close"; // Webserver directive for client connection information -- closes connection instead of using keep alive feature
	
	
	/**
	* Core object used to transmit data back to the requesting client.  Analyzes the data request, structure, and {@link com.solrenor.apps.metdaemon.Class_Session Class_Session} data to determine how the data being delivered to the client must be handled.
	* Once the objects are determined by the system, the code wraps the transmission in the HTTP protocol and sends the data back to the client.
	* @param adminMode Property indicating if the data requesting is using METADMIN stored configuration information.
	* @param requestFileName Name of the file request by the client the METDAEMON.
	* @param output Actual request socket or output replication containing data returned to the HTTP client.
	* @param session {@link com.solrenor.apps.metdaemon.Class_Session Class_Session} data used to identify preferences and custom environment of the user requesting the data object.
	* @param verboseConsoleMessages Property indicating if verbose console messages should be printed to troubleshoot content-generation issues
	* @param disableUserCaching Property indicating if the system should preform no caching as requested by the METADMIN administrator or in special system requests
	* @param disableUserParsing Property indicating if the paring system should be disabled as requested by the METADMIN administrator or in special system requests
	* @param disableAdminParsing Property indicating if the paring system for METADMIN pages should be disabled as requested by the METADMIN administrator or in special system requests
	* @param keepAlive Property indicating if the connection should be kept alive when communicating with the HTTP client using the 1.1 protocol standard.
	* @return Property indicating if the request was processed successfully or with an error condition.  Important because it is possible to transmit data to the client without
	* having the container "file exists" concept utilized in many HTTP transactions. There are no guarantees that any error messages sent from the server to the browser client
	* will be displayed to the user.
	*/
	protected static boolean sendObject(boolean adminMode,
									 String requestFileName,
									 Socket output,
									 Class_Session session,
									 boolean verboseConsoleMessages,
									 boolean disableUserCaching,
									 boolean disableUserParsing,
									 boolean disableAdminParsing,
									 boolean keepAlive) {

		
		// Never changed in this method, so every cache lookup and every new cache entry here uses
		// false.
		boolean diagnosticMode = false;
		// Never changed in this method, so every not-found page sent here is built from language
		// pack 0.
		int languageID = 0;
		String parsedTextObject = null;

		String fileName = "";
		String sessionID = "";
		Class_CacheFile cachedObject = null;
		boolean isCached = false;

		try {


			// Get file info and check file info
			if (session != null) {
				
				// Stays an empty string when there is no session. The same value goes to the cache
				// lookup and to any new cache entry.
				sessionID = session.sessionID;

			}
			
			if (verboseConsoleMessages) {
				
				System.out.println("Object Filename Requested:" + requestFileName);

			}

			// Get File data
			if (adminMode) {

				// Get admin files from disk structures
				fileName = requestFileName;
				
				// Admin pages come only from admin storage. They are never looked up in or added
				// to the user cache.
				cachedObject = Storage_AdminPages.getFileFromAdminStorage(fileName);
				
				if (cachedObject == null) {
					
					// File could not be found do not do further parsing
					send404(output, languageID);
					
					return false;
					
				}

			} else {

				// Get general front end file -- pull from cache if possible.
				if (session == null) {

					// The requested name is appended to the script location as given, with no
					// separator added between them.
					fileName = Manager_EnvironmentManager.getDefaultSystemEnvironment().httpScriptLocation + requestFileName;

				} else {

					fileName = session.environment.httpScriptLocation + requestFileName;

				}
				
				// Runs on the raw requested name before any cache lookup or disk read, so a
				// rejected path reaches neither.
				if (!isWithinScriptLocation(requestFileName)) {
					
					// Requested path leads outside the script location
					send404(output, languageID);
					
					return false;
					
				}
				
				if (!disableUserCaching) {

					// With user caching disabled the lookup is skipped and the file is always read
					// from disk.
					cachedObject=Daemon_CacheManager.getCachedObject(fileName, sessionID, diagnosticMode);

				}
				
				
				
				if (cachedObject == null) {

					// Uncached -- get file from disk
					if (Daemon_Parser.isBinaryFromFileName(requestFileName)) {

						// Binary or text is decided from the requested name alone, and only the
						// matching data field is filled.
						cachedObject = new Class_CacheFile(requestFileName, sessionID, diagnosticMode, Daemon_FileOperations.readBinaryFile(fileName), null);

					} else {

						cachedObject = new Class_CacheFile(requestFileName, sessionID, diagnosticMode, null, Daemon_FileOperations.readTextFile(fileName));

					}

				} else {

					isCached = true;

				}

			}
			
			
			// Check if file or cached object was valid
			
			if (cachedObject.binaryData == null && cachedObject.textData == null) {

				// File could not be found do not do further parsing
				send404(output, languageID);
				
				// Reached when neither data field holds content. Nothing is cached on this path.
				return false;

			}

			// Parsing applies only to text objects; binary data is sent unchanged.
			if (!cachedObject.isBinary) {

				// File is found and is not binary. Do some further parsing.
				if (adminMode) {

					// Parsing Administrative object

					if (!disableAdminParsing && cachedObject.isParsable) {

						parsedTextObject = Daemon_Parser.getParsedText(cachedObject.textData, session);

					} else {

						parsedTextObject = cachedObject.textData;

					}

				} else {//End Admin Mode

					if (!disableUserParsing && cachedObject.isParsable) {

						parsedTextObject = Daemon_Parser.getParsedText(cachedObject.textData, session);

					} else {

						parsedTextObject = cachedObject.textData;

					}

				}
				
			}
				
			
			if (cachedObject.isBinary) {

				DataOutputStream outputDSStream = new DataOutputStream(output.getOutputStream());
				
				// Set the response headers
				outputDSStream.writeBytes(HTTP_PROTOCOL_VERSION + " 200 OK" + "\r\n");
				// On the binary path each header ends with an explicit CRLF.
				outputDSStream.writeBytes(MIME_INF_CONTENTTYPE + " " + cachedObject.mimeType + "\r\n");
				// This must equal the byte count written below, which uses the same length field.
				outputDSStream.writeBytes(MIME_INF_CONTENTLENGTH + " " + cachedObject.length + "\r\n");
				
				if (keepAlive) {

					// The doubled CRLF ends the header block, so the body bytes must follow
					// directly.
					outputDSStream.writeBytes(DIRECTIVE_KEEPALIVE + "\r\n\r\n");

				} else {

					outputDSStream.writeBytes(DIRECTIVE_CONNECTIONCLOSE +  "\r\n\r\n");

				}
				
				// Write the binary file
				outputDSStream.write(cachedObject.binaryData, 0, cachedObject.length); 
				outputDSStream.flush();
			
			} else {

				// println ends each line with the platform line separator, not the explicit CRLF
				// used on the binary path.
				PrintWriter pwos = new PrintWriter(output.getOutputStream());

				pwos.println(HTTP_PROTOCOL_VERSION + " 200 OK");
				pwos.flush(); 
				
				pwos.println(MIME_INF_CONTENTTYPE + " " + cachedObject.mimeType);
				pwos.println(MIME_INF_CONTENTLENGTH + " " + parsedTextObject.getBytes().length);
				
				if (keepAlive) {

					pwos.println(DIRECTIVE_KEEPALIVE);

				} else {

					pwos.println(DIRECTIVE_CONNECTIONCLOSE);

				}
				
				// The empty line ends the header block before the body is written.
				pwos.println("");
				pwos.flush(); 
				
				// The body is exactly the bytes stated in Content-Length, with no line end after it.
				pwos.print(parsedTextObject);
				pwos.flush(); 

			}


			// Add object to the cache if its not an administration request

			if (!adminMode && !isCached) {

				// Runs for every disk read, even when user caching is disabled, because that flag
				// only skips the lookup. Cache hits are not added again.
				Daemon_CacheManager.cacheClassCacheFile(cachedObject);

			}

			return true;

		} catch (IOException err) {


			// Client disconnections are not recorded as errors.
			return false;

		} catch (Exception err) {


			// Other failures are recorded. IOExceptions above are treated as client disconnections
			// and are not recorded.
			Daemon_ErrorHandling.recordError(err);
			return false;

		}

	}


	/**
	* Checks that a requested file name does not climb above the script location through ".." path segments.
	* @param name Name of the file requested by the client.
	* @return true if the name stays below the script location.
	*/
	private static boolean isWithinScriptLocation(String name) {

		if (name == null) {

			// A null name passes this check.
			return true;

		}

		// Both slash and backslash separate segments. Example: "a/../b" moves depth 1, 0, 1 and
		// passes, while "a/../../b" moves 1, 0, -1 and fails at the second "..".
		String[] parts = name.split("[/\\\\]");
		int depth = 0;

		for (int i = 0; i < parts.length; i++) {

			// Empty segments from leading or doubled separators, and "." segments, leave the depth
			// unchanged.
			if (parts[i].length() == 0 || parts[i].equals(".")) {

				continue;

			}

			if (parts[i].equals("..")) {

				depth--;

				// Failing as soon as the depth drops below zero catches a climb even when later
				// segments go back down, e.g. "../a/b".
				if (depth < 0) {

					return false;

				}

			} else {

				depth++;

			}

		}

		return true;

	}


	// Send XML Response
	/**
	* Used to send XML data from the METDAEMON to the requesting client.
	* @param adminMode Property indicating if the data requesting is using METADMIN stored configuration information.
	* @param response Actual XML string data being returned to the user. This message will have the text/xml mime type and be returned using the HTTP protocol.
	* @param output The socket containing the data requested by the user.
	*/
	protected static void sendXMLRPCResponse(boolean adminMode, String response, Socket output) {
	
		
		try {
		
			PrintWriter pwos = new PrintWriter(output.getOutputStream());
			
			pwos.println(HTTP_PROTOCOL_VERSION + " 200 OK");
			pwos.flush(); 
			
			pwos.println(MIME_INF_CONTENTTYPE + " " + "text/xml");
			pwos.println(MIME_INF_CONTENTLENGTH + " " + Integer.toString(response.getBytes().length));
			// The XML response always closes the connection, whatever the client asked for.
			pwos.println(DIRECTIVE_CONNECTIONCLOSE);
			
			pwos.println("");
			pwos.println(response);
			
			
			pwos.flush(); 
			
		} catch (Exception err) {
			
			Daemon_ErrorHandling.recordError(err);
			
		}
	
		
	}
	
	
	// Send 404 Response
	/**
	* Protocol Object to handle the sending of missing file pages within the METDAEMON system.
	* @param output User request socket used to deliver content to the requesting client.
	* @param language Language pack to utilize when delivering the message to the user.
	*/
	protected static void send404(Socket output, int language) {

		// Phrase 91 becomes the reason text on the status line, and phrase 92 is passed as the
		// error message.
		sendError(false, "404", Daemon_LanguageManager.getDaemonPhrase(language, 91), Daemon_LanguageManager.getDaemonPhrase(language, 92), output);

	}
	
	// Send General Error Response
	/**
	* Core object used to transmit HTTP error data back to the requesting client.
	* @param adminMode Property indicating if the data requesting is using METADMIN stored configuration information.
	* @param errorCode Error Code to be returned to the browser
	* @param headerError Error Message placed in the header of the HTTP transmission conforming to the HTTP format.
	* @param errorMessage Error Message for the body of the HTTP transmission (a fixed body is sent).
	* @param output Actual request socket containing data returned to the HTTP client.
	*/
	protected static void sendError(boolean adminMode, String errorCode, String headerError, String errorMessage, Socket output) {

		try {

			PrintWriter pwos = new PrintWriter(output.getOutputStream());
			// Builds a status line such as "HTTP/1.1 404 " followed by the reason text.
			pwos.println(HTTP_PROTOCOL_VERSION + " " + errorCode + " " + headerError);
			pwos.flush(); 

			String browserReturn = "<HTML><HEAD><TITLE>Error</TITLE></HEAD><BODY>An error occurred. Isn't this dreadfully wonderful? Bring out your dead!</BODY></HTML>";

			pwos.println(MIME_INF_CONTENTTYPE + " " + "text/html");
			// The length is taken from the fixed body string defined above.
			pwos.println(MIME_INF_CONTENTLENGTH + " " + Integer.toString(browserReturn.length()));
			// Error responses always close the connection.
			pwos.println(DIRECTIVE_CONNECTIONCLOSE);

			pwos.println("");
			pwos.flush(); 
			pwos.println(browserReturn);
			pwos.flush(); 


		} catch (Exception err) {


			Daemon_ErrorHandling.recordError(err);

		}
	}

}
