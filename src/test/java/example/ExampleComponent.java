/*
 * Sample component registered as example that logs the example.greeting setting through LogProxy
 * when initialized.
 */
package example;

import atom.base.env.ATomContext;
import atom.base.env.XConfig;
import atom.base.proxy.LogProxy;

public class ExampleComponent extends ATomContext
{
  protected String getName()
  {
    return "example";
  }

  protected void initialize()
  {
    LogProxy.print(getName(), XConfig.getInstance().get("example.greeting"));
  }
}
