package com.solrenor.apps.metdaemon;

import java.util.Date;
import java.util.Vector;

public class Class_GenericResultSet
{
	String              dataDestination;
    String              sessionID;
    Vector		rowData;
    Vector		columnNames;
    Date                creationDate;
    
    public Class_GenericResultSet()
    {
        this.dataDestination    = "";
        this.sessionID          = "";
        this.rowData            = new Vector();
        this.columnNames        = new Vector();
        this.creationDate       = new Date();
    }
	
    /**
     * Returns the zero-based index of the first column whose name matches ignoring case, or -1
     * when none matches or there are no columns.
     */
    protected int getColumnIDByColumnName(String columnName)
    {
        // This function returns the column ID based on the column name in the generic results set
        int         numColumns          = 0;
        int         returnValue         = -1;

        // If no columns, return immediately
        numColumns = this.columnNames.size();

        if (numColumns == 0)
        {
                return -1;
        }//endif

        // Iterate through all columns and check the name
        for(int i=0;i<numColumns;i++)
        {
            // A null entry in columnNames throws here; a null argument never matches.
            String column               = (String) this.columnNames.get(i);

            // Check for a match
            if(column.equalsIgnoreCase(columnName))
            {
                return i;
            }//endif   
            
        }//endfor
        
        return returnValue;
    }//getColumnIDByColumnName()
}
