package com.solrenor.apps.metdaemon;

class Class_Parameter
{
	// Public class that contains parameter name, value, default value, mclalias

	public String name;
	public String value;
	/**
	 * Default value and alias are not set by the constructor and stay null.
	 */
	public String defaultValue;
	public String mclAlias;

	// Constructor for the Parameter class
	public Class_Parameter(String name, String value) {
		// Constructor for Parameter instance
		this.name = name;
		this.value = value;
	}
}
