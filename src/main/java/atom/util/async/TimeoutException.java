/*
 * Checked exception that carries only a message, which tells a caller that a time-limited call ran
 * past its limit.
 */
package atom.util.async;

public class TimeoutException extends Exception{

  public TimeoutException(String message){
    super(message);
  }
}
