/*
 * Fills a pool of at most 2 workers and 1 queued job and checks that a fourth job is refused.
 * After the blockers finish, it checks that the queued job ran exactly once and the refused one
 * never ran.
 */
package com.solrenor.apps.metdaemon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class Daemon_ServerThreadPoolTest
{
	@Test
	public void fullPoolWithFullQueueRejectsAndQueuedJobsRunOnce() throws Exception
	{
		Daemon_ServerThreadPool pool = new Daemon_ServerThreadPool(2, 1, 1000, 1);
		CountDownLatch release = new CountDownLatch(1);
		CountDownLatch started = new CountDownLatch(2);
		Runnable blocker = () -> {
			started.countDown();
			try
			{
				release.await();
			}
			catch (InterruptedException e)
			{
			}
		};
		assertTrue(pool.addJob(blocker));
		assertTrue(pool.addJob(blocker));
		// Both workers must be inside a blocker, so none is idle when the next two jobs arrive.
		assertTrue(started.await(5, TimeUnit.SECONDS));

		AtomicInteger queuedRuns = new AtomicInteger();
		AtomicInteger rejectedRuns = new AtomicInteger();
		assertTrue(pool.addJob(queuedRuns::incrementAndGet));
		assertFalse(pool.addJob(rejectedRuns::incrementAndGet));

		release.countDown();
		CountDownLatch after = new CountDownLatch(1);
		// addJob may still refuse while the queued job holds the only queue place, so it is
		// retried every 100 ms for up to 5 s.
		for (int i = 0; i < 50 && !pool.addJob(after::countDown); i++)
			Thread.sleep(100);
		assertTrue(after.await(5, TimeUnit.SECONDS));
		assertEquals(1, queuedRuns.get());
		assertEquals(0, rejectedRuns.get());
	}
}
