/*
 * Keeps the daemon's registry of datasources and database structures in static vectors. Both are
 * loaded at startup from datasources.xml and dstructures.xml in the working directory, and written
 * back whenever a datasource, a datasource parameter or a column alias changes. Callers reach data
 * through a session ID: the session's structure ID selects a table definition, the table names its
 * datasource, and the datasource's driver field picks the PostgreSQL or Sybase ASA8 helper that
 * connects and runs the query. Column aliases from the structure are turned into real column names
 * before every abstract query, update, insert or delete. Asset lookups follow a chain of
 * link-from-table parameters between an auxiliary table and the structure's master table, carrying
 * index values along that chain. startup must run first, because it sets the working directory and
 * fills both vectors.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * All members are static, so every caller in the daemon shares one set of vectors, ID counters and
 * working directory.
 */
public class Daemon_DatabaseManager 
{

	
	/**
	 * Stores the master datasource ID.
	 */
	private static int		masterDatasourceID = -1;
	
	/**
	 * Stores the next datasource ID that will be given out to
	 * a new datasource.
	 */
	private static int		nextDatasourceID = 0;
	
	/**
	 * Stores the next Database Structure ID which will be given
	 * out to a new Database Structure.
	 */
	private static int		nextDatabaseStructureID = 0;
	
	/**
	 * A vector to store a list of datasources.
	 */
	protected static Vector datasources = new Vector(2,1);
	
	/**
	 * Class_DatabaseStructure objects filled by syncDatabaseStructures(true) and written back
	 * whole by syncDatabaseStructures(false) after an alias is added or removed.
	 */
	private static Vector	databaseStructures = new Vector();
	
	/**
	 * Module tag passed to the system logger for the startup messages.
	 */
	private static String	moduleName = "DBMSMAN";
	/**
	 * Prefix joined directly to the XML file names with no separator added, so a non-empty value
	 * must end with a path separator.
	 */
	private static String	workingDirectory = "";
	
	/**
	 * The DEFAULT_ values are used only when startup finds no master and no datasources at all;
	 * they are passed to Database_SybaseASA8DB.addDatasource to create one. DEFAULT_FORMAT is 0,
	 * the only value isDatasourceFormatValid accepts.
	 */
	private static String	DEFAULT_DATASOURCENAME = "METBASE";
	private static String	DEFAULT_LOGICALNAME = "metdb";
	private static String	DEFAULT_SERVERADDRESS = "localhost";
	private static String	DEFAULT_SERVICENAME = "";
	private static int		DEFAULT_PORT = 2638;
	private static int 		DEFAULT_FORMAT = 0;
	private static String	DEFAULT_DESCRIPTION = "Connection to METBASE";
	private static String	DEFAULT_NOTES = "Default datasource for connection to METBASE. Please change as required.";	
	
	
	
	// A session is authenticated as master when its log-in opens the master datasource.
	protected static boolean authenticateMasterSession(Class_Session session)
	{
		try
		{
			// The probe connection is closed at once, since only whether it opened matters. A
			// master ID of -1 makes connect return null, which gives false. Any exception from the
			// driver also gives false and is not recorded.
			Connection dbConnection = connect(getMasterDatasourceID(), session.sessionID);
			if(dbConnection == null)
				return false;
			disconnectFromDatabase(dbConnection);
			return true;
		}
		catch(Exception e)
		{
			return false;
		}
	}
	
	/**
	 * Reads the session's stored username and password from Daemon_SessionManager and hands them
	 * to the credential overload. It returns null instead of throwing when the ID is negative, the
	 * session ID is null or empty, or either credential is missing. Driver exceptions pass through
	 * to the caller.
	 */
	protected static Connection connect(int datasourceID, String sessionID)
		throws Exception
	{
		if(datasourceID < 0)
			return null;
		if(sessionID == null)
			return null;
		if(sessionID.length() == 0)
			return null;
		
		String username = Daemon_SessionManager.getSessionUsername(sessionID);
		String password = Daemon_SessionManager.getSessionPassword(sessionID);
		if(username == null)
			return null;
		if(password == null)
			return null;
		
		return connect(datasourceID, username, password);	
	}
	
	/**
	 * The datasource's driver field chooses the helper, and the helper receives the address, port
	 * and servicename parameters of the datasource. A driver value matching neither case leaves
	 * the result null. When the port parameter is missing or not numeric, getPortByDatasourceID
	 * yields -1, and that -1 is passed on as the port.
	 */
	protected static Connection connect(int datasourceID, String username, String password)
		throws Exception
	{
		if(datasourceID < 0)
			return null;

		Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
		if(datasource == null)
			return null;
		
		Connection dbConnection = null;
		
		switch(datasource.driver)
		{
			case Constants.DATABASE_DRIVER_POSTGRESQL:
				dbConnection = Database_PostgreSQLDB.connect(username,
															 password,
															 getAddressByDatasourceID(datasourceID),
															 getPortByDatasourceID(datasourceID),
															 getServiceNameByDatasourceID(datasourceID));
				break;
			case Constants.DATABASE_DRIVER_SYBASEASA8:
				dbConnection = Database_SybaseASA8DB.connect(username,
															 password,
															 getAddressByDatasourceID(datasourceID),
															 getPortByDatasourceID(datasourceID),
															 getServiceNameByDatasourceID(datasourceID));
				break;
		}
		
		return dbConnection;
	}
	
