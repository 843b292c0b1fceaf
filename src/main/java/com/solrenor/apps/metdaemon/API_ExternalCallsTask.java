/*
 * Exposes task scheduling data to outside callers as static methods that each take a session ID
 * plus a task or job ID and hand the work to Daemon_JobManager. Getters that yield strings or
 * arrays turn a null from the manager into an empty string or a zero-length array, so callers need
 * no null checks. Int and boolean getters pass the manager's value straight through. The schedule
 * helpers near the end first read the task's schedule type and touch the schedule code only when
 * that type matches, reading the code either as an integer or as a Vector. The two date formatters
 * are static state shared by every caller.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

public class API_ExternalCallsTask {


	/**
	 * Short execution date pattern: two-digit day and month, four-digit year, then a 24-hour clock
	 * time with seconds.
	 */
	private static String execDateFormatStringShort = "dd-MM-yyyy HH:mm:ss";
	private static SimpleDateFormat execDateFormatShort = new SimpleDateFormat(execDateFormatStringShort);
	/**
	 * Long form: abbreviated day and month names, an unpadded day of month, the time, the time
	 * zone name and the year.
	 */
	private static SimpleDateFormat execDateFormatLong = new SimpleDateFormat("EEE MMM d HH:mm:ss z yyyy");



	/**
	 * Returns the manager's name for the task, or an empty string when the manager yields null;
	 * the other String getters below keep the same null-to-empty rule.
	 */
	public static String getTaskNameByTaskID (String sessionID, int taskID) {
		String returnString = Daemon_JobManager.getTaskNameByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	public static String getTaskNotesByTaskID (String sessionID, int taskID) {
		String returnString = Daemon_JobManager.getTaskNotesByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	public static String getTaskDescriptionByTaskID (String sessionID, int taskID) {
		String returnString = Daemon_JobManager.getTaskDescriptionByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	/**
	 * Primitive results such as this one are returned unchanged, so whatever value the manager
	 * gives for an unknown task reaches the caller as is.
	 */
	public static int getTaskTypeByTaskID (String sessionID, int taskID) {
		return Daemon_JobManager.getTaskTypeByTaskID (taskID);
	}


	public static boolean getTaskOnlyWeekdaysByTaskID (String sessionID, int taskID) {
		return Daemon_JobManager.getTaskOnlyWeekdaysByTaskID (taskID);
	}


	public static int getTaskScheduleTypeByTaskID (String sessionID, int taskID) {
		return Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID);
	}


	public static int getTaskScheduleHourByTaskID (String sessionID, int taskID) {
		return Daemon_JobManager.getTaskScheduleHourByTaskID (taskID);
	}


	public static int getTaskScheduleMinuteByTaskID (String sessionID, int taskID) {
		return Daemon_JobManager.getTaskScheduleMinuteByTaskID (taskID);
	}


	public static String getTaskScheduleCodeByTaskID (String sessionID, int taskID) {
		String returnString = Daemon_JobManager.getTaskScheduleCodeByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	public static boolean getTaskActiveByTaskID (String sessionID, int taskID) {
		return Daemon_JobManager.getTaskActiveByTaskID (taskID);
	}


	public static String getTaskStartDateByTaskID (String sessionID, int taskID) {
		String returnString = Daemon_JobManager.getTaskStartDateByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	// synchronized: the formatters are shared by every session
	public static synchronized String getTaskExecutionShortDateByTaskID (String sessionID, int taskID) {
		// The execution date arrives as a Date and is formatted here; a null date returns an empty
		// string before the shared formatter is used.
		Date execDate = Daemon_JobManager.getTaskExecutionDateByTaskID (taskID);
		if (execDate == null) return "";

		String returnString = execDateFormatShort.format (execDate);

		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	/**
	 * Holds the same class-level lock as the short-date method, so the two formatters are never
	 * used at the same time.
	 */
	public static synchronized String getTaskExecutionLongDateByTaskID (String sessionID, int taskID) {
		Date execDate = Daemon_JobManager.getTaskExecutionDateByTaskID (taskID);
		if (execDate == null) return "";

		String returnString = execDateFormatLong.format (execDate);

		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	/**
	 * Unlike the execution date above, the last execution date comes from the manager already as a
	 * String and is returned without formatting.
	 */
	public static String getTaskLastExecutionDateByTaskID (String sessionID, int taskID) {
		String returnString = Daemon_JobManager.getTaskLastExecutionDateByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			return "";
		}
	}


	/**
	 * Setters return the manager's success flag; newData is handed on without any check here.
	 */
	public static boolean setTaskNameByTaskID (String sessionID, int taskID, String newData) {
		return Daemon_JobManager.setTaskNameByTaskID (taskID, newData);
	}


	public static boolean setTaskStartDateByTaskID (String sessionID, int taskID, String newData) {
		return Daemon_JobManager.setTaskStartDateByTaskID (taskID, newData);
	}


	public static boolean setTaskOnlyWeekdaysByTaskID (String sessionID, int taskID, boolean newData) {
		return Daemon_JobManager.setTaskOnlyWeekdaysByTaskID (taskID, newData);
	}


	public static boolean setTaskDescriptionByTaskID (String sessionID, int taskID, String newData) {
		return Daemon_JobManager.setTaskDescriptionByTaskID (taskID, newData);
	}


	public static boolean setTaskNotesByTaskID (String sessionID, int taskID, String newData) {
		return Daemon_JobManager.setTaskNotesByTaskID (taskID, newData);
	}


	public static boolean setTaskScheduleCodeByTaskID (String sessionID, int taskID, String newData) {
		return Daemon_JobManager.setTaskScheduleCodeByTaskID (taskID, newData);
	}


	public static boolean setTaskTypeCodeByTaskID (String sessionID, int taskID, int newData) {
		return Daemon_JobManager.setTaskTypeCodeByTaskID (taskID, newData);
	}


	public static boolean setTaskScheduleTypeCodeByTaskID (String sessionID, int taskID, int newData) {
		return Daemon_JobManager.setTaskScheduleTypeCodeByTaskID (taskID, newData);
	}


	public static boolean setTaskScheduleHourByTaskID (String sessionID, int taskID, int newData) {
		return Daemon_JobManager.setTaskScheduleHourByTaskID (taskID, newData);
	}


	public static boolean setTaskScheduleMinuteByTaskID (String sessionID, int taskID, int newData) {
		return Daemon_JobManager.setTaskScheduleMinuteByTaskID (taskID, newData);
	}


	public static boolean setTaskActiveByTaskID (String sessionID, int taskID, boolean newData) {
		return Daemon_JobManager.setTaskActiveByTaskID (taskID, newData);
	}


	/**
	 * A null parameter table from the manager becomes a 0x0 array, so callers can loop over the
	 * result without a null check.
	 */
	public static String[][] getTaskParametersByTaskID (String sessionID, int taskID) {
		String[][] returnString = Daemon_JobManager.getTaskParametersByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static boolean deleteTask (String sessionID, int taskID) {
		return (Daemon_JobManager.deleteTask (taskID));
	}


	public static int getTaskIDByTaskName (String sessionID, String taskName) {
		return Daemon_JobManager.getTaskIDByTaskName (taskName);
	}


	public static String[][] getTaskList (String sessionID) {
		String[][] returnString = Daemon_JobManager.getTaskList ();
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getActiveTaskList (String sessionID) {
		// The active and inactive lists share getTaskListByActiveStatus, with true here and false
		// in getInctiveTaskList.
		String[][] returnString = Daemon_JobManager.getTaskListByActiveStatus (true);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getInctiveTaskList (String sessionID) {
		String[][] returnString = Daemon_JobManager.getTaskListByActiveStatus (false);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getTaskListByTaskType (String sessionID, int taskType) {
		String[][] returnString = Daemon_JobManager.getTaskListByTaskType (taskType);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	public static String[][] getTaskListByScheduleType (String sessionID, int scheduleType) {
		String[][] returnString = Daemon_JobManager.getTaskListByScheduleType (scheduleType);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	/**
	 * Completed job IDs come back as strings, not ints; a null becomes a zero-length array.
	 */
	public static String[] getCompletedJobIDsByTaskID (String sessionID, int taskID) {
		String[] returnString = Daemon_JobManager.getCompletedJobIDsByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0];
			return returnString;
		}
	}


	/**
	 * Takes a job ID rather than a task ID, like restartJob below.
	 */
	public static String[][] getJobErrorsByJobID (String sessionID, int jobID) {
		String[][] returnString = Daemon_JobManager.getJobErrorsByJobID (jobID);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0][0];
			return returnString;
		}
	}


	/**
	 * Returns -1 when the task's schedule type is not TASK_SCHEDULETYPE_DAYMONTHLY; otherwise the
	 * schedule code read as an integer.
	 */
	public static int getExecutionDayOfMonthByTaskID (String sessionID, int taskID) {
		// valid day-of-month values 0 through 31
		if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_DAYMONTHLY) return -1;
		// The value read back is not checked against the 0 to 31 range here.
		return Daemon_JobManager.getTaskScheduleCodeAsIntegerByTaskID (taskID);
	}


	/**
	 * The schedule type is checked before the range, so a task of another type returns false even
	 * for a valid day. A dayOfMonth of 15 is stored as the schedule code "15"; 32 or -1 returns
	 * false without any write.
	 */
	public static boolean setExecutionDayOfMonthByTaskID (String sessionID, int taskID, int dayOfMonth) {
		// valid day-of-month values 0 through 31
		if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_DAYMONTHLY) return false;
		if ((dayOfMonth > 31) || (dayOfMonth < 0)) return false;
		return (Daemon_JobManager.setTaskScheduleCodeByTaskID (taskID, Integer.toString (dayOfMonth)));
	}


	public static boolean restartJob (String sessionID, int jobID) {
		return (Daemon_JobManager.restartJob (jobID));
	}


	/**
	 * Same pattern as the day-of-month getter but for TASK_SCHEDULETYPE_DAYINTERVAL; -1 means the
	 * schedule type did not match.
	 */
	public static int getDayIntervalByTaskID (String sessionID, int taskID) {
		// valid interval values >= 0
		if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_DAYINTERVAL) return -1;
		return Daemon_JobManager.getTaskScheduleCodeAsIntegerByTaskID (taskID);
	}


	/**
	 * A negative interval returns false; zero passes, and days = 7 is stored as the schedule code
	 * "7".
	 */
	public static boolean setDayIntervalByTaskID (String sessionID, int taskID, int days) {
		// valid interval values >= 0
		if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_DAYINTERVAL) return false;
		if (days < 0) return false;
		return (Daemon_JobManager.setTaskScheduleCodeByTaskID (taskID, Integer.toString (days)));
	}


	/**
	 * For a task whose schedule type is not TASK_SCHEDULETYPE_DAYSWEEKLY this returns an empty
	 * array rather than a sentinel; otherwise StringUtil turns the schedule code's Vector form
	 * into a String array.
	 */
	public static String[] getExecutionDaysByTaskID (String sessionID, int taskID) {
		if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_DAYSWEEKLY) return new String[0];
		Vector schedDays = Daemon_JobManager.getTaskScheduleCodeAsVectorByTaskID (taskID);
		String[] returnString = StringUtil.convertStringVectorToStringArray (schedDays);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String[0];
			return returnString;
		}
	}


	public static boolean setExecutionDaysByTaskID (String sessionID, int taskID, Vector days) {
		if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_DAYSWEEKLY) return false;
		// The Vector goes as given to the Vector overload of setTaskScheduleCodeByTaskID; its
		// entries are not checked here.
		return Daemon_JobManager.setTaskScheduleCodeByTaskID (taskID, days);
	}


	/**
	 * Stores a three-entry Vector in the order dayOfWeek, weekOfMonth, monthOfYear, which differs
	 * from the parameter order, and the three getters below read indices 0, 1 and 2 on that basis.
	 * For example weekOfMonth 2, dayOfWeek 5, monthOfYear 11 is stored as ["5", "2", "11"].
	 */
	public static boolean setWeeklyPeriodicIntervalByTaskID (String sessionID, int taskID, int weekOfMonth, int dayOfWeek, int monthOfYear) {
		if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_WEEKLYPERIODIC) return false;
		Vector newSchedule = new Vector ();
		newSchedule.add (Integer.toString (dayOfWeek));
		newSchedule.add (Integer.toString (weekOfMonth));
		newSchedule.add (Integer.toString (monthOfYear));
		return Daemon_JobManager.setTaskScheduleCodeByTaskID (taskID, newSchedule);
	}


	/**
	 * Reads index 1 of the weekly-periodic schedule code. A wrong schedule type, a null Vector or
	 * one whose size is not exactly 3 gives -1; a non-numeric or non-String entry throws inside
	 * the try, is recorded through Daemon_ErrorHandling and also gives -1.
	 */
	public static int getWeekOfMonthByTaskID (String sessionID, int taskID) {
		try {
			if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_WEEKLYPERIODIC) return -1;
			Vector scheduleCodes = Daemon_JobManager.getTaskScheduleCodeAsVectorByTaskID (taskID);

			if (scheduleCodes == null) return -1;
			if (scheduleCodes.size () != 3) return -1;

			String returnValue = (String) scheduleCodes.get (1);
			return Integer.parseInt (returnValue);

		} catch (Exception e) {
			Daemon_ErrorHandling.recordError (e);
			return -1;
		}
	}


	/**
	 * Reads index 0, the day of week, with the same checks and -1 results as
	 * getWeekOfMonthByTaskID.
	 */
	public static int getDayOfWeekByTaskID (String sessionID, int taskID) {
		try {
			if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_WEEKLYPERIODIC) return -1;
			Vector scheduleCodes = Daemon_JobManager.getTaskScheduleCodeAsVectorByTaskID (taskID);

			if (scheduleCodes == null) return -1;
			if (scheduleCodes.size () != 3) return -1;

			String returnValue = (String) scheduleCodes.get (0);
			return Integer.parseInt (returnValue);

		} catch (Exception e) {
			Daemon_ErrorHandling.recordError (e);
			return -1;
		}
	}


	/**
	 * Reads index 2, the month of year, by the same rules.
	 */
	public static int getMonthOfYearByTaskID (String sessionID, int taskID) {
		try {
			if (Daemon_JobManager.getTaskScheduleTypeByTaskID (taskID) != Constants.TASK_SCHEDULETYPE_WEEKLYPERIODIC) return -1;
			Vector scheduleCodes = Daemon_JobManager.getTaskScheduleCodeAsVectorByTaskID (taskID);

			if (scheduleCodes == null) return -1;
			if (scheduleCodes.size () != 3) return -1;

			String returnValue = (String) scheduleCodes.get (2);
			return Integer.parseInt (returnValue);

		} catch (Exception e) {
			Daemon_ErrorHandling.recordError (e);
			return -1;
		}
	}


	public static int addDiagnosticTask (String sessionID) {
		return (Daemon_JobManager.addDiagnosticTask ());
	}


	public static boolean recalculateTaskExecutionDateByTaskID (String sessionID, int taskID) {
		return (Daemon_JobManager.recalculateTaskExecutionDateByTaskID (taskID));
	}


	public static boolean setTaskLastExecutionDateByTaskID (String sessionID, int taskID, String newDate) {
		return (Daemon_JobManager.setTaskLastExecutionDateByTaskID (taskID, newDate));
	}


	/**
	 * A null summary is replaced by a new empty String.
	 */
	public static String getTaskStatusSummaryByTaskID (String sessionID, int taskID) {
		String returnString = Daemon_JobManager.getTaskStatusSummaryByTaskID (taskID);
		if (returnString != null) {
			return returnString;
		} else {
			returnString = new String ();
			return returnString;
		}
	}


}
