/*
 * Plug-in contract that receives each log message with a package or component tag.
 */
package atom.base.plug;

public interface ILog
{
  public void print(String package_, String log);
}
