/*
 * Checks TimeLimitCall.invoke. It returns the action's result, rethrows its exception as it is,
 * and throws TimeoutException naming the limit in ms, 0 included. With an active limit it fails
 * with TooManyActiveException or waits for a slot. TimeLimitConfig reads async.active and gives -1
 * when it is unset or not a number.
 */
package atom.util.async;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;

public class TimeLimitCallTest {
  /**
   * Signals once it is entered, then blocks until released, so a test can keep a call active for
   * as long as it needs.
   */
  static class Blocking implements TimeLimitAction {
    final CountDownLatch entered = new CountDownLatch(1);
    final CountDownLatch release = new CountDownLatch(1);

    public Object service() throws Exception {
      entered.countDown();
      release.await();
      return "done";
    }
  }

  /**
   * Runs invoke on its own thread with a 20 second limit and stores the result or the exception in
   * out[0]. This lets the test thread go on while the call blocks.
   */
  static Thread call(final TimeLimitAction a, final int active, final boolean wait, final Object[] out) {
    Thread t = new Thread(() -> {
      try {
        out[0] = new TimeLimitCall().invoke(a, 20000, active, wait);
      } catch (Exception e) {
        out[0] = e;
      }
    });
    t.start();
    return t;
  }

  @Test(timeout = 60000)
  public void invokeReturnsTheResultRethrowsTheExceptionAndTimesOut() throws Exception {
    assertEquals("ok", new TimeLimitCall().invoke(() -> "ok", 10000));
    final Exception boom = new IllegalStateException("boom");
    try {
      new TimeLimitCall().invoke(() -> {
        throw boom;
      }, 10000);
      fail();
    } catch (IllegalStateException e) {
      assertSame(boom, e);
    }
    Blocking b = new Blocking();
    try {
      new TimeLimitCall().invoke(b, 200);
      fail();
    } catch (TimeoutException e) {
      assertTrue(e.getMessage().endsWith(" 200 ms"));
    }
    Blocking z = new Blocking();
    try {
      new TimeLimitCall().invoke(z, 0);
      fail();
    } catch (TimeoutException e) {
      assertTrue(e.getMessage().endsWith(" 0 ms"));
    }
    // Releases z so its blocked thread can end.
    z.release.countDown();
  }

  @Test
  public void overTheActiveLimitACallFailsOrWaits() throws Exception {
    Blocking first = new Blocking();
    Object[] firstOut = new Object[1];
    Thread t = call(first, 1, false, firstOut);
    assertTrue(first.entered.await(10, TimeUnit.SECONDS));
    try {
      // first is still inside, so with a limit of 1 and no waiting this call is refused.
      new TimeLimitCall().invoke(new Blocking(), 20000, 1, false);
      fail();
    } catch (TooManyActiveException e) {
      assertTrue(e.getMessage().startsWith("Too many call"));
    }

    Blocking second = new Blocking();
    // Opened in advance, so second returns as soon as it is let in.
    second.release.countDown();
    Object[] secondOut = new Object[1];
    Thread u = call(second, 1, true, secondOut);
    // Not being entered within 300 ms shows that second is waiting for the slot.
    assertTrue(!second.entered.await(300, TimeUnit.MILLISECONDS));
    first.release.countDown();
    t.join(20000);
    u.join(20000);
    assertEquals("done", firstOut[0]);
    assertEquals("done", secondOut[0]);
  }

  @Test
  public void activeLimitIsReadFromAsyncActive() {
    assertEquals(-1, TimeLimitConfig.getActiveLimit());
    System.setProperty("async.active", "many");
    assertEquals(-1, TimeLimitConfig.getActiveLimit());
    System.setProperty("async.active", "5");
    assertEquals(5, TimeLimitConfig.getActiveLimit());
  }
}
