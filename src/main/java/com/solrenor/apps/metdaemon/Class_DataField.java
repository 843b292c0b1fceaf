/*
 * Carries one data field as strings: its data type, logical name, source table and column, and
 * value.
 */
package com.solrenor.apps.metdaemon;

public class Class_DataField
{
    String              dataType;
    String              logicalName;
    String              table;
    String              column;
    String              value;

    public Class_DataField()
    {
    }
}
