/*
 * Singleton accessor over a shared static Properties table that XConfigMon replaces as a whole on
 * each reload; getSys falls back to JVM system properties when a key is absent from the config
 * files.
 */
package atom.base.env;

import java.util.Properties;

public class XConfig {
	private static XConfig instance = null;
	public static Properties properties = null;
	static{
		properties = new Properties();
		// Runs after the empty table is created, so the files loaded here replace it before first
		// use.
		XConfigMon.refresh();
	}
	private XConfig() {}
	public static synchronized XConfig getInstance() {
		if(instance == null){
			instance = new XConfig();
		}
		return instance;
	}
	public Properties getProperties() {
		return properties;		
	}
		
	public String get( String key ){
		try{
			return properties.getProperty(key);
		}catch(Exception e){
			return null;
		}
	}

	public String get( String key, String value ){
		try{
			return properties.getProperty(key,value);
		}catch(Exception e){
			return value;
		}
	}
	
	public String getSys( String key, String value ){
		String rval = get(key);
		if( rval != null ) return rval;
		return System.getProperty(key, value);
	}
	
	public String getSys( String key ){
		String rval = get(key);
		if( rval != null )  return rval;
		return System.getProperty(key);
	}
	
	public void set( String key, String value ){
		properties.setProperty(key,value);
	}

}
