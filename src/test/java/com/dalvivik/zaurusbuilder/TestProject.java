/*
 * Builds a small project on disk and runs the wizard on it for the other tests. The constructor
 * writes files under classes, including a jar holding lib/Util.class. It wraps them in a JBProject
 * whose output path is that folder. It then invokes the wizard through a WizardHost that serves
 * this browser and reports the wizard's current page count. warn is overridden so each warning
 * lands in warnings instead of a dialog. untar reads the gzip tars of a built ipk back into maps
 * that keep archive order.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.ide.Browser;
import com.borland.primetime.wizard.WizardHost;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.awt.Dialog;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.zip.GZIPInputStream;

/**
 * A user's project "Demo" (Demo.jpx, classes/demo/Main.class, classes/Demo.png, classes/lib.jar)
 * with the wizard invoked on it through a host that records nothing but the wizard's warnings.
 */
class TestProject {
  final File dir;
  final File classes;
  final List<String> warnings = new ArrayList<String>();
  /**
   * The warnings list only grows, so tests clear it before checking a later step.
   */
  final ZaurusBuilderWizard wizard = new ZaurusBuilderWizard() {
    void warn(String message) {
      warnings.add(message);
    }
  };
  final WizardHost host;

  TestProject(File dir) throws Exception {
    this.dir = dir;
    classes = new File(dir, "classes");
    write(new File(classes, "demo/Main.class"), "class bytes".getBytes());
    write(new File(classes, "Demo.png"), "png bytes".getBytes());
    JarOutputStream jar = new JarOutputStream(new FileOutputStream(new File(classes, "lib.jar")));
    jar.putNextEntry(new JarEntry("lib/Util.class"));
    jar.write("util bytes".getBytes());
    jar.close();
    final Browser browser = new Browser(new JBProject(new File(dir, "Demo.jpx"), classes));
    host = new WizardHost() {
      public Browser getBrowser() {
        return browser;
      }

      public int getTotalSteps() {
        // The step count follows the wizard's current page list, which the choice on the initial
        // page can change.
        return wizard.getPages().size();
      }

      public void setFinishEnabled(boolean enabled) {
      }

      public Dialog getDialogParent() {
        return null;
      }
    };
    // invokeWizard runs during construction, so prjEnv already holds the project's settings and
    // the binaries found under classes before a test changes anything through env().
    wizard.invokeWizard(host);
  }

  ProjectEnv env() {
    return wizard.prjEnv;
  }

  static void write(File file, byte[] data) throws Exception {
    // Parent folders are made first so nested paths such as demo/Main.class can be written.
    file.getParentFile().mkdirs();
    Files.write(file.toPath(), data);
  }

  /** The entries of a gzip tar, in archive order. */
  static Map<String, byte[]> untar(InputStream in) throws Exception {
    // A LinkedHashMap keeps archive order, which tests compare as key lists.
    Map<String, byte[]> entries = new LinkedHashMap<String, byte[]>();
    TarInputStream tar = new TarInputStream(new GZIPInputStream(in));
    for (TarEntry e = tar.getNextEntry(); e != null; e = tar.getNextEntry()) {
      ByteArrayOutputStream data = new ByteArrayOutputStream();
      // copyEntryContents copies only the current entry, so each map value holds one file's bytes.
      tar.copyEntryContents(data);
      entries.put(e.getName(), data.toByteArray());
    }
    tar.close();
    return entries;
  }

  static Map<String, byte[]> untar(byte[] data) throws Exception {
    return untar(new ByteArrayInputStream(data));
  }
}
