package atom.util.async;

/** Async 처리 파라미터를 관리 */
public class TimeLimitConfig{

  /** 시스템 프로퍼티 async.active 값을 반환하며, 값이 없거나 숫자가 아닐 경우 -1을 반환 */
  static public int getActiveLimit(){
    // The result fits the active argument of TimeLimitCall.invoke, where -1 means no limit.
    String cnt = System.getProperty("async.active", "-1");
    try{
      return Integer.parseInt(cnt);
    }catch(Exception e)
    {
      return -1; // default infinite count
    }
  }
}
