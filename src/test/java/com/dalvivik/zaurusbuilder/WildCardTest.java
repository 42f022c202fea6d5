/*
 * Tests WildCard matching. "*" matches any run of characters including none, "?" matches exactly
 * one, case is ignored and an empty pattern matches anything. "*.*" requires a dot unless the
 * constructor's second argument is true. The second test checks that an exclude pattern ending in
 * "*" keeps a folder of exactly that name out of copyFiles while sibling files are still copied.
 */
package com.dalvivik.zaurusbuilder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class WildCardTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  @Test
  public void starQuestionMarkCaseAndDosRules() {
    String[][] cases = {
        // pattern, text, matches
        {"test*", "test", "y"}, {"test*", "tests", "y"}, {"test*", "tes", "n"},
        {"*.java", "A.java", "y"}, {"*.java", ".java", "y"}, {"*.java", "A.jav", "n"},
        {"a*b", "ab", "y"}, {"a*b", "axxb", "y"}, {"a*b", "abx", "n"},
        {"*", "x", "y"}, {"", "x", "y"},
        {"a?c", "abc", "y"}, {"a?c", "ac", "n"}, {"a?", "a", "n"},
        {"*.TXT", "a.txt", "y"}, {"Zaurusbld", "zaurusBLD", "y"},
        {"*.*", "Makefile", "n"}};
    for (String[] c : cases)
      assertEquals(c[0] + " ~ " + c[1], c[2].equals("y"), new WildCard(c[0]).match(c[1]));
    assertTrue(new WildCard("*.*", true).match("Makefile"));
  }

  @Test
  public void trailingStarExcludesAFolderOfThatExactName() throws Exception {
    TestProject p = new TestProject(tmp.getRoot());
    // A file inside demo/zaurusbld makes that folder exist, so its absence in the copy shows the
    // exclusion.
    TestProject.write(new File(p.classes, "demo/zaurusbld/Old.class"), new byte[1]);
    p.env().exclude = new String[] {"zaurusbld*"};
    File target = tmp.newFolder("java");
    p.wizard.copyFiles(new File(p.classes, "demo"), target);
    assertTrue(new File(target, "demo/Main.class").exists());
    assertFalse(new File(target, "demo/zaurusbld").exists());
  }
}
