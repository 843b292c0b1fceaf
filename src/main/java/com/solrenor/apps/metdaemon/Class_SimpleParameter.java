package com.solrenor.apps.metdaemon;

/**
 * Holds a name and value pair as given, with no default or alias.
 */
public class Class_SimpleParameter
{
	public String name;
	public String value;

	// Constructor for the Parameter class
	public Class_SimpleParameter(String     name,String    value)
	{
		// Constructor for Parameter instance
		this.name = name;
		this.value   = value;
	}//Class_SimpleParameter()
}
