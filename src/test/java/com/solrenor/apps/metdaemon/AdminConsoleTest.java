package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;

public class AdminConsoleTest
{
	private static final int HTTP_ADMIN = 19090;
	private static final int TELNET_ADMIN = 19057;
	private static final int TELNET = 19087;
	private static TestDaemon daemon;

	@BeforeClass
	public static void start() throws Exception
	{
		daemon = new TestDaemon("TELNET_admin_active", "true", "TELNET_admin_port", "" + TELNET_ADMIN,
				"UNENCRYPTED_TELNET_requests_active", "true", "UNENCRYPTED_TELNET_request_port", "" + TELNET).start();
	}

	@Test
	public void adminPageComesFromTheJarAndAMissingPageIs404() throws Exception
	{
		String page = TestDaemon.get(HTTP_ADMIN, "/");
		assertTrue(page, page.startsWith("HTTP/1.1 200") && page.contains("session.authenticate"));
		assertTrue(TestDaemon.get(HTTP_ADMIN, "/missing.mxx").startsWith("HTTP/1.1 404"));
	}

	@Test
	public void adminPageLogInPostsAnswerOnTheAdminPort() throws Exception
	{
		String session = (String) TestDaemon.call(HTTP_ADMIN, "session.createNewSession");
		assertTrue((Boolean) TestDaemon.call(HTTP_ADMIN, "session.authenticate", session, "admin", "metdaemon"));
	}

	@Test
	public void consoleSessionAnswersCommands() throws Exception
	{
		String out = TestDaemon.telnet(TELNET_ADMIN, "admin", "metdaemon", "SHOW VERSION", "SET DEVELOPMENTMODE=MAYBE",
				"show tempdirectory /full", "SHOW SPOOLDIRECTORY", "EXIT");
		assertTrue(out, out.contains("VERSION: 1.0.8"));
		assertTrue(out, out.contains("$ ERROR"));
		assertTrue(out, out.contains("TEMP DIRECTORY: " + daemon.directory.getPath() + File.separator + "temp" + File.separator));
		assertTrue(out, out.contains("SPOOL DIRECTORY: spool" + File.separator));
		assertTrue(out, out.contains("ADMIN logged out at"));
	}

	@Test
	public void wrongPasswordClosesTheSession() throws Exception
	{
		String out = TestDaemon.telnet(TELNET_ADMIN, "admin", "wrong", "SHOW VERSION");
		assertFalse(out, out.contains("1.0.8\r"));
		assertFalse(out, out.contains("$"));
	}

	@Test
	public void helpWalksTopicOptionQualifier() throws Exception
	{
		String out = TestDaemon.telnet(TELNET_ADMIN, "admin", "metdaemon", "HELP", "SHOW", "TEMPDIRECTORY", "FULL", "", "", "", "", "EXIT");
		assertTrue(out, out.contains("SHOW     SET     HELP     EXIT"));
		assertTrue(out, out.contains("Format:\n\r\n          SHOW option [/FULL]"));
		assertTrue(out, out.contains("Qualifiers:\r\n\n  /FULL"));
		assertTrue(out, out.contains("/FULL\n\r\n        Shows the whole path"));
	}

	@Test
	public void telnetServiceSendsADateLine() throws Exception
	{
		String out = TestDaemon.telnet(TELNET);
		assertTrue(out, out.matches("\\w{3} \\w{3} +\\d+ \\d\\d:\\d\\d:\\d\\d \\S+ \\d{4}\\s*"));
	}
}
