package com.solrenor.apps.metdaemon;

import java.util.Date;
import java.util.Vector;

/**
 * The passed jobErrors vector replaces the empty one created first, so this entry shares the
 * caller's vector.
 */
public class Class_JobLogEntry {
	public int				jobID;
	public String				jobName;
	public Date			requestedStartDate;
	public Date			actualStartDate;
	public Date			jobCompletionDate;

	public Date			logDate;
	public long				executionWallTime;
	public boolean                          isError             	= false;
	public String                                   errorMessage        	= null;
	public boolean                          jobCompleted        	= false;
	public String                                   endMessage          	= null;
	public int                                              errorMessagePhraseID;
	public int                              errorNumber;
	public Vector                                   jobErrors;

	public int				taskID;

	// Constructor for a Job Log Entry
	public Class_JobLogEntry(int jobID,int taskID,String jobName,Date requestedStartDate,Date actualStartDate,Date jobCompletionDate,Vector jobErrors)
	{
		// Constructor for a Job Log Entry
		this.jobErrors          = new Vector();


		// Set the job ID for this log entry
		this.jobID              = jobID;

		// Set the job name for this log entry
		this.jobName            = jobName;

		// Set the actual start time for this log entry
		this.actualStartDate    = actualStartDate;

		// Set the completed time for this log entry
		this.jobCompletionDate  = jobCompletionDate;

		// Set the requested start time for this log entry
		this.requestedStartDate = requestedStartDate;

		// Load job errors
		this.jobErrors          = jobErrors;

		// Set the task ID for this log entry
		this.taskID             = taskID;

		// If either date is null the subtraction throws and the error is recorded;
		// executionWallTime then stays zero, but logDate is already set.
		try
		{
			this.logDate            = new Date();
			// Wall time in milliseconds: a start at 1000 and a completion at 6000 give 5000.
			this.executionWallTime  = jobCompletionDate.getTime()-actualStartDate.getTime();
		}//try
		catch (Exception e)
		{
			Daemon_ErrorHandling.recordError(e);
		}//catch
	}//Class_JobLogEntry()
}
