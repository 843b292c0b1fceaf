package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.io.File;
import java.net.InetAddress;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/********************************************************************************************
 *                                                                                          *
 * Description                                                                              *
 *                                                                                          *
 *      Provides basic system services.  Currently holds/obtains the following system       *
 *      constants: 1) the start-up date, 2) the execution directory,                        *
 *      and 3) environmental variables (e.g., java.class.path,                              *
 *      java.class.version, java.home, etc.).                                               *
 *                                                                                          *
 *                                                                                          *
 ********************************************************************************************/

public class Daemon_SystemManager
{
	/**
	 * Also turned on by --developmentmode and by changeParameter.
	 */
	protected static boolean developmentMode = false; 				 // true = METDaemon runs in development mode
	protected static boolean commandRepeat = true; 					 // true = output command results
	protected static String workingDirectory = ""; 					 // the working directory (workingdirectory parameter)
	public  static String adminPagesDirectory = "";  				 // the Admin Pages directory for the detector(s) (getadminpagesfromdirectory parameter)
	protected static String environmentRoot = ""; 					 // points to last directory in a directory string
	protected static File daemonDirectory; 							 // files relative to the daemon directory

	protected static String productVersion = ""; 			         // the product "pseudo" version number supplied by startup program
	protected static String tempDirectory = ""; 						 // the system-wide temp directory
	protected static String spoolDirectory = ""; 					 // the system-wide spool directory
	/**
	 * 0 until getSystemVariables sets it.
	 */
	protected static int defaultDaemonLanguageID = 0; 				 // the default (Daemon) language to use for Daemon displayed messages
	protected static SimpleDateFormat systemDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");
	                               // the standard date format for daemon operations

	protected static Date startupDate;								 // the system start-up date (set immediately upon startup)
	/**
	 * Null, not empty, when the local host name cannot be resolved.
	 */
	protected static String hostName = ""; 						     // the domain name for the host computer
	/**
	 * -1 until startup adds the task.
	 */
	protected static int sysMaintTaskID = -1; 					     // contains the ID for the system maintenance task (used to spawn new tasks)
	/**
	 * Stays -1 in licensing mode, where the task is never added.
	 */
	protected static int supportServicesCommsTaskID = -1;  			 // contains the ID for the Support Services Communication task (used to spawn new tasks)
	protected static boolean licensingMode = false;  				 // set true when running in licensing mode
	/**
	 * In this class, these three are set only from the --supportdbusername=, --supportdbpassword=
	 * and --supportdbhostname= options.
	 */
	protected static String supportDBUsername = ""; 		 		     // the user name to use in connecting to the support services server database
	protected static String supportDBPassword = ""; 				     // the password to use in connecting to the support services server database
	protected static String supportDBHostname = "localhost"; 	     // the hostname for the support services database server
	protected static String supportServicesServerName = ""; 	     // the hostname/address of the Support Services server
	protected static boolean sendWarningMessages; 					 // true = send Warning messages to support services servers
	protected static boolean sendErrorMessages; 					 // true = send Error messages to support services servers
	protected static boolean sendUsageStats; 						 // true = send usage statistics to support services servers
	protected static boolean autoDownloadUpdates; 					 // true = automatically download updates from support services servers
	protected static boolean autoInstallUpdates; 					 // true = automatically install updates from support services servers

	// ********** Environment Variables ********** //

	protected static String fileSeparator = ""; 						 // the platform-specific "separator character" used between directory names
	protected static String pathSeparator = ""; 						 // the platform-specific separator used in the PATH environment variable
	protected static String lineSeparator = ""; 						 // the "newline" character on the host computer
	protected static String javaClassPath = ""; 						 // the JRE's class path
	protected static String javaClassVersion = ""; 					 // the class format version of the JRE
	protected static String javaHome = ""; 							 // the JRE's "home" directory
	protected static String javaVendor = ""; 						 // the JRE's vendor name
	protected static String javaVendorURL = ""; 					 // hyperlink to vendor information
	protected static String javaVersion = ""; 						 // the version number of the JRE
	protected static String osArch = ""; 							 // the host computer's architecture
	protected static String osName = ""; 							 // the host computer's operating system (e.g., Windows)
	protected static String osVersion = ""; 						 // the host computer's operating system version number
	protected static String userAccount = ""; 						 // the name of the user account running the METDaemon process
	protected static String userHome = ""; 							 // the user's "home" directory
	protected static char escapeCharacter = '\\'; 					 // the escape character

	// **********  System Variables **********  //

	protected static int numProcessors;
	protected static long freeMemory;
	protected static long maxMemory;
	protected static long totalMemory;

	// ********** Override Variables ********** //
	protected static boolean EMERGENCY_MEMORY_LOCKDOWN = false;    // memory lockdown override flag
	protected static boolean GET_ADMIN_PAGES_FROM_DISK = false;    // If set true, system will look for Administrative Pages on the local disk

	// ******************************* END of Variable Declarations ******************************* //

	private static String moduleName = "SYSTMAN"; 			 		 // constant to allow consistent reference to this module

