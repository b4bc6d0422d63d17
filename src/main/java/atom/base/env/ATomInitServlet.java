/*
 * Loading this servlet class runs the framework bootstrap through ATomInit's static initializer.
 */
package atom.base.env;

import javax.servlet.http.HttpServlet;

public class ATomInitServlet extends HttpServlet {
	static {
		new ATomInit();
	}
}
