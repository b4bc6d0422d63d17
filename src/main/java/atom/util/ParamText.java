/*
 * Splits text into literal pieces and named placeholders marked by caller-given start and end
 * delimiters, then rebuilds it with values from an array, a single object or a map. The
 * constructors fill parsedText and keys. parsedText mixes String pieces and Param markers in text
 * order, and keys holds the placeholder names in the same order. The getText variants and toString
 * only read that list, so one instance can be rendered many times. The trailing comment shows a
 * placeholder in the <% name %> form.
 */
package atom.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/** SQL prepared statemnt generator */
public class ParamText{

  /**
   * Marks a placeholder position in parsedText; its toString is the trimmed name, which
   * getText(Map) uses as the lookup key.
   */
  static public class Param
  {
    protected String key;
    public Param(String name)
    {
      key = name;
    }

    public String toString()
    {
      return key;
    }
  }

  private List parsedText = null;
  private List keys = null;

  /** SQL prepared statement를 만들때 사용하는 생성자 */
  public ParamText(String argString, String sdelim, String edelim){
    this.parsedText = new ArrayList();
    keys = new ArrayList();

    String remaining = argString;
    if(remaining == null)
    {
      return; // nothing to parse
    }

    // Example with "<%" and "%>": "a <% x %> b" becomes "a ", Param x, " b", and keys holds x.
    while(remaining.length() > 0) {

      int start = remaining.indexOf(sdelim);
      if(start == -1) {

        this.parsedText.add(remaining);
        break;
      }
      if(start != 0) {

        this.parsedText.add(remaining.substring(0, start));
        remaining = remaining.substring(start);
      }
      else {

        int end = remaining.indexOf(edelim, start);
        // When a start delimiter has no end delimiter after it, parsing stops, and nothing from
        // that delimiter on is kept.
        if(end < 0)
        {
          break;
        }
        // The name is trimmed, so "<%  x %>" and "<%x%>" give the same key.
        String argName = remaining.substring(start + sdelim.length(), end).trim();
        this.keys.add(argName);
        this.parsedText.add(new Param(argName));

        remaining = remaining.substring(end + edelim.length());
      }
    }
  }

  /** SQL prepared statement를 만들때 사용하는 생성자 */
  public ParamText(String argString, String sdelim, String edelim, Map gVal){
    this.parsedText = new ArrayList();
    this.keys = new ArrayList();

    String remaining = argString;
    if(remaining == null)
    {
      return; // nothing to parse
    }

    while(remaining.length() > 0) {

      int start = remaining.indexOf(sdelim);
      if(start == -1) {

        this.parsedText.add(remaining);
        break;
      }
      if(start != 0) {

        this.parsedText.add(remaining.substring(0, start));
        remaining = remaining.substring(start);
      }
      else {

        int end = remaining.indexOf(edelim, start);
        if(end < 0)
        {
          break;
        }
        String argName = remaining.substring(start + sdelim.length(), end).trim();
        // A name with a non-null value in gVal is replaced at parse time by that value and kept
        // out of keys, so later getText calls treat it as literal text.
        if(gVal != null && gVal.get(argName)!=null)
        {
          parsedText.add(gVal.get(argName)); //static variable
        }else
        {
          this.keys.add(argName);
          this.parsedText.add(new Param(argName));
        }
        remaining = remaining.substring(end + edelim.length());
      }
    }
  }

  /**  생성된 SQL statement 중에서 parameter 부분을 치환하는 메서드<br>
  * parameter가 순서대로 나열된 object 배열을 가지고 치환 작업을 수행한다.
  */
  public String getText(Object[] inArg){
    // A null array gives the template with placeholders written as <% name %>.
    if(inArg == null)
    {
      return toString();
    }
    StringBuffer contents = new StringBuffer();
    Iterator iter = this.parsedText.iterator();
    int idx = 0;
    while(iter.hasNext()) {

      Object part = iter.next();
      if(part instanceof Param) {

        // Placeholders take array elements in order; once the last element is reached the index
        // stops, so any extra placeholders repeat it. Example: two values for three placeholders
        // give v0, v1, v1.
        contents.append(inArg[idx]);
        if(idx < inArg.length-1)
        {
          idx++;
        }
      }
      else {

        contents.append(part);
      }
    }
    return contents.toString();
  }

  /**
   * Puts the same object into every placeholder; a null appends the text null, as
   * StringBuffer.append does.
   */
  public String getText(Object inArg){
    StringBuffer contents = new StringBuffer();
    Iterator iter = this.parsedText.iterator();
    while(iter.hasNext()) {

      Object part = iter.next();
      if(part instanceof Param) {

        contents.append(inArg);
      }
      else {

        contents.append(part);
      }
    }
    return contents.toString();
  }

  /**  생성된 SQL statement 중에서 parameter 부분을 치환하는 메서드<br>
  * parameter명으로 map에서 value값을 찾아서 치환 작업을 수행한다.
  */
  public String getText(Map inArg){
    if(inArg == null)
    {
      return toString();
    }
    StringBuffer contents = new StringBuffer();
    Iterator iter = this.parsedText.iterator();
    while(iter.hasNext()) {

      Object part = iter.next();
      if(part instanceof Param) {

        // A key missing from the map also appends the text null.
        Object value = inArg.get(part.toString());
        contents.append(value);
      }
      else {

        contents.append(part);
      }
    }
    return contents.toString();
  }

  /** prepared statement를 반환한다. */
  public String toString(){
    StringBuffer contents = new StringBuffer();
    Iterator iter = this.parsedText.iterator();
    while(iter.hasNext()) {

      Object part = iter.next();
      if(part instanceof Param) {

        // Always wraps names in <% %>, whatever delimiters were parsed.
        contents.append("<% "+part+" %>");
      }
      else {

        contents.append(part);
      }
    }
    return contents.toString();
  }

  /**
   * Returns the internal list itself: placeholder names in text order, duplicates kept, names
   * resolved from gVal left out.
   */
  public List getKeys( )
  {
    return this.keys;
  }
}
/**
Bind parameter;
  input name="start_date" value="<% start_date %>"
*/
