/*
 * Keeps XConfig's properties in line with the .conf files under the home directory's conf folder,
 * or under the home directory itself when conf is unreadable. refresh compares each remembered
 * file's modification time and, on any change, rescans the folder, loads every file into a fresh
 * Properties with ${name} references resolved from system properties, and swaps it into XConfig. A
 * key set in several files keeps the value from the file loaded last. As a scheduler task it
 * repeats this check each interval.
 */
package atom.base.env;

import atom.base.err.ATomException;
import atom.util.Cast;
import atom.util.ParamText;
import atom.util.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class XConfigMon extends XScheduler{

	public static class FileInfo {
		public String fullpath;
		public String name;
		public long last_modified = 0;
	}
	
	/**
	 * Files and timestamps from the last scan; null until the first refresh, which therefore
	 * always loads.
	 */
	private static FileInfo[] atom_configs = null;

	private static FileInfo[] retrieveConf() {
		try {
			File file = new File(Home.get(),"conf");
			if( !file.canRead() ){
				file = new File(Home.get());
			}
			File[] fList = file.listFiles();
			if (fList == null) return new FileInfo[0];
			ArrayList list = new ArrayList();
			
			for (int i = 0; i < fList.length; i++) {
				String fileName = fList[i].getAbsolutePath();
				if (fileName.equals(".") || fileName.equals("..")) continue;
				if ( fList[i].isFile() && fList[i].getName().toLowerCase().endsWith(".conf") ) {
					FileInfo tmp = new FileInfo();
					tmp.fullpath = fList[i].getAbsolutePath();
					tmp.name = fList[i].getName();
					tmp.last_modified = fList[i].lastModified();
					list.add(tmp);
				}
			}
			return (FileInfo[])list.toArray(new FileInfo[list.size()]); 
		}catch(Exception e){
			return new FileInfo[0];
		}
	}
	public static final Object lock = new Object();

	private static boolean isModified(FileInfo fi) {
		File conf_file = new File(fi.fullpath);
		if (!conf_file.canRead()) return true;
		if (fi.last_modified != conf_file.lastModified() ){
			return true ;
		}else{
			return false;
		}
	}
	
	private static void refresh(FileInfo fi, Properties master) {

		File conf_file = new File(fi.fullpath);
		if( !conf_file.canRead() ){
			System.out.println("Can't read conf-file [" + fi.name + "]");
			return ;
		}

		try{
			Properties props = new Properties();
			FileInputStream      conf_fin = new FileInputStream(conf_file);
			try{
				props.load(new BufferedInputStream(conf_fin));
			}finally{
				conf_fin.close();
			}
			System.out.println("ATOM XConfig load [" + fi.name + "]");
			master.putAll(replace_sys_param(props));
		}catch(Exception e){
			e.printStackTrace();
			System.out.println("Can't load conf-file [" + fi.name + "] : " + e);
			// The exception escapes refresh before the swap, so XConfig keeps its old table while
			// atom_configs already holds the new timestamps.
			throw new ATomException(34, e.getMessage());
		}
	}
	/**
	 * Configure 설정을 refresh 한다.
	 * @return boolean true : refresh 일어남, false : refresh 일어나지 않음
	 */
	static synchronized boolean refresh() {

		if( atom_configs != null ){
			boolean reloaded = false;
			for(int i = 0 ; i < atom_configs.length ; i++){
				if (isModified( atom_configs[i] )){
					reloaded = true;
				}
			}

			if( !reloaded ){
				return false;
			}
		}
		// Files added since the last scan are found only here, so a new file alone triggers no
		// reload until a known file changes; an empty first scan means no later reload ever
		// happens.
		atom_configs = retrieveConf();
		Properties newProp = new Properties();
		for(int i = 0 ; i < atom_configs.length ; i++){
			refresh( atom_configs[i], newProp);
		}
		XConfig.properties = newProp;
		return true;
	}
	
	
	/**
	 * 이건 환경 변수 치환을 위한 코드 이다
	 */
	protected static Properties replace_sys_param(Properties prop){
		if(prop == null) return prop;
		Properties newProp = new Properties();
		Enumeration e = prop.keys();
		while(e.hasMoreElements()){
			String key 	= (String)e.nextElement();
			String value = prop.getProperty(key);
			if(Util.isNone(value)) continue;
			// Each ${name} found is replaced by the system property of that name; an unset one is
			// mapped back to its own ${name} text so it stays in the value.
			ParamText pt = new ParamText(Util.eng2kor(value.trim()),"${","}");
			if(Util.isNone(pt.getKeys())){
				newProp.put(key,Util.eng2kor(value.trim()));
			}else{
				List keys = pt.getKeys();
				Map vmap = new HashMap();
				for(int i = 0; i < keys.size(); i++){
					String k = (String)keys.get(i);
					String v = System.getProperty(k);
					if(Util.isNone(v)){
						vmap.put(k,"${"+k+"}");
					}else{
						vmap.put(k,v);
					}
				}
				newProp.put(key,pt.getText(vmap));
			}
		}
		return newProp;
	}
	public long interval(){
		return new Cast(System.getProperty("atom.interval.XConfigMon", "10")).cint();
	}
	public void process() {
		try {
			if (refresh() ) {
				// notifyAll on the shared monitor also wakes schedulers parked after a one-time
				// run, so they run again.
				XScheduler.notifyx();
			}			
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
}
