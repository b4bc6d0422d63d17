/*
 * Starts an embedded Jetty server on the port given as the first argument, default 8080.
 * ATomInitServlet is mapped at / and loaded at startup, so configuration and components initialize
 * before any request.
 */
package example;

import atom.base.env.ATomInitServlet;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

public class ExampleServer
{
  public static void main(String[] args) throws Exception
  {
    Server server = new Server(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    ServletContextHandler context = new ServletContextHandler();
    context.addServlet(ATomInitServlet.class, "/").setInitOrder(1);
    server.setHandler(context);
    server.start();
    server.join();
  }
}
