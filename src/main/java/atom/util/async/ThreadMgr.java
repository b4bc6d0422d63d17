/*
 * Keeps a pool of reusable worker threads. start hands a Runnable to an idle thread or to a newly
 * named one; that thread runs it, goes back to the ready list and sleeps until the next task.
 * readyPool holds idle threads and is guarded by lock. activePool maps thread names to threads
 * while a task runs, which lets stopRun interrupt a task by the name start returned. discard
 * shrinks the idle set by interrupting threads taken from it.
 */
package atom.util.async;

import java.util.Hashtable;
import java.util.LinkedList;
import java.util.NoSuchElementException;

/** Thread Pooling */
public class ThreadMgr{

  static public class PooledThread extends Thread{
    private Runnable runObject = null;
    public void run(){
      // Each pass runs a pending task while registered in activePool, puts the thread back in
      // readyPool, then waits for start to hand over the next task.
      while(true){
        if(this.runObject != null)
        {
          try{
            ThreadMgr.activePool.put(getName(), this);
            this.runObject.run();
          }catch(Exception e)
          {
            // An exception escaping the task ends the thread; finally still removes it from
            // activePool, but it never returns to readyPool.
            return;
          }finally{

            ThreadMgr.activePool.remove(getName());
          }
          this.runObject = null;
        }
        ThreadMgr.release(this);
        // runObject is checked under this monitor, so a task handed over between release and wait
        // is run rather than missed. An interrupt while waiting, including a flag left set by the
        // last task, removes the thread from the pool and ends it.
        synchronized(this){
          try{
            while(this.runObject == null) this.wait();
          }catch(InterruptedException ie){
            ThreadMgr.remove(this);
            return;
          }
        }
      }
    }

    /**
     * A new thread gets its first task before super.start, so its first loop pass runs it; a live,
     * waiting thread is woken with notify.
     */
    public synchronized void start(Runnable runObject){
      this.runObject = runObject;
      // a newly created thread has not been started yet
      if(!isAlive())
      {
        super.start();
      }else
      {
        this.notify();
      }
    }
  }

  private final static LinkedList readyPool = new LinkedList();
  private final static Hashtable activePool = new Hashtable();
  private final static Object lock = new Object();
  /**
   * Numbers new thread names; it is only incremented by create, which is called only inside
   * getThread's lock.
   */
  private static int threadNum = 0;

  public static String start(Runnable action){
    PooledThread pooledThread = getThread(true);
    pooledThread.start(action);
    return pooledThread.getName();
  }

  /**
   * Takes the oldest idle thread; when none is idle it creates one if newable is true and
   * otherwise returns null.
   */
  private static PooledThread getThread(boolean newable){
    synchronized(lock)
    {
      PooledThread pooled = null;
      try{
        if(readyPool.size()>0)
        {
          pooled = (PooledThread)readyPool.removeFirst();
        }else if(newable)
        {
          pooled = create();
        }
      }catch(NoSuchElementException ese)
      {
        if(newable)
        {
          pooled = create();
        }
      }
      return pooled;
    }
  }

  private static void release(PooledThread thread){
    synchronized(lock)
    {
      readyPool.addLast(thread);
    }
  }

  private static void remove(PooledThread thread){
    synchronized(lock){
      readyPool.remove(thread);
    }
  }

  /**
   * Interrupts the thread named threadId if it is in activePool; a thread that has not yet begun
   * its task is not interrupted.
   */
  public static void stopRun(String threadId){
    Thread t = (Thread)activePool.get(threadId);
    if(t != null) t.interrupt();
  }

  public static int getActiveCount(){
    return activePool.size();
  }

  public static int getWaitCount(){
    return readyPool.size();
  }

  public static void discard(int cnt){
    if(cnt<=0)
    {
      return;
    }
    // Takes up to cnt idle threads without creating any and stops early when none are left; each
    // interrupted thread leaves its wait and exits.
    for(int i=0; i<cnt; i++)
    {
      PooledThread pooledThread = getThread(false);
      if(pooledThread==null)
      {
        return;
      }else
      {
        // idle threads are not in the active pool, so interrupt directly
        pooledThread.interrupt();
      }
    }
  }

  private static PooledThread create(){
    PooledThread thread = new PooledThread();
    thread.setName("ATomPooledThread-"+threadNum++);
    return thread;
  }
}
