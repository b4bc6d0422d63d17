/*
 * Captures System.out to check that ATomSysOut.print writes one line with an [ATom] prefix, using
 * the toString text for objects such as exceptions.
 */
package atom.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import org.junit.Test;

public class ATomSysOutTest {
  @Test
  public void printWritesOnePrefixedLine() {
    PrintStream out = System.out;
    ByteArrayOutputStream buf = new ByteArrayOutputStream();
    System.setOut(new PrintStream(buf, true));
    try {
      ATomSysOut.print("hello");
      ATomSysOut.print(new IllegalStateException("bad"));
    } finally {
      // Restored in finally so that later tests write to the real console even if print throws.
      System.setOut(out);
    }
    String n = System.lineSeparator();
    assertEquals("[ATom] hello" + n + "[ATom] java.lang.IllegalStateException: bad" + n, buf.toString());
  }
}
