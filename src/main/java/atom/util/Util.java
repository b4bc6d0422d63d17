/*
 * Static helpers that treat null, blank text and empty lists alike as nothing. eng2kor takes a
 * string's ISO 8859-1 bytes and decodes them as KSC5601 text, and it returns the input unchanged
 * if that conversion fails.
 */
package atom.util;

import java.util.List;

public class Util
{
  static public boolean isNone(String str)
  {
    return str == null || str.trim().length() == 0;
  }

  static public boolean isNone(List list)
  {
    return list == null || list.isEmpty();
  }

  static public String eng2kor(String str)
  {
    if(str == null)
    {
      return null;
    }
    try
    {
      return new String(str.getBytes("8859_1"), "ksc5601");
    }catch(Exception e)
    {
      return str;
    }
  }
}
