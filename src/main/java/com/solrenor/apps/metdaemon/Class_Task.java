package com.solrenor.apps.metdaemon;

import com.solrenor.lib.date.DateUtil;

import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;

/**
 * Main task object class
 */
public class Class_Task {

    public int taskID;
    public String description;
    public String notes;
    public String taskName;
    public int taskType;
    public int scheduleType;
    public int scheduleHour;
    public int scheduleMinute;
    public String scheduleCode;
    public boolean active;
    public Date startDate;
    public Date lastExecutionDate;
    public Vector parameters;
    //Next execution date is the calculated date in which the task will try to execute, based on the task schedule / properties.
    public Date startExecutionDate = null;
    public boolean lastExecutionSuccessful;
    public boolean inJobQueue = false;
    public int failedExecutionRetries = 0;
    public int submittedJobID = -1;
    //Switch to indicate to only execute if the date is a weekday (Monday - Friday)
    public boolean onlyWeekdays = false;
    //Will contain TRUE if the schedule type is a recurring schedule type
    public boolean isRecurring = false;
    //Tracks whether the next execution date calculation failed
    public boolean execDateCalcFailure = false;
    //Marks the task as a 'diagnostics' task.
    public boolean diagnosticsTask = false;

    /**
     * Copies every argument into its field, sets isRecurring, then computes startExecutionDate. A
     * null start date becomes now, and an hour or minute out of range becomes 0. A failed
     * calculation is reported through execDateCalcFailure, not as a thrown exception.
     */
    public Class_Task(int taskID, int taskType, String taskName, boolean active, String description, String notes, int scheduleType, String scheduleCode,
                      int scheduleHour, int scheduleMinute, Vector parameters, Date startDate) throws Exception {
        super();
        this.taskType = taskType;
        this.scheduleType = scheduleType;
        this.scheduleCode = scheduleCode;
        this.scheduleHour = scheduleHour;
        this.scheduleMinute = scheduleMinute;
        this.taskName = taskName;
        this.parameters = parameters;
        this.taskID = taskID;
        this.description = description;
        this.active = active;
        this.startDate = startDate;
        this.notes = notes;
        if (startDate == null)
            this.startDate = new Date();

        if ((scheduleHour < 0) || (scheduleHour > 23))
            this.scheduleHour = 0;

        if ((scheduleMinute < 0) || (scheduleMinute > 59))
            this.scheduleMinute = 0;


        //Determine if this task is a recurring schedule type
        this.isRecurring = Daemon_JobManager.isRecurringScheduleType(scheduleType);

        // This runs last because the calculation reads scheduleType, scheduleCode, the hour and
        // minute, startDate and onlyWeekdays from the fields set above.
        calcExecutionDate();
    }


