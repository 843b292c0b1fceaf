/*
 * Exposes database reads and writes for assets and their tables to outside callers, with each
 * static method forwarding to Daemon_DatabaseManager. Many methods first fetch the master
 * datasource ID and pass it on, so they work only against that datasource, while others pass a
 * table name alone or let the caller pick the datasource. Array-returning methods replace a null
 * result from the manager with a one-element array whose single entry is null, so callers never
 * receive null but must allow for that entry. Write methods reject null or empty input, pair
 * column names with values as Class_SimpleParameter objects in a Vector, and turn any exception
 * into false. The SQL test methods take credentials from Daemon_SessionManager or from the caller
 * and return -1 when credentials are missing or a call throws.
 */
package com.solrenor.apps.metdaemon;

import java.util.Arrays;
import java.util.Vector;

//***************************************************************************************************************
public class API_ExternalCallsDatabase
{


    //Database Query API Methods
    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    /** Returns the table names that can be used to link to main assets table
	@param sessionID Session ID making the call
    @return String[] of linked database table names
	*/
    public static String[] getLinkedTableNames(String sessionID)
    {														//begin getLinkedTableNames() method
        //Retrieve a list of linked table names from the database manager
        //and return it
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID

		// The master datasource ID fetched just above is the only datasource consulted. A null
		// array from the manager is taken as the error signal tested next.
		String[] returnArray = Daemon_DatabaseManager.getLinkedTableNames(datasourceID); //Get the linked table names

		// A non-null array is returned exactly as the manager built it, including a zero-length
		// one. An empty result and the error fallback therefore look different to callers: length
		// 0 versus length 1 holding a null.
		if (returnArray != null) //If there's no error
            return returnArray;
        else	//there was an error, so return an empty array
        {
            // The fallback is new String[1], a one-element array whose only slot is null, not a
            // zero-length array. A caller looping over the result sees one null name and has to
            // test for it. Every array-returning method in this class uses this same pattern.
            returnArray = new String[1];
            return returnArray;
        }
    }												//end getLinkedTableNames() method ////////////////////////////////////////////


	
    /** Returns a list of the table names in the datasource
	@param sessionID Session ID making the call
    @param datasourceID ID of the datasource
    @return List of the table names (String[])
	*/
    public static String[] getAllTableNamesByDatasourceID(String sessionID, int datasourceID)
    {
		// Here the caller chooses the datasource instead of the master one being looked up. The
		// session ID is passed to the manager after the datasource ID.
		String[] returnArray = Daemon_DatabaseManager.getTableNames(datasourceID, sessionID);
		if (returnArray != null) //If there's no error
            return returnArray;
        else	//there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }
    }												//end getAllTableNamesByDatasourceID() method ////////////////////////////////////////////

						

    /** Returns a list of the column names for a given table
	@param sessionID Session ID making the call
    @param tableName Name of table column belongs to
    @return List of the column names (String[])
	*/
    public static String[] getColumnNamesByTableName(String sessionID, String tableName)
    {
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
		// Column names come from the master datasource only. The manager takes datasource, table,
		// then session, which differs from the order of this method's own parameters.
		String[] returnArray = Daemon_DatabaseManager.getColumnNamesByTableNameByDatasourceID(datasourceID, tableName, sessionID);
		if (returnArray != null) 												//If there's no error
            return returnArray;
        else	//there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }
    }												//end getColumnNamesByTableName() method ////////////////////////////////////////////

	
	
    /** Returns the data type of a selected table column
	@param sessionID Session ID making the call
    @param tableName Name of table to get column data type from
    @param columnName Name of column to get data type from
    @return Data type code of the column
	*/
    public static int getDataTypeByTableNameByColumnName(String sessionID, String tableName, String columnName)
    {
		// No datasource ID is fetched here, unlike the data-length methods below. The manager's
		// int code is returned untouched, with no error translation in this layer.
		return Daemon_DatabaseManager.getDataTypeByTableNameByColumnName(tableName, columnName, sessionID);
    }												//end getDataTypeByTableNameByColumnName() method ////////////////////////////////////////////															


                                                                                         
    /** Returns the data length of a selected table column
	@param sessionID Session ID making the call
    @param tableName Name of table to get column length from
    @param columnName Name of column to get data length from
    @return Data length of selected column
	*/
    public static int getDataLengthByColumnNameByTableName(String sessionID, String tableName, String columnName)
    {
		int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
		// This method and getDataLengthByTableNameByColumnName have identical bodies and pass the
		// same arguments in the same order, so both names return the same length for the same
		// table and column. Changing one without the other would make the two names disagree.
		return Daemon_DatabaseManager.getDataLengthByColumnNameByTableNameByDatasourceID(datasourceID, tableName, columnName, sessionID);
    }												//end getDataLengthByColumnNameByTableName() method ////////////////////////////////////////////															



