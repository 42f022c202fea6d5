/*
 * Tests the rules that keep dependent wizard settings in step. These cover renaming the
 * application with smart modifications on or off, choosing a custom install tab, adding or
 * blending jars into the class path, validating tab names, finding the main class among the
 * binaries, and replacePattern's substitution. Most tests drive a page the way its controls would,
 * with activated, setting a field and calling fieldEventHandler, and then read the results from
 * the shared ProjectEnv.
 */
package com.dalvivik.zaurusbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class RulesTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void smartModsRenameTheDependentFields() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    ControlAndDesktopPage page = (ControlAndDesktopPage)p.wizard.controlAndDesktopPage;
    page.activated(p.host);
    page.appNameFld.setText("Game");
    // fieldEventHandler is called with the changed field so the rename rules run for it.
    page.fieldEventHandler(page.appNameFld);
    ProjectEnv env = p.env();
    // With smart modifications on, the new name reaches every dependent setting. Demo1.0 becomes
    // Game1.0, runDemo becomes runGame, and classes/Demo.png becomes classes/Game.png. The package
    // name field on the page shows the new value as well.
    assertEquals("Game1.0", env.pkgName);
    assertEquals("runGame", env.execScriptName);
    assertEquals("Game <Game@example.com>", env.appMaintainer);
    assertEquals("$INSTALLDIR/java/Game.jar", env.classPath);
    assertEquals("com.example.Game.Main", env.mainClass);
    assertEquals("Game", env.jarFileName);
    assertEquals(new File(p.classes, "Game.png").getPath(), env.appIconFile);
    assertEquals("Game1.0", page.pkgNameFld.getText());

    // With smart modifications off, only the exec script name follows the new application name;
    // the package name and class path keep Game.
    page.smartModCheckBox.setSelected(false);
    page.appNameFld.setText("Chess");
    page.fieldEventHandler(page.appNameFld);
    assertEquals("runChess", env.execScriptName);
    assertEquals("Game1.0", env.pkgName);
    assertEquals("$INSTALLDIR/java/Game.jar", env.classPath);
  }

  @Test
  public void customTabRewritesTheClassPath() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    ControlAndDesktopPage page = (ControlAndDesktopPage)p.wizard.controlAndDesktopPage;
    page.activated(p.host);
    ProjectEnv env = p.env();
    // Choosing customTabIndex turns customTab on, names the tab Custom and puts the tab folder
    // after $INSTALLDIR/java in the class path. Renaming the tab to Tools moves the jar again.
    // Index 1 goes back to Applications and the plain path.
    page.installTabComboBox.setSelectedIndex(ZaurusBuilderWizard.customTabIndex);
    assertTrue(env.customTab);
    assertEquals("Custom", env.installTabName);
    assertEquals("$INSTALLDIR/java/Custom/Demo.jar", env.classPath);
    page.installTabNameFld.setText("Tools");
    page.fieldEventHandler(page.installTabNameFld);
    assertEquals("$INSTALLDIR/java/Tools/Demo.jar", env.classPath);
    page.installTabComboBox.setSelectedIndex(1);
    assertFalse(env.customTab);
    assertEquals("Applications", env.installTabName);
    assertEquals("$INSTALLDIR/java/Demo.jar", env.classPath);
  }

  @Test
  public void jarsEnterAndLeaveTheClassPath() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    SelectBinariesPage page = (SelectBinariesPage)p.wizard.selectBinariesPage;
    page.activated(p.host);
    ProjectEnv env = p.env();
    // Adding jars appends lib.jar to the class path and leaves blendJars off. Blending then
    // removes that entry and clears classpathAddJars, so the two options are never both on.
    page.classpathAddJarsChk.setSelected(true);
    assertEquals("$INSTALLDIR/java/Demo.jar:$INSTALLDIR/java/lib.jar", env.classPath);
    assertFalse(env.blendJars);
    page.blendJarsChk.setSelected(true);
    assertEquals("$INSTALLDIR/java/Demo.jar", env.classPath);
    assertFalse(env.classpathAddJars);

    // the wizard's own rule, used when the binaries list is first made
    env.classpathAddJars = Boolean.TRUE;
    // Each path ending in .jar, in any case, is added once. The repeated a.jar and readme.txt add
    // nothing. b.JAR, added after the custom tab is set, lands in java/Tools, while a.jar, added
    // before, stays in java.
    p.wizard.addJarToClasspath("/p/classes/ext/a.jar");
    p.wizard.addJarToClasspath("/p/classes/ext/a.jar");
    p.wizard.addJarToClasspath("/p/classes/readme.txt");
    env.customTab = Boolean.TRUE;
    env.installTabName = "Tools";
    p.wizard.addJarToClasspath("/p/classes/b.JAR");
    assertEquals("$INSTALLDIR/java/Demo.jar:$INSTALLDIR/java/a.jar:$INSTALLDIR/java/Tools/b.JAR", env.classPath);

    // the page's rule names the custom tab's folder too, both ways
    String before = env.classPath;
    // Ticking the box adds just lib.jar under the Tools folder after the existing entries, and
    // unticking removes exactly that entry.
    page.classpathAddJarsChk.setSelected(true);
    assertEquals(before + ":$INSTALLDIR/java/Tools/lib.jar", env.classPath);
    page.classpathAddJarsChk.setSelected(false);
    assertEquals(before, env.classPath);
    // a jar taken off the list, as the remove button does, leaves the class path too
    page.classpathAddJarsChk.setSelected(true);
    // Removing lib.jar by name takes its class-path entry out as well.
    page.removeJarFromCP("lib.jar");
    assertEquals(before, env.classPath);
  }

  @Test
  public void tabNamesWithForbiddenCharactersAreRefused() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    // The warning count is cumulative. "My Tools" and "R&D" are refused with one warning each,
    // "Tools" and "123" add none, and "TOOLS" is accepted yet adds one.
    String[] names = {"My Tools", "R&D", "Tools", "TOOLS", "123"};
    boolean[] valid = {false, false, true, true, true};
    int[] warnings = {1, 2, 2, 3, 3};
    for (int i = 0; i < names.length; i++) {
      p.env().installTabName = names[i];
      assertEquals(names[i], valid[i], p.wizard.validateTabName());
      assertEquals(names[i], warnings[i], p.warnings.size());
    }
  }

  @Test
  public void mainClassIsFoundInFoldersJarsAndClassFiles() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    ProjectEnv env = p.env();
    String demo = new File(p.classes, "demo").getPath();
    String lib = new File(p.classes, "lib.jar").getPath();
    // The binaries mix a class folder and a jar. demo.Main is found via the folder and lib.Util
    // inside the jar. demo.Other is found in neither, lib.Util is missed once the jar is dropped,
    // and a single .class file listed directly also counts.
    env.binaryFiles = new String[] {demo, lib};
    String[] found = {"demo.Main", "lib.Util"};
    for (int i = 0; i < found.length; i++) {
      env.mainClass = found[i];
      assertTrue(found[i], p.wizard.findMainClass());
    }
    env.mainClass = "demo.Other";
    assertFalse(p.wizard.findMainClass());
    env.mainClass = "lib.Util";
    env.binaryFiles = new String[] {demo};
    assertFalse(p.wizard.findMainClass());
    env.mainClass = "demo.Main";
    env.binaryFiles = new String[] {new File(demo, "Main.class").getPath()};
    assertTrue(p.wizard.findMainClass());
  }

  @Test
  public void replacePatternReplacesEveryOccurrenceOnce() {
    // Each occurrence is replaced once, in one pass, so a replacement that contains the pattern
    // (DemoGame contains Demo) is not replaced again. Text without a match comes back unchanged.
    assertEquals("DemoGame/runDemoGame", ZaurusBuilderPage.replacePattern("Demo", "DemoGame", "Demo/runDemo"));
    assertEquals("abc", ZaurusBuilderPage.replacePattern("x", "y", "abc"));
    assertEquals("$INSTALLDIR/java/Tools/a.jar:$INSTALLDIR/java/Tools/b.jar",
                 ZaurusBuilderPage.replacePattern("$INSTALLDIR/java", "$INSTALLDIR/java/Tools",
                                                  "$INSTALLDIR/java/a.jar:$INSTALLDIR/java/b.jar"));
  }
}
