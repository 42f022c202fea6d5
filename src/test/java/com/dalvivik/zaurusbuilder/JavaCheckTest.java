/*
 * Tests the page that launches the JavaCheck tool as a separate JVM. page() overrides warn and
 * info so every message goes into the messages list instead of a dialog. One test builds a jar
 * around the JavaCheckV class from the test class path, launches it and inspects the child
 * process's command line. Another makes the child JVM print a large flag list and exit, which must
 * be reported as "terminated early". The last checks that a missing tool jar, spec file and
 * class-path entry veto the page with one combined message.
 */
package com.dalvivik.zaurusbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.borland.primetime.util.VetoException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JavaCheckTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * JUnit 4 makes a new instance for each test, so this list starts empty every time.
   */
  final List<String> messages = new ArrayList<String>();

  JavaCheckPage page(ProjectEnv env) {
    return new JavaCheckPage(env) {
      protected void warn(String message) {
        messages.add(message);
      }

      protected void info(String message) {
        messages.add(message);
      }
    };
  }

  /** Needs a display for the stand-in's window (the README runs the tests under xvfb-run). */
  @Test
  public void finishLaunchesJavaCheckWithThePageSettings() throws Exception {
    // The space in the folder name, and in the jar name below, checks that each path reaches the
    // child process as a single argument.
    TestProject p = new TestProject(tmp.newFolder("my project"));
    File jar = new File(p.dir, "Java Check.jar");
    JarOutputStream out = new JarOutputStream(new FileOutputStream(jar));
    out.putNextEntry(new JarEntry("JavaCheckV.class"));
    // The compiled JavaCheckV class is copied into the jar so the launched JVM can run it from
    // "-cp" with that jar.
    InputStream in = getClass().getResourceAsStream("/JavaCheckV.class");
    out.write(in.readAllBytes());
    in.close();
    out.close();
    ProjectEnv env = p.env();
    env.javaCheckJar = jar.getPath();
    env.platformSpec = new File("stubs/sample.spc").getAbsolutePath();
    env.javaCheckPaths = new String[] {p.classes.getPath(), new File(p.classes, "lib.jar").getPath()};
    env.javaCheckPkgFilter = "demo";

    page(env).execJavaCheck();
    assertEquals(new ArrayList<String>(), messages);  // no "terminated early"
    // The child is found among this JVM's direct children by a command line naming JavaCheckV;
    // get() fails the test if none was started.
    ProcessHandle javaCheck = ProcessHandle.current().children()
        .filter(h -> h.info().commandLine().orElse("").contains("JavaCheckV")).findFirst().get();
    try {
      assertTrue(javaCheck.isAlive());
      List<String> args = Arrays.asList(javaCheck.info().arguments().get());
      // Only the arguments from -cp onward are compared, which leaves JVM options out. The two
      // class-path entries must arrive joined by the platform's path separator.
      assertEquals(Arrays.asList("-cp", jar.getPath(), "JavaCheckV", "-i", env.platformSpec, "-classpath",
                                 env.javaCheckPaths[0] + File.pathSeparator + env.javaCheckPaths[1],
                                 "-package", "demo"),
                   args.subList(args.indexOf("-cp"), args.size()));
      // The child's working folder is passed as -Duser.dir set to the project's classes folder.
      assertTrue(args.contains("-Duser.dir=" + p.classes.getPath()));
    }
    finally {
      // Destroyed in finally so the child JVM with its window does not outlive the test.
      javaCheck.destroy();
    }
  }

  /** A JVM that prints its flags (some 90 KB) and exits is reported, not left blocked on a full pipe. */
  @Test
  public void javaCheckOutputCannotBlockIt() throws Exception {
    ProjectEnv env = new TestProject(tmp.getRoot()).env();
    // -version makes the child JVM exit right after printing, so the page must notice the early
    // end and report it as exactly one message.
    env.vmOptions = "-XX:+UnlockDiagnosticVMOptions -XX:+PrintFlagsFinal -version";
    page(env).execJavaCheck();
    assertEquals(1, messages.size());
    assertTrue(messages.get(0), messages.get(0).startsWith("JavaCheck terminated early."));
  }

  @Test
  public void missingFilesVetoThePage() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    // The second path does not exist; the default JavaCheck jar and spec paths are absent here
    // too, so three problems are expected.
    p.env().javaCheckPaths = new String[] {p.classes.getPath(), "/no/such/classes"};
    JavaCheckPage page = page(p.env());
    page.activated(p.host);
    try {
      page.checkPage();
      fail("vetoed");
    }
    catch (VetoException expected) {
    }
    // All three problems come in one message, one line each, in the order jar, spec, paths. The
    // spec path goes through File.getPath so its separators match the platform.
    assertEquals(Arrays.asList("JavaCheck file does not exist: c:/JBuilder/lib/JavaCheck.jar\n"
                               + "Spec file does not exist: " + new File("/JBuilder/specs/pJava_1.1.0.spc").getPath() + "\n"
                               + "Path does not exist: /no/such/classes\n"), messages);
  }
}
