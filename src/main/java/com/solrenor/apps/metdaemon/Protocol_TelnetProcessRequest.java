package com.solrenor.apps.metdaemon;

import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* Core class used to process requests over Telnet.  Each request is answered with the current date and time in clear text, after which the connection is closed.
*/
public class Protocol_TelnetProcessRequest implements Runnable {

	
	protected Socket request = null; // Socket containing user telnet request for the METDAEMON system
	

	/**
	* Default constructor for the object.
	* @param request Socket containing the users Telnet request.
	*/
	protected Protocol_TelnetProcessRequest (Socket request) {

		this.request = request; // Request Socket for user's Telnet request.

	}

	
	/**
	* Writes the current date and time to the requesting client and closes the connection.
	**/
	private void handleRequest() {

		try {

			Date date = new Date(System.currentTimeMillis()); // Object representing the current local date and time
			
			// A new formatter is made per request because SimpleDateFormat is not thread-safe. The
			// pattern gives day and month names, an unpadded day, 24-hour time, the zone and a
			// four-digit year.
			SimpleDateFormat formattedDate = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy"); // Formatter for date and time data
			
			PrintWriter pwos = new PrintWriter(request.getOutputStream()); // Data stream for user content to be placed in
			
			pwos.println(formattedDate.format(date));
			pwos.flush(); 
			
			// Closing the writer closes the socket's output stream, and closing that stream also
			// closes the socket.
			pwos.close();
			request.close();

		} catch (Exception err) {
			
			Daemon_ErrorHandling.recordError(err);
		}
		
		
	}



	/**
	* Default run function for objects implementing the <I>Runnable</I> interface. The behavior of this object once the run function has been called is to process the Telnet user request.
	**/
	public void run() {
		
		try {
		
			handleRequest();
			
		} catch (Exception err) {
			
			Daemon_ErrorHandling.recordError(err);
			
		}
	}
		
	
	
}
