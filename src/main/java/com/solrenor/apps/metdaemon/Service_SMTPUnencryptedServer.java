package com.solrenor.apps.metdaemon;

import javax.mail.util.ByteArrayDataSource;

import java.util.Date;
import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * This class provides the METDAEMON with simplified note sending tools to send e-mail notifications.  It can be used by any level of the system to send e-mail.
 * The mailer name, originator address and SMTP relay are read from the system parameters.
 */
public class Service_SMTPUnencryptedServer {


	/**
	 * These are static and shared by every caller. Startup and each send re-read them from the
	 * system parameters.
	 */
	private static String mailHost = ""; // System outbound relay for e-mail
	private static String mailOriginator = ""; // System e-mail originator
	
	private static String mailerName = ""; // System e-mailer name for e-mail headers
	
	/**
	 * This is the JVM-wide system properties object, so the relay host set on it is visible to the
	 * whole process.
	 */
	private static Properties sysProperties = System.getProperties(); // System properties for sending e-mail
	

	/**
	 * Default initialization function for the system used to format system data and prepare it for use by the SMTP notification system.
	 * @return always true
	 */
	protected static boolean startup() {

		// Set up system name for headers
		mailerName = Daemon_SystemManager.getSystemParameterValue("SMTP_xmailer_name", "METDaemon");

		// Set up system originator address
		mailOriginator = Daemon_SystemManager.getSystemParameterValue("SMTP_mail_originator", "metdaemon.administrator@yourdomain.com");

		// Get the relay/outbound e-mail server
		mailHost = Daemon_SystemManager.getSystemParameterValue("SMTP_mail_relay", "localhost");

		// Set up system properties for mail sending
		sysProperties.put("mail.smtp.host", mailHost);


		// Always true; nothing in startup reports a failure.
		return true;


	}


	/**
	 * Sends an HTML note to the recipient lists given. Used by the system to alert system administrators and users of system events and related maintenance/notifications.
	 * @param from User originating the note
	 * @param toRecipients List of e-mail addresses for the To field
	 * @param ccRecipients List of e-mail addresses for the CC field
	 * @param bccRecipients List of e-mail addresses for the BCC field
	 * @param subject Subject of the note
	 * @param messageBodyHTML String representation of the HTML for the note. Should not contain tags such as <html></html> or <body></body>
	 * @param jobID ID of the currently active job as identified by the JobManager class
	 * @return true/false boolean indicating if message was sent successfully
	 */
	protected static boolean sendEmailHTMLBodyOnly(String from, Vector toRecipients, Vector ccRecipients, Vector bccRecipients, String subject, String messageBodyHTML, int jobID) {


		try {


			// No attachments are passed, so the body is sent as a single text/html content.
			return sendEmailMessage(from, toRecipients, ccRecipients, bccRecipients, subject, messageBodyHTML, null, "text/html", jobID);


		} catch (Exception e) {


			Daemon_ErrorHandling.recordError(e);


		}


		return false;


	}


	/**
	 * Sends an HTML note to the recipient lists given. Used by the system to alert system administrators and users of system events and related maintenance/notifications.
	 * @param from User originating the note
	 * @param toRecipients List of e-mail addresses for the To field
	 * @param ccRecipients List of e-mail addresses for the CC field
	 * @param bccRecipients List of e-mail addresses for the BCC field
	 * @param subject Subject of the note
	 * @param messageBodyHTML String representation of the HTML for the note. Should not contain tags such as <html></html> or <body></body>
	 * @return true/false boolean indicating if message was sent successfully
	 */
	protected static boolean sendEmailHTMLBodyOnly(String from, Vector toRecipients, Vector ccRecipients, Vector bccRecipients, String subject, String messageBodyHTML) {


		try {


			// A job ID of -1 means failures go only to the general error log and are not recorded
			// against a job.
			return sendEmailMessage(from, toRecipients, ccRecipients, bccRecipients, subject, messageBodyHTML, null, "text/html", -1);


		} catch (Exception e) {


			Daemon_ErrorHandling.recordError(e);


		}


		return false;


	}


