/*
 * Wizard page where the user builds the list of binaries (files and package directories) for the
 * IPK. The list is kept in binaryList and copied into prjEnv.binaryFiles after each add or remove.
 * On its first activation, activated loads the list and checkbox states from prjEnv and then wires
 * the listeners. Every activation re-syncs the blend option with prjEnv.createJar. The two
 * checkboxes exclude each other: one puts a classpath entry for each listed jar into
 * prjEnv.classPath through addJarToCP, and the other takes those entries out through
 * removeJarFromCP.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class SelectBinariesPage extends ZaurusBuilderPage {
  /**
   * Guards the one-time loading from prjEnv and the listener wiring in activated, so later visits
   * neither reload the list nor attach the listeners again.
   */
  private boolean firstActivation = true;
  /**
   * Backing store of absolute paths shown in binaryJList; its order is the order written to
   * prjEnv.binaryFiles.
   */
  private Vector binaryList = new Vector();
  private JPanel panel;
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel mainPanel = new JPanel();
  private JFileChooser fileChooser = new JFileChooser();
  private JPanel buttonPanel = new JPanel();
  private JScrollPane listScroll = new JScrollPane();
  private JList binaryJList = new JList();
  private JButton addButton = new JButton();
  private JButton removeButton = new JButton();
  private GridBagLayout buttonLayout = new GridBagLayout();
  private GridBagLayout mainLayout = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JPanel jPanel3 = new JPanel();
  /**
   * Kept exclusive with blendJarsChk by checkBoxHandler; while it is set, every listed jar gets a
   * classpath entry.
   */
  JCheckBox classpathAddJarsChk = new JCheckBox();
  JCheckBox blendJarsChk = new JCheckBox();

  public SelectBinariesPage(ProjectEnv prjEnv) {
    super(prjEnv);
    setPageTitle("Select java application binaries");
    setInstructions("Select java package directories, jars, and/or individual classes " +
      "  to include in the IPK distribution package. " +
      "If you have chosen the \"create project jar\" option, selected classes and directories will be included in your project jar. " +
      "Selected jar files are copied directly to the binary area, not added to the project jar."
    );
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Accepts any state, including an empty binaries list, so this page never blocks navigation.
   */
  public void checkPage() throws VetoException {
  }

  public void activated(WizardHost host) {
    super.activated(host);
    setPageTitle("Select java application binaries for IPK");
    if (firstActivation) {
      firstActivation = false;
      // initialize the list from project, if necessary
      for (int i = 0; i < prjEnv.binaryFiles.length; i++)
        binaryList.add(prjEnv.binaryFiles[i]);
      binaryJList.setListData(binaryList);
      fileChooser.setCurrentDirectory(new File(prjEnv.outputDir));
      // The checkbox states are set here before the item listeners are attached below, so these
      // calls do not run checkBoxHandler. A stored classpath option wins and clears blendJars, so
      // the two are never on together.
      if (prjEnv.classpathAddJars) {
        blendJarsChk.setSelected(false);
        prjEnv.blendJars = new Boolean(false);
        classpathAddJarsChk.setSelected(true);
      } else {
        blendJarsChk.setSelected(prjEnv.blendJars);
        classpathAddJarsChk.setSelected(prjEnv.classpathAddJars);
      }
      addButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          addBtnAction(e);
        }
      });
      removeButton.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          removeBtnAction(e);
        }
      });
      ItemListener il = new ItemListener() {
        public void itemStateChanged(ItemEvent e) {
          checkBoxHandler(e);
        }
      };
      classpathAddJarsChk.addItemListener(il);
      blendJarsChk.addItemListener(il);
    }
    // Runs on every activation because createJar can change elsewhere. The listeners are attached
    // by now, so a change of the blend checkbox goes through checkBoxHandler; turning it off when
    // createJar is false therefore also sets prjEnv.blendJars to false.
    if (prjEnv.createJar) {
      blendJarsChk.setEnabled(true);
      blendJarsChk.setSelected(prjEnv.blendJars);
    } else {
      blendJarsChk.setEnabled(false);
      blendJarsChk.setSelected(false);
    }
    // Finish is enabled only when prjEnv reports the project as initialized; otherwise the host's
    // Finish state is left as it was.
    if (prjEnv.initialized)
      host.setFinishEnabled(true);
  }

  public HelpTopic getHelpTopic() {
    // The help page is looked up as a resource next to this class.
    return new ZipHelpTopic(null, getClass().getResource("SelectBinariesHelp.htm").toString());
  }

  void removeBtnAction(ActionEvent event) {
    int[] selIdx = binaryJList.getSelectedIndices();
    if (selIdx != null) {
      // Walks the selected indices from last to first. JList returns them in ascending order, so
      // removing a higher index first keeps the lower ones pointing at the same entries. Example:
      // selecting 1 and 3 in [a,b,c,d] removes d, then b, leaving [a,c].
      for (int idx = selIdx.length - 1; idx >= 0; idx--) {
        // Only the file name is passed, so the classpath entry is matched by name; removeJarFromCP
        // skips names not ending in .jar and does not look at the classpath option.
        removeJarFromCP(new File((String) binaryList.get(selIdx[idx])).getName());
        binaryList.remove(selIdx[idx]);
      }
      // prjEnv.binaryFiles is replaced with a fresh array after every edit, so it matches the list
      // shown.
      prjEnv.binaryFiles = (String[]) binaryList.toArray(new String[binaryList.size()]);
      binaryJList.setListData(binaryList);
    }
  }

  void addBtnAction(ActionEvent event) {
    // Uses whatever is highlighted in the chooser, since the chooser's own approve buttons are
    // hidden.
    File[] selections = fileChooser.getSelectedFiles();
    if (selections != null) {
      // Selections are appended in reverse chooser order with no duplicate check, so the same path
      // can be listed twice; addJarToCP still adds its classpath entry only once.
      for (int idx = selections.length - 1; idx >= 0; idx--) {
        binaryList.add(selections[idx].getAbsolutePath());
        addJarToCP(selections[idx].getName());
      }
      prjEnv.binaryFiles = (String[]) binaryList.toArray(new String[binaryList.size()]);
      binaryJList.setListData(binaryList);
    }
  }

  /**
   * Keeps the two options exclusive. Selecting one calls setSelected(false) on the other, which
   * fires a DESELECTED event back into this handler. For the classpath box, that second pass sets
   * the flag false again and repeats the removals, which find nothing left to remove.
   */
  void checkBoxHandler(ItemEvent e) {
    if (e.getStateChange() == ItemEvent.DESELECTED) {
      if (e.getSource() == classpathAddJarsChk) {
        prjEnv.classpathAddJars = new Boolean(false);
        // The entry of each listed jar is removed, whether or not addJarToCP added it.
        for (int i = 0; i < binaryList.size(); i++) {
          removeJarFromCP(new File((String) binaryList.get(i)).getName());
        }
      } else if (e.getSource() == blendJarsChk) {
        prjEnv.blendJars = new Boolean(false);
      }
    } else if (e.getStateChange() == ItemEvent.SELECTED) {
      if (e.getSource() == classpathAddJarsChk) {
        prjEnv.classpathAddJars = new Boolean(true);
        prjEnv.blendJars = new Boolean(false);
        blendJarsChk.setSelected(false);
        // classpathAddJars is already true at this point, so addJarToCP adds an entry for every
        // listed .jar that is not yet on the classpath.
        for (int i = 0; i < binaryList.size(); i++) {
          addJarToCP(new File((String) binaryList.get(i)).getName());
        }
      } else if (e.getSource() == blendJarsChk) {
        prjEnv.blendJars = new Boolean(true);
        prjEnv.classpathAddJars = new Boolean(false);
        classpathAddJarsChk.setSelected(false);
        // Blending and classpath entries are kept exclusive, so the separate entries for listed
        // jars are taken out.
        for (int i = 0; i < binaryList.size(); i++) {
          removeJarFromCP(new File((String) binaryList.get(i)).getName());
        }
      }
    }
  }

  /**
   * Only names ending in ".jar" (any case) are added, with ':' as separator. Example: "foo.jar" on
   * "." gives ".:$INSTALLDIR/java/foo.jar", or ".:$INSTALLDIR/java/<tab>/foo.jar" with a custom
   * tab. Any existing occurrence of the entry text counts as present.
   */
  void addJarToCP(String name) {
    if (prjEnv.classpathAddJars && name.toLowerCase().endsWith(".jar")) {
      String classpathEntry = prjEnv.jarClasspathEntry(name);
      if (prjEnv.classPath.indexOf(classpathEntry) < 0) {
        prjEnv.classPath += ":" + classpathEntry;
      }
    }
  }

  /**
   * The entry is matched together with its leading ':', so the separator is removed too. Only the
   * first match is deleted. Example: ".:$INSTALLDIR/java/foo.jar:$INSTALLDIR/java/bar.jar" minus
   * foo gives ".:$INSTALLDIR/java/bar.jar". With a custom tab the entry is
   * ":$INSTALLDIR/java/<tab>/foo.jar".
   */
  void removeJarFromCP(String name) {
    if (name.toLowerCase().endsWith(".jar")) {
      String classpathEntry = ":" + prjEnv.jarClasspathEntry(name);
      int idx = prjEnv.classPath.indexOf(classpathEntry);
      if (idx >= 0) {
        StringBuffer sb = new StringBuffer(prjEnv.classPath);
        sb.delete(idx, idx + classpathEntry.length());
        prjEnv.classPath = sb.toString();
      }
    }
  }

  /**
   * Builds the layout once, from the constructor. The chooser is in row 0, the buttons in row 1,
   * the label in row 2 and the list in row 3 with 100 extra pixels of height, and the checkboxes
   * are in row 4, column 1. The chooser and the list share spare height equally (weighty 1.0).
   */
  void jbInit() throws Exception {
    setPageStyle(1);
    setMaximumSize(new Dimension(700, 400));
    setMinimumSize(new Dimension(500, 300));
    setPreferredSize(new Dimension(600, 400));
    setLayout(borderLayout);
    mainPanel.setLayout(mainLayout);
    fileChooser.setMultiSelectionEnabled(true);
    // Directories can be picked as well as files, so whole package trees can be listed, and
    // multi-selection lets addBtnAction take several at once.
    fileChooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fileChooser.setBorder(BorderFactory.createLoweredBevelBorder());
    fileChooser.setMinimumSize(new Dimension(265, 200));
    fileChooser.setToolTipText("Select files and directories/packages to add to the binaries list");
    // Hides the chooser's approve and cancel buttons; the page's Add button reads the current
    // selection instead.
    fileChooser.setControlButtonsAreShown(false);
    buttonPanel.setLayout(buttonLayout);
    addButton.setToolTipText("Add selected files to list");
    addButton.setMargin(new Insets(2, 2, 2, 2));
    addButton.setText("Add selected binaries to list");
    removeButton.setToolTipText("Remove selected files from list");
    removeButton.setMargin(new Insets(2, 2, 2, 2));
    removeButton.setText("Remove selected binaries from list");
    jLabel1.setText("Release Binaries List");
    mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    listScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    binaryJList.setToolTipText("Application files and package directories to include in the IPK and project jar");
    classpathAddJarsChk.setToolTipText("Automatically include jars in the classpath as well as the IPK");
    classpathAddJarsChk.setText("Auto include jars in CP");
    blendJarsChk.setToolTipText("Combine contents of any jar files with the application jar");
    blendJarsChk.setText("Combine jars with applcation jar");
    this.add(mainPanel, BorderLayout.CENTER);
    mainPanel.add(fileChooser, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    mainPanel.add(listScroll, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 100));
    mainPanel.add(buttonPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 2, 2, 2), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
    mainPanel.add(jLabel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    mainPanel.add(jPanel3, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel3.add(blendJarsChk, null);
    jPanel3.add(classpathAddJarsChk, null);
    listScroll.getViewport().add(binaryJList, null);
  }
}
