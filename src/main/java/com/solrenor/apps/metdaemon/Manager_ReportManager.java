package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Static registry of report definitions and report formats. Both collections live in memory and
 * are mirrored to reports.xml and rformats.xml under workingDirectory. Each change is made to the
 * in-memory object first, and then the matching XML element is rewritten.
 */
public class Manager_ReportManager
{
	//CONSTANTS
	private static String 	moduleName 				= "REPTMAN";						//Name of this module, for log messages

	//OBJECT COLLECTIONS
	private static Vector 	reports					= new Vector(); 					//Loaded report objects
	/**
	 * Holds the built-in formats together with those read from rformats.xml. A stored format whose
	 * ID matches a built-in one takes the built-in one's place.
	 */
	private static Vector 	reportFormats			= new Vector(); 					//Loaded report format objects
	
	//STRING DATA
	private static String 	workingDirectory		= "";								//Directory holding the reports and formats XML files
	
	//NUMERIC DATA
	private static int 		nextReportID			= 0;
	/**
	 * Report IDs start at 0 and format IDs at 10000. Loading raises each counter to one past the
	 * highest ID seen, so a loaded format 10004 makes the next new format 10005. Neither counter
	 * is ever lowered.
	 */
	private static int 		nextFormatID			= 10000;
	
	//DEFAULT REPORT FORMAT CONSTANTS
	private final static String FORMAT_HEADER				= "header";
	/**
	 * These section names are matched without regard to case on lookup and update. They are also
	 * the names written into the section elements of rformats.xml.
	 */
	private final static String FORMAT_DATAHEADER			= "dataheader";
	private final static String FORMAT_COLUMNROWTEMPLATE	= "columnrowtemplate";
	private final static String FORMAT_COLUMNROWSEPARATOR	= "columnrowseparator";
	private final static String FORMAT_DATAROWTEMPLATE		= "datarowtemplate";
	private final static String FORMAT_DATAROWSTARTEVEN		= "datarowstarteven";
	private final static String FORMAT_DATAROWSTARTODD		= "datarowstartodd";
	private final static String FORMAT_DATAROWEND			= "datarowend";
	private final static String FORMAT_DATAFOOTER			= "datafooter";
	private final static String FORMAT_FOOTER				= "footer";
	
	//PARAMETER NAMES
	private final static String PARAMETER_SQLPASSTHROUGHQUERY = "sqlpassthroughquery";
	
	///////////////////////////////////////////////////////////////////////
	//STARTUP
	///////////////////////////////////////////////////////////////////////
	//This method will load the report formats and the reports
	protected static boolean startup(String workDirectory)
	{	//startup
		// workDirectory is joined directly to the file names, so it must end with a path
		// separator: "data/" gives "data/reports.xml". Formats are loaded before reports. The
		// loaders' boolean results are not checked, so a missing reports.xml still lets startup
		// return true. False comes back only when an exception reaches this method.
		try
		{	//try
			//Record initializiation start
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 99), 99, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			//Store the working directory
			workingDirectory = workDirectory;
			//Load the report formats
			loadReportFormats();
			//Load the reports
			loadReports();
			//Log the fact that the module was initialized successfully
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 100), 100, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
			//Return success
			return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//startup
	
