package com.solrenor.apps.metdaemon;

import com.solrenor.lib.date.DateUtil;
import com.solrenor.lib.string.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Vector;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

//JOB MANAGEMENT
public class Daemon_JobManager implements Runnable {
  //CONSTANTS CONSTANTS CONSTANTS CONSTANTS CONSTANTS CONSTANTS CONSTANTS CONSTANTS//
  public static String moduleName = "JOBSCHD";
  //END CONSTANTS//
  //VARIABLES VARIABLES VARIABLES VARIABLES//

  //JOB and TASK VECTORS
  private static Vector executionQueue = new Vector(); // FIFO list of submitted (running or to be run) jobs
  private static Vector taskQueue      = new Vector(); // tasks loaded from TASKS.XML at startup plus tasks added at runtime
  /**
   * The job log is newest-first and is bounded by age and by count in purgeOldEvents.
   */
  private static Vector jobLog         = new Vector(); // in memory data only
  //END JOB and TASK VECTORS

  //PARAMETERS-OPTIONS
  private static boolean JOB_SCHEDULER_ACTIVE;                   // if true, start the JobScheduler
  private static int     JOB_SCHEDULER_MAX_JOBS_EXECUTING;       // max number of simultaneous running jobs
  private static int     JOB_SCHEDULER_SLEEP;                    // milliseconds to sleep each scheduling loop
  private static int     JOB_SCHEDULER_STALE_HOURS;              // hours to keep entries in the job log
  private static int     JOB_SCHEDULER_MAX_JOB_LOG;              // maximum job log size
  private static int     JOB_SCHEDULER_TRIGGER_MINUTES;          // jobs that should run in the next N minutes will be 'prepared' by adding to processing queue
  private static int     JOB_SCHEDULER_MAX_RETRIES;              // maximum number of times to attempt a job before giving up on it
  protected static int   JOB_SCHEDULER_JOB_RESTART_MINUTES;      // how many minutes to wait before a job failure is retried
  //END PARAMETERS

  private static int nextJobID = 0;
  private static int MILLISECONDS_PER_HOUR = 3600000; // there are 3600000 milliseconds in an hour
  private static int jobsInExecution = 0; // jobs currently running
  private static String workingDirectory = ""; // tasks directory
  private static SimpleDateFormat systemDateFormat;
  // DATE FORMATTERS
  private static String startDateFormatString     = "dd-MM-yyyy";
  private static SimpleDateFormat startDateFormat = new SimpleDateFormat(startDateFormatString);
  private static String execDateFormatString      = "dd-MM-yyyy HH:mm:ss";
  private static SimpleDateFormat execDateFormat  = new SimpleDateFormat(execDateFormatString);
  private static String lastExecutedFormatString  = "EEE MMM d hh:mm:ss a z yyyy";
  /**
   * SimpleDateFormat holds mutable state, so these shared instances must not be used by two
   * threads at the same moment.
   */
  private static SimpleDateFormat lastExecutedFormat = new SimpleDateFormat(lastExecutedFormatString);

  private static SimpleDateFormat jobErrorDateFormat = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");
  // END DATE FORMATTERS
  private static DecimalFormat    jobNumberFormat = new DecimalFormat("00000000"); // 8-digits with leading zeros (ie) 00000001, 00000002 .. 00000010 .. 00000100 .. 00001000 .. 00010000, etc
  private static int nextTaskID = 0;

  //FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS//