    /** Returns the data length of a selected table column
	@param sessionID Session ID making the call
    @param tableName Name of table to get column length from
    @param columnName Name of column to get data length from
    @return Data length of selected column
	*/
    public static int getDataLengthByTableNameByColumnName(String sessionID, String tableName, String columnName)
    {
		int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
		return Daemon_DatabaseManager.getDataLengthByColumnNameByTableNameByDatasourceID(datasourceID, tableName, columnName, sessionID);
    }												//end getDataLengthByTableNameByColumnName() method ////////////////////////////////////////////




    /** Returns the data of a particular column in a database table for an asset
	@param sessionID Session ID making the call
	@param assetNumber Asset number to query table with
    @param tableName Name of table to query
	@param columnName Column to retrieve data from
	@return Column data retrieved from the database table
	*/

    public static String getDataByColumnByTableByAsset(String sessionID, String assetNumber, String tableName, String columnName)
    {
        // Passing "" as indexValue makes this the same read as
        // getDataByColumnByTableByAssetByIndex called with an empty index, which that method's
        // contract describes as ignoring the index.
        return Daemon_DatabaseManager.getAssetData(sessionID, assetNumber, tableName, columnName, "");
    }


    /** Returns the name of the database table column that identifies a row of data (must be unique)
	@param sessionID Session ID making the call 
    @param tableName Name of table to look in for primary key
    @return Name of the primary key
	*/
    public static String getTableIndexColumnByTableName(String sessionID, String tableName)
    {
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
		// The index column name is looked up in the master datasource. Whatever string the manager
		// returns, null included, reaches the caller unchanged.
		return Daemon_DatabaseManager.getTableIndexColumnByDatasourceID(datasourceID, tableName);
    }



    /** Returns a list of all the database table row indexes for a specific asset
	@param sessionID Session ID making the call
    @param tableName Name of table to query for row numbers
	@param assetNumber Asset number specified for row index
    @return List of the row indexes (String[])
	*/

    public static String[] getTableIndexesByTableByAsset(String sessionID, String tableName, String assetNumber)
    {
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
		// The manager takes session, datasource, table, then asset. getTableIndexesByAssetByTable
		// makes this same call with its own parameters declared in the other order, so both give
		// the same rows.
		String[] returnArray = Daemon_DatabaseManager.getTableIndexesByTableByAsset(sessionID, datasourceID, tableName, assetNumber);
        if (returnArray != null) //If there's no error
            return returnArray;
        else	//there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }
        
    }



    /** Returns the data of a single cell in a particular column in a database table
	@param sessionID Session ID making the call
	@param assetNumber Asset number to query table with
    @param tableName Name of table to query
	@param columnName Column to retrieve data from
	@param indexValue Index on row to retrieve data from (put empty string to ignore)
	@return Column data retrieved from the database table
	*/

    public static String getDataByColumnByTableByAssetByIndex(String sessionID, String assetNumber, String tableName, String columnName, String indexValue)
    {
        // The caller's indexValue is forwarded unchanged, null included. An empty string is the
        // documented way to read without a row index.
        return Daemon_DatabaseManager.getAssetData(sessionID, assetNumber, tableName, columnName, indexValue);
    }



    /** Returns the most recent index in a table for a given asset number
     @param sessionID Session ID making the call
     @param assetNumber Asset number to retrieve table data for
    @param tableName Name of table to get maximum index from
    @return Latest index (String)
    */
    public static String getLatestIndexByTableByAsset(String sessionID, String assetNumber, String tableName)
    {
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
        // The manager receives the asset number before the table name, matching this method's
        // parameter order. Its string result, null included, is returned as is.
        return Daemon_DatabaseManager.getLatestIndexByTableByAsset(sessionID, datasourceID, assetNumber, tableName);                
    } //end getLatestIndexByTableByAsset() method ///////////////////////////////////////////////////


    
    