	// XML element handles
	private static Document locations;
	private static Document parameters;

	// various filenames
	private static String daemonLanguagesXMLFilename = ""; 			 // points to languages.xml
	private static String daemonPhrasesXMLFilename = ""; 			 // points to phrases.xml
	private static String daemonTopicsXMLFilename = ""; 			 // points to topics.xml

	/**
	 * Initial capacity is 100 and grows by one slot per element beyond that, so the 101st add
	 * enlarges it to 101.
	 */
	private static Vector systemParameters = new Vector(100,1); 	 // a Vector of Class_Parameter objects for system defaults
	private static Vector environmentParameters = new Vector(100,1); // a Vector of Class_Parameter objects for environment values

	private static String locationsXMLFilename = ""; 				 // the fully-qualified filename and path to the locations.xml file
	private static String parametersXMLFilename = ""; 				 // the fully-qualified filename and path to the parameters.xml file

	// system administrator variables
	private static String sysAdminName = ""; 		 				 // the name of the person responsible for managing/administering METDaemon
	private static String sysAdminEmail = ""; 						 // the sysadmin's email
	private static String sysAdminPhone = ""; 						 // the sysadmin's phone

	// lab manager variables
	private static String labManagerName = ""; 		 				 // the name of the works lab manager
	private static String labManagerEmail = ""; 	 				 // the lab manager's email
	private static String labManagerPhone = ""; 	 				 // the lab manager's phone

	// Company variables
	private static String companyName = ""; 				 		 // the company's name
	private static String labName = ""; 					 		 // the company's (or the METDaemon installation's) lab name
	private static String labAddress = ""; 							 // the company's mailing address
	private static String labPhone = ""; 							 // the company's main telephone number

	// job numbers are formatted with standard # of digits
	private static DecimalFormat jobNumberFormat = new DecimalFormat("00000000");

	// system timing constants
	private static int sysMaintDelayMinutes = 5; 					 // the delay between repetitions of the System Maintenance task

	private static int supportServicesUpdatesDelayDays = 5; 	 	 // the delay between repetitions of the Support and Services Communications task

	/**
	 **********************************************************************************************
	 *
	 * startup() informs the daemon that it's time to start up.  It reads the system settings
	 * and starts the daemon's managers and recurring system tasks.
	 *
	 ***********************************************************************************************/
	protected static void startup(boolean develMode, String[] commandLineArguments, String prodVers)
	{
		// Order matters here. Command-line options are read before getSystemVariables so that
		// --workingdirectory= is used instead of user.dir. getSystemVariables must run before the
		// language manager and help facility start, because it builds the languages, phrases and
		// topics filenames they are given.
		try
		{
			// announce the start of startup
			Daemon_SystemLogger.logMessage("Initiating Daemon startup procedures...",
					0,
					0,"",
					0,
					"",
					moduleName,true);

			// get the start date (before anything else happens...)
			startupDate = new Date();

			// indicate we're running in development mode, if applicable
			developmentMode = develMode;

			// get the product (pseudo-)version number identified by the startup script
			productVersion = prodVers;

			// get command-line arguments
			setCommandLineOptions(commandLineArguments);

			// prime certain system stats
			updateSystemStats();

			// get various system settings and system parameters
			getSystemVariables();

			// start up error handling
			Daemon_ErrorHandling.startup();

			// start up the System Logger
			Daemon_SystemLogger.startup();

			// get the name of the computer this software is being run upon
			hostName = getHostName();

			// start up language management
			boolean startupLangMan = Daemon_LanguageManager.startup(daemonLanguagesXMLFilename,daemonPhrasesXMLFilename);

			// if errors occurred in languages.xml or phrases.xml, terminate
			if (startupLangMan == false)
			{
				Daemon_SystemLogger.logMessage("Errors in languages.xml or phrases.xml prevent proper startup!",
						0,
						1,
						"",
						0,
						"",
						moduleName,
						true);

				Daemon_SystemLogger.logMessage("METDaemon will now terminate...",
						0,
						1,
						"",
						0,
						"",
						moduleName,true);

				METDaemon.shutdown();
			}

			// start up encryption manager
			Manager_EncryptionManager.startup();
			
			// start up license manager
			Manager_LicenseManager.startup(workingDirectory);

			// start up environment management
			Manager_EnvironmentManager.startup(workingDirectory,fileSeparator,daemonDirectory);

			// start up the system help facility
			Interactive_HelpFacility.startup(daemonTopicsXMLFilename);

			// start up database manager - if this fails, terminate
			boolean startupDBMan = Daemon_DatabaseManager.startup(workingDirectory);

			if(startupDBMan == false)
			{
				Daemon_SystemLogger.logSystemError(50001,moduleName);

				Daemon_SystemLogger.logMessage("METDaemon will now terminate...",
						0,
						1,
						"",
						0,
						"",
						moduleName,true);

				METDaemon.shutdown();
			}

			// start up User Manager
			Daemon_UserManager.startup(workingDirectory);

			// start up the unencrypted SMTP server
			Service_SMTPUnencryptedServer.startup();

			// start Cache Manager
			Daemon_CacheManager.startup();

			// start Report Manager
			Manager_ReportManager.startup(workingDirectory);

			// start Job Manager
			Daemon_JobManager.startup(workingDirectory,systemDateFormat);

			// set up Storage_AdminPages
			Storage_AdminPages.initialize();

			// last, add in recurring system tasks

			// add the system maintenance task to the Job Manager
			sysMaintTaskID = Daemon_JobManager.addTask("SysMaintTask",										// taskName
					"System Maintenance Task",														        // description
					"This task performs system maintenance functions on a recurring basis",		            // notes
					Constants.TASK_TASKTYPE_SYSMAINT,								// taskType
					Constants.TASK_SCHEDULETYPE_MINUTEINTERVAL,								// scheduleType
					Integer.toString(sysMaintDelayMinutes),									         		// scheduleCode
					"",	                                                                                    // startDate
					-1,	                                                                                    // scheduleHour
					-1,	                                                                                    // scheduleMinute
					true);	                                                                                // taskActive

			// unless this session has been started from the licensing mode then...
			if (!licensingMode)
			{
				// add the Support Services communications task to the Job Manager
				supportServicesCommsTaskID = Daemon_JobManager.addTask("SpprtSrvcsCommTask",            		            // taskName
						"Support Services Communications Task", 	                                                    		// description
						"This task communicates with support services (as allowed) on a recurring basis",		     			// notes
						Constants.TASK_TASKTYPE_CHECKSUPPORTSERVICES,								// taskType
						Constants.TASK_SCHEDULETYPE_DAYINTERVAL,								// scheduleType
						Integer.toString(supportServicesUpdatesDelayDays),									                // scheduleCode
						"",  					                                                                        	// startDate
						-1,	                                                                                        		// scheduleHour
						-1,	                                                                                        		// scheduleMinute
						true);	                                                                                    		// taskActive
			}

		}
		catch (Exception err)
		{
			// An exception stops startup at the failing step. It is recorded and the method
			// returns normally, so no exception reaches the caller.
			Daemon_ErrorHandling.recordError(err);
		}

		return;
	}

