/*
 * Runs SQL text against a Sybase ASA 8 database through JDBC. It loads the driver, opens
 * connections, registers a datasource, reads table and column metadata from the sys.systable,
 * sys.syscolumn and sys.sysdomain catalog tables, and selects, updates, inserts or deletes rows.
 * initialize must run before anything else, because it loads the driver class and sets the verbose
 * flag that both execute methods read. Every query goes through executePassThroughSQLQuery and
 * every change through executeSQLStatement, and callers close the result sets they get back.
 * Values placed inside quoted literals pass through escapeSqlLiteral, while table and column names
 * are joined into the SQL exactly as given.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Vector;

/**
 * Description:  A package of functions for interaction with Sybase Adaptive ASA 8 databases. <BR>
 */
public class Database_SybaseASA8DB {

	// DEBUG_verbose_console_reporting
	// default=false
	private static boolean DEBUG_VERBOSE_CONSOLE_REPORTING;

	/**
	 * Loading the driver class lets DriverManager find it when connect is called later. The
	 * parameter is read with a default of "false", so a missing setting leaves console output off.
	 * The method returns true unless one of the steps throws.
	 */
	protected static boolean initialize() throws Exception {
		Class.forName("com.sybase.jdbc2.jdbc.SybDriver").newInstance();
		DEBUG_VERBOSE_CONSOLE_REPORTING = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("DEBUG_verbose_console_reporting", "false"));
		return true;
	}

	/**
	 * Builds a jdbc:sybase:Tds URL from the address and port, and adds a ServiceName query part
	 * only when a service name is given. For example, host H, port 100 and service S give
	 * "jdbc:sybase:Tds:H:100?ServiceName=S", while a null or empty service gives just
	 * "jdbc:sybase:Tds:H:100".
	 */
	protected static Connection connect(String userName, String passWord, String serverAddress, int portNumber, String serviceName) throws Exception {
		String connectService = "";
		// A null service name is turned into an empty one so the length test below cannot throw.
		if (serviceName != null) {
			connectService = serviceName;
		}
		String url;
		if (connectService.length() > 0) {
			url = "jdbc:sybase:Tds:" + serverAddress + ":" + portNumber + "?ServiceName=" + serviceName;
		} else {
			url = "jdbc:sybase:Tds:" + serverAddress + ":" + portNumber;
		}
		return DriverManager.getConnection(url, userName, passWord);
	}

	/**
	 * Checks every argument first, then creates the datasource record through
	 * Daemon_DatabaseManager. It then sets address, connection type "tcpip", port, arch 0,
	 * structure (from format) and service name, one call at a time and in that order. It returns
	 * the new ID only if every step succeeds; otherwise it returns -1.
	 */
	protected static int addDatasource(String datasourceName, String logicalName, String serverAddress, String serviceName, int port, int format, String description, String notes) {
		try {
			if (datasourceName == null) {
				return -1;
			}
			if (logicalName == null) {
				return -1;
			}
			// Port must lie in 0 to 65535 inclusive, so 65536 or -1 returns -1.
			if ((port < 0) || (port > 65535)) {
				return -1;
			}
			if (serverAddress == null) {
				return -1;
			}
			if (serverAddress.length() == 0) {
				return -1;
			}
			if (datasourceName.length() == 0) {
				return -1;
			}
			if (logicalName.length() == 0) {
				return -1;
			}
			// Negative formats are turned away here, before Daemon_DatabaseManager's own format
			// check below.
			if (format < 0) {
				return -1;
			}

			// A null service name is stored as an empty string rather than passed on as null.
			String tempServiceName = "";
			if (serviceName != null) {
				tempServiceName = serviceName;
			}

			if (!Daemon_DatabaseManager.isDatasourceFormatValid(format)) {
				return -1;
			}

			// The record is tagged with the normal datasource class and the Sybase ASA 8 driver
			// constant; -1 from the manager means creation failed.
			int datasourceID = Daemon_DatabaseManager.addDatasource(datasourceName, logicalName, Constants.DATASOURCE_CLASS_NORMAL, Constants.DATABASE_DRIVER_SYBASEASA8, description, notes);
			if (datasourceID == -1) {
				return -1;
			}

			if (!Daemon_DatabaseManager.setAddressByDatasourceID(datasourceID, serverAddress)) {
				return -1;
			}

			if (!Daemon_DatabaseManager.setConnectionByDatasourceID(datasourceID, "tcpip")) {
				return -1;
			}

			if (!Daemon_DatabaseManager.setPortByDatasourceID(datasourceID, port)) {
				return -1;
			}

			if (!Daemon_DatabaseManager.setArchByDatasourceID(datasourceID, 0)) {
				return -1;
			}

			if (!Daemon_DatabaseManager.setStructureByDatasourceID(datasourceID, format)) {
				return -1;
			}

			// The result of this last setter decides between returning the new ID and -1.
			if (Daemon_DatabaseManager.setServiceNameByDatasourceID(datasourceID, tempServiceName)) {
				return datasourceID;
			} else {
				return -1;
			}

		} catch (Exception e) {
			// Any exception along the way is recorded and reported as -1, just like a failed
			// check.
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}

	}

	/**
	 * Returns the names of rows whose table_type is 'BASE', sorted by name and trimmed, with null
	 * names skipped. An empty array means no such tables. It returns null only when the connection
	 * is null or the query failed.
	 */
	protected static String[] getTableNames(Connection dbConnection) throws Exception {
		if (dbConnection == null) {
			return null;
		}

		String sqlStatement = "select table_name from sys.systable where table_type = 'BASE' order by table_name asc";
		ResultSet resultset = Database_SybaseASA8DB.executePassThroughSQLQuery(sqlStatement, dbConnection);
		if (resultset == null) {
			return null;
		}

		Vector tableNames = new Vector();
		while (resultset.next()) {
			String itemData = resultset.getString(1);
			if (itemData != null) {
				itemData = itemData.trim();
				tableNames.add(itemData);
			}
		}
		resultset.close();

        // The array is sized to match the Vector exactly, so toArray fills this array rather than
        // allocating another.
        String[] returnArray = new String[ tableNames.size() ];
        tableNames.toArray( returnArray );

		return returnArray;
	}

	/**
	 * Returns the trimmed column names of the named base table in alphabetical order, not in the
	 * table's column order. It returns null for a null connection, a null or empty name, or a
	 * failed query.
	 */
	protected static String[] getColumnNamesByTableName(Connection dbConnection, String tableName) throws Exception {
		if (dbConnection == null) {
			return null;
		}
		if (tableName == null) {
			return null;
		}
		if (tableName.length() == 0) {
			return null;
		}

		// The table name is escaped for the string literal, so a name such as O'Hara becomes
		// 'O''Hara' in the subquery.
		String sqlStatement = "select column_name from sys.syscolumn where table_id = (select table_id from sys.systable where table_name = '" + escapeSqlLiteral(tableName) + "' and table_type = 'BASE') order by column_name asc";

		ResultSet resultset = Database_SybaseASA8DB.executePassThroughSQLQuery(sqlStatement, dbConnection);
		if (resultset == null) {
			return null;
		}

		Vector columnNames = new Vector();
		while (resultset.next()) {
			String itemData = resultset.getString(1);
			if (itemData != null) {
				itemData = itemData.trim();
				columnNames.add(itemData);
			}
		}
		resultset.close();

        String[] returnArray = new String[ columnNames.size() ];
        columnNames.toArray( returnArray );

		return returnArray;
	}

	/**
	 * Same flow as getColumnNamesByTableName, but keeps only columns whose nulls flag is 'N', that
	 * is, columns that must be given a value.
	 */
	protected static String[] getRequiredColumnsByTableName(Connection dbConnection, String tableName) throws Exception {
		if (dbConnection == null) {
			return null;
		}
		if (tableName == null) {
			return null;
		}
		if (tableName.length() == 0) {
			return null;
		}
		String sqlStatement = "select column_name from sys.syscolumn where nulls = 'N' and table_id = (select table_id from sys.systable where table_type = 'BASE' and table_name = '" + escapeSqlLiteral(tableName) + "') order by column_name asc";
		ResultSet resultset = Database_SybaseASA8DB.executePassThroughSQLQuery(sqlStatement, dbConnection);
		if (resultset == null) {
			return null;
		}
		Vector columnNames = new Vector();
		while (resultset.next()) {
			String itemData = resultset.getString(1);
			if (itemData != null) {
				itemData = itemData.trim();
				columnNames.add(itemData);
			}
		}
		resultset.close();

        String[] returnArray = new String[ columnNames.size() ];
        columnNames.toArray( returnArray );

		return returnArray;
	}

	// Returns the transform type code: 0=character, 1=integer, 2=binary, 3=date, 4=time,
	// 5=datetime, 6=byte, 7=long, 8=numeric, 9=double.
	protected static int getDataTypeByColumnNameByTableName(Connection dbConnection, String tableName, String columnName) throws Exception {
		// Returns -1 for a null connection or a null or empty table or column name, before any SQL
		// runs.
		if (dbConnection == null) {
			return -1;
		}
		if (tableName == null) {
			return -1;
		}
		if (tableName.length() == 0) {
			return -1;
		}
		if (columnName == null) {
			return -1;
		}
		if (columnName.length() == 0) {
			return -1;
		}
		// The inner query finds matching columns in every table of that name (without the 'BASE'
		// filter used elsewhere), takes the highest domain_id among them, and looks up that
		// domain's name.
		String sqlStatement = "select domain_name from sys.sysdomain where domain_id=(select max(domain_id) from sys.syscolumn where column_name='" + escapeSqlLiteral(columnName) + "' and table_id in (select table_id from sys.systable where table_name='" + escapeSqlLiteral(tableName) + "'))";

		ResultSet resultset = executePassThroughSQLQuery(sqlStatement, dbConnection);
		if (resultset == null) {
			return -1;
		}
		resultset.next();
		// The domain name is trimmed and lower-cased so the comparisons below ignore case and
		// padding; for example "VARCHAR " becomes "varchar" and maps to DATABASE_DATATYPE_STRING.
		String dataDomain = resultset.getString(1).trim().toLowerCase();
		resultset.close();

		// Each group of checks below maps several domain names onto one Constants type; the first
		// match wins.
		if (dataDomain.equals("char")) {
			return Constants.DATABASE_DATATYPE_STRING;
		}
		if (dataDomain.equals("varchar")) {
			return Constants.DATABASE_DATATYPE_STRING;
		}
		if (dataDomain.equals("character")) {
			return Constants.DATABASE_DATATYPE_STRING;
		}
		if (dataDomain.equals("long varchar")) {
			return Constants.DATABASE_DATATYPE_STRING;
		}
		if (dataDomain.equals("character varying")) {
			return Constants.DATABASE_DATATYPE_STRING;
		}
		if (dataDomain.equals("text")) {
			return Constants.DATABASE_DATATYPE_STRING;
		}

		if (dataDomain.equals("smallint")) {
			return Constants.DATABASE_DATATYPE_INTEGER;
		}
		if (dataDomain.equals("integer")) {
			return Constants.DATABASE_DATATYPE_INTEGER;
		}
		if (dataDomain.equals("int")) {
			return Constants.DATABASE_DATATYPE_INTEGER;
		}

		if (dataDomain.equals("binary")) {
			return Constants.DATABASE_DATATYPE_BINARY;
		}
		if (dataDomain.equals("long binary")) {
			return Constants.DATABASE_DATATYPE_BINARY;
		}
		if (dataDomain.equals("varbinary")) {
			return Constants.DATABASE_DATATYPE_BINARY;
		}
		if (dataDomain.equals("image")) {
			return Constants.DATABASE_DATATYPE_BINARY;
		}

		if (dataDomain.equals("date")) {
			return Constants.DATABASE_DATATYPE_DATE;
		}
		if (dataDomain.equals("time")) {
			return Constants.DATABASE_DATATYPE_TIME;
		}
		if (dataDomain.equals("datetime")) {
			return Constants.DATABASE_DATATYPE_DATETIME;
		}
		if (dataDomain.equals("smalldatetime")) {
			return Constants.DATABASE_DATATYPE_DATETIME;
		}
		if (dataDomain.equals("timestamp")) {
			return Constants.DATABASE_DATATYPE_DATETIME;
		}

		if (dataDomain.equals("tinyint")) {
			return Constants.DATABASE_DATATYPE_BYTE;
		}

		if (dataDomain.equals("bigint")) {
			return Constants.DATABASE_DATATYPE_LONG;
		}

		// Money, decimal, numeric and float domains all map to DATABASE_DATATYPE_FLOAT, while
		// double and real map to DATABASE_DATATYPE_DOUBLE.
		if (dataDomain.equals("money")) {
			return Constants.DATABASE_DATATYPE_FLOAT;
		}
		if (dataDomain.equals("smallmoney")) {
			return Constants.DATABASE_DATATYPE_FLOAT;
		}
		if (dataDomain.equals("decimal")) {
			return Constants.DATABASE_DATATYPE_FLOAT;
		}
		if (dataDomain.equals("dec")) {
			return Constants.DATABASE_DATATYPE_FLOAT;
		}
		if (dataDomain.equals("numeric")) {
			return Constants.DATABASE_DATATYPE_FLOAT;
		}
		if (dataDomain.equals("float")) {
			return Constants.DATABASE_DATATYPE_FLOAT;
		}

		if (dataDomain.equals("double")) {
			return Constants.DATABASE_DATATYPE_DOUBLE;
		}
		if (dataDomain.equals("real")) {
			return Constants.DATABASE_DATATYPE_DOUBLE;
		}

		// Any domain name not listed above falls back to the string type instead of -1.
		return Constants.DATABASE_DATATYPE_STRING;
	}

	protected static int getDataLengthByColumnNameByTableName(Connection dbConnection, String tableName, String columnName) throws Exception {
		if (dbConnection == null) {
			return -1;
		}
		if (tableName == null) {
			return -1;
		}
		if (tableName.length() == 0) {
			return -1;
		}
		if (columnName == null) {
			return -1;
		}
		if (columnName.length() == 0) {
			return -1;
		}

		// max(width) collapses all matching columns of base tables with this name into one row, so
		// the single next() call below has exactly one row to read.
		String sqlStatement = "select max(width) from sys.syscolumn where column_name='" + escapeSqlLiteral(columnName) + "' and table_id in (select table_id from sys.systable where table_name='" + escapeSqlLiteral(tableName)
				+ "' and table_type = 'BASE')";
		ResultSet resultset = Database_SybaseASA8DB.executePassThroughSQLQuery(sqlStatement, dbConnection);
		if (resultset == null) {
			return -1;
		}
		resultset.next();
		// If no column matched, max returns SQL NULL, and JDBC getInt turns that into 0, so 0 can
		// mean "not found".
		int dataLength = resultset.getInt(1);
		resultset.close();
		return dataLength;
	}

	/**
	 * Returns an open result set that the caller must close. It returns null for a null
	 * connection, a null or empty statement, or any exception, which is recorded first.
	 */
	protected static ResultSet executePassThroughSQLQuery(String sqlStatement, Connection dbConnection) {
		try {
			if (dbConnection == null) {
				return null;
			}
			if (sqlStatement == null) {
				return null;
			}
			if (sqlStatement.length() == 0) {
				return null;
			}
			// The SQL is printed before it runs, so even a statement that then fails shows up on
			// the console.
			if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
				System.out.println(sqlStatement);
			}
			Statement statement = dbConnection.createStatement();
			// the statement closes together with the result set that its callers close
			statement.closeOnCompletion();
			return statement.executeQuery(sqlStatement);
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Runs one statement for its effect and discards any result. It returns true only if execute
	 * did not throw, and try-with-resources closes the statement on both paths.
	 */
	protected static boolean executeSQLStatement(String sqlStatement, Connection dbConnection) {
		try {
			if (dbConnection == null || sqlStatement == null) {
				return false;
			}
			if (sqlStatement.length() == 0) {
				return false;
			}
			if (DEBUG_VERBOSE_CONSOLE_REPORTING) {
				System.out.println(sqlStatement);
			}
			try (Statement statement = dbConnection.createStatement()) {
				statement.execute(sqlStatement);
			}
			return true;
		} catch (Exception e) {
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Assembles "SELECT cols FROM table", then adds a WHERE part joined with AND and an ORDER BY
	 * part only when they have entries. For example, columns {a,b}, table t, an EQUALS restriction
	 * a=5 and an ascending order on b give "SELECT a,b FROM t WHERE a = '5' ORDER BY b ASC".
	 */
	protected static ResultSet getResultSet(Connection dbConnection, String tableName, String[] columnNames, Vector restrictions, Vector ordering) {
		try {
			if (dbConnection == null) {
				return null;
			}
			if (tableName == null) {
				return null;
			}
			if (columnNames == null) {
				return null;
			}
			if (tableName.length() == 0) {
				return null;
			}
			if (columnNames.length == 0) {
				return null;
			}

			StringBuffer sqlSelect = new StringBuffer("");
			sqlSelect.append("SELECT ");
			for (int i = 0; i < columnNames.length; i++) {
				if (i > 0) {
					sqlSelect.append(",");
				}
				sqlSelect.append(columnNames[i]);
			}
			sqlSelect.append(" FROM ");
			sqlSelect.append(tableName);

			String sqlWhere = "";
			int numRestrictions = 0;
			if (restrictions != null) {
				numRestrictions = restrictions.size();
				if (numRestrictions > 0) {
					sqlWhere = sqlWhere + " WHERE ";
				}

				for (int i = 0; i < numRestrictions; i++) {
					if (i > 0) {
						sqlWhere = sqlWhere + " AND ";
					}

					Class_DatabaseRestriction restriction = (Class_DatabaseRestriction) restrictions.get(i);
					String singleRestriction;
					// Every value is written as a quoted string literal whatever the column type.
					// An unknown comparison type abandons the whole query and returns null rather
					// than dropping that condition.
					switch (restriction.comparisonType) {
					case Constants.DATABASE_RESTRICTION_EQUALS:
						singleRestriction = restriction.columnName + " = '" + escapeSqlLiteral(String.valueOf(restriction.value)) + "'";
						break;
					case Constants.DATABASE_RESTRICTION_ISGREATERTHAN:
						singleRestriction = restriction.columnName + " > '" + escapeSqlLiteral(String.valueOf(restriction.value)) + "'";
						break;
					case Constants.DATABASE_RESTRICTION_ISLESSTHAN:
						singleRestriction = restriction.columnName + " < '" + escapeSqlLiteral(String.valueOf(restriction.value)) + "'";
						break;
					case Constants.DATABASE_RESTRICTION_LIKE:
						singleRestriction = restriction.columnName + " LIKE '" + escapeSqlLiteral(String.valueOf(restriction.value)) + "'";
						break;
					default:
						return null;
					}
					sqlWhere = sqlWhere + singleRestriction;
				}
			}

			String sqlOrder = "";
			int numOrders = 0;
			if (ordering != null) {
				numOrders = ordering.size();
				if (numOrders > 0) {
					sqlOrder = sqlOrder + " ORDER BY ";
				}

				for (int i = 0; i < numOrders; i++) {
					if (i > 0) {
						sqlOrder = sqlOrder + " , ";
					}

					Class_DatabaseOrder orderClause = (Class_DatabaseOrder) ordering.get(i);
					String singleOrder;
					// An order entry with an unknown direction likewise returns null instead of
					// building a partial ORDER BY.
					switch (orderClause.orderBy) {
					case Constants.DATABASE_ORDER_ASCENDING:
						singleOrder = orderClause.orderColumn + " " + "ASC";
						break;
					case Constants.DATABASE_ORDER_DESCENDING:
						singleOrder = orderClause.orderColumn + " " + "DESC";
						break;
					default:
						return null;
					}
					sqlOrder = sqlOrder + singleOrder;
				}
			}

			String sqlStatement = sqlSelect.toString();
			if (numRestrictions > 0) {
				sqlStatement = sqlStatement + sqlWhere;
			}

			if (numOrders > 0) {
				sqlStatement = sqlStatement + sqlOrder;
			}

			return Database_SybaseASA8DB.executePassThroughSQLQuery(sqlStatement, dbConnection);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds "UPDATE t SET c1='v1',c2='v2'", an optional WHERE, and a trailing commit, then runs
	 * it all as one statement. With null or empty restrictions no WHERE is added, so every row in
	 * the table is updated. For example, x=1 with restriction id equals 7 gives "UPDATE t SET
	 * x='1' WHERE id='7';commit;".
	 */
	protected static boolean modifyRows(Connection dbConnection, String tableName, Vector columnData, Vector restrictions) throws Exception {
		if (dbConnection == null || tableName == null || columnData == null) {
			return false;
		}
		if (tableName.length() == 0) {
			return false;
		}
		int numColumnsToModify = columnData.size();
		if (numColumnsToModify == 0) {
			return false;
		}

		String sqlStart = "UPDATE " + tableName + " SET ";

		String sqlUpdate = "";
		for (int i = 0; i < numColumnsToModify; i++) {
			Class_SimpleParameter columnToModify = (Class_SimpleParameter) columnData.get(i);
			if (i > 0) {
				sqlUpdate = sqlUpdate + ",";
			}
			sqlUpdate = sqlUpdate + columnToModify.name + "=" + "'" + escapeSqlLiteral(String.valueOf(columnToModify.value)) + "'";
		}

		String sqlWhere = "";
		if (restrictions != null) {
			int numRestrictions = restrictions.size();
			for (int i = 0; i < numRestrictions; i++) {
				Class_DatabaseRestriction restriction = (Class_DatabaseRestriction) restrictions.get(i);
				if (i == 0) {
					sqlWhere = sqlWhere + " WHERE ";
				}
				if (i > 0) {
					sqlWhere = sqlWhere + " AND ";
				}
				sqlWhere = sqlWhere + restriction.columnName;
				// Comparison operators are written without spaces, except LIKE, which is padded so
				// it does not run into the column name.
				switch (restriction.comparisonType) {
				case Constants.DATABASE_RESTRICTION_EQUALS:
					sqlWhere = sqlWhere + "=";
					break;
				case Constants.DATABASE_RESTRICTION_ISGREATERTHAN:
					sqlWhere = sqlWhere + ">";
					break;
				case Constants.DATABASE_RESTRICTION_ISLESSTHAN:
					sqlWhere = sqlWhere + "<";
					break;
				case Constants.DATABASE_RESTRICTION_LIKE:
					sqlWhere = sqlWhere + " LIKE ";
					break;
				default:
					return false;
				}
				sqlWhere = sqlWhere + "'" + escapeSqlLiteral(String.valueOf(restriction.value)) + "'";
			}
		}
		// The commit is appended to the same SQL text, so the change and its commit go to the
		// server in a single execute call.
		String sqlCommit = ";commit;";

		String sqlStatement = sqlStart + sqlUpdate + sqlWhere + sqlCommit;
		return Database_SybaseASA8DB.executeSQLStatement(sqlStatement, dbConnection);
	}

	/**
	 * Builds the column list and value list in step, so the nth name lines up with the nth value.
	 * For example, x=1 and y=O'Brien give "INSERT INTO t (x,y) VALUES ('1','O''Brien');commit;".
	 */
	protected static boolean insertRow(Connection dbConnection, String tableName, Vector columnData) throws Exception {
		if (dbConnection == null || tableName == null || columnData == null) {
			return false;
		}
		if (tableName.length() == 0) {
			return false;
		}
		int numColumns = columnData.size();
		if (numColumns == 0) {
			return false;
		}

		String sqlStart = "INSERT INTO " + tableName + " (";

		String sqlInsertColumns = "";
		String sqlInsertData = "";
		for (int i = 0; i < numColumns; i++) {
			Class_SimpleParameter columnToInsert = (Class_SimpleParameter) columnData.get(i);
			if (i > 0) {
				sqlInsertColumns = sqlInsertColumns + ",";
				sqlInsertData = sqlInsertData + ",";
			}
			sqlInsertColumns = sqlInsertColumns + columnToInsert.name;
			sqlInsertData = sqlInsertData + "'" + escapeSqlLiteral(String.valueOf(columnToInsert.value)) + "'";
		}

		// Both closing parentheses are added after the loop; the value list's opening one comes
		// from " VALUES (" below.
		sqlInsertColumns = sqlInsertColumns + ")";
		sqlInsertData = sqlInsertData + ")";

		String sqlStatement = sqlStart + sqlInsertColumns + " VALUES (" + sqlInsertData;
		sqlStatement = sqlStatement + ";commit;";
		return Database_SybaseASA8DB.executeSQLStatement(sqlStatement, dbConnection);
	}

	/**
	 * A null or empty restriction list returns false, so this method never builds a DELETE without
	 * a WHERE clause.
	 */
	protected static boolean deleteRows(Connection dbConnection, String tableName, Vector restrictions) throws Exception {
		if (dbConnection == null || tableName == null || restrictions == null) {
			return false;
		}
		if (tableName.length() == 0) {
			return false;
		}
		int numRestrictions = restrictions.size();
		if (numRestrictions == 0) {
			return false;
		}

		String sqlStart = "DELETE FROM " + tableName;

		String sqlWhere = "";
		if (restrictions != null) {
			for (int i = 0; i < numRestrictions; i++) {
				Class_DatabaseRestriction restriction = (Class_DatabaseRestriction) restrictions.get(i);
				if (i == 0) {
					sqlWhere = sqlWhere + " WHERE ";
				}
				if (i > 0) {
					sqlWhere = sqlWhere + " AND ";
				}
				sqlWhere = sqlWhere + restriction.columnName;
				switch (restriction.comparisonType) {
				case Constants.DATABASE_RESTRICTION_EQUALS:
					sqlWhere = sqlWhere + "=";
					break;
				case Constants.DATABASE_RESTRICTION_ISGREATERTHAN:
					sqlWhere = sqlWhere + ">";
					break;
				case Constants.DATABASE_RESTRICTION_ISLESSTHAN:
					sqlWhere = sqlWhere + "<";
					break;
				case Constants.DATABASE_RESTRICTION_LIKE:
					sqlWhere = sqlWhere + " LIKE ";
					break;
				default:
					return false;
				}
				sqlWhere = sqlWhere + "'" + escapeSqlLiteral(String.valueOf(restriction.value)) + "'";
			}
		}

		// The commit is added in the same way as in modifyRows, so the delete and its commit run
		// in one execute call.
		String sqlStatement = sqlStart + sqlWhere;
		sqlStatement = sqlStatement + ";commit;";
		return Database_SybaseASA8DB.executeSQLStatement(sqlStatement, dbConnection);
	}

	// Doubles single quotes so a name or value can be placed inside a SQL string literal.
	private static String escapeSqlLiteral(String value) {
		// Expects a non-null string, since calling replace on null throws. Callers pass names
		// already checked for null or the output of String.valueOf.
		return value.replace("'", "''");
	}

}
