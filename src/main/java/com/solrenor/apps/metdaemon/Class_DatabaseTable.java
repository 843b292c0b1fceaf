package com.solrenor.apps.metdaemon;

import java.util.Vector;

class Class_DatabaseTable
{
    String                      tableName;
    int                        tableType;
    int                        datasourceID;
    Vector                         parameters;             // Optional parameters
    Vector                              ordering;
    Vector                              aliases;                // Aliases for tables

    // Constructor for the Database Table class, takes table name, table type and datasource ID
    public Class_DatabaseTable(String tableName,int tableType,int datasourceID)
    {
        // All three vectors start empty so callers can add entries without null checks; the table
        // name is stored untrimmed.
        this.parameters                                 = new Vector();
        this.ordering                               = new Vector();
        this.aliases                                = new Vector();
        this.tableName           			= tableName;
        this.tableType           			= tableType;
        this.datasourceID               		= datasourceID;
        return;
    }//Class_DatabaseTable()
}
