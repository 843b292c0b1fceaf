package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class Class_Report
{
	public int			reportID;
	public String					reportName;
	public boolean                      active;
	public String                       description;
	public String                       notes;
	public String                       title;
	public String                       subTitle;
	public int				reportType;
	public int				reportFormat;
	public int				datasource;
	public Vector                       parameters;
	/**
	 * Users and groups start as empty vectors; parameters is whatever the caller passes.
	 */
	public Vector                       users               = new Vector();
	public Vector                       groups              = new Vector();

	// Public variables that make up the Report class

	public Class_Report(int			reportID,int			reportType,String					reportName,int			reportFormat,boolean                      active,String                       reportDescription,
			String                       reportNotes,
			String                               title,
			String                       subTitle,
			int				datasource,
			Vector                       parameters)
	{
		// Function to create a report, takes reportID, type of report, accepts table formats

		// Load the parameters and report values into the instance variables

		this.reportID            = reportID;
		// Argument order differs from field order: type comes second and format fourth.
		this.reportName          = reportName;
		this.active              = active;
		this.description         = reportDescription;
		this.notes               = reportNotes;
		this.reportType          = reportType;
		// The parameters vector is stored by reference, so later changes by the caller show here.
		this.parameters          = parameters;
		this.title               = title;
		this.subTitle            = subTitle;
		this.reportFormat        = reportFormat;
		this.datasource          = datasource;

		//Constructor for the Report Class, takes ReportID, reportType, ReportFormat
	}
}
