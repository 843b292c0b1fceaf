/*
 * Supplies fixed HTML fragments for two built-in report formats: 0, styled with inline CSS, and 1,
 * styled with plain HTML attributes. Each getter is a switch on the format ID. The pieces nest:
 * getHeader opens html and body, and getDataHeader opens a table and its first row. Column
 * templates fill that row until getColumnRowSeparator closes it. Each data row is opened by the
 * even or odd start, filled with data templates and closed by getDataRowEnd. getDataFooter and
 * getReportFooter then close the table and the document. Tokens such as $reportTitle$, $data$ and
 * $numRecords$ are returned unexpanded. Any ID other than 0 or 1 yields -1, false, null or an
 * empty string.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

public class Storage_DefaultReportFormats
{
	/**
	 * Returns a new Vector holding Integer 0 and 1, the same IDs every switch below handles; a new
	 * format needs a case in each getter as well as an entry here.
	 */
	protected static Vector getFormats()
	{
		try
		{
			Vector formatIDs = new Vector();

			formatIDs.add(new Integer(0));
			formatIDs.add(new Integer(1));

			return formatIDs;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	// tells what type each reportFormatID is
	protected static int getFormatTypeByFormatID(int formatID)
	{
		try
		{
			// Both known formats report type 0; any other ID, negative ones included, gives -1.
			switch (formatID)
			{
				case 0:
				{
					return 0;
				}
				case 1:
				{
					return 0;
				}
			}
			return -1;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	// the function tells us whether a report format is stored locally
	protected static boolean isFormatStored(int reportFormat)
	{
		try
		{
			// Only the two built-in IDs count as stored.
			switch (reportFormat)
			{
				case 0:
				{
					return true;
				}
				case 1:
				{
					return true;
				}
			}
			return false;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	// this gives us the name of the format associated with each reportFormat
	protected static String getFormatNameByFormatID(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					// Unknown IDs give null here, unlike the other string getters, which give an
					// empty string, so callers must check for null.
					return "SQLQueryReportStyled";
				}
				case 1:
				{
					return "SQLQueryReportPlain";
				}
			}
			return null;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	// this gives us the report header associated with each reportFormat
	protected static String getHeader(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					// $reportTitle$ appears twice, in the title element and in the visible
					// heading, and $subTitle$ appears once, inside a dark header band.
					return "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN'>\r\n" +
					"<html>\r\n" +
					"<head>\r\n" +
					"<title>$reportTitle$</title>\r\n" +
					"<meta http-equiv='Content-Type' content='text/html'; charset='iso-8859-1'/>\r\n" +
					"</head>\r\n" +
					"<body style='margin:0;font-family:Arial;font-size:8pt;font-style:normal;" +
					"font-weight:normal;line-height:normal;background-color:#DDDDDD;color:#000000;text-align:center;'>\r\n" +
					"<div id='header' style='height:60px;margin-left:auto;margin-right:auto;margin-top:0px;margin-bottom:20px;text-align:center;" +
					"background-color:#003333;color:#FFFFFF;border-bottom:2px solid #FFFFFF'>\r\n" +
					"<span id='title' style='font-size:18px;font-weight:bold;width:75%;'>$reportTitle$</span>\r\n" +
					"<div id='subTitle' style='font-size:14px;font-weight:bold;margin-left:auto;margin-right:auto;text-align:center;margin:10px;'>$subTitle$</div>\r\n" +
					"</div>\r\n";
				}
				case 1:
				{
					// Carries the same two tokens as format 0, so either format takes the same
					// token values.
					return "<!DOCTYPE html PUBLIC '-//W3C//DTD HTML 4.01 Transitional//EN'>\r\n" +
					"<html>\r\n" +
						   "<head>\r\n" +
						   "<title>$reportTitle$</title>\r\n" +
						   "<meta http-equiv='Content-Type' content='text/html; charset=iso-8859-1' />\r\n" +
						   "</head>\r\n" +
						   "<body>\r\n" +
						   "<div id='header' align='center'>\r\n" +
						   "<span id='title'><h2>$reportTitle$</h2></span>\r\n" +
						   "<div id='subTitle'><h4>$subTitle$</h4></div>\r\n" +
						   "</div>\r\n";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	// this gives us the table header associated with a particular report format
	protected static String getDataHeader(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					return "<table style='position:relative;max-width:80%;width:80%;margin-top:auto;margin-bottom:auto;margin-right:auto;margin-left:auto;border:3px outset #003333;'>\r\n" +
					"<tr style='font-size:12px;font-weight:bold;text-align:center;background-color:#333300;color:#FFFFFF;'>\r\n";
				}
				case 1:
				{
					return "<table border='1px' align='center'>\r\n<tr>\r\n";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	// this is the style of the header column for a given report format
	protected static String getColumnRowTemplate(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					// The template is one cell holding $columnname$, so a result with n columns
					// needs n filled copies inside the header row.
					return "<td style='border:1px outset #C0C0C0;text-align:center;padding:3px;'>$columnname$</td>";
				}
				case 1:
				{
					return "<td align='center'><b>$columnname$</b></td>";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	// this is to separate the header rows from the data rows
	protected static String getColumnRowSeparator(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					return "</tr>";
				}
				case 1:
				{
					return "</tr>";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	// these tell the report engine what the normal data rows should look like
	protected static String getDataRowTemplate(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					// Each copy wraps one cell value through $data$; in format 0, data cells get
					// the same border and padding as header cells.
					return "<td style='border:1px outset #C0C0C0;text-align:center;padding:3px;'>$data$</td>";
				}
				case 1:
				{
					return "<td align='center'>$data$</td>";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	/**
	 * Even and odd starts alternate per data row. In format 0 only odd rows get the grey #CCCCCC
	 * background, so rows alternating even, odd, even render plain, grey, plain; format 1 returns
	 * a bare tr for both, so its rows are not striped.
	 */
	protected static String getDataRowStartEven(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					return "<tr>";
				}
				case 1:
				{
					return "<tr>";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	protected static String getDataRowStartOdd(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					return "<tr style='background-color:#CCCCCC;'>";
				}
				case 1:
				{
					return "<tr>";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	protected static String getDataRowEnd(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					return "</tr>";
				}
				case 1:
				{
					return "</tr>";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	// this says that we've finally reached the end of the table data
	protected static String getDataFooter(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					// Closes the table opened by getDataHeader; the same in both formats.
					return "</table>";
				}
				case 1:
				{
					return "</table>";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

	// this gives us the footer for the report
	protected static String getReportFooter(int reportFormat)
	{
		try
		{
			switch (reportFormat)
			{
				case 0:
				{
					// This fragment closes body and html, so it must be the last piece emitted.
					// Format 1 does the same with an h4 summary in place of the styled band.
					return "<div id='reportFooter' style='position:relative;height:60px;margin-right:auto;margin-left:auto;margin-top:20px;text-align: center;" +
					"font-size:14px;background-color:#003333;color:#FFFFFF;border-top:2px solid #FFFFFF;'>\r\n" +
					"<div id='reportSummary' style='text-align:center;font-size:12px;'>Total Number of Records for this Report: $numRecords$</div>\r\n" +
					"</div>\r\n" +
					"</body>\r\n" +
					"</html>\r\n";
				}
				case 1:
				{
					return "<div id='reportFooter' align='center'>\r\n<div id='reportSummary' align='center'><h4>Total Number of Records for this Report: $numRecords$</h4></div>\r\n" +
					"</div>\r\n</body>\r\n</html>\r\n";
				}
			}
			return "";
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return "";
		}
	}

}