    /**
     * Recomputes startExecutionDate from scheduleType. Any exception, such as an unparsable
     * scheduleCode, is caught here. It leaves startExecutionDate null and execDateCalcFailure true
     * and is never rethrown.
     */
    public void calcExecutionDate() throws Exception {
        try {
            // A Date of 1 ms is the "never executed" marker that getDayIntervalExecDate and
            // getXMinutesExecDate compare against.
            if (lastExecutionDate == null)
                lastExecutionDate = new Date(1);

            switch (scheduleType) {
                case Constants.TASK_SCHEDULETYPE_SINGLESHOT: //Single Shot
                    startExecutionDate = getSingleShotExecDate(startDate, scheduleHour, scheduleMinute);
                    break;
                case Constants.TASK_SCHEDULETYPE_DAYMONTHLY:  //Periodic defined day of month
                    // scheduleCode holds one day of month. 31 also matches the last day of shorter
                    // months, and 0 matches any day.
                    int scheduleDay = Integer.parseInt(scheduleCode);
                    Vector daysOfMonth = new Vector();
                    daysOfMonth.add(new Integer(scheduleDay));
                    startExecutionDate = getNextDayPeriodicExecDate(daysOfMonth, null, null, null);
                    break;
                case Constants.TASK_SCHEDULETYPE_DAYINTERVAL: //Every certain amount of days following
                    // A numberOfDays of 0 is treated as 1.
                    int numberOfDays = Integer.parseInt(scheduleCode);
                    startExecutionDate = getDayIntervalExecDate(numberOfDays);
                    break;
                case Constants.TASK_SCHEDULETYPE_DAYSWEEKLY: //Periodic defined day(s) of week
                    // scheduleCode is a colon-separated list of Calendar day-of-week numbers,
                    // 1=Sunday to 7=Saturday. For example, "2:4:6" means Monday, Wednesday and
                    // Friday. A null or empty code ends in the catch below.
                    String daysOfWeekString[] = splitScheduleCode(scheduleCode);
                    Vector daysOfWeek = new Vector();
                    for (int d = 0; d < daysOfWeekString.length; d++) {
                        daysOfWeek.add(new Integer(Integer.parseInt(daysOfWeekString[d])));
                    }
                    startExecutionDate = getNextDayPeriodicExecDate(null, daysOfWeek, null, null);
                    break;
                case Constants.TASK_SCHEDULETYPE_WEEKLYPERIODIC: //Periodic defined 'X day of week in specific month'
                    // scheduleCode is "dayOfWeek:weekOfMonth:monthOfYear". For example, "2:1:3"
                    // means the first Monday of March, and month 0 means every month. Fewer than
                    // three parts throws, and the catch below handles it.
                    String scheduleCodes[] = splitScheduleCode(scheduleCode);
                    if (scheduleCodes == null) {
                        startExecutionDate = null;
                        this.execDateCalcFailure = true;
                    }
                    int dayOfWeek = Integer.parseInt(scheduleCodes[0]);
                    int weekOfMonth = Integer.parseInt(scheduleCodes[1]);
                    int monthOfYear = Integer.parseInt(scheduleCodes[2]);
                    startExecutionDate = getNextWeekdayIntervalExecDate(dayOfWeek, weekOfMonth, monthOfYear);
                    break;
                case Constants.TASK_SCHEDULETYPE_IMMEDIATE: //Run now
                    startExecutionDate = new Date();
                    break;
                case Constants.TASK_SCHEDULETYPE_MINUTEINTERVAL: //Every certain amount of minutes
                    int numberOfMinutes = Integer.parseInt(scheduleCode);
                    startExecutionDate = getXMinutesExecDate(numberOfMinutes);
                    break;
                default:
                    // An unknown type is rewritten to 5, so this and later recalculations treat
                    // the task as run now.
                    scheduleType = Constants.TASK_SCHEDULETYPE_IMMEDIATE;
                    startExecutionDate = new Date();
                    break;
            }

            //If the startExecutionDate is a null at this point, it means a failure happened somewhere and we should set the
            //execDateCalcFailure to TRUE.
            if (startExecutionDate == null)
                this.execDateCalcFailure = true;
            else
                this.execDateCalcFailure = false;
        } catch (Exception err) {
            startExecutionDate = null;
            this.execDateCalcFailure = true;
        }
    }


    //Calculates the execution date of a single shot task from its start date, hour and minute
    private Date getSingleShotExecDate(Date taskStartDate, int taskStartHour, int taskStartMinute) {
        try {
            return DateUtil.getDateSetHourSetMinute(taskStartDate, taskStartHour, taskStartMinute);
        } catch (Exception err) {
            this.execDateCalcFailure = true;
            return null;
        }
    }

    /**
     * Adds the interval to the last execution. For example, a last run at 10:00 with an interval
     * of 15 gives 10:15.
     */
    private Date getXMinutesExecDate(int minuteInterval) {
        try {
            if (lastExecutionDate.equals(new Date(1))) {
                return DateUtil.getDateSetHourSetMinute(startDate, scheduleHour, scheduleMinute);
            } else {
                return DateUtil.getDateAddMinutes(lastExecutionDate, minuteInterval);
            }
        } catch (Exception err) {
            execDateCalcFailure = true;
            return null;
        }
    }




