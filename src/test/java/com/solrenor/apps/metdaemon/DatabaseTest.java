/*
 * Creates a PostgreSQL database of assets, their readings and notes on readings, and writes a
 * datasource file and a structure linking reading to asset and reading_note to reading. It then
 * calls the daemon's database, datasource and structure methods with one logged-in session. The
 * tests share the database rows, so expected serial values depend on which tests insert what.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

public class DatabaseTest
{
	private static String session;
	private static TestDaemon daemon;

	@BeforeClass
	public static void start() throws Exception
	{
		TestDatabase.create("mdtest",
				"CREATE TABLE asset (asset_id serial PRIMARY KEY, asset_number varchar(20) NOT NULL, description varchar(80))",
				"CREATE TABLE reading (reading_id serial PRIMARY KEY, asset_id integer NOT NULL, value numeric(8,2))",
				"CREATE TABLE reading_note (note_id serial PRIMARY KEY, reading_id integer NOT NULL, note text)");
		daemon = new TestDaemon();
		TestDatabase.writeDatasources(daemon, "mdtest");
		// %1$s appears twice, so each link joins columns of the same name, asset_id or reading_id,
		// on both tables.
		String link = "<parameter name=\"link-from-column\" value=\"%1$s\"/><parameter name=\"link-to-column\" value=\"%1$s\"/>";
		// Structure 0 gives asset type 0, selected by asset_number, with label as an alias of
		// description. The two type 1 tables each reach their parent through link-from-table.
		Files.write(new File(daemon.directory, "dstructures.xml").toPath(), ("<structures><structure id=\"0\" name=\"readings\" notes=\"Readings of each asset\">"
				+ "<table name=\"asset\" type=\"0\" datasource=\"0\"><parameter name=\"row-identifier\" value=\"asset_id\"/>"
				+ "<parameter name=\"asset-selection\" value=\"asset_number\"/><alias name=\"label\" column=\"description\"/></table>"
				+ "<table name=\"reading\" type=\"1\" datasource=\"0\"><parameter name=\"row-identifier\" value=\"reading_id\"/>"
				+ "<parameter name=\"link-from-table\" value=\"asset\"/>" + String.format(link, "asset_id") + "</table>"
				+ "<table name=\"reading_note\" type=\"1\" datasource=\"0\"><parameter name=\"row-identifier\" value=\"note_id\"/>"
				+ "<parameter name=\"link-from-table\" value=\"reading\"/>" + String.format(link, "reading_id") + "</table>"
				+ "</structure></structures>").getBytes("UTF-8"));
		daemon.start();
		session = TestDatabase.session("mdtest");
	}

	private static Object call(String method, Object... params) throws Exception
	{
		// The session goes first in every database call, so the helper prepends it.
		Object[] all = new Object[params.length + 1];
		all[0] = session;
		System.arraycopy(params, 0, all, 1, params.length);
		return TestDaemon.call("database." + method, all);
	}

	private static Vector list(Object... items)
	{
		// A Vector equals any list holding the same items in the same order, which is how the
		// results are compared.
		return new Vector(Arrays.asList(items));
	}

	@Test
	public void passThroughCountsRowsOnAPostgreSQLDatasource() throws Exception
	{
		// A working query returns its row count. A failing one, or a log-in with an unknown role,
		// returns -1.
		assertEquals(1, call("testPassThroughSQLQueryBySessionID", 1, "select 1"));
		assertEquals(-1, call("testPassThroughSQLQueryBySessionID", 1, "select * from no_such_table"));
		assertEquals(-1, TestDaemon.call("database.testPassThroughSQLQueryByUsername", "no_such_role", "x", 1, "select 1"));
	}

	@Test
	public void browsesTheCatalogueThroughTheStandIn() throws Exception
	{
		assertEquals(list("asset", "reading", "reading_note"), call("getAllTableNamesByDatasourceID", 0));
		// Column names come back in alphabetical order, not table order. The required columns are
		// the NOT NULL ones, including the key.
		assertEquals(list("asset_id", "reading_id", "value"), call("getColumnNamesByTableName", "reading"));
		assertEquals(list("asset_id", "reading_id"), call("getRequiredColumnsByTableName", "reading"));
		assertEquals(0, call("getDataTypeByTableNameByColumnName", "asset", "asset_number"));
		// 20 is the declared varchar length of asset_number.
		assertEquals(20, call("getDataLengthByTableNameByColumnName", "asset", "asset_number"));
	}

	@Test
	public void assetDataIsWrittenAndReadOnEveryLevel() throws Exception
	{
		assertTrue((Boolean) call("addAsset", "A-100", list("description"), list("first")));
		// label is the alias of description, so writing or reading through either name reaches the
		// same column.
		assertTrue((Boolean) call("addAsset", "A-200", list("label"), list("second")));
		assertEquals("second", call("getDataByColumnByTableByAsset", "A-200", "asset", "description"));
		assertTrue((Boolean) call("setDataByColumnByTableByAsset", "A-100", "asset", "label", "changed"));
		assertEquals("changed", call("getDataByColumnByTableByAsset", "A-100", "asset", "description"));

		assertTrue((Boolean) call("addAssetData", "A-100", "reading", list("value"), list("1.5")));
		assertTrue((Boolean) call("addAssetData", "A-200", "reading", list("value"), list("2.5")));
		assertTrue((Boolean) call("addAssetData", "A-100", "reading_note", list("note"), list("note for A-100")));
		// numeric(8,2) returns 1.5 as "1.50".
		assertEquals("1.50", call("getDataByColumnByTableByAsset", "A-100", "reading", "value"));
		// The note written for A-100 is the table's first serial row, "1". A-200 has no note, so
		// its list is empty.
		assertEquals(list("1"), call("getTableIndexesByTableByAsset", "reading_note", "A-100"));
		assertEquals(list(), call("getTableIndexesByTableByAsset", "reading_note", "A-200"));
		assertEquals("note for A-100", call("getDataByColumnByTableByAsset", "A-100", "reading_note", "note"));
		// Note 1 leads back through its reading to asset A-100.
		assertEquals("A-100", call("getAssetByAuxTableIndexValue", "reading_note", "1"));
	}

	@Test
	public void datasourceIsAddedMadeMasterAndDeleted() throws Exception
	{
		int id = (Integer) TestDaemon.call("datasource.addSybaseASA8Datasource", session, "NEW", "new", "127.0.0.1", "mdtest", 5432, 0, "", "");
		assertTrue((Boolean) TestDaemon.call("datasource.setMasterDatasourceByDatasourceID", session, id));
		assertEquals("NEW", TestDaemon.call("datasource.getMasterDatasourceName", session));
		assertTrue((Boolean) TestDaemon.call("datasource.setMasterDatasourceByDatasourceID", session, 0));
		assertEquals("ASA", TestDaemon.call("datasource.getMasterDatasourceName", session));
		assertTrue((Boolean) TestDaemon.call("datasource.deleteDatasource", session, id));
		// Two remain, so the datasource file starts with two, and the added one is gone.
		assertEquals(2, TestDaemon.call("datasource.getNumDatasources", session));
	}

	@Test
	public void onlyASessionWhoseLogInOpensTheMasterIsAuthenticatedAsMaster() throws Exception
	{
		// The daemon runs in the test's JVM, so its classes are called directly. A new session
		// that never logged in is not master.
		assertTrue(Daemon_DatabaseManager.authenticateMasterSession(Daemon_SessionManager.getSessionBySessionID(session)));
		String stranger = (String) TestDaemon.call("session.createNewSession");
		assertFalse(Daemon_DatabaseManager.authenticateMasterSession(Daemon_SessionManager.getSessionBySessionID(stranger)));
	}

	@Test
	public void structureNotesSurviveASave() throws Exception
	{
		assertTrue((Boolean) TestDaemon.call("structure.addColumnAlias", session, 0, "reading", "value", "amount"));
		File structures = new File(daemon.directory, "dstructures.xml");
		// addColumnAlias rewrites dstructures.xml, and the structure's notes attribute must still
		// be there.
		assertTrue(new String(Files.readAllBytes(structures.toPath()), "UTF-8").contains("notes=\"Readings of each asset\""));
	}

	@Test
	public void databaseCallsLeaveNoConnectionOpen() throws Exception
	{
		call("getAllTableNamesByDatasourceID", 0);
		call("getColumnNamesByTableName", "asset");
		call("addAsset", "A-300", list("description"), list("third"));
		call("getDataByColumnByTableByAsset", "A-300", "asset", "description");
		call("getDataByColumnByTableByAsset", "no such asset", "asset", "description");
		call("testPassThroughSQLQueryBySessionID", 1, "select 1");
		call("testPassThroughSQLQueryBySessionID", 0, "select * from no_such_table");
		int open = -1;
		// Closing connections may lag behind the calls. The count is therefore read up to 20
		// times, sleeping 100 ms after each read, until no connection of the mdtest role is open.
		for (int i = 0; i < 20 && open != 0; i++, Thread.sleep(100))
			open = TestDatabase.connections("usename = 'mdtest'");
		assertEquals(0, open);
	}
}
