/*
 * Bootstraps the framework when this class is first initialized: it reloads configuration, starts
 * the config monitor thread, then creates and registers each component class named in atom.init.
 */
package atom.base.env;

import atom.util.Util;

import java.util.StringTokenizer;

/**
 * 
 * auto load component 
 * 
 *
 */
public class ATomInit {
	static{
		System.out.println("**************************************************");
		System.out.println("* [ATom] Framework init.........."+Thread.currentThread());
		System.out.println("**************************************************");
		init();
	}
	
	private static void init(){
		XConfigMon.refresh();
		XScheduler.start(new XConfigMon());
		
		System.out.println("**************************************************");
		System.out.println("* [ATom] Component Load");
		System.out.println("**************************************************");
		
		String atomComps = XConfig.getInstance().getSys("atom.init","");

		System.out.println("atom.init = "+atomComps);
		// Names are split on comma, semicolon, colon, dollar, newline, tab and space, so "a.B,
		// c.D" yields two class names.
		StringTokenizer st = new StringTokenizer(atomComps,",;:$\n\t ");

		while( st.hasMoreTokens() ) {
			String c = st.nextToken().trim();
			if( Util.isNone(c) ){
				continue;
			}
			try{
				ATomContext ctx = (ATomContext)Class.forName(c,true,Thread.currentThread().getContextClassLoader()).newInstance();
				ctx.regist();
			}catch(Exception e){
				// A failing component is only reported, and the loop goes on with the rest.
				System.out.println(""+c+"...FAIL =>"+e);
			}
		}		
	}
}
