/*
 * Wraps a string and turns it into an int, giving 0 when it is null or not a whole number.
 */
package atom.util;

public class Cast
{
  private String value;

  public Cast(String value)
  {
    this.value = value;
  }

  public int cint()
  {
    try
    {
      return Integer.parseInt(value.trim());
    }catch(Exception e)
    {
      return 0;
    }
  }
}