    /** Returns the most recent index in a table for a given asset number
     @param sessionID Session ID making the call
     @param assetNumber Asset number to retrieve table data for
    @param tableName Name of table to get maximum index from
    @return Latest index (String)
    */
    public static String getLatestIndexByAssetByTable(String sessionID, String assetNumber, String tableName)
    {
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
        // This body is identical to getLatestIndexByTableByAsset, so both names return the same
        // latest index for the same asset and table.
        return Daemon_DatabaseManager.getLatestIndexByTableByAsset(sessionID, datasourceID, assetNumber, tableName);
    }                                                                                                 //end getLatestIndexByAssetByTable() method ///////////////////////////////////////////////////
    
                                                      
    
    /** Returns a list of the database columns that the user has marked as required columns
     @param sessionID Session ID making the call
     @param tableName Name of table to query
    @return String[] of column names that have been marked by the user as being required
    */
    public static String[] getRequiredColumnsByTableName(String sessionID, String tableName)
    {
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
        // Required-column flags are read only from the master datasource, and the session ID is
        // passed last.
        String[] returnArray = Daemon_DatabaseManager.getRequiredColumnsByTableNameByDatasourceID(datasourceID, tableName, sessionID);
        
        if (returnArray != null) //If there's no error
            return returnArray;
        else	//there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }                                                                                         
    } //end getRequiredColumnsByTableName() method ////////////////////////////////////////////////////////////////////



    /** Changes the data of a single cell in a particular column in a database table
     @param sessionID Session ID making the call
     @param assetNumber Asset number to query table with
    @param tableName Name of table to query
     @param columnName Column to change data in
     @param indexValue Index on row to change data in (put empty string to ignore)
     @param newData New data to place in the cell
     @return True if the data change was successful, false if not
     */

    public static boolean setDataByColumnByTableByAssetByIndex(String sessionID, String assetNumber, String tableName, String columnName, String indexValue, String newData)
    {
        // The caller's indexValue goes to setAssetData as given. setDataByColumnByTableByAsset
        // instead passes null for the index, which the manager receives as a different value from
        // "".
        return Daemon_DatabaseManager.setAssetData(sessionID, assetNumber, tableName, columnName, indexValue, newData);
    }



    /** Updates multiple columns with data on a single line
     @param sessionID Session ID making the call
     @param tableName Name of table to query
     @param columnNames Name of columns to update
     @param columnData Data to update columns with
     @param indexValue Index on row to update
     @return True if successful, false if not
     */
    public static boolean setMultipleColumnDataByTableByColumnByIndex (String sessionID, String tableName, Vector columnNames, Vector columnData, String indexValue)
    {														
        // The whole body sits inside try, so a ClassCastException from the String casts, or
        // anything the manager throws, ends as a plain false for the caller instead of
        // propagating.
        try
        {
            // Every null test runs before any length or size call, so the second check never
            // dereferences null.
            if (sessionID == null || tableName == null || columnNames == null || columnData == null || indexValue == null)
                return false;

            // An empty indexValue is refused here, so this method always needs a specific row. The
            // single-cell setters, by contrast, accept "" or null for the index.
            if (sessionID.length() == 0 || tableName.length() == 0 || columnNames.size() == 0 || columnData.size() == 0 || indexValue.length() == 0)
                return false;

            int numColumns = columnNames.size();
            int numData = columnData.size();

            // Example: columnNames ["A","B"] with columnData ["1"] gives 2 != 1, so the method
            // returns false before any pairing and no partial update is sent.
            if (numColumns != numData)
                return false;									//There isn't a 1:1 correspondence between columns and data

            Vector columnValues = new Vector();

            for (int i = 0; i < numColumns; i++)	//For each column
            {
                // Names and values are paired by position, so the order of the two vectors has to
                // match. Example: ["Status","Owner"] with ["Open","Lab"] becomes (Status, Open)
                // then (Owner, Lab). A non-String element throws a ClassCastException, which the
                // catch below turns into false.
                Class_SimpleParameter column = new Class_SimpleParameter((String)columnNames.get(i), (String)columnData.get(i));
                columnValues.add(column);					//Add column
            }

            // No asset number is involved: the target row is identified only by tableName and
            // indexValue. The manager's boolean is returned unchanged.
            return Daemon_DatabaseManager.setMultipleColumnDataByTableByColumnByIndex(sessionID, tableName, columnValues, indexValue);
        } //end try

        catch (Exception e) 	//Something went bad
        {
            // Any failure, whether bad element types or an exception from the manager, reaches the
            // caller only as false.
            return false;
        } //end catch

    } //end setMultipleColumnDataByTableByColumnByIndex() method //////////////////////////////////////////



