/*
 * Checks that the config monitor reloads the whole .conf set when a file changes or is deleted,
 * and that each reload wakes schedulers waiting after a single run. A Waiter with interval 0
 * releases one semaphore permit per run, so every tryAcquire marks one completed load.
 */
package atom.base.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import org.junit.Test;

public class XConfigMonTest {
  static final Semaphore runs = new Semaphore(0);

  public static class Waiter extends XScheduler {
    public long interval() {
      return 0;
    }

    public void process() {
      runs.release();
    }
  }

  @Test
  public void changedOrDeletedConfReloadsTheSetAndWakesWaitingSchedulers() throws Exception {
    File conf = new File("target/home-reload/conf");
    conf.mkdirs();
    File a = new File(conf, "a.conf");
    File b = new File(conf, "b.conf");
    Files.write(a.toPath(), "greeting=old\n".getBytes());
    Files.write(b.toPath(), "other=1\n".getBytes());
    System.setProperty("atom.home", conf.getParentFile().getAbsolutePath());
    // Shortens the monitor's interval so that changes are picked up well within the 20 second
    // waits.
    System.setProperty("atom.interval.XConfigMon", "1");
    new ATomInit();
    XScheduler.start(new Waiter());
    assertTrue(runs.tryAcquire(20, TimeUnit.SECONDS));
    assertEquals("old", XConfig.getInstance().get("greeting"));

    Files.write(a.toPath(), "greeting=new\n".getBytes());
    // Moves the timestamp 5 seconds ahead so the change shows even when the file system's
    // timestamp resolution would otherwise leave it the same.
    a.setLastModified(a.lastModified() + 5000);
    assertTrue(runs.tryAcquire(20, TimeUnit.SECONDS));
    assertEquals("new", XConfig.getInstance().get("greeting"));

    // Deleting a file must also trigger a reload, after which its keys are gone.
    b.delete();
    assertTrue(runs.tryAcquire(20, TimeUnit.SECONDS));
    assertNull(XConfig.getInstance().get("other"));
  }
}
