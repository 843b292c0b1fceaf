/*
 * Starts a daemon that reads admin pages from a directory beside its own and checks that a
 * mixed-case page is served under its own name. It then changes the file and checks that the next
 * request returns the new text.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Date;
import java.util.Vector;

import org.junit.Test;

public class AdminPagesFromDirectoryTest
{
	@Test
	public void pagesAreServedUnderTheirOwnCase() throws Exception
	{
		TestDaemon daemon = new TestDaemon();
		File pages = new File(daemon.directory.getParentFile(), "pages");
		pages.mkdir();
		Files.write(new File(pages, "NewPage.mxx").toPath(), "<p>mixed case</p>".getBytes());
		daemon.start("--getadminpagesfromdirectory=" + pages.getPath());
		String page = TestDaemon.get(19090, "/NewPage.mxx");
		assertTrue(page, page.startsWith("HTTP/1.1 200") && page.contains("mixed case"));

		// a changed page is read again once its cache entry is stale
		Files.write(new File(pages, "NewPage.mxx").toPath(), "<p>changed</p>".getBytes());
		// Reflection dates every cached entry to the epoch and zeroes lastStaleCheck, so the next
		// request treats the page as stale without waiting for real time to pass.
		Field cache = Daemon_CacheManager.class.getDeclaredField("objectCache");
		cache.setAccessible(true);
		for (Object cached : (Vector) cache.get(null))
			((Class_CacheFile) cached).created = new Date(0);
		Field lastCheck = Daemon_CacheManager.class.getDeclaredField("lastStaleCheck");
		lastCheck.setAccessible(true);
		lastCheck.setLong(null, 0);
		page = TestDaemon.get(19090, "/NewPage.mxx");
		assertTrue(page, page.contains("changed"));
	}
}