    /** Changes the data of a single cell in a particular column in a database table
     @param sessionID Session ID making the call
     @param assetNumber Asset number to query table with
    @param tableName Name of table to query
     @param columnName Column to change data in
     @param newData New data to place in the cell
     @return True if the data change was successful, false if not
     */

    public static boolean setDataByColumnByTableByAsset(String sessionID, String assetNumber, String tableName, String columnName, String newData)
    {
        // null is passed as the index, whereas the read methods without an index pass "".
        return Daemon_DatabaseManager.setAssetData(sessionID, assetNumber, tableName, columnName, null, newData);
    }


    /** Adds a new database entry to the asset table.  Notice that this differs from the setAssetData
     *  method in that an existing asset number will not be overwritten
     @param sessionID Session ID making the call
     @param assetNumber Asset number to query table with
    @param columnNames Column names to insert data into
     @param columnData New data to place in the row
     @return True if the data insert was successful, false if not
     */

    public static boolean addAsset(String sessionID, String assetNumber, String[] columnNames, String[] columnData)
    {
        // A null array becomes a null Vector, so the Vector overload's null check rejects it. A
        // non-null array is wrapped by Arrays.asList and copied into a new Vector, so an empty
        // array becomes an empty Vector and fails the size check there. Because both arguments are
        // Vector-typed, this call resolves to the Vector overload rather than back to itself.
        return addAsset (sessionID, assetNumber,
                columnNames == null ? null : new Vector(Arrays.asList(columnNames)),
                columnData == null ? null : new Vector(Arrays.asList(columnData)));
    }


    /** Adds a new database entry to the asset table.  Notice that this differs from the setAssetData
     *  method in that an existing asset number will not be overwritten
     @param sessionID Session ID making the call
     @param assetNumber Asset number to query table with
    @param columnNames Column names to insert data into
     @param columnData New data to place in the row
     @return True if the data insert was successful, false if not
     */
    
    public static boolean addAsset(String sessionID, String assetNumber, Vector columnNames, Vector columnData)
    {

        try
        {
            // Only the two lists are checked here; sessionID and assetNumber go to the manager as
            // given.
            if (columnNames == null || columnData == null)
                return false;

            if (columnNames.size() == 0 || columnData.size() == 0)
                return false;

            // The loop length comes from columnNames alone, and the two sizes are not compared.
            // Example: 3 names with 2 values makes columnData.get(2) throw, which is caught,
            // recorded, and returned as false. 2 names with 3 values leaves the third value
            // unread.
            int numColumns = columnNames.size();

            Vector columnDataVector = new Vector();	//Create master vector for column headers and data

            for (int i = 0; i < numColumns; i++)	//For each column
            {
                // The String casts mean a non-String element throws a ClassCastException, which is
                // handled by the catch below.
                Class_SimpleParameter column = new Class_SimpleParameter((String)columnNames.get(i), (String)columnData.get(i));
                columnDataVector.add(column);					//Add column
            } //end for each column

            // The assembled pairs go to the manager's addAsset, and its boolean is returned
            // unchanged.
            return Daemon_DatabaseManager.addAsset(sessionID, assetNumber, columnDataVector);
        } //end try

        catch (Exception e) //Something went wrong
        {
            // The exception is passed to Daemon_ErrorHandling.recordError before false is
            // returned, so the cause is kept even though the caller sees only false.
            Daemon_ErrorHandling.recordError(e);
            return false;
        } //end catch

    } //end addAsset() method //////////////////////////////////////////////////////////////////////



    /** Adds a new database entry to a table for an asset
     @param sessionID Session ID making the call
     @param assetNumber Asset number to query table with
     @param tableName Table to add data to
    @param columnNames Column names to insert data into
     @param columnData New data to place in the row
     @return True if the data insert was successful, false if not
     */

