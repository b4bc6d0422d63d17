/*
 * Static shortcuts that pass named-connection requests and releases to the data source plug-in
 * that ATomPlug loads and caches.
 */
package atom.base.proxy;

import atom.base.plug.ATomPlug;

import java.sql.Connection;

/** Database Connection Pooling interface proxy */
public class DataSourceProxy
{
  static public Connection getConnection(String ds)
  {
    return new ATomPlug().getDataSource().getConnection(ds);
  }

  static public void close(String ds, Connection conn)
  {
    new ATomPlug().getDataSource().close(ds, conn);
  }
}
