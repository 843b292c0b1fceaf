/*
 * Runs the daemon's licence API and its support-services XML-RPC methods end to end against a live
 * PostgreSQL database named registration. Class setup rebuilds that database from the daemon's own
 * registration.sql, writes a licenses.xml entry and starts one in-process TestDaemon with an
 * anonymous session. Every test then shares the daemon, the session and the open registration
 * connection, so rows one test writes stay visible to the others. Support calls take the licence
 * number first, and their effect is checked both through the returned values and by querying the
 * tables directly.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The daemon is its own support services server here: its XML-RPC server listens on port 80,
 * where the support client sends to, and its support database is the local "registration".
 */
public class LicenceAndSupportTest
{
	/**
	 * Its middle group of digits is what ends up as serial_number in customer_exceptions and
	 * directives, as the checks for 12345678 show.
	 */
	private static final String LICENCE = "DMN-12345678-ABCDEFGHIJKLMNOP";
	/**
	 * Passed as the occurrence time. Together with the licence number and the exception number, it
	 * picks out one reported exception.
	 */
	private static final String WHEN = "Mon Dec 14 20:00:00 UTC 2026";
	private static TestDaemon daemon;
	private static String session;
	/**
	 * Stays open for the whole class, which is why supportCallsLeaveNoConnectionOpen expects
	 * exactly one connection to registration.
	 */
	private static Connection registration;

	@BeforeClass
	public static void start() throws Exception
	{
		// Connects to the postgres database, because PostgreSQL cannot drop or create a database
		// over a connection to that same database.
		try (Connection admin = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				Statement sql = admin.createStatement())
		{
			sql.execute("DROP DATABASE IF EXISTS registration");
			sql.execute("CREATE DATABASE registration");
		}
		registration = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/registration", "postgres", "");
		try (Statement sql = registration.createStatement())
		{
			// Runs the daemon's own schema script, so the tables queried below are the ones the
			// support server writes to.
			sql.execute(new String(Files.readAllBytes(new File("src/main/daemon/daemon/registration.sql").toPath()), "UTF-8"));
		}
		// The request port listed here comes before the default that TestDaemon appends, so
		// XML-RPC answers on 80 and not on TestDaemon.XMLRPC_PORT.
		daemon = new TestDaemon("UNENCRYPTED_XMLRPC_request_port", "80", "SUPPORT_support_services_address", "127.0.0.1",
				"SUPPORT_send_error_messages", "true", "DEBUG_verbose_console_reporting", "true", "JOB_SCHEDULER_sleep", "5000");
		// Written after the constructor and before start, so the file is already in place when the
		// daemon starts.
		Files.write(new File(daemon.directory, "licenses.xml").toPath(), ("<licenses><license licensenumber=\"" + LICENCE
				+ "\" authorizationcode=\"0123456789abcdef\"><options><option optioncode=\"EMN\"/></options></license></licenses>").getBytes());
		daemon.start("--supportdbusername=postgres", "--supportdbhostname=127.0.0.1");
		// The session is never authenticated; the licence calls use it as it is.
		session = (String) call("session.createNewSession");
	}

	private static Object call(String method, Object... params) throws Exception
	{
		// Uses port 80, because this daemon's request port was overridden in setup.
		return TestDaemon.call(80, method, params);
	}

	@Test
	public void everyLicenceIsRefused() throws Exception
	{
		// Neither the file entry, nor a well-formed licence, nor a malformed one is accepted: the
		// count stays 0 and the system ID stays empty.
		assertEquals("licenses.xml entry not loaded", 0, call("license.getNumLicenses", session));
		assertFalse((Boolean) call("license.addLicense", session, LICENCE, "EMN", "0123456789abcdef"));
		assertFalse((Boolean) call("license.addLicense", session, "not a licence", "", "x"));
		assertEquals(0, call("license.getNumLicenses", session));
		assertEquals("", call("license.getSystemID", session));
	}

