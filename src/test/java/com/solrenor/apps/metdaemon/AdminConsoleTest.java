/*
 * Starts one daemon with the telnet admin console, the plain telnet service and a generated admin
 * pages jar. It then checks the admin HTTP pages and the log-in, console commands, log-in
 * failures, help text and the telnet date line. All tests share the daemon from start, so none may
 * rely on another's effects or order.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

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
				"UNENCRYPTED_TELNET_requests_active", "true", "UNENCRYPTED_TELNET_request_port", "" + TELNET);
		// the admin pages jar as jar tools write it: compressed entries with a data descriptor
		ByteArrayOutputStream pages = new ByteArrayOutputStream();
		try (JarOutputStream jar = new JarOutputStream(pages))
		{
			jar.putNextEntry(new JarEntry("admin.mxx"));
			jar.write(Files.readAllBytes(new File("src/main/admin/admin.mxx").toPath()));
			jar.putNextEntry(new JarEntry("logo.png"));
			jar.write(LOGO);
		}
		// The jar is written before daemon.start, so the pages nested under lib/adminHTML.jar are
		// in place when the daemon serves them.
		try (JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(daemon.directory, "METDaemon.jar"))))
		{
			jar.putNextEntry(new JarEntry("lib/adminHTML.jar"));
			jar.write(pages.toByteArray());
		}
		daemon.start();
	}

	/**
	 * Twelve bytes starting with the PNG signature byte; only their count is checked, against the
	 * served Content-Length.
	 */
	private static final byte[] LOGO = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, 3, 4, 5, 6, 7};

	@Test
	public void adminPageComesFromTheJarAndAMissingPageIs404() throws Exception
	{
		String page = TestDaemon.get(HTTP_ADMIN, "/");
		assertTrue(page, page.startsWith("HTTP/1.1 200") && page.contains("session.authenticate"));
		// the body is exactly as long as the header states
		assertEquals(page.replaceAll("(?s).*Content-Length: (\\d+).*", "$1"), "" + page.split("\r?\n\r?\n", 2)[1].getBytes("UTF-8").length);
		assertTrue(TestDaemon.get(HTTP_ADMIN, "/missing.mxx").startsWith("HTTP/1.1 404"));
		String logo = TestDaemon.get(HTTP_ADMIN, "/logo.png");
		assertTrue(logo, logo.startsWith("HTTP/1.1 200") && logo.contains("Content-Length: " + LOGO.length));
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
		// DEVELOPMENTMODE=MAYBE is refused, so an error line follows the $ prompt.
		assertTrue(out, out.contains("$ ERROR"));
		// /full, given here in lower case, prints the absolute temp path under the daemon
		// directory, while SHOW SPOOLDIRECTORY without it prints the relative path.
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
	public void clientThatLeavesAtTheLogInPromptsIsLetGo() throws Exception
	{
		// the end of the stream at the user name prompt: the server closes the connection
		TestDaemon.assertClosedAfter(TELNET_ADMIN, "", true);
		// a reset at the password prompt: the password masking stops
		try (Socket socket = new Socket("127.0.0.1", TELNET_ADMIN))
		{
			socket.getOutputStream().write("admin\r\n".getBytes());
			Thread.sleep(300);
			// Linger 0 makes close send a reset instead of a normal end. The 300 ms sleep lets the
			// server reach the password prompt first, and the 500 ms after it lets the server
			// notice the reset.
			socket.setSoLinger(true, 0);
		}
		Thread.sleep(500);
		// A live thread whose class name ends in PasswordMaskingThread means masking outlived the
		// connection.
		for (Thread thread : Thread.getAllStackTraces().keySet())
			assertFalse(thread.getClass().getName(), thread.getClass().getName().endsWith("PasswordMaskingThread"));
	}

	/**
	 * The timeout fails the test, instead of hanging the run, if wrapping an unbreakable word
	 * never ends.
	 */
	@Test(timeout = 5000)
	public void helpTextWithAWordLongerThanTheLineIsCutAtTheWidth() throws Exception
	{
		String word = "x".repeat(100);
		// The 100-character word is split into 69 and 31 characters, each on its own line after
		// the indent.
		assertEquals("a\r\n  " + word.substring(0, 69) + "\r\n  " + word.substring(69), Daemon_Common.formatLine("a " + word, 70, "  "));
	}

	@Test
	public void helpWalksTopicOptionQualifier() throws Exception
	{
		String out = TestDaemon.telnet(TELNET_ADMIN, "admin", "metdaemon", "HELP", "SHOW", "TEMPDIRECTORY", "FULL", "", "", "", "", "EXIT");
		assertTrue(out, out.contains("SHOW     SET     HELP     EXIT"));
		// The expected strings keep the console's line breaks exactly as sent, bare and CR-LF
		// mixed, so any change to its line endings fails them.
		assertTrue(out, out.contains("Format:\n\r\n          SHOW option [/FULL]"));
		assertTrue(out, out.contains("Qualifiers:\r\n\n  /FULL"));
		assertTrue(out, out.contains("/FULL\n\r\n        Shows the whole path"));
	}

	@Test
	public void telnetServiceSendsADateLine() throws Exception
	{
		String out = TestDaemon.telnet(TELNET);
		// Day and month names, day, time, zone and year, in the form Date.toString writes.
		assertTrue(out, out.matches("\\w{3} \\w{3} +\\d+ \\d\\d:\\d\\d:\\d\\d \\S+ \\d{4}\\s*"));
	}
}
