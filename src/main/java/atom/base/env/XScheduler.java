/*
 * Runs each subclass's process on its own thread, pausing interval() seconds between runs on a
 * monitor shared by all schedulers. An interval of 0 runs process once and a negative one never;
 * in both cases, and after an exception in the repeating case, the thread parks on the monitor
 * until notifyx wakes it, then re-reads interval and loops. start launches at most one thread per
 * concrete class name.
 */
package atom.base.env;

import java.util.HashSet;

public abstract class XScheduler  {
	
	protected String className = getClass().getName();
	protected static final Object control = new Object();
	/**
	 * Set again after each wake from notwork, so the running banner prints once per resumption.
	 */
	boolean msgflag = true;
	protected Runnable runable = new Runnable(){
		public void run(){
			while(true) {
				if( interval() > 0 ) {
					if( msgflag){
						System.out.println("XScheduler["+className+"] running... "+interval()+" sec");
						msgflag = false;
					}
					try{
						process();
						waitx(interval()*1000L);
					}catch(Exception e){		
						System.out.println(className+" has error so not work anymore "+ e);
						notwork();
					}
				} else {
					if( interval() == 0  ) {
						System.out.println("XScheduler["+className+"] running... just 1 time");
						try{
							process();
						}catch(Exception e){		
							System.out.println(className+" has error "+e);
						}
						notwork();
					} else {
						System.out.println("XScheduler["+className+"] not run...");
						notwork();
					}
				}
			}		
		}
	};
	
	public abstract long interval();
	public abstract void process();

	protected final void waitx( long time ) {
		synchronized(control) {
			try {
				control.wait(time);
			} catch(InterruptedException ie ) {
				ie.printStackTrace();
			}
		}
	}


	protected final void notwork() {
		synchronized(control) {
			try {
				control.wait();
				msgflag = true;
			} catch( InterruptedException ie ) {
				ie.printStackTrace();
			}
		}
	}
	
	public static void notifyx() {
		synchronized( control ){
			control.notifyAll();
		}
	}
	
	private static HashSet schSet = new HashSet();
	public static void start( XScheduler r){
		String k = r.getClass().getName();
		if(!schSet.contains(k)){
			new Thread(r.runable).start();
			schSet.add(k);
		}else{
			System.out.println(k+" is already started [FAIL]");
		}
	}	
}
