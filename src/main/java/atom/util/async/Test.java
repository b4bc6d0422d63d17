/*
 * Exercises TimeLimitCall by starting 25 threads 10 ms apart. Each invokes one shared action with
 * a 2000 ms limit and at most 10 concurrent runs, then prints the elapsed time and the result or
 * exception.
 */
package atom.util.async;

public class Test{
  public static void main(String[] args){
    final Object param = "ssss";
    final TimeLimitAction atarget = new TimeLimitAction()
    {
      public Object service() throws Exception{
        synchronized(param)
        {
          // Waits up to 3000 ms, longer than the 2000 ms limit, so calls are expected to end in a
          // timeout unless woken early.
          param.wait(3000);
        }
        return "하하하"+param;
      }
    };
    try
    {
      final long sTime = System.currentTimeMillis();
      Runnable rr = new Runnable(){
        public void run(){
          try{
            Object rtn = new TimeLimitCall().invoke(atarget, 2000, 10, true);

            System.out.println((System.currentTimeMillis()-sTime)+"rtn : "+rtn);
          }catch(Exception e)
          {
            System.out.println(e);
          }
        }
      };

      for(int i=0; i<25; i++)
      {
        Thread.sleep(10);
        new Thread(rr).start();
      }
    }catch(Exception e)
    {
      e.printStackTrace();
    }
  }
}
