/*
 * Starts the daemon as its own process, then changes the lab name, a user, a group, a format, a
 * report and an e-mail task over XML-RPC. It stops the process, starts it again on the same
 * working directory and reads everything back. The numeric IDs from the first run are reused after
 * the restart, so they must still name the same objects. Last, it reads tasks.xml directly to
 * check that the task's database password is stored only in encrypted form.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

/** What the API changes is kept on disk: a second start on the same working directory sees it. */
public class RestartTest
{
	@Test
	public void changesSurviveARestart() throws Exception
	{
		// Uses startProcess, because stopProcess acts only on the process field that startProcess
		// sets.
		TestDaemon daemon = new TestDaemon().startProcess();
		String session = TestDaemon.adminSession();
		TestDaemon.call("daemon.setLabName", session, "Lab on disk");
		int user = (Integer) TestDaemon.call("user.addUser", session, "dave", "kept", "Dave", "Dean", "dave@example.com");
		int group = (Integer) TestDaemon.call("user.addGroup", session, "kept group", "", "");
		TestDaemon.call("user.addUserToGroup", session, user, group);
		int format = (Integer) TestDaemon.call("report.addSQLQueryFormat", session, "kept format", "<h1>", "", "", "", "", "", "", "", "", "");
		int report = (Integer) TestDaemon.call("report.addSQLPassThroughQueryReport", session, "kept report", format, "T", "", "", "", "select 1", 0, true);
		// The interval of 3 is in days, as the next-execution check after the restart shows. The
		// last two strings are the task's database user and password.
		int task = (Integer) TestDaemon.call("service.addEMailNotificationDayIntervalTask", session, "01-12-2026", 7, 30, 3, false, false, "mail task", "",
				"", report, false, new Vector(), new Vector(Arrays.asList(user)), "subject", "body", "dbuser", "s3cret");
		// Fixes the last execution, so the next date computed after the restart can be checked
		// against it.
		assertTrue((Boolean) TestDaemon.call("task.setTaskLastExecutionDateByTaskID", session, task, "10-12-2026"));
		daemon.stopProcess();

		daemon.startProcess();
		// A new session is opened, because the one created before belonged to the process that has
		// ended.
		session = TestDaemon.adminSession();
		assertEquals("Lab on disk", TestDaemon.call("daemon.getLabName", session));
		// A new, unauthenticated session can log in with the added user's password, so users and
		// their passwords were kept.
		assertEquals(true, TestDaemon.call("session.authenticate", TestDaemon.call("session.createNewSession"), "dave", "kept"));
		assertEquals(group, TestDaemon.call("user.getGroupIDByGroupName", session, "kept group"));
		assertEquals(1, ((java.util.Vector) TestDaemon.call("user.getUsersByGroupID", session, group)).size());
		assertEquals("<h1>", TestDaemon.call("report.getHeaderByFormatID", session, format));
		assertEquals("select 1", TestDaemon.call("report.getSQLPassThroughQueryByReportID", session, report));
		assertEquals(format, TestDaemon.call("report.getReportFormatByReportID", session, report));
		// the e-mail task keeps its last execution, and its next one counts from it
		assertEquals("10-12-2026 00:00:00", TestDaemon.call("task.getTaskLastExecutionDateByTaskID", session, task));
		// The last execution plus the 3-day interval, at the scheduled 07:30.
		assertEquals("13-12-2026 07:30:00", TestDaemon.call("task.getTaskExecutionShortDateByTaskID", session, task));
		// its database password is kept encrypted, and decrypts with the daemon's key
		String tasks = new String(Files.readAllBytes(new File(daemon.directory, "tasks.xml").toPath()), "UTF-8");
		assertFalse(tasks.contains("s3cret"));
		// Captures the value attribute of the parameter named password; find() must succeed for
		// the check below to mean anything.
		Matcher stored = Pattern.compile("name=\"password\" value=\"([^\"]*)\"").matcher(tasks);
		assertTrue(stored.find());
		// Points the encryption manager at the daemon's directory, with a trailing separator, so
		// that decryption in this JVM uses the daemon's key.
		Daemon_SystemManager.workingDirectory = daemon.directory.getPath() + File.separator;
		assertEquals("s3cret", Manager_EncryptionManager.decryptString(stored.group(1)));
		daemon.stopProcess();
	}
}
