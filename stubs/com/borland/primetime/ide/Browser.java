/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.ide;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.node.Project;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardManager;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.jar.Manifest;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

/**
 * The host's main window. Start it with a project file (.jpx) and, optionally, the project's
 * output folder (by default the "classes" folder beside the project file).
 */
public class Browser {
  private static Browser activeBrowser;
  private final Project activeProject;
  private JFrame frame;

  public Browser(Project activeProject) {
    this.activeProject = activeProject;
    activeBrowser = this;
  }

  public static Browser getActiveBrowser() {
    return activeBrowser;
  }

  public Project getActiveProject() {
    return activeProject;
  }

  public JFrame getFrame() {
    return frame;
  }

  public static void main(String[] args) throws Exception {
    Project project = null;
    if (args.length > 0) {
      File file = new File(args[0]).getAbsoluteFile();
      File out = args.length > 1 ? new File(args[1]) : new File(file.getParentFile(), "classes");
      project = new JBProject(file, out.getAbsoluteFile());
    }
    Browser browser = new Browser(project);
    loadOpenTools();
    SwingUtilities.invokeLater(browser::open);
  }

  /** Calls initOpenTool on each class named by an OpenTools-* manifest entry on the class path. */
  static void loadOpenTools() throws Exception {
    Enumeration<URL> manifests = Browser.class.getClassLoader().getResources("META-INF/MANIFEST.MF");
    while (manifests.hasMoreElements()) {
      try (InputStream in = manifests.nextElement().openStream()) {
        for (Map.Entry<Object, Object> entry : new Manifest(in).getMainAttributes().entrySet()) {
          if (entry.getKey().toString().startsWith("OpenTools-")) {
            for (String name : entry.getValue().toString().trim().split("\\s+")) {
              Class.forName(name).getMethod("initOpenTool", byte.class, byte.class)
                  .invoke(null, (byte)4, (byte)0);
            }
          }
        }
      }
    }
  }

  private void open() {
    frame = new JFrame("OpenTools host stand-in");
    JMenu wizards = new JMenu("Wizards");
    for (WizardAction action : WizardManager.getWizardActions()) {
      action.update(this);
      wizards.add(action);
    }
    JMenuBar menuBar = new JMenuBar();
    menuBar.add(wizards);
    frame.setJMenuBar(menuBar);
    frame.add(new JLabel(activeProject == null ? "No active project" :
                         "Active project: " + activeProject.getUrl().getFileObject(), JLabel.CENTER));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setSize(600, 300);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }
}
