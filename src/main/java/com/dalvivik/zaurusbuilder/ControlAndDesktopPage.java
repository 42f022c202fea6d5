/*
 * A wizard page that edits the IPK control and desktop settings held in the shared prjEnv model.
 * The constructor only builds and lays out the widgets. On the first call to activated, the page
 * loads prjEnv into the widgets and then attaches listeners, so loading does not fire the
 * handlers. After that, text edits, browse buttons, the smart mods checkbox and the two combo
 * boxes write back to prjEnv as they happen. With smart mods on, a new application name is pushed
 * into related fields, and the install tab choice moves the class path between $INSTALLDIR/java
 * and $INSTALLDIR/java/<custom tab>. deactivated copies the plain text fields back once more.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.JTextComponent;

public class ControlAndDesktopPage extends ZaurusBuilderPage {

  /**
   * Guards the one-time setup in activated. Without it, each re-activation would overwrite the
   * user's edits with prjEnv values and register every listener again, so each event would be
   * handled several times.
   */
  boolean firstActivation = true;
  /**
   * The combo boxes are built from these same arrays, so a combo's selected index is also an index
   * into its array. comboBoxHandler and the index lookups rely on this.
   */
  String[] priorities = ZaurusBuilderWizard.priorities;
  String[] installTabs = ZaurusBuilderWizard.installTabs;
  /**
   * Position in installTabs whose selection means "custom tab". It switches on the tab name field,
   * the tab icon field and its browse button.
   */
  int customTabIndex = ZaurusBuilderWizard.customTabIndex;
  JList fileList;
  /**
   * Created on the first browse click and then reused by both browse buttons, so it keeps its last
   * directory and size between uses.
   */
  JFileChooser fileChooser = null;
  Vector vec = new Vector();
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel pagePnl = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel appNameLbl = new JLabel();
  JLabel appCommentLbl = new JLabel();
  JLabel appVersionLbl = new JLabel();
  JLabel appMaintainerLbl = new JLabel();
  JLabel appDescriptionLbl = new JLabel();
  JTextField appNameFld = new JTextField();
  JTextField appCommentFld = new JTextField();
  JTextField appVersionFld = new JTextField();
  JTextField appMaintainerFld = new JTextField();
  JTextField appDescriptionFld = new JTextField();
  JComboBox priorityComboBox = new JComboBox(priorities);
  JLabel priorityLbl = new JLabel();
  JCheckBox smartModCheckBox = new JCheckBox();
  final String instructions =
    "Change the options below to suit your application. This " +
    "information is used in creating the IPK control and desktop files. " +
    "Refer to the help for tips and FAQ on building IPK distributions " +
    "for the Sharp Zaurus";
  JTextField appIconFld = new JTextField();
  JLabel jLabel1 = new JLabel();
  JButton appIconBtn = new JButton();
  JLabel pkgNameLbl = new JLabel();
  JTextField pkgNameFld = new JTextField();
  JLabel installTabNameLbl = new JLabel();
  JLabel customTabIconLbl = new JLabel();
  JTextField installTabNameFld = new JTextField();
  JTextField customTabIconFld = new JTextField();
  JButton customTabBtn = new JButton();
  JComboBox installTabComboBox = new JComboBox(installTabs);
  JLabel installTabLbl = new JLabel();
  JLabel appTitleLbl = new JLabel();
  JTextField appTitleFld = new JTextField();


  /**
   * An exception from jbInit is only printed. The page is still constructed, but it may be only
   * partly laid out.
   */
  public ControlAndDesktopPage(ProjectEnv prjEnv) {
    super(prjEnv);

    // Page title and intructions
    setPageStyle(0);
    setPageTitle("Configure control and desktop options");
    setInstructions(instructions);

    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Setup runs only on the first activation. The finish-button check at the end runs on every
   * activation.
   */
  public void activated(WizardHost wh) {
    super.activated(wh);

    if (firstActivation) {
      firstActivation = false;

      String val;
      int idx;
      boolean flg;

      // Get the predefined application priority
      val = prjEnv.appPriority;
      // getPriorityIndex falls back to 0, so a priority missing from the list shows as the first
      // entry.
      idx = getPriorityIndex(val);
      priorityComboBox.setSelectedIndex(idx);

      // Get the installation tab index
      if (prjEnv.customTab) {
        idx = customTabIndex;
        installTabComboBox.setSelectedIndex(idx);
      } else {
        // A tab name not in installTabs, including null, selects index 0.
        idx = getInstallTabIndex(prjEnv.installTabName);
        installTabComboBox.setSelectedIndex(idx);
      }

      // Populate fields with initial values
      appNameFld.setText(prjEnv.appName);
      pkgNameFld.setText(prjEnv.pkgName);
      appCommentFld.setText(prjEnv.appComment);
      appVersionFld.setText(prjEnv.appVersion);
      appMaintainerFld.setText(prjEnv.appMaintainer);
      appDescriptionFld.setText(prjEnv.appDescription);
      appIconFld.setText(prjEnv.appIconFile);
      installTabNameFld.setText(prjEnv.installTabName);
      customTabIconFld.setText(prjEnv.customTabIconFile);
      appTitleFld.setText(prjEnv.appTitle);

      // Action handlers for the buttons and text fields
      ActionListener fieldListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          fieldEventHandler(ae.getSource());
        }
      };

      FocusAdapter focusListener = new FocusAdapter() {
        public void focusLost(FocusEvent fe) {
          // Temporary focus loss, such as switching to another window, is ignored, so a value is
          // committed only when focus really moves to another component.
          if (!fe.isTemporary())
            fieldEventHandler(fe.getSource());
        }
      };

      ItemListener checkBoxListener = new ItemListener() {
        public void itemStateChanged(ItemEvent ie) {
          checkBoxHandler(ie);
        }
      };

      ActionListener comboBoxListener = new ActionListener() {
        public void actionPerformed(ActionEvent ae) {
          comboBoxHandler(ae);
        }
      };

      // Add the listeners
      smartModCheckBox.addItemListener(checkBoxListener);
      appNameFld.addActionListener(fieldListener);
      appNameFld.addFocusListener(focusListener);
      pkgNameFld.addActionListener(fieldListener);
      pkgNameFld.addFocusListener(focusListener);
      appCommentFld.addActionListener(fieldListener);
      appCommentFld.addFocusListener(focusListener);
      appVersionFld.addActionListener(fieldListener);
      appVersionFld.addFocusListener(focusListener);
      appMaintainerFld.addActionListener(fieldListener);
      appMaintainerFld.addFocusListener(focusListener);
      appDescriptionFld.addActionListener(fieldListener);
      appDescriptionFld.addFocusListener(focusListener);
      appIconFld.addActionListener(fieldListener);
      appIconFld.addFocusListener(focusListener);
      appIconBtn.addActionListener(fieldListener);
      installTabNameFld.addActionListener(fieldListener);
      installTabNameFld.addFocusListener(focusListener);
      customTabIconFld.addActionListener(fieldListener);
      customTabIconFld.addFocusListener(focusListener);
      appTitleFld.addActionListener(fieldListener);
      appTitleFld.addFocusListener(focusListener);
      customTabBtn.addActionListener(fieldListener);
      priorityComboBox.addActionListener(comboBoxListener);
      installTabComboBox.addActionListener(comboBoxListener);

      // Enable smart mods?
      flg = prjEnv.smartMod;
      // This runs after the item listener is attached. If the state changes here, checkBoxHandler
      // fires and writes the same value back to prjEnv.smartMod.
      smartModCheckBox.setSelected(flg);

      // Enable custom tab stuff?
      flg = prjEnv.customTab;
      // The custom tab controls are usable only for a custom tab; comboBoxHandler toggles them
      // later.
      customTabIconFld.setEnabled(flg);
      customTabBtn.setEnabled(flg);
      installTabNameFld.setEnabled(flg);

    }

    // If initialized is set, enable the finish button
    if (prjEnv.initialized)
      wh.setFinishEnabled(true);

  }

  /**
   * Linear search for an exact, case-sensitive match; the first match wins. If nothing matches, or
   * priority is null, the result is 0, the same as a match on the first entry.
   */
  int getPriorityIndex(String priority) {
    int ix = 0;
    for (int i=0; i<priorities.length; i++) {
      if (priorities[i].equals(priority)) {
        ix = i;
        break;
      }
    }
    return ix;
  }

  /**
   * Same lookup over installTabs. An unknown name gives 0 rather than -1, so setSelectedIndex
   * never gets an out-of-range index from here.
   */
  int getInstallTabIndex(String tabName) {
    int ix = 0;
    for (int i=0; i<installTabs.length; i++) {
      if (installTabs[i].equals(tabName)) {
        ix = i;
        break;
      }
    }
    return ix;
  }
  /**
   * The body is empty, so the page never vetoes leaving it.
   */
  public void checkPage() throws VetoException {
  }

  /**
   * Only the plain text fields are copied here. The install tab name, tab icon, priority, smart
   * mods flag and class path are kept current by the event handlers instead. The icon path is
   * trimmed here, while the icon branch of fieldEventHandler stores it untrimmed.
   */
  public void deactivated() {
    // Transfer field contents to the data model
    prjEnv.appName = appNameFld.getText().trim();
    prjEnv.pkgName = pkgNameFld.getText().trim();
    prjEnv.appComment = appCommentFld.getText().trim();
    prjEnv.appVersion = appVersionFld.getText().trim();
    prjEnv.appMaintainer = appMaintainerFld.getText().trim();
    prjEnv.appDescription = appDescriptionFld.getText().trim();
    prjEnv.appIconFile = appIconFld.getText().trim();
    prjEnv.appTitle = appTitleFld.getText().trim();
  }

  /**
   * A DESELECTED change stores false and a SELECTED change stores true.
   */
  void checkBoxHandler(ItemEvent itemEvent) {
    // Can only be the smart mod checkbox
    if (itemEvent.getSource() == smartModCheckBox) {
      boolean flg = itemEvent.getStateChange() == ItemEvent.SELECTED;
      prjEnv.smartMod = new Boolean(flg);
    }
  }
  /**
   * Both combos share this handler. Only the "comboBoxChanged" action command, which Swing sends
   * for a selection change, updates the model.
   */
  void comboBoxHandler(ActionEvent actionEvent) {

    int iSelected;

    if (actionEvent.getSource() == priorityComboBox) {
      if (actionEvent.getActionCommand().equals("comboBoxChanged")) {
        iSelected = priorityComboBox.getSelectedIndex();
        // Valid because priorityComboBox was built from priorities, so the selected index lines up
        // with the array.
        prjEnv.appPriority = priorities[iSelected];
      }

    } else if (actionEvent.getSource() == installTabComboBox) {
      if (actionEvent.getActionCommand().equals("comboBoxChanged")) {
        iSelected = installTabComboBox.getSelectedIndex();
        // Choosing the custom entry restores the last custom tab name, prjEnv.recentCustomTabName,
        // into both the field and the model.
        if (iSelected == customTabIndex) {
          prjEnv.customTab = new Boolean(true);
          installTabNameFld.setEnabled(true);
          installTabNameFld.setText(prjEnv.recentCustomTabName);
          prjEnv.installTabName = prjEnv.recentCustomTabName;
          String old = "$INSTALLDIR/java/" + prjEnv.recentCustomTabName;
          String baseDir = "$INSTALLDIR/java";
          // Example: with a recent tab name of Games, the search is for $INSTALLDIR/java/Games. If
          // it is absent, replacePattern is called with $INSTALLDIR/java as the text to replace
          // and $INSTALLDIR/java/Games as its replacement. If it is already present, the class
          // path is left alone, so picking the custom entry twice does not nest the directory.
          int classPathIndex = prjEnv.classPath.indexOf(old);
          if (classPathIndex < 0) {  // Point the class path at the custom tab directory
            prjEnv.classPath = replacePattern(baseDir, old, prjEnv.classPath);
          }
          customTabIconFld.setEnabled(true);
          customTabBtn.setEnabled(true);
          customTabIconFld.setText(prjEnv.customTabIconFile);

        } else {
          // Picking a built-in tab switches off the custom controls and takes the tab name
          // straight from the table.
          prjEnv.customTab = new Boolean(false);
          installTabNameFld.setEnabled(false);
          customTabIconFld.setEnabled(false);
          customTabBtn.setEnabled(false);
          prjEnv.installTabName = installTabs[iSelected];
          installTabNameFld.setText(prjEnv.installTabName);
          String old = "$INSTALLDIR/java/" + prjEnv.recentCustomTabName;
          String updated = "$INSTALLDIR/java";
          // This reverses the custom branch. Example: with recent tab Games,
          // $INSTALLDIR/java/Games is passed to replacePattern to become $INSTALLDIR/java.
          int classPathIndex = prjEnv.classPath.indexOf(old);
          if (classPathIndex >= 0) {  // CP won't change if tab name didn't
            prjEnv.classPath = replacePattern(old, updated, prjEnv.classPath);
          }
        }
      }
    }

  }

  /**
   * A browse button first lets the user pick a file, writes its path into the matching text field
   * and then treats that field as the source. Each text field is handled by one branch keyed on
   * identity. The raw text is compared with the model, and mostly the trimmed text is stored. So
   * text that differs only by surrounding spaces still counts as a change.
   */
  void fieldEventHandler(Object source) {

    // Run the file chooser?
    // If the source is one of the browse buttons, let the user pick a file
    // and then process the matching text field
    if (source == appIconBtn) {
      // Choose an application icon file
      if (fileChooser == null) {
        fileChooser = new JFileChooser();
        Dimension prefsize = new Dimension(
          this.getPreferredSize().width-10,this.getPreferredSize().height-10);
        fileChooser.setPreferredSize(prefsize);
      }
      fileChooser.setDialogTitle("Select application icon file");

      // Try to set the current directory based on the text field
      fileChooser.setSelectedFile(new File(appIconFld.getText()).getParentFile());

      // Show the chooser
      int result = fileChooser.showOpenDialog(this.getWizardHost().getDialogParent());
      // Cancel, close or an error leaves both the field and the model untouched.
      if (result != JFileChooser.APPROVE_OPTION) {
        return;
      }

      // Set the absolute path in the appIconFld text field
      appIconFld.setText(fileChooser.getSelectedFile().getAbsolutePath());

      // Process as if the appIconFld was the source
      source = appIconFld;


    } else if (source == customTabBtn) {
      // Choose a custom tab icon file
      if (fileChooser == null) {
        fileChooser = new JFileChooser();
        Dimension prefsize = new Dimension(
          this.getPreferredSize().width-10,this.getPreferredSize().height-10);
        fileChooser.setPreferredSize(prefsize);
      }
      fileChooser.setDialogTitle("Select custom install tab's icon file");

      // Try to set the current directory based on the text field
      fileChooser.setSelectedFile(new File(customTabIconFld.getText()).getParentFile());

      // Show the chooser
      int result = fileChooser.showOpenDialog(this.getWizardHost().getDialogParent());
      if (result != JFileChooser.APPROVE_OPTION) {
        return;
      }

      // Set the absolute path in the customTabIconFld text field
      customTabIconFld.setText(fileChooser.getSelectedFile().getAbsolutePath());

      // Process as if the customTabIconFld was the source
      source = customTabIconFld;

    }

    // Text field change or selected location from chooser dialog
    JTextField fld = (JTextField)source;

    // An application name change can rewrite many other values, so it does nothing unless the text
    // differs from the model.
    if (fld == appNameFld) {
      // Most sensitive to change -- let's not do anything unless we really
      // have to.
      String old;
      if (!prjEnv.appName.equals(fld.getText())) {
        // OK - update all other fields with the new pattern
        old = prjEnv.appName;
        prjEnv.appName = fld.getText().trim();

        // The exec script file is *always* updated
        prjEnv.execScriptName = replacePattern(old, prjEnv.appName, prjEnv.execScriptName);

        // All these related fields get updated if enabled (including the relevant
        // subpanel).
        if (prjEnv.smartMod) {
          // Each model value is pushed back into its field right away. Otherwise deactivated would
          // copy the stale field text over the rewritten value.
          prjEnv.pkgName = replacePattern(old, prjEnv.appName, prjEnv.pkgName);
          pkgNameFld.setText(prjEnv.pkgName);
          prjEnv.appComment = replacePattern(old, prjEnv.appName, prjEnv.appComment);
          appCommentFld.setText(prjEnv.appComment);
          prjEnv.appDescription = replacePattern(old, prjEnv.appName, prjEnv.appDescription);
          appDescriptionFld.setText(prjEnv.appDescription);
          prjEnv.appMaintainer = replacePattern(old, prjEnv.appName, prjEnv.appMaintainer);
          appMaintainerFld.setText(prjEnv.appMaintainer);
          prjEnv.appIconFile = replacePattern(old, prjEnv.appName, prjEnv.appIconFile);
          appIconFld.setText(prjEnv.appIconFile);
          prjEnv.appTitle = replacePattern(old, prjEnv.appName, prjEnv.appTitle);
          appTitleFld.setText(prjEnv.appTitle);

          // The class path, main class and jar name have no field on this page, so only the model
          // changes. The version is left out of the propagation.
          prjEnv.classPath = replacePattern(old, prjEnv.appName, prjEnv.classPath);
          prjEnv.mainClass = replacePattern(old, prjEnv.appName, prjEnv.mainClass);
          prjEnv.jarFileName = replacePattern(old, prjEnv.appName, prjEnv.jarFileName);
        }
      }

    } else if (fld == pkgNameFld) {
      if (!prjEnv.pkgName.equals(fld.getText())) {
        // Update the model
        prjEnv.pkgName = fld.getText().trim();
      }

    } else if (fld == appCommentFld) {
      if (!prjEnv.appComment.equals(fld.getText())) {
        prjEnv.appComment = fld.getText().trim();
      }

    } else if (fld == appVersionFld) {
      if (!prjEnv.appVersion.equals(fld.getText())) {
        // Update the model
        prjEnv.appVersion = fld.getText().trim();
      }

    } else if (fld == appMaintainerFld) {
      if (!prjEnv.appMaintainer.equals(fld.getText())) {
        // Update the model
        prjEnv.appMaintainer = fld.getText().trim();
      }

    } else if (fld == appDescriptionFld) {
      if (!prjEnv.appDescription.equals(fld.getText())) {
        // Update the model
        prjEnv.appDescription = fld.getText().trim();
      }

    } else if (fld == appIconFld) {
      if (!prjEnv.appIconFile.equals(fld.getText())) {
        // Update the icon
        prjEnv.appIconFile = fld.getText();
      }

    } else if (fld == installTabNameFld) {
      // This field is editable only for a custom tab, but the branch also handles Enter or focus
      // loss arriving while it is disabled.
      if (!prjEnv.installTabName.equals(fld.getText())) {

        // Update the model and classpath on custom names
        prjEnv.installTabName = fld.getText().trim();
        if (prjEnv.customTab) {
          // Example: renaming the custom tab from Games to Tools passes $INSTALLDIR/java/Games as
          // the text to replace and $INSTALLDIR/java/Tools as its replacement.
          String old = "$INSTALLDIR/java/" + prjEnv.recentCustomTabName;
          String baseDir = "$INSTALLDIR/java";
          String updated = "$INSTALLDIR/java/" + prjEnv.installTabName;
          int classPathIndex = prjEnv.classPath.indexOf(old);
          if (classPathIndex >= 0) {  // CP won't change if tab name didn't
            prjEnv.classPath = replacePattern(old, updated, prjEnv.classPath);
          } else {
            // The previous custom tab name isn't in the class path, so
            // extend the base directory with the new tab name
            classPathIndex = prjEnv.classPath.indexOf(baseDir);
            if (classPathIndex >= 0) {
              prjEnv.classPath = replacePattern(baseDir, updated, prjEnv.classPath);
            }
          }

          // Recording the new name lets the next rename, or a return to the custom entry, find
          // this directory in the class path.
          prjEnv.recentCustomTabName = prjEnv.installTabName;
        // Not a custom tab: drop any custom tab directory from the class path
        } else {
          // A tab name edit while no custom tab is active points any custom tab directory in the
          // class path back to the base directory. recentCustomTabName is kept for a later return
          // to custom.
          String old = "$INSTALLDIR/java/" + prjEnv.recentCustomTabName;
          int classPathIndex = prjEnv.classPath.indexOf(old);
          if (classPathIndex >= 0) {  // CP won't change if tab name didn't
            prjEnv.classPath = replacePattern(old, "$INSTALLDIR/java", prjEnv.classPath);
          }
        }
      }

    } else if (fld == customTabIconFld) {
      if (!prjEnv.customTabIconFile.equals(fld.getText())) {
        // Update the file
        prjEnv.customTabIconFile = fld.getText().trim();
      }

    } else if (fld == appTitleFld) {
      if (!prjEnv.appTitle.equals(fld.getText())) {
        // Update the model
        prjEnv.appTitle = fld.getText().trim();
      }
    }
  } // end fieldEventHandler()


  /**
   * The help page is resolved relative to this class's package on the class path.
   */
  public HelpTopic getHelpTopic() {
    return new ZipHelpTopic(null, getClass().getResource("ControlAndDesktopHelp.htm").toString());
  }

  /**
   * The page grid uses column 0 for labels, columns 1 to 2 for inputs and column 2 for the "..."
   * browse buttons. Fields with a button span one column and the others span two. Rows run: 0
   * smart mods, 1 name, 2 title, 3 to 4 package, 5 version, 6 maintainer, 7 comment, 8
   * description, 9 icon, 10 priority, 11 install tab, 12 tab name, 13 tab icon.
   */
  void jbInit() throws Exception {
    this.setMaximumSize(new Dimension(700, 400));
    this.setMinimumSize(new Dimension(400, 300));
    this.setPreferredSize(new Dimension(600, 400));
    this.setToolTipText("Java application name - no spaces in name");
    this.setLayout(borderLayout1);
    pagePnl.setLayout(gridBagLayout1);
    appNameLbl.setForeground(Color.blue);
    appNameLbl.setText("* Application Name:");
    appCommentLbl.setText("Application Comment:");
    appVersionLbl.setText("Application Version:");
    appMaintainerLbl.setText("Application Maintainer:");
    appNameFld.setToolTipText("Name of the application - no spaces/underscores");
    appNameFld.setDisabledTextColor(Color.lightGray);
    appNameFld.setHorizontalAlignment(JTextField.LEFT);
    appCommentFld.setToolTipText("Desktop comment for application");
    appCommentFld.setDisabledTextColor(Color.lightGray);
    appCommentFld.setHorizontalAlignment(JTextField.LEFT);
    appVersionFld.setToolTipText("Java application release version string - no spaces");
    appVersionFld.setDisabledTextColor(Color.lightGray);
    appVersionFld.setHorizontalAlignment(JTextField.LEFT);
    appMaintainerFld.setToolTipText("Name and email address of support org");
    appMaintainerFld.setDisabledTextColor(Color.lightGray);
    appMaintainerFld.setHorizontalAlignment(JTextField.LEFT);
    appDescriptionLbl.setText("Application Description:");
    appDescriptionFld.setToolTipText("Detailed description of the application");
    appDescriptionFld.setDisabledTextColor(Color.lightGray);
    appDescriptionFld.setHorizontalAlignment(JTextField.LEFT);
    priorityLbl.setText("Application Priority:");
    smartModCheckBox.setForeground(Color.blue);
    smartModCheckBox.setToolTipText("Smart mods enable changes in \"smart\" fields to be reflected in dependent/related fields");
    smartModCheckBox.setText("Enable smart mods");
    appIconFld.setToolTipText("Application icon file location");
    jLabel1.setText("Application Icon:");
    appIconBtn.setFont(new Font("Dialog", Font.BOLD, 12));
    appIconBtn.setToolTipText("Browse for application icon (PNG) file");
    appIconBtn.setMargin(new Insets(0, 0, 0, 0));
    appIconBtn.setText("...");
    priorityComboBox.setToolTipText("Usual application priority is \"optional\"");
    pkgNameLbl.setText("Package Name:");
    pkgNameFld.setToolTipText("IPK Package Name");
    installTabNameLbl.setText("Installation Tab Name:");
    customTabIconLbl.setText("Custom Tab Icon File");
    // These disabled states and default texts apply only until the first activation, which
    // replaces them from prjEnv.
    installTabNameFld.setEnabled(false);
    installTabNameFld.setToolTipText("Name of custom desktop tab");
    installTabNameFld.setText("Jeode");
    customTabIconFld.setEnabled(false);
    customTabBtn.setEnabled(false);
    customTabIconFld.setToolTipText("Custom tab icon location");
    customTabIconFld.setText("CustomTabIcon.png");
    customTabBtn.setFont(new Font("Dialog", Font.BOLD, 12));
    customTabBtn.setToolTipText("Browse for custom tab icon");
    customTabBtn.setMargin(new Insets(0, 0, 0, 0));
    customTabBtn.setText("...");
    installTabLbl.setText("Application Installation Tab:");
    installTabComboBox.setToolTipText("Tab in which to install the application.");
    appTitleLbl.setText("Desktop Title:");
    appTitleFld.setToolTipText("Title to be used for the application on the Zaurus.");

    // Lay out the page panel
    pagePnl.add(appNameLbl,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appVersionLbl, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appMaintainerLbl, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appNameFld,    new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    pagePnl.add(appVersionFld, new GridBagConstraints(1, 5, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    pagePnl.add(appMaintainerFld, new GridBagConstraints(1, 6, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    pagePnl.add(appDescriptionLbl, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appDescriptionFld, new GridBagConstraints(1, 8, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    pagePnl.add(appCommentLbl, new GridBagConstraints(0, 7, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appCommentFld, new GridBagConstraints(1, 7, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    pagePnl.add(priorityComboBox, new GridBagConstraints(1, 10, 1, 1, 0.0, 0.0
     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
    pagePnl.add(priorityLbl, new GridBagConstraints(0, 10, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(smartModCheckBox,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appIconFld, new GridBagConstraints(1, 9, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
    pagePnl.add(jLabel1,   new GridBagConstraints(0, 9, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appIconBtn,    new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    pagePnl.add(pkgNameLbl,        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    this.add(pagePnl, BorderLayout.CENTER);
    // The package field spans rows 3 and 4 (grid height 2), while its label sits in row 4 only.
    pagePnl.add(pkgNameFld,  new GridBagConstraints(1, 3, 2, 2, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    pagePnl.add(installTabNameLbl,  new GridBagConstraints(0, 12, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(customTabIconLbl,  new GridBagConstraints(0, 13, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(installTabNameFld, new GridBagConstraints(1, 12, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    // The tab icon field takes one column and the horizontal weight, leaving column 2 for its
    // browse button.
    pagePnl.add(customTabIconFld, new GridBagConstraints(1, 13, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
    pagePnl.add(customTabBtn, new GridBagConstraints(2, 13, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    pagePnl.add(installTabComboBox, new GridBagConstraints(1, 11, 1, 1, 0.0, 0.0
     ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 0), 0, 0));
    pagePnl.add(installTabLbl, new GridBagConstraints(0, 11, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    pagePnl.add(appTitleLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 2), 0, 0));
    // The title field has a horizontal weight of 0, so extra width goes to the weighted fields in
    // other rows.
    pagePnl.add(appTitleFld, new GridBagConstraints(1, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
  }
}
