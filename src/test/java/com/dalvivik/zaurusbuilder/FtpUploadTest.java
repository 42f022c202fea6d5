/*
 * Checks that finishing the wizard with automatic FTP upload sends the built package to an FTP
 * server running inside the test JVM, and that a failed login comes back as one warning.
 * startServer builds an Apache FtpServer on the loopback address with one user whose home is a
 * temporary folder. The test points the project settings at that port and user and runs finish. It
 * then compares the uploaded file byte for byte with the package written in the project folder.
 * stop shuts the server down after each test.
 */
package com.dalvivik.zaurusbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.UserManager;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class FtpUploadTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Set by startServer so that stop can shut the server down even when an assertion fails partway;
   * it stays null when a test never starts one.
   */
  FtpServer server;

  @After
  public void stop() {
    if (server != null)
      server.stop();
  }

  /** Starts an FTP server on this machine with the user zaurus/secret; returns its port. */
  int startServer(File home) throws Exception {
    FtpServerFactory factory = new FtpServerFactory();
    ListenerFactory listenerFactory = new ListenerFactory();
    listenerFactory.setServerAddress("127.0.0.1");
    // Port 0 asks the system for a free port, so the real port is read back from the listener once
    // the server has started.
    listenerFactory.setPort(0);
    Listener listener = listenerFactory.createListener();
    factory.addListener("default", listener);
    UserManager users = new PropertiesUserManagerFactory().createUserManager();
    BaseUser user = new BaseUser();
    user.setName("zaurus");
    user.setPassword("secret");
    user.setHomeDirectory(home.getPath());
    // WritePermission lets the user store files, which the upload into the ipkg folder needs.
    user.setAuthorities(Arrays.asList(new WritePermission()));
    users.save(user);
    factory.setUserManager(users);
    server = factory.createServer();
    server.start();
    return listener.getPort();
  }

  @Test
  public void finishUploadsTheIpk() throws Exception {
    File home = tmp.newFolder("home");
    File dest = new File(home, "ipkg");
    dest.mkdir();
    TestProject p = new TestProject(tmp.newFolder("Demo"));
    ProjectEnv env = p.env();
    env.mainClass = "demo.Main";
    env.ftpUpload = "auto";
    env.ftpAddr = "127.0.0.1";
    env.ftpPort = String.valueOf(startServer(home));
    env.loginName = "zaurus";
    env.passWord = "secret";
    env.ftpDestDir = "ipkg";
    // A null result from finish means no page was handed back for correction, so the build and the
    // upload both went through.
    assertNull(p.wizard.finish(p.wizard.ftpConfigPage, p.host));
    assertEquals(new ArrayList<String>(), p.warnings);
    assertTrue(p.wizard.ftpResult);
    assertArrayEquals(Files.readAllBytes(new File(p.dir, IpkBuildTest.IPK).toPath()),
                      Files.readAllBytes(new File(dest, "Demo1.0_java_1.0_arm.ipk").toPath()));

    // The second run reuses the same package with a wrong password and calls doFtp directly. It
    // must return false within ten seconds and add exactly one warning starting with "FTP
    // IOException: ". The list was empty after the first run, so that warning is its only element.
    env.passWord = "wrong";
    long start = System.currentTimeMillis();
    assertFalse(p.wizard.doFtp());
    assertTrue(System.currentTimeMillis() - start < 10000);
    assertEquals(1, p.warnings.size());
    assertTrue(p.warnings.get(0), p.warnings.get(0).startsWith("FTP IOException: "));
  }
}
