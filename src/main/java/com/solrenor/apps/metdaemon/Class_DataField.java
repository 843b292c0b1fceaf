package com.solrenor.apps.metdaemon;

public class Class_DataField
{
    String              dataType;
    String              logicalName;
    String              table;
    String              column;
    String              value;

    /**
     * All five fields start as null; each assignment here keeps the value the field already holds.
     */
    public Class_DataField()
    {
            this.dataType      = this.dataType;
            this.logicalName   = this.logicalName;
            this.table         = this.table;
            this.column        = this.column;
            this.value         = this.value;
    }
}
