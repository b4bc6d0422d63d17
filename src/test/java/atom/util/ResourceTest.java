/*
 * Checks that Resource.load returns all the bytes of a class-path resource, using the first and
 * last entries of the BaseErr table, and raises ATM-036 when none is found.
 */
package atom.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import atom.base.err.ATomException;
import org.junit.Test;

public class ResourceTest {
  @Test
  public void loadReadsAllBytesOfAClassPathResource() throws Exception {
    // ISO-8859-1 maps each byte to one char, so any content decodes.
    String text = new String(new Resource().load("atom/base/err/BaseErr.properties"), "ISO-8859-1");
    assertTrue(text.startsWith("ATM-000="));
    assertTrue(text.trim().endsWith("ATM-036=Resource not found"));
  }

  @Test
  public void missingResourceGivesATM036() throws Exception {
    try {
      new Resource().load("no/such/resource");
      fail();
    } catch (ATomException e) {
      assertEquals(36, e.getErrCode());
    }
  }
}
