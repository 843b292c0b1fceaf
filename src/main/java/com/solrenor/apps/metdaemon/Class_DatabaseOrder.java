/*
 * Holds one sort instruction: a column name and an integer ordering code.
 */
package com.solrenor.apps.metdaemon;

public class Class_DatabaseOrder {
	public String orderColumn;
	public int orderBy;
	
	public Class_DatabaseOrder(String orderColumn, int orderBy) {
		this.orderBy = orderBy;
		this.orderColumn = orderColumn;
		
	}
}
