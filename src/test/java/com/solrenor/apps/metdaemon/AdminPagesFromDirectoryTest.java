package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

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
	}
}
