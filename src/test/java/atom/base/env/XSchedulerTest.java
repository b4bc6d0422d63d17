/*
 * Checks the scheduler contract. A positive interval repeats, zero runs once and then waits for
 * notifyx, a negative interval never runs, and a second instance of a class already started is
 * ignored. Each run releases one permit, so counting permits counts runs.
 */
package atom.base.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class XSchedulerTest {
  static class Counting extends XScheduler {
    final long interval;
    final Semaphore runs = new Semaphore(0);

    Counting(long interval) {
      this.interval = interval;
    }

    public long interval() {
      return interval;
    }

    public void process() {
      runs.release();
    }
  }

  static class Repeating extends Counting {
    Repeating() {
      super(1);
    }
  }

  static class Once extends Counting {
    Once() {
      super(0);
    }
  }

  static class Never extends Counting {
    Never() {
      super(-1);
    }
  }

  @Test
  public void schedulerRunsEveryIntervalOnceForZeroNeverWhenNegativeAndStartsOncePerClass() throws Exception {
    Repeating repeating = new Repeating();
    Once once = new Once();
    // Same class as once, so starting it must have no effect.
    Once second = new Once();
    Never never = new Never();
    XScheduler.start(never);
    XScheduler.start(once);
    XScheduler.start(second);
    XScheduler.start(repeating);

    // Two permits prove the task repeated.
    assertTrue(repeating.runs.tryAcquire(2, 20, TimeUnit.SECONDS));
    assertTrue(once.runs.tryAcquire(20, TimeUnit.SECONDS));
    // No second run happens before notifyx.
    assertEquals(0, once.runs.availablePermits());
    // Wakes waiting schedulers, so once runs a second time.
    XScheduler.notifyx();
    assertTrue(once.runs.tryAcquire(20, TimeUnit.SECONDS));
    assertEquals(0, never.runs.availablePermits());
    assertEquals(0, second.runs.availablePermits());
  }
}
