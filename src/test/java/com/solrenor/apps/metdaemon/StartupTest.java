package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

public class StartupTest
{
	@Test
	public void startsAndAnswersOverXMLRPC() throws Exception
	{
		TestDaemon daemon = new TestDaemon().start();
		assertEquals("1.0.8", TestDaemon.call("daemon.daemonVersionString"));
		String session = (String) TestDaemon.call("session.createNewSession");
		assertFalse((Boolean) TestDaemon.call("session.authenticate", session, "admin", "wrong"));
		assertTrue((Boolean) TestDaemon.call("session.authenticate", session, "admin", "metdaemon"));
		assertTrue(new File(daemon.directory, "users.xml").exists());
		// no key material exists, so a licence is refused
		assertFalse((Boolean) TestDaemon.call("license.addLicense", session, "DMN-12345678-0001", "", "0123456789abcdef"));
		assertEquals(0, TestDaemon.call("license.getNumLicenses", session));
	}
}