	/**
	 * The core e-mail sending function used by the METDaemon Server functions.
	 * @param from User originating the note
	 * @param toRecipients List of e-mail addresses for the To field
	 * @param ccRecipients List of e-mail addresses for the CC field
	 * @param bccRecipients List of e-mail addresses for the BCC field
	 * @param subject Subject of the note
	 * @param messageBody String representation of the message being sent.
	 * @param fileAttachments Vector of files being attached to the e-mail note.
	 * @param messageBodyMIMEType String representation of the MIME type being sent in the message body.
	 * @param jobID ID of the currently active job as identified by the Daemon_JobManager class
	 * @return true/false boolean indicating if message was sent successfully
	 */
	private static boolean sendEmailMessage(String from, Vector toRecipients, Vector ccRecipients, Vector bccRecipients, String subject, String messageBody, Vector fileAttachments, String messageBodyMIMEType, int jobID) {


		// Ensure a recipient list exists.
		if (toRecipients == null && ccRecipients == null && bccRecipients == null) {

			// Only the case where all three lists are null stops here. Empty lists pass and simply
			// yield no recipients of that type.
			return false;

		}


		try {

			// Update mail properties as needed for jobs

			// Set up system name for headers
			mailerName = Daemon_SystemManager.getSystemParameterValue("SMTP_xmailer_name", "METDaemon");
			
			// Set up system originator address
			mailOriginator = Daemon_SystemManager.getSystemParameterValue("SMTP_mail_originator", "metdaemon.administrator@yourdomain.com");
			
			// Get the relay/outbound e-mail server
			mailHost = Daemon_SystemManager.getSystemParameterValue("SMTP_mail_relay", "localhost");
			
			// Set up system properties for mail sending
			sysProperties.put("mail.smtp.host", mailHost);


			// Builds a session from the current properties, including the relay host just set,
			// with no authenticator.
			Session session=Session.getInstance(sysProperties, null);


			if (session == null) {

				if (jobID > -1) {

					Daemon_JobManager.addErrorByJobID(jobID, 40010);

				}

				return false;

			}


			Message msg = new MimeMessage(session);

			if (msg == null) {

				if (jobID > -1) {

					Daemon_JobManager.addErrorByJobID(jobID, 40011);

				}

				return false;
			}



			// Each value is null for a null or empty list, and that recipient type is then left
			// unset below.
			String messageTo = getStringRecipientList(toRecipients);
			String messageCC = getStringRecipientList(ccRecipients);
			String messageBCC = getStringRecipientList(bccRecipients);

			String messageFrom;
			
			// A null or empty sender falls back to the configured originator.
			if (from == null) {

				messageFrom = mailOriginator;

			} else {

				if (from.length() > 0) {

					messageFrom = from;

				} else {

					messageFrom = mailOriginator;

				}

			}


			// If the from is empty, record an error and stop
			if (messageFrom.length() == 0) {

				// Reachable only when the sender fell back to an empty originator parameter.
				if (jobID > -1) {

					Daemon_JobManager.addErrorByJobID(jobID, 40012);

				}

				return false;

			}


			// Set up the message
			msg.setFrom(new InternetAddress(messageFrom));


			// Set up the recipients of the message. Separate by commas. Do not set a list that is null.
			if (messageTo != null) {

				// With strict set to false, InternetAddress.parse also accepts addresses separated
				// by spaces, not only commas.
				msg.setRecipients(Message.RecipientType.TO,
									InternetAddress.parse(messageTo, false));

			}


			if (messageCC != null) {

				msg.setRecipients(Message.RecipientType.CC,
									InternetAddress.parse(messageCC, false));

			}


			if (messageBCC != null) {

				msg.setRecipients(Message.RecipientType.BCC,
									InternetAddress.parse(messageBCC, false));

			}


			// Set up message header details

			msg.setSubject(subject);

			// Place e-mail on the server
			msg.setContent(messageBody, messageBodyMIMEType);

			// Place the X-Mailer name read from the system parameters here.
			msg.setHeader("X-Mailer", mailerName);

			// The sent date is the time the message is built, not when the relay accepts it.
			msg.setSentDate(new Date());



			// Write in file attachments if needed
			if (fileAttachments != null) {

				int attachSize = fileAttachments.size();
				Class_CacheFile file = null;
				MimeMultipart mp = null;
				MimeBodyPart mbpBody = null;
				MimeBodyPart bp = null;
				ByteArrayDataSource bads = null;
				
				// An empty list keeps the single content set above. Otherwise the multipart built
				// here replaces that content.
				if (attachSize > 0) {

					// Setup Multipart Object

					mp = new MimeMultipart();

					// Setup Initial Message Body
					if(messageBody.length() > 0) {

						// An empty body is left out, so the multipart then holds only the
						// attachments.
						mbpBody = new MimeBodyPart();

						// If a message body is present, add it as the first part.
						mbpBody.setText(messageBody);
						mp.addBodyPart(mbpBody);

					}

					for(int i=0;i<attachSize;i++) {

						// Each element must be a Class_CacheFile carrying binary data. Anything
						// else throws and is recorded as 40014 below.
						file = (Class_CacheFile) fileAttachments.get(i);

						bp = new MimeBodyPart();


						bads = new ByteArrayDataSource(file.binaryData, file.mimeType);


						bp.setDataHandler(new DataHandler(bads));

						// The name the recipient sees for the attachment comes from the cache
						// file's name.
						bp.setFileName(file.filename);

						mp.addBodyPart(bp);

					}

					// Setup complete, add to message.
					msg.setContent(mp);

				}

			}


			// Send Message

			return sendMessage(msg, jobID);

		} catch (Exception e) {

			// Any failure while building the message records 40014 against the job. Relay failures
			// are recorded separately as 40013.
			if (jobID > -1) {

				Daemon_JobManager.addErrorByJobID(jobID, 40014);

			}

			Daemon_ErrorHandling.recordError(e);

		}

		return false;


	}


