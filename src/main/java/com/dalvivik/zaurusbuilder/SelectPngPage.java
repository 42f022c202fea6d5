/*
 * Wizard page for choosing the single application icon, a .png file whose name must be the
 * application name plus ".png". The chosen absolute path lives in prjEnv.appIconFile, and iconList
 * only mirrors it for display, holding at most one entry. On each visit, activated rebuilds the
 * list from prjEnv and enables either Add or Remove, so only one action is possible at a time.
 * checkPage vetoes leaving the page unless the icon is set, correctly named and present on disk.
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
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class SelectPngPage extends ZaurusBuilderPage {
  /**
   * Makes sure the button listeners are attached only on the first activation.
   */
  private boolean firstActivation = true;
  private Vector iconList = new Vector();
  private JPanel panel;
  private BorderLayout borderLayout = new BorderLayout();
  private JPanel mainPanel = new JPanel();
  private JFileChooser fileChooser = new JFileChooser();
  private SimpleFileFilter pngFilter = new SimpleFileFilter();
  private JPanel buttonPanel = new JPanel();
  private JScrollPane listScroll = new JScrollPane();
  private JList iconJList = new JList();
  private JButton addButton = new JButton();
  private JButton removeButton = new JButton();
  private GridBagLayout buttonLayout = new GridBagLayout();
  private GridBagLayout mainLayout = new GridBagLayout();
  JLabel jLabel1 = new JLabel();

  public SelectPngPage(ProjectEnv prjEnv) {
    super(prjEnv);
    setPageTitle("Select icon image file");
    setInstructions("Choose the Icon file (.png) for this application. Icon name must agree with application name.");
    try {
      jbInit();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  public void checkPage() throws VetoException {
    // A null path and an empty path both mean no icon; removeBtnAction stores "" for this case.
    if (prjEnv.appIconFile != null && prjEnv.appIconFile.length() != 0) {
      File png = new File(prjEnv.appIconFile);
      // The name test is exact and case-sensitive, and it runs before the existence check.
      // Example: with appName "Clock", .../Clock.png passes but clock.png and Clock.PNG are
      // rejected.
      if (!png.getName().equals(prjEnv.appName + ".png")) {
        warn("Icon file name must agree with application name.\n" +
          "Expected icon file name: " + prjEnv.appName + ".png\n" +
          "Specified icon file is [" + prjEnv.appIconFile + "]"
        );
        throw new VetoException("Icon file doesn't agree with app name");
      }
      // Existence is checked here as well, since the path may come from prjEnv without ever
      // passing through addBtnAction.
      if (!png.exists()) {
        warn("Cannot find specified icon file:\n" + prjEnv.appIconFile);
        throw new VetoException("File does not exist");
      }
    } else {
      warn("No valid application icon file specified");
      throw new VetoException("No valid application icon");
    }
  }

  void jbInit() throws Exception {
    setPageStyle(1);
    setMaximumSize(new Dimension(700, 400));
    setPreferredSize(new Dimension(600, 400));
    setLayout(borderLayout);
    mainPanel.setLayout(mainLayout);
    // One file only, matching the single-entry icon list.
    fileChooser.setMultiSelectionEnabled(false);
    pngFilter.addExtension("png");
    fileChooser.setFileFilter(pngFilter);
    fileChooser.setBorder(BorderFactory.createLoweredBevelBorder());
    fileChooser.setControlButtonsAreShown(false);
    buttonPanel.setLayout(buttonLayout);
    addButton.setToolTipText("Add selected file to list");
    addButton.setMargin(new Insets(2, 2, 2, 2));
    addButton.setText("Add ->");
    removeButton.setToolTipText("Remove selected file from list");
    removeButton.setMargin(new Insets(2, 2, 2, 2));
    removeButton.setText("Remove");
    iconJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    jLabel1.setText("Application Icon File");
    mainPanel.setBorder(BorderFactory.createRaisedBevelBorder());
    listScroll.setBorder(BorderFactory.createLoweredBevelBorder());
    this.add(mainPanel, BorderLayout.CENTER);
    // The chooser sits in column 0, Add and Remove are stacked in column 1, and the list is in
    // column 2 under its label. Only the list has a nonzero weightx (2.0), so it takes all spare
    // width.
    mainPanel.add(fileChooser, new GridBagConstraints(0, 1, 1, 2, 0.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 21, 31, 0), 0, 76));
    mainPanel.add(listScroll, new GridBagConstraints(2, 2, 1, 1, 2.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 10, 31, 16), 82, 189));
    mainPanel.add(buttonPanel, new GridBagConstraints(1, 1, 1, 2, 0.0, 1.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 31, 0), 0, 262));
    buttonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 2, 0, 2), 0, 0));
    buttonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 2, 0, 2), 0, 0));
    mainPanel.add(jLabel1, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    listScroll.getViewport().add(iconJList, null);
  }

  public void activated(WizardHost host) {
    super.activated(host);
    if (prjEnv.initialized)
      host.setFinishEnabled(true);
    if (firstActivation) {
      firstActivation = false;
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
    }
    // The list is rebuilt from prjEnv on each visit, so it reflects an icon path set elsewhere.
    // With an icon present only Remove is enabled; otherwise only Add is enabled.
    if (prjEnv.appIconFile != null && prjEnv.appIconFile.length() > 0) {
      iconList = new Vector();
      iconList.add(prjEnv.appIconFile);
      removeButton.setEnabled(true);
      addButton.setEnabled(false);
    } else {
      removeButton.setEnabled(false);
      addButton.setEnabled(true);
    }
    iconJList.setListData(iconList);
    // The chooser restarts in the output directory on every visit.
    fileChooser.setCurrentDirectory(new File(prjEnv.outputDir));
  }

  public HelpTopic getHelpTopic() {
    return new ZipHelpTopic(null, getClass().getResource("SelectPngHelp.htm").toString());
  }

  void removeBtnAction(ActionEvent event) {
    int selectedIdx = iconJList.getSelectedIndex();
    // -1 means nothing is selected, so Remove with no selection does nothing.
    if (selectedIdx > -1) {
      iconList.remove(selectedIdx);
      iconJList.setListData(iconList);
      // Clearing the path to "" makes checkPage veto until a new icon is added.
      prjEnv.appIconFile = "";
      removeButton.setEnabled(false);
      addButton.setEnabled(true);
    }
  }

  void addBtnAction(ActionEvent event) {
    File selection = fileChooser.getSelectedFile();
    // The size check keeps a second icon from being added, even if Add were enabled.
    if (selection != null && iconList.size() == 0) {
      // Same exact-name rule as checkPage; a wrong name only warns and leaves both the list and
      // prjEnv unchanged.
      if (selection.getName().equals(prjEnv.appName + ".png")) {
        iconList.add(selection.getAbsolutePath());
        prjEnv.appIconFile = selection.getAbsolutePath();
        iconJList.setListData(iconList);
        addButton.setEnabled(false);
        removeButton.setEnabled(true);
      } else
        warn("Icon file name must agree with application name.\n" +
          "Expected icon file is: " + prjEnv.appName + ".png"
        );
    }
  }
}
