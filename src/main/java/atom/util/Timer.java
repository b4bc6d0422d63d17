/*
 * Measures milliseconds since construction or the last start(); the first stop() turns the stored
 * start time into the elapsed time, which later stops and period() return unchanged.
 */
package atom.util;

public class Timer
{
  private long curTime;
  private boolean stopFlag = false;

  public Timer()
  {
    start();
  }

  public long period()
  {
    return stop();
  }

  public void start()
  {
    curTime = System.currentTimeMillis();
    stopFlag = false;
  }

  public long stop()
  {
    if(stopFlag==false)
    {
      curTime = System.currentTimeMillis()-curTime;
      stopFlag = true;
    }
    return curTime;
  }
}
