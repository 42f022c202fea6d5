/*
 * Provides the wizard page where the user chooses whether and how the built IPK is sent to the
 * Zaurus over FTP, and enters the server address, port, login, password and destination directory.
 * jbInit builds the components; the first call to activated loads their values from the shared
 * ProjectEnv and attaches listeners. From then on, pressing Enter or moving focus out of a field
 * copies its trimmed text into prjEnv, and a radio button click stores its action command in
 * prjEnv.ftpUpload. deactivated copies all five text fields back again, so prjEnv is current
 * whenever the wizard leaves the page.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;

public class FTPConfigPage extends ZaurusBuilderPage {

   /**
    * Guards the one-time work in activated, so later visits to the page neither reload the fields
    * from prjEnv nor register the listeners a second time.
    */
   boolean firstActivation = true;
   final String instructions = "ZaurusBuilder can upload your project IPK file"
       + " to the Zaurus via ftp. Your Zaurus ftp server must be accessible via IP over the USB port"
       + " or some other form of IP connection. \n"
       + "Setup your ftp file transfer options below.";
    Vector patterns;
    ButtonGroup buttonGroup = new ButtonGroup();

  /**
   * Sets the page's instructions, style and title, then builds the components; an exception from
   * jbInit is printed and the page is still created.
   */
  public FTPConfigPage(ProjectEnv projEnv) {
    super (projEnv);
    setInstructions(instructions);
    setPageStyle(0);
    setPageTitle("Configure FTP upload options");
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Runs each time the wizard shows the page, but everything after super.activated happens only on
   * the first call.
   */
  public void activated(WizardHost host) {
    super.activated(host);
    if (firstActivation == true) {
      firstActivation = false;
      buttonGroup.add(autoChkBox);
      buttonGroup.add(promptChkBox);
      buttonGroup.add(noneChkBox);
      // Maps the stored upload mode to a button: "auto" and "prompt" select their own buttons, and
      // any other value selects "Do not upload IPK".
      if (prjEnv.ftpUpload.equals("auto")) {
        ButtonModel model = autoChkBox.getModel();
        buttonGroup.setSelected(model, true);
      }
      else if (prjEnv.ftpUpload.equals("prompt")) {
        ButtonModel model = promptChkBox.getModel();
        buttonGroup.setSelected(model, true);
      }
      else {
        ButtonModel model = noneChkBox.getModel();
        buttonGroup.setSelected(model, true);
      }
     // The fields take prjEnv values as they are, so those values must be non-null strings:
     // commonEventHandler later calls equals on them.
     ftpAddrFld.setText(prjEnv.ftpAddr);
     ftpPortFld.setText(prjEnv.ftpPort);
     passwdFld.setText(prjEnv.passWord);
     loginNameFld.setText(prjEnv.loginName);
     destDirFld.setText(prjEnv.ftpDestDir);

      // add listeners for the text fields and the upload option buttons
      ActionListener al = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          commonEventHandler(ev.getSource());
        }
      };
      // Temporary focus losses, such as switching to another window, are ignored, so a field is
      // saved only when focus really moves away from it.
      FocusAdapter fa = new FocusAdapter() {
        public void focusLost(FocusEvent ev) {
          if (!ev.isTemporary())
            commonEventHandler(ev.getSource());
        }
      };
      ActionListener fl = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          buttonEventHandler(ev);
        }
      };

      // Each text field gets both listeners, so either pressing Enter or leaving the field saves
      // it.
      passwdFld.addActionListener(al);
      passwdFld.addFocusListener(fa);
      ftpAddrFld.addActionListener(al);
      ftpAddrFld.addFocusListener(fa);
      ftpPortFld.addActionListener(al);
      ftpPortFld.addFocusListener(fa);
      loginNameFld.addActionListener(al);
      loginNameFld.addFocusListener(fa);
      destDirFld.addActionListener(al);
      destDirFld.addFocusListener(fa);
      autoChkBox.addActionListener(fl);
      promptChkBox.addActionListener(fl);
      noneChkBox.addActionListener(fl);
      // Finish is enabled only for an already initialized project; otherwise the page leaves the
      // Finish state as it found it.
      if (prjEnv.initialized == true)
        host.setFinishEnabled(true);
    }
  }

  /**
   * Saves all five fields, trimmed, whether or not their listeners fired, so edits made just
   * before the page changes are not lost.
   */
  public void deactivated() {
    prjEnv.loginName = loginNameFld.getText().trim();
    prjEnv.passWord = passwdFld.getText().trim();
    prjEnv.ftpAddr = ftpAddrFld.getText().trim();
    prjEnv.ftpPort = ftpPortFld.getText().trim();
    prjEnv.ftpDestDir = destDirFld.getText().trim();
  }

  /**
   * Finds the field by identity and compares its raw text with the stored value, storing the
   * trimmed text when they differ. For example, a stored "host" and a typed " host " differ, so
   * "host" is stored again. Only the first matching branch runs, and a source that is not one of
   * the five fields changes nothing.
   */
  void commonEventHandler(Object source) {

    if (source == this.passwdFld && !prjEnv.passWord.equals(passwdFld.getText()))
        prjEnv.passWord = passwdFld.getText().trim();
    else if (source == this.ftpAddrFld && !prjEnv.ftpAddr.equals(ftpAddrFld.getText()))
        prjEnv.ftpAddr = ftpAddrFld.getText().trim();
    else if (source == this.ftpPortFld && !prjEnv.ftpPort.equals(ftpPortFld.getText()))
        prjEnv.ftpPort = ftpPortFld.getText().trim();
    else if (source == this.loginNameFld && !prjEnv.loginName.equals(loginNameFld.getText()))
        prjEnv.loginName = loginNameFld.getText().trim();
    else if (source == this.destDirFld && !prjEnv.ftpDestDir.equals(destDirFld.getText()))
        prjEnv.ftpDestDir = destDirFld.getText().trim();
  }

  /**
   * Stores the clicked button's action command, "auto", "prompt" or "none", which activated maps
   * back to a selection on the next first load.
   */
  void buttonEventHandler (ActionEvent ev) {
    prjEnv.ftpUpload = ev.getActionCommand();
  }

  /**
   * FTPConfigHelp.htm must be a resource beside this class, since getResource returns null when it
   * is absent and toString is then called on that result.
   */
  public HelpTopic getHelpTopic() {
    return new ZipHelpTopic(null, getClass().getResource("FTPConfigHelp.htm").toString());
  }

  JPanel jPanel1 = new JPanel();
  BorderLayout borderLayout1 = new BorderLayout();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JTextField passwdFld = new JTextField();
  JLabel jLabel1 = new JLabel();
  JTextField ftpAddrFld = new JTextField();
  JLabel jLabel2 = new JLabel();
  JTextField ftpPortFld = new JTextField();
  JTextField loginNameFld = new JTextField();
  JLabel jLabel6 = new JLabel();
  JLabel jLabel7 = new JLabel();
  JPanel chkBoxPnl = new JPanel();
  JTextField destDirFld = new JTextField();
  JLabel jLabel4 = new JLabel();
  JLabel jLabel5 = new JLabel();
  TitledBorder titledBorder1;
  GridLayout gridLayout1 = new GridLayout();
  JRadioButton autoChkBox = new JRadioButton();
  JRadioButton promptChkBox = new JRadioButton();
  JRadioButton noneChkBox = new JRadioButton();

  /**
   * Builds only the components; unlike the other constructor, it sets no instructions or title and
   * passes no ProjectEnv.
   */
  public FTPConfigPage() {
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Lays out jPanel1 as a grid: row 0 holds the upload-mode panel, and rows 1 to 5 pair a
   * right-hand label in column 0 with a field in column 1.
   */
  private void jbInit() throws Exception {
    titledBorder1 = new TitledBorder(BorderFactory.createLineBorder(Color.white,1),"Zaurus Upload Control");
    this.setLayout(borderLayout1);
    jPanel1.setLayout(gridBagLayout1);
    passwdFld.setEnabled(true);
    passwdFld.setToolTipText("");
    jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel1.setText("FTP Address:");
    ftpAddrFld.setToolTipText("");
    jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
    jLabel2.setText("FTP Port:");
    ftpPortFld.setToolTipText("");
    jLabel6.setText("Login name:");
    this.setMaximumSize(new Dimension(700, 400));
    loginNameFld.setToolTipText("");
    jLabel4.setText("Password:");
    jLabel5.setText("Destination directory:");
    chkBoxPnl.setLayout(gridLayout1);
    gridLayout1.setColumns(1);
    gridLayout1.setRows(3);
    // These action commands are the exact strings stored in prjEnv.ftpUpload and tested in
    // activated.
    autoChkBox.setActionCommand("auto");
    autoChkBox.setText("Automatically upload IPK after build");
    promptChkBox.setActionCommand("prompt");
    promptChkBox.setText("Prompt to upload IPK");
    promptChkBox.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        promptChkBox_actionPerformed(e);
      }
    });
    noneChkBox.setActionCommand("none");
    noneChkBox.setText("Do not upload IPK");
    chkBoxPnl.setBorder(titledBorder1);
    this.add(jPanel1, BorderLayout.CENTER);
    // The radio panel spans both columns and takes horizontal weight, so it stretches across the
    // page.
    jPanel1.add(chkBoxPnl,  new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 5, 5), 0, 0));
    jPanel1.add(jLabel1,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
       ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(2, 5, 2, 2), 0, 0));
    jPanel1.add(ftpAddrFld,  new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
    jPanel1.add(jLabel2,  new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
       ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 5, 2, 2), 0, 0));
    jPanel1.add(ftpPortFld,  new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
    jPanel1.add(loginNameFld,  new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
    jPanel1.add(jLabel6,  new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
       ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));
    // jLabel7 has no text set, so it only fills cell (2, 5) as an empty third column.
    jPanel1.add(jLabel7,  new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
       ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
   // passwdFld is the only single-column cell here with horizontal weight 1.0, so column 1 absorbs
   // extra width.
   jPanel1.add(passwdFld,  new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    jPanel1.add(destDirFld,  new GridBagConstraints(1, 5, 1, 1, 0.0, 0.0
        ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    jPanel1.add(jLabel4,  new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
       ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));
    chkBoxPnl.add(autoChkBox, null);
    chkBoxPnl.add(promptChkBox, null);
    chkBoxPnl.add(noneChkBox, null);
    jPanel1.add(jLabel5,  new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
       ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 5, 0, 2), 0, 0));
    buttonGroup.add(autoChkBox);
    buttonGroup.add(promptChkBox);
    buttonGroup.add(noneChkBox);

  }
  void promptChkBox_actionPerformed(ActionEvent e) {

  }
}