    //Useful function to calculate the Next Execution date / time based on the last execution and the number
    //of days to follow
    private Date getDayIntervalExecDate(int numberOfDays) {
        try {
            Date returnDate;
            GregorianCalendar nextExecDate = new GregorianCalendar();
            // The 1 ms marker means the task never ran, so the interval counts from today.
            if (lastExecutionDate.equals(new Date(1))) {
                //The task has never been executed yet.
                nextExecDate.setTime(new Date());
            } else {
                nextExecDate.setTime(lastExecutionDate);
            }

            // Only the hour and minute are replaced. Seconds and milliseconds of the base date are
            // kept.
            nextExecDate.set(GregorianCalendar.HOUR_OF_DAY, scheduleHour);
            nextExecDate.set(GregorianCalendar.MINUTE, scheduleMinute);
            // Forcing at least one day keeps the result after the base day. For example, a last
            // run on Tuesday at 14:37 with 3 days, hour 9 and minute 0 gives Friday at 09:00.
            if (numberOfDays == 0)
                nextExecDate.add(GregorianCalendar.DAY_OF_YEAR, 1);
            else
                nextExecDate.add(GregorianCalendar.DAY_OF_YEAR, numberOfDays);

            // Weekend results move forward to Monday: Sunday by one day, Saturday by two.
            if (onlyWeekdays) {
                //0=Sunday ... 6=Saturday
                int execDayOfWeek = nextExecDate.get(GregorianCalendar.DAY_OF_WEEK) - 1;
                if ((execDayOfWeek > 0) && (execDayOfWeek < 6))
                    returnDate = nextExecDate.getTime();
                else {
                    if (execDayOfWeek == 0)
                        nextExecDate.add(GregorianCalendar.DAY_OF_YEAR, 1);
                    if (execDayOfWeek == 6)
                        nextExecDate.add(GregorianCalendar.DAY_OF_YEAR, 2);
                    returnDate = nextExecDate.getTime();
                }
            } else
                returnDate = nextExecDate.getTime();
            return returnDate;
        } catch (Exception err) {
            this.execDateCalcFailure = true;
            return null;
        }
    }


