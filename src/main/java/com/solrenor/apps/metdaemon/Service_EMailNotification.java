/*
 * Runs an e-mail notification service inside the daemon. It tracks whether the service is switched
 * on and licensed, creates scheduled tasks that mail a report to users and groups, edits those
 * tasks' stored parameters, and turns a due task into a runnable job. Service state lives in two
 * static flags: startup, activate and deactivate write the persisted system parameter and the
 * in-memory flag together, and getStatus reads both. Task creation goes from the schedule-specific
 * add methods, which validate their inputs, into addEMailTask, which stores everything as named
 * string parameters. At run time buildJob passes a task to buildStandardReportDistributionJob,
 * which reads those parameter names back, expands group and user ids into de-duplicated e-mail
 * lists and wraps them in a report distribution job.
 */
package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * Every field and method except run is static, so the class acts as one shared service whose flags
 * are seen by every caller.
 */
public class Service_EMailNotification implements Runnable {

    /**
     * Mirrors the persisted EMN_service_active system parameter. It is set by startup, activate
     * and deactivate, and buildStandardReportDistributionJob checks it before building any job.
     */
    private static boolean emnActive = false;
    /**
     * Cached result of the most recent isLicensed call. getStatus reads it without re-checking the
     * licence, so it stays false until isLicensed has run at least once, for example through
     * startup.
     */
    private static boolean emnLicensed = false;
    /**
     * Pattern for the start date strings accepted by addEMailTask: two-digit day, two-digit month
     * and four-digit year, joined by hyphens.
     */
    private static SimpleDateFormat startDateFormat = new SimpleDateFormat("dd-MM-yyyy");
    /**
     * Pads a submitted job id to at least eight digits for the job name built in
     * buildStandardReportDistributionJob. For example, id 42 formats as 00000042, and ids longer
     * than eight digits are printed in full.
     */
    private static DecimalFormat jobNumberFormat = new DecimalFormat("00000000");
    /**
     * Module identifier passed with each system error that this class logs.
     */
    private static String moduleName = "SRVCEMN";

