/*
 * Checks Channel as a bounded FIFO. Order holds across put and take calls that alternate, and
 * three producers and three consumers all finish through a single-slot channel without deadlock.
 */
package atom.util.safe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

public class ChannelTest {
  @Test
  public void channelIsFirstInFirstOut() throws Exception {
    Channel c = new Channel(2);
    c.put("a");
    c.put("b");
    assertEquals("a", c.take());
    c.put("c");
    assertEquals("b", c.take());
    assertEquals("c", c.take());
  }

  @Test
  public void manyProducersAndConsumersShareOneChannel() throws Exception {
    final Channel c = new Channel(1);
    Thread[] threads = new Thread[6];
    for (int i = 0; i < 6; i++) {
      // Even indexes produce and odd ones consume, so 60000 puts match 60000 takes.
      final boolean producer = i % 2 == 0;
      threads[i] = new Thread(() -> {
        try {
          for (int n = 0; n < 20000; n++) {
            if (producer) {
              c.put("x");
            } else {
              c.take();
            }
          }
        } catch (InterruptedException e) {
          return;
        }
      });
      // Daemon threads, so a stuck thread cannot keep the JVM alive after the test fails.
      threads[i].setDaemon(true);
      threads[i].start();
    }
    for (Thread t : threads) {
      t.join(30000);
      assertFalse(t.isAlive());
    }
  }
}
