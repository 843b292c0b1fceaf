/*
 * Starts a local GreenMail SMTP server, a daemon relaying mail to it, and a PostgreSQL table of
 * names and addresses with two pass-through reports on it. It then runs e-mail distribution jobs
 * directly and checks what arrives. The reports are added once in start, and the mailbox is
 * emptied before each test so counts cover only that test's messages.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Date;
import java.util.Vector;

import javax.mail.Message;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;

public class EMailNotificationTest
{
	private static final int SMTP = 13025;
	private static GreenMail mail;
	private static String session;
	private static int report;
	private static int perRecipientReport;

	@BeforeClass
	public static void start() throws Exception
	{
		mail = new GreenMail(new ServerSetup(SMTP, "127.0.0.1", "smtp"));
		mail.start();
		// the daemon has no port parameter; JavaMail takes it from the system properties
		System.setProperty("mail.smtp.port", "" + SMTP);
		TestDatabase.create("emtest", "CREATE TABLE sample (name varchar(20), email varchar(40))",
				"INSERT INTO sample VALUES ('alpha', 'a@example.com'), ('beta', 'b@example.com'), ('gamma', 'a@example.com')");
		TestDaemon daemon = new TestDaemon("SMTP_mail_relay", "127.0.0.1");
		TestDatabase.writeDatasources(daemon, "emtest");
		daemon.start();
		session = TestDatabase.session("emtest");
		report = (Integer) TestDaemon.call("report.addSQLPassThroughQueryReport", session, "names", 1, "Names", "", "", "",
				"select name from sample order by name", 1, true);
		perRecipientReport = (Integer) TestDaemon.call("report.addSQLPassThroughQueryReport", session, "per recipient", 1, "Yours", "", "", "",
				"select name, email from sample order by name", 1, true);
	}

	@Before
	public void emptyMailbox() throws Exception
	{
		mail.purgeEmailFromAllMailboxes();
	}

	private static Class_SubmittedJob runJob(int reportID, String user) throws Exception
	{
		// runJob registers a task and a submitted job, enqueues it, then runs it on the test
		// thread, so the job has finished when runJob returns.
		int jobID = Daemon_JobManager.getNextJobID();
		int taskID = Daemon_JobManager.addTask("mail " + jobID, "", "", 1, 2, "1", "", 0, 0, false);
		Runnable job = new Job_SQLQueryReportEMailDistribution(jobID, reportID, user, user, new Vector(Arrays.asList("boss@example.com")),
				new Vector(), new Vector(), "Report", "", false);
		Class_SubmittedJob submitted = new Class_SubmittedJob(jobID, taskID, "mail", new Date(Long.MAX_VALUE), job);
		TestDaemon.enqueue(submitted);
		submitted.run();
		return submitted;
	}

	@Test
	public void withoutALicenceTheServiceStaysOffAndBuildsNoJob() throws Exception
	{
		assertFalse((Boolean) TestDaemon.call("service.activateService", session, 0));
		// Service 0 cannot be activated, and buildJob returns null even for a due task naming the
		// report.
		assertFalse((Boolean) TestDaemon.call("service.getServiceActiveStatusByServiceID", session, 0));
		Vector parameters = new Vector(Arrays.asList(new Class_Parameter("reportid", "" + report), new Class_Parameter("torecipientuser", "0")));
		Class_Task due = new Class_Task(900, 10000, "due", true, "", "", 5, "", 0, 0, parameters, new Date());
		assertNull(Service_EMailNotification.buildJob(due));
	}

	@Test
	public void jobMailsTheReportToTheRecipients() throws Exception
	{
		runJob(report, "emtest");
		// waitForIncomingEmail waits up to 5 s for the given number of messages.
		assertTrue(mail.waitForIncomingEmail(5000, 1));
		MimeMessage[] received = mail.getReceivedMessages();
		assertEquals(1, received.length);
		// The fixed recipient gets one message carrying the subject and all three names.
		assertEquals("boss@example.com", received[0].getRecipients(Message.RecipientType.TO)[0].toString());
		assertEquals("Report", received[0].getSubject());
		String body = GreenMailUtil.getBody(received[0]);
		for (String name : new String[] {"alpha", "beta", "gamma"})
			assertTrue(body, body.contains(name));
	}

	@Test
	public void eachAddressInTheEmailColumnGetsOnlyItsRows() throws Exception
	{
		runJob(perRecipientReport, "emtest");
		assertTrue(mail.waitForIncomingEmail(5000, 2));
		for (MimeMessage message : mail.getReceivedMessages())
		{
			String body = GreenMailUtil.getBody(message);
			boolean toA = message.getRecipients(Message.RecipientType.TO)[0].toString().equals("a@example.com");
			assertEquals(body, toA, body.contains("alpha") && body.contains("gamma"));
			assertEquals(body, !toA, body.contains("beta"));
		}
		assertEquals(2, mail.getReceivedMessages().length);
	}

	@Test
	public void badDatabaseLogInRecords60003AndSendsNothing() throws Exception
	{
		Class_SubmittedJob job = runJob(report, "no_such_role");
		String[][] errors = Daemon_JobManager.getJobErrorsByJobID(job.jobID);
		// For an unknown database role, the job records two errors in this order: 50000, then
		// 60003.
		assertEquals("50000", errors[0][0]);
		assertEquals("60003", errors[1][0]);
		// The pause gives a stray message time to arrive before the mailbox is checked as empty.
		Thread.sleep(500);
		assertEquals(0, mail.getReceivedMessages().length);
	}
}
