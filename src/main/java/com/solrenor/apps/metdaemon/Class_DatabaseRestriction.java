/*
 * Holds one filter condition: a column name, an integer comparison code, and the value to compare
 * against, kept as a string.
 */
package com.solrenor.apps.metdaemon;

public class Class_DatabaseRestriction {
	public String columnName;
	public String value;
	public int comparisonType;

	public Class_DatabaseRestriction(String columnName,int comparisonType,String value) {
		this.columnName = columnName;
		this.value = value;
		this.comparisonType = comparisonType;
	}
}