    /**
     * Reads the persisted on/off switch through StringUtil.getTrueFalse and then checks the
     * licence. A licensed service always starts successfully, whether or not it is switched on. An
     * unlicensed service that is switched on logs error 40008, is switched off in storage and
     * memory, and reports failure. An unlicensed service that is switched off still reports
     * success. Because isLicensed also fills emnLicensed, this call has to happen before getStatus
     * can return true.
     */
    protected static boolean startup() {
        try {
            emnActive = StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("EMN_service_active", "false"));

            if (isLicensed()) {
                return true;
            } else {
                if (emnActive) {
                    Daemon_SystemLogger.logSystemError(40008, Service_EMailNotification.moduleName);
                    // Forces the stored switch off so that an unlicensed but active state is not
                    // kept. The result of deactivate is ignored, and false is returned either way.
                    deactivate();
                    return false;
                } else {
                    return true;
                }
            }

        } catch (Exception e) {
            // Any exception, including one from reading the parameter, is recorded and startup
            // reports failure. If the read itself threw, emnActive keeps its previous value.
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Asks the licence manager about EMN and stores the answer in emnLicensed before returning it.
     * If the query throws, the error is recorded and false is returned, but emnLicensed keeps its
     * previous value because the assignment never runs.
     */
    protected static boolean isLicensed() {
        try {
            emnLicensed = Manager_LicenseManager.productIsLicensedNoSeatOptionChecks("EMN");
            return emnLicensed;
        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Switches the service off in two stages. The persisted parameter is written first; only if
     * that write succeeds is the in-memory flag cleared and the e-mail notification tasks marked
     * inactive through the job manager. The result is the job manager's answer. So false means
     * either that the parameter write failed, leaving flag and tasks untouched, or that the flag
     * was cleared but the task update failed.
     */
    protected static boolean deactivate() {
        try {
            boolean opSuccess = false;
            opSuccess = Daemon_SystemManager.setSystemParameterValue("EMN_service_active", "false");
            if (opSuccess) {
                emnActive = false;
                return Daemon_JobManager.setTaskActiveByTaskType(Constants.TASK_TASKTYPE_EMAILNOTIFICATION, false);
            } else {
                return false;
            }
        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Follows the same steps as deactivate, with a licence check first. An unlicensed service logs
     * error 40008 and is switched off instead of being left as it was, and false is returned. When
     * licensed, the parameter is written as true first. The flag change and task reactivation
     * follow only after a successful write, and the job manager's result is returned.
     */
    protected static boolean activate() {
        try {
            boolean opSuccess = false;
            if (!Service_EMailNotification.isLicensed()) {
                Daemon_SystemLogger.logSystemError(40008, Service_EMailNotification.moduleName);
                deactivate();
                return false;
            } else {
                opSuccess = Daemon_SystemManager.setSystemParameterValue("EMN_service_active", "true");
                if (opSuccess) {
                    emnActive = true;
                    return Daemon_JobManager.setTaskActiveByTaskType(Constants.TASK_TASKTYPE_EMAILNOTIFICATION, true);
                } else {
                    return false;
                }
            }
        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * True only when both cached flags are set. It triggers no licence query, so it reflects the
     * last isLicensed call and the last change made through startup, activate or deactivate.
     */
    protected static boolean getStatus() {
        if (emnActive && emnLicensed) {
            return true;
        } else {
            return false;
        }
    }

    public void run() {
    }

    /**
     * Sends a due task to the builder for its type. Only the e-mail notification type is handled;
     * any other type yields null without recording an error on the job. A null task makes the
     * switch throw, which is recorded and also yields null.
     */
    protected static Class_SubmittedJob buildJob(Class_Task task) {
        try {
            Class_SubmittedJob job;
            switch (task.taskType) {
                case Constants.TASK_TASKTYPE_EMAILNOTIFICATION:
                    job = buildStandardReportDistributionJob(task);
                    break;
                default:
                    return null;
            }
            return job;
        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return null;
        }
    }

    /**
     * Looks up the stored type of a task id and accepts only the e-mail notification type,
     * rejecting a -1 answer outright. The editing methods below call it, directly or through the
     * single-item helpers, before writing any parameter.
     */
    protected static boolean isValidEMNTaskType(int taskID) {
        try {
            int taskType = Daemon_JobManager.getTaskTypeByTaskID(taskID);
            if (taskType == -1) {
                return false;
            }
            switch (taskType) {
                case Constants.TASK_TASKTYPE_EMAILNOTIFICATION:
                    return true;
            }
            return false;
        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Turns a stored task into a runnable report e-mail job, or returns null after recording the
     * reason on the job. Checks run in a fixed order: licence (40008), active switch (40009) and a
     * missing or empty parameter list (40000). After the scan come a missing or negative report id
     * (40001) and no valid recipient (40002). Any exception records 40003. A null task returns
     * null with nothing recorded, because there is no job id to attach an error to.
     */
    private static Class_SubmittedJob buildStandardReportDistributionJob(Class_Task task) {
        try {
            // -1 means no report id has been seen. It survives the scan if no reportid parameter
            // exists or its value is not numeric, and the check after the loop then rejects the
            // task.
            int reportID = -1;
            boolean allowBlankReport = false;
            Vector toGroups = new Vector();
            Vector ccGroups = new Vector();
            Vector bccGroups = new Vector();
            Vector toUsers = new Vector();
            Vector ccUsers = new Vector();
            Vector bccUsers = new Vector();
            // Set only when a recipient id passes the user manager's validity check. A task whose
            // recipient parameters all hold invalid ids therefore fails with 40002 even though it
            // has recipient entries.
            boolean hasRecipient = false;
            // Username, password, subject and body start as empty strings, so a task missing any
            // of them still builds a job with blank values instead of failing.
            String userName = "";
            String passWord = "";
            String messageSubject = "";
            String messageText = "";

            if (task == null) {
                return null;
            }

            // The licence is queried again here instead of read from emnLicensed, so a licence
            // change takes effect at the next job build.
            if (!Service_EMailNotification.isLicensed()) {
                Daemon_JobManager.addErrorByJobID(task.submittedJobID, 40008);
                return null;
            }

            // The active switch, by contrast, is read from memory, so it relies on startup or
            // activate having set it.
            if (!emnActive) {
                Daemon_JobManager.addErrorByJobID(task.submittedJobID, 40009);
                return null;
            }

            // Null and empty parameter lists both record 40000, since without parameters neither a
            // report nor a recipient can be found.
            if (task.parameters == null) {
                Daemon_JobManager.addErrorByJobID(task.submittedJobID, 40000);
                return null;
            } else {

                int numParameters = task.parameters.size();

                if (numParameters == 0) {
                    Daemon_JobManager.addErrorByJobID(task.submittedJobID, 40000);
                    return null;
                } else {

                    Class_Parameter parameter;

                    // Parameters are matched by name, ignoring case, in stored order.
                    // Single-valued names (reportid, allowblankreport, username, password,
                    // subject, bodytext) overwrite their variable, so the last occurrence wins.
                    // Recipient names append to their list, so every valid occurrence counts.
                    // Unknown names are ignored.
                    for (int i = 0; i < numParameters; i++) {

                        parameter = (Class_Parameter) task.parameters.get(i);

                        if (parameter.name.equalsIgnoreCase("reportid")) {

                            // A non-numeric report id is skipped without an error and leaves
                            // reportID at its previous value. That value is -1 unless an earlier
                            // reportid parameter set it.
                            if (StringUtil.isNumeric(parameter.value)) {

                                reportID = Integer.parseInt(parameter.value);

                            }

                        } else {

                            if (parameter.name.equalsIgnoreCase("allowblankreport")) {

                                // Parsed with StringUtil.getTrueFalse, the same helper used for
                                // the service switch. addEMailTask stores this value with
                                // Boolean.toString, which gives true or false.
                                allowBlankReport = StringUtil.getTrueFalse(parameter.value);

                            } else {

                                if (parameter.name.equalsIgnoreCase("bccrecipientgroup")) {

                                    // Group ids must be numeric and known to the user manager;
                                    // anything else is dropped without an error being recorded.
                                    // The same pattern repeats for cc and to groups and for the
                                    // three user categories below.
                                    if (StringUtil.isNumeric(parameter.value)) {

                                        int groupID = Integer.parseInt(parameter.value);

                                        if (Daemon_UserManager.isGroupIDValid(groupID)) {
                                            // Ids are kept as Integer objects because
                                            // buildRecipientList casts each entry of these lists
                                            // back to Integer.
                                            bccGroups.add(new Integer(groupID));
                                            hasRecipient = true;
                                        }

                                    }

                                } else {

                                    if (parameter.name.equalsIgnoreCase("ccrecipientgroup")) {

                                        if (StringUtil.isNumeric(parameter.value)) {

                                            int groupID = Integer.parseInt(parameter.value);

                                            if (Daemon_UserManager.isGroupIDValid(groupID)) {
                                                ccGroups.add(new Integer(groupID));
                                                hasRecipient = true;
                                            }

                                        }

                                    } else {

                                        if (parameter.name.equalsIgnoreCase("torecipientgroup")) {

                                            if (StringUtil.isNumeric(parameter.value)) {

                                                int groupID = Integer.parseInt(parameter.value);

                                                if (Daemon_UserManager.isGroupIDValid(groupID)) {
                                                    toGroups.add(new Integer(groupID));
                                                    hasRecipient = true;
                                                }

                                            }

                                        } else {

                                            if (parameter.name.equalsIgnoreCase("bccrecipientuser")) {

                                                if (StringUtil.isNumeric(parameter.value)) {

                                                    int userID = Integer.parseInt(parameter.value);

                                                    if (Daemon_UserManager.isUserIDValid(userID)) {
                                                        bccUsers.add(new Integer(userID));
                                                        hasRecipient = true;
                                                    }

                                                }

                                            } else {

                                                if (parameter.name.equalsIgnoreCase("ccrecipientuser")) {

                                                    if (StringUtil.isNumeric(parameter.value)) {

                                                        int userID = Integer.parseInt(parameter.value);

                                                        if (Daemon_UserManager.isUserIDValid(userID)) {
                                                            ccUsers.add(new Integer(userID));
                                                            hasRecipient = true;
                                                        }

                                                    }

                                                } else {

                                                    if (parameter.name.equalsIgnoreCase("torecipientuser")) {

                                                        if (StringUtil.isNumeric(parameter.value)) {

                                                            int userID = Integer.parseInt(parameter.value);

                                                            if (Daemon_UserManager.isUserIDValid(userID)) {
                                                                toUsers.add(new Integer(userID));
                                                                hasRecipient = true;
                                                            }

                                                        }

                                                    } else {

                                                        if (parameter.name.equalsIgnoreCase("username")) {

                                                            // Used as stored. Only the password parameter goes
                                                            // through decryption.
                                                            userName = parameter.value;

                                                        } else {

                                                            if (parameter.name.equalsIgnoreCase("password")) {

                                                                // Decrypted here because addEMailTask and
                                                                // setPasswordByTaskID encrypt it with
                                                                // Manager_EncryptionManager before storing it. The
                                                                // job receives the decrypted value.
                                                                passWord = Manager_EncryptionManager.decryptString(parameter.value);

                                                            } else {

                                                                if (parameter.name.equalsIgnoreCase("subject")) {

                                                                    messageSubject = parameter.value;

                                                                } else {

                                                                    if (parameter.name.equalsIgnoreCase("bodytext")) {

                                                                        messageText = parameter.value;

                                                                    } else {

                                                                        if (parameter.name.equalsIgnoreCase("reportid")) {

                                                                            reportID = Integer.parseInt(parameter.value);

                                                                        }

                                                                    }

                                                                }

                                                            }

                                                        }

                                                    }

                                                }

                                            }

                                        }

                                    }

                                }

                            }

                        }

                    }

                }

            }

            // Checked only after every parameter has been read, so a report id placed anywhere in
            // the list is accepted.
            if (reportID < 0) {
                Daemon_JobManager.addErrorByJobID(task.submittedJobID, 40001);
                return null;
            }

            // The report check comes first, so a task missing both a report and recipients records
            // only 40001.
            if (!hasRecipient) {
                Daemon_JobManager.addErrorByJobID(task.submittedJobID, 40002);
                return null;
            }

            // Each category is resolved separately, so an address listed under both to and cc
            // appears in both lists; de-duplication happens only within one category. A category
            // with no ids, or whose users have no e-mail address, gives null instead of an empty
            // list.
            Vector toList = Service_EMailNotification.buildRecipientList(toGroups, toUsers);
            Vector ccList = Service_EMailNotification.buildRecipientList(ccGroups, ccUsers);
            Vector bccList = Service_EMailNotification.buildRecipientList(bccGroups, bccUsers);

            // The job is built with the submitted job id, the report id, the decrypted
            // credentials, the three recipient lists, the message text and the blank-report flag.
            Runnable newEMailJob = new Job_SQLQueryReportEMailDistribution(task.submittedJobID, reportID, userName, passWord, toList, ccList, bccList, messageSubject, messageText, allowBlankReport);
            // The job name is EMNSRDJ followed by the padded job id, so job 42 is named
            // EMNSRDJ00000042. The task's start execution date is passed through unchanged.
            return new Class_SubmittedJob(task.submittedJobID, task.taskID, "EMNSRDJ" + Service_EMailNotification.jobNumberFormat.format(task.submittedJobID), task.startExecutionDate, newEMailJob);

        } catch (Exception e) {
            // Any exception after the null-task check, such as a number parse failure or an error
            // while building the lists, is written to the error log and also recorded as error
            // 40003 on the job.
            Daemon_ErrorHandling.recordError(e);
            Daemon_JobManager.addErrorByJobID(task.submittedJobID, 40003);
            return null;
        }

    }

    /**
     * Shared storage path for every schedule type. It builds the parameter list that
     * buildStandardReportDistributionJob later reads, creates the task with the next task id,
     * computes its first execution date and passes it to the job manager. It returns the job
     * manager's result, or -1 for a bad report id or an exception. Every group and user given here
     * becomes a to recipient; cc and bcc entries can only be added later through addGroupByTaskID
     * or addUserByTaskID. Only the report and recipient ids are validated here; the checks on
     * time, title, credentials and subject are done by the schedule-specific callers.
     */
    public static int addEMailTask(int scheduleType, String scheduleCode, String startDate, int hour, int minute, boolean onlyWeekdays, boolean active, String title, String description, String notes, int reportID, boolean allowBlankReport, Vector groups, Vector users, String messageSubject, String messageText, String executionUsername, String executionPassword) {

        try {

            int numGroups = 0;
            int numUsers = 0;

            // Null group or user vectors are allowed and count as empty.
            if (groups != null) {
                numGroups = groups.size();
            }
            if (users != null) {
                numUsers = users.size();
            }

            if (!Manager_ReportManager.isReportValid(reportID)) {
                return -1;
            }

            boolean hasRecipients = false;

            // A null or empty title is replaced by a random ten-character string, so every stored
            // task gets a name.
            if (title == null) {
                title = Daemon_Common.getRandomString(10);
            } else {
                if (title.length() == 0) {
                    title = Daemon_Common.getRandomString(10);
                }
            }

            Vector parameters = new Vector();
            // The report id is stored first, but order does not matter to the reader, which
            // matches parameters by name.
            parameters.add(new Class_Parameter("reportid", Integer.toString(reportID)));

            Integer groupID;

            for (int i = 0; i < numGroups; i++) {

                // Each entry must be an Integer. Any other element type makes the cast throw, and
                // the whole call then returns -1.
                groupID = (Integer) groups.get(i);

                // Ids that do not resolve to a group or user are dropped without an error, and the
                // loop continues with the next id.
                if (Daemon_UserManager.getClassGroup(groupID, null) != null) {
                    hasRecipients = true;
                    parameters.add(new Class_Parameter("torecipientgroup", groupID.toString()));
                }

            }

            Integer userID;

            for (int i = 0; i < numUsers; i++) {

                userID = (Integer) users.get(i);

                if (Daemon_UserManager.getClassUser(userID, null, null, null) != null) {

                    hasRecipients = true;
                    parameters.add(new Class_Parameter("torecipientuser", userID.toString()));

                }
            }

            parameters.add(new Class_Parameter("username", executionUsername));
            // The password is encrypted before it is stored; buildStandardReportDistributionJob
            // decrypts it when the job is built.
            parameters.add(new Class_Parameter("password", Manager_EncryptionManager.encryptString(executionPassword)));
            parameters.add(new Class_Parameter("subject", messageSubject));
            parameters.add(new Class_Parameter("bodytext", messageText));
            parameters.add(new Class_Parameter("allowblankreport", Boolean.toString(allowBlankReport)));

            Date taskStartDate;

            try {
                // The start date must follow the dd-MM-yyyy pattern of startDateFormat. A null or
                // unparsable string falls back to the current time instead of failing. This is how
                // immediate tasks, which are created with a null date, get a start of now.
                taskStartDate = Service_EMailNotification.startDateFormat.parse(startDate);
            } catch (Exception e) {
                taskStartDate = new Date();
            }

            // onlyWeekdays is not a constructor argument, so it is assigned on the new task
            // afterwards and before calcExecutionDate is called.
            Class_Task newTask = new Class_Task(Daemon_JobManager.getNextTaskID(), Constants.TASK_TASKTYPE_EMAILNOTIFICATION, title, active, description, notes, scheduleType, scheduleCode, hour, minute, parameters, taskStartDate);
            newTask.onlyWeekdays = onlyWeekdays;
            newTask.calcExecutionDate();

            // The return value is whatever addTask returns; this method itself produces -1 only
            // for an invalid report or an exception.
            return Daemon_JobManager.addTask(newTask);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }

    }

    /**
     * Validates a one-off run and passes it on with the single-shot schedule type, no schedule
     * code and the weekday restriction off. Each failed check returns -1. Start date and title
     * must be non-empty, hour must be 0 to 23 and minute 0 to 59, and the report id must be
     * non-negative and known to the report manager. The execution username, password and subject
     * must also be non-empty. Description, notes, body text and recipients are not checked here.
     */
    protected static int addSingleEventTask(String startDate, int hour, int minute, boolean active, String title, String description, String notes, int reportID, boolean allowBlankReport, Vector groups, Vector users, String messageSubject, String messageText, String executionUsername, String executionPassword) {
        try {

            if (startDate == null) {
                return -1;
            }
            if (startDate.length() == 0) {
                return -1;
            }
            if (hour < 0) {
                return -1;
            }
            if (hour > 23) {
                return -1;
            }
            if (minute < 0) {
                return -1;
            }
            if (minute > 59) {
                return -1;
            }
            if (title == null) {
                return -1;
            }
            if (title.length() == 0) {
                return -1;
            }
            if (reportID < 0) {
                return -1;
            }

            if (executionUsername == null) {
                return -1;
            }
            if (executionUsername.length() == 0) {
                return -1;
            }
            if (executionPassword == null) {
                return -1;
            }
            if (executionPassword.length() == 0) {
                return -1;
            }
            if (messageSubject == null) {
                return -1;
            }
            if (messageSubject.length() == 0) {
                return -1;
            }
            // The cheap range checks run before this report lookup, so a negative id never reaches
            // the report manager.
            if (!Manager_ReportManager.isReportValid(reportID)) {
                return -1;
            }

            return Service_EMailNotification.addEMailTask(Constants.TASK_SCHEDULETYPE_SINGLESHOT, null, startDate, hour, minute, false, active, title, description, notes, reportID, allowBlankReport, groups, users, messageSubject, messageText, executionUsername, executionPassword);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }
    }

    /**
     * Applies the same field checks as addSingleEventTask, plus a day of month from 0 to 31
     * inclusive, which becomes the schedule code as a decimal string. For example, day 15 is
     * stored as schedule code 15. The weekday restriction is always passed as false.
     */
    protected static int addDayMonthlyTask(String startDate, int hour, int minute, int dayOfMonth, boolean active, String title, String description, String notes, int reportID, boolean allowBlankReport, Vector groups, Vector users, String messageSubject, String messageText, String executionUsername, String executionPassword) {

        try {

            if (startDate == null) {
                return -1;
            }
            if (startDate.length() == 0) {
                return -1;
            }
            if (hour < 0) {
                return -1;
            }
            if (hour > 23) {
                return -1;
            }
            if (minute < 0) {
                return -1;
            }
            if (minute > 59) {
                return -1;
            }
            if (title == null) {
                return -1;
            }
            if (title.length() == 0) {
                return -1;
            }
            if (reportID < 0) {
                return -1;
            }

            if (executionUsername == null) {
                return -1;
            }
            if (executionUsername.length() == 0) {
                return -1;
            }
            if (executionPassword == null) {
                return -1;
            }
            if (executionPassword.length() == 0) {
                return -1;
            }
            if (messageSubject == null) {
                return -1;
            }
            if (messageSubject.length() == 0) {
                return -1;
            }

            if (dayOfMonth > 31) {
                return -1;
            }
            if (dayOfMonth < 0) {
                return -1;
            }
            if (!Manager_ReportManager.isReportValid(reportID)) {
                return -1;
            }

            String scheduleCode = Integer.toString(dayOfMonth);
            return Service_EMailNotification.addEMailTask(Constants.TASK_SCHEDULETYPE_DAYMONTHLY, scheduleCode, startDate, hour, minute, false, active, title, description, notes, reportID, allowBlankReport, groups, users, messageSubject, messageText, executionUsername, executionPassword);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }

    }

    /**
     * Applies the same field checks, plus an interval of at least one day, stored as the schedule
     * code; an interval of 3 becomes code 3. This is the only schedule builder that passes on the
     * caller's onlyWeekdays flag; the others pass false.
     */
    protected static int addDayIntervalTask(String startDate, int hour, int minute, int dayInterval, boolean onlyWeekdays, boolean active, String title, String description, String notes, int reportID, boolean allowBlankReport, Vector groups, Vector users, String messageSubject, String messageText, String executionUsername, String executionPassword) {

        try {

            if (startDate == null) {
                return -1;
            }
            if (startDate.length() == 0) {
                return -1;
            }
            if (hour < 0) {
                return -1;
            }
            if (hour > 23) {
                return -1;
            }
            if (minute < 0) {
                return -1;
            }
            if (minute > 59) {
                return -1;
            }
            if (title == null) {
                return -1;
            }
            if (title.length() == 0) {
                return -1;
            }
            if (reportID < 0) {
                return -1;
            }

            if (executionUsername == null) {
                return -1;
            }
            if (executionUsername.length() == 0) {
                return -1;
            }
            if (executionPassword == null) {
                return -1;
            }
            if (executionPassword.length() == 0) {
                return -1;
            }
            if (messageSubject == null) {
                return -1;
            }
            if (messageSubject.length() == 0) {
                return -1;
            }

            if (dayInterval < 1) {
                return -1;
            }
            if (!Manager_ReportManager.isReportValid(reportID)) {
                return -1;
            }

            String scheduleCode = Integer.toString(dayInterval);
            return Service_EMailNotification.addEMailTask(Constants.TASK_SCHEDULETYPE_DAYINTERVAL, scheduleCode, startDate, hour, minute, onlyWeekdays, active, title, description, notes, reportID, allowBlankReport, groups, users, messageSubject, messageText, executionUsername, executionPassword);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }

    }

    /**
     * Applies the same field checks, plus a non-null, non-empty list of days whose entries are
     * joined with colons into the schedule code. The entries themselves are not checked. A list
     * holding the strings 2 and 4 becomes schedule code 2:4.
     */
    protected static int addDaysWeeklyTask(String startDate, int hour, int minute, Vector days, boolean active, String title, String description, String notes, int reportID, boolean allowBlankReport, Vector groups, Vector users, String messageSubject, String messageText, String executionUsername, String executionPassword) {

        try {

            String day;

            if (startDate == null) {
                return -1;
            }
            if (startDate.length() == 0) {
                return -1;
            }
            if (hour < 0) {
                return -1;
            }
            if (hour > 23) {
                return -1;
            }
            if (minute < 0) {
                return -1;
            }
            if (minute > 59) {
                return -1;
            }
            if (title == null) {
                return -1;
            }
            if (title.length() == 0) {
                return -1;
            }
            if (reportID < 0) {
                return -1;
            }

            if (executionUsername == null) {
                return -1;
            }
            if (executionUsername.length() == 0) {
                return -1;
            }
            if (executionPassword == null) {
                return -1;
            }
            if (executionPassword.length() == 0) {
                return -1;
            }
            if (messageSubject == null) {
                return -1;
            }
            if (messageSubject.length() == 0) {
                return -1;
            }

            if (days == null) {
                return -1;
            }
            if (days.size() < 1) {
                return -1;
            }

            if (!Manager_ReportManager.isReportValid(reportID)) {
                return -1;
            }

            String scheduleCode = "";

            for (int i = 0; i < days.size(); i++) {

                // Each entry must be a String; any other type makes the cast throw, which is
                // recorded and returns -1.
                day = (String) days.get(i);

                // The separator goes before every entry except the first, so the code never starts
                // or ends with a colon.
                if (i > 0) {
                    scheduleCode = scheduleCode + ":";
                }

                scheduleCode = scheduleCode + day;

            }

            return Service_EMailNotification.addEMailTask(Constants.TASK_SCHEDULETYPE_DAYSWEEKLY, scheduleCode, startDate, hour, minute, false, active, title, description, notes, reportID, allowBlankReport, groups, users, messageSubject, messageText, executionUsername, executionPassword);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }

    }

    /**
     * Applies the same field checks, plus day of week from 0 to 7, week of month from 0 to 4 and
     * month of year from 0 to 12, all inclusive. The job manager turns the three numbers into the
     * schedule code, so this method only range-checks them.
     */
    protected static int addWeeklyPeriodicTask(String startDate, int hour, int minute, int dayOfWeek, int weekOfMonth, int monthOfYear, boolean active, String title, String description, String notes, int reportID, boolean allowBlankReport, Vector groups, Vector users, String messageSubject, String messageText, String executionUsername, String executionPassword) {

        try {

            if (startDate == null) {
                return -1;
            }
            if (startDate.length() == 0) {
                return -1;
            }
            if (hour < 0) {
                return -1;
            }
            if (hour > 23) {
                return -1;
            }
            if (minute < 0) {
                return -1;
            }
            if (minute > 59) {
                return -1;
            }
            if (title == null) {
                return -1;
            }
            if (title.length() == 0) {
                return -1;
            }
            if (reportID < 0) {
                return -1;
            }
            if (executionUsername == null) {
                return -1;
            }
            if (executionUsername.length() == 0) {
                return -1;
            }
            if (executionPassword == null) {
                return -1;
            }
            if (executionPassword.length() == 0) {
                return -1;
            }
            if (messageSubject == null) {
                return -1;
            }
            if (messageSubject.length() == 0) {
                return -1;
            }

            if (dayOfWeek > 7) {
                return -1;
            }
            if (dayOfWeek < 0) {
                return -1;
            }
            if (weekOfMonth > 4) {
                return -1;
            }
            if (weekOfMonth < 0) {
                return -1;
            }
            if (monthOfYear > 12) {
                return -1;
            }
            if (monthOfYear < 0) {
                return -1;
            }

            if (!Manager_ReportManager.isReportValid(reportID)) {
                return -1;
            }

            String scheduleCode = Daemon_JobManager.getScheduleCodeForWeeklyPeriodicTask(dayOfWeek, weekOfMonth, monthOfYear);
            return Service_EMailNotification.addEMailTask(Constants.TASK_SCHEDULETYPE_WEEKLYPERIODIC, scheduleCode, startDate, hour, minute, false, active, title, description, notes, reportID, allowBlankReport, groups, users, messageSubject, messageText, executionUsername, executionPassword);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }

    }

    /**
     * Creates a task for a single run straight away. It checks the report id, credentials and
     * subject, then stores the task with the immediate schedule type, always active, with no
     * description or notes, time 00:00 and a null start date, which addEMailTask turns into the
     * current time. The title is IMM: followed by ten random characters, so all immediate tasks
     * share that prefix.
     */
    protected static int addImmediateTask(int reportID, boolean allowBlankReport, Vector groups, Vector users, String messageSubject, String messageText, String executionUsername, String executionPassword) {

        try {

            if (reportID < 0) {
                return -1;
            }

            if (executionUsername == null) {
                return -1;
            }
            if (executionUsername.length() == 0) {
                return -1;
            }
            if (executionPassword == null) {
                return -1;
            }
            if (executionPassword.length() == 0) {
                return -1;
            }
            if (messageSubject == null) {
                return -1;
            }
            if (messageSubject.length() == 0) {
                return -1;
            }

            if (!Manager_ReportManager.isReportValid(reportID)) {
                return -1;
            }

            String taskName = "IMM:" + Daemon_Common.getRandomString(10);
            return Service_EMailNotification.addEMailTask(Constants.TASK_SCHEDULETYPE_IMMEDIATE, null, null, 0, 0, false, true, taskName, null, null, reportID, allowBlankReport, groups, users, messageSubject, messageText, executionUsername, executionPassword);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }

    }

    /**
     * Expands group ids and user ids into one list of e-mail strings: group members first, in the
     * given order, then individual users. Users with a null or empty address are skipped. An
     * address already in the list under any letter case is not added again, so the first spelling
     * seen is kept. Returns null, never an empty list, when both inputs are null or empty or no
     * address is left; callers pass that null straight to the job.
     */
    private static Vector buildRecipientList(Vector groups, Vector users) {

        try {

            if ((groups == null) && (users == null)) {
                return null;
            }

            int numUsers = 0;
            int numGroups = 0;

            if (groups != null) {
                numGroups = groups.size();
            }

            if (users != null) {
                numUsers = users.size();
            }

            if ((numGroups == 0) && (numUsers == 0)) {
                return null;
            }

            Vector recipientList = new Vector();

            if (numGroups > 0) {

                Integer groupID;
                Class_Group group;
                Integer userID;
                int numGroupUsers;
                String userEmail;
                int numRecipients;
                String email;
                boolean emailExists;

                for (int i = 0; i < numGroups; i++) {

                    groupID = (Integer) groups.get(i);
                    // A group id that does not resolve, or a group without a member list, adds
                    // nothing instead of failing the build.
                    group = Daemon_UserManager.getClassGroup(groupID, null);

                    if ((group != null) && (group.users != null)) {

                        numGroupUsers = group.users.size();

                        if (numGroupUsers > 0) {

                            for (int j = 0; j < numGroupUsers; j++) {

                                userID = (Integer) group.users.get(j);

                                userEmail = Daemon_UserManager.getEmailByUserID(userID);

                                if ((userEmail != null) && (userEmail.length() > 0)) {

                                    numRecipients = recipientList.size();
                                    emailExists = false;

                                    // Case-insensitive linear search over the list built so far,
                                    // so building a list of n addresses takes on the order of n
                                    // squared comparisons.
                                    for (int k = 0; k < numRecipients; k++) {

                                        email = (String) recipientList.get(k);
                                        if (email.equalsIgnoreCase(userEmail)) {

                                            emailExists = true;
                                            break;

                                        }

                                    }

                                    if (!emailExists) {

                                        recipientList.add(userEmail);

                                    }

                                }

                            }

                        }

                    }

                }

            }

            // Individual users are merged after group members, so a user who is also in a listed
            // group keeps the address already taken from the group and is not added twice.
            if (numUsers > 0) {

                Integer userID;
                String email;
                int numRecipients;
                boolean emailExists;

                for (int i = 0; i < numUsers; i++) {

                    userID = (Integer) users.get(i);

                    email = Daemon_UserManager.getEmailByUserID(userID);

                    if ((email != null) && (email.length() > 0)) {

                        numRecipients = recipientList.size();
                        emailExists = false;

                        for (int j = 0; j < numRecipients; j++) {

                            if (email.equalsIgnoreCase((String) recipientList.get(j))) {
                                emailExists = true;
                                break;
                            }

                        }

                        if (!emailExists) {

                            recipientList.add(email);

                        }

                    }

                }

            }

            int numRecipients = recipientList.size();

            if (numRecipients == 0) {

                return null;

            } else {

                return recipientList;

            }

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return null;
        }

    }

    /**
     * Lists the users stored under one recipient category of a task as rows of four strings: user
     * id, first name, last name and username, in stored parameter order. recipientType 0, 1 and 2
     * select the to, cc and bcc user parameters. Any other type, a negative task id, or a task
     * with no such parameters gives null. The task type is not checked, so any task's parameters
     * with that name are read.
     */
    protected static String[][] getUsersByTaskID(int taskID, int recipientType) {
        try {

            if (taskID < 0) {
                return null;
            }
            if (recipientType < 0) {
                return null;
            }
            if (recipientType > 2) {
                return null;
            }

            String parameterName;

            switch (recipientType) {

                case 0:
                    parameterName = "torecipientuser";
                    break;
                case 1:
                    parameterName = "ccrecipientuser";
                    break;
                case 2:
                    parameterName = "bccrecipientuser";
                    break;
                default:
                    return null;
            }

            // Each returned Class_Parameter holds a user id written as a decimal string by
            // addEMailTask or addUserByTaskID.
            Vector desiredUsers = Daemon_JobManager.getTaskParametersByParameterName(taskID, parameterName);

            if (desiredUsers == null) {
                return null;
            }

            int numUsers = desiredUsers.size();

            if (numUsers == 0) {
                return null;
            }

            String[][] userList = new String[numUsers][4];

            Class_Parameter userParameter;
            int userID;
            Class_User user;

            for (int i = 0; i < numUsers; i++) {

                userParameter = (Class_Parameter) desiredUsers.get(i);

                userID = Integer.parseInt(userParameter.value);

                // If a stored id does not parse or this lookup returns null, the resulting
                // exception is caught below, and the whole call returns null instead of a partial
                // list.
                user = Daemon_UserManager.getClassUser(userID, null, null, null);

                // The id column comes from the loaded user record, not from the stored parameter
                // string.
                userList[i][0] = Integer.toString(user.userID);
                userList[i][1] = user.firstName;
                userList[i][2] = user.lastName;
                userList[i][3] = user.userName;

            }

            return userList;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return null;
        }

    }

    /**
     * Group version of getUsersByTaskID. It returns rows of group id and group name for the to, cc
     * or bcc group parameters chosen by recipientType 0, 1 or 2. It gives the same null results
     * for bad input, missing parameters or any lookup failure.
     */
    protected static String[][] getGroupsByTaskID(int taskID, int recipientType) {
        try {

            if (taskID < 0) {
                return null;
            }
            if (recipientType < 0) {
                return null;
            }
            if (recipientType > 2) {
                return null;
            }

            String parameterName;

            switch (recipientType) {

                case 0:
                    parameterName = "torecipientgroup";
                    break;
                case 1:
                    parameterName = "ccrecipientgroup";
                    break;
                case 2:
                    parameterName = "bccrecipientgroup";
                    break;
                default:
                    return null;
            }

            Vector desiredGroups = Daemon_JobManager.getTaskParametersByParameterName(taskID, parameterName);

            if (desiredGroups == null) {
                return null;
            }

            int numGroups = desiredGroups.size();

            if (numGroups == 0) {
                return null;
            }

            String[][] groupList = new String[numGroups][2];

            Class_Parameter groupParameter;
            int groupID;
            Class_Group group;

            for (int i = 0; i < numGroups; i++) {

                groupParameter = (Class_Parameter) desiredGroups.get(i);

                groupID = Integer.parseInt(groupParameter.value);

                group = Daemon_UserManager.getClassGroup(groupID, null);

                groupList[i][0] = Integer.toString(group.groupID);
                groupList[i][1] = group.groupName;

            }

            return groupList;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return null;
        }

    }

    /**
     * Adds one user under the to, cc or bcc user parameter chosen by recipientType 0, 1 or 2. It
     * first checks that the ids are non-negative, that the task is an e-mail notification task and
     * that the user exists. The id is stored as a decimal string, the form
     * buildStandardReportDistributionJob parses. Nothing here checks whether that user is already
     * listed.
     */
    protected static boolean addUserByTaskID(int taskID, int userID, int recipientType) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (userID < 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }
            if (!Daemon_UserManager.isUserIDValid(userID)) {
                return false;
            }

            String parameterName;

            // The range check above already limits recipientType to 0 to 2. The default branch is
            // there because without it parameterName would not be definitely assigned and the code
            // would not compile.
            switch (recipientType) {

                case 0:
                    parameterName = "torecipientuser";
                    break;
                case 1:
                    parameterName = "ccrecipientuser";
                    break;
                case 2:
                    parameterName = "bccrecipientuser";
                    break;
                default:
                    return false;
            }

            return Daemon_JobManager.addTaskParameterByTaskID(taskID, parameterName, Integer.toString(userID));

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Group version of addUserByTaskID, with the same checks. The group is validated against the
     * user manager and stored under the to, cc or bcc group parameter.
     */
    protected static boolean addGroupByTaskID(int taskID, int groupID, int recipientType) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (groupID < 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }
            if (!Daemon_UserManager.isGroupIDValid(groupID)) {
                return false;
            }

            String parameterName;

            switch (recipientType) {

                case 0:
                    parameterName = "torecipientgroup";
                    break;
                case 1:
                    parameterName = "ccrecipientgroup";
                    break;
                case 2:
                    parameterName = "bccrecipientgroup";
                    break;
                default:
                    return false;
            }

            return Daemon_JobManager.addTaskParameterByTaskID(taskID, parameterName, Integer.toString(groupID));

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Adds each group in turn through addGroupByTaskID and keeps going after a failure, returning
     * true only if every add succeeded. Groups added before or after a failed one stay added. A
     * null or empty list returns false. Each entry is unboxed for the call, so a null entry
     * throws, stops the loop and returns false.
     */
    protected static boolean addGroupsByTaskID(int taskID, Vector groupIDs, int recipientType) {

        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (groupIDs == null) {
                return false;
            }
            if (groupIDs.size() == 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            boolean finalResult = true;
            Integer groupID;
            boolean result;

            for (int i = 0; i < groupIDs.size(); i++) {

                groupID = (Integer) groupIDs.get(i);
                result = Service_EMailNotification.addGroupByTaskID(taskID, groupID, recipientType);

                if (!result) {
                    finalResult = false;
                }

            }

            return finalResult;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * User version of addGroupsByTaskID, with the same behaviour: it continues past failures,
     * returns true only if every single add succeeded, and returns false for a null or empty list.
     */
    protected static boolean addUsersByTaskID(int taskID, Vector userIDs, int recipientType) {

        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (userIDs == null) {
                return false;
            }
            if (userIDs.size() == 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            boolean finalResult = true;
            Integer userID;
            boolean result;

            for (int i = 0; i < userIDs.size(); i++) {

                userID = (Integer) userIDs.get(i);
                result = Service_EMailNotification.addUserByTaskID(taskID, userID, recipientType);

                if (!result) {
                    finalResult = false;
                }

            }

            return finalResult;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Removes each listed user through removeUserByTaskID. Unlike the add methods, it stops at the
     * first failure and returns false. Users already removed in the loop stay removed, and later
     * ones are left untouched. The task type check happens inside each single removal.
     */
    protected static boolean removeUsersByTaskID(int taskID, Vector userIDs, int recipientType) {

        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (userIDs == null) {
                return false;
            }
            int numUsersToRemove = userIDs.size();
            if (numUsersToRemove < 1) {
                return false;
            }

            boolean result;
            Integer user;

            for (int i = 0; i < numUsersToRemove; i++) {

                user = (Integer) userIDs.get(i);
                result = Service_EMailNotification.removeUserByTaskID(taskID, user.intValue(), recipientType);

                if (!result) {
                    return false;
                }

            }

            return true;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }

    }

    /**
     * Group version of removeUsersByTaskID. It stops at the first failed removal and returns
     * false, keeping any removals already done.
     */
    protected static boolean removeGroupsByTaskID(int taskID, Vector groupIDs, int recipientType) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (groupIDs == null) {
                return false;
            }
            int numGroupsToRemove = groupIDs.size();
            if (numGroupsToRemove < 1) {
                return false;
            }

            boolean result;
            Integer group;

            for (int i = 0; i < numGroupsToRemove; i++) {

                group = (Integer) groupIDs.get(i);
                result = Service_EMailNotification.removeGroupByTaskID(taskID, group.intValue(), recipientType);

                if (!result) {
                    return false;
                }

            }

            return true;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Removes the parameter for one user under the chosen recipient category, matching the id
     * written as a decimal string. Unlike addUserByTaskID, it does not ask the user manager
     * whether the id is valid, so ids the user manager rejects can still be removed.
     */
    protected static boolean removeUserByTaskID(int taskID, int userID, int recipientType) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (userID < 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            String parameterName;

            switch (recipientType) {

                case 0:
                    parameterName = "torecipientuser";
                    break;
                case 1:
                    parameterName = "ccrecipientuser";
                    break;
                case 2:
                    parameterName = "bccrecipientuser";
                    break;
                default:
                    return false;
            }

            return Daemon_JobManager.removeTaskParameterByTaskID(taskID, parameterName, Integer.toString(userID));

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Group version of removeUserByTaskID. It removes the entry under the to, cc or bcc group
     * parameter without checking the group id against the user manager.
     */
    protected static boolean removeGroupByTaskID(int taskID, int groupID, int recipientType) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (recipientType < 0) {
                return false;
            }
            if (recipientType > 2) {
                return false;
            }
            if (groupID < 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            String parameterName;

            switch (recipientType) {

                case 0:
                    parameterName = "torecipientgroup";
                    break;
                case 1:
                    parameterName = "ccrecipientgroup";
                    break;
                case 2:
                    parameterName = "bccrecipientgroup";
                    break;
                default:
                    return false;
            }

            return Daemon_JobManager.removeTaskParameterByTaskID(taskID, parameterName, Integer.toString(groupID));

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Replaces the stored username by removing the old entry and then adding the new one. The
     * removal result is ignored, so setting a username on a task that never had one still succeeds
     * through the add. The value is stored as given, without encryption.
     */
    protected static boolean setUsernameByTaskID(int taskID, String username) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (username == null) {
                return false;
            }
            if (username.length() == 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            Daemon_JobManager.removeTaskParameterByTaskID(taskID, "username", null);
            return Daemon_JobManager.addTaskParameterByTaskID(taskID, "username", username);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    protected static boolean setPasswordByTaskID(int taskID, String password) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (password == null) {
                return false;
            }
            if (password.length() == 0) {
                return false;
            }
            // A password containing '*' leaves the stored password unchanged.
            if (password.indexOf("*") > -1) {
                // This early success happens before the task-type check, so it returns true for
                // any non-negative task id.
                return true;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            // Encrypted with the same manager that buildStandardReportDistributionJob uses to
            // decrypt it, then stored by removing the old entry and adding the new one, as
            // setUsernameByTaskID does.
            String encPassword = Manager_EncryptionManager.encryptString(password);

            Daemon_JobManager.removeTaskParameterByTaskID(taskID, "password", null);
            return Daemon_JobManager.addTaskParameterByTaskID(taskID, "password", encPassword);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Reads the stored blank-report flag and returns false whenever there is no single usable
     * value: no parameter, more than one, or an empty value. The task type is not checked.
     */
    protected static boolean getAllowBlankReportByTaskID(int taskID) {
        try {

            if (taskID < 0) {
                return false;
            }

            Vector parameters = Daemon_JobManager.getTaskParametersByParameterName(taskID, "allowblankreport");
            if (parameters == null) {
                return false;
            }

            int numParameters = parameters.size();

            // Two or more entries return false here, whereas buildStandardReportDistributionJob
            // would use the last one, so a duplicated flag can read differently in the two places.
            if ((numParameters > 1) || (numParameters == 0)) {
                return false;
            }

            Class_Parameter taskParameter = (Class_Parameter) parameters.get(0);

            if (taskParameter.value == null) {
                return false;
            }
            if (taskParameter.value.length() == 0) {
                return false;
            }

            return StringUtil.getTrueFalse(taskParameter.value);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Removes the old entry and adds a new one holding Boolean.toString of the flag, the form that
     * getAllowBlankReportByTaskID and the job builder read back.
     */
    protected static boolean setAllowBlankReportByTaskID(int taskID, boolean allowBlank) {
        try {

            if (taskID < 0) {
                return false;
            }

            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            Daemon_JobManager.removeTaskParameterByTaskID(taskID, "allowblankreport", null);
            return Daemon_JobManager.addTaskParameterByTaskID(taskID, "allowblankreport", Boolean.toString(allowBlank));

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Returns the stored report id, or -1 when the task id is negative or the parameter is
     * missing, duplicated or empty. A non-numeric value makes parseInt throw, which is recorded
     * and also gives -1. The task type is not checked.
     */
    protected static int getReportIDByTaskID(int taskID) {
        try {

            if (taskID < 0) {
                return -1;
            }

            Vector parameters = Daemon_JobManager.getTaskParametersByParameterName(taskID, "reportid");
            if (parameters == null) {
                return -1;
            }

            int numParameters = parameters.size();

            if ((numParameters > 1) || (numParameters == 0)) {
                return -1;
            }

            Class_Parameter taskParameter = (Class_Parameter) parameters.get(0);

            if (taskParameter.value == null) {
                return -1;
            }
            if (taskParameter.value.length() == 0) {
                return -1;
            }

            return Integer.parseInt(taskParameter.value);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return -1;
        }

    }

    /**
     * Accepts only a report the report manager knows, then replaces the stored reportid entry. A
     * rejected id leaves the existing entry in place, because the removal comes after the checks.
     */
    protected static boolean setReportIDByTaskID(int taskID, int reportID) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            if (!Manager_ReportManager.isReportValid(reportID)) {
                return false;
            }

            Daemon_JobManager.removeTaskParameterByTaskID(taskID, "reportid", null);
            return Daemon_JobManager.addTaskParameterByTaskID(taskID, "reportid", Integer.toString(reportID));

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }
    }

    /**
     * Returns the single stored subject, or null when it is missing or stored more than once. A
     * stored empty string is returned as it is, unlike the report id and flag getters, which treat
     * empty as absent.
     */
    protected static String getMessageSubjectByTaskID(int taskID) {
        try {

            if (taskID < 0) {
                return null;
            }

            Vector parameters = Daemon_JobManager.getTaskParametersByParameterName(taskID, "subject");
            if (parameters == null) {
                return null;
            }

            int numParameters = parameters.size();

            if ((numParameters > 1) || (numParameters == 0)) {
                return null;
            }

            Class_Parameter taskParameter = (Class_Parameter) parameters.get(0);
            return taskParameter.value;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return null;
        }
    }

    /**
     * Replaces the subject with whatever is given. There is no null or empty check here, whereas
     * the schedule builders reject an empty subject when the task is created.
     */
    protected static boolean setMessageSubjectByTaskID(int taskID, String messageSubject) {

        try {

            if (taskID < 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            Daemon_JobManager.removeTaskParameterByTaskID(taskID, "subject", null);
            return Daemon_JobManager.addTaskParameterByTaskID(taskID, "subject", messageSubject);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }

    }

    /**
     * Applies the same single-value rule as getMessageSubjectByTaskID to the bodytext parameter.
     */
    protected static String getMessageBodyByTaskID(int taskID) {
        try {

            if (taskID < 0) {
                return null;
            }

            Vector parameters = Daemon_JobManager.getTaskParametersByParameterName(taskID, "bodytext");
            if (parameters == null) {
                return null;
            }

            int numParameters = parameters.size();

            if ((numParameters > 1) || (numParameters == 0)) {
                return null;
            }

            Class_Parameter taskParameter = (Class_Parameter) parameters.get(0);
            return taskParameter.value;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return null;
        }
    }

    /**
     * Replaces the body text by the same remove-then-add steps. The value is passed on unchecked,
     * as it is when the task is created.
     */
    protected static boolean setMessageBodyByTaskID(int taskID, String messageBody) {
        try {

            if (taskID < 0) {
                return false;
            }
            if (!Service_EMailNotification.isValidEMNTaskType(taskID)) {
                return false;
            }

            Daemon_JobManager.removeTaskParameterByTaskID(taskID, "bodytext", null);
            return Daemon_JobManager.addTaskParameterByTaskID(taskID, "bodytext", messageBody);

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return false;
        }

    }

    /**
     * Returns the stored username as plain text, under the same single-value rule as the subject
     * and body getters.
     */
    protected static String getUsernameByTaskID(int taskID) {
        try {

            if (taskID < 0) {
                return null;
            }

            Vector parameters = Daemon_JobManager.getTaskParametersByParameterName(taskID, "username");
            if (parameters == null) {
                return null;
            }

            int numParameters = parameters.size();

            if ((numParameters > 1) || (numParameters == 0)) {
                return null;
            }

            Class_Parameter taskParameter = (Class_Parameter) parameters.get(0);
            return taskParameter.value;

        } catch (Exception e) {
            Daemon_ErrorHandling.recordError(e);
            return null;
        }
    }

}
