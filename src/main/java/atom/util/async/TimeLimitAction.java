package atom.util.async;

/** 시간 관리용 Interface */
public interface TimeLimitAction{

  /**
   * Runs on a pooled thread; any exception it throws is rethrown by TimeLimitCall.invoke.
   */
  abstract public Object service() throws Exception;
}
