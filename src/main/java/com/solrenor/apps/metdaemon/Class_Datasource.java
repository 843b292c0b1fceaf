/*
 * Describes one datasource: its ID, class, driver code, names and free text, plus a vector of
 * parameters that starts empty.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

class Class_Datasource
{
	public int                  ID;
	public int                  datasourceClass;
	public String		logicalName;
	public String 		name;
	public String		description;
	public String		notes;
	public int      	driver;
	public Vector 		parameters;

	// Constructor for the Datasource class
	public Class_Datasource(int ID, int datasourceClass, String logicalName,
			String datasourceName, String description, String notes, int databaseDriver) {
		parameters              = new Vector();
		this.ID             = ID;
		this.datasourceClass    = datasourceClass;
		this.notes              = notes;
		this.description        = description;
		this.driver             = databaseDriver;
		// Both names are stored without surrounding spaces, and a null name throws here because
		// the constructor has no catch.
		this.name               = datasourceName.trim();
		this.logicalName        = logicalName.trim();
	}
}
