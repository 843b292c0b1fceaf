/*
 * Wraps a Runnable as a job with an ID, task ID, name and requested start date. run() marks it
 * running, executes the wrapped job on the calling thread, marks it completed and reports the
 * start, end and errors to Daemon_JobManager.endJob. restart() then moves the requested start
 * forward by the manager's restart interval and clears both flags so the same object can run
 * again. It returns false while the job has not completed.
 */
package com.solrenor.apps.metdaemon;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

public class Class_SubmittedJob implements Runnable
{
	public int		jobID;
	public String		jobName;
        public Date                     jobSubmitted;
	public boolean                  jobRunning                              = false;
	public boolean                  jobCompleted                            = false;
	public Date                     jobStartDate;
	public Date                     jobCompletedDate;
	public Date                     jobStartedDate;
	public int                      taskID;
        /**
         * errors is kept across runs of the same object, and run() stores its size first so the
         * count from earlier runs is held in numPreviousErrors.
         */
        public Vector			errors                                  = new Vector();
	public int                      numPreviousErrors                       = 0;
	public int	                failedExecutionRetries                  = 0;


	private Runnable                job;

	public Class_SubmittedJob(int     jobID,
			int     taskID,
			String    jobName,
			Date    jobStartDate,
			Runnable          runnableJob)
	{

		this.taskID             = taskID;
		this.jobID              = jobID;
		this.job                = runnableJob;
		this.jobStartDate       = jobStartDate;
		this.jobName            = jobName;

	}//Class_SubmittedJob()

	public void run()
	{
		// Marks job started and adds to finished queue

            this.jobRunning         = true;
            // jobStartedDate is the actual start, while jobStartDate is the requested start that
            // restart() overwrites.
            this.jobStartedDate     = new Date();
            this.numPreviousErrors  = this.errors.size();
            // If the wrapped job throws, jobCompleted stays false and endJob is not called, so
            // restart() will return false for it.
            job.run();
            this.jobCompleted       = true;

            // Job execution complete
            Daemon_JobManager.endJob(jobID,taskID,jobName,this.jobStartedDate,new Date(),errors);

	}//endRun()

	public boolean restart()
	{
		// Returns true if this job restarts, false if it does not

                GregorianCalendar       triggerCalendar;
                Date                    nowPlusTrigger;

            	// Only a completed job is rescheduled; a job not yet run or still running returns
            	// false and keeps its dates.
            	if(this.jobCompleted != true)
                {
		    return false;
                }//endif

		triggerCalendar     = new GregorianCalendar();

		// The new start is measured from this call, not from the previous start.
		triggerCalendar.add(Calendar.MINUTE,Daemon_JobManager.JOB_SCHEDULER_JOB_RESTART_MINUTES);
		nowPlusTrigger      = triggerCalendar.getTime();
		this.jobStartDate   = nowPlusTrigger;
                this.jobRunning     = false;
                this.jobCompleted   = false;
		// Job correctly scheduled
		return true;
	}//restart()


	/**
	 * run() never clears jobRunning, so this stays true after completion until restart() is
	 * called.
	 */
	public boolean isJobRunning()
	{
		// Returns boolean value as to whether job is currently running or not

		return this.jobRunning;

	}//isJobRunning()
}//Class