	/**
	 * Builds a new format object from the built-in definitions on every call; it is not the
	 * instance held in reportFormats. Returns null for a negative ID, for an ID that is not built
	 * in, or when a storage lookup throws. Only format type 0 gets its ten sections filled in. Any
	 * other built-in type is returned with the section list its constructor gives it.
	 */
	private static Class_ReportFormat getDefaultFormatByFormatID(int formatID)
	{	//getDefaultFormatByFormatID
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return null;
			
			//Declare and default return value
			Class_ReportFormat returnFormat = null;
			
			//Look for the format ID among the built in formats
			Iterator formatsIterator = Storage_DefaultReportFormats.getFormats().iterator();
			while (formatsIterator.hasNext())
			{	//while
				Integer defaultFormatID = (Integer)formatsIterator.next();
				if (defaultFormatID.intValue() == formatID)
				{	//if
					//Retrieve the format type
					int formatType = Storage_DefaultReportFormats.getFormatTypeByFormatID(formatID);
					
					//Retrieve the format name
					String formatName = Storage_DefaultReportFormats.getFormatNameByFormatID(formatID);
					
					//Create a new format
					returnFormat = new Class_ReportFormat(formatID, formatName, formatType, true);
					
					//Add the required sections according to the type of the format
					switch (formatType)
					{	//switch
						// Type 0 fills exactly the ten FORMAT_ section names that the report
						// builders read.
						case 0:
						{	//case
							//Add the sections from the built in format
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_HEADER,				Storage_DefaultReportFormats.getHeader(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAHEADER, 			Storage_DefaultReportFormats.getDataHeader(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_COLUMNROWTEMPLATE,	Storage_DefaultReportFormats.getColumnRowTemplate(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_COLUMNROWSEPARATOR, 	Storage_DefaultReportFormats.getColumnRowSeparator(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWTEMPLATE,		Storage_DefaultReportFormats.getDataRowTemplate(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWSTARTEVEN,	Storage_DefaultReportFormats.getDataRowStartEven(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWSTARTODD, 	Storage_DefaultReportFormats.getDataRowStartOdd(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWEND, 			Storage_DefaultReportFormats.getDataRowEnd(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAFOOTER, 			Storage_DefaultReportFormats.getDataFooter(formatID)));
							returnFormat.sectionFormats.add(new Class_Parameter(FORMAT_FOOTER, 				Storage_DefaultReportFormats.getReportFooter(formatID)));
							break;
						}	//case
					}	//switch
					
					// Built-in IDs are taken as unique, so the search ends at the first match.
					break;
				}	//if
			}	//while

			//Return the retrieved format
			return returnFormat;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getDefaultFormatByFormatID
	
	///////////////////////////////////////////////////////////////////////
	//LOAD ALL FORMATS
	///////////////////////////////////////////////////////////////////////
	private static boolean loadReportFormats()
	{	//loadReportFormats
		// Built-in formats are added first and the file's formats second, so a stored format
		// replaces a built-in one with the same ID. Existing formats are cleared, but nextFormatID
		// is never lowered here. A reload therefore cannot hand out a format ID already issued
		// during this run.
		try
		{	//try
			//Clear any existing report formats
			if (reportFormats.size() > 0)
				reportFormats.clear();
	
			//Load the default formats
			Vector builtInFormats = Storage_DefaultReportFormats.getFormats();
			if (builtInFormats != null)
			{	//if
				int numFormats = builtInFormats.size();
				for (int i = 0; i < numFormats; i++)
				{	//loop
					Integer formatIDInt = (Integer)builtInFormats.get(i);
					int formatID = formatIDInt.intValue();
					
					Class_ReportFormat format = getDefaultFormatByFormatID(formatID);
					if (format != null)
					{	//if
						reportFormats.add(format);
						//Next format ID is the highest format ID number plus one
						if (formatID + 1 > nextFormatID)
							nextFormatID = formatID + 1;
					}	//if
				}	//loop
			}	//if
			
			//If the rformats.xml file exists, read any stored formats
			if (Daemon_FileOperations.fileExists(workingDirectory + "rformats.xml"))
			{	//if
				//Retrieve the formats XML file as an XML document
				Document formatsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "rformats.xml");
				
				//Get the root of the document
				Element rootElement = formatsDocument.getDocumentElement();
				
				//Get each of the format tags
				NodeList tnl = rootElement.getElementsByTagName("format");
				
				//Process each of the formats found
				int nodeLength = tnl.getLength();
				for (int i = 0; i < nodeLength; i++)
				{	//for
					//get the target element
					Element formatElement = (Element)tnl.item(i); 
					// Each format element has its own try block, so one malformed entry is logged
					// and skipped while the rest still load. Elements whose id is not numeric are
					// skipped without anything being logged.
					try
					{	//try
						//Get ID
						if (StringUtil.isNumeric(formatElement.getAttribute("id")))
						{	//if
							//format information
							int formatID 			= Integer.parseInt(formatElement.getAttribute("id"));
							// A missing or non-numeric type attribute makes parseInt throw, which
							// drops this format through the catch below.
							int formatType 			= Integer.parseInt(formatElement.getAttribute("type"));
							String formatName 		= formatElement.getAttribute("name");
							@SuppressWarnings("unused")
							String formatDescription= formatElement.getAttribute("description");
							@SuppressWarnings("unused")
							String formatNotes 		= formatElement.getAttribute("notes");
							
							//define a vector of sections
							Vector sections = new Vector();
							
							//Add the sections to the vector if they exist
							NodeList pnl = formatElement.getElementsByTagName("section");
							// getElementsByTagName searches all descendants. Section elements are
							// therefore found both directly under format and inside the sections
							// wrapper that addClassReportFormatToFormatsXML writes.
							int pnlLength = pnl.getLength();
							if (pnlLength > 0)
							{	//if
								for (int j = 0; j < pnlLength; j++)
								{	//for
									Element paramElement = (Element)pnl.item(j);
									String sectionName = paramElement.getAttribute("name");
									String sectionValue = paramElement.getAttribute("value");
									Class_Parameter section = new Class_Parameter(sectionName, sectionValue);
									sections.add(section);
								}	//for
							}	//if
							
							Class_ReportFormat newFormat = new Class_ReportFormat(formatID, formatName, formatType, false);
							// The sections read from the file replace whatever section list the
							// constructor set up.
							newFormat.sectionFormats = sections;
							
							//See if a built in report format exists with the same ID.  If so, remove it and then add the custom one
							if (isFormatValid(newFormat.formatID))
							{	//if
								// isFormatValid looks at reportFormats as filled so far. This
								// removes a built-in format with the same ID, and also any earlier
								// element in the same file with that ID, so the last element for
								// an ID wins.
								Iterator formatIterator = reportFormats.iterator();
								while (formatIterator.hasNext())
								{	//while
									Class_ReportFormat builtInFormat = (Class_ReportFormat)formatIterator.next();
									if (builtInFormat.formatID == newFormat.formatID)
										//Remove the built in format
										formatIterator.remove();
								}	//while
							}	//if
										
							// Appended at the end, so stored formats follow the built-in ones in
							// list order.
							reportFormats.add(newFormat);
							//Next format ID is the highest formatID number plus one
							if (newFormat.formatID + 1 > nextFormatID)
								nextFormatID = newFormat.formatID + 1;
						}	//if
					}	//try
					catch (Exception e)
					{	//catch
						Daemon_ErrorHandling.recordError(e);
					}	//catch
			}	//for
			}	//if
			//Return success
			return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//loadReportFormats
	
	///////////////////////////////////////////////////////////////////////
	//LOAD ALL REPORTS
	///////////////////////////////////////////////////////////////////////
	private static boolean loadReports()
	{	//loadReports
		// If reports.xml does not exist, the method returns false before clearing, so reports
		// already in memory stay. Each report element is parsed in its own try block. An element
		// with a non-numeric id is skipped without an error being logged. A missing or non-numeric
		// reporttype, format or datasource attribute makes parseInt throw, and that report is
		// logged and skipped. nextReportID is raised to one past the highest loaded ID, so IDs 3
		// and 7 give 8. Because the counter is never lowered, an ID freed by deleteReport is not
		// reused while the daemon runs. After a restart it is reused only if it was the highest.
		try
		{	//try
			//Retrieve the disk file
			if (!Daemon_FileOperations.fileExists(workingDirectory + "reports.xml"))
				return false;

			//If necessary, clear any current reports
			if (reports.size() > 0)
				//Clear the vector
				reports.clear();

			//Retrieve the reports XML file as an XML document
			Document reportsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "reports.xml");
			
			//Get the root of the document
			Element rootElement = reportsDocument.getDocumentElement();
			
			//Get each of the report tags
			NodeList tnl = rootElement.getElementsByTagName("report");
			
			//Process each of the reports found
			int nodeLength = tnl.getLength();
			for (int i = 0; i < nodeLength; i++)
			{	//for
				//get the target element
				Element reportElement = (Element)tnl.item(i); 
				
				try
				{	//try
					//Get ID
					if (StringUtil.isNumeric(reportElement.getAttribute("id")))
					{	//if
						//Get general report information
						int reportID 				= Integer.parseInt(reportElement.getAttribute("id"));
						int reportType 				= Integer.parseInt(reportElement.getAttribute("reporttype"));
						// Active is written back with Boolean.toString, so the file normally holds
						// "true" or "false".
						boolean reportActive		= StringUtil.getTrueFalse(reportElement.getAttribute("active"));
						String reportName 			= reportElement.getAttribute("name");
						String reportDescription 	= reportElement.getAttribute("description");
						String reportNotes 			= reportElement.getAttribute("notes");
						String reportTitle 			= reportElement.getAttribute("title");
						String reportSubTitle 		= reportElement.getAttribute("subtitle");
						int reportFormat			= Integer.parseInt(reportElement.getAttribute("format"));
						int reportDatasource 		= Integer.parseInt(reportElement.getAttribute("datasource"));
						
						//Define a vector for the parameters
						Vector parameters = new Vector();
						
						//Add the parameters to the vector if they exist
						NodeList pnl = reportElement.getElementsByTagName("parameter");
						// As with sections, parameter elements are found at any depth, including
						// inside the parameters wrapper written by addClassReportToReportsXML.
						int pnlLength = pnl.getLength();
						if (pnlLength > 0)
						{	//if
							for (int j = 0; j < pnlLength; j++)
							{	//for
								Element paramElement = (Element)pnl.item(j);
								String paramName = paramElement.getAttribute("name");
								String paramValue = paramElement.getAttribute("value");
								Class_Parameter parameter = new Class_Parameter(paramName, paramValue);
								parameters.add(parameter);
							}	//for
						}	//if
						
						//Create the new report object
						Class_Report newReport = new Class_Report(	reportID, reportType, reportName, reportFormat, 
																	reportActive, reportDescription, reportNotes, 
																	reportTitle, reportSubTitle, reportDatasource, parameters);
						
						//Get the list of groups
						NodeList gnl = reportElement.getElementsByTagName("group");
						int gnlLength = gnl.getLength();
						if (gnlLength > 0)
						{	//if
							for (int j = 0; j < gnlLength; j++)
							{	//for
								Element groupElement = (Element)gnl.item(j);
								// A group ID that is not numeric, or that Daemon_UserManager does
								// not accept at load time, is dropped silently. Saves rewrite the
								// report from memory, so a dropped ID also disappears from
								// reports.xml the next time this report is saved.
								if (StringUtil.isNumeric(groupElement.getAttribute("id")))
								{	//if
									Integer groupID = new Integer(Integer.parseInt(groupElement.getAttribute("id")));
									//Only add the group if the group ID exists in the group manager
									if (Daemon_UserManager.isGroupIDValid(groupID))
										newReport.groups.add(groupID);
								}	//if
							}	//for
						}	//if

						//Get the list of users
						NodeList unl = reportElement.getElementsByTagName("user");
						int unlLength = unl.getLength();
						if (unlLength > 0)
						{	//if
							for (int j = 0; j < unlLength; j++)
							{	//for
								Element userElement = (Element)unl.item(j);
								// Users are filtered the same way as groups, against
								// Daemon_UserManager.
								if (StringUtil.isNumeric(userElement.getAttribute("id")))
								{	//if
									Integer userID = new Integer(Integer.parseInt(userElement.getAttribute("id")));
									//Only add the user if the user ID exists in the user manager
									if (Daemon_UserManager.isUserIDValid(userID))
										newReport.users.add(userID);
								}	//if
							}	//for
						}	//if
						
						//Add the new report to the reports collection
						reports.add(newReport);
						
						//Next report ID is the highest report ID number plus one
						if (newReport.reportID + 1 > nextReportID)
							nextReportID = newReport.reportID + 1;
					}	//if
				}	//try
				catch (Exception e)
				{	//catch
					Daemon_ErrorHandling.recordError(e);
				}	//catch
			}	//for
			return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//loadReports
	
	///////////////////////////////////////////////////////////////////////
	//DELETE REPORT
	///////////////////////////////////////////////////////////////////////
	//This method will delete a report from the report manager.
	//If the reportID is not found, no action occurs and a value of true is returned.
	protected static synchronized boolean deleteReport(int reportID)
	{	//deleteReport
		// The file is changed first. A failed file update returns false before the in-memory list
		// is touched. An ID absent from the file still counts as a successful file update, and the
		// in-memory removal goes ahead.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			
			//Remove from the serialized data
			boolean updateSuccessful = removeReportFromReportsXML(reportID);
			if (!updateSuccessful)
				return false;
			
			//Look for the report in the collection and remove it
			int numReports = reports.size();
			if (numReports > 0)
			{	//if
				for (int i = 0; i < numReports; i++)
				{	//loop
					Class_Report report = (Class_Report)reports.get(i);
					if (report.reportID == reportID)
					{	//if
						//Remove from the vector
						reports.remove(i);
						//Return success
						return true;
					}	//if
				}	//loop
				return true;
			}	//if
			else
				//No reports to delete
				return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//deleteReport
	
	///////////////////////////////////////////////////////////////////////
	//DELETE FORMAT
	///////////////////////////////////////////////////////////////////////
	//This method will delete a format from the report format manager
	//If the formatID is not found, no action occurs and a value of true is returned.
	//If the user attempts to delete a built in format, the original format will be restored.
	protected static synchronized boolean deleteFormat(int formatID)
	{	//deleteFormat
		// Every in-memory format with this ID is removed first. Then a built-in format with the
		// same ID, if one exists, is rebuilt from storage and appended. Deleting a changed
		// built-in format therefore restores its original sections. Deleting an unchanged one
		// leaves it present but moved to the end of the list. If rformats.xml cannot be read into
		// a document, false is returned before memory is touched.
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return false;
			
			//Remove from the serialized data
			boolean updateSuccessful = removeFormatFromFormatsXML(formatID);
			if (!updateSuccessful)
				return false;
			
			//Remove any format with the matching ID from the collection
			Iterator formatsIterator = reportFormats.iterator();
			while (formatsIterator.hasNext())
			{	//while
				Class_ReportFormat format = (Class_ReportFormat)formatsIterator.next();
				if (format.formatID == formatID)
					//Remove from the vector
					formatsIterator.remove();
			}	//while
			
			//Retrieve a format from the built in formats if it exists
			if (Storage_DefaultReportFormats.isFormatStored(formatID))
			{	//if
				//There is a valid built in format that was deleted.  Restore original
				Class_ReportFormat storedFormat = getDefaultFormatByFormatID(formatID);
				// If the built-in format cannot be rebuilt, the ID stays absent from memory until
				// the next load.
				if (storedFormat != null)
				{	//if
					reportFormats.add(storedFormat);
					//Adjust the nextFormatID counter as necessary
					if ((formatID + 1) > nextFormatID)
						nextFormatID = formatID + 1;
				}	//if
			}	//if
			//else nothing to retrieve or an error occurred
			
			return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//deleteFormat
	
	///////////////////////////////////////////////////////////////////////
	//EXECUTE SQL QUERY REPORT AND RETURN AS HTML
	///////////////////////////////////////////////////////////////////////
	//This method performs the specified report and returns the results as a string
	//If errors occur, or no data is readable, null is returned.
	private static String executeSQLPassThroughQueryReport(Class_Report report, String username, String password)
	{	//executeSQLPassThroughQueryReport
		// Passing -1 for the job means no job error codes are recorded.
		return executeSQLPassThroughQueryReport(report, username, password, -1);
	}	//executeSQLPassThroughQueryReport
	
	///////////////////////////////////////////////////////////////////////
	//EXECUTE SQL QUERY REPORT AND RETURN AS HTML
	///////////////////////////////////////////////////////////////////////
	//This method performs the specified report and returns the results as a string
	//If errors occur, or no data is readable, null is returned.
	private static String executeSQLPassThroughQueryReport(Class_Report report, String username, String password, int jobID)
	{	//executeSQLPassThroughQueryReport
		// Output is assembled section by section, and every section except the final footer is
		// followed by CRLF. Codes recorded against the job are: 60000 for a null report, 60002
		// when the report has no sqlpassthroughquery parameter, and 60003 when the query returns
		// no result set. The reportTitle, subTitle and numRecords values are substituted only
		// after the whole text is built, so those placeholders may appear in any section.
		// numRecords is the count of rows actually read.
		ResultSet resultset = null;
		try
		{	//try
			//Declare a string buffer to hold the result
			StringBuffer reportData = new StringBuffer("");
			int totalRows = 0;
			
			//Check for invalid data
			if (report == null)
			{	//if
				//Set the failure code if necessary
				if (jobID > -1)
					//Add the failure code
					Daemon_JobManager.addErrorByJobID(jobID, 60000);
					
				//Return null
				return null;
			}	//if
			
			//Get the SQL Query
			String sqlStatement = getSQLPassThroughQueryByReportID(report.reportID);
			//If the SQL query is invalid, then log the failure and return null
			if (sqlStatement == null)
			{	//if
				//Set the failure code if necessary
				if (jobID > -1)
					//Add the failure code
					Daemon_JobManager.addErrorByJobID(jobID, 60002);
				//Return null
				return null;
			}	//if

			//Execute the SQL statement
			resultset = Daemon_DatabaseManager.executePassThroughSQLQuery(sqlStatement, username, password, report.datasource, jobID);
			
			//If the result set is null then error out
			if (resultset == null)
			{	//if
				//Set an error code out if necessary
				if (jobID != -1)
					Daemon_JobManager.addErrorByJobID(jobID, 60003);

				return null;
			}	//if
			
			//Retrieve the report header data
			String reportHeader = getHeaderByFormatID(report.reportFormat);
			// A section missing from the format (null) is left out together with its line break.
			if (reportHeader != null)
				reportData.append(reportHeader + "\r\n");
			
			//Retrieve the data header data
			String dataHeader = getDataHeaderByFormatID(report.reportFormat);
			// append returns the same buffer, so this assignment keeps building the same object.
			if (dataHeader != null)
				reportData.append(dataHeader + "\r\n");

			//Get the result set meta data
			ResultSetMetaData resultsetMetaData = resultset.getMetaData();
			
			//Get the number of columns in the result set
			int numColumns = resultsetMetaData.getColumnCount();

			//Declare a stringbuffer to hold the column row data
			StringBuffer columnRow = new StringBuffer("");

			//Retrieve the column row template data
			String columnRowTemplate = getColumnRowTemplateByFormatID(report.reportFormat);
			
			//Build the column row string
			for (int i = 1; i <= numColumns; i++)
				//Add the column name parsed against the column row template
				columnRow.append(Daemon_Parser.getParsedText(columnRowTemplate, "columnname", resultsetMetaData.getColumnName(i).trim()) + "\r\n");
				
			//Add the columnrow to the report data
			reportData.append(columnRow);
			
			//Retrieve the column row separator data
			String columnRowSeparator = getColumnRowSeparatorByFormatID(report.reportFormat);
			// The separator line, when present, follows one heading line per column. Heading lines
			// come from ResultSetMetaData, whose columns are numbered from 1.
			if (columnRowSeparator != null)
				reportData.append(columnRowSeparator + "\r\n");
			
			//Get the row characters for alternate rows
			String dataRowStartOdd 	= getDataRowStartOddByFormatID(report.reportFormat);
			String dataRowStartEven = getDataRowStartEvenByFormatID(report.reportFormat);
			String dataRowTemplate 	= getDataRowTemplateByFormatID(report.reportFormat);
			String dataRowEnd		= getDataRowEndByFormatID(report.reportFormat);
			
			// A missing start section becomes an empty string, so every row still begins with one
			// CRLF line.
			if (dataRowStartOdd == null)
				dataRowStartOdd = "";
			
			// Rows are numbered from 1 for striping. The first row has totalRows 0, and 0 + 1 = 1
			// is odd, so it takes the odd start section; the second row takes the even one.
			// buildReportAsHTML counts from 0 instead, so there the first row takes the even
			// section.
			if (dataRowStartEven == null)
				dataRowStartEven = "";
			
			//Build the rows of data
			while (resultset.next())
			{	//while
				//rows are 1 based
				if ((totalRows + 1) % 2 == 1)
					//Add alternate row characters if necessary
					reportData.append(dataRowStartOdd + "\r\n");
				else
					//Add alternate row characters if necessary
					reportData.append(dataRowStartEven + "\r\n");
				
				// JDBC columns are numbered from 1, so i runs from 1 to numColumns inclusive. Each
				// cell becomes its own line through the datarowtemplate data placeholder.
				for (int i = 1; i <= numColumns; i++)
				{	//for
					//Retrieve the data from the column
					String itemData = resultset.getString(i);
					// A SQL NULL comes back from getString as null and is passed to the parser as
					// null, untrimmed.
					if (itemData != null)
						itemData = itemData.trim();
					//parse the data through the template and add to the row
					String columnData = Daemon_Parser.getParsedText(dataRowTemplate, "data", itemData) + "\r\n"; 
					reportData.append(columnData);
				}	//for
				//End with the data row item if necessary
				if (dataRowEnd != null)
					reportData.append(dataRowEnd + "\r\n");
				
				//Count the row
				totalRows++;
			}	//while
			
			//Close the result set and its connection
			Daemon_DatabaseManager.disconnectFromDatabase(resultset);
			resultset.close();
			
			//Remove the data row end after the last row if necessary
			if (dataRowEnd != null && dataRowEnd.length() > 0 && totalRows > 0)
				//Remove the end section plus the two newline characters added
				reportData.delete(reportData.length() - (dataRowEnd.length() + 2), reportData.length());
			
			//Retrieve the data footer
			String dataFooter = getDataFooterByFormatID(report.reportFormat);
			// When at least one row was written and datarowend is non-empty, the last row's end
			// section and its CRLF have already been cut off at this point. For example, a
			// five-character datarowend removes the final seven characters. The data footer
			// therefore follows the last cell line directly.
			if (dataFooter != null)
				reportData.append(dataFooter + "\r\n");
			
			//Retrieve the footer data
			String reportFooter = getFooterByFormatID(report.reportFormat);
			// The report footer is the only section appended without a trailing CRLF.
			if (reportFooter != null)
				reportData.append(reportFooter);
			
			//Build the variables necessary for replacement in the formats
			Vector variablePairs = new Vector(); 
			// Substitution runs over the finished string, so cell text passes through it as well.
			variablePairs.add(new Class_VariableValue("reportTitle", report.title));
			variablePairs.add(new Class_VariableValue("subTitle", report.subTitle));
			variablePairs.add(new Class_VariableValue("numRecords", Integer.toString(totalRows)));
			
			//Return the altered string
			return Daemon_Parser.getParsedText(reportData.toString(), variablePairs);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			//Close the result set and its connection if a row could not be read
			Daemon_DatabaseManager.disconnectFromDatabase(resultset);
			return null;
		}	//catch
	}	//executeSQLPassThroughQueryReport
	
	///////////////////////////////////////////////////////////////////////
	//TEST AN SQL QUERY REPORT AND RETURN AS HTML
	///////////////////////////////////////////////////////////////////////
	//This method will create a report in HTML using the report's format and random data
	//If no data is available, it will return null.
	protected static String testSQLQueryReport(int reportID, int numRows, int numColumns, int dataLength)
	{	//testSQLQueryReport
		// Renders a report's own format with random data instead of running its query. numRecords
		// is set from the requested row count. If the random set is null, buildReportAsHTML
		// returns null for it.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0 || numColumns < 1 || numRows < 1 || dataLength < 1)
				return null;
			
			//Get the report object from the supplied parameters
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return null;
			
			//Create the dummy result set
			Class_GenericResultSet reportRows = Daemon_DatabaseManager.getRandomResultSet(numRows, numColumns, dataLength);
			
			//Build the variables necessary for replacement in the formats
			Vector variablePairs = new Vector(); 
			variablePairs.add(new Class_VariableValue("reportTitle", report.title));
			variablePairs.add(new Class_VariableValue("subTitle", report.subTitle));
			variablePairs.add(new Class_VariableValue("numRecords", Integer.toString(numRows)));
			
			// Test runs pass -1, so no job error codes are recorded. Return the html.
			return buildReportAsHTML(reportRows, report.reportFormat, variablePairs, -1);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//testSQLQueryReport
	
	///////////////////////////////////////////////////////////////////////
	//TEST AN FORMAT
	///////////////////////////////////////////////////////////////////////
	//This method will create a report in HTML using a specified format and random data
	//If no data is available, it will return null.
	protected static String testSQLQueryFormat(int formatID, int numRows, int numColumns, int dataLength)
	{	//testSQLQueryFormat
		// No title, subtitle or record count is supplied here, so the parser receives a null
		// variable list.
		try
		{	//try
			//Check for invalid data
			if (formatID < 0 || numColumns < 1 || numRows < 1 || dataLength < 1)
				return null;

			//Create a generic result set
			Class_GenericResultSet genericResults = Daemon_DatabaseManager.getRandomResultSet(numRows, numColumns, dataLength);
			if (genericResults == null)
				return null;
			
			//Build the report using the generic result set
			return buildReportAsHTML(genericResults, formatID, null, -1);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//testSQLQueryFormat
	
	///////////////////////////////////////////////////////////////////////
	//BUILD REPORT AS HTML
	///////////////////////////////////////////////////////////////////////
	//This method will create a report in HTML from the supplied generic result set and parameters
	//If no data is available, it will return null.
	protected static String buildReportAsHTML(	Class_GenericResultSet reportDataRows, 
												int reportFormat, 
												Vector reportVariables,
												int jobID)
	{	//buildReportAsHTML
		// Lays out a report the same way as executeSQLPassThroughQueryReport, but from an
		// in-memory result set. The differences are: columns and rows are indexed from 0, column
		// names and cells are not trimmed, the first row takes the even start section, and the
		// last row keeps its datarowend. Only the sign of reportFormat is checked. A format that
		// is not loaded makes every section lookup return null. Each row vector must hold at least
		// as many entries as columnNames and must hold Strings; a shorter row throws in get, and
		// the whole report comes back null.
		try
		{	//try
			//Check for invalid data
			if (reportFormat < 0)
			{	//if
				//Set an error code out if necessary
				if (jobID > -1)
					Daemon_JobManager.addErrorByJobID(jobID, 60005);

				return null;
			}	//if
			
			//Check for null data passed in
			if (reportDataRows == null)
			{	//if
				//Set an error code out if necessary
				if (jobID > -1)
					Daemon_JobManager.addErrorByJobID(jobID, 60003);

				return null;
			}	//if
			
			//Declare the reportResult string
			String reportData = "";

			//Declare an int to hold the number of columns
			int numColumns = reportDataRows.columnNames.size();

			//Retrieve the report header data
			String reportHeader = getHeaderByFormatID(reportFormat);
			if (reportHeader != null)
				reportData = reportData + reportHeader + "\r\n";
			
			//Retrieve the data header data
			String dataHeader = getDataHeaderByFormatID(reportFormat);
			if (dataHeader != null)
				reportData = reportData + dataHeader + "\r\n";

			//Declare a string to hold the column row data
			String columnRow = "";

			//Retrieve the column row template data
			String columnRowTemplate = getColumnRowTemplateByFormatID(reportFormat);
			
			//Build the column row string
			for (int i = 0; i < numColumns; i++)
			{	//loop
				//Retrieve the column name 
				String columnName = (String)reportDataRows.columnNames.get(i);
				//Parse the data through the template and add it to the row
				columnRow = columnRow + Daemon_Parser.getParsedText(columnRowTemplate, "columnname", columnName) + "\r\n";  
			}	//loop
				
			//Add the columnrow to the report data
			reportData = reportData + columnRow;
			
			//Retrieve the column row separator data
			String columnRowSeparator = getColumnRowSeparatorByFormatID(reportFormat);
			if (columnRowSeparator != null)
				reportData = reportData + columnRowSeparator + "\r\n";
			
			//Get the row characters for alternate rows
			String dataRowStartOdd 	= getDataRowStartOddByFormatID(reportFormat);
			String dataRowStartEven = getDataRowStartEvenByFormatID(reportFormat);
			String dataRowTemplate 	= getDataRowTemplateByFormatID(reportFormat);
			String dataRowEnd		= getDataRowEndByFormatID(reportFormat);
			
			if (dataRowStartOdd == null)
				dataRowStartOdd = "";
			
			// Rows count from 0 here: j = 0 takes the even start section and j = 1 the odd one,
			// the reverse of executeSQLPassThroughQueryReport.
			if (dataRowStartEven == null)
				dataRowStartEven = "";
			
			//Retrieve the number of rows in the result set
			int numRows = reportDataRows.rowData.size();
			
			//Build the rows of data
			for (int j = 0; j < numRows; j++)
			{	//for
				//Add alternate row characters (rows counted from zero)
				if (j % 2 == 1)
					reportData = reportData + dataRowStartOdd + "\r\n";
				else
					reportData = reportData + dataRowStartEven + "\r\n";
				
				//Retrieve the vector of data from the current row
				Vector row = (Vector)reportDataRows.rowData.get(j);
				
				//Parse through all of the columns of the current row
				for (int i = 0; i < numColumns; i++)
				{	//for
					//Retrieve the data from the column
					String itemData = (String)row.get(i);
					//parse the data through the template and add to the row
					String columnData = Daemon_Parser.getParsedText(dataRowTemplate, "data", itemData) + "\r\n"; 
					reportData = reportData + columnData;
				}	//for
				//End with the data row item if necessary
				if (dataRowEnd != null)
					reportData = reportData + dataRowEnd + "\r\n";
			}	//for
			
			//Retrieve the data footer
			String dataFooter = getDataFooterByFormatID(reportFormat);
			if (dataFooter != null)
				reportData = reportData + dataFooter + "\r\n";
			
			//Retrieve the footer data
			String reportFooter = getFooterByFormatID(reportFormat);
			if (reportFooter != null)
				reportData = reportData + reportFooter;
			
			//Replace any variables that were supplied and return the parsed report
			return Daemon_Parser.getParsedText(reportData, reportVariables);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//buildReportAsHTML
	
	///////////////////////////////////////////////////////////////////////
	//RETRIEVE THE NEXT REPORT ID
	///////////////////////////////////////////////////////////////////////
	//This method will return the next report ID that will be used and increment it
	private static synchronized int getNextReportID()
	{	//getNextReportID
		// Returns the current counter and then advances it: with nextReportID at 12, the call
		// returns 12 and leaves 13. The method is synchronized so two callers cannot receive the
		// same ID.
		int returnValue = nextReportID;
		nextReportID++;
		return returnValue;
	}	//getNextReportID
	
	///////////////////////////////////////////////////////////////////////
	//RETRIEVE THE NEXT FORMAT ID
	///////////////////////////////////////////////////////////////////////
	//This method will return the next format ID that will be used and increment it
	private static synchronized int getNextFormatID()
	{	//getNextFormatID
		// Works like getNextReportID: at 10000 it returns 10000 and leaves 10001.
		int returnValue = nextFormatID;
		nextFormatID++;
		return returnValue;
	}	//getNextFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//RETURN CLASS OBJECT FOR A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns a report object for the supplied report ID.  If no
	//report is found for that ID, it returns null.
	protected static Class_Report getClassReportByReportID(int reportID)
	{	//getClassReportByReportID
		// Linear scan that returns the first report with this ID. The object returned is the live
		// instance in the collection, so changes to it take effect in memory at once, before
		// anything is written to disk.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return null;
				
			//If necessary, return a null
			int numReports = reports.size();
			if (numReports > 0)
			{	//if
				for (int i = 0; i < numReports; i++)
				{	//for
					Class_Report report = (Class_Report)reports.get(i);
					if (report.reportID == reportID)
						return report;
				}	//for
				return null;
			}	//if
			else
				return null;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getClassReportByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//RETURN CLASS OBJECT FOR A REPORT FORMAT
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns a report format object for the supplied format ID.  If no
	//format is found for that ID, it returns null.
	private static Class_ReportFormat getClassReportFormatByFormatID(int formatID)
	{	//getClassReportFormatByFormatID
		// Returns the live instance for built-in and stored formats alike; the first match wins.
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return null;
				
			//If necessary, return a null
			int numFormats = reportFormats.size();
			if (numFormats > 0)
			{	//if
				for (int i = 0; i < numFormats; i++)
				{	//for
					Class_ReportFormat format = (Class_ReportFormat)reportFormats.get(i);
					if (format.formatID == formatID)
						return format;
				}	//for
				return null;
			}	//if
			else
				return null;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getClassReportFormatByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//GET THE SECTION FORMAT BY NAME
	/////////////////////////////////////////////////////////////////////////////////
	//This method retrieves a section format according to its name.  If it cannot find
	//the section name, it will return null.  Section names used for a report are:
	//	'header'			'dataheader'		'columnrowtemplate'		'columnrowseparator'
	// 	'datarowtemplate'	'datarowstarteven'	'datarowstartodd'		'datarowend'
	// 	'datafooter'		'footer'
	private static String getSectionFormatBySectionName(int formatID, String section)
	{	//getSectionFormatBySectionName
		// Names compare without regard to case, and the first match wins. For a format ID that is
		// not loaded, the lookup below returns null and the dereference throws. The catch then
		// records the error and returns null, the same result as a missing section.
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return null;
			if (section == null)
				return null;
			if (section.length() == 0)
				return null;
			
			//If necessary, return a null
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format.sectionFormats == null)
				return null;
			int numSections = format.sectionFormats.size();
			if (numSections == 0)
				return null;
			
			for (int i = 0; i < numSections; i++)
			{	//for
				Class_Parameter aSection = (Class_Parameter)format.sectionFormats.get(i);
				if (aSection.name.equalsIgnoreCase(section))
					//if the section exists, return the value
					return aSection.value;
			}	//for
			return null;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getSectionFormatBySectionName
	
	/////////////////////////////////////////////////////////////////////////////////
	//SET THE STRING SECTION FORMAT BY SECTION NAME
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a section format according to its name.  If it cannot find
	//the section name, it will create a new section entry.
	private static boolean setSectionFormatBySectionName(int formatID, String section, String newFormat)
	{	//setSectionFormatByName
		// Null or empty values are refused. The public section setters reject only null, so an
		// empty string reaching here returns false and a section cannot be cleared to "". Every
		// section with a matching name is updated, not just the first. The whole format, built-in
		// or custom, is then rewritten to rformats.xml, so a changed built-in format loads as a
		// stored override from then on. A format ID that is not loaded ends in the catch and
		// returns false.
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return false;
			if (section == null)
				return false;
			if (section.length() == 0)
				return false;
			if (newFormat == null)
				return false;
			if (newFormat.length() == 0)
				return false;

			//If necessary, add the section format
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format.sectionFormats == null)
				format.sectionFormats = new Vector();
			
			//Look for the section in the existing section formats
			int numSections = format.sectionFormats.size();
			boolean sectionExists = false;
			
			for (int i = 0; i < numSections; i++)
			{	//for
				//Retrieve the current section
				Class_Parameter aSection = (Class_Parameter)format.sectionFormats.get(i);
				if (aSection.name.equalsIgnoreCase(section))
				{	//if
					//Update the section value if the section exists
					aSection.value = newFormat;
					//Re-add to the vector
					format.sectionFormats.setElementAt(aSection, i);
					sectionExists = true;
				}	//if
			}	//for
				
			//If the section does not exist, add it to the collection
			if (!sectionExists)
			{	//if
				Class_Parameter newSection = new Class_Parameter(section, newFormat);
				format.sectionFormats.add(newSection);
			}	//if
			
			//Update the format
			return updateFormatByClassReportFormat(format);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setSectionFormatByName
	
	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT ID FROM REPORT NAME
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report name.  If
	//it finds one, it will return the report ID.  If it doesn't find one, it will return -1
	protected static int getReportIDByReportName(String reportName)
	{	//getReportIDByReportName
		// Names compare without regard to case, so "Sales" and "SALES" name the same report.
		// addReport and setReportNameByReportID refuse a name this finds.
		try
		{	//try
			String compareReportName = "";
			if (reportName == null)
				return -1;
			else
				compareReportName = reportName;
			if (compareReportName.length() == 0)
				return -1;
			
			int numReports = reports.size();
			if (numReports > 0)
			{	//if
				for (int i = 0; i < numReports; i++)
				{	//for
					Class_Report report = (Class_Report)reports.get(i);
					if (compareReportName.equalsIgnoreCase(report.reportName))
						//Found matching report
						return report.reportID;				
				}	//for
				//If the code reached this point, the specified report was not found.
				return -1;
			}	//if
			else
				//No reports loaded
				return -1;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//getReportIDByReportName

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT TITLE FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the report title.  If it doesn't find one, it will return null
	protected static String getReportTitleByReportID(int reportID)
	{	//getReportTitleByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return null;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return null;
			else
				//return the report title
				return report.title;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getReportTitleByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT NAME FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the report name.  If it doesn't find one, it will return null
	protected static String getReportNameByReportID(int reportID)
	{	//getReportNameByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return null;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return null;
			else
				//return the report name
				return report.reportName;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getReportNameByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT DESCRIPTION FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the report description.  If it doesn't find one, it will return null
	protected static String getReportDescriptionByReportID(int reportID)
	{	//getReportDescriptionByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return null;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return null;
			else
				//return the report description
				return report.description;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getReportDescriptionByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT NOTES FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will attempt to return the report notes based on supplied report ID.
	//If it does not find a match, it will return null.
	protected static String getReportNotesByReportID(int reportID)
	{	//getReportNotesByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return null;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return null;
			else
				//return the report notes
				return report.notes;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getReportNotesByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT SUBTITLE FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the report subtitle.  If it doesn't find one, it will return null
	protected static String getReportSubTitleByReportID(int reportID)
	{	//getReportSubTitleByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return null;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return null;
			else
				//return the subtitle
				return report.subTitle;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getReportSubTitleByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT TYPE FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the report type.  If it doesn't find one, it will return -1
	protected static int getReportTypeByReportID(int reportID)
	{	//getReportTypeByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return -1;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return -1;
			else
				//return the report type 
				return report.reportType;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//getReportTypeByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT DATASOURCE FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the datasource ID.  If it doesn't find one, it will return -1
	protected static int getDatasourceByReportID(int reportID)
	{	//getDatasourceByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return -1;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return -1;
			else
				//return the datasourceID
				return report.datasource;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//getDatasourceByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT FORMAT FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the report format.  If it doesn't find one, it will return -1
	protected static int getReportFormatByReportID(int reportID)
	{	//getReportFormatByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return -1;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return -1;
			else
				//return the report format
				return report.reportFormat;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//getReportFormatByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT ACTIVE FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will search the reports for a match on the supplied report ID.  If
	//it finds one, it will return the report active value.  If it doesn't find one, it will return false
	protected static boolean getReportActiveByReportID(int reportID)
	{	//getReportActiveByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			else
				//return the active state
				return report.active;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//getReportActiveByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN THE REPORT PARAMETER BY NAME
	/////////////////////////////////////////////////////////////////////////////////
	//This method will attempt to return the value of the named parameter of the supplied report ID.
	//If it does not find a match, it will return null.
	private static String getReportParameter(int reportID, String parameterName)
	{	//getReportParameter
		// Parameter names compare without regard to case, and the first match wins. Null is
		// returned both for a missing report or parameter and for a parameter stored with a null
		// value.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return null;
			if (parameterName == null)
				return null;
			if (parameterName.length() == 0)
				return null;
			
			//If necessary, return a null
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return null;
			if (report.parameters == null)
				return null;
			int numParameters = report.parameters.size();
			if (numParameters == 0)
				return null;
			
			for (int i = 0; i < numParameters; i++)
			{	//for
				Class_Parameter parameter = (Class_Parameter)report.parameters.get(i);
				if (parameter.name.equalsIgnoreCase(parameterName))
					//if the parameter exists, return the value
					return parameter.value;
			}	//for
			return null;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getReportParameter

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN THE REPORT SQL QUERY STATEMENT FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will attempt to return the SQL Query String based on the supplied report ID.
	//If it does not find a match, it will return null.
	protected static String getSQLPassThroughQueryByReportID(int reportID)
	{	//getSQLPassThroughQueryByReportID
		try
		{	//try
			if (reportID < 0)
				return null;
			// SQL pass-through reports keep their query as the sqlpassthroughquery parameter, not
			// as a field of Class_Report.
			return getReportParameter(reportID, PARAMETER_SQLPASSTHROUGHQUERY);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getSQLPassThroughQueryByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//SET THE REPORT SQL PASS THROUGH QUERY STATEMENT FROM REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will set the SQL query string of the supplied report ID.
	//It returns true on success and false on failure.
	protected static boolean setSQLPassThroughQueryByReportID(int reportID, String newQuery)
	{	//setSQLPassThroughQueryByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (newQuery == null)
				return false;
			if (newQuery.length() == 0)
				return false;
			
			// Stored as an ordinary parameter, so it is also visible to the generic parameter
			// methods.
			return setReportParameterByReportID(reportID, PARAMETER_SQLPASSTHROUGHQUERY, newQuery);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setSQLPassThroughQueryByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//REMOVE A REPORT FROM THE SERIALIZED XML FILE
	/////////////////////////////////////////////////////////////////////////////////
	//This will remove the report object from the serialized XML data
	private static boolean removeReportFromReportsXML(int reportID)
	{	//removeReportFromReportsXML
		// Removes only the first report element with a matching numeric id. The file is rewritten
		// only when an element was removed; an ID not in the file returns true without touching
		// the disk. Returns false when the file cannot be read into a document or the write fails.
		try
		{	//try
			//Validate parameters
			if (reportID < 0)
				return false;
				
			//Declare an XML Document to store the reports
			Document reportsDocument;
			
			//Retrieve the reports XML file as an XML document
			reportsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "reports.xml");
			if (reportsDocument == null)
				return false;
			
			//Get the root of the document
			Element rootElement = reportsDocument.getDocumentElement();
			
			//Get each of the report tags
			NodeList rnl = rootElement.getElementsByTagName("report");
			boolean reportFound = false;
			
			//Parse all the report nodes
			int rnlLength = rnl.getLength();
			for (int i = 0; i < rnlLength; i++)
			{	//for
				//get the target element
				Element reportElement = (Element)rnl.item(i);
				
				if (StringUtil.isNumeric(reportElement.getAttribute("id")))
				{	//if
					//Check for a matching report ID
					if (Integer.parseInt(reportElement.getAttribute("id")) == reportID)
					{	//if
						//Remove the report node from the XML file
						reportElement.getParentNode().removeChild(reportElement);
						reportFound = true;
						break;
					}	//if
				}	//if
			}	//for
			
			if (reportFound)
			{	//if
				boolean writeSuccessful = Daemon_XMLOperations.writeXMLFile(reportsDocument, workingDirectory + "reports.xml");
				if (!writeSuccessful)
					return false;
			}	//if
	
			//Return success
			return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//removeReportFromReportsXML
	
	/////////////////////////////////////////////////////////////////////////////////
	//REMOVE A FORMAT FROM THE SERIALIZED XML FILE
	/////////////////////////////////////////////////////////////////////////////////
	//This will remove the format object from the serialized XML data
	private static boolean removeFormatFromFormatsXML(int formatID)
	{	//removeFormatFromFormatsXML
		// Follows the same rules as removeReportFromReportsXML, applied to rformats.xml.
		try
		{	//try
			//Validate parameters
			if (formatID < 0)
				return false;
				
			//Declare an XML Document to store the formats
			Document formatsDocument;
			
			//Retrieve the formats XML file as an XML document
			formatsDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "rformats.xml");
			if (formatsDocument == null)
				return false;
			
			//Get the root of the document
			Element rootElement = formatsDocument.getDocumentElement();
			
			//Get each of the format tags
			NodeList rnl = rootElement.getElementsByTagName("format");
			boolean formatFound = false;
			
			//Parse all the format nodes
			int rnlLength = rnl.getLength();
			for (int i = 0; i < rnlLength; i++)
			{	//for
				//get the target element
				Element formatElement = (Element)rnl.item(i);
				
				if (StringUtil.isNumeric(formatElement.getAttribute("id")))
				{	//if
					//Check for a matching format ID
					if (Integer.parseInt(formatElement.getAttribute("id")) == formatID)
					{	//if
						//Remove the format node from the XML file
						formatElement.getParentNode().removeChild(formatElement);
						formatFound = true;
						break;
					}	//if
				}	//if
			}	//for
			
			if (formatFound)
			{	//if
				boolean writeSuccessful = Daemon_XMLOperations.writeXMLFile(formatsDocument, workingDirectory + "rformats.xml");
				if (!writeSuccessful)
					return false;
			}	//if
	
			//Return success
			return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//removeFormatFromFormatsXML
	
	/////////////////////////////////////////////////////////////////////////////////
	//ADD A REPORT TO THE SERIALIZED XML FILE
	/////////////////////////////////////////////////////////////////////////////////
	//This will add the report object to the serialized XML data
	private static boolean addClassReportToReportsXML(Class_Report newReport)
	{	//addClassReportToReportsXML
		// Appends one report element without looking for an existing element with the same id, so
		// an update must remove the old element first. When reports.xml is missing, a new document
		// with a reports root is created. Groups, users and parameters are written inside groups,
		// users and parameters wrappers, and only when their vectors are non-empty.
		try
		{	//try
			//Declare an XML Document to store the reports
			Document reportsXML;
			
			//Retrieve the reports XML file as an XML document
			//If reports.xml does not exist, create a new XML document
			boolean reportsXMLFileExists;
			Element reportsDocumentElement;
			if (Daemon_FileOperations.fileExists(workingDirectory + "reports.xml"))
			{	//if
				reportsXML = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "reports.xml");
				if (reportsXML == null)
					return false;
					
				reportsXMLFileExists = true;
				
				//Get the root of the document
				reportsDocumentElement = reportsXML.getDocumentElement();
			}	//if
			else
			{	//else
				reportsXML = Daemon_XMLOperations.createNewXMLDocument();
				reportsXMLFileExists = false;
				//Create the reports element
				reportsDocumentElement = reportsXML.createElement("reports");
			}	//else			
			
			//Create the node for the report
			Element newReportElement = reportsXML.createElement("report");

			//Create attributes to hold the data
			newReportElement.setAttribute("id", 		Integer.toString(newReport.reportID));
			// Text fields are written as given. The loader reads them back with getAttribute,
			// which gives an empty string for an absent attribute.
			newReportElement.setAttribute("name", 		newReport.reportName);
			newReportElement.setAttribute("format", 	Integer.toString(newReport.reportFormat));
			newReportElement.setAttribute("active", 	Boolean.toString(newReport.active));
			newReportElement.setAttribute("description",newReport.description);
			newReportElement.setAttribute("notes", 		newReport.notes);
			newReportElement.setAttribute("title", 		newReport.title);
			newReportElement.setAttribute("subtitle", 	newReport.subTitle);
			newReportElement.setAttribute("reporttype", Integer.toString(newReport.reportType));
			newReportElement.setAttribute("datasource", Integer.toString(newReport.datasource));
			
			//If there are any groups defined, add them to the report element
			if (newReport.groups != null)
			{	//if
				int numGroups = newReport.groups.size();
				if (numGroups > 0)
				{	//if
					//Create a node to hold the list of groups
					Element newGroups = reportsXML.createElement("groups");
					
					for (int i = 0; i < numGroups; i++)
					{	//for
						Element reportGroup = reportsXML.createElement("group");
						Integer groupID = (Integer)newReport.groups.get(i);
						reportGroup.setAttribute("id", groupID.toString());
						newGroups.appendChild(reportGroup);
					}	//for
					
					//Add the list of groups to the report element
					newReportElement.appendChild(newGroups);
				}	//if
			}	//if
			
			//If there are any users defined, add them to the report element
			if (newReport.users != null)
			{	//if
				int numUsers = newReport.users.size();
				if (numUsers > 0)
				{	//if
					//Create a node to hold the list of users
					Element newUsers = reportsXML.createElement("users");
					
					for (int i = 0; i < numUsers; i++)
					{	//for
						Element reportUser = reportsXML.createElement("user");
						Integer userID = (Integer)newReport.users.get(i);
						reportUser.setAttribute("id", userID.toString());
						newUsers.appendChild(reportUser);
					}	//for

					//Add the list of user's to the report element
					newReportElement.appendChild(newUsers);
				}	//if
			}	//if
			
			//If there are any parameters defined, add them to the report element
			if (newReport.parameters != null)
			{	//if
				int numParameters = newReport.parameters.size();
				if (numParameters > 0)
				{	//if
					//Create a node to hold the list of parameters
					Element newParameters = reportsXML.createElement("parameters");
					
					for (int i = 0; i < numParameters; i++)
					{	//for
						Element reportParameter = reportsXML.createElement("parameter");
						Class_Parameter parameter = (Class_Parameter)newReport.parameters.get(i);
						reportParameter.setAttribute("name", parameter.name);
						reportParameter.setAttribute("value", parameter.value);
						newParameters.appendChild(reportParameter);
					}	//for
					
					//Add the list of parameters to the report element
					newReportElement.appendChild(newParameters);
				}	//if
			}	//if
						
			//Add the new report element to the list of reports
			reportsDocumentElement.appendChild(newReportElement);
			
			//If necessary, append the document
			if (!reportsXMLFileExists)
				reportsXML.appendChild(reportsDocumentElement);
			
			//Persist the XML file to disk
			return Daemon_XMLOperations.writeXMLFile(reportsXML, workingDirectory + "reports.xml");
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//addClassReportToReportsXML
	
	/////////////////////////////////////////////////////////////////////////////////
	//ADD A REPORT FORMAT TO THE SERIALIZED XML FILE
	/////////////////////////////////////////////////////////////////////////////////
	//This will add the report format object to the serialized XML data
	private static boolean addClassReportFormatToFormatsXML(Class_ReportFormat newFormat)
	{	//addClassReportFormatToFormatsXML
		// Works like addClassReportToReportsXML, with a formats root. Description and notes are
		// written only when they are non-null.
		try
		{	//try
			//Declare an XML Document to store the report formats
			Document formatsXML;
			
			//Retrieve the report formats XML file as an XML document
			//If rformats.xml does not exist, create a new XML document
			boolean formatsXMLFileExists;
			Element formatsDocumentElement;
			if (Daemon_FileOperations.fileExists(workingDirectory + "rformats.xml"))
			{	//if
				formatsXML = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "rformats.xml");
				if (formatsXML == null)
					return false;
					
				formatsXMLFileExists = true;
				
				//Get the root of the document
				formatsDocumentElement = formatsXML.getDocumentElement();
			}	//if
			else
			{	//else
				formatsXML = Daemon_XMLOperations.createNewXMLDocument();
				formatsXMLFileExists = false;
				//Create the formats element
				formatsDocumentElement = formatsXML.createElement("formats");
			}	//else			
			
			//Create the node for the format
			Element newFormatElement = formatsXML.createElement("format");

			//Create attributes to hold the data
			newFormatElement.setAttribute("id", 		Integer.toString(newFormat.formatID));
			newFormatElement.setAttribute("type", 		Integer.toString(newFormat.formatType));
			newFormatElement.setAttribute("name", 		newFormat.formatName);
			if (newFormat.description != null)
				newFormatElement.setAttribute("description", newFormat.description);
			if (newFormat.notes != null)
				newFormatElement.setAttribute("notes", newFormat.notes);
			
			//If there are any sections defined, add them to the report format element
			if (newFormat.sectionFormats != null)
			{	//if
				int numSections = newFormat.sectionFormats.size();
				if (numSections > 0)
				{	//if
					//Create a node to hold the list of sections
					Element newSections = formatsXML.createElement("sections");
					
					for (int i = 0; i < numSections; i++)
					{	//for
						Element sectionFormat = formatsXML.createElement("section");
						Class_Parameter section = (Class_Parameter)newFormat.sectionFormats.get(i);
						sectionFormat.setAttribute("name", section.name);
						sectionFormat.setAttribute("value", section.value);
						
						newSections.appendChild(sectionFormat);
					}	//for
					
					//Add the list of sections to the report format element
					newFormatElement.appendChild(newSections);
				}	//if
			}	//if

			
			//Add the new format element to the list of formats
			formatsDocumentElement.appendChild(newFormatElement);
			
			//If necessary, append the document
			if (!formatsXMLFileExists)
				formatsXML.appendChild(formatsDocumentElement);
			
			//Persist the XML file to disk
			return Daemon_XMLOperations.writeXMLFile(formatsXML, workingDirectory + "rformats.xml");
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//addClassReportFormatToFormatsXML
	
	/////////////////////////////////////////////////////////////////////////////////
	//UPDATE A REPORT IN THE COLLECTION AND IN THE SERIALIZED XML FILE
	/////////////////////////////////////////////////////////////////////////////////
	//This method will update the supplied class report object in the report vector and then
	//update the XML file according to the supplied report
	private static boolean updateReportByClassReport(Class_Report report)
	{	//updateReportByClassReport
		// Callers change the in-memory report before this runs, and nothing here undoes that
		// change. A false result therefore means only the file update failed. The element is
		// removed and then appended, so an updated report moves to the end of reports.xml and
		// loads last after a restart.
		try
		{	//try
			//Check for invalid data
			if (report == null)
				return false;
				
			//If necessary, update the object in the reports collection
			int numReports = reports.size();
			if (numReports > 0)
			{	//if
				for (int i = 0; i < numReports; i++)
				{	//for
					Class_Report compareReport = (Class_Report)reports.get(i);
					if (compareReport.reportID == report.reportID)
					{	//if
						//Replace the report
						reports.setElementAt(report, i);
						break;
					}	//if
				}	//for
			}	//if				
			
			//Remove from the serialized data
			removeReportFromReportsXML(report.reportID);
			
			//Add the report to the reports XML file
			return addClassReportToReportsXML(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//updateReportByClassReport
	
	/////////////////////////////////////////////////////////////////////////////////
	//UPDATE A FORMAT IN THE COLLECTION AND IN THE SERIALIZED XML FILE
	/////////////////////////////////////////////////////////////////////////////////
	//This method will update the supplied class format object in the report format vector and then
	//update the XML file according to the supplied format
	private static boolean updateFormatByClassReportFormat(Class_ReportFormat format)
	{	//updateFormatByClassReportFormat
		// Formats follow the same remove-then-append pattern as reports. Writing a built-in format
		// here stores it in rformats.xml, and from the next load that copy replaces the built-in
		// definition.
		try
		{	//try
			//Check for invalid data
			if (format == null)
				return false;
				
			//If necessary, update the object in the report formats collection
			int numFormats = reportFormats.size();
			if (numFormats > 0)
			{	//if
				for (int i = 0; i < numFormats; i++)
				{	//for
					Class_ReportFormat compareFormat = (Class_ReportFormat)reportFormats.get(i);
					if (compareFormat.formatID == format.formatID)
					{	//if
						//Replace the format
						reportFormats.setElementAt(format, i);
						break;
					}	//if
				}	//for
			}	//if				
			
			//Remove from the serialized data file
			removeFormatFromFormatsXML(format.formatID);
			
			//Add the format to the formats XML file
			return addClassReportFormatToFormatsXML(format);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//updateFormatByClassReportFormat
	
	/////////////////////////////////////////////////////////////////////////////////
	//NAME OF A REPORT BY REPORT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a name to a report using the report ID.  If a report already exists
	//by the same name, the change will not occur, and a false value will be returned.
	//If no report is found with a matching report ID, the function will return false.
	//If changing the name to the same name, no action occurs and a value of true is returned.
	protected static synchronized boolean setReportNameByReportID(int reportID, String newData)
	{	//setReportNameByReportID
		// Renaming to the identical string returns true without writing anything. A change of
		// letter case alone is refused, because the case-insensitive name lookup then finds this
		// same report. A null name throws at newData.equals, and the catch returns false.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;

			//Default the update string
			String updateString = "";
			if (newData != null)
				updateString = newData;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//If changing the name to the same name, no action occurs and a value of true is returned
			if (newData.equals(report.reportName))
				return true;
			
			//Check to see if a report with the new name already exists
			if (getReportIDByReportName(newData) > -1)
				return false;
		
			//Update the report name
			report.reportName = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportNameByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE DESCRIPTION OF A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report description using the report ID.
	//If a report is not found for the supplied report ID, the function will return false.
	protected static boolean setReportDescriptionByReportID(int reportID, String newData)
	{	//setReportDescriptionByReportID
		// The value is stored exactly as passed, including null. Title, subtitle and notes follow
		// the same rule.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;

			//Default the update string
			String updateString = "";
			if (newData != null)
				updateString = newData;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Update the report description
			report.description = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportDescriptionByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE REPORT NOTES
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report notes value for the supplied report ID.
	//If a report is not found for the supplied report ID, the function will return false.
	protected static boolean setReportNotesByReportID(int reportID, String newData)
	{	//setReportNotesByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;

			//Default the update string
			String updateString = "";
			if (newData != null)
				updateString = newData;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Update the report notes
			report.notes = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportNotesByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE TITLE OF A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report title using the report ID.
	//If a report is not found for the supplied report ID, the function will return false.
	protected static boolean setReportTitleByReportID(int reportID, String newData)
	{	//setReportTitleByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;

			//Default the update string
			String updateString = "";
			if (newData != null)
				updateString = newData;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Update the report title
			report.title = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportTitleByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE SUBTITLE OF A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report sub title using the report ID.
	//If a report is not found for the supplied report ID, the function will return false.
	protected static boolean setReportSubTitleByReportID(int reportID, String newData)
	{	//setReportSubTitleByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;

			//Default the update string
			String updateString = "";
			if (newData != null)
				updateString = newData;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Update the report sub title
			report.subTitle = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportSubTitleByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE ACTIVE STATE OF A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report active state for the supplied report ID.
	//If a report is not found for the supplied report ID, the function will return false.
	protected static boolean setReportActiveByReportID(int reportID, boolean newData)
	{	//setReportActiveByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Update the report active state
			report.active = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportActiveByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE REPORT TYPE OF A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report type using the report ID.
	//If a report is not found for the supplied report ID, the function will return false.
	protected static boolean setReportTypeByReportID(int reportID, int newData)
	{	//setReportTypeByReportID
		// executeReportAsHTML runs only type 0. Any other non-negative type is accepted here but
		// makes that method return null.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (newData < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Update the report type
			report.reportType = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportTypeByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE REPORT FORMAT OF A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report format using the report ID.
	//If a report or format is not found, the function will return false.
	protected static boolean setReportFormatByReportID(int reportID, int newData)
	{	//setReportFormatByReportID
		// Unlike addReport, this requires the format to be loaded in reportFormats.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (newData < 0)
				return false;
			
			//Check for a valid format
			if (!isFormatValid(newData))
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Update the report format
			report.reportFormat = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportFormatByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//IS REPORT VALID
	/////////////////////////////////////////////////////////////////////////////////
	//This method checks to determine if the report exists
	protected static boolean isReportValid(int reportID)
	{	//isReportValid
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			
			//Retrieve the report object
			Class_Report report = getClassReportByReportID(reportID);
			if (report != null)
				return true;
			else
				return false;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//isReportValid

	/////////////////////////////////////////////////////////////////////////////////
	//IS FORMAT VALID
	/////////////////////////////////////////////////////////////////////////////////
	//This method checks to determine if the format exists
	protected static boolean isFormatValid(int formatID)
	{	//isFormatValid
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return false;
			
			//Retrieve the report format object
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format != null)
				return true;
			else
				return false;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//isFormatValid
	
	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY THE DATASOURCE OF A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a report datasource using the report ID.
	//If a report or datasource is not found, the function will return false.
	protected static boolean setDatasourceByReportID(int reportID, int newData)
	{	//setDatasourceByReportID
		// The report is looked up before the datasource is checked, so an unknown report returns
		// false whatever the datasource ID.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (newData < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			//Validate the datasource ID
			if (!Daemon_DatabaseManager.isValidDatasourceID(newData))
				return false;
			
			//Update the report datasource
			report.datasource = newData;
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setDatasourceByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//UPDATE OR ADD A PARAMETER TO A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method assigns a new parameter value to the specified parameter for the specified report ID.
	//If a report is not found for the supplied report ID, the function will return false.
	//If setting a parameter that does not exist, the parameter will be added.
	protected static boolean setReportParameterByReportID(int reportID, String parameterName, String newData)
	{	//setReportParameterByReportID
		// Updates the first parameter whose name matches without regard to case, keeping the
		// stored spelling of the name. Otherwise it appends a new parameter under the name as
		// passed. Empty values are refused; removeParameterByReportID drops a parameter.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (newData == null)
				return false;
			if (newData.length() == 0)
				return false;
			if (parameterName == null)
				return false;
			if (parameterName.length() == 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//If necessary, add the parameter if it does not already exist
			boolean addParameter = true;
			
			//Look for the parameter
			int numParameters = 0;
			if (report.parameters != null)
				numParameters = report.parameters.size();
			
			for (int i = 0; i < numParameters; i++)
			{	//for
				Class_Parameter parameter = (Class_Parameter)report.parameters.get(i);
				if (parameter.name.equalsIgnoreCase(parameterName))
				{	//if
					//Update the parameter value if it exists
					parameter.value = newData;
					// This re-stores the same object; the value changed through the reference
					// above.
					report.parameters.set(i, parameter);
					addParameter = false;
					break;
				}	//if
			}	//for
			
			//If the parameter does not exist, add it to the collection
			if (addParameter)
				//Add the value
				report.parameters.add(new Class_Parameter(parameterName, newData));
			
			//Update the report
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setReportParameterByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//ADD A PARAMETER TO A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method adds the specified parameter to the report if it does not exist
	//If a report is not found for the supplied report ID, the function will return false.
	//If setting a parameter that already exists, no action occurs and a value of true is returned.
	protected static boolean addParameterByReportID(int reportID, Class_Parameter parameter)
	{	//addParameterByReportID
		// An existing parameter with the same name in any case keeps its value, and true is
		// returned. The Class_Parameter passed in is stored itself, so later changes to it by the
		// caller show in the report.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (parameter == null)
				return false;
			if (parameter.name.length() == 0)
				return false;
			if (parameter.value.length() == 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Look for the parameter
			int numParameters = 0;
			if (report.parameters != null)
				numParameters = report.parameters.size();
			
			for (int i = 0; i < numParameters; i++)
			{	//for
				Class_Parameter reportParam = (Class_Parameter)report.parameters.get(i);
				if (reportParam.name.equalsIgnoreCase(parameter.name))
					//Parameter already exists, so return with no action
					return true;
			}	//for
			
			//If the code reached this point, the specified parameter was not found.
			//add it to the list
			report.parameters.add(parameter);
			
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//addParameterByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//ADD A USER REFERENCE TO A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method adds the specified user to the report if it does not exist
	//If a report or user is not found for the supplied report ID or user ID, the function will return false.
	//If setting a user that already exists, no action occurs and a value of true is returned.
	protected static boolean addUserByReportID(int reportID, int userID)
	{	//addUserByReportID
		// The user must be accepted by Daemon_UserManager. An ID already listed is not added
		// again, so this method never creates duplicates.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (userID < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Validate that the user exists in the user manager
			if (!Daemon_UserManager.isUserIDValid(userID))
				return false;
			
			//Look for the user
			int numUsers = 0;
			if (report.users != null)
				numUsers = report.users.size();
			
			for (int i = 0; i < numUsers; i++)
			{	//for
				Integer reportUser = (Integer)report.users.get(i);
				if (reportUser.intValue() == userID)
					//User already exists, so return with no action
					return true;
			}	//for
			
			//If the code reached this point, the specified user was not found.
			//add it to the list
			report.users.add(new Integer(userID));
			
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//addUserByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//ADD A GROUP REFERENCE TO A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method adds the specified group to the report if it does not exist
	//If a report or group is not found for the supplied report ID or group ID, the function will return false.
	//If setting a group that already exists, no action occurs and a value of true is returned.
	protected static boolean addGroupByReportID(int reportID, int groupID)
	{	//addGroupByReportID
		// Works like addUserByReportID, checked against the group list.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (groupID < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Validate that the group exists in the user manager
			if (!Daemon_UserManager.isGroupIDValid(groupID))
				return false;
			
			//Look for the group
			int numGroups = 0;
			if (report.groups != null)
				numGroups = report.groups.size();
			
			for (int i = 0; i < numGroups; i++)
			{	//for
				Integer reportGroup = (Integer)report.groups.get(i);
				if (reportGroup.intValue() == groupID)
					//Group already exists, so return with no action
					return true;
			}	//for
			
			//If the code reached this point, the specified group was not found.
			//add it to the list
			report.groups.add(new Integer(groupID));
			
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//addGroupByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//REMOVE A USER REFERENCE FROM A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method removes the specified user from the report if it exists
	//If a report is not found for the supplied report ID, the function will return false.
	//If attempting to remove a user ID that is not a member, no action occurs and a value of true is returned.
	protected static boolean removeUserByReportID(int reportID, int userID)
	{	//removeUserByReportID
		// Only the first matching entry is removed. Lists loaded from reports.xml can hold the
		// same ID more than once.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (userID < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Look for the user
			int numUsers = 0;
			if (report.users != null)
				numUsers = report.users.size();
			
			if (numUsers == 0)
				//User does not exist, so return with no action needed
				return true;
			
			boolean reportUpdated = false;
			for (int i = 0; i < numUsers; i++)
			{	//for
				Integer reportUser = (Integer)report.users.get(i);
				if (reportUser.intValue() == userID)
				{	//if
					// Vector.remove(int) removes by position, which is why the loop index is
					// passed rather than the ID.
					report.users.remove(i);
					//Compact the vector
					report.users.trimToSize();
					reportUpdated = true;
					break;
				}	//if
			}	//for
			
			//if the vector was updated, update the serialized information
			if (reportUpdated)
				//Update the serialized data
				return updateReportByClassReport(report);
			else
				//User was not found, return with no action
				return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//removeUserByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//REMOVE A GROUP REFERENCE FROM A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method removes the specified group from the report if it exists
	//If a report is not found for the supplied report ID, the function will return false.
	//If attempting to remove a group ID that is not a member, no action occurs and a value of true is returned.
	protected static boolean removeGroupByReportID(int reportID, int groupID)
	{	//removeGroupByReportID
		// Only the first matching group entry is removed.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (groupID < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Look for the group
			int numGroups = 0;
			if (report.groups != null)
				numGroups = report.groups.size();
			
			if (numGroups == 0)
				//Group does not exist, so return with no action needed
				return true;
			
			boolean reportUpdated = false;
			for (int i = 0; i < numGroups; i++)
			{	//for
				Integer reportGroup = (Integer)report.groups.get(i);
				if (reportGroup.intValue() == groupID)
				{	//if
					// Removal is by position, as in removeUserByReportID.
					report.groups.remove(i);
					//Compact the vector
					report.groups.trimToSize();
					reportUpdated = true;
					break;
				}	//if
			}	//for
			
			//if the vector was updated, update the serialized information
			if (reportUpdated)
				//Update the serialized data
				return updateReportByClassReport(report);
			else
				//group was not found, return with no action
				return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//removeGroupByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//REMOVE ALL USER REFERENCES FROM A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method removes all the users from the report
	//If a report is not found for the supplied report ID, the function will return false.
	//If there are no users for the specified report, no action occurs and a value of true is returned.
	protected static boolean removeAllUsersByReportID(int reportID)
	{	//removeAllUsersByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			if (report.users.size() == 0)
				//Users do not exist, so return with no action needed
				return true;
			
			//Remove all users from the report
			report.users.clear();
			//Compact the vector
			report.users.trimToSize();
			
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//removeAllUsersByReportID

	/////////////////////////////////////////////////////////////////////////////////
	//REMOVE ALL GROUP REFERENCES FROM A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method removes all the groups from the report
	//If a report is not found for the supplied report ID, the function will return false.
	//If there are no groups for the specified report, no action occurs and a value of true is returned.
	protected static boolean removeAllGroupsByReportID(int reportID)
	{	//removeAllGroupsByReportID
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			if (report.groups.size() == 0)
				//Groups do not exist, so return with no action needed
				return true;
			
			//Remove all groups from the report
			report.groups.clear();
			//Compact the vector
			report.groups.trimToSize();
			
			//Update the serialized data
			return updateReportByClassReport(report);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//removeAllGroupsByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//REMOVE A PARAMETER FROM A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method removes the specified parameter from the report if it exists
	//If a report is not found for the supplied report ID, the function will return false.
	//If attempting to remove a parameter that is not present, no action occurs and a value of true is returned.
	protected static boolean removeParameterByReportID(int reportID, String parameterName)
	{	//removeParameterByReportID
		// Removes the first parameter whose name matches without regard to case.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (parameterName == null)
				return false;
			if (parameterName.length() == 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Look for the parameter
			int numParameters = 0;
			if (report.parameters != null)
				numParameters = report.parameters.size();
			
			if (numParameters == 0)
				//Parameter does not exist, so return with no action needed
				return true;
			
			boolean reportUpdated = false;
			for (int i = 0; i < numParameters; i++)
			{	//for
				Class_Parameter reportParameter = (Class_Parameter)report.parameters.get(i);
				if (reportParameter.name.equalsIgnoreCase(parameterName))
				{	//if
					report.parameters.remove(i);
					//Compact the vector
					report.parameters.trimToSize();
					reportUpdated = true;
					break;
				}	//if
			}	//for
			
			//if the vector was updated, update the serialized information
			if (reportUpdated)
				//Update the serialized data
				return updateReportByClassReport(report);
			else
				//parameter was not found, return with no action
				return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//removeParameterByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//MODIFY A PARAMETER FROM A REPORT
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies the value of a specified parameter in the report if it exists
	//If a report is not found for the supplied report ID, or the report has no parameters, the function will return false.
	//If attempting to modify a parameter that is not present, no action occurs and a value of true is returned.
	protected static boolean modifyParameterByReportID(int reportID, String parameterName, String newData)
	{	//modifyParameterByReportID
		// Unlike setReportParameterByReportID, this never adds a parameter, and an empty value is
		// refused.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
				return false;
			if (parameterName == null)
				return false;
			if (parameterName.length() == 0)
				return false;
			if (newData == null)
				return false;
			if (newData.length() == 0)
				return false;
			
			//Get a report object associated with the supplied report ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
				return false;
			
			//Look for the parameter
			int numParameters = 0;
			if (report.parameters != null)
				numParameters = report.parameters.size();
			
			if (numParameters == 0)
				//No parameters to modify
				return false;
			
			boolean reportUpdated = false;
			for (int i = 0; i < numParameters; i++)
			{	//for
				Class_Parameter reportParameter = (Class_Parameter)report.parameters.get(i);
				if (reportParameter.name.equalsIgnoreCase(parameterName))
				{	//if
					//Update the parameter
					reportParameter.value = newData;
					report.parameters.setElementAt(reportParameter, i);
					reportUpdated = true;
					break;
				}	//if
			}	//for
			
			//if the vector was updated, update the serialized information
			if (reportUpdated)
				//Update the serialized data
				return updateReportByClassReport(report);
			else
				//parameter was not found, return with no action
				return true;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//modifyParameterByReportID
	
	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S HEADER BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the header section of the format, or null if it cannot be found.
	protected static String getHeaderByFormatID(int formatID)
	{	//getHeaderByFormatID
		// Every section getter returns null both for a missing section and for one stored with a
		// null value.
		try
		{	//try
			if (formatID < 0)
				return null;
			return getSectionFormatBySectionName(formatID, FORMAT_HEADER);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getHeaderByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S DATA HEADER BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the data header section of the format, or null if it cannot be found.
	protected static String getDataHeaderByFormatID(int formatID)
	{	//getDataHeaderByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_DATAHEADER);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getDataHeaderByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S COLUMN ROW TEMPLATE BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the column row template section of the format, or null if it cannot be found.
	protected static String getColumnRowTemplateByFormatID(int formatID)
	{	//getColumnRowTemplateByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_COLUMNROWTEMPLATE);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getColumnRowTemplateByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S COLUMN ROW SEPARATOR BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the column row separator section of the format, or null if it cannot be found.
	protected static String getColumnRowSeparatorByFormatID(int formatID)
	{	//getColumnRowSeparatorByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_COLUMNROWSEPARATOR);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getColumnRowSeparatorByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S DATA ROW TEMPLATE BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the data row template section of the format, or null if it cannot be found.
	protected static String getDataRowTemplateByFormatID(int formatID)
	{	//getDataRowTemplateByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_DATAROWTEMPLATE);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getDataRowTemplateByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S EVEN DATA ROW START BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the even data row start section of the format, or null if it cannot be found.
	protected static String getDataRowStartEvenByFormatID(int formatID)
	{	//getDataRowStartEvenByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_DATAROWSTARTEVEN);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getDataRowStartEvenByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S ODD DATA ROW START BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the odd data row start section of the format, or null if it cannot be found.
	protected static String getDataRowStartOddByFormatID(int formatID)
	{	//getDataRowStartOddByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_DATAROWSTARTODD);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getDataRowStartOddByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S DATA ROW END BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the data row end section of the format, or null if it cannot be found.
	protected static String getDataRowEndByFormatID(int formatID)
	{	//getDataRowEndByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_DATAROWEND);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getDataRowEndByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S DATA FOOTER BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the data footer section of the format, or null if it cannot be found.
	protected static String getDataFooterByFormatID(int formatID)
	{	//getDataFooterByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_DATAFOOTER);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getDataFooterByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//RETURN A FORMAT'S FOOTER BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method returns the footer section of the format, or null if it cannot be found.
	protected static String getFooterByFormatID(int formatID)
	{	//getFooterByFormatID
		try
		{	//try
			if (formatID < 0)
				return null;
			
			return getSectionFormatBySectionName(formatID, FORMAT_FOOTER);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getFooterByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//RETURN NUMBER OF REPORTS IN REPORT MANAGER
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	protected static int getNumReports()
	{	//getNumReports
		try
		{	//try
			//Check to see if a reports collection is available
			if (reports == null)
				return 0;
			else
				return reports.size();
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return 0;
		}	//catch
	}	//getNumReports
	
	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setFooterByFormatID(int formatID, String newSectionData)
	{	//setFooterByFormatID
		// Only null is rejected here. An empty string goes on to setSectionFormatBySectionName,
		// which refuses it and returns false; the same holds for every section setter below.
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_FOOTER, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setFooterByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setHeaderByFormatID(int formatID, String newSectionData)
	{	//setHeaderByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_HEADER, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setHeaderByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setDataHeaderByFormatID(int formatID, String newSectionData)
	{	//setDataHeaderByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_DATAHEADER, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setDataHeaderByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setColumnRowTemplateByFormatID(int formatID, String newSectionData)
	{	//setColumnRowTemplateByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_COLUMNROWTEMPLATE, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setColumnRowTemplateByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setColumnRowSeparatorByFormatID(int formatID, String newSectionData)
	{	//setColumnRowSeparatorByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_COLUMNROWSEPARATOR, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setColumnRowSeparatorByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setDataRowTemplateByFormatID(int formatID, String newSectionData)
	{	//setDataRowTemplateByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_DATAROWTEMPLATE, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setDataRowTemplateByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setDataRowStartEvenByFormatID(int formatID, String newSectionData)
	{	//setDataRowStartEvenByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_DATAROWSTARTEVEN, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setDataRowStartEvenByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setDataRowStartOddByFormatID(int formatID, String newSectionData)
	{	//setDataRowStartOddByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_DATAROWSTARTODD, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setDataRowStartOddByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setDataRowEndByFormatID(int formatID, String newSectionData)
	{	//setDataRowEndByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_DATAROWEND, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setDataRowEndByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//SET A FORMAT'S SECTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies a specified section.  If it cannot find the section, it
	//will create it.
	protected static boolean setDataFooterByFormatID(int formatID, String newSectionData)
	{	//setDataFooterByFormatID
		try
		{	//try
			if (formatID < 0)
				return false;
			if (newSectionData == null)
				return false;
			
			return setSectionFormatBySectionName(formatID, FORMAT_DATAFOOTER, newSectionData);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setDataFooterByFormatID

	/////////////////////////////////////////////////////////////////////////////////
	//GET THE FORMAT NAME BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will retrieve the format name associated with the provided format ID
	protected static String getFormatNameByFormatID(int formatID)
	{	//getFormatNameByFormatID
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return null;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return null;
			
			return format.formatName;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getFormatNameByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//GET THE FORMAT DESCRIPTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will retrieve the format description associated with the provided format ID
	protected static String getFormatDescriptionByFormatID(int formatID)
	{	//getFormatDescriptionByFormatID
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return null;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return null;
			
			return format.description;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getFormatDescriptionByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//GET THE FORMAT NOTES BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will retrieve the format notes associated with the provided format ID
	protected static String getFormatNotesByFormatID(int formatID)
	{	//getFormatNotesByFormatID
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return null;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return null;
			
			return format.notes;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	//catch
	}	//getFormatNotesByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//GET THE FORMAT TYPE BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method will retrieve the format type associated with the provided format ID
	protected static int getFormatTypeByFormatID(int formatID)
	{	//getFormatTypeByFormatID
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return -1;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return -1;
			
			return format.formatType;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//getFormatTypeByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//GET THE FORMAT ID BY FORMAT NAME
	/////////////////////////////////////////////////////////////////////////////////
	//This method takes in a format name, and returns the associated format ID.
	//If no match exists, this method returns -1.
	protected static int getFormatIDByFormatName(String formatName)
	{	//getFormatIDByFormatName
		// Names compare without regard to case. Built-in and stored formats share one name space,
		// so a new format cannot reuse a built-in name in any letter case.
		try
		{	//try
			//Check for invalid data
			if (formatName == null)
				return -1;
			if (formatName.length() == 0)
				return -1;
			
			//Get the total number of format objects in the reportFormats vector
			int numFormats = reportFormats.size();
			if (numFormats == 0)
			//If there are no formats, return a -1
				return -1;
			
			for (int i = 0; i < numFormats; i++)
			{	//loop
				//Get the current report format object
				Class_ReportFormat format = (Class_ReportFormat)reportFormats.get(i);
				
				//if a matching format name is found, return the format ID associated with it
				if (format.formatName.equalsIgnoreCase(formatName))
					return format.formatID;
			}	//loop
			return -1;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
				}	//catch
	}	//getFormatIDByFormatName
	
	/////////////////////////////////////////////////////////////////////////////////
	//SET THE FORMAT TYPE BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies the format type associated with the provided format ID
	protected static boolean setFormatTypeByFormatID(int formatID, int newData)
	{	//setFormatTypeByFormatID
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return false;
			if (newData < 0)
				return false;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return false;
			
			//Set the new format type
			format.formatType = newData;
			
			//Update the format
			return updateFormatByClassReportFormat(format);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setFormatTypeByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//SET THE FORMAT NAME BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies the format name associated with the provided format ID
	//If the format ID is invalid, or the new name already exists, no action occurs
	//and a value of false is returned.
	protected static boolean setFormatNameByFormatID(int formatID, String newData)
	{	//setFormatNameByFormatID
		// Setting a format's current name again, in any case, is refused, because the name lookup
		// finds the format itself.
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return false;
			if (newData == null)
				return false;
			if (newData.length() == 0)
				return false;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return false;
			
			//If the new format name already exists, return a false
			if (getFormatIDByFormatName(newData) != -1)
				return false;
			
			//Set the format name
			format.formatName = newData;
			
			//Update the format
			return updateFormatByClassReportFormat(format);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setFormatNameByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//SET THE FORMAT DESCRIPTION BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies the format description associated with the provided format ID
	protected static boolean setFormatDescriptionByFormatID(int formatID, String newData)
	{	//setFormatDescriptionByFormatID
		// Empty text is refused, so a description cannot be cleared through this method; notes
		// behave the same.
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return false;
			if (newData == null)
				return false;
			if (newData.length() == 0)
				return false;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return false;
			
			//Set the format description
			format.description = newData;
			
			//Update the format
			return updateFormatByClassReportFormat(format);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setFormatDescriptionByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//SET THE FORMAT NOTES BY FORMAT ID
	/////////////////////////////////////////////////////////////////////////////////
	//This method modifies the format notes associated with the provided format ID
	protected static boolean setFormatNotesByFormatID(int formatID, String newData)
	{	//setFormatNotesByFormatID
		try
		{	//try
			//Check for invalid data
			if (formatID < 0)
				return false;
			if (newData == null)
				return false;
			if (newData.length() == 0)
				return false;
			
			//Get the format object associated with the supplied format ID
			Class_ReportFormat format = getClassReportFormatByFormatID(formatID);
			if (format == null)
				return false;
			
			format.notes = newData;
			
			//Update the format
			return updateFormatByClassReportFormat(format);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	//catch
	}	//setFormatNotesByFormatID
	
	/////////////////////////////////////////////////////////////////////////////////
	//RETURN REPORT LIST
	/////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	//This method will return a two dimensional string array with the report IDs and report names of all currently defined reports.
	//It will return null if the reports list cannot be created
	protected static String[][] getReportList()
	{	//getReportList
		// Each row is {ID as text, name}, in collection order. No reports gives an empty array,
		// not null.
		try
		{	//try
			//Retrieve all of the reports
			int numberOfReports = reports.size();
			
			//Create a string array to hold all the report information
			String[][] reportList = new String[numberOfReports][2];
			
			//Add each of the elements to the array
			for (int i = 0; i < numberOfReports; i++)
			{	//for
				Class_Report report = (Class_Report)reports.get(i);
				//Add the report ID
				reportList[i][0] = Integer.toString(report.reportID);
				//Add the report Name
				reportList[i][1] = report.reportName;
			}	//for
			
			return reportList;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
	}	//catch
	}	//getReportList
	
	/////////////////////////////////////////////////////////////////////////////
	//RETURN THE FORMAT LIST
	/////////////////////////////////////////////////////////////////////////////
	protected static String[][] getFormatList()
	{	//getFormatList
		
		// Rows follow the same layout as getReportList and include built-in formats.
		try
		{	//try
			//Retrieve all of the formats
			int numberOfFormats = reportFormats.size();
			
			//Create a string array to hold all the format information
			String[][] formatList = new String[numberOfFormats][2];
			
			//Add each of the elements to the array
			for (int i = 0; i < numberOfFormats; i++)
			{	//for
				Class_ReportFormat format = (Class_ReportFormat)reportFormats.get(i);
				//Add the format ID
				formatList[i][0] = Integer.toString(format.formatID);
				//Add the format Name
				formatList[i][1] = format.formatName;
			}	//for
			
			return formatList;
	}	//try
	catch (Exception e)
	{	//catch
			Daemon_ErrorHandling.recordError(e);
			return null;
	}	//catch
	}	//getFormatList
	
	///////////////////////////////////////////////////////////////////////
	//ADD REPORT
	///////////////////////////////////////////////////////////////////////
	//This method will add a generic report to the report manager.  Returns the new report ID, or -1 if failure.
	protected static synchronized int addReport(	String reportName, int reportFormat, int reportType, 
													String title, String subTitle, String description, String notes, 
													int datasourceID, boolean active, Vector parameters)
	{	//addReport
		// Only the sign of reportFormat is checked here; setReportFormatByReportID also requires
		// the format to be loaded. Names must be unique without regard to case. A null parameters
		// vector is replaced with an empty one so the parameter methods can append to it later.
		try
		{	//try
			//Check for invalid data
			if (reportName == null)
				return -1;
			if (reportName.length() == 0)
				return -1;
			if (reportFormat < 0)
				return -1;
			if (reportType < 0)
				return -1;
			if (title == null)
				return -1;
			if (title.length() == 0)
				return -1;
			if (datasourceID < 0)
				return -1;
			
			//Check to see if the report already exists
			if (getReportIDByReportName(reportName) != -1)
				return -1;
			
			//Check for valid datasource
			if (!Daemon_DatabaseManager.isValidDatasourceID(datasourceID))
				return -1;
			
			//Create a parameter vector if necessary
			if (parameters == null)
				parameters = new Vector();
			
			// The ID is taken only after every check has passed, so a refused call consumes no ID.
			int reportID = getNextReportID();
			Class_Report newReport = new Class_Report(	reportID, reportType, reportName, reportFormat, 
														active, description, notes, 
														title, subTitle, datasourceID, parameters);
			//Add the report to the report collection
			reports.add(newReport);
			
			//Add the report to xml file
			boolean success = addClassReportToReportsXML(newReport);
			if (!success)
			{
				// a report that is not on disk is not kept in memory either
				reports.remove(newReport);
				return -1;
			}
			else
				return reportID;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//addReport
	
	///////////////////////////////////////////////////////////////////////
	//ADD SQL PASS THROUGH QUERY REPORT
	///////////////////////////////////////////////////////////////////////
	//This method will add a SQL Query Report to the report manager.  Returns the new report ID, or -1 if failure.
	protected static int addSQLPassThroughQueryReport(	String reportName, int reportFormat, String title, String subTitle, String description, String notes,
														String sqlQuery, int datasourceID, boolean active)
	{	//addSQLPassThroughQueryReport
		// Checks the same fields as addReport plus the query, then builds a type 0 report whose
		// only parameter is the query. The name and datasource checks are repeated inside
		// addReport.
		try
		{	//try
			//Check for invalid data
			if (reportName == null)
				return -1;
			if (reportName.length() == 0)
				return -1;
			if (reportFormat < 0)
				return -1;
			if (sqlQuery == null)
				return -1;
			if (sqlQuery.length() == 0)
				return -1;
			if (title == null)
				return -1;
			if (title.length() == 0)
				return -1;
			if (datasourceID < 0)
				return -1;
			
			//Check to see if the report already exists
			if (getReportIDByReportName(reportName) != -1)
				return -1;
			
			//Check for valid datasource
			if (!Daemon_DatabaseManager.isValidDatasourceID(datasourceID))
				return -1;
			
			Vector parameters = new Vector();
			parameters.add(new Class_Parameter(PARAMETER_SQLPASSTHROUGHQUERY, sqlQuery));
			
			//Report type 0 is the SQL pass through query report
			return addReport(	reportName, reportFormat, Constants.REPORT_REPORTTYPE_SQLQUERY,
								title, subTitle, description, notes, 
								datasourceID, active, parameters);
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//addSQLPassThroughQueryReport
	
	///////////////////////////////////////////////////////////////////////
	//ADD FORMAT
	///////////////////////////////////////////////////////////////////////
	//This method will add a generic format to the report manager.  Returns the new format ID, or -1 if failure.
	protected static int addFormat(	String formatName, int formatType)
	{	//addFormat
		// The flag is passed as false, as for formats read from rformats.xml. Sections are filled
		// in later through the section setters.
		try
		{	//try
			//Check for invalid data
			if (formatName == null)
				return -1;
			if (formatName.length() == 0)
				return -1;
			if (formatType < 0)
				return -1;
			
			//Check to see if the format already exists
			if (getFormatIDByFormatName(formatName) != -1)
				return -1;
			
			int formatID = getNextFormatID();
			Class_ReportFormat newFormat = new Class_ReportFormat(formatID,formatName, formatType, false);
			
			//Add the format to the format collection
			reportFormats.add(newFormat);
			
			//Add the format to xml serialized xml file
			boolean success = addClassReportFormatToFormatsXML(newFormat);
			if (!success)
				return -1;
			else
				return formatID;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//addFormat
	
	///////////////////////////////////////////////////////////////////////
	//ADD FORMAT SQL QUERY
	///////////////////////////////////////////////////////////////////////
	//This method will add a Format for SQL Query to the report manager.  Returns the new format ID, or -1 if failure.
	protected static int addSQLQueryFormat(	String formatName, String header, String dataHeader,
											String columnRowTemplate, String columnRowSeparator,
											String dataRowTemplate, String dataRowStartEven, String dataRowStartOdd, String dataRowEnd,
											String dataFooter, String footer)
	{	//addSQLQueryFormat
		// Creates a type 0 format with all ten sections. A null argument is stored as a section
		// with a null value. Headers, separator, datarowend and footers stored as null are then
		// left out of the report, while null start sections become empty lines.
		try
		{	//try
			//Check for invalid data
			if (formatName == null)
				return -1;
			if (formatName.length() == 0)
				return -1;
			
			//Check to see if the format already exists
			if (getFormatIDByFormatName(formatName) != -1)
				return -1;
			
			int formatID = getNextFormatID();
			Class_ReportFormat newFormat = new Class_ReportFormat(formatID,formatName,0, false);
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_HEADER, header));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAHEADER, dataHeader));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_COLUMNROWTEMPLATE, columnRowTemplate));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_COLUMNROWSEPARATOR, columnRowSeparator));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWTEMPLATE, dataRowTemplate));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWSTARTEVEN, dataRowStartEven));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWSTARTODD, dataRowStartOdd));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAROWEND, dataRowEnd));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_DATAFOOTER, dataFooter));
			newFormat.sectionFormats.add(new Class_Parameter(FORMAT_FOOTER, footer));
			
			//Add the format to the format collection
			reportFormats.add(newFormat);
			
			//Add the format to xml serialized xml file
			boolean success = addClassReportFormatToFormatsXML(newFormat);
			if (!success)
				return -1;
			else
				return formatID;
		}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	//catch
	}	//addSQLQueryFormat
	
	///////////////////////////////////////////////////////////////////////
	//EXECUTE REPORT AS HTML
	///////////////////////////////////////////////////////////////////////
	//This method performs the specified report and returns the results as a string that is formatted according to the report specifications.
	//If errors occur, or no data is readable, null is returned.  If a job ID is supplied, the method will add any errors to the jobID.
	protected static String executeReportAsHTML(int reportID, String username, String password)
	{	//executeReportAsHTML
		// Passing -1 means no job, so no error codes are recorded.
		return executeReportAsHTML(reportID, username, password, -1);
	}	//executeReportAsHTML
		
	///////////////////////////////////////////////////////////////////////
	//EXECUTE REPORT AS HTML
	///////////////////////////////////////////////////////////////////////
	//This method performs the specified report and returns the results as a string that is formatted according to the report specifications.
	//If errors occur, or no data is readable, null is returned.  If a job ID is supplied, the method will add any errors to the jobID.
	protected static String executeReportAsHTML(int reportID, String username, String password, int jobID)
	{	//executeReportAsHTML
		// Records 60000 for a negative ID or an unknown report, and 60001 for an exception caught
		// here. A report type other than 0 returns null without recording any job error. Failures
		// inside the query path are recorded by executeSQLPassThroughQueryReport.
		try
		{	//try
			//Check for invalid data
			if (reportID < 0)
			{	//if
				//Set an error code out if necessary
				if (jobID > -1)
					Daemon_JobManager.addErrorByJobID(jobID, 60000);

				return null;
			}	//if
			
			//Get the report based on the supplied ID
			Class_Report report = getClassReportByReportID(reportID);
			if (report == null)
			{	//if
				//Set an error code out if necessary
				if (jobID > -1)
					Daemon_JobManager.addErrorByJobID(jobID, 60000);

				return null;
			}	//if
			
			//Execute the report
			String reportData;
			
			//Dispatch the report based on the type defined in the report
			switch (report.reportType)
			{	//switch
				// This is the type that addSQLPassThroughQueryReport creates.
				case Constants.REPORT_REPORTTYPE_SQLQUERY:
				{	//case
					//Execute the SQL pass through query report, using the jobID if available
					reportData = executeSQLPassThroughQueryReport (report, username, password, jobID);
					break;
				}	//case
				default:
				{	//default
					//Return a failed value
					return null;
				}	//default
			}	//switch
			//Return the report
			return reportData;
	}	//try
		catch (Exception e)
		{	//catch
			Daemon_ErrorHandling.recordError(e);
			//Record the unexpected failure against the job if one was supplied
			if (jobID > -1)
				Daemon_JobManager.addErrorByJobID(jobID, 60001);

			return null;
		}	//catch
	}	//executeReportAsHTML
}	//Manager_ReportManager
