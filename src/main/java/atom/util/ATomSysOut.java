/*
 * Writes a message or an exception's toString to standard output, prefixed with "[ATom] ".
 */
package atom.util;

public class ATomSysOut{

  static public void print(String str)
  {
    System.out.println("[ATom] "+str);
  }

  static public void print(Exception e)
  {
    System.out.println("[ATom] "+e);
  }
}
