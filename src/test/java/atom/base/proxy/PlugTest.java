/*
 * Checks that LogProxy and DataSourceProxy pass calls to the class named by log.plug and
 * datasource.plug. A missing class or one of the wrong type gives ATM-035, and the proxies pick up
 * a new name once the setting changes.
 */
package atom.base.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import atom.base.env.XConfig;
import atom.base.err.ATomException;
import atom.base.plug.IDataSource;
import atom.base.plug.ILog;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.List;
import org.junit.BeforeClass;
import org.junit.Test;

public class PlugTest {
  /**
   * Records plug calls as text in order, so a single toString compares the whole sequence.
   */
  static final List<String> calls = new ArrayList<String>();
  /**
   * Dynamic proxy whose methods all return null. It serves only as an identity to check with
   * assertSame.
   */
  static final Connection conn = (Connection) Proxy.newProxyInstance(PlugTest.class.getClassLoader(),
      new Class[] {Connection.class}, (p, m, a) -> null);

  /**
   * Records the package and the message joined by |.
   */
  public static class Log implements ILog {
    public void print(String package_, String log) {
      calls.add(package_ + "|" + log);
    }
  }

  public static class DataSource implements IDataSource {
    public Connection getConnection() {
      return conn;
    }

    public Connection getConnection(String dsName) {
      calls.add("get " + dsName);
      return conn;
    }

    public void close(Connection c) {
    }

    public void close(String dsName, Connection c) {
      calls.add("close " + dsName);
    }
  }

  @BeforeClass
  public static void emptyHome() {
    // Points atom.home at a folder with no files, so only values set in these tests apply.
    System.setProperty("atom.home", "target/home-none");
  }

  @Test
  public void logProxyGoesToThePlugNamedByLogPlug() {
    calls.clear();
    XConfig.getInstance().set("log.plug", "no.such.Log");
    try {
      LogProxy.print("x");
      fail();
    } catch (ATomException e) {
      assertEquals(35, e.getErrCode());
    }
    XConfig.getInstance().set("log.plug", Log.class.getName());
    LogProxy.print("hello");
    LogProxy.print("comp", "world");
    // The one-argument print passes an empty package, which shows as |hello.
    assertEquals("[|hello, comp|world]", calls.toString());
  }

  @Test
  public void dataSourceProxyGoesToThePlugNamedByDatasourcePlug() {
    calls.clear();
    // String exists but is not an IDataSource, so it fails with ATM-035 as well.
    XConfig.getInstance().set("datasource.plug", "java.lang.String");
    try {
      DataSourceProxy.getConnection("main");
      fail();
    } catch (ATomException e) {
      assertEquals(35, e.getErrCode());
    }
    XConfig.getInstance().set("datasource.plug", DataSource.class.getName());
    assertSame(conn, DataSourceProxy.getConnection("main"));
    // The named close goes to the two-argument close of the plug.
    DataSourceProxy.close("main", conn);
    assertEquals("[get main, close main]", calls.toString());
  }
}
