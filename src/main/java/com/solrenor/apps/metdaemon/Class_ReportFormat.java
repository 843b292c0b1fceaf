package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class Class_ReportFormat
{
    public int				formatID;
    public String				formatName;
    public String				description;
    public String				notes;
    public int				formatType;
    public Vector                           sectionFormats;
    public boolean                          readOnly;

    // Constructor for the Format class
    public Class_ReportFormat(int			formatID,String			formatName,int			formatType,boolean			readOnly)
    {
        // Defines a format of ID 'formatID', and name 'formatName' of type 'formatType' of report,
        // Boolean readOnly flag for this report format

        this.sectionFormats = new Vector();
        // Section formats start empty; description and notes are not set here and stay null.
        this.formatID       = formatID;
        this.formatName     = formatName;
        this.formatType     = formatType;
        // readOnly is stored as given; this class does not enforce it.
        this.readOnly       = readOnly;
    }//Class_ReportFormat()
}
