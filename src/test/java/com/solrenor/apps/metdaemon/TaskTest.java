/*
 * Covers task scheduling and job execution through Daemon_JobManager, Class_Task and
 * Class_SubmittedJob. One in-process daemon serves the class, with a 5 s scheduler sleep, 2
 * retries, at most 2 running jobs and a 30-day error age. Tests mix direct static calls into the
 * job manager, which share this JVM with the daemon, with XML-RPC calls through an admin session,
 * so both see the same tasks. Jobs are pushed straight into the execution queue, and each job's
 * start date decides whether the scheduler or the test runs it. Several checks depend on today's
 * date and the current time.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.BeforeClass;
import org.junit.Test;

public class TaskTest
{
	private static TestDaemon daemon;
	private static String session;

	@BeforeClass
	public static void start() throws Exception
	{
		// These limits are what the tests count on: two failures end retries with [Retries:2], two
		// jobs at most run at once, and errors older than 30 days are removed.
		daemon = new TestDaemon("JOB_SCHEDULER_sleep", "5000", "JOB_SCHEDULER_max_retries", "2", "JOB_SCHEDULER_max_jobs_executing", "2",
				"ERRORLOG_max_error_age", "30").start();
		session = TestDaemon.adminSession();
	}

	private static Calendar calendar(Date date)
	{
		Calendar calendar = new GregorianCalendar();
		calendar.setTime(date);
		return calendar;
	}

	@Test
	public void hourMinusOneIsTheCurrent24HourHour() throws Exception
	{
		// getHour returns the 24-hour hour, 15 for a 3 pm time.
		assertEquals(15, com.solrenor.lib.date.DateUtil.getHour(new GregorianCalendar(2026, 0, 5, 15, 0).getTime()));
		// Created with hour and minute of -1. The API then reports the current HOUR_OF_DAY as the
		// schedule hour.
		int id = Daemon_JobManager.addTask("now-ish", "", "", 1, 2, "1", "", -1, -1, false);
		assertEquals(new GregorianCalendar().get(Calendar.HOUR_OF_DAY), TestDaemon.call("task.getTaskScheduleHourByTaskID", session, id));
	}

	@Test
	public void eachScheduleTypeGivesItsNextExecution() throws Exception
	{
		Date now = new Date();
		Calendar lastRun = calendar(now);
		lastRun.add(Calendar.DAY_OF_YEAR, -1);
		// Codes indexed by schedule type 0 to 6. From the switch below: 0 runs on its start day, 1
		// on day 15, 2 three days after the last run, and 3 on a Monday or Friday (Calendar 2 and
		// 6). Type 4 runs on the second Wednesday (weekday 4, week 2), 5 runs about now, and 6
		// runs 90 minutes after the last run.
		String[] codes = {"", "15", "3", "2:6", "4:2:0", "", "90"};
		for (int type = 0; type < codes.length; type++)
		{
			Calendar start = calendar(now);
			start.add(Calendar.DAY_OF_YEAR, 2);
			// The start is two days ahead, the last run was yesterday, and the schedule time is
			// 07:30.
			Class_Task task = new Class_Task(100 + type, 1, "t" + type, true, "", "", type, codes[type], 7, 30, null, start.getTime());
			task.lastExecutionDate = lastRun.getTime();
			task.calcExecutionDate();
			Calendar next = calendar(task.startExecutionDate);
			// Types 5 and 6 are not tied to the schedule time: 5 runs immediately and 6 counts
			// minutes from the last run.
			if (type != 5 && type != 6)
				assertEquals("type " + type, 7 * 60 + 30, next.get(Calendar.HOUR_OF_DAY) * 60 + next.get(Calendar.MINUTE));
			switch (type)
			{
				case 0:
					assertEquals(start.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
					break;
				case 1:
					assertEquals(15, next.get(Calendar.DAY_OF_MONTH));
					break;
				case 2:
					// Shifts lastRun by three days for the comparison, then restores it so the
					// later types still see yesterday.
					lastRun.add(Calendar.DAY_OF_YEAR, 3);
					assertEquals(lastRun.get(Calendar.DAY_OF_YEAR), next.get(Calendar.DAY_OF_YEAR));
					lastRun.add(Calendar.DAY_OF_YEAR, -3);
					break;
				case 3:
					int day = next.get(Calendar.DAY_OF_WEEK);
					assertTrue(day == Calendar.MONDAY || day == Calendar.FRIDAY);
					break;
				case 4:
					assertEquals(Calendar.WEDNESDAY, next.get(Calendar.DAY_OF_WEEK));
					// (day + 6) / 7 is the week of the month. For example, day 10 gives 16 / 7 =
					// 2, and every day from 8 to 14 gives 2.
					assertEquals(2, (next.get(Calendar.DAY_OF_MONTH) + 6) / 7);
					break;
				case 5:
					assertTrue(Math.abs(next.getTimeInMillis() - now.getTime()) < 60000);
					break;
				case 6:
					// Yesterday plus 90 minutes, which is in the past, so type 6 is left out of
					// the after-now check.
					assertEquals(lastRun.getTimeInMillis() + 90 * 60000, next.getTimeInMillis());
					break;
			}
			if (type != 6)
				assertTrue("type " + type, next.getTime().after(now));
		}
	}

	@Test
	public void taskWithoutStartOrWithATimeOutOfRangeGetsTheDefaults() throws Exception
	{
		// With no start date, hour 25 and minute 75, the calculation does not fail: a start date
		// is filled in and the time falls back to 00:00.
		Class_Task task = new Class_Task(200, 1, "defaults", true, "", "", 0, "", 25, 75, null, null);
		assertFalse(task.execDateCalcFailure);
		assertTrue(task.startDate != null && task.scheduleHour == 0 && task.scheduleMinute == 0);
	}

	@Test
	public void fifthWeekdayMissingThisMonthIsFoundInALaterMonth() throws Exception
	{
		// a weekday that this month has only four times
		Calendar month = new GregorianCalendar();
		// Day (length - 27) is the first day whose weekday occurs only four times. In a 30-day
		// month that is day 3, which recurs on 10, 17 and 24, but 31 does not exist.
		month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH) - 28 + 1);
		int dayOfWeek = month.get(Calendar.DAY_OF_WEEK);
		// The code asks for the fifth occurrence of that weekday, which this month lacks, so the
		// next execution falls in a later month on day 29 or later.
		Class_Task task = new Class_Task(201, 1, "fifth", true, "", "", 4, dayOfWeek + ":5:0", 7, 30, null, new Date());
		Calendar next = calendar(task.startExecutionDate);
		assertEquals(dayOfWeek, next.get(Calendar.DAY_OF_WEEK));
		assertTrue(next.get(Calendar.DAY_OF_MONTH) > 28);
	}

	private static String day(int daysFromToday)
	{
		Calendar day = new GregorianCalendar();
		day.add(Calendar.DAY_OF_YEAR, daysFromToday);
		// Formats dates as dd-MM-yyyy, the form the task API takes and returns.
		return new SimpleDateFormat("dd-MM-yyyy").format(day.getTime());
	}

	@Test
	public void neverRunEveryXMinutesTaskFirstRunsAtItsStart() throws Exception
	{
		// A type-6 task that has never run, starting tomorrow at 07:30, first runs at its start
		// rather than 90 minutes after it.
		int id = Daemon_JobManager.addTask("every 90 minutes", "", "", 1, 6, "90", day(1), 7, 30, false);
		assertEquals(day(1) + " 07:30:00", TestDaemon.call("task.getTaskExecutionShortDateByTaskID", session, id));
	}

	@Test
	public void weekdaysOnlyEMailTaskDueOnASaturdayMovesToMonday() throws Exception
	{
		// Days until the next Saturday, from 1 to 7. A Wednesday (4) gives (7 - 4 + 6) % 7 + 1 =
		// 3, and a Saturday gives 7, not 0.
		int toSaturday = (Calendar.SATURDAY - new GregorianCalendar().get(Calendar.DAY_OF_WEEK) + 6) % 7 + 1;
		int report = (Integer) TestDaemon.call("report.addSQLPassThroughQueryReport", session, "weekly", 1, "Weekly", "", "", "", "select 1", 0, true);
		// The interval lands the next run on Saturday. With the weekdays-only flag set, the
		// expected date moves two days on, to Monday.
		int id = (Integer) TestDaemon.call("service.addEMailNotificationDayIntervalTask", session, day(0), 7, 30, toSaturday, true, false,
				"weekdays only", "", "", report, false, new Vector(), new Vector(), "Weekly", "", "admin", "metdaemon");
		String next = (String) TestDaemon.call("task.getTaskExecutionShortDateByTaskID", session, id);
		assertTrue(next, next.startsWith(day(toSaturday + 2) + " 07:30"));
	}

	@Test
	public void weeklyPeriodicIntervalSetOverTheAPI() throws Exception
	{
		// Created for the first Sunday (code 1:1:0, Calendar weekday 1), then changed over the API
		// to the first Monday.
		int id = Daemon_JobManager.addTask("weekly", "", "", 1, 4, "1:1:0", "", 8, 0, false);
		assertTrue((Boolean) TestDaemon.call("task.setWeeklyPeriodicIntervalByTaskID", session, id, 1, Calendar.MONDAY, 0));
		assertEquals(1, TestDaemon.call("task.getWeekOfMonthByTaskID", session, id));
		assertEquals(Calendar.MONDAY, TestDaemon.call("task.getDayOfWeekByTaskID", session, id));
		Calendar next = calendar(Daemon_JobManager.getTaskExecutionDateByTaskID(id));
		assertEquals(Calendar.MONDAY, next.get(Calendar.DAY_OF_WEEK));
		// A first Monday always falls on day 1 to 7.
		assertTrue(next.get(Calendar.DAY_OF_MONTH) <= 7);
	}

	@Test
	public void diagnosticRunNowTaskRunsOnceAndIsThenGone() throws Exception
	{
		int id = (Integer) TestDaemon.call("task.addDiagnosticTask", session);
		assertTrue(((String) TestDaemon.call("task.getTaskStatusSummaryByTaskID", session, id)).contains("[Diagnostics task:true]"));
		// Switching to type 5 and activating the task makes the scheduler run it on its next pass.
		assertTrue((Boolean) TestDaemon.call("task.setTaskScheduleTypeCodeByTaskID", session, id, 5));
		assertTrue((Boolean) TestDaemon.call("task.setTaskActiveByTaskID", session, id, true));
		daemon.awaitOutput("Diagnostic job executed");
		// Polls for up to 20 s until the task type reads -1, which the API gives once the task has
		// been removed.
		for (int i = 0; i < 100 && ((Integer) TestDaemon.call("task.getTaskTypeByTaskID", session, id)) != -1; i++)
			Thread.sleep(200);
		assertEquals(-1, TestDaemon.call("task.getTaskTypeByTaskID", session, id));
		// Waits longer than one 5 s scheduler sleep, then checks that the job ran only once.
		Thread.sleep(6000);
		assertEquals(1, daemon.output().split("Diagnostic job executed").length - 1);
	}

	@Test
	public void failingJobIsRetriedAndRestartJobRevivesIt() throws Exception
	{
		int taskID = Daemon_JobManager.addTask("failing", "", "", 1, 2, "1", "", 0, 0, false);
		int jobID = Daemon_JobManager.getNextJobID();
		// a report that does not exist: every run records 60002 against the job
		Runnable job = new Job_SQLQueryReportEMailDistribution(jobID, 4242, "", "", new Vector(), new Vector(), new Vector(), "", "", false);
		// A start date of Long.MAX_VALUE keeps the scheduler from ever running this job, so the
		// test runs it directly.
		Class_SubmittedJob submitted = new Class_SubmittedJob(jobID, taskID, "failing", new Date(Long.MAX_VALUE), job);
		TestDaemon.enqueue(submitted);

		// The first run fails with retries left, so the job stays incomplete and error 60002 is
		// logged against it. The second run uses up the 2 retries.
		submitted.run();
		assertFalse("retried", submitted.jobCompleted);
		assertEquals("60002", ((Vector) ((Vector) TestDaemon.call("task.getJobErrorsByJobID", session, jobID)).get(0)).get(0));
		submitted.run();
		assertTrue("out of retries", submitted.jobCompleted);
		assertTrue(((String) TestDaemon.call("task.getTaskStatusSummaryByTaskID", session, taskID)).contains("[Retries:2]"));
		assertTrue((Boolean) TestDaemon.call("task.restartJob", session, jobID));
		assertFalse(submitted.jobCompleted);

		// a later run of the task that succeeds clears its failure count
		Class_SubmittedJob succeeding = new Class_SubmittedJob(Daemon_JobManager.getNextJobID(), taskID, "succeeding", new Date(Long.MAX_VALUE), () -> {});
		TestDaemon.enqueue(succeeding);
		succeeding.run();
		assertTrue(((String) TestDaemon.call("task.getTaskStatusSummaryByTaskID", session, taskID)).contains("[Retries:0]"));
	}

	@Test
	public void schedulerKeepsToItsMaximumRunningJobsAndJobLogSize() throws Exception
	{
		int firstLogged = Daemon_JobManager.getNextJobID();
		// One log entry for task 7, then nine for task 8, ten entries in all. That is more than
		// max_jobs_executing, and the first must still be findable afterwards.
		Daemon_JobManager.addJobLog(firstLogged, 7, "logged", new Date(), new Date(), new Date(), new Vector());
		for (int i = 0; i < 9; i++)
			Daemon_JobManager.addJobLog(Daemon_JobManager.getNextJobID(), 8, "logged", new Date(), new Date(), new Date(), new Vector());
		AtomicInteger running = new AtomicInteger(), most = new AtomicInteger(), done = new AtomicInteger();
		Class_SubmittedJob[] jobs = new Class_SubmittedJob[3];
		for (int i = 0; i < 3; i++)
			TestDaemon.enqueue(jobs[i] = new Class_SubmittedJob(Daemon_JobManager.getNextJobID(), -1, "slow", new Date(i == 0 ? Long.MAX_VALUE : 0), () -> {
				most.accumulateAndGet(running.incrementAndGet(), Math::max);
				try
				{
					Thread.sleep(8000);
				}
				catch (InterruptedException e)
				{
				}
				running.decrementAndGet();
				done.incrementAndGet();
			}));
		// the first job in the queue falls due while the two behind it run
		for (int i = 0; i < 150 && running.get() < 2; i++)
			Thread.sleep(100);
		// Job 0 becomes due only once two jobs are running. With a limit of 2 it must wait for a
		// free slot, so the peak stays 2.
		jobs[0].jobStartDate = new Date(0);
		// Allows up to 40 s for all three jobs to finish.
		for (int i = 0; i < 200 && done.get() < 3; i++)
			Thread.sleep(200);
		assertEquals(3, done.get());
		assertEquals(2, most.get());
		// max_jobs_executing (2) is no limit of the job log
		assertEquals(7, Daemon_JobManager.getTaskIDByJobID(firstLogged));
	}

	@Test
	public void taskRenamedToNoNameLeavesNameLookUpsWorking() throws Exception
	{
		int renamed = Daemon_JobManager.addTask("to be renamed", "", "", 1, 2, "1", "", 0, 0, false);
		// Leaves a task with a null name; looking up another task by its name must still work.
		assertTrue(Daemon_JobManager.setTaskNameByTaskID(renamed, null));
		int named = Daemon_JobManager.addTask("named after", "", "", 1, 2, "1", "", 0, 0, false);
		assertEquals(named, Daemon_JobManager.getTaskIDByTaskName("named after"));
	}

	@Test
	public void maintenanceJobRemovesAStaleError() throws Exception
	{
		// An unknown session makes the daemon log an error, so the log holds at least one entry.
		TestDaemon.call("session.getLanguageIDBySessionID", "no such session");
		int before = (Integer) TestDaemon.call("error.getNumErrors", session);
		File log = new File(daemon.directory, "errorlog.xml");
		String xml = new String(Files.readAllBytes(log.toPath()), "UTF-8");
		// older than ERRORLOG_max_error_age (30 days)
		String old = new Date(System.currentTimeMillis() - 60L * 24 * 3600 * 1000).toString();
		// Rewrites only the first date attribute ending in a 2xxx year to one 60 days old, past
		// the 30-day limit.
		Files.write(log.toPath(), xml.replaceFirst("date=\"[^\"]*2\\d\\d\\d\"", "date=\"" + old + "\"").getBytes("UTF-8"));
		// Runs maintenance directly instead of waiting for the scheduler; exactly the one aged
		// error must go.
		new Job_SystemMaintenance().run();
		assertEquals(before - 1, TestDaemon.call("error.getNumErrors", session));
	}
}