    public static boolean addAssetData(String sessionID, String assetNumber, String tableName, String[] columnNames, String[] columnData)
    {
        try
        {
            if (columnNames == null || columnData == null || tableName == null)
                return false;

            // The table name is required here as well as the lists, since this overload writes to
            // a caller-named table rather than to the asset table.
            if (columnNames.length == 0 || columnData.length == 0 || tableName.length() == 0)
                return false;

            // As in the Vector overloads, only columnNames sets the loop length. A shorter
            // columnData makes columnData[i] throw an ArrayIndexOutOfBoundsException, which the
            // catch turns into false.
            int numColumns = columnNames.length;

            Vector columnDataVector = new Vector();	//Create master vector for column headers and data

            for (int i = 0; i < numColumns; i++)	//For each column
            {
                // No cast is needed with String arrays, so a ClassCastException cannot arise in
                // this overload.
                Class_SimpleParameter column = new Class_SimpleParameter(columnNames[i], columnData[i]);
                columnDataVector.add(column);					//Add column
            } //end for each column

            // Both addAssetData overloads end in this same manager call with a Vector of
            // name/value pairs. This one builds the Vector itself instead of delegating to the
            // Vector overload as addAsset does.
            return Daemon_DatabaseManager.addAssetData(sessionID, assetNumber, tableName, columnDataVector);
        } //end try

        catch (Exception e) //Something went wrong
        {
            Daemon_ErrorHandling.recordError(e);
            return false;
        } //end catch

    } //end addAssetData() method //////////////////////////////////////////////////////////////////////



    /** Adds a new database entry to a table for an asset
     @param sessionID Session ID making the call
     @param assetNumber Asset number to query table with
     @param tableName Table to add data to
    @param columnNames Column names to insert data into
     @param columnData New data to place in the row
     @return True if the data insert was successful, false if not
     */
    
    public static boolean addAssetData(String sessionID, String assetNumber, String tableName, Vector columnNames, Vector columnData)
    {

        try
        {
            if (columnNames == null || columnData == null || tableName == null)
                return false;

            if (columnNames.size() == 0 || columnData.size() == 0 || tableName.length() == 0)
                return false;

            int numColumns = columnNames.size();

            Vector columnDataVector = new Vector();	//Create master vector for column headers and data

            for (int i = 0; i < numColumns; i++)	//For each column
            {
                // A non-String element in either vector fails this cast, and the exception is
                // recorded and turned into false below.
                Class_SimpleParameter column = new Class_SimpleParameter((String)columnNames.get(i), (String)columnData.get(i));
                columnDataVector.add(column);					//Add column
            } //end for each column

            // The result goes through unchanged, so true or false reflects only what the manager
            // reports for the insert.
            return Daemon_DatabaseManager.addAssetData(sessionID, assetNumber, tableName, columnDataVector);
        } //end try

        catch (Exception e) //Something went wrong
        {
            Daemon_ErrorHandling.recordError(e);
            return false;
        } //end catch

    } //end addAssetData() method //////////////////////////////////////////////////////////////////////


    
    /** Returns the column name of a table that stores the row last modified timestamp
     @param sessionID Session ID making the call
     @param structureID Structure ID to identify table and column
     @param tableName Table to look in for particular structure's index
     @return Name of the column with row last modified timestamps
     */
    public static String getRowModTimestampColumnByStructureIDByTableName(String sessionID, int structureID, String tableName)
    {
        // Only structureID and tableName are passed on; no datasource ID is looked up for this
        // query.
        return Daemon_DatabaseManager.getRowModTimestampColumnByStructureIDByTableName(structureID, tableName);
    } //end getRowModTimestampColumnByStructureIDByTableName() method ////////////////////////////////////////////////////////



    /** Returns the column name of a table that stores the row add timestamp
     @param sessionID Session ID making the call
     @param structureID ID of the structure to look up row add timestamp column
     @param tableName Name of table to get timestamp from
     @return Name of the column with row add timestamps
     */
    public static String getRowAddTimestampColumnByStructureIDByTableName(String sessionID, int structureID, String tableName)
    {
        // Like the modification-timestamp lookup above, this depends only on structureID and
        // tableName.
        return Daemon_DatabaseManager.getRowAddTimestampColumnByStructureIDByTableName(structureID, tableName);
    } //end getRowAddTimestampColumnByStructureIDByTableName() method //////////////////////////////////////////////////////



