package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;

/**
 * Class to handle PostgreSQL database functions
 */
public class Database_PostgreSQLDB {

	private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING = false;

	/**
	 * Loading the driver class lets DriverManager find it. A missing driver returns false rather
	 * than throwing, and the verbose flag then stays false.
	 */
	protected static boolean initialize() throws Exception {
		try {
			Class.forName("org.postgresql.Driver").newInstance();
			DEBUG_VERBOSE_CONSOLE_REPORTING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_verbose_console_reporting", "false"));
			return (true);
		}
		catch (Exception e) {
			return (false);
		}
	}

	/**
	 * execute a database query
	 * 
	 * @param sqlStatement SQL query to run
	 * @param dbConnection database connection instance to execute SQL query in
	 */
	protected static ResultSet executePassThroughSQLQuery(String sqlStatement, Connection dbConnection) {
		ResultSet resultset;
		Statement statement = null;
		try {
			// When this is on, every query goes to the console, including any values embedded in
			// the SQL.
			if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
				System.out.println(sqlStatement);
			}
			// The Statement stays open, because closing it would also close the returned
			// ResultSet; it closes once the ResultSet is closed.
			statement = dbConnection.createStatement();
			statement.closeOnCompletion();
			resultset = statement.executeQuery(sqlStatement);
		}
		// fail to null on any error
		catch (Exception e) {
			try {
				if (statement != null)
					statement.close();
			} catch (Exception closeError) {
			}
			// Null means the query failed. A query with no rows still returns a non-null
			// ResultSet.
			resultset = null;
		}
		return (resultset);
	}

	/**
	 * establish database connection and return a connection object
	 * 
	 * @param userName database user name
	 * @param passWord database password
	 * @param serverAddress database server address
	 * @param portNumber database port number
	 * @param serviceName database name
	 * @return the database connection object
	 * @throws Exception if no connection established at all (ie no JDBC library or no database server active)
	 */
	protected static Connection connect(String userName, String passWord, String serverAddress, int portNumber, String serviceName) throws Exception {
		Connection connection = null;
		String connectService = "";
		if (serviceName != null) {
			connectService = serviceName;
		}

		// jdbc:postgresql://localhost:5432/metDB
		String url = "jdbc:postgresql://" + serverAddress + ":" + portNumber + "/" + connectService;

		// Unlike the other methods, connection failures reach the caller as exceptions.
		connection = DriverManager.getConnection(url, userName, passWord);

		return (connection);
	}

	/**
	 * execute an SQL statement
	 * 
	 * @param sqlStatement the statement to execute
	 * @param dbConnection database connection instance to execute SQL statement in
	 * @return returns TRUE or FALSE depending on whether the execution succeeded
	 */
	protected static boolean executeSQLStatement(String sqlStatement, Connection dbConnection) {
		try {
			// Null or empty input returns false without touching the database. True only means
			// execute() did not throw.
			if (dbConnection == null || sqlStatement == null)
				return (false);
			if (sqlStatement.length() == 0)
				return (false);
			try (Statement st = dbConnection.createStatement()) {
				st.execute(sqlStatement);
			}
		}
		// fail on any error
		catch (Exception e) {
			return (false);
		}
		return (true);
	}

	/**
	 * Escapes backslashes and apostrophes in a String for use in PostgreSQL SQL string literals
	 * with backslash escapes (standard_conforming_strings off, as registration.sql sets it).
	 */
	public static String delimitSQLString(String sqlStatement) {
		// Null in gives null out, and empty in gives empty out.
		if (sqlStatement == null) {
			return null;
		}
		if (sqlStatement.length() == 0) {
			return "";
		}
		String returnStatement = sqlStatement;

		// replace backslashes: transforms c:\ to c:\\
		returnStatement = returnStatement.replaceAll("\\\\", "\\\\\\\\");
		// double apostrophes: transforms it's to it''s
		returnStatement = returnStatement.replace("'", "''");

		return returnStatement;
	}
}
