/*
 * Starts one in-process daemon with a chosen first-administrator password and an extra aliased
 * parameter added to parameters.xml. It then checks the version string, that only the chosen
 * password lets admin log in, and that users.xml gets written. It also checks that saving the lab
 * name keeps the mclalias attribute and that a licence is refused.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;

public class StartupTest
{
	@Test
	public void startsAndAnswersOverXMLRPC() throws Exception
	{
		// the first administrator's password is a setting, and a parameter's alias survives a save
		TestDaemon daemon = new TestDaemon("USER_MANAGER_initial_admin_password", "chosen");
		File parameters = new File(daemon.directory, "parameters.xml");
		// Inserted before the closing tag, so it follows the entries the constructor wrote.
		// setLabName rewrites this file, and the later check proves the alias survives that save.
		Files.write(parameters.toPath(), new String(Files.readAllBytes(parameters.toPath()), "UTF-8")
				.replace("</parameters>", "<parameter name=\"SYSTEM_lab_name\" value=\"\" default=\"\" mclalias=\"labname\"/></parameters>").getBytes("UTF-8"));
		daemon.start();
		assertEquals("1.0.8", TestDaemon.call("daemon.daemonVersionString"));
		String session = (String) TestDaemon.call("session.createNewSession");
		// The default admin password is refused once the setting supplies another one.
		assertFalse((Boolean) TestDaemon.call("session.authenticate", session, "admin", "metdaemon"));
		assertTrue((Boolean) TestDaemon.call("session.authenticate", session, "admin", "chosen"));
		assertTrue(new File(daemon.directory, "users.xml").exists());
		assertTrue((Boolean) TestDaemon.call("daemon.setLabName", session, "Lab"));
		assertTrue(new String(Files.readAllBytes(parameters.toPath()), "UTF-8").contains("mclalias=\"labname\""));
		// no key material exists, so a licence is refused
		assertFalse((Boolean) TestDaemon.call("license.addLicense", session, "DMN-12345678-0001", "", "0123456789abcdef"));
		assertEquals(0, TestDaemon.call("license.getNumLicenses", session));
	}
}
