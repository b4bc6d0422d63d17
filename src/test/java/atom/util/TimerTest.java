/*
 * Checks that Timer starts when built and that the first stop fixes the elapsed milliseconds,
 * which later stops and period return. start sets a new beginning.
 */
package atom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TimerTest {
  @Test
  public void elapsedTimeIsFixedAfterTheFirstStop() throws Exception {
    Timer t = new Timer();
    Thread.sleep(30);
    long first = t.stop();
    assertTrue(first >= 30 && first < 10000);
    Thread.sleep(10);
    assertEquals(first, t.stop());
    assertEquals(first, t.period());
    t.start();
    assertTrue(t.stop() < first);
  }
}
