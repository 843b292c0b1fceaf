/*
 * Holds a datasource ID and login credentials; the constructor stores only these, leaving
 * DBConnection null and connected false.
 */
package com.solrenor.apps.metdaemon;

import java.sql.Connection;

public class Class_DataConnection {

	Connection DBConnection;
	String lastDBError = "";
	int datasourceID = 0;
	String userName = "";
	String passWord = "";
	boolean connected = false;

	public Class_DataConnection (int datasourceID, String userName, String passWord) {
		this.datasourceID = datasourceID;
		this.userName = userName;
		this.passWord = passWord;
	}

}
