package atom.base.err;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.util.Locale;
import java.util.ResourceBundle;

/**
 * 이 객체는 Atom 시스템에서 발생된 예외를 나타낸다.
 * 
 *
 */

public class ATomException extends RuntimeException{
	private Exception  nested = null;	
	private String message = null;
	private String etcMessage = null;
	private int errorCode = 0;
	/**
	 * @see ATomException#ATomException()
	 */	
	public ATomException(){
		this(0);
	}
	/**
	 * @see ATomException#ATomException(int,Exception)
	 */	
	public ATomException(Exception e) {
		// Wrapping without a code uses error code 1.
		this(1);
		nested = e;
	}

	/**
	 * @see ATomException#ATomException(int,Exception)
	 */	
	public ATomException(int errorCode,Exception e) {
		this(errorCode);
		nested = e;
	}	
	
	/**
	 * 이 생성자를 사용 하려면 error code에 따른 에러 메시지를 atom.base.err.BaseErr 에 
	 * ATM-XXX=에러메시지 형식으로 정의해 놓아야 한다. 
	 * XXX는 001-999중에 있는 값을 넣으면 된다.
	 */
	public ATomException(int errorCode){
		// makeMsg runs during construction, so overrides of getPrefix or getErrorCode must not
		// rely on the subclass's own fields.
		message = makeMsg(errorCode);
		this.errorCode = errorCode;
	}
	/**
	 * @see ATomException#ATomException(int)
	 */
	public ATomException(int errorCode,String etcMsg){
		message = makeMsg(errorCode);
		this.errorCode = errorCode;
		this.etcMessage = etcMsg;
	}
	/**
	 * 이 생성자를 호출하면 message에 직접 에러 메시지를 넣어주게 된다.
	 * 이 생성자를 호출할 때는 errorCode 는 0 이 된다.
	 */
	public ATomException(String message) {
		// No bundle lookup here, and errorCode stays 0.
		this.message=message;		
	}

	/**
	 * @see ATomException#ATomException(String)
	 */
	public ATomException(String message,Exception e) {
		this.message = message;
		nested = e;
	}
	
	/**
	 * @see ATomException#ATomException(String)
	 */
	public ATomException(String message,int errorCode) {
		this.message = message;
		this.errorCode = errorCode;
	}
	
	/**
	 * @see ATomException#ATomException(int)
	 * @see ATomException#ATomException(String)
	 * @see ATomException#ATomException(int, String)
	 */
	public ATomException(int errorCode,String etcMsg, Exception e){
		message = makeMsg(errorCode);
		this.errorCode = errorCode;
		this.etcMessage = etcMsg;
		nested = e;
	}
	
	/**
	 * 오류 메시지를 생성한다.
	 * @param errCd error code
	 * @return 오류메시지
	 */
	protected String makeMsg(int errCd){
		DecimalFormat df = new DecimalFormat("000");
		// For example, code 34 gives "ATM-034", and the message becomes "ATM-034: " plus the
		// bundle text.
		String erCd = getPrefix()+"-"+df.format(errCd);
		return erCd+": "+getRealMsg(erCd);
	}
	
	/**
	 * 오류 메시지를 리턴한다
	 * @return 오류메시지
	 */
	public String getMessage(){
		return message;
	}
	public String getEtcMessage(){
		return etcMessage;
	}
	public String toString(){
		// Unlike Throwable.toString, the class name is not included.
		if(getEtcMessage() != null ){
			return getMessage()+" "+getEtcMessage();
		}else{
			return getMessage(); 
		}
	}
	/**
	 * 오류 코드를 리턴한다.
	 * @return 오류코드
	 */
	public int getErrCode(){
		return errorCode;
	}
	/**
	 * atom 커스텀 예외 자체 translate 됬던 예외를 반환한다(Nested 같은거)
	 * @return 내포된 예외
	 * @see #ATomException(String, Exception)
	 * @see #ATomException(int, Exception)
	 * @see #ATomException(Exception)
	 */
	public Exception getNestedException(){
		return nested;
	}
	/**
	 * Default로 printStackTrace를 표시한다.
	 * @see Throwable#printStackTrace()
	 */
	public void printStackTrace(){
		// The nested exception is not passed to super, so getCause is null; use getNestedException
		// instead.
		if(nested != null){
			System.out.println("===AtomException's Nested Exception===");
			nested.printStackTrace();
		}
		super.printStackTrace();
	}
	/**
	 * @see Throwable#printStackTrace(PrintWriter)
	 */
	public void printStackTrace(java.io.PrintWriter pw){
		if(nested != null){
			pw.println("===AtomException's Nested Exception===");
			nested.printStackTrace(pw);
		}
		super.printStackTrace(pw);
	}
	/**
	 * stack trace를 문자열로 리턴한다.
	 * @see Throwable#printStackTrace(PrintWriter)
	 */
	public String getStackTraceString(){
		StringWriter sw = new StringWriter();
		printStackTrace(new PrintWriter(sw));
		return sw.toString();
		
	}
	/**
	 * 실제 오류 메시지를 가져오는데, 만일 locale 에 따른 오류메시지가 없다면,
	 * defalut로 정의된 오류메시지를 리턴한다.
	 */
	protected String getRealMsg(String key){
		try{
			ResourceBundle bundle = getErrorCode();
			String msg = bundle.getString(key);
			String lang = bundle.getLocale().getLanguage();
			return convert(lang,msg);
		}catch(Exception e){
			// A missing bundle or key yields this fixed text instead of an exception.
			return "fail to load the error message";
		}		
	}
	protected static String convert(String lang,String s){
		if("ko".equals(lang)){
			if(s==null) s = "";
			try{
				// Korean bundle text is re-read as KSC5601 from its ISO-8859-1 bytes.
				return new String(s.getBytes("8859_1"),"ksc5601");
			}catch(Exception e){
				return s;
			}
		}else{
			return s;
		}
	}
	/**
	 * Exception 마다 에러 코드의 prefix를 정의할 때 사용한다.
	 * @return 'ATM'
	 */
	protected String getPrefix(){
		return "ATM";
	}
	protected ResourceBundle getErrorCode(){
		// The bundle follows the JVM default locale, not the caller's locale.
		return ResourceBundle.getBundle("atom.base.err.BaseErr",	Locale.getDefault());
	}	
}