    /** Returns database rows with indexes created after a certain timestamp
     @param sessionID Session ID making the call
     @param tableName Name of the table to query
     @param timestamp First timestamp for valid index
     @return List of the indexes after the timestamp time
     */
    public static String[] getIndexesByTableNameAfterCreationTimestamp(String sessionID, String tableName, String timestamp)
    {
        // The true flag selects indexes after the timestamp. The Before variant passes false with
        // the same other arguments. Whether a row stamped exactly at the timestamp is included is
        // decided by the manager.
        String[] returnArray = Daemon_DatabaseManager.getIndexesByTableNameByCreationTimestamp(sessionID, tableName, timestamp, true);
        
        if (returnArray != null)                                    //If there's no error
            return returnArray;
        else                                                        //there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }                                                                                                         
    } //end getIndexesByTableNameAfterCreationTimestamp() method ///////////////////////////////////////////////////////////




    
    /** Returns database rows with indexes created before a certain timestamp
     @param sessionID Session ID making the call
     @param tableName Name of the table to query
     @param timestamp Timestamp to compare indexes against
     @return List of the indexes before the timestamp time
     */
    public static String[] getIndexesByTableNameBeforeCreationTimestamp(String sessionID, String tableName, String timestamp)
    {
        // false selects the before side of the same creation-timestamp query.
        String[] returnArray = Daemon_DatabaseManager.getIndexesByTableNameByCreationTimestamp(sessionID, tableName, timestamp, false);
        
        if (returnArray != null)                                    //If there's no error
            return returnArray;
        else                                                        //there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }                                                                                                         
    } //end getIndexesByTableNameBeforeCreationTimestamp() method ///////////////////////////////////////////////////////////



    /** Returns database rows with indexes modified after a certain timestamp
     @param sessionID Session ID making the call
     @param tableName Name of the table to query
     @param timestamp First timestamp for valid index
     @return List of the indexes after the timestamp time
     */
    public static String[] getIndexesByTableNameAfterModificationTimestamp(String sessionID, String tableName, String timestamp)
    {
        // The flag convention is the same as for creation timestamps: true means after.
        String[] returnArray = Daemon_DatabaseManager.getIndexesByTableNameByModificationTimestamp(sessionID, tableName, timestamp, true);
        
        if (returnArray != null)                                    //If there's no error
            return returnArray;
        else                                                        //there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }                                                                                                         
    } //end getIndexesByTableNameAfterModificationTimestamp() method ////////////////////////////////////////////////////////




    
    /** Returns database rows with indexes modified before a certain timestamp
     @param sessionID Session ID making the call
     @param tableName Name of the table to query
     @param timestamp Timestamp to compare indexes against
     @return List of the indexes before the timestamp time
     */
    public static String[] getIndexesByTableNameBeforeModificationTimestamp(String sessionID, String tableName, String timestamp)
    {
        // false selects rows modified before the timestamp.
        String[] returnArray = Daemon_DatabaseManager.getIndexesByTableNameByModificationTimestamp(sessionID, tableName, timestamp, false);
        
        if (returnArray != null)                                    //If there's no error
            return returnArray;
        else                                                        //there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }
    } //end getIndexesByTableNameBeforeModificationTimestamp() method ////////////////////////////////////////////////////////  
           
	
	

	
	//Older API calls
	//////////////////////////////////////////////////////////////////////////////////////////////////////////////////////



	/** Returns the asset number associated with a particular auxiliary table index
	@param sessionID Session ID making the call
	@param auxTableName Name of the auxiliary table to search indexes for
	@param indexValue Value to search for in the table
	@return Asset number associated with the table index
	*/
	public static String getAssetByAuxTableIndexValue(String sessionID, String auxTableName, String indexValue)
		{ return Daemon_DatabaseManager.getAssetByAuxTableIndexValue(sessionID, auxTableName, indexValue); }


	/** Returns the data of a particular column in a database table for an asset
	@param sessionID Session ID making the call
	@param assetNumber Asset number to query table with
	@param tableName Name of table to query
	@param columnName Column to retrieve data from
	@return Column data retrieved from the database table
	*/

	public static String getDataByAssetByTableByColumn(String sessionID, String assetNumber, String tableName, String columnName)
	{
		// Same call as getDataByColumnByTableByAsset, with this method's parameters in a different
		// order. Both pass "" for the index.
		return Daemon_DatabaseManager.getAssetData(sessionID, assetNumber, tableName, columnName, "");
	}




