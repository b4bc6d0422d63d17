/*
 * Log plug that prints each message to the console as package: message.
 */
package example;

import atom.base.plug.ILog;
import atom.util.ATomSysOut;

public class ExampleLog implements ILog
{
  public void print(String package_, String log)
  {
    ATomSysOut.print(new StringBuffer(package_).append(": ").append(log).toString());
  }
}