	/**
	 * Sends the message through the configured SMTP relay.
	 * @param msg Message to be sent.
	 * @param jobID ID of the currently active job as identified by the Daemon_JobManager class
	 * @return true/false boolean indicating if message was sent successfully
	 */
	private static boolean sendMessage(Message msg, int jobID) {


		try {


			Transport.send(msg);


		} catch (Exception e) {


			if (jobID > -1) {

				// Any failure from Transport.send returns false after recording 40013 against the
				// job.
				Daemon_JobManager.addErrorByJobID(jobID, 40013);

			}


			Daemon_ErrorHandling.recordError(e);

			return false;


		}


		return true;


	}


	/**
	 * Formats the server list of users into a comma separated list for use by the SMTP software, dropping duplicate addresses (ignoring case).
	 * @param recipients List of e-mail addresses for users receiving the message
	 * @return String containing the formatted list of e-mail users, or null if the list is null or empty
	 */
	private static String getStringRecipientList(Vector recipients) {


		if (recipients == null) {

			return null;

		}


		// Null and empty lists both give null, so the caller skips that recipient type.
		if (recipients.size() == 0) {
			return null;
		}


		String recipientList = "";
		String recipient = "";
		String cleanRecip = "";

		Vector cleanRecipients = new Vector();

		try {


			Iterator listRecipients = recipients.iterator();

			boolean isListed = false;

			while (listRecipients.hasNext()) {


				// Duplicates are found by a case-insensitive scan of the kept entries. The first
				// spelling wins and the order is kept, so "ops", "OPS", "dev" gives "ops,dev".
				isListed = false;
				recipient = (String) listRecipients.next();
				int numCRecips = cleanRecipients.size();

				if (numCRecips == 0) {


					cleanRecipients.add(recipient);


				} else {


					for (int i=0; i<numCRecips; i++) {

						cleanRecip = (String) cleanRecipients.get(i);

						if (recipient.equalsIgnoreCase(cleanRecip) == true) {

							isListed = true;
							break;

						}


					}


					// Add clean recipient if not listed already

					if (isListed == false) {

						cleanRecipients.add(recipient);

					}

				}


			}
			
			
			// Add clean recipients to recipient list
			
			int numCleanRecipients = cleanRecipients.size();
			for (int i=0; i<numCleanRecipients; i++) {
				
				
				// Commas go only between entries, so a single recipient has no separator.
				if (i>0) {
					
					recipientList += ",";
					
				}
				
				
				recipientList += (String) cleanRecipients.get(i);
				
			}
			
			
			return recipientList;
			
			

		} catch (Exception e) {


			Daemon_ErrorHandling.recordError(e);


		}


		// Reached only after an exception has been recorded.
		return recipientList;


	}





}
