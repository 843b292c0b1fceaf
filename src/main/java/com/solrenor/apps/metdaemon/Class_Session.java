/*
 * Keeps per-client session state: the authenticated user, request header strings, the chosen
 * environment, the language, and a list of named recordsets. The constructor sets timestamps, a
 * random z-order and a 50-character home string. The other methods search the recordsets list by
 * name, or by parent and table, always ignoring case. Lookups return the first match, while the
 * clear methods act on every match. Every method catches any exception, records it through
 * Daemon_ErrorHandling and returns null or nothing.
 */
package com.solrenor.apps.metdaemon;

import java.util.Date;
import java.util.Random;
import java.util.Vector;

class Class_Session
{
	// -1, no user, until the session is authenticated (user IDs start at 0)
	int
        userID                                  = -1;

	String
        userName,
        passWord,
        sessionID,
        acceptLanguageString,
        hostString,
        userAgentString,
        acceptString,
        acceptEncodingString,
        acceptCharsetString,
        sessionHome;
	
	int
        languageID;
        
	public int
        structureID                             = 0;
        
	/**
	 * The constructor does not set environment, so getEnvironmentLocation returns null until it is
	 * assigned.
	 */
	Class_Environment
		environment;

	Date
		sessionCreated;

	/**
	 * lastUse starts equal to the creation time, and nothing in this class updates it.
	 */
	public Date
		lastUse;

	int 
        zOrder                                  = 0;

	Vector
        recordsets;
		
   /**
    * dataConnections starts with capacity 2 and grows one slot at a time; recordsets is built the
    * same way in the constructor.
    */
   Vector 
        dataConnections                         = new Vector(2,1);
        
	String
        lastAuthenticateError                       = "",
        lastGeneralError                            = "";


        public Class_Session(String sessionID)
        {
            Random generator;
            try
            {
                // recordsets is created first, so a later failure inside this try still leaves an
                // empty list for the lookup methods.
                this.recordsets         =
                        new Vector(2,1);
                generator =
                        new Random();
                this.sessionID  =
                        sessionID;
                this.sessionCreated =
                        new Date();
                this.lastUse =
                        new Date();
                // nextInt() % 254 lies between -253 and 253, so the absolute value plus 1 is
                // always from 1 to 254. For example, -509 gives -1, then 1, then 2.
                this.zOrder =
                        Math.abs(generator.nextInt() % 254)+1;
                this.sessionHome        =
                        Daemon_Common.getRandomString(50);
                this.languageID =
                        1;
            }//try
            catch (Exception                           err)
            {
                Daemon_ErrorHandling.recordError(err);
            }//catch

           

        }//Class_Session
        
        public String getEnvironmentLocation()
        {
            /*
            Code to return the current environment location for use.
            */
            try
            {
                // A null environment throws here; the catch records it and the method falls
                // through to return null, the same result as an environment with no location.
                return this.environment.location;
            }//try
            catch (Exception                           err)
            {
                Daemon_ErrorHandling.recordError(err);
            }//catch
            
            return null;
            
        }//getEnvironmentLocation()

	Class_Recordset getRecordsetByName(String rsName)
	{
		// Returns a recordset with the recordsetname
		try
		{
                    int                         numRecordsets;
                    Class_Recordset             rs;
                    // The first match wins, so with "Main" and "MAIN" both present only the
                    // earlier one is ever returned.
                    numRecordsets	= this.recordsets.size();
                    for(int i=0;i<numRecordsets;i++)
                    {
                        rs	        = (Class_Recordset) this.recordsets.get(i);
                        if(rs.recordsetName.equalsIgnoreCase(rsName))
                            return rs;
                    }//endfor
		}//try
		catch (Exception                           err)
		{
			Daemon_ErrorHandling.recordError(err);
		}//catch
		// Reached when no recordset matches or when the search throws.
		return null;
	}//GetRecordsetByName()

        void clearRecordsetByName(String                          rsName)
	{
		// Clears a recordset referenced by the given name
		try
		{
                    int                         numRecordsets;
                    Class_Recordset             rs;
                    
                    numRecordsets	= this.recordsets.size();
                    
                    for(int i=0;i<numRecordsets;i++)
                    {
                        rs	        = (Class_Recordset) this.recordsets.get(i);
                        // Every matching recordset is cleared, not just the first. The recordset
                        // stays in the list and its dataCurrent flag is left unchanged.
                        if(rs.recordsetName.equalsIgnoreCase(rsName))
                        {
                            rs.queryFields.clear();
                            rs.requestFields.clear();
                        }//endif
                    }//endfor
		}//try
		catch (Exception                           err)
		{
			Daemon_ErrorHandling.recordError(err);
		}//catch
	}//clearRecordsetByName()
        
        

        void clearDataCurrent(String                          parentRS)
	{
		// Marks all recordsets of the given parent recordset as not current
		try
		{
                    int                         numRecordsets;
                    Class_Recordset             rs;
                    
                    numRecordsets	= this.recordsets.size();
                    for(int i=0;i<numRecordsets;i++)
                    {
                        rs	        = (Class_Recordset) this.recordsets.get(i);
                        // Acts on every recordset whose parent name matches; the recordsets and
                        // their field lists are kept.
                        if(rs.parentRecordset.equalsIgnoreCase(parentRS))
                            rs.dataCurrent = false;
                    }//endfor
		}//try
		catch (Exception                           err)
		{
			Daemon_ErrorHandling.recordError(err);
		}//catch
	}//clearDataCurrent()

	Class_Recordset getRecordsetByParentByTable(String                          parentRS,String                          tableName)
	{
		// Returns a recordset with the given parent recordset and table name
		try
		{
                    int                         numRecordsets;
                    Class_Recordset             rs;

                    numRecordsets	= this.recordsets.size();
                    for(int i=0;i<numRecordsets;i++)
                    {
                        rs	        = (Class_Recordset) this.recordsets.get(i);
                        // Both the parent name and the table name must match, and the first
                        // recordset that fits is returned, otherwise null.
                        if(rs.parentRecordset.equalsIgnoreCase(parentRS) && rs.tableName.equalsIgnoreCase(tableName))
                            return rs;
                    }//endfor
		}//try
		catch (Exception                           err)
		{
			Daemon_ErrorHandling.recordError(err);
		}//catch
		return null;
	}//getRecordsetByParentByTable()
        
        
	Class_Recordset createRecordset(String                          recordsetName)
	{
		// Creates and returns a recordset, given a recordset name
		try
		{
			// The new recordset is appended and then found again by name. If one with the same
			// name already exists, ignoring case, the earlier one is returned even though the new
			// one is still added to the list.
			recordsets.add(new Class_Recordset(recordsetName,sessionID));
			return this.getRecordsetByName(recordsetName);
		}//try
		catch (Exception                           err)
		{
			Daemon_ErrorHandling.recordError(err);
		}//catch
		return null;
	}//createRecordset()
}
