/*
 * Loads the log and data source plug-ins on first use from class names stored under the system
 * configuration keys log.plug and datasource.plug, creating each by reflection with its
 * no-argument constructor. The instances live in static fields, so every ATomPlug object shares
 * them. The class-wide lock ensures only one of each is created.
 */
package atom.base.plug;

import atom.base.env.XConfig;
import atom.base.err.ATomException;

public class ATomPlug
{
  static private ILog logPlug=null;
  static private IDataSource dbPlug=null;

  public ILog getLogger()
  {
    synchronized(ATomPlug.class)
    {
      if(logPlug==null)
      {
        try
        {
          logPlug=(ILog)Class.forName(XConfig.getInstance().getSys("log.plug")).newInstance();
        }catch(Exception e)
        {
          // A failure leaves the field null, so the next call tries again.
          throw new ATomException(35, "log.plug => "+e.getMessage());
        }
      }
    }
    return logPlug;
  }

  public IDataSource getDataSource()
  {
    synchronized(ATomPlug.class)
    {
      if(dbPlug==null)
      {
        try
        {
          dbPlug=(IDataSource)Class.forName(XConfig.getInstance().getSys("datasource.plug")).newInstance();
        }catch(Exception e)
        {
          throw new ATomException(35, "datasource.plug => "+e.getMessage());
        }
      }
    }
    return dbPlug;
  }
}