    /**
     * Steps one day at a time from the first scheduled time not earlier than now. It returns the
     * first day that passes every filter. A null or empty list places no restriction, but at least
     * one list must have entries or null is returned. A 0 in any list matches every day.
     */
    private Date getNextDayPeriodicExecDate(Vector daysOfMonth, Vector daysOfWeek, Vector monthsOfYear, Vector weeksOfMonth) {
        try {
            if ((daysOfMonth == null) && (daysOfWeek == null) && (monthsOfYear == null) && (weeksOfMonth == null))
                return null;

            // This counter caps the scan at 800 days. If nothing matches within that span, the
            // method returns null.
            int nextExecCount = 0;
            boolean numDaysOfMonthPass;
            boolean numDaysOfWeekPass;
            boolean numMonthsOfYearPass;
            boolean numWeeksOfMonthPass;
            boolean onlyWeekdaysPass;   //var to mark if the next execution date follows the 'onlyWeekdays' constraint if it's set.


            GregorianCalendar nextExecDate = new GregorianCalendar();
            nextExecDate.setTime(new Date());

            nextExecDate.set(GregorianCalendar.HOUR_OF_DAY, scheduleHour);
            nextExecDate.set(GregorianCalendar.MINUTE, scheduleMinute);
            nextExecDate.set(GregorianCalendar.SECOND, 0);

            // If today's scheduled time has already passed, the scan starts tomorrow, so a time
            // earlier today is never returned.
            if (nextExecDate.getTime().before(new Date())) {
                //Start by one day in the future
                nextExecDate.add(GregorianCalendar.DAY_OF_YEAR, 1);
            }


            //Figure out the number of days of months parameter
            int numDaysOfMonth = 0;
            if (daysOfMonth != null)
                numDaysOfMonth = daysOfMonth.size();
            //Figure out the number of days of week parameter
            int numDaysOfWeek = 0;
            if (daysOfWeek != null)
                numDaysOfWeek = daysOfWeek.size();
            //Figure out the number of months of year parameter
            int numMonthsOfYear = 0;
            if (monthsOfYear != null)
                numMonthsOfYear = monthsOfYear.size();
            //Figure out the number of weeks of month parameter
            int numWeeksOfMonth = 0;
            if (weeksOfMonth != null)
                numWeeksOfMonth = weeksOfMonth.size();

            //Make sure that at least one schedule parameter has data
            if ((numDaysOfMonth == 0) && (numDaysOfWeek == 0) && (numMonthsOfYear == 0) && (numWeeksOfMonth == 0))
                return null;

            //Prevent endless loops...
            while (nextExecCount < 800) {

                //Check days of month
                numDaysOfMonthPass = false;
                if (numDaysOfMonth > 0) {
                    for (int i = 0; i < numDaysOfMonth; i++) {
                        Integer daysOfMonthInteger = (Integer) daysOfMonth.get(i);
                        if (daysOfMonthInteger.intValue() == 0) {
                            numDaysOfMonthPass = true;
                            break;
                        }

                        //Check if the day in daysOfMonth is 31.. if it is we are going to check if its last day of month
                        if (daysOfMonthInteger.intValue() == 31) {
                            // 31 matches the actual last day of each month, such as 30 April or
                            // 28/29 February.
                            if ((nextExecDate.get(GregorianCalendar.DAY_OF_MONTH)) == nextExecDate.getActualMaximum(GregorianCalendar.DAY_OF_MONTH)) {
                                numDaysOfMonthPass = true;
                                break;
                            }
                        }

                        // Other values must equal the day exactly, so a 30 skips February
                        // entirely.
                        if ((nextExecDate.get(GregorianCalendar.DAY_OF_MONTH)) == daysOfMonthInteger.intValue()) {
                            numDaysOfMonthPass = true;
                            break;
                        }
                    }
                } else
                    numDaysOfMonthPass = true;

                //Check days of week
                numDaysOfWeekPass = false;
                if (numDaysOfWeek > 0) {
                    for (int i = 0; i < numDaysOfWeek; i++) {
                        Integer daysOfWeekInteger = (Integer) daysOfWeek.get(i);
                        if (daysOfWeekInteger.intValue() == 0) {
                            numDaysOfWeekPass = true;
                            break;
                        }
                        // Values are compared directly with Calendar.DAY_OF_WEEK, where 1=Sunday
                        // and 7=Saturday.
                        if ((nextExecDate.get(GregorianCalendar.DAY_OF_WEEK)) == daysOfWeekInteger.intValue()) {
                            numDaysOfWeekPass = true;
                            break;
                        }
                    }
                } else
                    numDaysOfWeekPass = true;

                //Check months of year
                numMonthsOfYearPass = false;
                if (numMonthsOfYear > 0) {
                    for (int i = 0; i < numMonthsOfYear; i++) {
                        Integer monthsOfYearInteger = (Integer) monthsOfYear.get(i);
                        if (monthsOfYearInteger.intValue() == 0) {
                            numMonthsOfYearPass = true;
                            break;
                        }
                        //Subtract 1 from monthOfYear since GregorianCalendar returns it as
                        //0=January... 11=December
                        if ((nextExecDate.get(GregorianCalendar.MONTH)) == (monthsOfYearInteger.intValue() - 1)) {
                            numMonthsOfYearPass = true;
                            break;
                        }
                    }
                } else
                    numMonthsOfYearPass = true;

                //Check weeks of month
                numWeeksOfMonthPass = false;
                if (numWeeksOfMonth > 0) {
                    for (int i = 0; i < numWeeksOfMonth; i++) {
                        Integer weekOfMonthInteger = (Integer) weeksOfMonth.get(i);
                        if (weekOfMonthInteger.intValue() == 0) {
                            numWeeksOfMonthPass = true;
                            break;
                        }
                        // WEEK_OF_MONTH follows the calendar's first-day-of-week setting, so week
                        // 1 may be a partial week.
                        if ((nextExecDate.get(GregorianCalendar.WEEK_OF_MONTH)) == weekOfMonthInteger.intValue()) {
                            numWeeksOfMonthPass = true;
                            break;
                        }
                    }
                } else
                    numWeeksOfMonthPass = true;

                //Check that the next date is a weekday
                onlyWeekdaysPass = false;
                // DAY_OF_WEEK minus 1 gives 0=Sunday to 6=Saturday, so only 1 to 5 pass.
                if (onlyWeekdays) {
                    //0=Sunday ... 6=Saturday
                    int execDayOfWeek = nextExecDate.get(GregorianCalendar.DAY_OF_WEEK) - 1;
                    if ((execDayOfWeek > 0) && (execDayOfWeek < 6))
                        onlyWeekdaysPass = true;
                } else
                    onlyWeekdaysPass = true;

                // A day is accepted only when all five filters pass together.
                if (numDaysOfMonthPass == true && numDaysOfWeekPass == true && numMonthsOfYearPass == true && numWeeksOfMonthPass == true
                        && onlyWeekdaysPass == true) {
                    //All schedule parameters fit the scheduled date
                    return nextExecDate.getTime();
                } else {
                    //Move on to the next day
                    nextExecDate.add(GregorianCalendar.DAY_OF_YEAR, 1);
                }
                nextExecCount++;
            }
            return null;
        } catch (Exception err) {
            this.execDateCalcFailure = true;
            return null;
        }
    }


