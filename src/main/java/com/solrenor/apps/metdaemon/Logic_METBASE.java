/*
 * Serves the list of forms for a session without reading the session; a null return signals an
 * internal failure that callers must handle.
 */
package com.solrenor.apps.metdaemon;

import java.util.Vector;

/**
 * This is the METBASE business application logic.
 * It has the responsibility of serving forms to a session.
 * 
 */
public class Logic_METBASE
{

	// currently returns an empty list of forms
	protected static Vector getForms(Class_Session session)
	{
		try
		{			
			Vector sessionForms = new Vector();
				
			return sessionForms;
		}
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
			return null;
		}
	}
	
}
