/*
 * Describes a database structure by its ID, with vectors of tables and parameters that start
 * empty.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

class Class_DatabaseStructure
{
    public int                  structureID;
    public String		name;
    public String 		description;
    public String 		notes;
    public Vector 		tables;
    public Vector 		parameters;


    // Constructor for the Database Structure class
    public Class_DatabaseStructure(int structureID)
    {
    	// Description and notes start as empty strings rather than null, while name stays null
    	// until it is set.
    	this.description="";
    	this.notes="";
        this.tables             = new Vector();
    	this.parameters         = new Vector();
        this.structureID        = structureID;
    }
}
