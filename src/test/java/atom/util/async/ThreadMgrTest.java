/*
 * Checks ThreadMgr's pool. start runs a task on a thread named with the returned name and stopRun
 * interrupts it. A finished thread counts as waiting and is reused under the same name, and
 * discard ends idle threads. A task given to a thread that has just come back to the pool must
 * still run.
 */
package atom.util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class ThreadMgrTest {
  /**
   * Polls for up to about 10 seconds (2000 × 5 ms) for the wait count to reach n. The final assert
   * then reports the count seen.
   */
  static void awaitIdle(int n) throws InterruptedException {
    for (int i = 0; i < 2000 && ThreadMgr.getWaitCount() != n; i++) {
      Thread.sleep(5);
    }
    assertEquals(n, ThreadMgr.getWaitCount());
  }

  @Test
  public void startRunsOnAPooledThreadThatIsReusedStoppedAndDiscarded() throws Exception {
    final CountDownLatch running = new CountDownLatch(1);
    final CountDownLatch interrupted = new CountDownLatch(1);
    final Thread[] worker = new Thread[1];
    String name = ThreadMgr.start(() -> {
      worker[0] = Thread.currentThread();
      running.countDown();
      try {
        Thread.sleep(60000);
      } catch (InterruptedException e) {
        interrupted.countDown();
      }
    });
    assertTrue(running.await(10, TimeUnit.SECONDS));
    assertEquals(name, worker[0].getName());
    assertEquals(1, ThreadMgr.getActiveCount());
    ThreadMgr.stopRun(name);
    assertTrue(interrupted.await(10, TimeUnit.SECONDS));
    awaitIdle(1);
    assertEquals(0, ThreadMgr.getActiveCount());

    final CountDownLatch again = new CountDownLatch(1);
    // The same name shows that the idle thread was reused and no new one was made.
    assertEquals(name, ThreadMgr.start(again::countDown));
    assertTrue(again.await(10, TimeUnit.SECONDS));
    awaitIdle(1);
    ThreadMgr.discard(5);
    worker[0].join(10000);
    // The discarded thread must end, so the wait count drops to 0.
    assertFalse(worker[0].isAlive());
    assertEquals(0, ThreadMgr.getWaitCount());
  }

  @Test
  public void taskHandedToAThreadJustReturnedToThePoolRuns() throws Exception {
    // From the second round on, it waits until a thread has come back before starting work, which
    // aims at the moment right after a return. 2000 rounds give that race many chances to show.
    for (int i = 0; i < 2000; i++) {
      final CountDownLatch done = new CountDownLatch(1);
      while (ThreadMgr.getWaitCount() == 0 && i > 0) {
        Thread.yield();
      }
      ThreadMgr.start(done::countDown);
      assertTrue("task " + i + " never ran", done.await(5, TimeUnit.SECONDS));
    }
  }
}