	/** Returns a list of all the database table row indexes for a specific asset
	@param sessionID Session ID making the call
	@param assetNumber Asset number specified for row index
	@param tableName Name of table to query for row numbers
	@return List of the row indexes (String[])
	*/

	public static String[] getTableIndexesByAssetByTable(String sessionID, String assetNumber, String tableName)
	{
        int datasourceID = Daemon_DatabaseManager.getMasterDatasourceID(); //Get the master datasource ID
		// The manager still receives the table before the asset, so this returns exactly what
		// getTableIndexesByTableByAsset returns for the same inputs.
		String[] returnArray = Daemon_DatabaseManager.getTableIndexesByTableByAsset(sessionID, datasourceID, tableName, assetNumber);
        
        if (returnArray != null)                                    //If there's no error
            return returnArray;
        else	//there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }                                                                                                         
	}



	/** Returns the data of a particular column in a database table at the index specified
	@param sessionID Session ID making the call
	@param assetNumber Asset number to query table with
	@param tableName Name of table to query
	@param columnName Column to retrieve data from
	@param indexValue Index on row to retrieve data from
	@return Column data retrieved from the database table
	*/

	public static String getDataByAssetByTableByColumnByIndex(String sessionID, String assetNumber, String tableName, String columnName, String indexValue)
	{
		// This matches getDataByColumnByTableByAssetByIndex argument for argument.
		return Daemon_DatabaseManager.getAssetData(sessionID, assetNumber, tableName, columnName, indexValue);
	}



	/** Returns the data of a single cell from a database table
	@param sessionID Session ID making the call
	@param tableName Name of table to query
	@param column Name of the column to retrieve data from
	@param indexValue Row to retrieve data from
	@return Specified data from the database
	*/

	public static String getSingleColumnDataByTableByColumnByIndex(String sessionID, String tableName, String column, String indexValue)
	{
		// No asset number or datasource ID is involved: the cell is located by table, column and
		// row index alone.
		return Daemon_DatabaseManager.getSingleColumnDataByTableByColumnByIndex(sessionID, tableName, column, indexValue);
	}



	/** Changes the data of a particular column in a database table
	@param sessionID Session ID making the call
	@param assetNumber Asset number to query table with
	@param tableName Name of table to query
	@param columnName Column to change data in
	@param newData New data to place in the cell
	@return True if the data change was successful, false if not
	*/

	public static boolean setDataByAssetByTableByColumn(String sessionID, String assetNumber, String tableName, String columnName, String newData)
	{
		// null is passed as the index, the same as setDataByColumnByTableByAsset, so the two names
		// behave alike.
		return Daemon_DatabaseManager.setAssetData(sessionID, assetNumber, tableName, columnName, null, newData);
	}



	/** Changes the data of a particular column in a database table at the index specified
	@param sessionID Session ID making the call
	@param assetNumber Asset number to query table with
	@param tableName Name of table to query
	@param columnName Column to change data in
	@param indexValue Index on row to change data in
	@param newData New data to place in the cell
	@return True if the data change was successful, false if not
	*/

	public static boolean setDataByAssetByTableByColumnByIndex(String sessionID, String assetNumber, String tableName, String columnName, String indexValue, String newData)
	{
		// This matches setDataByColumnByTableByAssetByIndex argument for argument.
		return Daemon_DatabaseManager.setAssetData(sessionID, assetNumber, tableName, columnName, indexValue, newData);
	}



	/** Returns multiple columns of data from a single row in a database table
        (returns a one-element empty array if there's an error)  The columns should be
        added in the order they are to be returned.
	@param sessionID Session ID making the call
	@param tableName Name of table to query
	@param columns List of the columns
	@param indexValue Index on row to retrieve data from
	@return String[] specified data from the database
	*/
    
	public static String[] getMultipleColumnDataByTableByColumnByIndex(String sessionID, String tableName, String[] columns, String indexValue)
	{
		// The String[] is forwarded without the null or empty checks that the Vector overload
		// performs, so such inputs are handled only by the manager.
		String[] returnArray = Daemon_DatabaseManager.getMultipleColumnDataByTableByColumnByIndex(sessionID, tableName, columns, indexValue);
        
        if (returnArray != null)                                    //If there's no error
            return returnArray;
        else	//there was an error, so return an empty array
        {
            returnArray = new String[1];
            return returnArray;
        }                                                                                                         
	}

    
    
