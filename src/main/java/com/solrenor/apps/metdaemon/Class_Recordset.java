/*
 * Holds the state of one named query result within a session: JDBC result set, statement and
 * metadata, field lists, parent recordset, table name and a data-current flag.
 */
package com.solrenor.apps.metdaemon;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.Vector;

public class Class_Recordset
{
	ResultSet               resultset;
	String                  recordsetName     		= "";
	Statement               statement;
	/**
	 * Both field lists start with capacity 10 and grow by 2.
	 */
	Vector                  queryFields         	= new Vector(10,2);
	Vector                  requestFields       	= new Vector(10,2);
	boolean                 dataCurrent         	= false;
	String                  sessionID         		= "";
	Class_DataConnection    dbConnection;
	/**
	 * parentRecordset and tableName default to empty strings so that Class_Session's
	 * equalsIgnoreCase searches can call them without throwing.
	 */
	String                  parentRecordset         = "";
	ResultSetMetaData       recordsetMetaData;
	String			tableName		= "";

	/**
	 * Only the name and session ID are set, so the result set, statement, metadata and connection
	 * stay null until assigned.
	 */
	public Class_Recordset(String rsName, String sId)
	{
		// Constructor for the Recordset class
		this.recordsetName = rsName;
		this.sessionID = sId;
	}
}
