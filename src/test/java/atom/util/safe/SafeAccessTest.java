/*
 * Checks that SafeAccess lets readers in together and makes a writer wait until they have left.
 */
package atom.util.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class SafeAccessTest {
  /**
   * doRead signals entry, then blocks until leave opens, keeping the read side held meanwhile.
   */
  static class Guarded extends SafeAccess {
    final CountDownLatch readers = new CountDownLatch(2);
    final CountDownLatch leave = new CountDownLatch(1);
    volatile Object value = "start";

    Guarded() {
      super(1);
    }

    protected Object doRead() {
      readers.countDown();
      try {
        leave.await();
      } catch (InterruptedException e) {
        throw new IllegalStateException(e);
      }
      return value;
    }

    protected void doWrite(Object v) {
      value = v;
    }
  }

  @Test
  public void readersShareTheLockAndAWriterWaitsForThem() throws Exception {
    final Guarded g = new Guarded();
    final Object[] read = new Object[2];
    Thread r1 = new Thread(() -> read[0] = readQuietly(g));
    Thread r2 = new Thread(() -> read[1] = readQuietly(g));
    r1.start();
    r2.start();
    // Both readers inside at once shows that reads share the lock.
    assertTrue(g.readers.await(10, TimeUnit.SECONDS));
    Thread w = new Thread(() -> {
      try {
        g.write("written");
      } catch (InterruptedException e) {
        return;
      }
    });
    w.start();
    w.join(300);
    // After 300 ms the writer is still blocked, so the value has not changed.
    assertEquals("start", g.value);
    g.leave.countDown();
    w.join(10000);
    r1.join(10000);
    r2.join(10000);
    assertEquals("start", read[0]);
    assertEquals("start", read[1]);
    assertEquals("written", g.read());
  }

  /**
   * Returns the InterruptedException instead of throwing it, so the call fits in a Runnable
   * lambda.
   */
  static Object readQuietly(SafeAccess g) {
    try {
      return g.read();
    } catch (InterruptedException e) {
      return e;
    }
  }
}
