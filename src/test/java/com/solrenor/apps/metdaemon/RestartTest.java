package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** What the API changes is kept on disk: a second start on the same working directory sees it. */
public class RestartTest
{
	@Test
	public void changesSurviveARestart() throws Exception
	{
		TestDaemon daemon = new TestDaemon().startProcess();
		String session = TestDaemon.adminSession();
		TestDaemon.call("daemon.setLabName", session, "Lab on disk");
		int user = (Integer) TestDaemon.call("user.addUser", session, "dave", "kept", "Dave", "Dean", "dave@example.com");
		int group = (Integer) TestDaemon.call("user.addGroup", session, "kept group", "", "");
		TestDaemon.call("user.addUserToGroup", session, user, group);
		int format = (Integer) TestDaemon.call("report.addSQLQueryFormat", session, "kept format", "<h1>", "", "", "", "", "", "", "", "", "");
		int report = (Integer) TestDaemon.call("report.addSQLPassThroughQueryReport", session, "kept report", format, "T", "", "", "", "select 1", 0, true);
		daemon.stopProcess();

		daemon.startProcess();
		session = TestDaemon.adminSession();
		assertEquals("Lab on disk", TestDaemon.call("daemon.getLabName", session));
		assertEquals(true, TestDaemon.call("session.authenticate", TestDaemon.call("session.createNewSession"), "dave", "kept"));
		assertEquals(group, TestDaemon.call("user.getGroupIDByGroupName", session, "kept group"));
		assertEquals(1, ((java.util.Vector) TestDaemon.call("user.getUsersByGroupID", session, group)).size());
		assertEquals("<h1>", TestDaemon.call("report.getHeaderByFormatID", session, format));
		assertEquals("select 1", TestDaemon.call("report.getSQLPassThroughQueryByReportID", session, report));
		assertEquals(format, TestDaemon.call("report.getReportFormatByReportID", session, report));
		daemon.stopProcess();
	}
}
