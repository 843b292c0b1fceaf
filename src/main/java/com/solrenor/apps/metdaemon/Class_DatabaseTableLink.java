/*
 * Describes how a table is joined. It records the datasource, table and column the data comes
 * from, and the datasource and column it goes to, plus link values, ordering and an index column.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

// *************************************************************************************************************************************************************************** //
// ************* Table Links *************************************************************************************************************************************************** //
// *************************************************************************************************************************************************************************** //
public class Class_DatabaseTableLink
{
    String              tableName;                                              // Name of the Table being linked
    int                 linkFromDatasource;                                     // Source Datasource (incoming table)
    String              linkFromTable;
    String              linkFromColumn;
    int                 linkToDatasource;                                       // Destination Datasource (outgoing table)
    String              linkToColumn;
	Vector		linkValues;
    Vector		tableOrdering;
    String		indexColumn;
    /**
     * Only the table name is set here. Both vectors start empty, the two datasource IDs default to
     * 0, and the other strings stay null until the caller fills them.
     */
    public Class_DatabaseTableLink(String tableName)
    {
        this.linkValues               = new Vector();
        this.tableOrdering            = new Vector();
        this.tableName                = tableName;
    }//Class_DatabaseTableLink()
}//Class
