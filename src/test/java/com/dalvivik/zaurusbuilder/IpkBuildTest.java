/*
 * Builds the Demo project into an ipk file and opens it to check its layout. The ipk is read as a
 * gzip tar holding control.tar.gz and data.tar.gz, and each of those is untarred again with
 * TestProject.untar. The first test checks the control fields, the desktop entry, the launch
 * script, the icon and the application jar. The second checks the extra install scripts and tab
 * folders for a custom tab. The third checks that finish refuses to build, and names the page to
 * return to, when the icon or the main class is not valid.
 */
package com.dalvivik.zaurusbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IpkBuildTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /**
   * Path of the built package relative to the project folder; FtpUploadTest reads it too. Its file
   * name matches the Filename field the control file must carry.
   */
  static final String IPK = "zaurusbld/Demo1.0_java_1.0_arm.ipk";

  @Test
  public void finishWritesTheIpk() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    p.env().mainClass = "demo.Main";
    assertNull(p.wizard.finish(p.wizard.ftpConfigPage, p.host));
    assertEquals(new ArrayList<String>(), p.warnings);

    // untar keeps archive order, so comparing key lists checks that control.tar.gz comes before
    // data.tar.gz as well as that no other entry is present.
    Map<String, byte[]> ipk = TestProject.untar(new FileInputStream(new File(p.dir, IPK)));
    assertEquals(Arrays.asList("./control.tar.gz", "./data.tar.gz"), new ArrayList<String>(ipk.keySet()));
    Map<String, byte[]> control = TestProject.untar(ipk.get("./control.tar.gz"));
    assertEquals(Arrays.asList("./control"), new ArrayList<String>(control.keySet()));
    String fields = new String(control.get("./control"));
    // Each field is written as name, colon, two spaces and value. The check uses contains, so the
    // order of fields and any further fields do not matter.
    for (String field : new String[] {"Package:  Demo1.0\n", "Priority:  optional\n",
         "Filename:  ./Demo1.0_java_1.0_arm.ipk\n", "Version:  1.0\n", "Architecture:  arm\n",
         "Maintainer:  Demo <Demo@example.com>\n", "PackagedBy:  ZaurusBuilder 1.33 Trial\n"})
      assertTrue(fields, fields.contains(field));

    Map<String, byte[]> data = TestProject.untar(ipk.get("./data.tar.gz"));
    assertEquals("[Desktop Entry]\nComment=Demo program\nExec=runDemo\nIcon=Demo\nType=Application\nName=Demo\n",
                 new String(data.get("./opt/QtPalmtop/apps/Jeode/Demo.desktop")));
    // Only the end of the launch script is fixed: it must run demo.Main with the installed
    // Demo.jar on the class path.
    assertTrue(new String(data.get("./opt/QtPalmtop/bin/runDemo"))
               .endsWith(" -cp $INSTALLDIR/java/Demo.jar demo.Main\n"));
    assertArrayEquals("png bytes".getBytes(), data.get("./opt/QtPalmtop/pics/Demo.png"));
    JarInputStream jar = new JarInputStream(new ByteArrayInputStream(data.get("./opt/QtPalmtop/java/Demo.jar")));
    assertEquals("demo.Main", jar.getManifest().getMainAttributes().getValue("Main-Class"));
    ArrayList<String> names = new ArrayList<String>();
    for (JarEntry e = jar.getNextJarEntry(); e != null; e = jar.getNextJarEntry())
      names.add(e.getName());
    // lib.jar is blended into the application jar
    assertTrue(names.toString(), names.containsAll(Arrays.asList("demo/Main.class", "Demo.png", "lib/Util.class")));
    // Installed-Size is pulled out of the control text with a regex and must equal the byte length
    // of the packaged jar; for example "Installed-Size:  1234\n" yields 1234.
    assertEquals(Long.parseLong(fields.replaceAll("(?s).*Installed-Size:  (\\d+)\n.*", "$1")),
                 data.get("./opt/QtPalmtop/java/Demo.jar").length);
  }

  /**
   * A custom tab named Tools adds preinst, postinst and postrm after the control file, in that
   * order. postinst copies the tab's directory file from /opt/QtPalmtop/tmp into the tab folder.
   * The desktop entry and the jar move into Tools subfolders.
   */
  @Test
  public void customTabAddsInstallScriptsAndTabEntry() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    File tabIcon = tmp.newFile("Tab.png");
    p.env().mainClass = "demo.Main";
    p.env().customTab = Boolean.TRUE;
    p.env().installTabName = "Tools";
    p.env().customTabIconFile = tabIcon.getPath();
    assertNull(p.wizard.finish(p.wizard.ftpConfigPage, p.host));

    Map<String, byte[]> ipk = TestProject.untar(new FileInputStream(new File(p.dir, IPK)));
    Map<String, byte[]> control = TestProject.untar(ipk.get("./control.tar.gz"));
    assertEquals(Arrays.asList("./control", "./preinst", "./postinst", "./postrm"),
                 new ArrayList<String>(control.keySet()));
    assertTrue(new String(control.get("./postinst")).contains(
        "cp /opt/QtPalmtop/tmp/DemoToolsTabDirectory /opt/QtPalmtop/apps/Jeode/Tools/.directory\n"));
    Map<String, byte[]> data = TestProject.untar(ipk.get("./data.tar.gz"));
    assertEquals("[Desktop Entry]\nName=Tools\nIcon=ToolsTabIcon\n",
                 new String(data.get("./opt/QtPalmtop/tmp/DemoToolsTabDirectory")));
    assertTrue(data.containsKey("./opt/QtPalmtop/tmp/DemoToolsTabIcon.png"));
    assertTrue(data.containsKey("./opt/QtPalmtop/apps/Jeode/Tools/Demo.desktop"));
    assertTrue(data.containsKey("./opt/QtPalmtop/java/Tools/Demo.jar"));
  }

  /**
   * finish runs its checks before packaging. An empty icon path returns the control-and-desktop
   * page with exactly one warning. A main class absent from the binaries returns the executable
   * page.
   */
  @Test
  public void finishChecksSendTheUserBackToTheField() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    p.env().appIconFile = "";
    assertSame(p.wizard.controlAndDesktopPage, p.wizard.finish(p.wizard.ftpConfigPage, p.host));
    assertEquals(Arrays.asList("No valid application icon file specified"), p.warnings);

    // Warnings are cleared so that the main-class message is the first element.
    p.warnings.clear();
    p.env().appIconFile = new File(p.classes, "Demo.png").getPath();
    p.env().mainClass = "demo.Missing";
    assertSame(p.wizard.executableConfigPage, p.wizard.finish(p.wizard.ftpConfigPage, p.host));
    assertTrue(p.warnings.get(0).startsWith("Cannot find specified main class: demo.Missing"));
    // Both failed checks stopped the build, so no ipk was written.
    assertFalse(new File(p.dir, IPK).exists());
  }
}
