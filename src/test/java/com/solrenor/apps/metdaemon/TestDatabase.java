/*
 * Sets up PostgreSQL fixtures for daemon tests. create connects as the postgres superuser to the
 * maintenance database, rebuilds a role and a database with the same name, then runs the caller's
 * statements and the shared catalogue script as that role. writeDatasources points a TestDaemon's
 * datasource file at that database. connections counts server sessions so tests can check what is
 * open, and session logs in a daemon user whose name and password match the role. The name is
 * spliced unquoted into SQL, so it must be a plain identifier.
 */
package com.solrenor.apps.metdaemon;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Test helper: a PostgreSQL role and database of that name on 127.0.0.1:5432 (password = name),
 * made anew with the statements given, and a daemon directory whose datasources point at it:
 * 0, master, driver 1 (Sybase ASA, through the stand-in), and 1, driver 0 (PostgreSQL).
 */
public class TestDatabase
{
	public static void create(String name, String... statements) throws Exception
	{
		try (Connection admin = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				Statement sql = admin.createStatement())
		{
			// The database goes first: PostgreSQL will not drop a role that still owns a database.
			// DROP DATABASE also fails while any client is connected to it, so earlier connections
			// must be closed first.
			sql.execute("DROP DATABASE IF EXISTS " + name);
			sql.execute("DROP ROLE IF EXISTS " + name);
			sql.execute("CREATE ROLE " + name + " LOGIN PASSWORD '" + name + "'");
			sql.execute("CREATE DATABASE " + name + " OWNER " + name);
		}
		// Connecting as the new role makes it the owner of every table created here. The catalogue
		// script path is relative, so tests must run from the project root.
		try (Connection owner = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/" + name, name, name);
				Statement sql = owner.createStatement())
		{
			for (String statement : statements)
				sql.execute(statement);
			sql.execute(new String(Files.readAllBytes(new File("stubs/sybase/asa-catalog.sql").toPath()), "UTF-8"));
		}
	}

	public static void writeDatasources(TestDaemon daemon, String name) throws Exception
	{
		// One parameter block serves both entries, so both datasources reach the same database
		// through servicename.
		String parameters = "<parameters><parameter name=\"address\" value=\"127.0.0.1\"/><parameter name=\"connection\" value=\"tcpip\"/>"
				+ "<parameter name=\"port\" value=\"5432\"/><parameter name=\"arch\" value=\"0\"/><parameter name=\"structure\" value=\"0\"/>"
				+ "<parameter name=\"servicename\" value=\"" + name + "\"/></parameters>";
		String xml = "<datasources><datasource class=\"0\" driver=\"1\" id=\"0\" logicalname=\"asa\" name=\"ASA\" description=\"\" notes=\"\">"
				+ parameters + "</datasource><datasource class=\"1\" driver=\"0\" id=\"1\" logicalname=\"pg\" name=\"PG\" description=\"\" notes=\"\">"
				+ parameters + "</datasource></datasources>";
		// Any existing datasources.xml in the daemon directory is replaced.
		Files.write(new File(daemon.directory, "datasources.xml").toPath(), xml.getBytes("UTF-8"));
	}

	/** How many connections pg_stat_activity shows that meet the condition, e.g. "datname = 'x'". */
	public static int connections(String condition) throws Exception
	{
		// The condition is pasted raw after WHERE, so string literals must carry their own quotes.
		try (Connection admin = DriverManager.getConnection("jdbc:postgresql://127.0.0.1:5432/postgres", "postgres", "");
				ResultSet count = admin.createStatement().executeQuery("select count(*) from pg_stat_activity where " + condition))
		{
			// count(*) always yields exactly one row, so the result of next() needs no check.
			count.next();
			return count.getInt(1);
		}
	}

	/** A session logged in as a new daemon user with the database role's name and password. */
	public static String session(String name) throws Exception
	{
		// The arguments are the admin session, user name, password, first name, last name and
		// email. Using the role name as both user name and password mirrors the database
		// credentials.
		TestDaemon.call("user.addUser", TestDaemon.adminSession(), name, name, "Database", "User", name + "@example.com");
		String session = (String) TestDaemon.call("session.createNewSession");
		TestDaemon.call("session.authenticate", session, name, name);
		return session;
	}
}
