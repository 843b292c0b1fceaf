package com.solrenor.apps.metdaemon;

import java.io.PrintWriter;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
* Class used to handle XML RPC requests made to the Metdaemon. Each request is answered with the current date and time, after which the connection is closed.
*/
public class Protocol_XMLRPCProcessRequest  implements Runnable {

	protected Socket request = null; // User socket containing requests by an external process

	
	/**
	* Default class constructor
	* @param request User socket containing requests by an external process
	**/
	protected Protocol_XMLRPCProcessRequest (Socket request) {

		this.request = request;

	}

	
	/**
	* Writes the current date and time to the requesting client and closes the connection.
	**/
	private void handleRequest() {

		try {

			Date date = new Date(System.currentTimeMillis());
			
			// A new formatter is made per request because SimpleDateFormat is not thread-safe and
			// each request runs as its own Runnable.
			SimpleDateFormat formattedDate = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");
			
			PrintWriter pwos = new PrintWriter(request.getOutputStream());
			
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
	* Default run function for objects implementing the <I>Runnable</I> interface. The behavior of this object once the run function has been called is to process the XML RPC request.
	**/
	public void run() {
		
		try {
		
			handleRequest();
			
		} catch (Exception err) {
			
			Daemon_ErrorHandling.recordError(err);
			
		}
	}
		
	
	
}
