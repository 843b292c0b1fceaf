/*
 * Handles one telnet admin connection on its own thread. It prints a banner, reads a username,
 * then reads the password one character at a time while a helper thread keeps overwriting the
 * echoed line with asterisks. Only a non-empty username and password that Daemon_UserManager
 * accepts open the command loop. Each line then either logs out, opens help, or goes to
 * Interactive_AdminInteractive. The socket is always closed when the loop ends or anything throws.
 */
package com.solrenor.apps.metdaemon;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.text.DateFormat;
import java.util.Date;

public class Daemon_TelnetAdminProcessRequest implements Runnable {
	
	private Socket request = null;
	
	/**
	 * Package-visible so PasswordMaskingThread can write through the same writer.
	 */
	BufferedReader input;
	PrintWriter output;
	
	/**
	 * Language ID passed to every Daemon_LanguageManager phrase lookup.
	 */
	int language = 0;
	
	protected Daemon_TelnetAdminProcessRequest(Socket request, int language) {
		this.request=request;
		this.language=language;
	}
	
	private void handleRequest() throws Exception {
		
		String prompt = "$";
		String username = "";
		String password = "";
		String command = "";
		boolean firstPass = true;
		
		try {
			
			input = new BufferedReader(new InputStreamReader(request.getInputStream()));
			output = new PrintWriter(request.getOutputStream());
			
			output.println("\n\n        " + Daemon_LanguageManager.getDaemonPhrase(language, 2) + " v" + Daemon_SystemManager.productVersion + "\n");
			output.flush();
			
			// Login prompt
			output.print(Daemon_LanguageManager.getDaemonPhrase(language, 4) + ": ");
			output.flush();
			
			username = input.readLine();
			
			// End of stream before a username means the client left; the socket is closed at once.
			if (username == null) { request.close(); return; }
				  
			// Must start after the username is read, so the masking output goes over the password
			// line.
			PasswordMaskingThread thread = new PasswordMaskingThread(this);
			thread.start();
			
			// Read the password up to end of line or end of stream
			while (true) {
				int readChar;
				try {
					readChar = input.read();
				} finally {
					// In a finally block so the masking thread stops as soon as the first read
					// returns, even if read throws.
					thread.stop = true;
				}
				// Stops at end of stream, LF (10) or CR (13); the ending character is not added to
				// the password.
				if (readChar == -1 || readChar == 10 || readChar == 13) {
					break;
				}
				
				password = password + (char)readChar;
			}

			boolean authenticated = false;
			// An empty username or password, or a user ID of -1, leaves authenticated false; the
			// loop is then skipped and the socket closed.
			if (username.length() > 0 && password.length() > 0) {
				int userID = Daemon_UserManager.getUserIDByUserName(username);
				authenticated = (userID != -1) && Daemon_UserManager.authenticate(userID, password);
			}

			output.println("\n\r");
			output.flush();

			  
			while (authenticated) {
				output.print(prompt + " ");
				output.flush();
				
				command = input.readLine();
				
				if (command == null) { break; }
				
				// Only before the first command, blank lines are skipped, such as an LF left over
				// when the password read stopped at CR.
				if ((command.length() == 0) && (firstPass == true)) {
					while (command.length() == 0) {
						command = input.readLine();
					}
				}
				
				firstPass = false;
				
				// The logout word is phrase 37, compared case-insensitively.
				if (command.toUpperCase().equals(Daemon_LanguageManager.getDaemonPhrase(language, 37).toUpperCase())) {
					
					Date logoutDate = new Date();
					DateFormat dateFmt = DateFormat.getDateTimeInstance();
					String fmtLogoutDate = dateFmt.format(logoutDate);
					
					output.println("\n  " + username.toUpperCase() + " " + Daemon_LanguageManager.getDaemonPhrase(language, 36) + " " + fmtLogoutDate + "\n");
					output.flush();
					
					// break loop
					break;
				}
				
				// Any line starting with phrase 44 goes to help, which gets the same reader and
				// writer.
				if (command.toUpperCase().startsWith(Daemon_LanguageManager.getDaemonPhrase(language, 44).toUpperCase())) {
					
					Interactive_HelpFacility.telnetHelpFacility(command, input, output);
					continue;
				}
				
				
				String response = Interactive_AdminInteractive.adminCommand(command);				
				
				if (response.length() > 0) {
					output.println(response + "\r\n\n");
				} else {
					output.print("");
				}
				output.flush();	
				
				
			}
	
		} catch (Exception err) { Daemon_ErrorHandling.recordError(err); }
		
		// If we have reached this far, close the original connection.
		try {
			request.close();
		} catch (Exception err) { Daemon_ErrorHandling.recordError(err); }
	}
	
	public void run() {	
		try {
			handleRequest();
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
		}

	}
	
	/**
	 * Redraws the prompt every 50 ms until stop is set; each CR returns the cursor so the
	 * asterisks cover whatever the client echoed.
	 */
	private static class PasswordMaskingThread extends Thread {
		
		private final Daemon_TelnetAdminProcessRequest telnetRequest;
		public volatile boolean stop;
		
		
		private PasswordMaskingThread(Daemon_TelnetAdminProcessRequest telnetRequest) {
		  this.telnetRequest = telnetRequest;
		  this.stop = false;
		}
		
		public void run() {
			while (stop == false) {
				try {
					Thread.sleep(50);
				} catch(InterruptedException ie) {			
				}
				
				try {
					if (stop == false) {
						// The second "\rPassword: " leaves the cursor just after the prompt, ready
						// for the next echoed character.
						telnetRequest.output.print("\rPassword: **********\rPassword: ");
					}
					telnetRequest.output.flush();
					
					
				} catch (Exception e) {
					Daemon_ErrorHandling.recordError(e);
				}
				
			}
		}
		

		
	}
	
	
	
	
}
