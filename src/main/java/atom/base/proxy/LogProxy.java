/*
 * Static helpers that forward log text to the cached log plug-in; the one-argument form uses an
 * empty component name.
 */
package atom.base.proxy;

import atom.base.plug.ATomPlug;

/** 로그 인터페이스 액세스 클래스 */
public class LogProxy{

  static public void print(String log){
    new ATomPlug().getLogger().print("", log);
  }

  static public void print(String componentName, String log){
    new ATomPlug().getLogger().print(componentName, log);
  }
}