    /**
     * Returns null for a null or empty code. Otherwise it splits on ':', so "2:4" gives {"2","4"}.
     * String.split drops trailing empty parts.
     */
    private String[] splitScheduleCode(String schedCode) {
        try {
            if (schedCode == null)
                return null;
            if (schedCode.length() == 0)
                return null;
            return schedCode.split(":");
        } catch (Exception err) {
            return null;
        }
    }


    /**
     * Finds the interval-th occurrence of dayOfWeek (1=Sunday to 7=Saturday) in the given month (1
     * to 12, or 0 for any month) at the schedule time. The result must be strictly after now. For
     * example, (6, 2, 0) gives the second Friday of this month, or of next month if that Friday
     * has passed. Out-of-range arguments return null.
     */
    private Date getNextWeekdayIntervalExecDate(int dayOfWeek, int interval, int month) {
        try {
            if (dayOfWeek < 1 || dayOfWeek > 7)
                return null;
            if (interval < 0)
                return null;
            if (month < 0 || month > 12)
                return null;

            int dayCounter;
            // Counts month steps. After 24 steps without a result, the method returns null.
            int nextExecCount = 0;
            GregorianCalendar nextExecDate = new GregorianCalendar();
            nextExecDate.setTime(new Date());
            // From the first of the month, so that a target month shorter than today's date
            // does not roll over into the month after it.
            nextExecDate.set(GregorianCalendar.DAY_OF_MONTH, 1);
            if (month > 0)
                nextExecDate.set(GregorianCalendar.MONTH, month - 1);
            nextExecDate.set(GregorianCalendar.HOUR_OF_DAY, scheduleHour);
            nextExecDate.set(GregorianCalendar.MINUTE, scheduleMinute);
            nextExecDate.set(GregorianCalendar.SECOND, 0);

            ///dayOfWeek: 1=Sunday, 2=Monday, 3=Tuesday, 4=Wednesday, 5=Thursday, 6=Friday, 7=Saturday


            while (nextExecCount < 24) {
                dayCounter = 0;
                // Months other than the target month are skipped one month at a time.
                if ((nextExecDate.get(GregorianCalendar.MONTH) + 1) == month || month == 0) {
                    // Walks every day of the current month, counting matches of dayOfWeek until
                    // the count reaches interval. If the month has fewer occurrences than
                    // interval, the search moves on to the next month.
                    for (int i = 1; i < (nextExecDate.getActualMaximum(GregorianCalendar.DAY_OF_MONTH) + 1); i++) {
                        nextExecDate.set(GregorianCalendar.DAY_OF_MONTH, i);
                        if (nextExecDate.get(GregorianCalendar.DAY_OF_WEEK) == dayOfWeek)
                            dayCounter++;
                        if (dayCounter == interval) {
                            if (nextExecDate.getTime().after(new Date()))
                                return nextExecDate.getTime();
                            else {
                                dayCounter = 0;
                                // The occurrence is not in the future, so the search moves to the
                                // next month.
                                break;
                            }
                        }
                    }
                    // The day loop sets the day of month again from 1.
                    nextExecDate.add(GregorianCalendar.MONTH, 1);
                } else {
                    nextExecDate.add(GregorianCalendar.MONTH, 1);
                }
                nextExecCount++;
            }
            return null;
        } catch (Exception err) {
            return null;
        }
    }


}
