package atom.base.env;

/**
 * 애플리케이션을 위한 홈 디렉토리를 설정할 목적으로 작성된 class 이다
 * 기본 홈 디렉토리는 ${user.home}/atom.home 이 되며, system property로 설정을 변경할 수 있다.
 *  
 *
 */
public class Home {
	public static String get(){
		String home = System.getProperty("atom.home");
		// Used only when atom.home is unset; user.home /u gives /u/atom.home.
		return home==null?System.getProperty("user.home")+"/atom.home":home;
	}
	
}
