/*
 * Plug-in contract for default or named database connections and for closing them.
 */
package atom.base.plug;

import java.sql.Connection;

public interface IDataSource
{
  public Connection getConnection();
  public Connection getConnection(String dsName);
  public void close(Connection conn);
  public void close(String dsName, Connection conn);
}
