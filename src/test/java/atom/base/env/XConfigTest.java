/*
 * Checks that XConfig loads atom.home/conf on first use without ATomInit. The .conf values expand
 * ${...} from JVM properties, decode as EUC-KR and read as absent when blank, and in getSys they
 * take priority over JVM properties. A reload that fails leaves the previous set in place.
 */
package atom.base.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import atom.base.err.ATomException;
import java.io.File;
import java.nio.file.Files;
import org.junit.BeforeClass;
import org.junit.Test;

public class XConfigTest {
  static File conf = new File("target/home-config/conf");

  @BeforeClass
  public static void writeHome() throws Exception {
    conf.mkdirs();
    // Written as EUC-KR bytes, so the Korean value only matches if the loader decodes with that
    // encoding.
    Files.write(new File(conf, "a.conf").toPath(), ("greeting=hello ${user.name}\nmissing=${no.such.property}\n"
        + "blank=   \nboth=from-conf\nkorean=\ud55c\uae00\n").getBytes("EUC-KR"));
    Files.write(new File(conf, "z.conf").toPath(), "z=1\n".getBytes());
    System.setProperty("atom.home", new File("target/home-config").getAbsolutePath());
    // Setting both in the conf file and as a JVM property shows which one getSys prefers.
    System.setProperty("both", "from-jvm");
    System.setProperty("jvm.only", "j");
  }

  @Test
  public void configurationLoadsOnFirstUseWithoutATomInit() {
    XConfig c = XConfig.getInstance();
    assertEquals("hello " + System.getProperty("user.name"), c.get("greeting"));
    // An unknown property keeps its ${...} text as it is.
    assertEquals("${no.such.property}", c.get("missing"));
    assertEquals("\ud55c\uae00", c.get("korean"));
    assertNull(c.get("blank"));
    assertEquals("d", c.get("blank", "d"));
    assertEquals("from-conf", c.getSys("both"));
    assertEquals("j", c.getSys("jvm.only"));
    assertEquals("d", c.getSys("none", "d"));
    c.set("k", "v");
    assertEquals("v", c.get("k"));
  }

  @Test
  public void confThatFailsToLoadRaisesATM034AndThePreviousSetStays() throws Exception {
    XConfig c = XConfig.getInstance();
    File z = new File(conf, "z.conf");
    Files.write(z.toPath(), "z=\\u00G1\n".getBytes());
    // Moves the timestamp forward so refresh sees the file as changed.
    z.setLastModified(z.lastModified() + 5000);
    try {
      XConfigMon.refresh();
      fail();
    } catch (ATomException e) {
      assertEquals(34, e.getErrCode());
    }
    assertEquals("1", c.get("z"));
  }

  @Test
  public void monitorIntervalDefaultsToTenAndIsZeroWhenNotANumber() {
    assertEquals(10, new XConfigMon().interval());
    System.setProperty("atom.interval.XConfigMon", "often");
    assertEquals(0, new XConfigMon().interval());
    // Cleared so that later tests see the default interval.
    System.clearProperty("atom.interval.XConfigMon");
  }
}
