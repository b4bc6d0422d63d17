/*
 * Checks ParamText templates. Placeholder names are trimmed, and values fill by position, from one
 * object or from a map. toString puts a space inside each marker, globals are inlined when the
 * template is built, and an unclosed marker drops the rest of the text.
 */
package atom.util;

import static org.junit.Assert.assertEquals;

import java.util.HashMap;
import java.util.Map;
import org.junit.Test;

public class ParamTextTest {
  @Test
  public void templateSplitsPlaceholdersAndFillsThem() {
    ParamText pt = new ParamText("a=<% x %>, b=<%y%>, c=<% z %>", "<%", "%>");
    assertEquals("[x, y, z]", pt.getKeys().toString());
    // Two values for three keys, so z reuses the last one: x=1, y=2, z=2.
    assertEquals("a=1, b=2, c=2", pt.getText(new Object[] {"1", "2"}));
    assertEquals("a=q, b=q, c=q", pt.getText((Object) "q"));
    Map m = new HashMap();
    m.put("x", "1");
    m.put("z", "3");
    // A key missing from the map prints as null.
    assertEquals("a=1, b=null, c=3", pt.getText(m));
    assertEquals("a=<% x %>, b=<% y %>, c=<% z %>", pt.toString());
    // A null map gives back the template text.
    assertEquals(pt.toString(), pt.getText((Map) null));
  }

  @Test
  public void globalsAreInlinedAndAnUnclosedPlaceholderEndsTheText() {
    Map g = new HashMap();
    g.put("t", "users");
    ParamText pt = new ParamText("select * from ${t} where id=${id} and ${open", "${", "}", g);
    assertEquals("[id]", pt.getKeys().toString());
    assertEquals("select * from users where id=7 and ", pt.getText((Object) "7"));
  }
}
