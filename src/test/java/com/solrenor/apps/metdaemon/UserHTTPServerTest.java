/*
 * Starts one TestDaemon per class with unencrypted HTTP on a fixed port and checks three
 * behaviours. Pages of the default environment are served, with 404 for unknown and
 * directory-escaping paths. Daemon_CacheManager never hands a session-bound copy to an anonymous
 * lookup. Environment and session RPC calls answer from the shipped default environment.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class UserHTTPServerTest
{
	/**
	 * The port is fixed, so the tests fail if another process on the machine already holds it.
	 */
	private static final int HTTP = 19080;

	@BeforeClass
	public static void start() throws Exception
	{
		// Settings are passed as alternating name and value strings.
		new TestDaemon("UNENCRYPTED_HTTP_requests_active", "true", "UNENCRYPTED_HTTP_request_port", "" + HTTP).start();
	}

	@Test
	public void servesTheEnvironmentScripts() throws Exception
	{
		// The root path and /login.mxx must both return the log-in page.
		for (String path : new String[] {"/", "/login.mxx"})
		{
			String page = TestDaemon.get(HTTP, path);
			assertTrue(page, page.startsWith("HTTP/1.1 200") && page.contains("log-in page of the default environment"));
		}
		assertTrue(TestDaemon.get(HTTP, "/missing.mxx").startsWith("HTTP/1.1 404"));
		// A path climbing out with ".." must get 404, never a file from the daemon directory.
		assertTrue(TestDaemon.get(HTTP, "/../daemon/users.xml").startsWith("HTTP/1.1 404"));
	}

	@Test
	public void anonymousRequestGetsNoCopyCachedForASession() throws Exception
	{
		assertTrue(Daemon_CacheManager.cacheTextObject("private.html", "for one session", "session-1", false));
		// Both a null and an empty session ID count as anonymous, so neither may see the copy
		// stored for session-1. Only the matching ID gets it back.
		assertEquals(null, Daemon_CacheManager.getCachedTextObject("private.html", (String) null, false));
		assertEquals(null, Daemon_CacheManager.getCachedTextObject("private.html", "", false));
		assertEquals("for one session", Daemon_CacheManager.getCachedTextObject("private.html", "session-1", false));
	}

	@Test
	public void environmentCallsAnswerFromTheShippedEnvironment() throws Exception
	{
		assertEquals(new Vector(java.util.Arrays.asList("default")), TestDaemon.call("environment.getAllEnvironmentNames"));
		String session = (String) TestDaemon.call("session.createNewSession");
		assertEquals("default", TestDaemon.call("environment.getEnvironmentNameBySessionID", session));
		assertEquals("Welcome", TestDaemon.call("environment.getPhraseBySession", session, 1));
		// The assertions show that the default environment accepts language 1 and rejects language
		// 2.
		assertTrue((Boolean) TestDaemon.call("session.setLanguageIDBySessionID", session, 1));
		assertFalse((Boolean) TestDaemon.call("session.setLanguageIDBySessionID", session, 2));
	}
}