  protected static boolean startup(String workDirectory, SimpleDateFormat dateFormat) {
    try {
      workingDirectory = workDirectory;
      systemDateFormat = dateFormat;
      // is the JOB SCHEDULER active?
      JOB_SCHEDULER_ACTIVE = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_active", "true"));
      // When the scheduler is disabled, nothing else is read or started, and the task queue stays
      // empty.
      if (! JOB_SCHEDULER_ACTIVE) {
        return false; // don't start the JobScheduler
      }
      Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 97), 97, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
      // Each value passes its default and its lower and upper bounds to parseIntWithRange. For
      // example, the sleep uses 10000 with bounds 5000 and 25000.
      JOB_SCHEDULER_SLEEP                   = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_sleep", "10000"), 5000, 25000);
      JOB_SCHEDULER_MAX_JOBS_EXECUTING      = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_max_jobs_executing", "10"), 2, 250);
      JOB_SCHEDULER_TRIGGER_MINUTES         = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_trigger_minutes", "30"), 1, 1440);
      JOB_SCHEDULER_MAX_RETRIES             = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_max_retries", "10"), 1, 100);
      JOB_SCHEDULER_JOB_RESTART_MINUTES = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_job_restart_delay", "30"), 1, 1440);
      // start the job scheduler thread
      Thread jobSchedulerThread = new Thread(new Daemon_JobManager());
      // As a daemon thread, the scheduler does not keep the JVM alive on shutdown.
      jobSchedulerThread.setDaemon(true);
      jobSchedulerThread.start();
      // load the tasks from the XML file
      loadTasks();
      Daemon_SystemLogger.logMessage(Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, 98), 98, 0, "", Daemon_SystemManager.defaultDaemonLanguageID, "", moduleName, true);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return false;
    }
    return true;
  }

  public void run() {
    try {
      while (true) {
        // The running count is rebuilt from scratch on every pass, counting both jobs already
        // running and jobs launched in this pass.
        jobsInExecution = 0;
        // first, count the running jobs and launch any queued jobs whose start date has passed
        try {
          // A snapshot of the queue, so jobs added during this pass are first seen on the next pass,
          // and a job that ends on its own thread and leaves the queue does not cut the pass short.
          Object[] jobs = executionQueue.toArray();
          int executionQueueSize = jobs.length;
          if (executionQueueSize > 0) {
            // all the running jobs are counted before any is launched, wherever they stand in the queue
            for (int i = 0; i < executionQueueSize; i++) {
              Class_SubmittedJob submittedJob = (Class_SubmittedJob)jobs[i];
              if (submittedJob.isJobRunning() && ! submittedJob.jobCompleted) {
                jobsInExecution++;
              }
            }
            for (int i = 0; i < executionQueueSize; i++) {
              Class_SubmittedJob submittedJob = (Class_SubmittedJob)jobs[i];
              // The start date must be strictly before now. A job due at the current instant is
              // launched on the next pass. A job whose start date is null throws here, and the
              // catch below ends this pass.
              if (jobsInExecution < JOB_SCHEDULER_MAX_JOBS_EXECUTING && // no more than the maximum run at once
                  ! submittedJob.isJobRunning() && // job not running at this moment ^^^
                  ! submittedJob.jobCompleted && // job has not completed its execution ^^^
                  submittedJob.jobStartDate.before(new Date())) { // the execution date of the job has passed, so launch the job
                Thread runJob = new Thread(submittedJob);
                runJob.setDaemon(true); // daemon status to allow immediate termination without waiting for the jobs to exit
                runJob.start();
                jobsInExecution++;
              }
            }
          }
        } catch (Exception e) {
          Daemon_ErrorHandling.recordError(e);
        }
        // second, what tasks are set to run, and when?
        // only add jobs to the queue if each tasks time of execution is less than now + scheduler trigger minutes
        try {
          // A snapshot of the tasks: a finished one-off job deletes its own task from its thread.
          Object[] tasks = taskQueue.toArray();
          int taskQueueSize = tasks.length;
          if (taskQueueSize > 0) {
            for (int i = 0; i < taskQueueSize; i++) {
              Class_Task task = (Class_Task)tasks[i];

              // inJobQueue stops a task from being submitted a second time while its job is still
              // in the execution queue.
              if (
                  task.startDate        != null // task has a start date (ie, some sort of runtime scheduling information) ^^^
                  && task.active // task is marked as active ^^^
                  && (! task.lastExecutionSuccessful || task.isRecurring) // a task will execute if it is recurring or if it has not executed successfully before ^^^
                  && ! task.inJobQueue // task is not already in the job queue ^^^
                  )
              {
                // The trigger horizon is recomputed for each task. With a trigger of 30 minutes
                // and a current time of 10:00, any task whose execution date is before 10:30 is
                // submitted now. A date of exactly 10:30 waits for a later pass.
                GregorianCalendar triggerCalendar = new GregorianCalendar();
                triggerCalendar.add(Calendar.MINUTE, JOB_SCHEDULER_TRIGGER_MINUTES); // now plus interval
                Date nowPlusTrigger = triggerCalendar.getTime();
                // the execution date must not be null and must come before the dynamically calculated nowPlusTrigger value
                if (task.startExecutionDate != null && task.startExecutionDate.compareTo(nowPlusTrigger) < 0) {
                  // add the job to the queue
                  submitTask(task);
                }
              }
            }
          }
        } catch (Exception e) {
          Daemon_ErrorHandling.recordError(e);
        }
        purgeOldEvents();  // remove old objects from the job log
        purgeOldTasks();   // remove completed non-recurring tasks

        //sleep for JOB_SCHEDULER_SLEEP milliseconds before scanning for new jobs
        Thread.sleep(JOB_SCHEDULER_SLEEP);
        Thread.yield();
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
  }

  /**
   * The service name is followed by at least 8 zero-padded digits, so "SYSTMAN" and 42 give
   * "SYSTMAN00000042". Larger IDs print all their digits. The fallback joins the two parts without
   * padding.
   */
  protected static String getFormattedJobNumber(String serviceName, int jobID) {
    try {
      return serviceName + jobNumberFormat.format(jobID);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return serviceName + jobID;
    }
  }

  protected static synchronized boolean addJobLog(int jobID, int taskID, String jobName, Date requestedStartDate, Date actualStartDate, Date jobCompletionDate, Vector jobErrors) {
    try {
      Class_JobLogEntry newJobLogEntry = new Class_JobLogEntry(jobID, taskID, jobName, requestedStartDate, actualStartDate, jobCompletionDate, jobErrors);
      return addClassJobLogEntryToJobLog(newJobLogEntry);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return false;
    }
  }

  private static synchronized boolean addClassJobLogEntryToJobLog(Class_JobLogEntry logEntry) {
    try {
      if (logEntry == null) {
        return false;
      }
      // Inserting at index 0 keeps the log newest-first. purgeOldEvents relies on this order to
      // drop the oldest entries, and getClassJobLogEntry relies on it to return a job's newest
      // entry.
      jobLog.add(0, logEntry); // insert object as first addition to vector
      return true;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return false;
    }
  }

  private static synchronized void purgeOldTasks() {
    // the task queue would permanently grow if non-recurring tasks that executed successfully were kept
    try {
      Class_Task task;
      Iterator taskList;
      taskList = taskQueue.listIterator();
      while (taskList.hasNext()) {
        task = (Class_Task)taskList.next();
        if (! task.isRecurring && task.lastExecutionSuccessful) {
          // old non-recurring task that has executed successfully - drop from queue and from the task xml
          deleteTask(task.taskID);
          // deleteTask removes the element from taskQueue directly, not through this iterator.
          // Calling next() again would therefore throw ConcurrentModificationException. At most
          // one task is purged per call, and the rest are handled on later scheduler passes.
          return; // we removed an object from the list, so we have to stop now as the list iterator is now stale
        }
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
  }

  private static synchronized void purgeOldEvents() {
    try {
      // These parameters are read again on every purge, so changes apply without a restart.
      JOB_SCHEDULER_STALE_HOURS = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_stale_hours_job_messages", "72"), 1, 720);
      JOB_SCHEDULER_MAX_JOB_LOG = Daemon_Common.parseIntWithRange(Daemon_SystemManager.getSystemParameterValue("JOB_SCHEDULER_max_job_log", "500"), 1, 2000);

      Class_JobLogEntry logEntry;
      Iterator logData;
      // message data
      int numJobEvents = 0;
      logData = jobLog.listIterator();
      while (logData.hasNext()) {
        logEntry = (Class_JobLogEntry)logData.next();
        // The log is newest-first, because addClassJobLogEntryToJobLog inserts at index 0. Once
        // the count of kept entries passes the limit, every later and therefore older entry is
        // removed, whatever its age.
        if (numJobEvents > JOB_SCHEDULER_MAX_JOB_LOG) {
          // over the limit, remove the older jobs in the job log
          logData.remove();
          continue;
        }
        // The cast to long is required. The upper bound of 720 hours is 2,592,000,000 ms, which is
        // above Integer.MAX_VALUE (2,147,483,647). The default of 72 hours is 259,200,000 ms.
        if ((logEntry.logDate.getTime() + ((long) JOB_SCHEDULER_STALE_HOURS * MILLISECONDS_PER_HOUR)) < System.currentTimeMillis()) {
          // remove this stale job from the job log
          logData.remove();
          continue;
        }
        numJobEvents++; // increase the number of valid/relevant job log values
      }
      // This releases spare capacity after removals.
      jobLog.trimToSize();
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
  }

  private static boolean loadTasks() {
    try {
      if (! Daemon_FileOperations.fileExists(workingDirectory + "tasks.xml")) {
        return false;
      }
      // if tasks already loaded, and this function called, drop all tasks from queue and start from scratch with fresh xml data
      if (taskQueue.size() > 0) {
        taskQueue.clear();
      }
      Document tasksDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "tasks.xml");
      Element rootElement = tasksDocument.getDocumentElement();
      NodeList tnl = rootElement.getElementsByTagName("task");
      int nodeLength = tnl.getLength();
      for (int i = 0; i < nodeLength; i++) {
        Element taskElement = (Element)tnl.item(i);
        // Each task element has its own try, so one bad element is recorded and skipped without
        // stopping the rest. DOM getAttribute returns an empty string for a missing attribute. A
        // missing tasktype, scheduletype, hour or minute therefore makes parseInt throw, and that
        // task is not loaded.
        try {
          // Elements whose id is not numeric are skipped without recording an error.
          if (StringUtil.isNumeric(taskElement.getAttribute("id"))) {
            int numExecutionRetries = 0;
            int taskID = Integer.parseInt(taskElement.getAttribute("id"));
            int taskType = Integer.parseInt(taskElement.getAttribute("tasktype"));
            boolean taskActive = StringUtil.getTrueFalse(taskElement.getAttribute("active"));
            String taskName = taskElement.getAttribute("name");
            String taskDescription = taskElement.getAttribute("description");
            String taskNotes = taskElement.getAttribute("notes");
            int scheduleType = Integer.parseInt(taskElement.getAttribute("scheduletype"));
            int hour = Integer.parseInt(taskElement.getAttribute("hour"));
            int minute = Integer.parseInt(taskElement.getAttribute("minute"));
            String dateCode = taskElement.getAttribute("datecode");
            boolean lastExecutionSuccessful = StringUtil.getTrueFalse(taskElement.getAttribute("lastexecutionsuccessful"));
            boolean onlyWeekdays = StringUtil.getTrueFalse(taskElement.getAttribute("weekdaysonly"));
            // retries is optional. When it is absent, the task starts with 0 failed retries.
            if (taskElement.getAttribute("retries").length() > 0)
            {
                numExecutionRetries = Integer.parseInt(taskElement.getAttribute("retries"));
            }

            Date startDate = null;
            // Each start date is parsed with the pattern stored beside it in the same element. A
            // missing or unparseable value falls back to the current time.
            try {
              SimpleDateFormat localFormat = new SimpleDateFormat(taskElement.getAttribute("startdateformat"));
              startDate = localFormat.parse(taskElement.getAttribute("startdate"));
            } catch (Exception e) {
              // set to current date
              startDate = new Date();
            }
            Date lastExecuted = null;
            try {
              SimpleDateFormat localFormat = new SimpleDateFormat(taskElement.getAttribute("lastexecutedformat"));
              lastExecuted = localFormat.parse(taskElement.getAttribute("lastexecuted"));
            } catch (Exception e) {
              lastExecuted = null; // the date cannot be parsed, leave it unset
            }
            Class_Task newTask = new Class_Task(taskID, taskType, taskName, taskActive, taskDescription, taskNotes, scheduleType, dateCode, hour, minute, null, startDate);
            newTask.onlyWeekdays                 = onlyWeekdays;
            newTask.lastExecutionSuccessful      = lastExecutionSuccessful;
            newTask.failedExecutionRetries       = numExecutionRetries;
            newTask.lastExecutionDate            = lastExecuted;
            newTask.calcExecutionDate();

            // getElementsByTagName searches all descendants. This finds the parameter elements
            // inside the parameters wrapper that addClassTaskToTasksXML writes.
            NodeList pnl = taskElement.getElementsByTagName("parameter");
            int pnlLength = pnl.getLength();
            if (pnlLength > 0) {
              // only create the vector if we have at least one parameter
              newTask.parameters = new Vector();
              for (int j = 0; j < pnlLength; j++) {
                Element paramElement = (Element)pnl.item(j);
                String paramName  = paramElement.getAttribute("name");
                String paramValue = paramElement.getAttribute("value");
                Class_Parameter parameter = new Class_Parameter(paramName, paramValue);
                newTask.parameters.add(parameter);
              }
            }
            taskQueue.add(newTask);
            // This keeps new task IDs above every ID read from the file. Example: IDs 3, 7 and 5
            // leave nextTaskID at 8.
            if ((newTask.taskID + 1) > nextTaskID) {
              nextTaskID = (newTask.taskID + 1); // stop nextTaskID value from lagging behind highest taskID encountered in xml file (that is, so each new task added gets a unique taskID)
            }
          }
        } catch (Exception e) {
          Daemon_ErrorHandling.recordError(e);
        }
      }
      return true;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return false;
    }
  }

  /**
   * Each task is checked first by ID and then by name, ignoring case, and the first task in queue
   * order that matches either one is returned. A name match early in the queue therefore wins over
   * an ID match later on.
   */
  private static Class_Task getClassTask(int taskID, String taskName) {
    // pass a negative taskID to search by task name only
    try {
      String compareTaskName = "";
      if (taskName != null) {
        compareTaskName = taskName;
      }
      // A negative ID with a null or empty name cannot match anything.
      if (taskID < 0 && compareTaskName.length() == 0) {
        return null;
      }
      int numTasks = taskQueue.size();
      if (numTasks == 0) {
        return null;
      }
      for (int i = 0; i < numTasks; i++) {
        Class_Task task = (Class_Task)taskQueue.get(i);
        if (task.taskID == taskID) {
          return task;
        }
        if (task.taskName.equalsIgnoreCase(compareTaskName) && compareTaskName.length() > 0) { // can't do search if compare task name was empty ^^^
          return task;
        }
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  private static Class_SubmittedJob getClassSubmittedJob(int jobID) {
    // jobID required
    try {
      if (jobID < 0) {
        return null;
      }
      int numJobs = executionQueue.size();
      if (numJobs == 0) {
        return null;
      }
      for (int i = 0; i < numJobs; i++) {
        Class_SubmittedJob job = (Class_SubmittedJob)executionQueue.get(i);
        if (job.jobID == jobID) {
          return job;
        }
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return null;
    }
    return null;
  }

  /**
   * The log is newest-first, so the newest entry for the job is returned. A job that was restarted
   * has one entry for each attempt.
   */
  private static Class_JobLogEntry getClassJobLogEntry(int jobID) {
    // jobID required
    try {
      if (jobID < 0) {
        return null;
      }
      int numJobLogs = jobLog.size();
      if (numJobLogs == 0) {
        return null;
      }
      for (int i = 0; i < numJobLogs; i++) {
        Class_JobLogEntry jobLogEntry = (Class_JobLogEntry)jobLog.get(i);
        if (jobLogEntry.jobID == jobID) {
          return jobLogEntry;
        }
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static String getTaskNameByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      return task.taskName;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static String getTaskNotesByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      return task.notes;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static String getTaskDescriptionByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      return task.description;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static int getTaskTypeByTaskID(int taskID) {
    // -1 means error
    try {
      if (taskID < 0) {
        return -1;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return -1;
      }
      return task.taskType;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  private static Vector getTaskParametersVectorByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      return task.parameters;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  /**
   * This returns null when the task is unknown or has no parameter vector. It returns an empty
   * vector when nothing matches by name, ignoring case, and also when parameterName is null.
   */
  protected static Vector getTaskParametersByParameterName(int taskID, String parameterName) {
    // parameterName required
    try {
      if (taskID < 0) {
        return null;
      }
      Vector parameters = getTaskParametersVectorByTaskID(taskID);
      if (parameters == null) {
        return null;
      }
      int numParameters = parameters.size();
      Vector desiredParameters = new Vector();
      if (numParameters == 0) {
        return desiredParameters; // return a blank vector we can cruise over
      }
      Class_Parameter parameter;
      for (int i = 0; i < numParameters; i++) {
        parameter = (Class_Parameter)parameters.get(i);
        if (parameter.name.equalsIgnoreCase(parameterName)) {
          desiredParameters.add(parameter);
        }
      }
      return desiredParameters;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  /**
   * Each row holds name and value. Null is returned rather than an empty array when the task has
   * no parameters.
   */
  protected static String[][] getTaskParametersByTaskID(int taskID) {
    // taskID required
    try {
      if (taskID < 0) {
        return null;
      }
      Vector parameters = getTaskParametersVectorByTaskID(taskID);
      if (parameters == null) {
        return null;
      }
      int numParameters = parameters.size();
      if (numParameters == 0) {
        return null;
      }
      String[][] returnString = new String[numParameters][2];
      Class_Parameter parameter;
      for (int i = 0; i < numParameters; i++) {
        parameter = (Class_Parameter)parameters.get(i);
        returnString[i][0] = parameter.name;
        returnString[i][1] = parameter.value;
      }
      return returnString;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static int getTaskScheduleTypeByTaskID(int taskID) {
    // -1 means error
    try {
      if (taskID < 0) {
        return -1;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return -1;
      }
      return task.scheduleType;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  protected static int getTaskScheduleHourByTaskID(int taskID) {
    // -1 means error
    try {
      if (taskID < 0) {
        return -1;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return -1;
      }
      return task.scheduleHour;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  protected static boolean getTaskOnlyWeekdaysByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      return task.onlyWeekdays;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static int getTaskScheduleMinuteByTaskID(int taskID) {
    // -1 means error
    try {
      if (taskID < 0) {
        return -1;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return -1;
      }
      return task.scheduleMinute;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  protected static String getTaskScheduleCodeByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      return task.scheduleCode;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static Vector getTaskScheduleCodeAsVectorByTaskID(int taskID) {
    // note: colons only supported as delimiter, rather than being able to dynamically determine the delimiter
    try  {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      // String.split drops trailing empty fields, so "3:0:" gives two elements. A null code
      // throws, and null is returned.
      String[] splitCode = task.scheduleCode.split(":");
      return StringUtil.convertStringArrayToStringVector(splitCode);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static int getTaskScheduleCodeAsIntegerByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return -1;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return -1;
      }
      // A non-numeric code is recorded and returns -1, the same value as an unknown task.
      return Integer.parseInt(task.scheduleCode);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  protected static String getTaskStartDateByTaskID(int taskID) {
    // return formatted string of the class start date
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      if (task.startDate == null) {
        return null;
      }
      // The result is formatted as dd-MM-yyyy, so the time of day is dropped.
      return startDateFormat.format(task.startDate);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static Date getTaskExecutionDateByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      if (task.startExecutionDate == null) {
        return null;
      }
      return task.startExecutionDate;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static String getTaskLastExecutionDateByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      if (task.lastExecutionDate == null) {
        return null;
      }
      return execDateFormat.format(task.lastExecutionDate);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static boolean setTaskLastExecutionDateByTaskID(int taskID, String date) {
    try {
      if (taskID < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      // determine the Date value
      Date newLastExecDate = null;
      try {
        // The pattern is dd-MM-yyyy. Trailing text such as the time from the getter's format is
        // ignored, and the stored time becomes midnight.
        newLastExecDate = startDateFormat.parse(date);
      } catch (Exception e) {
        return false;
      }
      task.lastExecutionDate = newLastExecDate;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean getTaskActiveByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      return task.active;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * Only the first matching element is removed. A task that is not in the file still returns true,
   * and nothing is written.
   */
  private static synchronized boolean removeTaskFromTasksXML(int taskID) {
    try {
      if (taskID < 0) {
        return false;
      }
      Document tasksDocument = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "tasks.xml");
      if (tasksDocument == null) {// no tasks on disk exist
        return false;
      }
      Element rootElement     = tasksDocument.getDocumentElement();
      // get the "task" element (anything labeled "task")
      NodeList tnl            = rootElement.getElementsByTagName("task");
      boolean taskFound       = false;
      int tnlLength           = tnl.getLength();
      for (int i = 0; i < tnlLength; i++) {
        Element taskElement = (Element)tnl.item(i);
        if (StringUtil.isNumeric(taskElement.getAttribute("id"))) {
          if (Integer.parseInt(taskElement.getAttribute("id")) == taskID) {
            taskElement.getParentNode().removeChild(taskElement);
            taskFound = true;
            break;
          }
        }
      }
      if (taskFound) {
        // write updated DOM tree out to the tasks xml file
        boolean writeSuccessful = Daemon_XMLOperations.writeXMLFile(tasksDocument, workingDirectory + "tasks.xml");
        if (! writeSuccessful) {
          return false;
        }
      }
      return true;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * The task is removed from the XML first. If that fails, the queue is left untouched and false
   * is returned.
   */
  protected static synchronized boolean deleteTask(int taskID) {
    try {
      if (taskID < 0) {
        return false;
      }
      boolean updateSuccessful = removeTaskFromTasksXML(taskID);
      if (! updateSuccessful) {
        return false;
      }
      int numTasks = taskQueue.size();
      if (numTasks > 0) {
        Class_Task task;
        for (int i = 0; i < numTasks; i++) {
          task = (Class_Task)taskQueue.get(i);
          if (task.taskID == taskID) {
            taskQueue.remove(i);
            return true;
          }
        }
        return true; // task was not found in the queue, but was successfully removed from the xml to this point
      }
      return true; // no tasks in queue so the task could not be found; the xml update was successful however
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * The new element is always appended without a duplicate check. Callers that change a task
   * remove the old element first. A null start date makes the format call throw, and false is
   * returned.
   */
  private static synchronized boolean addClassTaskToTasksXML(Class_Task newTask) {
    // only tasks with a task type >= 9999 are written to the tasks xml
    try {
      if (newTask == null) {
        return false;
      }
      if (newTask.taskType < 9999) {
        return false;
      }

      Document tasksXML;
      boolean tasksXMLFileExists;
      Element tasksDocumentElement;
      // if there is no tasks file on the disk, start from scratch, else we just want to add to the DOM to persist
      // changes to the disk
      if (Daemon_FileOperations.fileExists(workingDirectory + "tasks.xml")) {
        tasksXML = Daemon_XMLOperations.getXMLDocumentFromDisk(workingDirectory + "tasks.xml");
        if (tasksXML == null) {
          return false;
        }
        tasksXMLFileExists = true;
        tasksDocumentElement = tasksXML.getDocumentElement();
      } else { // create a new XML document
        tasksXML = Daemon_XMLOperations.createNewXMLDocument();
        tasksXMLFileExists = false;
        tasksDocumentElement = tasksXML.createElement("tasks"); // creates the root node called tasks
      }
      // build the task element
      Element newTaskElement;
      newTaskElement = tasksXML.createElement("task");
      newTaskElement.setAttribute("id",                     Integer.toString(newTask.taskID));
      newTaskElement.setAttribute("tasktype",               Integer.toString(newTask.taskType));
      newTaskElement.setAttribute("active",                 Boolean.toString(newTask.active));
      newTaskElement.setAttribute("name",                   newTask.taskName);
      if (newTask.description != null) {
        newTaskElement.setAttribute("description",          newTask.description);
      }
      if (newTask.notes != null) {
        newTaskElement.setAttribute("notes",                newTask.notes);
      }
      newTaskElement.setAttribute("scheduletype",           Integer.toString(newTask.scheduleType));
      newTaskElement.setAttribute("hour",                   Integer.toString(newTask.scheduleHour));
      newTaskElement.setAttribute("minute",                 Integer.toString(newTask.scheduleMinute));
      if (newTask.scheduleCode != null) {
        newTaskElement.setAttribute("datecode",             newTask.scheduleCode);
      }
      newTaskElement.setAttribute("startdate",              startDateFormat.format(newTask.startDate));
      newTaskElement.setAttribute("startdateformat",        startDateFormatString);
      newTaskElement.setAttribute("lastexecutionsuccessful",Boolean.toString(newTask.lastExecutionSuccessful));
      newTaskElement.setAttribute("weekdaysonly",           Boolean.toString(newTask.onlyWeekdays));
      newTaskElement.setAttribute("retries",                Integer.toString(newTask.failedExecutionRetries));

      if (newTask.lastExecutionDate != null && !newTask.lastExecutionDate.equals(new Date(1))) { // don't add these elements if the task has not executed yet
        newTaskElement.setAttribute("lastexecuted",           lastExecutedFormat.format(newTask.lastExecutionDate));
        newTaskElement.setAttribute("lastexecutedformat",     lastExecutedFormatString);
      }
      int numParameters = 0;
      Class_Parameter newParameter;
      if (newTask.parameters != null) {
        numParameters = newTask.parameters.size();
        if (numParameters > 0) {
          // only add the parameters element if there is at least one parameter to add
          Element newParameters = tasksXML.createElement("parameters");
          Element taskParameter;

          for (int i = 0; i < numParameters; i++) {
            taskParameter = tasksXML.createElement("parameter");
            newParameter  = (Class_Parameter)newTask.parameters.get(i);
            taskParameter.setAttribute("name", newParameter.name);
            taskParameter.setAttribute("value", newParameter.value);
            newParameters.appendChild(taskParameter);
          }
          newTaskElement.appendChild(newParameters);
        }
      }
      // add this task node as a child to the document element (tasks)
      tasksDocumentElement.appendChild(newTaskElement);
      // A fresh document has no root yet. An existing document already holds its root element,
      // which must not be attached a second time.
      if (! tasksXMLFileExists) {
        // add the document element as the root node of the new document
        tasksXML.appendChild(tasksDocumentElement);
      }
      return Daemon_XMLOperations.writeXMLFile(tasksXML, workingDirectory + "tasks.xml");
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * This method is synchronized so concurrent callers get distinct IDs. It returns the current
   * value and then advances it, so the first ID is 0 unless loadTasks raised it.
   */
  protected static synchronized int getNextTaskID() {
    int returnValue = nextTaskID;
    nextTaskID++;
    return returnValue;
  }

  protected static synchronized int getNextJobID() {
    int returnValue = nextJobID;
    nextJobID++;
    return returnValue;
  }

  /**
   * Error IDs start at 0 each run and are not persisted.
   */
  private static int nextJobErrorID = 0;
  protected static synchronized int getNextJobErrorID() {
    int returnValue = nextJobErrorID;
    nextJobErrorID++;
    return returnValue;
  }

  protected static int addDiagnosticTask() {
    // Diagnostics tasks have a task type below 9999, so nothing is persisted on disk in the TASKS.XML file
    // and these tasks 'cease to exist' once the application terminates
    try {
      // The random suffix gives each diagnostics task a distinct name, because addTask rejects
      // duplicate names.
      String diagTaskName = "[DIAG]" + Daemon_Common.getRandomString(10);
      String diagTaskDescription = "Diagnostics Task";
      int diagTaskType = Constants.TASK_TASKTYPE_DIAGTASK;
      int diagTaskID = getNextTaskID();
      GregorianCalendar now = new GregorianCalendar();
      now.setTime(new Date());
      int startHour = now.get(Calendar.HOUR_OF_DAY);
      int startMinute = now.get(Calendar.MINUTE);
      // The diagnostics task is created inactive. The scheduler loop submits only active tasks, so
      // it is not run until it is activated.
      Class_Task diagTask = new Class_Task(diagTaskID,
                                           diagTaskType,
                                           diagTaskName,
                                           false,
                                           diagTaskDescription,
                                           "",
                                           Constants.TASK_SCHEDULETYPE_DAYMONTHLY,
                                           "",
                                           startHour,
                                           startMinute,
                                           null,
                                           now.getTime()
                                           );
      diagTask.diagnosticsTask = true;
      return addTask(diagTask);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  /**
   * A task is rejected if either its ID or its name, ignoring case, is already present. It joins
   * the queue only after any required write to tasks.xml has succeeded.
   */
  protected static synchronized int addTask(Class_Task newTask) {
    // note: only tasks with a type above 9999 persist between sessions/startups
    try {

      if (getClassTask(newTask.taskID, newTask.taskName) != null) {
        return -1; // task already exists
      }
      boolean writeSuccessful = false;

      if (newTask.taskType > 9999) {
        // add the task to the tasks xml file
        writeSuccessful = addClassTaskToTasksXML(newTask);
      } else {
        writeSuccessful = true; // internal task only this session, not to persist on disk
      }
      if (! writeSuccessful) {
        return -1;
      }
      taskQueue.add(newTask);
      return newTask.taskID;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  /**
   * An hour or minute of -1 means the current hour or minute. Every schedule type except 5 needs a
   * non-empty code. The start date uses the dd-MM-yyyy pattern, and any parse failure, including a
   * null string, means today.
   */
  protected static synchronized int addTask(String taskName, String description, String notes, int taskType,
                                            int scheduleType, String scheduleCode, String startDate, int scheduleHour, int scheduleMinute,
                                            boolean taskActive)
  {
    try {
      if (taskName == null) { return -1; }
      if (taskName.length() == 0) { return -1; }

      if (taskType < 0) { return -1; }
      if (scheduleType < 0) { return -1; }
      if (scheduleHour < -1) { return -1; }
      if (scheduleMinute < -1) { return -1; }
      // every schedule type except 5 needs a schedule code
      if (scheduleType != Constants.TASK_SCHEDULETYPE_IMMEDIATE) {
        if (scheduleCode == null) { return -1; }
        if (scheduleCode.length() == 0) { return -1; }
      }

      String compareDescription = "";
      String compareNotes       = "";

      if (description != null) { compareDescription = description; }
      if (notes != null)       { compareNotes = notes; }
      // This name check also runs inside addTask(Class_Task). Doing it here first means a
      // duplicate name is rejected before getNextTaskID consumes an ID.
      if (getClassTask(-1, taskName) != null) { return -1; } // task already exists

      if (scheduleHour == -1)
      {
        scheduleHour = DateUtil.getCurrentHour();
      }

      if (scheduleMinute == -1)
      {
        scheduleMinute = DateUtil.getCurrentMinute();
      }

      Date taskStartDate = null;
      try {
        // SimpleDateFormat is lenient by default, so out-of-range fields roll over into the next
        // month or year instead of failing.
        taskStartDate = startDateFormat.parse(startDate);
      } catch (Exception e) { taskStartDate = new Date(); } // if the date does not parse for any reason, run it today

      // The ID is drawn before addTask runs its own checks. If addTask rejects the task, that ID
      // is skipped and never reused.
      Class_Task newTask = new Class_Task(getNextTaskID(),
                                          taskType,
                                          taskName,
                                          taskActive,
                                          compareDescription,
                                          compareNotes,
                                          scheduleType,
                                          scheduleCode,
                                          scheduleHour,
                                          scheduleMinute,
                                          null,
                                          taskStartDate
                                          );
      return addTask(newTask);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  /**
   * The queue element with the same ID is replaced, which is usually the same object. For
   * persisted task types, the old XML element is removed and the new one appended, and the removal
   * result is not checked. If the append then fails, tasks.xml no longer holds the task.
   */
  private static synchronized boolean updateTaskByClassTask(Class_Task task) {
    // this will translate to two actions when updating the file/dom - it will delete the existing entry, and re-add the entry which will write over top whatever the original entry was
    // Note: no check is done here to determine if the current job is in the queue, so be careful
    try {
      if (task == null) {
        return false;
      }

      // first update the task in the queue if it is already in the queue
      int numTasks = taskQueue.size();
      if (numTasks > 0) {
        Class_Task compareTask;
        for (int i = 0; i < numTasks; i++) {
          compareTask = (Class_Task)taskQueue.get(i);
          if (compareTask.taskID == task.taskID) {
            // put this task here instead of the existing one
            taskQueue.setElementAt(task, i);
            break;
          }
        }
      }

      boolean success = false;

      if (task.taskType > 9999) {
        removeTaskFromTasksXML(task.taskID); // remove old task
        success = addClassTaskToTasksXML(task); // add new task
      } else {
        success = true; // internal task only, not to persist on disk
      }
      // The execution date is recomputed only after the store succeeded. A failed update leaves
      // the old date in place.
      if (success) {
        // if the update succeeded, recompute the execution date
        task.calcExecutionDate();
      }
      return success;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }


  protected static int getTaskIDByTaskName(String taskName) {
    try {
      if (taskName == null) {
        return -1;
      }
      if (taskName.length() == 0) {
        return -1;
      }
      Class_Task task = getClassTask(-1, taskName);
      if (task == null) {
        return -1;
      }
      return task.taskID;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  protected static int getTaskIDByJobID(int jobID) {
    try {
      if (jobID < 0) {
        return -1;
      }
      // Only jobs that have ended and are still in the job log resolve. Entries removed by
      // purgeOldEvents return -1.
      Class_JobLogEntry jobLogEntry = getClassJobLogEntry(jobID);
      if (jobLogEntry == null) {
        return -1;
      }
      return jobLogEntry.taskID;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return -1;
  }

  protected static boolean setTaskNameByTaskID(int taskID, String newData) {
    // newData may be null
    try {
      if (taskID < 0) {
        return false;
      }
      String updateString = "";
      if (newData != null) {
        updateString = newData;
      }
      // Name matching ignores case and includes the task being renamed. Renaming a task to its own
      // name with different casing is therefore rejected.
      if (getTaskIDByTaskName(newData) > -1) {
        return false; // can't update this task as there is already a task with the newData's task name
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.taskName = updateString;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean recalculateTaskExecutionDateByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.calcExecutionDate();
      if (! task.execDateCalcFailure) {
        return true;
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskDescriptionByTaskID(int taskID, String newData) {
    // newData may be null
    try {
      if (taskID < 0) {
        return false;
      }
      String updateString = "";
      if (newData != null) {
        updateString = newData;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.description = updateString;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskNotesByTaskID(int taskID, String newData) {
    // newData may be null
    try {
      if (taskID < 0) {
        return false;
      }
      String updateString = "";
      if (newData != null) {
        updateString = newData;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.notes = updateString;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskScheduleCodeByTaskID(int taskID, String newData) {
    // newData may be null
    try {
      if (taskID < 0) {
        return false;
      }
      String updateString = "";
      if (newData != null) {
        updateString = newData;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.scheduleCode = updateString;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * The elements are joined with colons, so ["1","2","3"] becomes "1:2:3" and an empty vector
   * becomes "". A non-String element throws, and false is returned.
   */
  protected static boolean setTaskScheduleCodeByTaskID(int taskID, Vector newData) {
    // joins the vector elements into a colon-delimited schedule code
    try {
      if (taskID < 0) {
        return false;
      }
      if (newData == null) {
        return false;
      }
      String updateString = "";
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      String code;
      for (int i = 0; i < newData.size(); i++) {
        code = (String)newData.get(i);
        if (i != 0) {
          updateString += ":";
        }
        updateString += code;
      }
      task.scheduleCode = updateString;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskTypeCodeByTaskID(int taskID, int newData) {
    // newData required
    try {
      if (taskID < 0) {
        return false;
      }
      if (newData < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.taskType = newData;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskScheduleTypeCodeByTaskID(int taskID, int newData) {
    try {
      if (taskID < 0) {
        return false;
      }
      if (newData < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.scheduleType = newData;
      task.isRecurring = isRecurringScheduleType(newData);
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskOnlyWeekdaysByTaskID(int taskID, boolean newData) {
    try {
      if (taskID < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.onlyWeekdays = newData;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskScheduleHourByTaskID(int taskID, int newData) {
    try {
      if (taskID < 0) {
        return false;
      }
      if (newData < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.scheduleHour = newData;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskScheduleMinuteByTaskID(int taskID, int newData) {
    try {
      if (taskID < 0) {
        return false;
      }
      if (newData < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.scheduleMinute = newData;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskActiveByTaskID(int taskID, boolean newData) {
    try {
      if (taskID < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      task.active = newData;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * Updating continues past individual failures. The result is false if any task failed, and true
   * for an empty queue.
   */
  protected static synchronized boolean setTaskActiveByTaskType(int taskType, boolean newData) {
    try {
      if (taskType < 0) {
        return false;
      }
      int numTasksInQueue = taskQueue.size();
      if (numTasksInQueue == 0) {
        return true; // return true since it didn't fail, no task items to set value for
      }
      Class_Task task;
      boolean status; // status of last update
      boolean returnValue = true; // return overall status of updates
      for (int i = 0; i < numTasksInQueue; i++) {
        task = (Class_Task)taskQueue.get(i);
        if (task.taskType == taskType) {
          task.active = newData;
          status = updateTaskByClassTask(task);
          if (! status) {
            returnValue = false;
          }
        }
      }
      return returnValue;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean setTaskStartDateByTaskID(int taskID, String newData) {
    // newData cannot be null
    try {
      if (taskID < 0) {
        return false;
      }
      if (newData == null) {
        return false;
      }
      if (newData.length() == 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      // determine the Date value from newData
      Date newStartDate = null;
      try {
        // Only the day is kept, because the dd-MM-yyyy pattern carries no time.
        newStartDate = startDateFormat.parse(newData);
      } catch (Exception e) {
        return false;
      }
      task.startDate = newStartDate;
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * A parameter counts as already present only when both its name and its value match, ignoring
   * case. A null value and an empty value count as equal. The same name with a different value
   * adds a further entry, so one name can hold several values.
   */
  protected static boolean addTaskParameterByTaskID(int taskID, String variable, String value) {
    // variable field required, value field can be null
    try {
      boolean taskModified = false;
      String newValue = "";
      if (taskID < 0) {
        return false;
      }
      if (variable == null) {
        return false;
      }
      if (variable.length() == 0) {
        return false;
      }
      if (value != null) {
        newValue = value;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      int numParameters = 0;
      Class_Parameter parameter;
      if (task.parameters != null) {
        numParameters = task.parameters.size();
      }
      if (numParameters != 0) {
        //parameters exist, search for current variable to see if it is already the desired value
        for (int i = 0; i < numParameters; i++) {
          parameter = (Class_Parameter)task.parameters.get(i);
          if (parameter.name.equalsIgnoreCase(variable)) {
            // variable exists, does the value match the desired value?
            if (parameter.value == null && newValue.length() == 0) {
              // no value exists so this is a match, no need to modify this parameter
              return true;
            } else {
              if (parameter.value != null && parameter.value.equalsIgnoreCase(newValue)) {
                return true; // field matched, do nothing
              }
            }
          }
        }
        // The stored value is the original argument, which may be null, not the empty-string
        // substitute used for matching.
        task.parameters.add(new Class_Parameter(variable, value));
        taskModified = true;
      } else {
        if (task.parameters == null) {
          task.parameters = new Vector();
        }
        task.parameters.add(new Class_Parameter(variable, value));
        taskModified = true;
      }
      if (! taskModified) {
        return true; // return true even if field was not added
      } else {
        return updateTaskByClassTask(task);
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * Every parameter with this name is removed, whatever its value. The task is rewritten only if
   * something was removed.
   */
  protected static synchronized boolean removeAllParametersByTaskIDByParameterName(int taskID, String parameterName) {
    // parameterName field cannot be null
    // note that in this function, the given variable name will remove any and all vector elements that have the same attribute value (ie, name)
    try {
      if (taskID < 0) {
        return false;
      }
      if (parameterName == null) {
        return false;
      }
      if (parameterName.length() == 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      if (task.parameters == null) {
        return true; // the desired state still exists
      }
      int numParameters = task.parameters.size();
      if (numParameters == 0) {
        return true;// the desired state still exists
      }
      boolean taskModified = false;
      Class_Parameter parameter;
      Iterator parametersIT = task.parameters.iterator();
      while (parametersIT.hasNext()) {
        parameter = (Class_Parameter)parametersIT.next();
        if (parameter.name.equalsIgnoreCase(parameterName)) {
          parametersIT.remove();
          taskModified = true;
        }
      }
      if (taskModified) {
        return updateTaskByClassTask(task);
      } else {
        return true;
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * A null value removes every parameter with this name. An empty value removes entries whose
   * value is null or empty. Any other value removes only entries whose value matches, ignoring
   * case.
   */
  protected static boolean removeTaskParameterByTaskID(int taskID, String variable, String value) {
    try {
      boolean taskModified = false;
      if (taskID < 0) {
        return false;
      }
      if (variable == null) {
        return false;
      }
      if (variable.length() == 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      // search for the parameter in the data structure
      int numParameters = 0;
      if (task.parameters != null) {
        numParameters = task.parameters.size();
      }
      if (numParameters == 0) {
        return true;
      }
      Class_Parameter parameter;
      // an iterator is used so elements can be removed safely while looping
      Iterator parameterIterator = task.parameters.iterator();
      while (parameterIterator.hasNext()) {
        parameter = (Class_Parameter)parameterIterator.next();
        if (parameter.name.equalsIgnoreCase(variable)) {
          if (value == null) {
            parameterIterator.remove();
            taskModified = true;
          } else {
            if (parameter.value == null && value.length() == 0) {
              parameterIterator.remove();
              taskModified = true;
            } else {
              if (parameter.value != null && parameter.value.equalsIgnoreCase(value)) {
                parameterIterator.remove();
                taskModified = true;
              }
            }
          }
        }
      }
      if (taskModified) {
        // update the task in the running application memory and in the xml file
        return updateTaskByClassTask(task);
      }
      return true; // the desired state still exists
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return false;
    }
  }

  protected static boolean removeAllTaskParametersByTaskID(int taskID) {
    try {
      boolean taskModified = false;
      if (taskID < 0) {
        return false;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return false;
      }
      int numParameters = 0;
      if (task.parameters != null) {
        numParameters = task.parameters.size();
      }
      if (numParameters == 0) {
        return true;
      }
      task.parameters.clear(); // drop all elements from parameter vector
      return updateTaskByClassTask(task);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * Each row holds ID, name and type in queue order. An empty queue gives a zero-length array, not
   * null.
   */
  protected static String[][] getTaskList() {
    try {
      String[][] taskList;
      Class_Task task;
      int numTasks = taskQueue.size();
      taskList = new String[numTasks][3];
      for (int i = 0; i < numTasks; i++) {
        task = (Class_Task)taskQueue.get(i);
        taskList[i][0] = Integer.toString(task.taskID);
        taskList[i][1] = task.taskName;
        taskList[i][2] = Integer.toString(task.taskType);
      }
      return taskList;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static String[][] getTaskListByActiveStatus(boolean activeStatus) {
    try {
      String[][] taskList;
      Class_Task task;
      int numberOfTasks = taskQueue.size();
      Vector desiredTasks = new Vector();
      for (int i = 0; i < numberOfTasks; i++) {
        task = (Class_Task)taskQueue.get(i);
        if (task.active == activeStatus) {
          desiredTasks.add(task);
        }
      }
      // we cannot use numberOfTasks as that was the size of the total tasks in the vector whereas we're abstracting away a sub-set of those tasks here
      int numberOfDesiredTasks = desiredTasks.size();
      taskList = new String[numberOfDesiredTasks][3];
      for (int i = 0; i < numberOfDesiredTasks; i++) {
        task = (Class_Task)desiredTasks.get(i);
        taskList[i][0] = Integer.toString(task.taskID);
        taskList[i][1] = task.taskName;
        taskList[i][2] = Integer.toString(task.taskType);
      }
      return taskList;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static String[][] getTaskListByTaskType(int taskType) {
    try {
      String[][] taskList;
      Class_Task task;
      int numberOfTasks = taskQueue.size();
      Vector desiredTasks = new Vector();
      for (int i = 0; i < numberOfTasks; i++) {
        task = (Class_Task)taskQueue.get(i);
        if (task.taskType == taskType) {
          desiredTasks.add(task);
        }
      }
      // we cannot use numberOfTasks as that was the size of the total tasks in the vector whereas we're abstracting away a sub-set of those tasks here
      int numberOfDesiredTasks = desiredTasks.size();
      taskList = new String[numberOfDesiredTasks][3];
      for (int i = 0; i < numberOfDesiredTasks; i++) {
        task = (Class_Task)desiredTasks.get(i);
        taskList[i][0] = Integer.toString(task.taskID);
        taskList[i][1] = task.taskName;
        taskList[i][2] = Integer.toString(task.taskType);
      }
      return taskList;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static String[][] getTaskListByScheduleType(int scheduleType) {
    try {
      String[][] taskList;
      Class_Task task;
      int numberOfTasks = taskQueue.size();
      Vector desiredTasks = new Vector();
      for (int i = 0; i < numberOfTasks; i++) {
        task = (Class_Task)taskQueue.get(i);
        if (task.scheduleType == scheduleType) {
          desiredTasks.add(task);
        }
      }
      // we cannot use numberOfTasks as that was the size of the total tasks in the vector whereas we're abstracting away a sub-set of those tasks here
      int numberOfDesiredTasks = desiredTasks.size();
      taskList = new String[numberOfDesiredTasks][3];
      for (int i = 0; i < numberOfDesiredTasks; i++) {
        task = (Class_Task)desiredTasks.get(i);
        taskList[i][0] = Integer.toString(task.taskID);
        taskList[i][1] = task.taskName;
        taskList[i][2] = Integer.toString(task.taskType);
      }
      return taskList;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  /**
   * The bounds are inclusive: (3, 2, 11) gives "3:2:11", and (8, 0, 0) gives null. Only the form
   * is checked here.
   */
  protected static String getScheduleCodeForWeeklyPeriodicTask(int dayOfWeek, int weekOfMonth, int monthOfYear) {
    // the day of week ranges from 0 to 7
    // the week of the month ranges from 0 to 4
    // the month of year ranges from 0 to 12
    try {
      // were the arguments passed in compliant with the valid ranges listed above?
      if (dayOfWeek > 7)  {
        return null;
      }
      if (dayOfWeek < 0)  {
        return null;
      }
      if (weekOfMonth > 4) {
        return null;
      }
      if (weekOfMonth < 0) {
        return null;
      }
      if (monthOfYear > 12) {
        return null;
      }
      if (monthOfYear < 0) {
        return null;
      }
      // all arguments are valid, so build the string with embedded ':' colon field delimiter
      return Integer.toString(dayOfWeek) + ":" + Integer.toString(weekOfMonth) + ":" + Integer.toString(monthOfYear);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  /**
   * Job IDs are returned newest-first, and a restarted job appears once for each logged attempt.
   * Null is returned both when the log is empty and when nothing matches.
   */
  protected static String[] getCompletedJobIDsByTaskID(int taskID) {
    try {
      String[] returnArray = null;
      Vector validJobLogs = new Vector();
      if (taskID < 0) {
        return null;
      }
      int numJobLogs = jobLog.size();
      if (numJobLogs == 0) {
        return null;
      }
      Class_JobLogEntry logEntry;
      for (int i = 0; i < numJobLogs; i++) {
        logEntry = (Class_JobLogEntry)jobLog.get(i);
        if (logEntry.taskID == taskID) {
          //this job log entry is related to the desired taskID
          validJobLogs.add(Integer.toString(logEntry.jobID));
        }
      }
      int numValidJobLogs = validJobLogs.size();
      if (numValidJobLogs > 0) {
        returnArray = new String[numValidJobLogs];
        for (int i = 0; i < numValidJobLogs; i++) {
          returnArray[i] = (String)validJobLogs.get(i);
        }
        return returnArray;
      } else {
        return returnArray;
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  /**
   * Errors come from the newest log entry for the job. Each row holds the number, the message (""
   * when null) and the formatted date. Null is returned when there are no errors.
   */
  protected static String[][] getJobErrorsByJobID(int jobID) {
    try {
      String[][] returnArray = null;

      if (jobID < 0) {
        return null;
      }
      Class_JobLogEntry jobLogEntry = getClassJobLogEntry(jobID);
      if (jobLogEntry == null) {
        return null;
      }
      int numErrors = jobLogEntry.jobErrors.size();
      if (numErrors == 0) {
        return null;
      }
      returnArray = new String[numErrors][3];
      String errorMessage = "";
      Class_Error error;
      for (int i = 0; i < numErrors; i++) {
        error = (Class_Error)jobLogEntry.jobErrors.get(i);
        errorMessage = "";
        if (error.errorMessage != null) {
          errorMessage = error.errorMessage;
        }
        returnArray[i][0] = Integer.toString(error.errorNumber);
        returnArray[i][1] = errorMessage;
        returnArray[i][2] = jobErrorDateFormat.format(error.errorDate);
      }
      return returnArray;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  protected static void addErrorByJobID(int jobID, int errorNumber) {
    try {
      if (jobID < 0) {
        return;
      }
      if (errorNumber < 0) {
        return;
      }
      int errorPhrase = Daemon_ErrorHandling.getErrorPhraseNumberByErrorCode(errorNumber);
      Class_Error error;

      error = new Class_Error(errorNumber,
                              Daemon_LanguageManager.getDaemonPhrase(Daemon_SystemManager.defaultDaemonLanguageID, errorPhrase),
                              errorPhrase);
      error.errorIDNumber = getNextJobErrorID();
      addErrorByJobID(jobID, error);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
  }

  /**
   * Errors are attached to a job in the execution queue. A job that its builder refused never
   * reaches the queue, so its error goes to the job log under its job ID, for the task that was
   * given that ID.
   */
  protected static void addErrorByJobID(int jobID, Class_Error error) {
    try {
      if (error == null) {
        return;
      }
      Class_SubmittedJob job = getClassSubmittedJob(jobID);
      if (job == null) {
        Vector errors = new Vector();
        errors.add(error);
        Object[] tasks = taskQueue.toArray();
        for (int i = 0; i < tasks.length; i++) {
          Class_Task task = (Class_Task)tasks[i];
          if (task.submittedJobID == jobID) {
            addJobLog(jobID, task.taskID, "", task.startExecutionDate, new Date(), new Date(), errors);
          }
        }
        return;
      }
      job.errors.add(error);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
  }

  /**
   * This returns -1 for a negative ID and 0 when the job is not in the execution queue.
   */
  protected static int getNumPreviousErrorsByJobID(int jobID) {
    try {
      if (jobID < 0) {
        return -1;
      }
      Class_SubmittedJob job = getClassSubmittedJob(jobID);
      if (job == null) {
        return 0; // no previous errors if we can't find the job
      }
      return job.numPreviousErrors;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return 0;
  }

  /**
   * Only errors added since the last attempt count. Example: the vector holds 5 errors and
   * numPreviousErrors is 3, so numErrors is 2 and this run is treated as a failure. A null vector
   * counts as 0 errors, which is a success.
   */
  protected static void endJob(int jobID, int taskID, String jobName, Date startDate, Date completionDate, Vector errors) {
    try {
      int numErrors = 0;
      if (jobID < 0) {
        return;
      }
      if (taskID < 0) {
        return;
      }
      if (startDate == null) {
        return;
      }
      if (completionDate == null) {
        return;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return;
      }
      Class_SubmittedJob job = getClassSubmittedJob(jobID);
      if (job == null) {
        return;
      }
      if (errors != null) {
        numErrors = errors.size() - job.numPreviousErrors;
      }
      task.lastExecutionDate = completionDate; // set the last execution date even if the job reported errors
      // On success the job leaves the execution queue and inJobQueue is cleared, which lets the
      // scheduler loop submit the task's next occurrence. On failure both stay as they are, so the
      // loop does not submit the task again while this job is pending.
      if (numErrors == 0) {
        removeJobFromExecutionQueue(jobID);
        task.inJobQueue = false;
        task.lastExecutionSuccessful = true;
        task.failedExecutionRetries = 0;
      } else {
        // errors exist, so flag the failure and retry the job unless the maximum number of retries has been reached
        task.lastExecutionSuccessful = false;
        task.failedExecutionRetries++;
        job.failedExecutionRetries++;
        // With the default of 10 retries, restartJob is called after the first 9 failures of this
        // job and not after the 10th.
        if (job.failedExecutionRetries < JOB_SCHEDULER_MAX_RETRIES) {
          // restart job
          restartJob(jobID);
        }
      }
      // The next execution date is computed before the update below, so the new date is what gets
      // persisted with the task.
      if (task.isRecurring && numErrors == 0) {
        task.calcExecutionDate(); // compute the next execution date
      }
      // A one-off task that succeeds is removed from the queue and from tasks.xml. Every other
      // outcome rewrites the task, which stores its new retry count and dates.
      if (! task.isRecurring && numErrors == 0) {// a one-off task that ran without errors is deleted
        deleteTask(taskID);
      } else {
        updateTaskByClassTask(task); // will update the tasks.xml file where this was added
      }
      // add this job to the in-memory job log
      addJobLog(jobID, taskID, jobName, task.startDate, startDate, completionDate, errors);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
  }

  /**
   * An empty queue counts as success. A job that is not found in a non-empty queue returns false.
   */
  protected static boolean removeJobFromExecutionQueue(int jobID) {
    try {
      if (jobID < 0) {
        return false;
      }
      int numJobs = executionQueue.size();
      if (numJobs == 0) {
        return true; // nothing needs to be done, return success
      }
      Class_SubmittedJob job;
      for (int i = 0; i < numJobs; i++) {
        job = (Class_SubmittedJob)executionQueue.get(i);
        if (job.jobID == jobID) {
          executionQueue.remove(i);
          return true;
        }
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
      return false;
    }
    return false;
  }

  /**
   * This returns false when the job is no longer in the execution queue. Otherwise the result of
   * the job's own restart is returned.
   */
  protected static synchronized boolean restartJob(int jobID) {
    try {
      if (jobID < 0) {
        return false;
      }
      int numJobs = executionQueue.size();
      if (numJobs == 0) {
        return false;
      }
      Class_SubmittedJob job;
      for (int i = 0; i < numJobs; i++) {
        job = (Class_SubmittedJob)executionQueue.get(i);
        if (job.jobID == jobID) {
          return job.restart();
        }
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  protected static boolean isRecurringTask(Class_Task task) {
    try {
      if (task == null) {
        return false;
      }
      return isRecurringScheduleType(task.scheduleType);
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * Schedule types 1, 2, 3, 4 and 6 recur. Types 0 and 5 and any unknown value do not.
   */
  protected static boolean isRecurringScheduleType(int scheduleType) {
    try {
      switch (scheduleType) {
        case Constants.TASK_SCHEDULETYPE_SINGLESHOT:
          return false;
        case Constants.TASK_SCHEDULETYPE_DAYMONTHLY:
          return true;
        case Constants.TASK_SCHEDULETYPE_DAYINTERVAL:
          return true;
        case Constants.TASK_SCHEDULETYPE_DAYSWEEKLY:
          return true;
        case Constants.TASK_SCHEDULETYPE_WEEKLYPERIODIC:
          return true;
        case Constants.TASK_SCHEDULETYPE_IMMEDIATE:
          return false;
        case Constants.TASK_SCHEDULETYPE_MINUTEINTERVAL:
          return true;
        default:
          break;
      }
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * The job number is built from task.submittedJobID, so this must run after submitTask has
   * assigned that ID.
   */
  protected static Class_SubmittedJob buildTaskDiagJob(Class_Task task) {
    try {
      if (task == null) {
        return null;
      }
      Runnable newTaskDiagJob = new Job_DiagnosticJob();
      return new Class_SubmittedJob(task.submittedJobID,
                                    task.taskID,
                                    "SYSTMAN" + jobNumberFormat.format(task.submittedJobID),
                                    task.startExecutionDate,
                                    newTaskDiagJob
                                   );
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  private static boolean submitTask(Class_Task task) {
    // the result of this function is to add a submitted job to the execution queue which will be subsequently 'run' by the job scheduler
    try {
      if (task == null) {
        return false;
      }
      Class_SubmittedJob executableJob = null;
      // The job ID is assigned before the builder runs, because the builders read
      // task.submittedJobID. The ID is consumed even when no builder matches the type.
      task.submittedJobID = getNextJobID();
      switch (task.taskType) {
        case Constants.TASK_TASKTYPE_SYSMAINT:
          // the job builder uses the submitted job ID already issued to this task above
          executableJob = Daemon_SystemManager.buildSysMaintJob(task);
          break;
        case Constants.TASK_TASKTYPE_DIAGTASK:
          executableJob = buildTaskDiagJob(task);
          break;
        case Constants.TASK_TASKTYPE_CHECKSUPPORTSERVICES:
          executableJob = Interface_SupportServices.buildSupportServicesStatusUpdateJob(task);
          break;
        case Constants.TASK_TASKTYPE_TRANSMITLATESTEXCEPTION:
          executableJob = Daemon_ErrorHandling.buildLatestExceptionTransmitJob(task);
          break;
        case Constants.TASK_TASKTYPE_EMAILNOTIFICATION:
          executableJob  = Service_EMailNotification.buildJob(task);
          break;
        // Task types without a builder return false. inJobQueue then stays false, so the
        // scheduler tries again on every pass while the task is due.
        default:
          break;
      }
      if (executableJob == null) {
        return false;
      }
      // transfer the number of failed execution retries from the task class to the new job
      executableJob.failedExecutionRetries = task.failedExecutionRetries;
      // add the job to the execution queue
      executionQueue.add(executableJob);
      task.inJobQueue = true;
      return true;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return false;
  }

  /**
   * The numbers passed to getDaemonPhraseDefaultLanguage are phrase keys for the labels. The
   * submitted job ID is left blank when it is negative.
   */
  protected static String getTaskStatusSummaryByTaskID(int taskID) {
    try {
      if (taskID < 0) {
        return null;
      }
      Class_Task task = getClassTask(taskID, null);
      if (task == null) {
        return null;
      }
      String statusReturn = "";
      String lastExecution = "";
      if (task.lastExecutionDate != null) {
        lastExecution = lastExecutedFormat.format(task.lastExecutionDate);
      }
      String numRetries = Integer.toString(task.failedExecutionRetries);
      String lastExecSuccess = Boolean.toString(task.lastExecutionSuccessful);
      String inJobQueue = Boolean.toString(task.inJobQueue);
      String execDateCalcFail = Boolean.toString(task.execDateCalcFailure);
      String submittedJobID = "";
      if (task.submittedJobID >= 0) {
        submittedJobID = Integer.toString(task.submittedJobID);
      }
      String taskType = Integer.toString(task.taskType);
      String diagTask = Boolean.toString(task.diagnosticsTask);
      statusReturn = "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(141) + ":" + taskType + "] ";
      statusReturn += "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(140) + ":" + inJobQueue + "] ";
      statusReturn += "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(142) + ":" + submittedJobID + "] ";
      statusReturn += "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(146) + ":" + execDateCalcFail + "] ";
      statusReturn += "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(144) + ":" + lastExecution + "] ";
      statusReturn += "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(145) + ":" + lastExecSuccess + "] ";
      statusReturn += "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(143) + ":" + numRetries + "] ";
      statusReturn += "[" + Daemon_LanguageManager.getDaemonPhraseDefaultLanguage(147) + ":" + diagTask + "]";
      return statusReturn;
    } catch (Exception e) {
      Daemon_ErrorHandling.recordError(e);
    }
    return null;
  }

  // END FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS FUNCTIONS //
}
