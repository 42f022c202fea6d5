/*
 * Checks by reflection that every saved ProjectEnv setting survives saveUserPreferences and a
 * reload through the two-argument constructor. Every non-final field not in NOT_SAVED gets a value
 * chosen to be hard to store. Strings are either empty or carry a leading space and markup
 * characters. Boolean fields are flipped. String arrays are either empty or hold a space, a
 * wildcard and an empty element.
 */
package com.dalvivik.zaurusbuilder;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ProjectEnvTest {
  @Rule
  public TemporaryFolder tmp = new TemporaryFolder();

  /** Fields that describe the running wizard, not the saved preferences. */
  static final List<String> NOT_SAVED = Arrays.asList("fileSeparator", "projectDir", "projectName",
                                                      "outputDir", "buildDir");

  @Test
  public void preferencesRoundTripEveryField() throws Exception {
    ProjectEnv saved = new ProjectEnv();
    saved.projectDir = tmp.getRoot().getPath();
    // n counts the fields that get saved so the choices rotate: n % 3 == 0 gives an empty string,
    // and an even n gives an empty array.
    int n = 0;
    for (Field f : ProjectEnv.class.getDeclaredFields()) {
      if (Modifier.isFinal(f.getModifiers()) || NOT_SAVED.contains(f.getName()))
        continue;
      n++;
      if (f.getType() == String.class)  // every third one empty, the others with markup characters
        f.set(saved, n % 3 == 0 ? "" : " " + f.getName() + " <a href=\"x\">&amp; 'y'</a>");
      else if (f.getType() == Boolean.class)
        f.set(saved, Boolean.valueOf(!((Boolean)f.get(saved)).booleanValue()));
      else if (f.getType() == String[].class)
        f.set(saved, n % 2 == 0 ? new String[0] : new String[] {f.getName() + "/a b", "*.java", ""});
    }
    saved.saveUserPreferences();

    // The reload reads from the same project folder, and initialized must be true afterwards.
    ProjectEnv loaded = new ProjectEnv(saved.projectDir, "Demo");
    assertTrue(loaded.initialized);
    for (Field f : ProjectEnv.class.getDeclaredFields()) {
      if (Modifier.isFinal(f.getModifiers()) || NOT_SAVED.contains(f.getName()))
        continue;
      if (f.getType() == String[].class)
        assertArrayEquals(f.getName(), (Object[])f.get(saved), (Object[])f.get(loaded));
      else if (f.getType() != boolean.class)
        assertEquals(f.getName(), f.get(saved), f.get(loaded));
    }
  }
}
