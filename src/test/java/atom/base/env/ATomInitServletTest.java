/*
 * Checks that just loading the servlet class reads the .conf files from the atom.home folder
 * itself and starts each class named in atom.init.
 */
package atom.base.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

public class ATomInitServletTest {
  @Test
  public void loadingTheServletLoadsTheHomeConfAndRegistersAtomInitComponents() throws Exception {
    // No conf/ folder: the .conf files are read from the home itself.
    File home = new File("target/home-servlet");
    home.mkdirs();
    // The list mixes comma and semicolon separators, names a class that does not exist, and
    // repeats TestComponent. The test expects the unknown name to be skipped without aborting and
    // the repeat to initialize only once.
    Files.write(new File(home, "a.conf").toPath(),
        "atom.init=no.such.Component, atom.base.env.TestComponent;atom.base.env.TestComponent\n".getBytes());
    System.setProperty("atom.home", home.getAbsolutePath());

    // Only class loading happens here, so the work under test must run during static
    // initialization.
    Class.forName("atom.base.env.ATomInitServlet");

    assertTrue(ATomContext.isReg("test.component"));
    assertEquals(1, TestComponent.inits);
  }
}

/**
 * Registers under test.component and counts how many times it is initialized.
 */
class TestComponent extends ATomContext {
  static int inits;

  protected String getName() {
    return "test.component";
  }

  protected void initialize() {
    inits++;
  }
}