	@Test
	public void supportServerRecordsExceptionsForALicenceNumber() throws Exception
	{
		// Reports false before the exception is recorded and true after. The ID lookup then ties
		// the debug parameter to that exception.
		assertFalse((Boolean) call("support.exceptionReported", LICENCE, 5, WHEN));
		// The message carries an apostrophe and a backslash, and the row read below shows both
		// stored unchanged.
		assertTrue((Boolean) call("support.recordException", LICENCE, 5, WHEN, "it's C:\\boom", "at somewhere"));
		assertTrue((Boolean) call("support.exceptionReported", LICENCE, 5, WHEN));
		int id = (Integer) call("support.getExceptionID", LICENCE, 5, WHEN);
		assertTrue((Boolean) call("support.recordDebugParameter", LICENCE, id, 2, "escapecharacter", "\\"));
		// The join on support_error_id proves the parameter was stored against the exception just
		// recorded.
		try (ResultSet row = registration.createStatement().executeQuery("select e.serial_number, e.error_message, p.parameter, p.parameter_value"
				+ " from customer_exceptions e join customer_exception_jre_params p using (support_error_id)"))
		{
			assertTrue(row.next());
			assertEquals(12345678, row.getInt(1));
			assertEquals("it's C:\\boom", row.getString(2));
			assertEquals("escapecharacter", row.getString(3));
			assertEquals("\\", row.getString(4));
		}
	}

	@Test
	public void supportCallsLeaveNoConnectionOpen() throws Exception
	{
		assertTrue((Boolean) call("support.recordException", LICENCE, 7, WHEN, "recorded once", "at somewhere"));
		assertTrue((Boolean) call("support.exceptionReported", LICENCE, 7, WHEN));
		// Exception number 8 was never recorded, so the lookup gives -1. An unknown licence number
		// still answers true for getAllCommsInhibit.
		assertEquals(-1, call("support.getExceptionID", LICENCE, 8, WHEN));
		assertTrue((Boolean) call("support.getAllCommsInhibit", "DMN-87654321-ABCDEFGHIJKLMNOP"));
		// Connections may close after the replies arrive, so the count is polled up to 20 times,
		// 100 ms apart, stopping once only this test's connection remains.
		int after = -1;
		for (int i = 0; i < 20 && after != 1; i++, Thread.sleep(100))
			after = registrationConnections();
		assertEquals("the test's own connection alone", 1, after);
	}

	private static int registrationConnections() throws Exception
	{
		return TestDatabase.connections("datname = 'registration'");
	}

	@Test
	public void inhibitFlagsComeFromDirectivesAndAnEmptyLicenceGetsTheFailureDefaults() throws Exception
	{
		// The values go in by column position: serial number, then two flags. The next two asserts
		// show that the first flag feeds the all-comms inhibit and the second the
		// exception-reporting inhibit.
		registration.createStatement().execute("INSERT INTO directives VALUES (12345678, false, true)");
		assertFalse((Boolean) call("support.getAllCommsInhibit", LICENCE));
		assertTrue((Boolean) call("support.getExceptionReportingInhibit", LICENCE));
		// With an empty licence number, the inhibit call and exceptionReported answer true, and
		// getExceptionID answers -1.
		assertTrue((Boolean) call("support.getAllCommsInhibit", ""));
		assertTrue((Boolean) call("support.exceptionReported", "", 5, WHEN));
		assertEquals(-1, call("support.getExceptionID", "", 5, WHEN));
	}

	@Test
	public void recordedErrorReachesTheServerWhichRefusesTheUnlicensedDaemon() throws Exception
	{
		// Records the current output length, so that only what the daemon prints from here on is
		// searched.
		int from = daemon.output().length();
		// An unknown session makes the daemon record an error, which it then reports to its own
		// support server on port 80.
		call("session.getLanguageIDBySessionID", "no such session");
		// Waits up to 10 s, 100 ms at a time, for the daemon's own support.exceptionReported
		// request to appear in its output.
		for (int i = 0; i < 100 && !daemon.output().substring(from).contains("method name: support.exceptionReported"); i++)
			Thread.sleep(100);
		// The licence parameter is empty, because the daemon has no licence loaded.
		assertTrue(daemon.output().substring(from).contains("Request parameters: [, "));
		// The 6 s wait is longer than the 5000 ms JOB_SCHEDULER_sleep set in setup, so any later
		// recordException request would have had time to show up.
		Thread.sleep(6000);
		assertFalse(daemon.output().substring(from).contains("support.recordException"));
		// Only the rows for serial 12345678, written by the other tests, may exist.
		try (ResultSet count = registration.createStatement().executeQuery("select count(*) from customer_exceptions where serial_number <> 12345678"))
		{
			count.next();
			assertEquals(0, count.getInt(1));
		}
	}
}