	/**
	 * Returns true when dataConnectionVectorID is a valid index into the session's
	 * dataConnections; an out-of-range index makes Vector.get throw, which is recorded and gives
	 * false.
	 */
	protected static boolean connectSessionDataConnection(Class_Session session, int dataConnectionVectorID)
	{
		try
		{
			Class_DataConnection sessionConnection = (Class_DataConnection)session.dataConnections.get(dataConnectionVectorID);
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Executed at system startup, in order to (re)initialize the 
	 * vector containing datasources and assorted information, 
	 * from the datasources.xml file on disk.
	 * @return true if the database was successfully initialized,
	 * false on/for error.
	 */
	protected static boolean startup(String workDirectory)
	{
		// Stored before anything else, because loadDatasources, syncDatabaseStructures and the XML
		// write helpers all build their file paths from it.
		workingDirectory = workDirectory;
		
		try
		{
			// Logs daemon phrase 101 in the default daemon language under this module's name;
			// phrase 102 is logged only once the structures have loaded.
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 101),
										   101,
										   0, 
										   "",
										   Daemon_SystemManager.defaultDaemonLanguageID,
										   "",
										   moduleName,
										   true);
			
			// Both driver helpers are initialized before any datasource is read. The boolean
			// result is ignored, so startup carries on even when initialization fails.
			initializeDrivers();
			
			// When datasources.xml is missing or unreadable this returns false, which is ignored
			// here. The vector is then left as it was, empty on a first start, and the
			// default-datasource branch below runs.
			loadDatasources();
			
			// Master selection. With no master read from the file, an empty registry gets a new
			// default datasource made master, and a non-empty one has its first datasource
			// promoted.
			if(masterDatasourceID == -1)
			{
				if(datasources.size() == 0)
				{
					// The helper returns -1 on failure; in that case no master is set and startup
					// still goes on to load structures.
					int datasourceID = Database_SybaseASA8DB.addDatasource(DEFAULT_DATASOURCENAME,DEFAULT_LOGICALNAME, DEFAULT_SERVERADDRESS, DEFAULT_SERVICENAME, DEFAULT_PORT,DEFAULT_FORMAT, DEFAULT_DESCRIPTION, DEFAULT_NOTES);
					if(datasourceID != -1)
					{
						setMasterDatasourceByDatasourceID(datasourceID);
					}
				}
				else
				{
					setDefaultMasterDatasource();
				}
			}
			
			// A false from loading dstructures.xml fails the whole startup, and phrase 102 is then
			// not logged, even though the datasources are already in memory.
			boolean loadStructuresSuccess = syncDatabaseStructures(true);
			if(!loadStructuresSuccess)
				return false;
			
			Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 102),
										   102,
										   0, 
										   "",
										   Daemon_SystemManager.defaultDaemonLanguageID,
										   "",
										   moduleName,
										   true);
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Executed in the absence of a pre-specified
	 * default Master database, will designate the
	 * first datasource in the vector as the MasterDB
	 * by default.
	 * 
	 * @return true if the function succeeded in setting
	 * the first datasource in the vector as the Master datasource -
	 * false on/for error.
	 */
	private static boolean setDefaultMasterDatasource()
	{
		try
		{
			// Refuses to replace a master ID that still names a known datasource. A master ID that
			// no longer matches any entry falls through and is replaced.
			if(masterDatasourceID != -1)
			{
				if(isValidDatasourceID(masterDatasourceID))
				{
					return false;
				}
			}
			
			// With an empty vector there is nothing to promote; get(0) below would otherwise
			// throw.
			if(datasources.size() <= 0)
			{
				return false;
			}
			
			// The first element follows file order, so the earliest datasource element in
			// datasources.xml becomes master.
			Class_Datasource newMaster = (Class_Datasource)datasources.get(0);
			// masterDatasourceID is set here and again inside setMasterDatasourceByDatasourceID,
			// which also demotes any other master-class entry and rewrites the changed elements in
			// the file.
			masterDatasourceID = newMaster.ID;
		
			return setMasterDatasourceByDatasourceID(masterDatasourceID);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	private static boolean initializeDrivers()
	{
		try
		{
			// PostgreSQL is initialized first; an exception there skips the Sybase ASA8
			// initialization, is recorded, and gives false.
			Database_PostgreSQLDB.initialize();
			Database_SybaseASA8DB.initialize();
			
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	
	/**
	 * Executed on startup to load datasources from the
	 * datasources.xml file.
	 * @return true if the datasources xml was successfully read 
	 * into the Datasources vector and internal integers,
	 * false on/for error.
	 */
	private static boolean loadDatasources()
	{
		try
		{
			
			Class_Datasource newDatasource = null;
			
			// A missing file returns false before the vector is cleared, so entries already in
			// memory survive.
			if(!Daemon_FileOperations.fileExists(workingDirectory + "datasources.xml"))
				return false;
			
			// Clearing makes a reload replace the registry rather than append to it.
			// masterDatasourceID and nextDatasourceID are not reset, so they keep values from
			// earlier loads unless the file raises them.
			if(datasources.size() > 0)
				datasources.clear();
			
			Document datasourceDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "datasources.xml");
			if(datasourceDocument == null)
				return false;
			
			Element element = datasourceDocument.getDocumentElement();
			// getElementsByTagName searches all descendants, so datasource elements at any depth
			// under the root are read, in document order.
			NodeList nl = element.getElementsByTagName("datasource");
			
			Element objectElement;
			Element objectElement2;
			
			int nlLength = nl.getLength();

			for(int i=0; i < nlLength; i++)
			{
				objectElement = (Element)nl.item(i);
				
				// Each element has its own try, so a non-numeric class or driver attribute drops
				// only that datasource; the error is recorded and the loop moves on.
				try
				{
					// Elements whose id attribute fails the numeric test are skipped silently,
					// with nothing recorded.
					if(StringUtil.isNumeric(objectElement.getAttribute("id")))
					{
						int datasourceID = Integer.parseInt(objectElement.getAttribute("id"));
						String datasourceName = objectElement.getAttribute("name");
						String logicalName = objectElement.getAttribute("logicalname");
						String description = objectElement.getAttribute("description");
						String notes = objectElement.getAttribute("notes");
						
						int datasourceClass = Integer.parseInt(objectElement.getAttribute("class"));
						int driver = Integer.parseInt(objectElement.getAttribute("driver"));
						
						// If several elements carry the master class, the last one read wins.
						if(datasourceClass == Constants.DATASOURCE_CLASS_MASTER)
							masterDatasourceID = datasourceID;
						
						newDatasource = new Class_Datasource(datasourceID, datasourceClass,logicalName,datasourceName,description,notes,driver);	
						
						
						// Parameter elements are collected from any depth under the datasource,
						// which covers the parameters wrapper that
						// addClassDatasourceToDatasourcesXML writes around them.
						NodeList nl2 = objectElement.getElementsByTagName("parameter");
						
						int nl2Length = nl2.getLength();
						
						for(int j=0; j < nl2Length; j++)
						{
							objectElement2 = (Element)nl2.item(j);
							
							String parameterName = objectElement2.getAttribute("name");
							String parameterValue = objectElement2.getAttribute("value");
							Class_Parameter parameter = new Class_Parameter(parameterName,parameterValue);
							newDatasource.parameters.add(parameter);
						}
						
						// The counter only grows. Example: IDs 3 then 1 leave nextDatasourceID at
						// 4.
						if(newDatasource.ID + 1 > nextDatasourceID)
							nextDatasourceID = newDatasource.ID + 1;

						datasources.add(newDatasource);
					}
				}
				catch(Exception e)
				{
					Daemon_ErrorHandling.recordError(e);
				}
			}
			
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Splits variable, laid out as dataType:logicalName:table:column, into returnObject and copies
	 * value across. Example: "s:name:assets:serial" gives dataType "s", logicalName "name", table
	 * "assets" and column "serial"; any colons after the third stay in the column. With fewer than
	 * three colons indexOf returns -1, substring throws, the error is recorded, and returnObject
	 * keeps its old fields, because all five are assigned only after every part has been cut.
	 */
	private static void parseDataField(Class_DataField returnObject, String variable, String value)
	{
		String dataType = "";
		String logicalName = "";
		String table = "";
		String column = "";
		
		int colonPointer = 0;
		int lastPointer = 0;
		
		try
		{
			colonPointer = variable.indexOf(":");
			lastPointer = colonPointer + 1;
			dataType = variable.substring(0,colonPointer);
			
			colonPointer = variable.indexOf(":",colonPointer + 1);
			logicalName = variable.substring(lastPointer,colonPointer);
			
			lastPointer = colonPointer + 1;
			colonPointer = variable.indexOf(":",colonPointer + 1);
			table = variable.substring(lastPointer,colonPointer);
			column = variable.substring(colonPointer + 1);
			
			returnObject.dataType = dataType;
			returnObject.logicalName = logicalName;
			returnObject.column = column;
			returnObject.table = table;
			returnObject.value = value;	
		}
		catch(Exception err)
		{
			Daemon_ErrorHandling.recordError(err);
		}
	}
	
	public static void disconnectFromDatabase(Connection conn)
	{
		try
		{
			// A null connection throws NullPointerException inside the try, and that is recorded
			// rather than passed on.
			conn.close();
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}
	}
	
	/**
	 * Closes the connection that a result set handed on by executePassThroughSQLQuery or
	 * executeAbstractQuery was read from; its readers call this once they are done with it.
	 */
	public static void disconnectFromDatabase(ResultSet resultset)
	{
		try
		{
			// Walks from the result set to its statement and on to the connection. A failure
			// anywhere along that path is recorded, not thrown, so the reader methods can call
			// this from finally.
			if(resultset != null)
				disconnectFromDatabase(resultset.getStatement().getConnection());
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}
	}
	
	/**
	 * Sees whether a datasource with the datasourceName
	 * parameter passed exists in the datasources vector.
	 * @param datasourceName the name of the datasource that
	 * we are checking for.
	 * @return the datasourceID of the datasource passed by the
	 * datasourceName parameter, if the datasource is found, 
	 * -1 if the datasource is not found, or on/for error.
	 */
	protected static int getDatasourceIDByDatasourceName(String datasourceName)
	{
		try
		{
			if(datasourceName == null)
				return -1;
			if(datasourceName.length() == 0)
				return -1;
				
			int numDatasources = datasources.size();
			
			Class_Datasource datasource;
			
			for(int i = 0; i < numDatasources; i++)
			{
				datasource = (Class_Datasource)datasources.get(i);
				// Matching ignores case, and the argument is not trimmed here; addDatasource and
				// setDatasourceNameByDatasourceID trim before calling.
				if(datasource.name.equalsIgnoreCase(datasourceName))
				{
					return datasource.ID;
				}
			}		
			
			return -1;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	/**
	 * Sees whether a datasource with the logicalName
	 * parameter passed exists in the datasources vector.
	 * @param logicalName the logicalName of the datasource
	 * that we are checking for.
	 * @return the datasourceID of the datasource passed by the
	 * logicalName parameter, if the datasource is found,
	 * -1 if the datasource is not found, or on/for error.
	 */
	protected static int getDatasourceIDByLogicalName(String logicalName)
	{
		try
		{
			if(logicalName == null)
				return -1;
			if(logicalName.length() == 0)
				return -1;
				
			int numDatasources = datasources.size();
			
			Class_Datasource datasource;
			
			for(int i = 0; i < numDatasources; i++)
			{
				datasource = (Class_Datasource)datasources.get(i);
				// Same case-insensitive linear scan as the name lookup, on the logical name.
				if(datasource.logicalName.equalsIgnoreCase(logicalName))
				{
					return datasource.ID;
				}
			}		
			
			return -1;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}	
	}

	/**
	 * Returns the live object held in the vector, not a copy. The setters below rely on this: they
	 * change its fields directly and then rewrite its XML element.
	 */
	protected static Class_Datasource getClassDatasourceByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
				
			int numDatasources = datasources.size();
			
			Class_Datasource datasource;
			
			for(int i = 0; i < numDatasources; i++)
			{
				datasource = (Class_Datasource)datasources.get(i);
				if(datasource.ID == datasourceID)
				{
					return datasource;
				}
			}		
			
			return null;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	
	}

	/**
	 * Rereads the file from disk instead of using memory, removes the first datasource element
	 * whose numeric id matches, and writes the file only when something was removed. An ID not
	 * present in the file still counts as success.
	 */
	private static boolean removeDatasourceFromDatasourcesXML(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			Document datasourcesDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "datasources.xml");
			if(datasourcesDocument == null)
				return false;
			
			Element rootElement = datasourcesDocument.getDocumentElement();
			
			NodeList rnl = rootElement.getElementsByTagName("datasource");
			
			Element datasourceElement = null;
			
			int rnlLength = rnl.getLength();
			
			boolean datasourceFound = false;
			
			for(int i=0; i < rnlLength; i++)
			{		
				datasourceElement = (Element)rnl.item(i);
				
				if(StringUtil.isNumeric(datasourceElement.getAttribute("id")))
				{					
					int nodeDatasourceID = Integer.parseInt(datasourceElement.getAttribute("id"));
					if(nodeDatasourceID == datasourceID)
					{
						// Stops after the first removal, so a later element with the same id stays
						// in the file.
						datasourceElement.getParentNode().removeChild(datasourceElement);
						datasourceFound = true;
						break;
					}
				}
			}
			
			if(datasourceFound)
			{
				boolean writeSuccessful = Daemon_XMLOperations.writeXMLFile(datasourcesDocument,workingDirectory + "datasources.xml");
				if(!writeSuccessful)
					return false;
			}
			
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Synchronized on the class lock, like the ID counters and syncDatabaseStructures, so these
	 * don't run at the same time as each other. The unsynchronized methods still read and change
	 * the same vectors.
	 */
	protected static synchronized boolean deleteDatasource(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)		// invalid datasourceID passed..
			{
				return false;
			}
			
			// The current master can't be deleted; another datasource must first be promoted with
			// setMasterDatasourceByDatasourceID, which demotes the old one.
			if(datasourceID == masterDatasourceID)
				return false;
			
			// The file is changed before memory. If the write fails, the in-memory entry is kept
			// and false is returned.
			boolean updateSuccessful = removeDatasourceFromDatasourcesXML(datasourceID);
			if(!updateSuccessful)
				return false;
			
			int numDatasources = datasources.size();
			if(numDatasources > 0)
			{			
				Class_Datasource datasource;
			
				for(int i = 0; i < numDatasources; i++)
				{
					datasource = (Class_Datasource)datasources.get(i);
					if(datasource.ID == datasourceID)
					{
						// Returns straight after the removal, so the loop never reads the indices
						// that remove has shifted.
						datasources.remove(i);
						return true;
					}
				}		
			}
			
			// An ID absent from memory still gives true once the file step has succeeded.
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
			
	/**
	 * Validates every argument, allocates the next ID, adds the datasource to memory and appends
	 * it to datasources.xml. It returns the new ID, or -1 when any check or step fails. The new
	 * datasource starts with no parameters, so address, port and servicename must be set
	 * afterwards before connect can use them.
	 */
	protected static int addDatasource(String datasourceName, String logicalName, int datasourceClass, int databaseDriver, String description, String notes)
	{
		try
		{
			if(datasourceName == null)		// invalid datasourcename passed..
			{
				return -1;
			}

			if(logicalName == null)		// invalid logicalname passed..
			{
				return -1;
			}
			if(datasourceClass < 0)		// invalid (negative integer) datasourceClass passed..
			{
				return -1;
			}
			if(databaseDriver < 0)				// invalid (negative integer) driver passed..
			{
				return -1;
			}
			if(datasourceName.length() == 0)
			{
				return -1;
			}
			if(logicalName.length() == 0)
			{
				return -1;
			}
			if(isDatasourceClassValid(datasourceClass) == false)
			{
				return -1;
			}
			if(isDatasourceDriverValid(databaseDriver) == false)
			{
				return -1;
			}
			// Only one master may exist: any master ID above -1 blocks adding another master-class
			// datasource.
			if(datasourceClass == Constants.DATASOURCE_CLASS_MASTER)
			{
				if(masterDatasourceID > -1)		// master datasource already exists.
				{
					return -1;
				}
			}
				
			// Names must be unique ignoring case, compared after trimming. Logical names are not
			// checked for duplicates here, though setLogicalNameByDatasourceID rejects a taken
			// one.
			if(getDatasourceIDByDatasourceName(datasourceName.trim()) != -1)			// we already have a datasource with that name. 
			{	
				return -1;
			}
			// The ID is taken from the counter before the file write, so a failed write leaves a
			// gap in the numbering.
			int datasourceID = getNextDatasourceID();
			
			Class_Datasource newDatasource = new Class_Datasource(datasourceID,datasourceClass,logicalName.trim(),datasourceName.trim(),description,notes,databaseDriver);
			datasources.add(newDatasource);
			
			if(datasourceClass == Constants.DATASOURCE_CLASS_MASTER)
			{
				masterDatasourceID = datasourceID;
			}
			
			boolean opSuccess = addClassDatasourceToDatasourcesXML(newDatasource);
			
			if(!opSuccess)
			{
				return -1;
			}
			
			return datasourceID;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}
	
	/**
	 * Appends one datasource element to the file. When the file doesn't exist, a new document with
	 * a datasources root is built instead. Existing elements with the same id are not looked for,
	 * which is why updateDatasourceByClassDatasource removes the old element first.
	 */
	private static boolean addClassDatasourceToDatasourcesXML(Class_Datasource newDatasource)
	{
		try
		{
			Document datasourcesXML;
			boolean datasourcesXMLFileExists;
			Element datasourcesDocumentElement;
			
			if(Daemon_FileOperations.fileExists(workingDirectory + "datasources.xml"))
			{
				datasourcesXML = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "datasources.xml");
				if(datasourcesXML == null)
					return false;
					
				datasourcesXMLFileExists = true;
				datasourcesDocumentElement = datasourcesXML.getDocumentElement();
			}
			else
			{
				datasourcesXML = Daemon_XMLOperations.createNewXMLDocument();
				datasourcesXMLFileExists = false;
				datasourcesDocumentElement = datasourcesXML.createElement("datasources");
			}
			
			Element newDatasourceElement = datasourcesXML.createElement("datasource");
			newDatasourceElement.setAttribute("id",Integer.toString(newDatasource.ID));
			newDatasourceElement.setAttribute("class", Integer.toString(newDatasource.datasourceClass));
			newDatasourceElement.setAttribute("logicalname", newDatasource.logicalName);
			newDatasourceElement.setAttribute("name",newDatasource.name);
			
			newDatasourceElement.setAttribute("description",newDatasource.description);
			
			newDatasourceElement.setAttribute("notes",newDatasource.notes);
			newDatasourceElement.setAttribute("driver",Integer.toString(newDatasource.driver));
						
			// Parameters go inside a parameters wrapper that is written only when there is at
			// least one; loadDatasources finds parameter elements at any depth, so they read back.
			if(newDatasource.parameters != null)
			{
				int numParameters = newDatasource.parameters.size();
				
				if(numParameters > 0)
				{
					Element newParameters = datasourcesXML.createElement("parameters");
					
					for(int i = 0; i < numParameters; i++)
					{
						Element parameterElement = datasourcesXML.createElement("parameter");
						Class_Parameter parameter = (Class_Parameter)newDatasource.parameters.get(i);
						parameterElement.setAttribute("name",parameter.name);
						parameterElement.setAttribute("value",parameter.value);
						newParameters.appendChild(parameterElement);
					}
					
					newDatasourceElement.appendChild(newParameters);
				}		
			}
			
			datasourcesDocumentElement.appendChild(newDatasourceElement);

			// A new document has no root yet, so the built root is attached only in that case; an
			// existing file already has one holding the new element.
			if(!datasourcesXMLFileExists)
				datasourcesXML.appendChild(datasourcesDocumentElement);
			
			return Daemon_XMLOperations.writeXMLFile(datasourcesXML,workingDirectory + "datasources.xml");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Replaces the in-memory entry that has the same ID (usually the same object that
	 * getClassDatasourceByDatasourceID handed out), then removes and re-appends its XML element.
	 * The updated datasource therefore moves to the end of datasources.xml, which changes which
	 * one setDefaultMasterDatasource would pick after a reload.
	 */
	private static boolean updateDatasourceByClassDatasource(Class_Datasource datasource)
	{
		try
		{
			if(datasource == null)
				return false;
				
			int numDatasources = datasources.size();
			
			Class_Datasource compareDatasource;
		
			// When no entry has this ID, nothing in memory changes, but the XML element is still
			// rewritten below.
			if(numDatasources > 0)
			{			
				for(int i = 0; i < numDatasources; i++)
				{
					compareDatasource = (Class_Datasource)datasources.get(i);
					if(compareDatasource.ID == datasource.ID)
					{
						datasources.setElementAt(datasource,i);
						break;
					}
				}		
			}
			
			// The removal's result is not checked; the append's result alone decides the return
			// value.
			removeDatasourceFromDatasourcesXML(datasource.ID);
			return addClassDatasourceToDatasourcesXML(datasource);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Looks a parameter up by name, ignoring case; the first match wins. An unknown datasource ID
	 * makes getClassDatasourceByDatasourceID return null, and the NullPointerException that
	 * follows is recorded and turned into null.
	 */
	private static String getDatasourceParameterByParameterName(int datasourceID, String parameterName)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			if(parameterName == null)
				return null;
			if(parameterName.length() == 0)
				return null;
				
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource.parameters == null)
				return null;
			
			int numParameters = datasource.parameters.size();
			
			if(numParameters == 0)
				return null;
			
			for(int i=0; i < numParameters; i++)
			{
				Class_Parameter parameter = (Class_Parameter)datasource.parameters.get(i);
				if(parameter.name.equalsIgnoreCase(parameterName))
					return parameter.value;
			}
			
			return null;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
			
	/**
	 * A null value is stored as an empty string. Every parameter whose name matches, ignoring
	 * case, is overwritten, not only the first; when none matches a new one is appended, keeping
	 * the name's case as given. An unknown datasource ID throws, is recorded, and gives false.
	 */
	private static boolean setParameterByParameterName(int datasourceID, String parameterName, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			if(parameterName == null)
				return false;
			if(parameterName.length() == 0)
				return false;
				
			String newParamValue = "";
			if(newValue != null)
				newParamValue = newValue;
				
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource.parameters == null)
				datasource.parameters = new Vector();
			
			int numParameters = datasource.parameters.size();
			
			Class_Parameter parameter;
			boolean parameterExists = false;
			
			for(int i=0; i < numParameters; i++)
			{
				parameter = (Class_Parameter)datasource.parameters.get(i);
				if(parameter.name.equalsIgnoreCase(parameterName))
				{
					parameter.value = newParamValue;
					// Writes back the same object that was just changed, so the vector is
					// unchanged in effect.
					datasource.parameters.setElementAt(parameter,i);
					parameterExists = true;
				}
			}
			
			if(!parameterExists)
			{
				Class_Parameter newParameter = new Class_Parameter(parameterName,newParamValue);
				datasource.parameters.add(newParameter);
			}
			
			// The whole datasource element is rewritten, which also moves it to the end of the
			// file.
			return updateDatasourceByClassDatasource(datasource);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
			
	/**
	 * The plain getters below share one rule: a negative or unknown ID gives null for text fields
	 * and -1 for number fields.
	 */
	protected static String getDatasourceNameByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			if(datasource == null)
				return null;
			else
				return datasource.name;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getLogicalNameByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			if(datasource == null)
				return null;
			else
				return datasource.logicalName;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	protected static String getDescriptionByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			if(datasource == null)
				return null;
			else
				return datasource.description;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getNotesByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			if(datasource == null)
				return null;
			else
				return datasource.notes;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	protected static int getDatasourceClassByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return -1;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			if(datasource == null)
				return -1;
			else
				return datasource.datasourceClass;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	protected static int getDriverByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return -1;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			if(datasource == null)
				return -1;
			else
				return datasource.driver;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}	
	
	/**
	 * The parameter getters read named entries from the datasource's parameter list through
	 * getDatasourceParameterByParameterName, so a missing parameter gives null.
	 */
	protected static String getConnectionByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			
			return getDatasourceParameterByParameterName(datasourceID, "connection");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	protected static String getAddressByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			
			return getDatasourceParameterByParameterName(datasourceID,"address");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Parses the port parameter as decimal text. Example: a stored "1234" gives 1234. A missing
	 * parameter makes parseInt(null) throw NumberFormatException, which is recorded and gives -1.
	 */
	protected static int getPortByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return -1;
		
			return Integer.parseInt(getDatasourceParameterByParameterName(datasourceID, "port"));
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}

	/**
	 * Same parsing as the port: a missing or non-numeric arch parameter gives -1.
	 */
	protected static int getArchByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return -1;
				
			return Integer.parseInt(getDatasourceParameterByParameterName(datasourceID, "arch"));
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}
	
	/**
	 * The structure parameter ties a datasource to a database structure; getLinkedTableNames,
	 * getTableIndexColumnByDatasourceID and deleteAssetData depend on it. A missing value gives
	 * -1.
	 */
	protected static int getStructureIDByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return -1;
				
			return Integer.parseInt(getDatasourceParameterByParameterName(datasourceID, "structure"));
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}
	
	protected static String getServiceNameByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
			
			return getDatasourceParameterByParameterName(datasourceID, "servicename");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	
	/**
	 * Setting the same name, ignoring case and surrounding spaces, succeeds without writing. A
	 * name held by any other datasource, ignoring case, makes it fail. A null newValue throws, is
	 * recorded, and gives false.
	 */
	protected static boolean setDatasourceNameByDatasourceID(int datasourceID, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource == null)
				return false;
			else
			{
				if(newValue.trim().equalsIgnoreCase(datasource.name))
					return true;
				
				if(getDatasourceIDByDatasourceName(newValue.trim()) != -1)
					return false;
					
				datasource.name = newValue.trim();
				return updateDatasourceByClassDatasource(datasource);
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Same rules as the name setter, checked against logical names.
	 */
	protected static boolean setLogicalNameByDatasourceID(int datasourceID, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource == null)
				return false;
			else
			{
				if(newValue.trim().equalsIgnoreCase(datasource.logicalName))
					return true;
				
				if(getDatasourceIDByLogicalName(newValue.trim()) != -1)
					return false;
					
				datasource.logicalName = newValue.trim();
				return updateDatasourceByClassDatasource(datasource);
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Stores the value as given, with no trimming or checks, then rewrites the element.
	 */
	protected static boolean setDescriptionByDatasourceID(int datasourceID, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource == null)
				return false;
			else
			{
				datasource.description = newValue;
				return updateDatasourceByClassDatasource(datasource);
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static boolean setNotesByDatasourceID(int datasourceID, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource == null)
				return false;
			else
			{
				datasource.notes = newValue;
				return updateDatasourceByClassDatasource(datasource);
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Unlike setMasterDatasourceByDatasourceID, this leaves masterDatasourceID and the other
	 * datasources' classes as they are, and does not call isDatasourceClassValid.
	 */
	protected static boolean setDatasourceClassByDatasourceID(int datasourceID, int newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource == null)
				return false;
			else
			{
				datasource.datasourceClass = newValue;
				return updateDatasourceByClassDatasource(datasource);
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * isDatasourceDriverValid is not called here; a driver matching neither case makes connect
	 * return null.
	 */
	protected static boolean setDriverByDatasourceID(int datasourceID, int newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource == null)
				return false;
			else
			{
				datasource.driver = newValue;
				return updateDatasourceByClassDatasource(datasource);
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}	
	
	/**
	 * The parameter setters all go through setParameterByParameterName, so each creates the
	 * parameter when absent and rewrites the datasource's element in the file.
	 */
	protected static boolean setConnectionByDatasourceID(int datasourceID, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			return setParameterByParameterName(datasourceID, "connection", newValue);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	protected static boolean setAddressByDatasourceID(int datasourceID, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			return setParameterByParameterName(datasourceID, "address", newValue);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	protected static boolean setServiceNameByDatasourceID(int datasourceID, String newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;

			return setParameterByParameterName(datasourceID,"servicename", newValue);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Stored as decimal text, which getPortByDatasourceID parses back.
	 */
	protected static boolean setPortByDatasourceID(int datasourceID, int newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			return setParameterByParameterName(datasourceID,"port", Integer.toString(newValue));
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	protected static boolean setArchByDatasourceID(int datasourceID, int newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			return setParameterByParameterName(datasourceID,"arch", Integer.toString(newValue));
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	protected static boolean setStructureByDatasourceID(int datasourceID, int newValue)
	{
		try
		{
			if(datasourceID < 0)
				return false;
				
			return setParameterByParameterName(datasourceID,"structure", Integer.toString(newValue));
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}

	/**
	 * Returns the current value, then advances it under the class lock, so two calls give n and
	 * then n+1.
	 */
	private static synchronized int getNextDatasourceID()
	{
		int returnValue = nextDatasourceID;
		nextDatasourceID++;
		return returnValue;
	}	

	/**
	 * Same scheme as getNextDatasourceID, for structure IDs.
	 */
	private static synchronized int getNextDatabaseStructureID()
	{
		int returnValue = nextDatabaseStructureID;
		nextDatabaseStructureID++;
		return returnValue;
	}
	
	/**
	 * -1 until a master is loaded, added or chosen at startup.
	 */
	protected static int getMasterDatasourceID()
	{
		return masterDatasourceID;
	}
	
	/**
	 * Gets the number of datasources currently in DM's list
	 * of datasources.
	 * @return the number of datasources in the vector, or 0 on/for error.
	 */
	protected static int getNumDatasources()
	{
		try
		{
			if(datasources == null)
				return 0;
			
			return datasources.size();
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return 0;
		}
	}
	
	/**
	 * Determines whether a given datasourceID is a valid
	 * datasource or not.
	 *
	 * @param datasourceID the datasource to be checked
	 *
	 * @return true if the datasourceID provided is valid and
	 * can be found, false if the datasourceID is invalid
	 * or cannot be found, or on/for error.
	 */
	protected static boolean isValidDatasourceID(int datasourceID)
	{
		try
		{
			if(datasources == null)
				return false;
			
			if(datasources.size() == 0)
				return false;
			
			// The empty-vector check above only saves a scan; the lookup alone gives the same
			// answer.
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource != null)
				return true;
			else
				return false;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Each row is {ID as text, name}, in vector order. An empty registry gives a zero-length
	 * array, not null.
	 */
	protected static String[][] getDatasourceList()
	{
		try
		{
			int numDatasources = datasources.size();
			String[][] datasourceList = new String[numDatasources][2];
			
			Class_Datasource datasource;
			
			for(int i = 0; i < numDatasources; i++)
			{
				datasource = (Class_Datasource)datasources.get(i);
				datasourceList[i][0] = Integer.toString(datasource.ID);
				datasourceList[i][1] = datasource.name;
			}
			
			return datasourceList;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Marks the chosen datasource master and demotes every other master-class datasource to
	 * normal, rewriting each changed element in the file. The loop visits every entry, so a failed
	 * write for one doesn't stop the others, but any failed write makes the result false. Each
	 * rewrite re-appends, so the changed entries move to the end of datasources.xml.
	 */
	protected static boolean setMasterDatasourceByDatasourceID(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return false;
			
			if(!isValidDatasourceID(datasourceID))
				return false;
			
			boolean updateSuccessful = true;
			boolean returnValue;
			
			int numDatasources = datasources.size();
			
			Class_Datasource datasource;
			
			for(int i = 0; i < numDatasources; i++)
			{
				datasource = (Class_Datasource)datasources.get(i);
				if(datasource.ID == datasourceID)
				{
					datasource.datasourceClass = Constants.DATASOURCE_CLASS_MASTER;
					masterDatasourceID = datasourceID;
					returnValue = updateDatasourceByClassDatasource(datasource);
					if(!returnValue)
						updateSuccessful = false;
				}
				else if(datasource.datasourceClass == Constants.DATASOURCE_CLASS_MASTER)
				{
					datasource.datasourceClass = Constants.DATASOURCE_CLASS_NORMAL;
					returnValue = updateDatasourceByClassDatasource(datasource);
					if(!returnValue)
						updateSuccessful = false;
				}
			}
			
			return updateSuccessful;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}	
	
	/**
	 * Runs the query and counts rows by stepping through the result set. -1 stands for any
	 * failure, including a null result set, and exceptions here are not recorded. Example: a query
	 * returning three rows gives 3.
	 */
	protected static int testPassThroughSQLQuery(String sqlQuery, String username, String password, int datasourceID)
	{
		try
		{
			ResultSet resultset = executePassThroughSQLQuery(sqlQuery,username,password,datasourceID,-1);
			if(resultset == null)
				return -1;
				
			int numRows = 0;
				
			while(resultset.next())
			{
				numRows++;
			}
			disconnectFromDatabase(resultset);
			
			return numRows;
		}
		catch(Exception e)
		{	
			return -1;
		}
	}
	
	/**
	 * A job ID of -1 means no job receives an error when the connection fails.
	 */
	protected static ResultSet executePassThroughSQLQuery(String sqlQuery, String username, String password, int datasourceID)
	{
		return executePassThroughSQLQuery(sqlQuery,username,password,datasourceID,-1);
	}
	
	/**
	 * Checks the arguments, opens its own connection with the given credentials, and hands the SQL
	 * text to the driver helper unchanged. On success the result set comes back with its
	 * connection still open, and the caller must close it through
	 * disconnectFromDatabase(ResultSet). Empty usernames or passwords are refused before any
	 * connection is tried.
	 */
	protected static ResultSet executePassThroughSQLQuery(String sqlQuery, String username, String password, int datasourceID, int jobID)
	{
		try
		{
			Connection dbConnection = null;
			if(sqlQuery == null)
				return null;
			if(username == null)
				return null;
			if(password == null)
				return null;
			if(datasourceID < 0)
				return null;
			if(sqlQuery.length() == 0)
				return null;
			if(username.length() == 0)
				return null;
			if(password.length() == 0)
				return null;
			
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			if(datasource == null)
				return null;
			
			// A connection failure adds error code 50000 to the job when a job ID is given; it is
			// not recorded with Daemon_ErrorHandling.
			try
			{				
				dbConnection = connect(datasourceID, username, password);
			}
			catch(Exception e)
			{
				if(jobID != -1)
					Daemon_JobManager.addErrorByJobID(jobID, 50000);
				
				return null;
			}

			ResultSet resultset = null;
			// A driver matching neither case leaves the result set null, so the connection is
			// closed just below.
			switch(datasource.driver)
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					resultset = Database_PostgreSQLDB.executePassThroughSQLQuery(sqlQuery,dbConnection);
					break;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					resultset = Database_SybaseASA8DB.executePassThroughSQLQuery(sqlQuery,dbConnection);
					break;
			}
			// dbConnection can be null here when connect returned null without throwing.
			if(resultset == null && dbConnection != null)
				disconnectFromDatabase(dbConnection);
			
			return resultset;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Validates a datasourceClass parameter.
	 * @param datasourceClass a datasource class parameter
	 * (from a datasource) to be validated.
	 * @return true if the datasource class passed is valid,
	 * false otherwise, or on/for error.
	 */
	protected static boolean isDatasourceClassValid(int datasourceClass)
	{
		try
		{
			switch(datasourceClass)
			{
				case Constants.DATASOURCE_CLASS_MASTER:
					return true;
				case Constants.DATASOURCE_CLASS_NORMAL:
					return true;
				default:
					return false;
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Validates a datasourceDriver parameter.
	 * @param driver a datasource driver parameter
	 * (from a datasource) to be validated.
	 * @return true if the datasource driver passed is valid,
	 * false otherwise, or on/for error.
	 */
	protected static boolean isDatasourceDriverValid(int driver)
	{
		try
		{
			switch(driver)
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					return true;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					return true;
				default:
					return false;
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	
	/**
	 * Validates a datasourceArch parameter.
	 * @param arch a datasource arch parameter
	 * (from a datasource) to be validated.
	 * @return true if the datasource arch passed is valid,
	 * false otherwise, or on/for error.
	 */
	protected static boolean isDatasourceArchValid(int arch)
	{
		try
		{
			// Only 0 is accepted as an arch value.
			switch(arch)
			{
				case 0:
					return true;
				default:
					return false;
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Validates a datasourceFormat parameter.
	 * @param format a datasource format parameter
	 * (from a datasource) to be validated.
	 * @return true if the datasource format passed is valid,
	 * false otherwise, or on/for error.
	 */
	protected static boolean isDatasourceFormatValid(int format)
	{
		try
		{
			// Only 0 is accepted as a format value.
			switch(format)
			{
				case 0:
					return true;
				default:
					return false;
			}
		}	
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}	
	}
	
	
	/**
	 * Works in two directions: load=true replaces databaseStructures from dstructures.xml, and
	 * load=false rebuilds the whole file from memory. Being synchronized, a save can't overlap a
	 * load or another save.
	 */
	private static synchronized boolean syncDatabaseStructures(boolean load)
	{
		try
		{
			if(load)
			{
				// Cleared before the file is read, so an unreadable file leaves no structures in
				// memory and returns false.
				if(databaseStructures.size() > 0)
					databaseStructures.clear();
					
				Document dstructures = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "dstructures.xml");
				if(dstructures == null)
					return false;
				
				Element element = dstructures.getDocumentElement();
				NodeList nl = element.getElementsByTagName("structure");
				
				Element objectElement;
				
				Class_DatabaseStructure newStructure;
				
				int nlLength = nl.getLength();
				
				for(int i=0; i < nlLength; i++)
				{
					objectElement = (Element)nl.item(i);
					
					// Each structure has its own try: a non-numeric table type, datasource or
					// order attribute drops the whole structure and is recorded, while a
					// non-numeric structure id skips it silently.
					try
					{
						if(StringUtil.isNumeric(objectElement.getAttribute("id")))
						{
							int structureID = Integer.parseInt(objectElement.getAttribute("id"));
							String structureName = objectElement.getAttribute("name");
							String description = objectElement.getAttribute("description");
							String notes = objectElement.getAttribute("notes");
							
							newStructure = new Class_DatabaseStructure(structureID);
							newStructure.name = structureName;
							newStructure.description = description;
							newStructure.notes = notes;
							
							Element tableElement;
							// Table elements are found at any depth, so the tables wrapper the
							// save branch writes reads back. Parameter, order and alias elements
							// are searched under each table in the same way.
							NodeList nlTables = objectElement.getElementsByTagName("table");

							int nlTablesLength = nlTables.getLength();

							for(int k=0; k < nlTablesLength; k++)
							{
								tableElement = (Element)nlTables.item(k);
								String tableName = tableElement.getAttribute("name");
								int tableType = Integer.parseInt(tableElement.getAttribute("type"));
								int datasourceID = Integer.parseInt(tableElement.getAttribute("datasource"));

								Class_DatabaseTable dbTable = new Class_DatabaseTable(tableName, tableType, datasourceID);

								Element objectElement2;
								Element objectElement3;
								Element objectElement4;
								
								NodeList nl2 = tableElement.getElementsByTagName("parameter");
								
								int nl2Length = nl2.getLength();
								
								for(int j=0; j < nl2Length; j++)
								{
									objectElement2 = (Element)nl2.item(j);
									
									String parameterName = objectElement2.getAttribute("name");
									String parameterValue = objectElement2.getAttribute("value");
									Class_Parameter parameter = new Class_Parameter(parameterName,parameterValue);
									dbTable.parameters.add(parameter);
								}

								NodeList nl3 = tableElement.getElementsByTagName("order");

								int nl3Length = nl3.getLength();

								for(int j=0; j < nl3Length; j++)
								{
									objectElement3 = (Element)nl3.item(j);

									String column = objectElement3.getAttribute("column");
									int order = Integer.parseInt(objectElement3.getAttribute("order"));
									Class_DatabaseOrder dbOrder = new Class_DatabaseOrder(column, order);
									dbTable.ordering.add(dbOrder);
								}

								NodeList nl4 = tableElement.getElementsByTagName("alias");

								int nl4Length = nl4.getLength();

								for(int j=0; j < nl4Length; j++)
								{
									objectElement4 = (Element)nl4.item(j);

									String column = objectElement4.getAttribute("column");
									String aliasName = objectElement4.getAttribute("name");
									// An alias is stored with the alias as name and the real
									// column as value, which is what getColumnNameByColumnAlias
									// returns.
									Class_SimpleParameter alias = new Class_SimpleParameter(aliasName, column);
									dbTable.aliases.add(alias);
								}

								newStructure.tables.add(dbTable);
							}

							// Keeps nextDatabaseStructureID above every loaded structure ID, as
							// loadDatasources does for datasources.
							if(newStructure.structureID + 1 > nextDatabaseStructureID)
								nextDatabaseStructureID = newStructure.structureID + 1;

							databaseStructures.add(newStructure);
						}
					}
					catch(Exception e)
					{
						Daemon_ErrorHandling.recordError(e);
					}
				}
				
				return true;
			}
			else
			{
				// Builds a fresh document each time rather than editing the file, so anything in
				// dstructures.xml that isn't held in memory is lost on save.
				Document dstructures = Daemon_XMLOperations.createNewXMLDocument();
				
				Element structureElement;
				Element dstructuresDocumentElement = dstructures.createElement("structures");

				Class_DatabaseStructure structure;
				
				Iterator structIter = databaseStructures.iterator();
				
				while(structIter.hasNext())
				{
					structure = (Class_DatabaseStructure)structIter.next();
					structureElement = dstructures.createElement("structure");
					structureElement.setAttribute("id", Integer.toString(structure.structureID));
					structureElement.setAttribute("name", structure.name);
					structureElement.setAttribute("description", structure.description);
					structureElement.setAttribute("notes", structure.notes);
					
					Element tablesElement = dstructures.createElement("tables");
					
					Iterator tableIter = structure.tables.iterator();
					
					while(tableIter.hasNext())
					{
						Class_DatabaseTable dbTable = (Class_DatabaseTable)tableIter.next();

						Element tableElement = dstructures.createElement("table");
						tableElement.setAttribute("name", dbTable.tableName);
						tableElement.setAttribute("type", Integer.toString(dbTable.tableType));
						tableElement.setAttribute("datasource", Integer.toString(dbTable.datasourceID));
						
						Element tableParametersElement = dstructures.createElement("parameters");
						
						Iterator paramIter = dbTable.parameters.iterator();
						
						while(paramIter.hasNext())
						{
							Class_Parameter parameter = (Class_Parameter)paramIter.next();
							
							Element paramElement = dstructures.createElement("parameter");
							paramElement.setAttribute("name", parameter.name);
							paramElement.setAttribute("value", parameter.value);
							
							tableParametersElement.appendChild(paramElement);
						}
						
						tableElement.appendChild(tableParametersElement);

						Element tableOrderingElement = dstructures.createElement("ordering");
						
						Iterator orderIter = dbTable.ordering.iterator();
						
						while(orderIter.hasNext())
						{
							Class_DatabaseOrder order = (Class_DatabaseOrder)orderIter.next();
							
							Element orderElement = dstructures.createElement("order");
							orderElement.setAttribute("column", order.orderColumn);
							orderElement.setAttribute("order", Integer.toString(order.orderBy));
							
							tableOrderingElement.appendChild(orderElement);
						}
						tableElement.appendChild(tableOrderingElement);

						Element tableAliasingElement = dstructures.createElement("aliases");
						
						Iterator aliasIter = dbTable.aliases.iterator();
						while(aliasIter.hasNext())
						{
							Class_SimpleParameter alias = (Class_SimpleParameter)aliasIter.next();
							
							Element aliasElement = dstructures.createElement("alias");
							aliasElement.setAttribute("name", alias.name);
							// The real column goes to the column attribute and the alias to name,
							// the reverse of how the load branch builds the Class_SimpleParameter.
							aliasElement.setAttribute("column", alias.value);
							
							tableAliasingElement.appendChild(aliasElement);
						}
						tableElement.appendChild(tableAliasingElement);

						tablesElement.appendChild(tableElement);
					}
					
					structureElement.appendChild(tablesElement);
					dstructuresDocumentElement.appendChild(structureElement);
				}
				
				dstructures.appendChild(dstructuresDocumentElement);
				
				return Daemon_XMLOperations.writeXMLFile(dstructures, workingDirectory + "dstructures.xml");
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Linear scan by ID; the first structure with a matching ID wins.
	 */
	protected static Class_DatabaseStructure getClassDatabaseStructureByStructureID(int structureID)
	{
		try
		{
			if(structureID < 0)
				return null;
			
			int numStructures = databaseStructures.size();
			
			Class_DatabaseStructure dbStructure;
			
			if(numStructures == 0)
				return null;
			
			for(int i = 0; i < numStructures; i++)
			{
				dbStructure = (Class_DatabaseStructure)databaseStructures.get(i);
				if(dbStructure.structureID == structureID)
					return dbStructure;
			}
			
			return null;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Returns a list of table names based on the structure
	 * that is linked to the datasource specified.
	 * @param datasourceID the datasource's ID that has a structure
	 * linked to it.
	 * @return a string array containing a list of table names,
	 * in the order that they were there when they were read in from
	 * the dstructures.xml file, or null on/for error.
	 */
	protected static String[] getLinkedTableNames(int datasourceID)
	{
		try
		{
			if(datasourceID < 0)
				return null;
				
			// The datasource's structure parameter picks the structure. Table names come back in
			// file order, and a structure with no tables gives null rather than an empty array.
			int structureID = getStructureIDByDatasourceID(datasourceID);
			if(structureID < 0)
				return null;
			
			Class_DatabaseStructure dbStructure = getClassDatabaseStructureByStructureID(structureID);
			
			if(dbStructure == null)
				return null;
			
			if(dbStructure.tables == null)
				return null;
			
			int numTables = dbStructure.tables.size();
			
			if(numTables == 0)
				return null;
			
			Class_DatabaseTable table;
			Vector tableNames = new Vector();
			
			for(int i = 0; i < numTables; i++)
			{
				table = (Class_DatabaseTable)dbStructure.tables.get(i);
				tableNames.add(table.tableName);
			}
			
			String[] returnArray = new String[numTables];
			tableNames.toArray(returnArray);
			
			return returnArray;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Gets a String list of the user tables from a database
	 * specified by the datasource ID.
	 * 
	 * @param datasourceID the databasesource's ID, number-based.
	 * @param sessionID the current session ID of the user.
	 * 
	 * @return a String array with the names of the user tables
	 * in the database specified. Will return null on/for any 
	 * errors encountered, including problems with establishing
	 * the database Connection.
	 */
	protected static String[] getTableNames(int datasourceID, String sessionID)
	{
		// Opens a connection with the session's stored credentials, asks the driver helper for the
		// user tables, and closes the connection in finally whether or not that worked. Only the
		// Sybase ASA8 driver yields a list; PostgreSQL and unknown drivers give null.
		Connection dbConnection = null;
		try
		{
			if(datasourceID < 0)
				return null;
			if(sessionID == null)
				return null;
			if(sessionID.length() == 0)
				return null;
				
			dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return null;
				
			int driver = getDriverByDatasourceID(datasourceID);
			
			String[] tableNames;
			
			switch(driver)
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					return null;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					tableNames = Database_SybaseASA8DB.getTableNames(dbConnection);
					break;
				default:
					return null;
			}

			return tableNames;		
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}
	
	/**
	 * Same connect, ask and close pattern as getTableNames, for the columns of one table. The
	 * table name goes to the helper as given.
	 */
	protected static String[] getColumnNamesByTableNameByDatasourceID(int datasourceID, String tableName, String sessionID)
	{
		Connection dbConnection = null;
		try
		{
			if(datasourceID < 0)
				return null;
			if(sessionID == null)
				return null;
			if(sessionID.length() == 0)
				return null;
			if(tableName == null)
				return null;
			if(tableName.length() == 0)
				return null;
			
			dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return null;
				
			int driver = getDriverByDatasourceID(datasourceID);
			
			String[] columnNamesByTableName;
			
			switch(driver)
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					return null;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					columnNamesByTableName = Database_SybaseASA8DB.getColumnNamesByTableName(dbConnection, tableName);
					break;
				default:
					return null;
			}

			return columnNamesByTableName;		
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}
	/**
	 * Same pattern again; which columns count as required is decided by the driver helper.
	 */
	protected static String[] getRequiredColumnsByTableNameByDatasourceID(int datasourceID, String tableName, String sessionID)
	{
		Connection dbConnection = null;
		try
		{
			if(datasourceID < 0)
				return null;
			if(sessionID == null)
				return null;
			if(sessionID.length() == 0)
				return null;
			if(tableName == null)
				return null;
			if(tableName.length() == 0)
				return null;
			
			dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return null;
				
			int driver = getDriverByDatasourceID(datasourceID);
			
			String[] requiredColumnsByTableName;
			
			switch(driver)
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					return null;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					requiredColumnsByTableName = Database_SybaseASA8DB.getRequiredColumnsByTableName(dbConnection, tableName);
					break;
				default:
					return null;
			}

			return requiredColumnsByTableName;		
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}		
	
	/**
	 * Takes no datasource ID: the session's structure names the table's datasource, and the column
	 * may be given as an alias, which is resolved to the real name before the driver is asked. An
	 * unknown table gives datasource -1, so connect returns null and the result is -1.
	 */
	protected static int getDataTypeByTableNameByColumnName(String tableName, String columnName, String sessionID)
	{
		Connection dbConnection = null;
		try
		{
			if(sessionID == null)
				return -1;
			if(sessionID.length() == 0)
				return -1;
			if(tableName == null)
				return -1;
			if(tableName.length() == 0)
				return -1;
			if(columnName == null)
				return -1;
			if(columnName.length() == 0)
				return -1;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID,tableName);
			dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return -1;
			
			String deAliasedColumnName = getColumnNameByColumnAlias(structureID, tableName, columnName);
			if(deAliasedColumnName == null)
				deAliasedColumnName = columnName;
			
			int driver = getDriverByDatasourceID(datasourceID);
			
			switch(driver)
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					return -1;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					return Database_SybaseASA8DB.getDataTypeByColumnNameByTableName(dbConnection,tableName, deAliasedColumnName);
				default:
					return -1;
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}
	
	/**
	 * Takes an explicit datasource and does not resolve aliases, so columnName must be the real
	 * column name.
	 */
	protected static int getDataLengthByColumnNameByTableNameByDatasourceID(int datasourceID, String tableName, String columnName, String sessionID)
	{
		Connection dbConnection = null;
		try
		{
			if(datasourceID < 0)
				return -1;
			if(sessionID == null)
				return -1;
			if(sessionID.length() == 0)
				return -1;
			if(tableName == null)
				return -1;
			if(tableName.length() == 0)
				return -1;
			if(columnName == null)
				return -1;
			if(columnName.length() == 0)
				return -1;
			
			dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return -1;
				
			int driver = getDriverByDatasourceID(datasourceID);
			
			switch(driver)
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					return -1;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					return Database_SybaseASA8DB.getDataLengthByColumnNameByTableName(dbConnection, tableName, columnName);
				default:
					return -1;
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}
	
	/**
	 * Matches the table name ignoring case within one structure; the first match wins.
	 */
	private static Class_DatabaseTable getClassDatabaseTable(int dbStructure, String tableName)
	{
		try
		{
			if(dbStructure < 0)
				return null;
			if(tableName == null)
				return null;
			
			Class_DatabaseStructure structure = getClassDatabaseStructureByStructureID(dbStructure);
			if(structure == null)
				return null;
			
			int numTables = structure.tables.size();
			
			if(numTables == 0)
				return null;
			
			Class_DatabaseTable dbTable;
			
			for(int i = 0; i < numTables; i++)
			{
				dbTable = (Class_DatabaseTable)structure.tables.get(i);
				if(dbTable.tableName.equalsIgnoreCase(tableName))
					return dbTable;
			}
			
			return null;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * The datasource's structure parameter picks the structure, and the table's row-identifier
	 * parameter is returned from it.
	 */
	protected static String getTableIndexColumnByDatasourceID(int datasourceID, String tableName)
	{
		return getTableIndexColumnByStructureID(getStructureIDByDatasourceID(datasourceID), tableName);
	}
	
	
	protected static String getTableIndexColumnByStructureID(int structureID, String tableName)
	{
		// The row-identifier table parameter names the column used as each row's index throughout
		// the asset lookups.
		return getTableParameter(structureID, tableName, "row-identifier");
	}

	/**
	 * Table parameters come from the structure in memory, not the database, so no connection is
	 * opened.
	 */
	protected static String getTableParameter(int structureID, String tableName, String parameterName)
	{
		try
		{
			if(structureID < 0)
				return null;
			if(tableName == null)
				return null;
			if(tableName.length() == 0)
				return null;
			if(parameterName == null)
				return null;
			if(parameterName.length() == 0)
				return null;
			
			Class_DatabaseTable dbTable = getClassDatabaseTable(structureID,tableName);
			
			if(dbTable == null)
				return null;
				
			return Daemon_Common.getParameterValueByParameterName(dbTable.parameters, parameterName);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}		
	}
	
	/**
	 * Wraps one column name in an array and returns that column from the column-major result, that
	 * is the value from every matching row. Example: two rows holding "a" and "b" give {"a","b"}.
	 */
	protected static String[] getSingleColumnDataByColumnValue(String sessionID, String tableName, String columnName, String indexColumn, String indexValue)
	{
		if(columnName == null)
			return null;
		if(columnName.length() == 0)
			return null;
		
		String[] columns = new String[1];
		columns[0] = columnName;
		
		String[][] columnData = getMultipleColumnDataByColumnValue(sessionID, tableName, columns, indexColumn, indexValue, null);
		if(columnData == null)
			return null;
		
		return columnData[0];
	}

	protected static String[] getSingleColumnDataByColumnValue(String sessionID, String tableName, String columnName, String indexColumn, String indexValue, Vector ordering)
	{
		if(columnName == null)
			return null;
		if(columnName.length() == 0)
			return null;
		
		String[] columns = new String[1];
		columns[0] = columnName;
		
		String[][] columnData = getMultipleColumnDataByColumnValue(sessionID, tableName, columns, indexColumn, indexValue, ordering);
		if(columnData == null)
			return null;
		
		return columnData[0];
	}
	
	
	protected static String[][] getMultipleColumnDataByColumnValue(String sessionID, String tableName, String[] columnNames, String indexColumn, String indexValue)
	{
		return getMultipleColumnDataByColumnValue(sessionID, tableName, columnNames, indexColumn, indexValue, null);
	}
	
	/**
	 * Builds one equality restriction, indexColumn equal to indexValue, and runs the abstract
	 * query. The result is column-major, so result[c][r] holds column c of row r, as
	 * getStringArrayFromResultSet lays it out, and that reader closes the connection.
	 */
	protected static String[][] getMultipleColumnDataByColumnValue(String sessionID, String tableName, String[] columnNames, String indexColumn, String indexValue, Vector ordering)
	{
		try
		{
			if(sessionID == null || tableName == null || columnNames == null || indexValue == null)
				return null;
			if(columnNames.length == 0)
				return null;
			
			Vector restrictions = new Vector();
			restrictions.add(new Class_DatabaseRestriction(indexColumn, Constants.DATABASE_RESTRICTION_EQUALS, indexValue));
			
			ResultSet resultset = executeAbstractQuery(sessionID, tableName, columnNames, restrictions, ordering);
			
			return getStringArrayFromResultSet(resultset);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}	
	
	/**
	 * Looks up the table's row-identifier column in the session's structure and returns the value
	 * from the first matching row, or null when no row matches.
	 */
	protected static String getSingleColumnDataByTableByColumnByIndex(String sessionID, String tableName, String column, String indexValue)
	{
		if(sessionID == null || tableName == null || column == null || indexValue == null)
			return null;
		if(sessionID.length() == 0 || tableName.length() == 0 || column.length() == 0 || indexValue.length() == 0)
			return null;
		
		int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
		
		String indexColumn = getTableIndexColumnByStructureID(structureID, tableName);
		
		String[] columnData = getSingleColumnDataByColumnValue(sessionID, tableName, column, indexColumn, indexValue);
		
		if(columnData == null)
			return null;
		
		if(columnData.length == 0)
			return null;
			
		return columnData[0];		
	}
	
	/**
	 * Returns the first matching row's value for each requested column. When no row matches,
	 * resultArray[i][0] throws, which is recorded and gives null.
	 */
	protected static String[] getMultipleColumnDataByTableByColumnByIndex(String sessionID, String tableName, String[] columns, String indexValue)
	{
		try
		{
			if(sessionID == null || tableName == null || columns == null || indexValue == null)
				return null;
			if(sessionID.length() == 0 || tableName.length() == 0 || columns.length == 0 || indexValue.length() == 0)
				return null;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			String indexColumn = getTableIndexColumnByStructureID(structureID, tableName);
			
			getDatasourceIDByStructureIDByTableName(structureID,tableName);

			String[][] resultArray = getMultipleColumnDataByColumnValue(sessionID, tableName, columns, indexColumn, indexValue);
			
			String[] returnArray = new String[columns.length];
			
			for(int i=0; i < columns.length; i++)
			{
				returnArray[i] = resultArray[i][0];
			}
			
			return returnArray;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Uses the structure of the session; see getAssetDataByStructureID.
	 */
	protected static String getAssetData(String sessionID, String assetNumber, String tableName, String columnName, String indexValue)
	{
		int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
		
		return getAssetDataByStructureID(sessionID, structureID, assetNumber, tableName, columnName, indexValue);
	}
	
	/**
	 * Reads one column from one row of tableName, choosing the row in one of three ways. On the
	 * master table, the asset-selection column must equal assetNumber, whatever indexValue is. On
	 * another table with no index value, the first index value the link chain yields for that
	 * table is used. Otherwise the table's row-identifier must equal indexValue. Only the first
	 * row of the result is returned.
	 */
	protected static String getAssetDataByStructureID(String sessionID, int structureID, String assetNumber, String tableName, String columnName, String indexValue)
	{
		try
		{
			if(sessionID == null)
				return null;
			if(tableName == null)
				return null;
			if(columnName == null)
				return null;
			if(structureID < 0)
				return null;
			if(sessionID.length() == 0)
				return null;
			if(tableName.length() == 0)
				return null;
			if(columnName.length() == 0)
				return null;
				
			// A null indexValue is treated as empty and so chooses the link-chain branch.
			String compareIndexValue = "";
			if(indexValue != null)
				compareIndexValue = indexValue;
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID, tableName);
			
			if(datasourceID < 0)
				return null;
			
			String masterTableName = getMasterTableNameByStructureID(structureID);
			if(masterTableName == null)
				return null;
				
			Vector restrictions = new Vector();
			Vector ordering = new Vector();			
			
			if(tableName.equalsIgnoreCase(masterTableName))
			{
				String assetSelectionColumn = getAssetSelectionColumnByStructureID(structureID);			
				
				Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(assetSelectionColumn, Constants.DATABASE_RESTRICTION_EQUALS, assetNumber);
				restrictions.add(restriction);
			}
			else if(compareIndexValue.length() <= 0)
			{
				// The chain runs from the master down to tableName; the loop below picks the entry
				// for tableName, which is the last one.
				Vector tableLinkages = getTableLinkages(sessionID, assetNumber, tableName);
				
				Vector indexValues = null;
				String linkedIndexColumn = "";
				
				int numTableLinks = tableLinkages.size();
				
				Class_DatabaseTableLink tableLink;
				
				for(int i = 0; i < numTableLinks; i++)
				{
					tableLink = (Class_DatabaseTableLink)tableLinkages.get(i);
					if(tableLink.tableName.equalsIgnoreCase(tableName))
					{
						indexValues = tableLink.linkValues;
						linkedIndexColumn = tableLink.indexColumn;
						break;
					}
				}
				
				if(indexValues == null)
					return null;
				if(indexValues.size() == 0)
					return null;
					
				// The first value in the order getTableLinkages collected them, which follows the
				// parent values and the table's ordering.
				String linkedIndexValue = (String)indexValues.get(0);
				Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(linkedIndexColumn, Constants.DATABASE_RESTRICTION_EQUALS, linkedIndexValue);
				restrictions.add(restriction);
			}
			else
			{
				String indexColumn = getTableIndexColumnByStructureID(structureID, tableName);
				Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(indexColumn, Constants.DATABASE_RESTRICTION_EQUALS, compareIndexValue);
				restrictions.add(restriction);
			}
			
			String[] columnNames = new String[1];
			columnNames[0] = columnName;
			
			ResultSet resultset = executeAbstractQuery(sessionID,tableName, columnNames, restrictions, ordering);
			
			// The reader closes the query's connection. An empty result gives a zero-length array,
			// so resultArray[0] throws, is recorded, and gives null.
			String[] resultArray = getStringArrayFromResultSet(resultset,1);
			
			if(resultArray == null)
				return null;
			
			return resultArray[0];
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Single-column overload: wraps the column in an array and uses the array form.
	 */
	protected static ResultSet executeAbstractQuery(String sessionID, String tableName, String columnName, Vector restrictions, Vector ordering)
	{
		try
		{
			if(sessionID == null || tableName == null || columnName == null)
				return null;
			if(sessionID.length() == 0 || tableName.length() == 0 || columnName.length() == 0)
				return null;
			
			String[] columnNames = new String[1];
			columnNames[0] = columnName;
			
			return executeAbstractQuery(sessionID, tableName, columnNames, restrictions, ordering);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	
	/**
	 * Finds the table's datasource through the session's structure, connects with the session's
	 * credentials, resolves aliases in the columns, restrictions and ordering, and asks the driver
	 * helper for a result set. On success the connection stays open; getStringArrayFromResultSet,
	 * getStringFromResultSet and getGenericResultSet close it once they have read the rows.
	 */
	protected static ResultSet executeAbstractQuery(String sessionID, String tableName, String[] columnNames, Vector restrictions, Vector ordering)
	{
		try
		{
			if(sessionID == null || tableName == null || columnNames == null)
				return null;
			if(sessionID.length() == 0 || tableName.length() == 0 || columnNames.length == 0)
				return null;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID,tableName);
			Connection dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return null;
			
			String[] nonAliasedColumnNames = deAliasStringArray(structureID, tableName, columnNames);
			
			// The restriction and ordering objects passed in are rewritten in place by the
			// de-aliasing helpers; a null vector comes back as null and is passed to the driver
			// that way.
			Vector nonAliasedRestrictions = deAliasRestrictionsVector(structureID, tableName, restrictions);
			
			Vector nonAliasedOrdering = deAliasOrderingVector(structureID, tableName, ordering);

			ResultSet resultset = null;

			// The PostgreSQL case leaves the result set null, so the connection is closed below.
			switch(getDriverByDatasourceID(datasourceID))
			{
				case Constants.DATABASE_DRIVER_POSTGRESQL:
					break;
				case Constants.DATABASE_DRIVER_SYBASEASA8:
					resultset = Database_SybaseASA8DB.getResultSet(dbConnection, tableName, nonAliasedColumnNames, nonAliasedRestrictions, nonAliasedOrdering);
					break;
			}
			if(resultset == null)
				disconnectFromDatabase(dbConnection);
			
			return resultset;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}	
	
	/**
	 * Aliases in the column data and the restrictions are resolved after connecting, and the
	 * connection is closed in finally on every path. Only the Sybase ASA8 driver performs the
	 * update; other drivers give false.
	 */
	protected static boolean executeAbstractUpdate(String sessionID, String tableName, Vector columnData, Vector restrictions)
	{
		Connection dbConnection = null;
		try
		{
			if(sessionID == null || tableName == null || columnData == null)
				return false;
			if(sessionID.length() == 0 || tableName.length() == 0 || columnData.size() == 0)
				return false;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID,tableName);
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			dbConnection = connect(datasourceID, sessionID);
			
			Vector deAliasedColumnData = deAliasSimpleParametersVector(structureID, tableName, columnData);
			
			Vector deAliasedRestrictions = deAliasRestrictionsVector(structureID, tableName, restrictions);
			
			if(dbConnection == null)
				return false;
			else
			{
				boolean modifyRows;
				
				switch(datasource.driver)
				{
					case Constants.DATABASE_DRIVER_POSTGRESQL:
						return false;
					case Constants.DATABASE_DRIVER_SYBASEASA8:
						modifyRows = Database_SybaseASA8DB.modifyRows(dbConnection,tableName,deAliasedColumnData,deAliasedRestrictions);
						break;
					default:
						return false;
				}
				
				return modifyRows;	
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}
	
	/**
	 * The master table is the first table whose type equals DBSTRUCTURE_PARAM_MASTERTABLETYPE;
	 * later tables of that type are ignored.
	 */
	protected static String getMasterTableNameByStructureID(int structureID)
	{
		try
		{
			if(structureID < 0)
				return null;
			
			Class_DatabaseStructure dbStructure = getClassDatabaseStructureByStructureID(structureID);
			
			if(dbStructure == null)
				return null;
			
			if(dbStructure.tables == null)
				return null;
			
			int numTables = dbStructure.tables.size();
			
			if(numTables == 0)
				return null;
			
			Class_DatabaseTable dbTable;
			
			for(int i = 0; i < numTables; i++)
			{
				dbTable = (Class_DatabaseTable)dbStructure.tables.get(i);
				if(dbTable.tableType == Constants.DBSTRUCTURE_PARAM_MASTERTABLETYPE)
					return dbTable.tableName;
			}
			
			return null;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * The master table's asset-selection parameter names the column that holds asset numbers.
	 */
	protected static String getAssetSelectionColumnByStructureID(int structureID)
	{
		try
		{
			if(structureID < 0)
				return null;
				
			String masterTable = getMasterTableNameByStructureID(structureID);
			
			if(masterTable == null)
				return null;
			
			return getTableParameter(structureID, masterTable, "asset-selection");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * The link-from-table parameter names the parent table one step nearer the master;
	 * getTableLinkages and getMasterTableIndexByAuxTableIndexValue follow it until they reach the
	 * master.
	 */
	protected static String getLinkFromTableNameByTableNameByStructureID(int structureID, String tableName)
	{
		try
		{
			if(structureID < 0)
				return null;
				
			if(tableName == null)
				return null;
				
			if(tableName.length() == 0)
				return null;
			
			return getTableParameter(structureID, tableName, "link-from-table");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * link-from-column is used by getMasterTableIndexByAuxTableIndexValue when a parent link has
	 * no link-to-column of its own.
	 */
	protected static String getLinkFromColumnNameByTableNameByStructureID(int structureID, String tableName)
	{
		try
		{
			if(structureID < 0)
				return null;
				
			if(tableName == null)
				return null;
				
			if(tableName.length() == 0)
				return null;
			
			return getTableParameter(structureID, tableName, "link-from-column");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * link-to-column is the child-table column compared with the parent's index values in
	 * getTableLinkages and read from the child row in getMasterTableIndexByAuxTableIndexValue.
	 */
	protected static String getLinkToColumnNameByTableNameByStructureID(int structureID, String tableName)
	{
		try
		{
			if(structureID < 0)
				return null;
				
			if(tableName == null)
				return null;
				
			if(tableName.length() == 0)
				return null;
			
			return getTableParameter(structureID, tableName, "link-to-column");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Reads the rowmodifiedtimestamp parameter, the column compared by
	 * getIndexesByTableNameByModificationTimestamp.
	 */
	protected static String getRowModTimestampColumnByStructureIDByTableName(int structureID, String tableName)
	{
		try
		{
			if(structureID < 0)
				return null;
				
			if(tableName == null)
				return null;
				
			if(tableName.length() == 0)
				return null;
			
			return getTableParameter(structureID, tableName, "rowmodifiedtimestamp");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Each table in a structure carries its own datasource, so the tables of one structure can
	 * live in different datasources.
	 */
	protected static int getDatasourceIDByStructureIDByTableName(int structureID, String tableName)
	{
		try
		{
			if(tableName == null)
				return -1;
			if(structureID < 0)
				return -1;
				
			if(tableName.length() == 0)
				return -1;
			
			Class_DatabaseTable dbTable = getClassDatabaseTable(structureID,tableName);
			if(dbTable == null)
				return -1;
			else
				return dbTable.datasourceID;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return -1;
		}
	}
	
	/**
	 * Returns the row-identifier values of rows whose rowcreatedtimestamp column is strictly
	 * greater than (afterTimestamp true) or strictly less than the given timestamp, sorted by the
	 * table's configured ordering. The timestamp text goes into the restriction unchanged. The
	 * datasource lookup only rejects tables that have none; the query finds it again itself.
	 */
	protected static String[] getIndexesByTableNameByCreationTimestamp(String sessionID, String tableName, String timestamp, boolean afterTimestamp)
	{
		try
		{
			if(sessionID == null || tableName == null || timestamp == null)
				return null;
			if(sessionID.length() == 0 || tableName.length() == 0 || timestamp.length() == 0)
				return null;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			if(structureID < 0)
				return null;
			
			String columnName = getRowAddTimestampColumnByStructureIDByTableName(structureID, tableName);
			if(columnName == null)
				return null;
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID, tableName);
			if(datasourceID < 0)
				return null;
			
			String indexColumn = getTableIndexColumnByStructureID(structureID, tableName);
			if(indexColumn == null)
				return null;
			
			int searchCriteria;
			if(afterTimestamp)
				searchCriteria = Constants.DATABASE_RESTRICTION_ISGREATERTHAN;
			else
				searchCriteria = Constants.DATABASE_RESTRICTION_ISLESSTHAN;
			
			// This is the structure's own ordering Vector, so the de-aliasing in
			// executeAbstractQuery rewrites those stored order entries in place.
			Vector ordering = getOrderingByTableName(structureID, tableName);
			
			Vector restrictions = new Vector();
			Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(columnName, searchCriteria, timestamp);
			restrictions.add(restriction);
			
			String[] columnNames = new String[1];
			columnNames[0] = indexColumn;
			
			ResultSet resultset = executeAbstractQuery(sessionID, tableName, columnNames, restrictions, ordering);
			
			return getStringArrayFromResultSet(resultset, 1);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Same as the creation variant, but compares the rowmodifiedtimestamp column.
	 */
	protected static String[] getIndexesByTableNameByModificationTimestamp(String sessionID, String tableName, String timestamp, boolean afterTimestamp)
	{
		try
		{
			if(sessionID == null || tableName == null || timestamp == null)
				return null;
			if(sessionID.length() == 0 || tableName.length() == 0 || timestamp.length() == 0)
				return null;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			if(structureID < 0)
				return null;
			
			String columnName = getRowModTimestampColumnByStructureIDByTableName(structureID, tableName);
			if(columnName == null)
				return null;
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID, tableName);
			if(datasourceID < 0)
				return null;
			
			String indexColumn = getTableIndexColumnByStructureID(structureID, tableName);
			if(indexColumn == null)
				return null;
			
			int searchCriteria;
			if(afterTimestamp)
				searchCriteria = Constants.DATABASE_RESTRICTION_ISGREATERTHAN;
			else
				searchCriteria = Constants.DATABASE_RESTRICTION_ISLESSTHAN;
			
			Vector ordering = getOrderingByTableName(structureID, tableName);
			
			Vector restrictions = new Vector();
			Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(columnName, searchCriteria, timestamp);
			restrictions.add(restriction);
			
			String[] columnNames = new String[1];
			columnNames[0] = indexColumn;
			
			ResultSet resultset = executeAbstractQuery(sessionID, tableName, columnNames, restrictions, ordering);
			
			return getStringArrayFromResultSet(resultset, 1);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Reads the rowcreatedtimestamp parameter, the column compared by
	 * getIndexesByTableNameByCreationTimestamp.
	 */
	protected static String getRowAddTimestampColumnByStructureIDByTableName(int structureID, String tableName)
	{
		try
		{
			if(structureID < 0)
				return null;
				
			if(tableName == null)
				return null;
				
			if(tableName.length() == 0)
				return null;
			
			return getTableParameter(structureID, tableName, "rowcreatedtimestamp");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * The master table's row-identifier is the index that getAssetMasterIndexValue returns for an
	 * asset.
	 */
	protected static String getAssetIndexColumnByStructureID(int structureID)
	{
		try
		{
			if(structureID < 0)
				return null;
				
			String masterTable = getMasterTableNameByStructureID(structureID);
			
			if(masterTable == null)
				return null;
			
			return getTableParameter(structureID, masterTable, "row-identifier");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Reads column columnNumber, counted from 1 as JDBC does, from the first row, trimmed, with
	 * SQL NULL read as empty. With no rows, or a column number of 0, getString throws, which is
	 * recorded and gives null. The finally closes the result set's connection in every case.
	 */
	protected static String getStringFromResultSet(ResultSet resultset, int columnNumber)
	{
		try
		{
			if(resultset == null)
				return null;
			
			if(columnNumber < 0)
				return null;
				
			ResultSetMetaData rsMetaData = resultset.getMetaData();
			
			if(columnNumber > rsMetaData.getColumnCount())
				return null;
			
			resultset.next();
			
			String itemData = resultset.getString(columnNumber);
			if(itemData == null)
				itemData = "";
			itemData = itemData.trim();
			
			return itemData;	
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
		finally
		{
			disconnectFromDatabase(resultset);
		}
	}

	/**
	 * Reads every row and transposes into column-major form, returnArray[column][row]. Example:
	 * rows (1,a) and (2,b) give {{"1","2"},{"a","b"}}. Values are trimmed and NULL becomes empty;
	 * with no rows the result holds one empty array per column. The connection is closed in
	 * finally.
	 */
	protected static String[][] getStringArrayFromResultSet(ResultSet resultset)
	{
		try
		{
			if(resultset == null)
				return null;
		
			ResultSetMetaData rsMetaData = resultset.getMetaData();

			int numColumns = rsMetaData.getColumnCount();

			Vector resultVector = new Vector();
		
			while(resultset.next())
			{
				String itemData = null;
				String rowData[] = new String[numColumns];

				for(int i=1; i < numColumns+1; i++)
				{
					itemData = resultset.getString(i);
					if(itemData == null)
						itemData = "";
					itemData = itemData.trim();
					rowData[i-1] = itemData;
				}
			
				resultVector.add(rowData);
			}
		
			String[][] returnArray = new String[numColumns][resultVector.size()];

			String[] rowData;
			
			int numRows = resultVector.size();
			
			for(int i=0; i<numRows; i++)
			{
				rowData = (String[])resultVector.get(i);
				
				for(int j=0; j<numColumns; j++)
				{
					returnArray[j][i] = rowData[j];
				}
			}
			
			return returnArray;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
		finally
		{
			disconnectFromDatabase(resultset);
		}
	}
	
	/**
	 * Collects one column from every row, trimmed, NULL as empty, in result order; no rows gives a
	 * zero-length array. The connection is closed in finally.
	 */
	protected static String[] getStringArrayFromResultSet(ResultSet resultset, int columnNumber)
	{
		try
		{
			if(resultset == null)
				return null;
			
			if(columnNumber < 0)
				return null;
				
			ResultSetMetaData rsMetaData = resultset.getMetaData();
			
			if(columnNumber > rsMetaData.getColumnCount())
				return null;
			
			Vector resultVector = new Vector();
			
			while(resultset.next())
			{
				String itemData = resultset.getString(columnNumber);
				if(itemData == null)
					itemData = "";
				itemData = itemData.trim();
				resultVector.add(itemData);
			}
			
			String[] returnArray = new String[resultVector.size()];
			resultVector.toArray(returnArray);
			
			return returnArray;	
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
		finally
		{
			disconnectFromDatabase(resultset);
		}
	}
	
	/**
	 * The last link in the chain is the requested table itself, so its linkValues are that table's
	 * index values reached from the asset. datasourceID is only checked to be non-negative.
	 */
	protected static String[] getTableIndexesByTableByAsset(String sessionID, int datasourceID, String tableName, String assetNumber)
	{
		try
		{
			if(sessionID == null || tableName == null || assetNumber == null)
				return null;
			
			if(sessionID.length() == 0 || tableName.length() == 0 || assetNumber.length() == 0)
				return null;
			
			if(datasourceID < 0)
				return null;
			
			Vector tableLinks;
			tableLinks = getTableLinkages(sessionID, assetNumber, tableName);
			if(tableLinks == null)
				return null;
				
			int numTables = tableLinks.size();
			
			Class_DatabaseTableLink desiredTableLink = (Class_DatabaseTableLink)tableLinks.get(numTables-1);
			
			String[] returnArray = new String[desiredTableLink.linkValues.size()];
			desiredTableLink.linkValues.toArray(returnArray);
			
			return returnArray;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	
	}
	
	/**
	 * The reverse of getAssetMasterIndexValue: finds the master row whose row-identifier equals
	 * indexValue and returns its asset-selection column, taken from the first row only.
	 */
	protected static String getAssetByMasterIndexValue(String sessionID, String indexValue)
	{
		try
		{
			if(sessionID == null || indexValue == null)
				return null;
			if(sessionID.length() == 0 || indexValue.length() == 0)
				return null;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			if(structureID < 0)
				return null;
			
			String masterTableName = getMasterTableNameByStructureID(structureID);
			String masterIndexColumn = getAssetIndexColumnByStructureID(structureID);
			String assetNumberColumn = getAssetSelectionColumnByStructureID(structureID);
		
			if(masterTableName == null || masterIndexColumn == null)
				return null;
			
			getDatasourceIDByStructureIDByTableName(structureID, masterTableName);
			
			Vector restriction = new Vector();
			restriction.add(new Class_DatabaseRestriction(masterIndexColumn, Constants.DATABASE_RESTRICTION_EQUALS, indexValue));	
			ResultSet resultset = executeAbstractQuery(sessionID, masterTableName, assetNumberColumn, restriction, null);
			
			return getStringFromResultSet(resultset, 1);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Passes an empty index value, so getAssetDataByStructureID takes the master-table branch and
	 * reads the row-identifier of the row whose asset-selection column equals assetNumber. That
	 * branch doesn't call getTableLinkages, so the two methods don't recurse into each other.
	 */
	protected static String getAssetMasterIndexValue(String sessionID, String assetNumber)
	{
		try
		{
			if(sessionID == null)
				return null;
			if(sessionID.length() == 0)
				return null;
			if(assetNumber == null)
				return null;
			if(assetNumber.length() == 0)
				return null;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			if(structureID < 0)
				return null;
			
			String masterTableName = getMasterTableNameByStructureID(structureID);
			String assetIndexColumn = getAssetIndexColumnByStructureID(structureID);
			
			return getAssetData(sessionID, assetNumber, masterTableName, assetIndexColumn, "");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Builds the chain of tables from the master table down to auxTableName and fills each link
	 * with the index values reachable from the asset. The vector ends up master first and target
	 * last. The master link holds the asset's master index; each child holds the distinct
	 * row-identifiers of its rows whose link-to-column equals any parent value. Example: master M
	 * holds {"7"}, and child C holds the row-identifiers of C rows whose link column is 7.
	 */
	protected static Vector getTableLinkages(String sessionID, String assetNumber, String auxTableName)
	{
		try
		{
			if(sessionID == null || assetNumber == null || auxTableName == null)
				return null;
			
			if(sessionID.length() == 0 || assetNumber.length() == 0 || auxTableName.length() == 0)
				return null;
			
			Vector returnVector = new Vector();
			Class_DatabaseTableLink tableLink;
			
			boolean traceComplete = false;
			
			String currentTable = auxTableName;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			String masterTable = getMasterTableNameByStructureID(structureID);
			
			// Read once before the walk, and it runs a query of its own through getAssetData.
			String assetMasterIndex = getAssetMasterIndexValue(sessionID, assetNumber);
			
			while(!traceComplete)
			{
				// Inserting at index 0 reverses the upward walk, so index 0 ends as the master. A
				// parent chain that ends without reaching the master leaves currentTable null,
				// which throws here, is recorded, and gives null.
				returnVector.add(0,new Class_DatabaseTableLink(currentTable));
				if(currentTable.equalsIgnoreCase(masterTable))
				{
					traceComplete = true;
					break;
				}
				currentTable = getLinkFromTableNameByTableNameByStructureID(structureID, currentTable);
			}
						
			int i;

			int numTables = returnVector.size();
			int numIndexLinks;
			int numLoopIndexes;
			
			String newIndex;
			String lastTable = "";
			String linkIndexValue;
			
			Vector lastIndex = null;
			String[] loopIndexArray;
			
			boolean indexFound = false;

			// Fills each link's configuration from the structure's table parameters before its
			// values are gathered.
			for(i=0; i < numTables; i++)
			{
				tableLink = (Class_DatabaseTableLink)returnVector.get(i);
				tableLink.linkFromTable = getLinkFromTableNameByTableNameByStructureID(structureID, tableLink.tableName);
				tableLink.linkFromColumn = getLinkFromColumnNameByTableNameByStructureID(structureID, tableLink.tableName);
				tableLink.linkToColumn = getLinkToColumnNameByTableNameByStructureID(structureID, tableLink.tableName);
				tableLink.linkFromDatasource = getDatasourceIDByStructureIDByTableName(structureID, tableLink.linkFromTable);
				tableLink.linkToDatasource = getDatasourceIDByStructureIDByTableName(structureID, tableLink.tableName);
				tableLink.indexColumn = getTableIndexColumnByStructureID(structureID, tableLink.tableName);
				tableLink.tableOrdering = getOrderingByTableName(structureID, tableLink.tableName);
				
				// Each child reads lastIndex, the values of the link just before it, which is why
				// the links must be processed master first.
				if(tableLink.tableName.equalsIgnoreCase(masterTable) == false)
				{
					// Blank out the linkValues vector so no stale data is kept.
					tableLink.linkValues.clear();
					numIndexLinks = lastIndex.size();
					
					for(int j=0; j < numIndexLinks; j++)
					{
						linkIndexValue = (String)lastIndex.get(j);
						loopIndexArray = getSingleColumnDataByColumnValue(sessionID, tableLink.tableName, tableLink.indexColumn, tableLink.linkToColumn, linkIndexValue, tableLink.tableOrdering);
											
						if(loopIndexArray != null)
						{
						
							numLoopIndexes = loopIndexArray.length;
						
							for(int k=0; k < numLoopIndexes; k++)
							{
								indexFound = false;
							
								// Drops duplicates with a case-insensitive comparison, keeping
								// values in first-seen order across the parent values and the
								// table ordering.
								for(int m = 0; m < tableLink.linkValues.size(); m++)
								{
									newIndex = (String)tableLink.linkValues.get(m);
									if(newIndex.equalsIgnoreCase(loopIndexArray[k]))
									{
										indexFound = true;
										break;
									}
								}
							
								if(!indexFound)
								{
									tableLink.linkValues.add(loopIndexArray[k]);
								}
							}
						}
					}
				}
				else
				{
					// The master link is seeded with the asset's master index value instead of a
					// query.
					tableLink.linkValues.add(assetMasterIndex);
				}
				// lastIndex refers to this link's own linkValues Vector, not a copy.
				lastIndex = tableLink.linkValues;
			}
			
			return returnVector;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Returns the table's live ordering Vector from the structure, not a copy, or null when the
	 * table isn't found.
	 */
	private static Vector getOrderingByTableName(int dbStructure, String tableName)
	{
		try
		{
			if(dbStructure < 0)
				return null;
			if(tableName == null)
				return null;
				
			Class_DatabaseTable dbTable = getClassDatabaseTable(dbStructure,tableName);
			if(dbTable == null)
				return null;
			else
				return dbTable.ordering;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Reads the current-row-column table parameter; the shown code returns it as stored.
	 */
	protected static String getCurrentRowColumnByTableName(int structureID, String tableName)
	{
		try
		{
			if(tableName == null)
				return null;
			if(tableName.length() == 0)
				return null;
			if(structureID < 0)
				return null;
				
			return getTableParameter(structureID, tableName, "current-row-column");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Reads the current-row-value table parameter, paired with current-row-column.
	 */
	protected static String getCurrentRowValueByTableName(int structureID, String tableName)
	{
		try
		{
			if(tableName == null)
				return null;
			if(tableName.length() == 0)
				return null;
			if(structureID < 0)
				return null;
				
			return getTableParameter(structureID, tableName, "current-row-value");
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Returns the first index value collected for the table. Which value comes first depends on
	 * the parent values' order and the table's ordering entries used in the query. An empty list
	 * makes tableIndexes[0] throw, which is recorded and gives null.
	 */
	protected static String getLatestIndexByTableByAsset(String sessionID, int datasourceID, String assetNumber, String tableName)
	{
		try
		{
			if(sessionID == null || assetNumber == null || tableName == null)
				return null;
			
			if(sessionID.length() == 0 || assetNumber.length() == 0 || tableName.length() == 0)
				return null;
			
			if(datasourceID < 0)
				return null;
			
			String[] tableIndexes = getTableIndexesByTableByAsset(sessionID, datasourceID, tableName, assetNumber);
			
			if(tableIndexes == null)
				return null;
				
			return tableIndexes[0];
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Changes a specified column data value to the String specified by
	 * the newData parameter, in the table specified by the tableName 
	 * parameter, for the row of the asset or the row whose index
	 * column equals indexValue.
	 * 
	 * @param sessionID the current session's ID.
	 * @param assetNumber the asset whose row is changed when no
	 * indexValue is given.
	 * @param tableName the table name of the table that we
	 * are currently searching for.
	 * @param columnName the column name that data is going
	 * to change in.
	 * @param indexValue the value of the index column
	 * that we are using to retrieve our column's row.
	 * @param newData a String containing the new data for
	 * the column in the row that we would like to change. 
	 * 
	 * @see Daemon_DatabaseManager.setAssetData()
	 * @see Daemon_DatabaseManager.setMultipleColumnDataByTableByColumnByIndex()
	 */
	protected static boolean setAssetData(String sessionID, String assetNumber, String tableName, String columnName, String indexValue, String newData)
	{
		// Wraps the single column and value pair as a Class_SimpleParameter and uses the Vector
		// overload.
		Vector columnVector = new Vector();
		Class_SimpleParameter columnData = new Class_SimpleParameter(columnName, newData);
		
		columnVector.add(columnData);
		
		return setAssetData(sessionID, assetNumber, tableName, columnVector, indexValue);
	}
	
	/**
	 * Changes the multiple column data values given in the columnData
	 * Vector, in the table specified by the tableName parameter, for the
	 * row of the asset or the row whose index column equals indexValue.
	 * 
	 * @param sessionID the current session's ID.
	 * @param assetNumber the asset whose row is changed when no
	 * indexValue is given.
	 * @param tableName the table name of the table that we
	 * are currently searching for.
	 * @param columnData the column names and new values that are going
	 * to be changed in the row.
	 * @param indexValue the value of the index column
	 * that we are using to retrieve our column's row.
	 * 
	 * @see Daemon_DatabaseManager.setAssetData()
	 * @see Daemon_DatabaseManager.setMultipleColumnDataByTableByColumnByIndex()
	 */
	protected static boolean setAssetData(String sessionID, String assetNumber, String tableName, Vector columnData, String indexValue)
	{
		// Chooses the row in the same three ways as getAssetDataByStructureID, then runs an
		// abstract update. Column names are de-aliased here and again inside
		// executeAbstractUpdate; the second pass changes nothing unless a real column name is also
		// the name of an alias.
		try
		{
			if(sessionID == null || tableName == null || columnData == null)
				return false;
			if(sessionID.length() == 0 || tableName.length() == 0 || columnData.size() == 0)
				return false;		
		
			String compareIndexValue = "";
			if(indexValue != null)
				compareIndexValue = indexValue;
				
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			if(structureID < 0)
				return false;
									
			String masterTableName = getMasterTableNameByStructureID(structureID);
			if(masterTableName == null)
				return false;
			
			Vector deAliasedParameterVector = deAliasSimpleParametersVector(structureID, tableName, columnData);
			
			Vector restrictions = new Vector();	
			
			if(tableName.equalsIgnoreCase(masterTableName))
			{
				String assetSelectionColumn = getAssetSelectionColumnByStructureID(structureID);			
				
				Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(assetSelectionColumn, Constants.DATABASE_RESTRICTION_EQUALS, assetNumber);
				restrictions.add(restriction);
			}
			else if(compareIndexValue.length() <= 0)
			{
				Vector tableLinkages = getTableLinkages(sessionID, assetNumber, tableName);
				
				Vector indexValues = null;
				String linkedIndexColumn = "";
				
				int numTableLinks = tableLinkages.size();
				
				Class_DatabaseTableLink tableLink;
				
				for(int i = 0; i < numTableLinks; i++)
				{
					tableLink = (Class_DatabaseTableLink)tableLinkages.get(i);
					if(tableLink.tableName.equalsIgnoreCase(tableName))
					{
						indexValues = tableLink.linkValues;
						linkedIndexColumn = tableLink.indexColumn;
						break;
					}
				}
				
				if(indexValues == null)
					return false;
				if(indexValues.size() == 0)
					return false;
					
				// Only the row of the first linked index value is targeted when several rows link
				// to the asset.
				String linkedIndexValue = (String)indexValues.get(0);
				Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(linkedIndexColumn, Constants.DATABASE_RESTRICTION_EQUALS, linkedIndexValue);
				
				restrictions.add(restriction);
			}
			else
			{
				String indexColumn = getTableIndexColumnByStructureID(structureID, tableName);
				Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(indexColumn, Constants.DATABASE_RESTRICTION_EQUALS, compareIndexValue);
				
				restrictions.add(restriction);
			}		

			return executeAbstractUpdate(sessionID, tableName, deAliasedParameterVector, restrictions);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Updates the row whose row-identifier equals indexValue; aliases are resolved inside
	 * executeAbstractUpdate.
	 */
	protected static boolean setMultipleColumnDataByTableByColumnByIndex(String sessionID, String tableName, Vector columnData, String indexValue)
	{
		try
		{
			if(sessionID == null || tableName == null || columnData == null || indexValue == null)
				return false;
			if(sessionID.length() == 0 || tableName.length() == 0 || columnData.size() == 0 || indexValue.length() == 0)
				return false;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);

			String indexColumn = getTableIndexColumnByStructureID(structureID, tableName);
			
			Class_DatabaseRestriction restriction = new Class_DatabaseRestriction(indexColumn, Constants.DATABASE_RESTRICTION_EQUALS, indexValue);
			
			Vector restrictions = new Vector();
			restrictions.add(restriction);
			
			getDatasourceIDByStructureIDByTableName(structureID, tableName);
			
			return executeAbstractUpdate(sessionID, tableName, columnData, restrictions);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Inserts a master-table row for the asset. When the asset-selection column is among
	 * columnData with a null or empty value, it is filled with assetNumber; when it is absent, an
	 * entry holding assetNumber is appended. Either way the caller's columnData Vector is changed.
	 */
	protected static boolean addAsset(String sessionID, String assetNumber, Vector columnData)
	{
		try
		{
			if(sessionID == null || columnData == null)
				return false;
			
			int numColumnsSpecified = columnData.size();
			if(sessionID.length() == 0 || numColumnsSpecified == 0)
				return false;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			if(structureID < 0)
				return false;
			
			String masterTableName = getMasterTableNameByStructureID(structureID);
			
			String assetSelectionColumn = getAssetSelectionColumnByStructureID(structureID);
			
			boolean assetSelectionSpecified = false;
			
			Class_SimpleParameter column;

			int i;

			for(i=0; i < numColumnsSpecified; i++)
			{
				column = (Class_SimpleParameter)columnData.get(i);
						
				if(column.name.equalsIgnoreCase(assetSelectionColumn))
				{
					if(column.value == null)
					{
						column.value = assetNumber;
						assetSelectionSpecified = true;
					}
					if(column.value.length() == 0)
					{
						column.value = assetNumber;
						assetSelectionSpecified = true;
					}
					assetSelectionSpecified = true;
				}
			}
					
			if(!assetSelectionSpecified)
			{
				// put asset selection in for them. Makes it easier.
				Class_SimpleParameter assetSelection = new Class_SimpleParameter(assetSelectionColumn,assetNumber);
				columnData.add(assetSelection);
				assetSelectionSpecified = true;
			}
			
			return executeAbstractInsert(sessionID, masterTableName, columnData);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Inserts a row into tableName for the asset. On a child table the link-to-column must carry a
	 * value; when none is given, the value comes from the parent link and is appended to
	 * columnData. On the master table an absent asset-selection column is appended with
	 * assetNumber, while one given with a null or empty value makes the insert fail.
	 */
	protected static boolean addAssetData(String sessionID, String assetNumber, String tableName, Vector columnData)
	{
		try
		{
			if(sessionID == null || tableName == null || columnData == null)
				return false;
				
			int numColumnsProvided = columnData.size();
			if(sessionID.length() == 0 || tableName.length() == 0 || numColumnsProvided == 0)
				return false;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			if(structureID < 0)
				return false;
			
			String masterTable = getMasterTableNameByStructureID(structureID);
			
			boolean indexCheckOK = false;
			
			int i;
			
			Class_SimpleParameter column;
			
			if(tableName.equalsIgnoreCase(masterTable) == false)
			{
				String linkColumn = getLinkToColumnNameByTableNameByStructureID(structureID, tableName);
				
				for(i=0; i < numColumnsProvided; i++)
				{
					column = (Class_SimpleParameter)columnData.get(i);
					if(column.name.equalsIgnoreCase(linkColumn))
					{
						if(column.value == null || column.value.length() == 0)
						{
							
						}
						else
						{
							indexCheckOK = true;
						}
						break;
					}
				}
				
				if(!indexCheckOK)
				{
					Vector links = getTableLinkages(sessionID, assetNumber, tableName);
					// The chain ends with tableName itself, so size-2 is its parent, and the
					// parent's first index value becomes the link value.
					Class_DatabaseTableLink tableLink = (Class_DatabaseTableLink)links.get(links.size()-2);
					String linkValue = (String)tableLink.linkValues.get(0);
					Class_SimpleParameter  indexColumn = new Class_SimpleParameter(linkColumn, linkValue);
					columnData.add(indexColumn);
					indexCheckOK = true;
				}
			}
			else
			{
				String assetColumn = getAssetSelectionColumnByStructureID(structureID);
				boolean assetColumnSpecified = false;
				for(i=0; i < numColumnsProvided; i++)
				{
					column = (Class_SimpleParameter)columnData.get(i);
					if(column.name.equalsIgnoreCase(assetColumn))
					{
						if(column.value == null)
						{
							//invalid
							assetColumnSpecified = true;
						}
						else if(column.value.length() == 0)
						{
							//invalid
							assetColumnSpecified = true;							
						}
						else
						{
							assetColumnSpecified = true;
							indexCheckOK = true;
						}
						break;
					}
				}
				
				if(!assetColumnSpecified)
				{
					Class_SimpleParameter assetSelection = new Class_SimpleParameter(assetColumn, assetNumber);
					columnData.add(assetSelection);
					assetColumnSpecified = true;
					indexCheckOK = true;
				}
			}
			if(!indexCheckOK)
				return false;
			
			return executeAbstractInsert(sessionID, tableName, columnData);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Resolves the datasource through the session's structure, de-aliases the column data, and
	 * lets the driver helper insert the row. The connection is closed in finally on every path,
	 * and only the Sybase ASA8 driver performs the insert.
	 */
	protected static boolean executeAbstractInsert(String sessionID, String tableName, Vector columnData)
	{
		Connection dbConnection = null;
		try
		{
			if(sessionID == null || tableName == null || columnData == null)
				return false;
			if(sessionID.length() == 0 || tableName.length() == 0 || columnData.size() == 0)
				return false;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID,tableName);
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);
			
			dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return false;
			else
			{
				Vector deAliasedColumnData = deAliasSimpleParametersVector(structureID, tableName, columnData);
				
				boolean insertRow;
				
				switch(datasource.driver)
				{
					case Constants.DATABASE_DRIVER_POSTGRESQL:
						return false;
					case Constants.DATABASE_DRIVER_SYBASEASA8:
						insertRow = Database_SybaseASA8DB.insertRow(dbConnection, tableName, deAliasedColumnData);
						break;
					default:
						return false;
				}
				
				return insertRow;
			}
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}
	
	
	/**
	 * An empty restrictions vector is refused, so this method always sends the driver at least one
	 * restriction. The connection is closed in finally.
	 */
	protected static boolean executeAbstractDelete(String sessionID, String tableName, Vector restrictions)
	{
		Connection dbConnection = null;
		try
		{
			if(sessionID == null || tableName == null || restrictions == null)
				return false;
			if(sessionID.length() == 0 || tableName.length() == 0 || restrictions.size() == 0)
				return false;
			
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			
			int datasourceID = getDatasourceIDByStructureIDByTableName(structureID,tableName);
			Class_Datasource datasource = getClassDatasourceByDatasourceID(datasourceID);			
			
			dbConnection = connect(datasourceID, sessionID);
			
			if(dbConnection == null)
				return false;
			else
			{
				Vector deAliasedRestrictions = deAliasRestrictionsVector(structureID, tableName, restrictions);
				
				boolean deleteRows;
				
				switch(datasource.driver)
				{
					case Constants.DATABASE_DRIVER_POSTGRESQL:
						return false;
					case Constants.DATABASE_DRIVER_SYBASEASA8:
						deleteRows = Database_SybaseASA8DB.deleteRows(dbConnection,tableName,deAliasedRestrictions);
						break;
					default:
						return false;
				}
				
				return deleteRows;
			}
		
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
		finally
		{
			if(dbConnection != null)
				disconnectFromDatabase(dbConnection);
		}
	}
	
	
	
	protected static boolean deleteAssetData(String sessionID, int datasourceID, String assetNumber, String tableName, String indexValue)
	{
		try
		{
			if(sessionID == null || tableName == null || indexValue == null)
				return false;
			if(sessionID.length() == 0 || tableName.length() == 0 || indexValue.length() == 0)
				return false;
			if(datasourceID < 0)
				return false;
				
			int structureID = getStructureIDByDatasourceID(datasourceID);
			if(structureID < 0)
				return false;
			
			Vector tableLinks = getTableLinkages(sessionID, assetNumber, tableName);
			if(tableLinks == null)
				return false;
			
			Class_DatabaseTableLink targetTableLink = (Class_DatabaseTableLink)tableLinks.get(tableLinks.size()-1);
			if(targetTableLink.linkValues == null)
				return true;
			
			String linkIndex;
			
			int numIndexes = targetTableLink.linkValues.size();
			
			for(int i=0; i < numIndexes; i++)
			{
				linkIndex = (String)targetTableLink.linkValues.get(i);
				if(linkIndex.equalsIgnoreCase(indexValue))
				{
					Vector restrictions = new Vector();
				}
			}
			
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}		
	}
	
	
	/**
	 * Climbs from the auxiliary row to the master row's index value, then reads that row's asset
	 * number. A null master index makes getAssetByMasterIndexValue return null.
	 */
	protected static String getAssetByAuxTableIndexValue(String sessionID, String auxTableName, String indexValue)
	{
		try
		{
			if(sessionID == null || auxTableName == null || indexValue == null)
				return null;
			if(sessionID.length() == 0 || auxTableName.length() == 0 || indexValue.length() == 0)
				return null;
				
			String masterIndexValue = getMasterTableIndexByAuxTableIndexValue(sessionID, auxTableName, indexValue);
			
			return getAssetByMasterIndexValue(sessionID, masterIndexValue);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	
	/**
	 * Climbs from one row of auxTableName to the master row it belongs to. The chain is built
	 * master first, and only the auxiliary link starts with a value. Stepping from the end towards
	 * the front, each step reads the child row's link-to-column, finding the row by its
	 * row-identifier, and stores that value in the parent link. The master row's index is then
	 * returned directly or found by a query.
	 */
	protected static String getMasterTableIndexByAuxTableIndexValue(String sessionID, String auxTableName, String indexValue)
	{
		try
		{
			if(sessionID == null || auxTableName == null || indexValue == null)
				return null;
			if(sessionID.length() == 0 || auxTableName.length() == 0 || indexValue.length() == 0)
				return null;
				
			int structureID = Daemon_SessionManager.getStructureIDBySessionID(sessionID);
			if(structureID < 0)
				return null;
			
			String masterTableName = getMasterTableNameByStructureID(structureID);
			
			if(auxTableName.equalsIgnoreCase(masterTableName))
			{
				return indexValue;
			}
			
			/**
			 * Get Master Index from auxTable Index value.
			 */
			Vector tableLinks = new Vector();
			Class_DatabaseTableLink tableLink;
			
			String currentTableName = auxTableName;								
			int i, numLinks;
			
			// Each step builds a link for the current table and moves to its link-from-table; only
			// the starting table receives indexValue.
			while(currentTableName.equalsIgnoreCase(masterTableName) == false)
			{
				tableLink = new Class_DatabaseTableLink(currentTableName);
				
				tableLink.indexColumn = getTableIndexColumnByStructureID(structureID, tableLink.tableName);
				tableLink.linkFromTable = getLinkFromTableNameByTableNameByStructureID(structureID, tableLink.tableName);
				tableLink.linkFromColumn = getLinkFromColumnNameByTableNameByStructureID(structureID, tableLink.tableName);
				tableLink.linkToColumn = getLinkToColumnNameByTableNameByStructureID(structureID, tableLink.tableName);
				tableLink.linkFromDatasource = getDatasourceIDByStructureIDByTableName(structureID, tableLink.linkFromTable);
				tableLink.linkToDatasource = getDatasourceIDByStructureIDByTableName(structureID, tableLink.tableName);

				if(tableLink.tableName.equalsIgnoreCase(auxTableName) == true)
				{
					tableLink.linkValues.add(indexValue);
				}
				// make sure to add backwards.....
				tableLinks.add(0, tableLink);
				currentTableName = tableLink.linkFromTable;
			}	

			tableLinks.add(0, new Class_DatabaseTableLink(currentTableName));
			
			Class_DatabaseTableLink linkFrom;
			Class_DatabaseTableLink linkTo;
			
			String linkToTableIndexValue;
			String linkToColumn;
			String linkValue;
			
			
			numLinks = tableLinks.size();
			
			if(numLinks < 2)
				return null;
			
			for(i=numLinks-1; i > 0; i--)
			{
				linkFrom = (Class_DatabaseTableLink)tableLinks.get(i-1);
				linkTo = (Class_DatabaseTableLink)tableLinks.get(i);
								
				linkToColumn = linkTo.linkToColumn;
				
				// A parent link whose link-to-column is null or empty takes the child's
				// link-from-column instead.
				if(linkFrom.linkToColumn == null)
					linkFrom.linkToColumn = linkTo.linkFromColumn;

				if(linkFrom.linkToColumn.length() == 0)
					linkFrom.linkToColumn = linkTo.linkFromColumn;
				
				if(linkTo.linkValues.size() == 0)
					return null;
				
				linkToTableIndexValue = (String)linkTo.linkValues.get(0);
			
				// Finds the child row by its row-identifier and reads its link-to-column, the
				// value shared with the parent row.
				linkValue = getSingleColumnDataByTableByColumnByIndex(sessionID, linkTo.tableName, linkTo.linkToColumn, linkToTableIndexValue);
				if(linkValue == null)
					return null;
				
				linkFrom.linkValues.add(linkValue);
				
				if(linkFrom.tableName.equalsIgnoreCase(masterTableName))
				{
					linkFrom.linkValues.add(linkValue);
				}
			}
			
			Class_DatabaseTableLink masterTable = (Class_DatabaseTableLink)tableLinks.get(0);
			String masterTableIndexColumn = getTableIndexColumnByStructureID(structureID, masterTable.tableName);
			
			// When the master's link column is its row-identifier, the carried value is already
			// the answer and no query is needed.
			if(masterTable.linkToColumn.equalsIgnoreCase(masterTableIndexColumn))
			{
				return (String)masterTable.linkValues.get(0);
			}
 			
			getDatasourceIDByStructureIDByTableName(structureID, masterTable.tableName);
			
			String[] masterTableIndex = getSingleColumnDataByColumnValue(sessionID, masterTable.tableName, masterTableIndexColumn, masterTable.linkToColumn, (String)masterTable.linkValues.get(0));
			
			// More than one matching master row gives null, since the row is then ambiguous. No
			// matching row makes masterTableIndex[0] throw, which is recorded and gives null.
			if(masterTableIndex.length > 1)
				return null;
			else
				return masterTableIndex[0];
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Copies the trimmed column names and every row into Vectors of strings, in column order, with
	 * NULL read as empty. The connection is closed in finally.
	 */
	protected static Class_GenericResultSet getGenericResultSet(ResultSet resultset)
	{
		try
		{
			if(resultset == null)
				return null;
			
			Class_GenericResultSet genericResultset = new Class_GenericResultSet();
			
			ResultSetMetaData resultsetMetaData = resultset.getMetaData();
			
			int numColumns = resultsetMetaData.getColumnCount();
			
			for(int i=1; i <= numColumns; i++)
			{
				genericResultset.columnNames.add(resultsetMetaData.getColumnName(i).trim());
			}		
			
			while(resultset.next())
			{
				Vector rowData = new Vector(numColumns);
				
				String itemData;
				
				for(int i=1; i <= numColumns; i++)
				{
					itemData = resultset.getString(i);
					if(itemData != null)
						itemData = itemData.trim();
					if(itemData == null)
						itemData = "";
					rowData.add(itemData);
				}
				genericResultset.rowData.add(rowData);
			}		
			
			return genericResultset;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
		finally
		{
			disconnectFromDatabase(resultset);
		}
	}
	
	/**
	 * Builds test data: numColumns random column names and numRows rows of random strings, each
	 * dataLength long. Zero or negative counts give empty lists.
	 */
	protected static Class_GenericResultSet getRandomResultSet(int numRows, int numColumns, int dataLength)
	{
		try
		{	
			Class_GenericResultSet genericResults = new Class_GenericResultSet();
			
			for(int i=0; i < numColumns; i++)
			{
				genericResults.columnNames.add(Daemon_Common.getRandomString(dataLength));
			}
			
			for(int j=0; j < numRows; j++)
			{
				Vector row = new Vector();
				for(int i=0; i < numColumns; i++)
				{
					row.add(Daemon_Common.getRandomString(dataLength));
				}
				genericResults.rowData.add(row);
			}
			
			return genericResults;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Alias entries hold the alias in name and the real column in value; matching ignores case and
	 * the first match wins. null means the name isn't an alias, and the de-aliasing callers then
	 * keep it as given.
	 */
	protected static String getColumnNameByColumnAlias(int structureID, String tableName, String columnAlias)
	{
		try
		{
			if(structureID < 0 || tableName == null || columnAlias == null)
				return null;
			if(tableName.length() == 0 || columnAlias.length() == 0)
				return null;
							
			Class_DatabaseTable dbTable = getClassDatabaseTable(structureID,tableName);
			if(dbTable == null)
				return null;
			
			Iterator aliasIterator = dbTable.aliases.iterator();
			
			Class_SimpleParameter alias;
			
			while(aliasIterator.hasNext())
			{
				alias = (Class_SimpleParameter)aliasIterator.next();
				
				if(alias.name.equalsIgnoreCase(columnAlias))
					return alias.value;
			}
			
			return null;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}

	/**
	 * Refuses an alias name the table already has, ignoring case, then appends it and saves every
	 * structure to dstructures.xml. Whether columnName is a real column is not checked.
	 */
	protected static boolean addColumnAlias(int structureID, String tableName, String columnName, String columnAlias)
	{
		try
		{
			if(structureID < 0 || tableName == null || columnName == null || columnAlias == null)
				return false;
			if(tableName.length() == 0 || columnName.length() == 0 || columnAlias.length() == 0)
				return false;
			
			Class_DatabaseTable dbTable = getClassDatabaseTable(structureID,tableName);
			if(dbTable == null)
				return false;
			
			if(getColumnNameByColumnAlias(structureID, tableName, columnAlias) != null)
				return false;
			
			Class_SimpleParameter alias = new Class_SimpleParameter(columnAlias,columnName);
			
			dbTable.aliases.add(alias);
			
			return syncDatabaseStructures(false);
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Removes every alias with that name, ignoring case, through the iterator so the vector isn't
	 * changed under the loop. It saves only when something was removed, and a missing alias still
	 * gives true.
	 */
	protected static synchronized boolean removeColumnAlias(int structureID, String tableName, String columnAlias)
	{
		try
		{
			if(structureID < 0 || tableName == null || columnAlias == null)
				return false;
			if(tableName.length() == 0 || columnAlias.length() == 0)
				return false;
			
			Class_DatabaseTable dbTable = getClassDatabaseTable(structureID,tableName);
			if(dbTable == null)
				return false;
			
			boolean modified = false;
			Class_SimpleParameter alias;
			
			Iterator aliasIter = dbTable.aliases.iterator();
			
			while(aliasIter.hasNext())
			{
				alias = (Class_SimpleParameter)aliasIter.next();
				
				if(alias.name.equalsIgnoreCase(columnAlias))
				{
					aliasIter.remove();
					modified = true;
				}
			}
		
			if(modified)
				return syncDatabaseStructures(false);
		
			return true;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return false;
		}
	}
	
	/**
	 * Rows are {alias, real column} in stored order; a table with no aliases gives null rather
	 * than an empty array.
	 */
	protected static String[][] getColumnAliasesListByTableName(int structureID, String tableName)
	{
		try
		{
			if(structureID < 0 || tableName == null)
				return null;
			if(tableName.length() == 0)
				return null;
			
			Class_DatabaseTable dbTable = getClassDatabaseTable(structureID,tableName);
			if(dbTable == null)
				return null;

			int numAliases = dbTable.aliases.size();
			
			if(numAliases == 0)
				return null;
			
			String[][] returnArray = new String[dbTable.aliases.size()][2];		
			
			Class_SimpleParameter alias;
			
			for(int i = 0; i < numAliases; i++)
			{
				alias = (Class_SimpleParameter)dbTable.aliases.get(i);
				returnArray[i][0] = alias.name;
				returnArray[i][1] = alias.value;
			}	
			
			return returnArray;	
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}	
	}
	
	/**
	 * Reverse lookup: every alias whose real column equals columnName, ignoring case, in stored
	 * order; none gives null.
	 */
	protected static String[] getAliasesByTableByColumn(int structureID, String tableName, String columnName)
	{
		try
		{
			if(structureID < 0 || tableName == null || columnName == null)
				return null;
			if(tableName.length() == 0 || columnName.length() == 0)
				return null;
			
			Class_DatabaseTable dbTable = getClassDatabaseTable(structureID,tableName);
			if(dbTable == null)
				return null;
			
			Vector aliases = new Vector();
			
			Class_SimpleParameter alias;
			
			Iterator aliasIter = dbTable.aliases.iterator();
			
			while(aliasIter.hasNext())
			{
				alias = (Class_SimpleParameter)aliasIter.next();
				if(alias.value.equalsIgnoreCase(columnName))
				{
					aliases.add(alias.name);
				}
			}
			
			if(aliases.size() == 0)
				return null;
			
			int numAliases = aliases.size();
			String[] returnArray = new String[numAliases];		
			
			for(int i = 0; i < numAliases; i++)
			{
				returnArray[i] = (String)aliases.get(i);
			}		
			
			return returnArray;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	
	/**
	 * Rows are {ID as text, name}. No structures gives null, unlike getDatasourceList, which
	 * returns an empty array.
	 */
	protected static String[][] getStructuresList()
	{
		try
		{
			if(databaseStructures == null)
				return null;
			
			int numStructures = databaseStructures.size();
			
			if(numStructures == 0)
				return null;
		
			String[][] returnArray = new String[databaseStructures.size()][2];		

			Class_DatabaseStructure structure;
			
			for(int i = 0; i < numStructures; i++)
			{
				structure = (Class_DatabaseStructure)databaseStructures.get(i);
				returnArray[i][0] = Integer.toString(structure.structureID);
				returnArray[i][1] = structure.name;
			}
			
			return returnArray;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	
	/**
	 * Returns a new array and leaves columnNames untouched; names that aren't aliases pass
	 * through. Example: with alias "sn" for "serial", {"sn","x"} becomes {"serial","x"}.
	 */
	protected static String[] deAliasStringArray(int structureID, String tableName, String[] columnNames)
	{
		try
		{
			if(columnNames == null || tableName == null || structureID < 0)
				return null;
				
			if(tableName.length() == 0)
				return null;
			
			int numColumns = columnNames.length;
			
			if(numColumns == 0)
				return null;
			
			String[] nonAliasedColumnNames = new String[numColumns];
			
			String trueColumnName;
			
			for(int i=0; i < numColumns; i++)
			{
				trueColumnName = getColumnNameByColumnAlias(structureID, tableName, columnNames[i]);
			
				if(trueColumnName != null)
					nonAliasedColumnNames[i] = trueColumnName;
				else
					nonAliasedColumnNames[i] = columnNames[i];
			}
			
			return nonAliasedColumnNames;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Returns a new Vector holding the same restriction objects, whose columnName is overwritten
	 * in place, so the caller's restrictions are de-aliased too. A null vector gives null.
	 */
	protected static Vector deAliasRestrictionsVector(int structureID, String tableName, Vector restrictions)
	{
		try
		{
			if(restrictions == null || tableName == null || structureID < 0)
				return null;
				
			if(tableName.length() == 0)
				return null;

			Vector nonAliasedRestrictions = new Vector();
			Class_DatabaseRestriction restriction;
			
			Iterator restrictIter = restrictions.iterator();
			
			while(restrictIter.hasNext())
			{
				restriction = (Class_DatabaseRestriction)restrictIter.next();
				
				String trueColumnName = getColumnNameByColumnAlias(structureID, tableName, restriction.columnName);
				if(trueColumnName != null)
					restriction.columnName = trueColumnName;
				
				nonAliasedRestrictions.add(restriction);
			}
		
			return nonAliasedRestrictions;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	/**
	 * Same in-place scheme as the restriction version, applied to each parameter's name.
	 */
	protected static Vector deAliasSimpleParametersVector(int structureID, String tableName, Vector parameters)
	{
		try
		{
			if(parameters == null || tableName == null || structureID < 0)
				return null;
				
			if(tableName.length() == 0)
				return null;

			Vector nonAliasedParameters = new Vector();
			Class_SimpleParameter parameter;
			
			Iterator parametersIter = parameters.iterator();
			
			while(parametersIter.hasNext())
			{
				parameter = (Class_SimpleParameter)parametersIter.next();
				
				String trueColumnName = getColumnNameByColumnAlias(structureID, tableName, parameter.name);
				if(trueColumnName != null)
					parameter.name = trueColumnName;
				
				nonAliasedParameters.add(parameter);
			}
		
			return nonAliasedParameters;		
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
	

	/**
	 * Same in-place scheme; when the ordering came from getOrderingByTableName, the structure's
	 * own order entries are rewritten.
	 */
	protected static Vector deAliasOrderingVector(int structureID, String tableName, Vector ordering)
	{
		try
		{
			if(ordering == null || tableName == null || structureID < 0)
				return null;
				
			if(tableName.length() == 0)
				return null;
			
			Vector nonAliasedOrdering = new Vector();
			Class_DatabaseOrder order;
			
			Iterator orderingIter = ordering.iterator();
			
			while(orderingIter.hasNext())
			{
				order = (Class_DatabaseOrder)orderingIter.next();
				
				String trueColumnName = getColumnNameByColumnAlias(structureID, tableName, order.orderColumn);
				if(trueColumnName != null)
					order.orderColumn = trueColumnName;
				
				nonAliasedOrdering.add(order);
			}
			
			return nonAliasedOrdering;
		}
		catch(Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
}
