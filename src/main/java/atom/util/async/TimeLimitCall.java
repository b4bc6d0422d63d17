/*
 * Runs a TimeLimitAction on a ThreadMgr pooled thread while the caller waits at most a given
 * number of milliseconds for its result. An optional limit caps how many calls per action class
 * run at once, counted in the shared childThreadCount map. The worker reports through an RtnData
 * and a per-call lock. The caller then returns the value, rethrows the action's exception, or
 * interrupts the worker and throws TimeoutException. The finally block gives the slot back.
 */
package atom.util.async;

import java.util.HashMap;

/** Execution Time Control */
public class TimeLimitCall{

  /**
   * Per-call result slot: returnArrival is 0 until the worker reports, 1 with a value, 2 with an
   * exception.
   */
  static protected class RtnData{
    public Object returnValue=null;
    public Exception returnException=null;
    public int returnArrival=0;
  }
  static protected int childThreadName = 0;
  /**
   * Counts running calls per action class name across all instances; each anonymous action class
   * is counted under its own name.
   */
  static protected final HashMap childThreadCount = new HashMap();

  /** execute TimeLimitAction at milli-seconds
  *
  */
  public Object invoke(TimeLimitAction action, long timeout) throws TooManyActiveException, TimeoutException, Exception{
    // A negative active limit skips the counting loop, so calls are not limited.
    return invoke(action, timeout, -1, true);
  }

  public Object invoke(TimeLimitAction action, long timeout, int active) throws TooManyActiveException, TimeoutException, Exception{
    return invoke(action, timeout, active, true);
  }

  public Object invoke(TimeLimitAction action, long timeout, int active, boolean waitForOverActive) throws TooManyActiveException, TimeoutException, Exception{
    if(action==null) throw new Exception("Unknown AsyncTarget");
    final Object lock = new Object();
    final long originalTimeout = timeout;
    final RtnData rtnData = new RtnData();
    final TimeLimitAction newAction = action;

    // Below the limit a call takes a slot and proceeds. At the limit it either throws
    // TooManyActiveException or rechecks every 100 ms, or sooner when a finishing call notifies.
    // Example: with active 10 and 10 calls running, the 11th waits. This runs before the try, so a
    // refused call never gives back a slot it did not take.
    while(active > 0)
    {
      synchronized(childThreadCount)
      {
        Integer activeCnt = (Integer)childThreadCount.get(action.getClass().getName());
        if(activeCnt==null)
        {
          childThreadCount.put(action.getClass().getName(), new Integer(1));
          break;
        }else if(activeCnt.intValue() < active)
        {
          childThreadCount.put(action.getClass().getName(), new Integer(activeCnt.intValue()+1));
          break;
        }else
        {
          if(waitForOverActive == false) throw new TooManyActiveException("Too many call "+action.getClass().getName()+"["+activeCnt+"]");
          else{
            childThreadCount.wait(100);
          }
        }
      }
    }
    try
    {
      Runnable runable = new Runnable(){
        public void run(){
          try{
            // The value is stored before the lock block, so the caller sees it once returnArrival
            // is 1.
            rtnData.returnValue = newAction.service();
            synchronized(lock)
            {
              rtnData.returnArrival = 1;
              lock.notifyAll();
            }
          }catch(Exception e)
          {
            rtnData.returnException = e;
            synchronized(lock)
            {
              rtnData.returnArrival = 2;
              lock.notifyAll();
            }
          }
        }
      };
      String process = ThreadMgr.start(runable);

      // Wait for Event for specified time
      synchronized(lock)
      {
        // Loops until a result arrives or no time is left; an early wakeup waits again for
        // the time left.
        while(rtnData.returnArrival == 0 && timeout > 0)
        {
          long start = System.currentTimeMillis();
          lock.wait(timeout);
          // Example: a timeout of 2000 and a wakeup after 500 ms leave 1500. The timeout > 0 guard
          // also means a zero or negative timeout never reaches wait(0), which would not time out;
          // it goes straight to the timeout case unless a result already arrived.
          timeout -= System.currentTimeMillis()-start;
        }
      }

      switch(rtnData.returnArrival){
        case 0: // Timeout
          // The interrupt only stops a task that reacts to interrupts; any result it produces
          // later goes into this call's RtnData and is not read.
          ThreadMgr.stopRun(process);
          throw new TimeoutException("Async Timeout("+action.getClass().getName()+") "+originalTimeout+" ms");

        case 1: // Normal
          return rtnData.returnValue;

        case 2: // Exception occured
          // Rethrows the action's own exception unchanged.
          throw rtnData.returnException;

        default:
          throw new Exception("Unknown exception");
      }
    }finally
    {
      // reset child thread count;
      if(active > 0)
      {
        // Decrements this class's count and wakes one waiting caller so it can recheck the limit.
        synchronized(childThreadCount)
        {
          Integer activeCnt = (Integer)childThreadCount.get(action.getClass().getName());
          if(activeCnt!=null)
          {
            childThreadCount.put(action.getClass().getName(), new Integer(activeCnt.intValue()-1));
            childThreadCount.notify();
          }
        }
      }
    }
  }
}
