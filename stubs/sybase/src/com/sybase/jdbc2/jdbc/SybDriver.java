/*
 * STAND-IN, not the Sybase jConnect driver: the Sybase ASA server and its JDBC driver can't be had
 * here. This driver takes the class name and URLs the daemon uses for Sybase ASA 8 datasources,
 * jdbc:sybase:Tds:host:port[?ServiceName=db], and hands each connection on to the PostgreSQL
 * driver at jdbc:postgresql://host:port/db. The part of the ASA catalogue the daemon reads
 * (sys.systable, sys.syscolumn, sys.sysdomain) comes from stubs/sybase/asa-catalog.sql, run
 * once in that database.
 */
package com.sybase.jdbc2.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class SybDriver implements Driver {

	private static final String PREFIX = "jdbc:sybase:Tds:";

	static {
		try {
			DriverManager.registerDriver(new SybDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		String address = url.substring(PREFIX.length());
		String database = "";
		int query = address.indexOf('?');
		if (query >= 0) {
			String parameters = address.substring(query + 1);
			address = address.substring(0, query);
			for (String parameter : parameters.split("&")) {
				// Only ServiceName is read from the URL, and any other parameter is dropped,
				// whereas jConnect applies the connection properties given in its URL.
				if (parameter.toLowerCase().startsWith("servicename=")) {
					database = parameter.substring("servicename=".length());
				}
			}
		}
		return DriverManager.getConnection("jdbc:postgresql://" + address + "/" + database, info);
	}

	/**
	 * This returns no properties, whereas jConnect describes the connection properties it accepts.
	 */
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	public int getMajorVersion() {
		return 0;
	}

	public int getMinorVersion() {
		return 0;
	}

	public boolean jdbcCompliant() {
		return false;
	}

	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		throw new SQLFeatureNotSupportedException();
	}
}