	/** Returns multiple columns of data from a single row in a database table
        (returns a one-element empty array if there's an error)  The columns should be
        added in the order they are to be returned.
	@param sessionID Session ID making the call
	@param tableName Name of table to query
	@param columns Vector of the columns
	@param indexValue Index on row to retrieve data from (<b>Must be non-empty</b>)
	@return String[] specified data from the database
	*/
    
    public static String[] getMultipleColumnDataByTableByColumnByIndex (String sessionID, String tableName, Vector columns, String indexValue)
    {														
		if (sessionID == null || tableName == null || columns == null || indexValue == null)
        {
			// Invalid input returns the same one-null-entry array as a manager error, so callers
			// cannot tell the two apart.
			return new String[1];
        }

		// An empty indexValue is refused, which enforces the non-empty index required by the
		// contract above.
		if (sessionID.length() == 0 || tableName.length() == 0 || columns.size() == 0 || indexValue.length() == 0)
        {
			return new String[1];
        }

		String[] columnArray = new String[1];  //Create the blank array			
		// toArray fills the supplied length-1 array when there is exactly one column. For more
		// columns it allocates a new String[] of the right size, for example String[3] for three
		// columns. The order of the Vector is kept, so results line up with the requested columns.
		columnArray = (String[]) columns.toArray(columnArray);					//Now convert the vector of columns into an array

		// The column array reaches the manager in the same order as the Vector, which is why the
		// contract asks for columns in return order.
		String[] returnArray = Daemon_DatabaseManager.getMultipleColumnDataByTableByColumnByIndex(sessionID, tableName, columnArray, indexValue);
        
		if (returnArray != null)                                    //If there's no error
			return returnArray;
		else                                                        //there was an error, so return an empty array
		{
			returnArray = new String[1];
			return returnArray;
		}                                                                                                         
	} //end getMultipleColumnDataByTableByColumnByIndex() method //////////////////////////////////////



    /** Tests a SQL query to see if it executes as a stand-alone on the database
	@param sessionID Session ID making the call
    @param datasourceID Location to send SQL query to
	@param sqlQuery Query to be sent to the database
    @return Result code of the test, or -1 if the session has no credentials or an error occurred
    */
	public static int testPassThroughSQLQueryBySessionID(String sessionID, int datasourceID, String sqlQuery)
    {
        try
        {
           // Credentials come from the session manager, so the test runs with the session user's
           // own database login.
           String username = Daemon_SessionManager.getSessionUsername(sessionID);
           String password = Daemon_SessionManager.getSessionPassword(sessionID);
           
           // If either credential is missing, the method returns -1 without contacting the
           // database. Exceptions also map to -1, so a caller cannot tell these cases apart.
           if (username == null || password == null)
               return -1;
           
           // The manager takes the query first, then username, password and datasource, which
           // differs from this method's parameter order.
           return Daemon_DatabaseManager.testPassThroughSQLQuery(sqlQuery, username, password, datasourceID);
        }
        catch (Exception e)
        {
            return -1;
        }
    } //end testPassThroughSQLQueryBySessionID() //////////////////////////////////////////////////////
    
    
    
    /** Tests a SQL query to see if it executes as a stand-alone on the database
	@param username Username to execute query with
	@param password Password to execute query with
    @param datasourceID Location to send SQL query to
	@param sqlQuery Query to be sent to the database
    @return Result code of the test, or -1 if credentials are missing or an error occurred
    */
	public static int testPassThroughSQLQueryByUsername(String username, String password, int datasourceID, String sqlQuery)
    {
        try
        {                                                                                       
           // The caller-supplied credentials get the same null test as the session-based variant;
           // empty strings pass through to the manager.
           if (username == null || password == null)
               return -1;
           
           // The manager's result code is returned unchanged, so any code other than -1 comes from
           // the database test itself.
           return Daemon_DatabaseManager.testPassThroughSQLQuery(sqlQuery, username, password, datasourceID);
        }
        catch (Exception e)
        {
            return -1;
        }
    } //end testPassThroughSQLQueryByUsername() //////////////////////////////////////////////////////



} //end class API_ExternalCallsDatabase
//***************************************************************************************************************