	/**
	 *********************************************************************************************
	 *
	 * buildSysMaintJob is the mechanism to take a task ID from the Job Manager and convert it
	 * to a runnable job.
	 *
	 **/
	protected static Class_SubmittedJob buildSysMaintJob(Class_Task task)
	{
		try
		{

			// A null task yields null rather than a job.
			if (task == null)
			{
				return null;
			}
			else
			{
				// create the new task
				Runnable newSysMaintJob = new Job_SystemMaintenance();

				// build a new submitted job from the task. The job name is the module name plus the
				// submitted job ID padded to eight digits, so ID 42 gives "SYSTMAN00000042". IDs
				// longer than eight digits print in full.
				return new Class_SubmittedJob(
						task.submittedJobID,
						task.taskID,
						Daemon_SystemManager.moduleName+jobNumberFormat.format(task.submittedJobID),
						task.startExecutionDate,
						newSysMaintJob
				);
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			// A failure also returns null, so callers see the same result for a null task and for
			// an exception.
			return null;
		}
	}

	/**
	 ********************************************************************************************
	 *
	 * getHostName() determines the network name of the computer on which
	 * the program is running.  If errors occur, null is returned.
	 *
	 ********************************************************************************************/
	private static String getHostName()
	{
		try
		{
			InetAddress me = InetAddress.getLocalHost();
			return me.getHostName();
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}

	}

	/**
	 ********************************************************************************************
	 *
	 * updateSystemStats is the mechanism to refresh information about the host computer (e.g,
	 * number of processors associated with the JVM, free memory, JVM-acquired  memory, etc.).
	 *
	 **********************************************************************************************/
	protected static void updateSystemStats()
	{
		try
		{
			// This is a snapshot, and the values stay as they are until the method is called
			// again. Memory figures are in bytes, and maxMemory is Long.MAX_VALUE when the JVM has
			// no limit.
			numProcessors = Runtime.getRuntime().availableProcessors();
			freeMemory = Runtime.getRuntime().freeMemory();
			maxMemory = Runtime.getRuntime().maxMemory();
			totalMemory = Runtime.getRuntime().totalMemory();
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}
	}

	/**
	 *********************************************************************************************
	 *
	 * getSystemVariables obtains various values associated with operating environment.
	 *
	 **********************************************************************************************/
	private static void getSystemVariables()
	{

		// *** workspace variables

		String locationName = "";
		String objectLocation = ""; 			 // holds the (potentially relative) path to a file or directory

		try
		{
			Daemon_SystemLogger.logMessage("Obtaining environmental parameters...",
					0,
					0,"",
					0,
					"",
					moduleName,true);

			// place various system parameters into variables
			javaClassPath = System.getProperty("java.class.path");
			javaClassVersion = System.getProperty("java.class.version");
			javaHome = System.getProperty("java.home");
			javaVendor = System.getProperty("java.vendor");
			javaVendorURL = System.getProperty("java.vendor.url");
			javaVersion = System.getProperty("java.version");
			osArch = System.getProperty("os.arch");
			osName = System.getProperty("os.name");
			osVersion = System.getProperty("os.version");
			userHome = System.getProperty("user.home");
			userAccount = System.getProperty("user.name");
			lineSeparator = System.getProperty("line.separator");
			pathSeparator = System.getProperty("path.separator");
			fileSeparator = System.getProperty("file.separator");

			// get the operational (working) directory
			if (workingDirectory.length()==0)
			{
				// Reached only when no --workingdirectory= option was given.
				workingDirectory = System.getProperty("user.dir");
			}

			// verify there is a "fileSeparator" at the end of the path
			if (workingDirectory.endsWith(fileSeparator)==false)
			{
				// Filenames are appended directly to this path, so the separator is required:
				// "/opt/md" becomes "/opt/md/", and locations.xml resolves to
				// "/opt/md/locations.xml".
				workingDirectory = workingDirectory+fileSeparator;
			}

			// verify there is a "fileSeparator" at the end of the path
			if (adminPagesDirectory.endsWith(fileSeparator)==false)
			{
				// An empty adminPagesDirectory becomes the bare separator, such as "/" on Unix.
				adminPagesDirectory = adminPagesDirectory+fileSeparator;
			}

			// set location of the daemon directory
			daemonDirectory = new File(workingDirectory);

			// set filenames for daemon locations and parameters
			locationsXMLFilename = workingDirectory+"locations.xml";
			parametersXMLFilename = workingDirectory+"parameters.xml";

			// log the execution directory
			Daemon_SystemLogger.logMessage("Execution starting in: "+daemonDirectory,
					0,
					0,"",
					0,
					"",
					moduleName,true);

			// read the daemon's locations: the temp and spool directories
			if (Daemon_FileOperations.fileExists(locationsXMLFilename))
			{
				locations = Daemon_XMLOperations.getXMLDocumentFromDisk(locationsXMLFilename);
				NodeList nl = locations.getDocumentElement().getElementsByTagName("object");
				for (int i=0; i<nl.getLength(); i++)
				{
					Element objectElement = (Element)nl.item(i);
					locationName = objectElement.getAttribute("name");
					objectLocation = setWorkingDirectory(objectElement.getAttribute("location"));
					if (locationName.equalsIgnoreCase("temp"))
						tempDirectory = objectLocation;
					else if (locationName.equalsIgnoreCase("spool"))
						spoolDirectory = objectLocation;
				}
			}

			// if the parameters XML file exists...then pull out all of the names and values into the Class_Parameter objects
			if (Daemon_FileOperations.fileExists(parametersXMLFilename))
			{
				Daemon_SystemLogger.logMessage("Parsing operational parameters...",
						0,
						0,"",
						0,
						"",
						moduleName,true);

				// read the XML document into memory
				parameters = Daemon_XMLOperations.getXMLDocumentFromDisk(parametersXMLFilename);

				// getElementsByTagName returns parameter elements at any depth below the root, in
				// document order.
				Element element = parameters.getDocumentElement();          // the root element
				NodeList nl = element.getElementsByTagName("parameter");    // all parameter elements
				int nlLength = nl.getLength();

				// now parse each parameter element
				for (int i=0; i<nlLength; i++)
				{
					// Entries are appended in document order, so when names repeat, the first one
					// is the one lookups return.
					Element objectElement = (Element)nl.item(i);

					// get parameter name and value
					String objectName = objectElement.getAttribute("name");
					String objectValue = objectElement.getAttribute("value");
					String objectDefaultValue = objectElement.getAttribute("default");
					String objectAlias = objectElement.getAttribute("mclalias");

					// create new parameter object
					Class_Parameter newParameter = new Class_Parameter(objectName,objectValue);
					// DOM getAttribute returns an empty string for an absent attribute, so a
					// missing default or mclalias is stored as "", never null.
					newParameter.defaultValue = objectDefaultValue;
					newParameter.mclAlias = objectAlias;

					// add this parameter to the vector
					systemParameters.add(newParameter);
				}
			}
			else
			{
				// Without the file, each read below creates its parameter with the supplied
				// default and saves, which writes a new parameters.xml.
				Daemon_SystemLogger.logMessage("Operational parameters not found - defaults will be used",
						0,
						0,"",
						4,
						"",
						moduleName,true);
			}

			 // get the default Daemon language ID - validate it is within limits
			defaultDaemonLanguageID = Daemon_Common.parseIntWithRange(getSystemParameterValue
					("DAEMON_default_language_id","1"),1,2000);

			 // get the system administrator information
			sysAdminName = getSystemParameterValue("SYSTEM_system_admin_name","");
			// Each of these reads may write parameters.xml when the parameter is absent, or when
			// its value and default are both empty.
			sysAdminEmail = getSystemParameterValue("SYSTEM_system_admin_email","");
			sysAdminPhone = getSystemParameterValue("SYSTEM_system_admin_phone","");

			 // get the lab manager information
			labManagerName = getSystemParameterValue("SYSTEM_lab_manager_name","");
			labManagerEmail = getSystemParameterValue("SYSTEM_lab_manager_email","");
			labManagerPhone = getSystemParameterValue("SYSTEM_lab_manager_phone","");

			// get company and lab information
			companyName = getSystemParameterValue("SYSTEM_lab_company_name","");
			labName = getSystemParameterValue("SYSTEM_lab_name","");
			labAddress = getSystemParameterValue("SYSTEM_lab_mailing_address","");
			labPhone = getSystemParameterValue("SYSTEM_lab_phone","");

			 // get the support and services server name
			supportServicesServerName = getSystemParameterValue("SUPPORT_support_services_address","updates.example");

			 // get the support and services variables
			sendWarningMessages = StringUtil.getTrueFalse(getSystemParameterValue("SUPPORT_send_warning_messages","false"));
			sendErrorMessages = StringUtil.getTrueFalse(getSystemParameterValue("SUPPORT_send_error_messages","false"));
			sendUsageStats = StringUtil.getTrueFalse(getSystemParameterValue("SUPPORT_send_usage_statistics","false"));
			autoDownloadUpdates = StringUtil.getTrueFalse(getSystemParameterValue("SUPPORT_auto_download_updates","true"));
			autoInstallUpdates = StringUtil.getTrueFalse(getSystemParameterValue("SUPPORT_auto_install_updates","false"));

			// These filenames depend on workingDirectory, so they are built only after it has its
			// trailing separator.
			Daemon_SystemLogger.logMessage("Setting Daemon XML filenames...",
					0,
					0,"",
					0,
					"",
					moduleName,true);

			 // build the name and path for the languages.xml file
			daemonLanguagesXMLFilename = workingDirectory+"languages.xml";

			 // build the name and path for the Daemon phrase file
			daemonPhrasesXMLFilename = workingDirectory+"phrases.xml";

			 // build the name and path for the daemon's topic file
			daemonTopicsXMLFilename = workingDirectory+"topics.xml";

		}
		catch (Exception err)
		{
			// An exception leaves the later fields at their initial values; for example,
			// defaultDaemonLanguageID stays 0 and the XML filenames stay empty.
			Daemon_ErrorHandling.recordError(err);
		}
	}

	/**
	 ******************************************************************************************************************
	 *
	 * changeParameter directs requests to change daemon parameters to the appropriate methods.
	 *
	 *
	 */
	protected static String changeParameter(String parameter, String newValue)
	{
		// Possible results: the two upper-cased phrases joined by ": " when commandRepeat is on;
		// "" when it is off or the parameter is not recognized; "ERROR" for an unrecognized value;
		// and null after an exception. Parameter and value are compared, ignoring case, against
		// phrases looked up for language 0.
		String returnValue = "";

		try
		{
			//	if the supplied parameter is the development mode parameter then...
			if (parameter.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0,43)))
			{
				// if the supplied value is for "TRUE" then...
				if (newValue.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0,40)))
				{
					// turn development mode ON
					developmentMode = true;
					if (commandRepeat) return Daemon_LanguageManager.getDaemonPhrase(0,39).toUpperCase()+": "+(Daemon_LanguageManager.getDaemonPhrase(0,40)).toUpperCase();
					return "";
				}
				// otherwise if the supplied value is for "FALSE" then...
				else if (newValue.equalsIgnoreCase(Daemon_LanguageManager.getDaemonPhrase(0,41)))
				{
					// turn development mode OFF
					developmentMode = false;
					if (commandRepeat) return Daemon_LanguageManager.getDaemonPhrase(0,39).toUpperCase()+": "+(Daemon_LanguageManager.getDaemonPhrase(0,41)).toUpperCase();
					return "";
				}
				// otherwise if the supplied value isn't recognized then...
				else
				{
					return "ERROR";
				}
			}

		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}

		return returnValue;
	}

	/**
	 **********************************************************************************************************************
	 *
	 * modifyLocations modifies the locations XML file and writes it back to disk.  Care should be taken to ensure that
	 * the value provided is both valid and exists.
	 */
	private static boolean modifyLocations(String location, String newValue)
	{
		try
		{
			// Only the first object whose name matches, ignoring case, gets the new location, and
			// the file is rewritten even when nothing matched.
			Element element = locations.getDocumentElement();           // the root element
			NodeList nl = element.getElementsByTagName("object");       // all object elements
			int nlLength = nl.getLength();

			// look for the named object
			for (int i=0; i<nlLength; i++)
			{
				Element object = (Element)nl.item(i);
				String objectName = object.getAttribute("name");

				// if this is the object we seek to modify then...change it
				if (objectName.equalsIgnoreCase(location))
				{
					object.setAttribute("location",newValue);
					break;
				}
			}

			// now write the file back out to disk
			return Daemon_XMLOperations.writeXMLFile(locations,locationsXMLFilename);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}

		// false only after an exception; otherwise the result of the write is returned.
		return false;
	}

	/**
	 ***********************************************************************************************************************
	 *
	 * setWorkingDirectory builds a directory path with a trailing separator.
	 *
	 */
	protected static String setWorkingDirectory(String directory)
	{
		// A leading "." is replaced by workingDirectory, which already ends with a separator, and
		// a separator is appended without checking for one already there. With working directory
		// "/opt/md/", ".logs" gives "/opt/md/logs/", and "/var/spool" gives "/var/spool/". A null
		// directory returns "".
		try
		{
			// if the path starts with a "." then treat it as a relative path (hence, using the value in "workingDirectory") + path
			if (directory.startsWith("."))
			{
				return(workingDirectory+directory.substring(1)+fileSeparator);
			}
			else
			{
				return(directory+fileSeparator);
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}

		return "";
	}

	/**
	 **********************************************************************************************************************
	 *
	 * returns the named system parameter, or null if it isn't found.
	 *
	 */
	private static Class_Parameter getSystemParameter(String parameterName)
	{
		// loop through the systemParameters vector, attempting to locate the specified parameter
		try
		{
			int numParameters = systemParameters.size();

			for (int i=0; i<numParameters; i++)
			{
				Class_Parameter parameter = (Class_Parameter)systemParameters.get(i);

				// The first entry whose name matches, ignoring case, is returned, so of entries
				// named "a" and "A" only the earlier is ever read or updated.
				if (parameter.name.equalsIgnoreCase(parameterName)) return parameter;
			}
		}
		catch (Exception e)
		{
			// defaultDaemonLanguageID is 0 until getSystemVariables sets it, so errors during
			// earlier reads are logged with language 0.
			Daemon_SystemLogger.logMessage
			(Daemon_LanguageManager.getDaemonPhrase(defaultDaemonLanguageID,23),
				23,
				4,"",
				defaultDaemonLanguageID,
				"",
				moduleName,false);
			Daemon_ErrorHandling.recordError(e);
		}

		return null;
	}

	/**
	 **********************************************************************************************************************
	 *
	 * returns the parameter's current value, else its stored default, else the supplied default (which is then stored).
	 * A missing parameter is created with the supplied default.
	 *
	 */
	protected static String getSystemParameterValue(String parameterName, String defaultValue)
	{
		try
		{
			// Lookup order is a non-empty value, then a non-empty stored default, then the
			// supplied default. With value "", stored default "" and supplied "false", the result
			// is "false", and "false" becomes the stored default.
			Class_Parameter parameter = getSystemParameter(parameterName);

			// if we were able to grab the parameter then...
			if (parameter != null)
			{
				// if the current parameter is not empty then return the current value
				if (parameter.value.length() > 0) return parameter.value;

				// if the current parameter is empty but the current parameter default value is NOT empty then return the parameter default value
				else if (parameter.defaultValue.length() > 0) return parameter.defaultValue;

				// if the current parameter is empty AND the current parameter default value IS empty AND the default value passed into this method is NOT empty then set the current default value = default value passed into this method and return it
				else if (defaultValue.length() > 0)
				{
					// Only the stored default is filled in and the value stays empty, so a later
					// non-empty value still takes precedence.
					parameter.defaultValue = defaultValue;
					saveSystemParameters();
					return defaultValue;
				}

				// if reach here then both the current parameter value, and its default value, are empty - just return an empty string
				else return "";
			}
			else // was not able to get the indicated parameter
			{
				// A missing parameter is added with its value and default both set to the supplied
				// default, and parameters.xml is rewritten at once. A first run without the file
				// therefore creates it through these reads, and an empty supplied default still
				// creates an entry.
				setSystemParameterValue(parameterName, defaultValue);
				return defaultValue;
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}

		// null is returned only after a caught exception, and callers receive it as is.
		return null;
	}

	/**
	 **********************************************************************************************************************
	 *
	 * sets (or creates) the parameter and saves; returns true if the parameters were saved.
	 *
	 */
	protected static synchronized boolean setSystemParameterValue(String parameterName, String parameterValue)
	{
		try
		{
			// Names match ignoring case, so setting "Foo" updates an existing "FOO" entry and
			// keeps its stored spelling.
			Class_Parameter parameter = getSystemParameter(parameterName);

			// if parameter doesn't exist then...create a new one
			if (parameter == null)
			{
				// A new entry starts with value and default equal; setting "x" on a missing name
				// stores value "x" and default "x".
				parameter = new Class_Parameter(parameterName, parameterValue);
				parameter.defaultValue = parameterValue;
				systemParameters.add(parameter);
			}
			else // if the parameter does exist then update the parameter value
			{
				// An existing default that has text is kept; it is filled below only when empty.
				parameter.value = parameterValue;
			}

			// if the parameter's default value is empty then set it to parameterValue
			if (parameter.defaultValue.length() == 0) parameter.defaultValue = parameterValue;

			// save the parameters
			return saveSystemParameters();
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}

		// false here means an exception occurred; a failed write instead returns the result of
		// saveSystemParameters above.
		return false;
	}

	private static synchronized boolean saveSystemParameters()
	{
		try
		{
			// This local document shadows the static parameters field, which still holds the
			// document read at startup.
			Document parameters = getParametersXMLDocument(systemParameters);

			// The whole file is rebuilt from systemParameters, so every save rewrites every
			// parameter, and the file ends up holding exactly the entries in the vector.
			return Daemon_XMLOperations.writeXMLFile(parameters,parametersXMLFilename);
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}

		return false;
	}

	private static Document getParametersXMLDocument(Vector parameters)
	{
		Document xmlDocument = null;

		try
		{
			// create a new XML document
			xmlDocument = Daemon_XMLOperations.createNewXMLDocument();

			// create root element
			Element root  = xmlDocument.createElement("parameters");
			xmlDocument.appendChild(root);

			int numParameters = parameters.size();

			// build the dom for all this information
			for (int i=0; i<numParameters; i++)
			{
				Class_Parameter parameter = (Class_Parameter)parameters.get(i);

				// create a new parameter child element
				Element el = xmlDocument.createElement("parameter");
				// The name, value and default attributes are written, and mclalias where the parameter
				// has one.
				el.setAttribute("name", parameter.name);
				el.setAttribute("value", parameter.value);
				el.setAttribute("default", parameter.defaultValue);
				if (parameter.mclAlias != null && parameter.mclAlias.length() > 0)
					el.setAttribute("mclalias", parameter.mclAlias);
				root.appendChild(el);
			}
		}
		catch (Exception e)
		{
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(defaultDaemonLanguageID,24),
					24,
					1,"",
					defaultDaemonLanguageID,
					"",
					moduleName,false);
			Daemon_ErrorHandling.recordError(e);
		}

		// Returns null if the document could not be created. After a later exception, it returns a
		// document holding only the parameters added before that exception.
		return xmlDocument;
	}

	/**
	 * Options are matched by prefix or whole argument, ignoring case, but the value after "="
	 * keeps its original case. Unrecognized arguments are ignored, and a repeated option keeps the
	 * last value given.
	 */
	private static boolean setCommandLineOptions(String[] commandLineArguments)
	{
		// returns false only if the arguments could not be processed

		try
		{
			// A null array throws here, and the method then returns false.
			if (commandLineArguments.length == 0) return true;

			// traverse the arguments looking for parameters
			int argumentsLength = commandLineArguments.length;
			for (int i = 0; i < argumentsLength; i++)
			{
				// check for argument to set Admin Pages directory
				if (commandLineArguments[i].toLowerCase().startsWith("--getadminpagesfromdirectory="))
				{
					// The disk flag is set even when nothing follows "=", which leaves
					// adminPagesDirectory empty until getSystemVariables appends the separator.
					GET_ADMIN_PAGES_FROM_DISK = true;
					adminPagesDirectory = commandLineArguments[i].substring("--getadminpagesfromdirectory=".length(),
									commandLineArguments[i].length());
				}

				// check for developmentmode
				else if (commandLineArguments[i].equalsIgnoreCase("--developmentmode"))
				{
					// startup assigns develMode before this runs, so this option can only turn
					// development mode on.
					developmentMode = true;
				}

				// check for command to set licensing mode
				else if (commandLineArguments[i].equalsIgnoreCase("--mode=licensing"))
				{
					licensingMode = true;
				}

				// check for working directory
				else if (commandLineArguments[i].toLowerCase().startsWith("--workingdirectory="))
				{
					// The value is kept as given; getSystemVariables only appends a trailing
					// separator, so "--workingdirectory=/opt/md" later becomes "/opt/md/".
					workingDirectory = commandLineArguments[i].substring("--workingdirectory=".length(),
									commandLineArguments[i].length());
				}

				// look for command to set the username container for support service
				else if (commandLineArguments[i].toLowerCase().startsWith("--supportdbusername="))
				{
					supportDBUsername = commandLineArguments[i].substring("--supportdbusername=".length(),
									commandLineArguments[i].length());
				}

				// look for command to set the password container for support services
				else if (commandLineArguments[i].toLowerCase().startsWith("--supportdbpassword="))
				{
					supportDBPassword = commandLineArguments[i].substring("--supportdbpassword=".length(),
									commandLineArguments[i].length());
				}

				// look for command to set the hostname for the support services database server
				else if (commandLineArguments[i].toLowerCase().startsWith("--supportdbhostname="))
				{
					supportDBHostname = commandLineArguments[i].substring("--supportdbhostname=".length(),
									commandLineArguments[i].length());
				}
			}
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}

		return true;
	}

	/**********************************************************************************************
	 *
	 * The following methods are for obtaining METDaemon's (as opposed to Detector's) variables and values
	 *
	 */
	protected static String getSystemAdministratorName() { return sysAdminName; }
	/**
	 * These return "" until getSystemVariables has read the parameters.
	 */
	protected static String getSystemAdministratorEMail() { return sysAdminEmail; }
	protected static String getSystemAdministratorPhone() { return sysAdminPhone; }
	protected static String getLabManagerName() { return labManagerName; }
	protected static String getLabManagerEMail() { return labManagerEmail; }
	protected static String getLabManagerPhone() { return labManagerPhone; }
	protected static String getCompanyName() { return companyName; }
	protected static String getLabName() { return labName; }
	protected static String getLabMailingAddress() { return labAddress; }
	protected static String getLabPhone() { return labPhone; }

	/**********************************************************************************************
	 *
	 * The following methods are for updating METDaemon's variables and values
	 *
	 */
	protected static boolean setSystemAdministratorName(String newInfo)
	{
		// Null leaves everything unchanged. Otherwise the field changes before the save, so it
		// holds the new value even if the save fails; the result reports only whether the save
		// succeeded.
		if (newInfo == null) return false;

		sysAdminName = newInfo;

		return setSystemParameterValue("SYSTEM_system_admin_name",newInfo);
	}
	protected static boolean setSystemAdministratorEMail(String newInfo)
	{
		if (newInfo == null) return false;

		sysAdminEmail = newInfo;

		return setSystemParameterValue("SYSTEM_system_admin_email",newInfo);
	}
	protected static boolean setSystemAdministratorPhone(String newInfo)
	{
		if (newInfo == null) return false;

		sysAdminPhone = newInfo;

		return setSystemParameterValue("SYSTEM_system_admin_phone",newInfo);
	}
	protected static boolean setLabManagerName(String newInfo)
	{
		if (newInfo == null) return false;

		labManagerName = newInfo;

		return setSystemParameterValue("SYSTEM_lab_manager_name", newInfo);
	}
	protected static boolean setLabManagerEMail(String newInfo)
	{
		if (newInfo == null) return false;

		labManagerEmail = newInfo;

		return setSystemParameterValue("SYSTEM_lab_manager_email", newInfo);
	}
	protected static boolean setLabManagerPhone(String newInfo)
	{
		if (newInfo == null) return false;

		labManagerPhone = newInfo;

		return setSystemParameterValue("SYSTEM_lab_manager_phone", newInfo);
	}
	protected static boolean setCompanyName(String newInfo)
	{
		if (newInfo == null) return false;

		companyName = newInfo;

		return setSystemParameterValue("SYSTEM_lab_company_name", newInfo);
	}
	protected static boolean setLabName(String newInfo)
	{
		if (newInfo == null) return false;

		labName = newInfo;

		return setSystemParameterValue("SYSTEM_lab_name", newInfo);
	}
	protected static boolean setLabMailingAddress(String newInfo)
	{
		if (newInfo == null) return false;

		labAddress = newInfo;

		return setSystemParameterValue("SYSTEM_lab_mailing_address", newInfo);
	}
	protected static boolean setLabPhone(String newInfo)
	{
		if (newInfo == null) return false;

		labPhone = newInfo;

		return setSystemParameterValue("SYSTEM_lab_phone", newInfo);
	}

	/**********************************************************************************************
	 *
	 * The following methods are for obtaining/updating METDaemon's Support Services-related variables and values
	 *
	 */
	protected static String getSupportServer() { return supportServicesServerName; }
	protected static boolean setSupportServer(String newInfo)
	{
		// As with the other setters, the field keeps the new value even if the save fails.
		if (newInfo == null) return false;
		supportServicesServerName = newInfo;
		return setSystemParameterValue("SUPPORT_support_services_address",newInfo);
	}
	protected static boolean getSendWarningStatus() { return sendWarningMessages; }
	protected static boolean setSendWarningStatus(boolean newInfo)
	{
		// The flag is stored as the string "true" or "false", which is read back at startup.
		sendWarningMessages = newInfo;
		return setSystemParameterValue("SUPPORT_send_warning_messages", Boolean.toString(newInfo));
	}
	protected static boolean getSendErrorStatus() { return sendErrorMessages; }
	protected static boolean setSendErrorStatus(boolean newInfo)
	{
		sendErrorMessages = newInfo;
		return setSystemParameterValue("SUPPORT_send_error_messages", Boolean.toString(newInfo));
	}
	protected static boolean getSendUsageStats() { return sendUsageStats; }
	protected static boolean setSendUsageStats(boolean newInfo)
	{
		sendUsageStats = newInfo;
		return setSystemParameterValue("SUPPORT_send_usage_statistics", Boolean.toString(newInfo));
	}
	protected static boolean getDownloadUpdates() { return autoDownloadUpdates; }
	protected static boolean setDownloadUpdates(boolean newInfo)
	{
		autoDownloadUpdates = newInfo;
		return setSystemParameterValue("SUPPORT_auto_download_updates", Boolean.toString(newInfo));
	}
	protected static boolean getInstallUpdates() { return autoInstallUpdates; }
	protected static boolean setInstallUpdates(boolean newInfo)
	{
		autoInstallUpdates = newInfo;
		return setSystemParameterValue("SUPPORT_auto_install_updates", Boolean.toString(newInfo));
	}

}
