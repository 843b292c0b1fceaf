/*
 * Renders SQL pass-through reports as HTML over a PostgreSQL database, rptest, that holds three
 * sample rows. Setup creates the database, points a TestDaemon's datasources at it, starts the
 * daemon in-process, opens a session for that datasource and adds one custom format whose sections
 * use the $reportTitle$, $columnname$, $data$ and $numRecords$ placeholders. Each test adds a
 * report through report() and then renders or test-renders it.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

public class ReportTest
{
	private static String session;
	private static int format;

	@BeforeClass
	public static void start() throws Exception
	{
		TestDatabase.create("rptest", "CREATE TABLE sample (name varchar(20), amount integer)",
				"INSERT INTO sample VALUES ('alpha', 1), ('beta', 2), ('gamma', 3)");
		TestDaemon daemon = new TestDaemon();
		TestDatabase.writeDatasources(daemon, "rptest");
		daemon.start();
		session = TestDatabase.session("rptest");
		// The row-start tags alternate. customFormatSectionsAppear shows that the first and third
		// rows open with the later of the two tags and the second row with the earlier one.
		format = (Integer) TestDaemon.call("report.addSQLQueryFormat", session, "custom", "<h1>$reportTitle$</h1>", "<table>",
				"<th>$columnname$</th>", "", "<td>$data$</td>", "<tr class=e>", "<tr class=o>", "</tr>", "</table>", "<p>$numRecords$ records</p>");
	}

	private static int report(String name, int format, String query) throws Exception
	{
		// Returns the new report's ID. The title Samples is what fills $reportTitle$; format 1 is
		// the built-in one.
		return (Integer) TestDaemon.call("report.addSQLPassThroughQueryReport", session, name, format, "Samples", "All of them", "", "", query, 1, true);
	}

	@Test
	public void reportHoldsEveryRowInTheBuiltInFormat() throws Exception
	{
		String html = (String) TestDaemon.call("report.executeReportAsHTML", session, report("plain", 1, "select name, amount from sample order by name"));
		assertTrue(html, html.contains("<h2>Samples</h2>"));
		for (String name : new String[] {"alpha", "beta", "gamma"})
			assertTrue(html, html.contains(name));
		// The built-in format prints the record count after a colon, here 3 for the three sample
		// rows.
		assertTrue(html, html.contains(": 3"));
	}

	@Test
	public void customFormatSectionsAppear() throws Exception
	{
		String html = (String) TestDaemon.call("report.executeReportAsHTML", session, report("custom", format, "select name from sample order by name"));
		// Sections are joined with CRLF, rows alternate their start tag beginning with class=o,
		// and $numRecords$ becomes 3.
		assertEquals("<h1>Samples</h1>\r\n<table>\r\n<th>name</th>\r\n\r\n<tr class=o>\r\n<td>alpha</td>\r\n</tr>\r\n<tr class=e>\r\n<td>beta</td>\r\n"
				+ "</tr>\r\n<tr class=o>\r\n<td>gamma</td>\r\n</table>\r\n<p>3 records</p>", html);
	}

	@Test
	public void dollarSignsAndBackslashesInTitlesAndDataAreKept() throws Exception
	{
		// In a java.util.regex replacement string, $1 would be a group reference and a backslash
		// an escape, so this checks that both come through literally in the title and the data.
		int id = (Integer) TestDaemon.call("report.addSQLPassThroughQueryReport", session, "prices", format, "Prices in $1", "", "", "",
				"select 'costs $5 \\ each' as price", 1, true);
		String html = (String) TestDaemon.call("report.executeReportAsHTML", session, id);
		assertTrue(html, html.contains("<h1>Prices in $1</h1>") && html.contains("<td>costs $5 \\ each</td>"));
	}

	@Test
	public void testRenderingHasTheAskedColumnsAndRows() throws Exception
	{
		// The asserts tie the arguments 2 and 5 to 2 heading cells and 5 row starts, with 10 data
		// cells as 2 columns by 5 rows.
		String html = (String) TestDaemon.call("report.testSQLQueryReport", session, report("test", format, "select 1"), 2, 5, 4);
		// Occurrences are counted as the number of split pieces minus one.
		assertEquals(2, html.split("<th>").length - 1);
		assertEquals(5, html.split("<tr").length - 1);
		assertEquals(10, html.split("<td>").length - 1);
	}

	@Test
	public void failingQueryAndUnknownReportGiveNoReport() throws Exception
	{
		// A query on a missing table and an unknown report ID (4242) both give an empty string
		// rather than a fault.
		assertEquals("", TestDaemon.call("report.executeReportAsHTML", session, report("bad", format, "select * from no_such_table")));
		assertEquals("", TestDaemon.call("report.executeReportAsHTML", session, 4242));
	}
}
