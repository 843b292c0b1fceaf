/*
 * Runs jobs on daemon threads that are created on demand. addJob, holding the pool's monitor,
 * hands each job to a waiting worker, a new worker or the FIFO queue. Every worker loops in work,
 * taking jobs from that same queue. numIdleThreads and numThreads change only under that lock.
 */
package com.solrenor.apps.metdaemon;

import java.util.LinkedList;

/**
 * A pool of worker threads for the servers' connections. At most maxThreads workers run at a
 * time; workers above minThreads end after maxIdleTime ms without a job, and at most
 * maxPendingJobs jobs wait for a worker. addJob never blocks.
 */
public class Daemon_ServerThreadPool
{
	private int maxThreads;
	private int minThreads;
	private long maxIdleTime;
	private int maxPendingJobs;

	private LinkedList pendingJobs = new LinkedList();	// jobs waiting for a worker
	private int numThreads = 0;							// workers alive
	private int numIdleThreads = 0;						// workers waiting for a job

	public Daemon_ServerThreadPool(int maxThreads, int minThreads, int maxIdleTime, int maxPendingJobs)
	{
		this.maxThreads = maxThreads;
		this.minThreads = minThreads;
		this.maxIdleTime = maxIdleTime;
		this.maxPendingJobs = maxPendingJobs;
	}

	/**
	 * Hands the job to an idle worker, to a new worker, or to the queue, in that order.
	 * Returns false, and never runs the job, when every worker is busy and the queue is full.
	 */
	public synchronized boolean addJob(Runnable job)
	{
		// This branch is taken when some idle worker is not yet claimed by a queued job. With 2
		// idle and 1 queued, 2 > 1, so the job is queued and notify wakes one waiter.
		if (numIdleThreads > pendingJobs.size())
		{
			pendingJobs.add(job);
			notify();
			return true;
		}
		if (numThreads < maxThreads)
		{
			pendingJobs.add(job);
			// The new worker is counted before it starts, so a concurrent addJob already sees it.
			// The job is queued first, and the new worker takes it from the queue.
			numThreads++;
			Thread worker = new Thread(new Runnable()
			{
				public void run()
				{
					work();
				}
			});
			worker.setDaemon(true);
			worker.start();
			return true;
		}
		if (pendingJobs.size() < maxPendingJobs)
		{
			pendingJobs.add(job);
			return true;
		}
		return false;
	}

	private void work()
	{
		while (true)
		{
			Runnable job;
			synchronized (this)
			{
				numIdleThreads++;
				// The deadline is set once per idle period, so wake-ups that find the queue empty
				// do not extend it.
				long idleUntil = System.currentTimeMillis() + maxIdleTime;
				while (pendingJobs.isEmpty())
				{
					long wait = idleUntil - System.currentTimeMillis();
					if (numThreads > minThreads && wait <= 0)
					{
						numIdleThreads--;
						numThreads--;
						return;
					}
					try
					{
						// Above minThreads the wait is bounded by the remaining idle time, which
						// the check above keeps positive. At or below minThreads, 0 means waiting
						// until notified.
						wait(numThreads > minThreads ? wait : 0);
					}
					catch (InterruptedException e)
					{
						// woken early: look at the queue again
					}
				}
				numIdleThreads--;
				job = (Runnable) pendingJobs.removeFirst();
			}
			try
			{
				job.run();
			}
			catch (Exception e)
			{
				// A failing job is recorded, and the worker carries on with the next job.
				Daemon_ErrorHandling.recordError(e);
			}
		}
	}
}
