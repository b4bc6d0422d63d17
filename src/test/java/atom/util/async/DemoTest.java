/*
 * Runs the package's demo main with System.out replaced and counts the TimeoutException objects
 * passed to println. It passes once 25 arrive within a minute.
 */
package atom.util.async;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class DemoTest {
  @Test
  public void demoEndsEachOfItsCallsInATimeoutException() throws Exception {
    final CountDownLatch timeouts = new CountDownLatch(25);
    PrintStream out = System.out;
    // Only println(Object) is overridden, and all other output goes to a discarded buffer.
    System.setOut(new PrintStream(new ByteArrayOutputStream()) {
      public void println(Object x) {
        if (x instanceof TimeoutException) {
          timeouts.countDown();
        }
      }
    });
    try {
      atom.util.async.Test.main(new String[0]);
      assertTrue(timeouts.await(60, TimeUnit.SECONDS));
    } finally {
      System.setOut(out);
    }
  }
}
