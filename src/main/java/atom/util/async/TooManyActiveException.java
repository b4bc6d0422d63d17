package atom.util.async;

/**
 * Thrown by TimeLimitCall.invoke when an action class is over its active limit and the caller
 * chose not to wait.
 */
public class TooManyActiveException extends Exception{

  /** Constructs a TooManyActiveException with no detail message. */
  public TooManyActiveException(){
    super();
  }

  /** Constructs a TooManyActiveException with the specified detail message. */
  public TooManyActiveException(String message){
    super(message);
  }

  public TooManyActiveException(Throwable cause){
    super(cause);
  }

  public TooManyActiveException(String message, Throwable cause){
    super(message, cause);
  }

  public static void main(String[] args){

  }
}
