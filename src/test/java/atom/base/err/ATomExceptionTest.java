/*
 * Checks how ATomException builds its text. A numeric code takes its message from BaseErr as
 * ATM-NNN, and the extra argument appears only in toString. A bare cause gets code 1, and the
 * string constructors keep the text as given with code 0 unless one is passed.
 */
package atom.base.err;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class ATomExceptionTest {
  @Test
  public void codedExceptionTakesItsMessageFromBaseErr() {
    Exception nested = new IllegalStateException("inner cause");
    ATomException e = new ATomException(34, "a.conf", nested);
    assertEquals("ATM-034: Cannot load the configuration file", e.getMessage());
    assertEquals("ATM-034: Cannot load the configuration file a.conf", e.toString());
    assertEquals(34, e.getErrCode());
    assertSame(nested, e.getNestedException());
    // The stack trace string includes the nested cause.
    assertTrue(e.getStackTraceString().contains("inner cause"));
    assertEquals("ATM-000: Unknown error", new ATomException().getMessage());
    assertEquals(1, new ATomException(nested).getErrCode());
  }

  @Test
  public void stringConstructorsTakeTheMessageAsGiven() {
    ATomException e = new ATomException("plain text");
    assertEquals("plain text", e.getMessage());
    assertEquals(0, e.getErrCode());
    assertEquals(7, new ATomException("x", 7).getErrCode());
  }
}
