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
		daemon.stopProcess();

		daemon.startProcess();
		session = TestDaemon.adminSession();
		assertEquals("Lab on disk", TestDaemon.call("daemon.getLabName", session));
		daemon.stopProcess();
	}
}
