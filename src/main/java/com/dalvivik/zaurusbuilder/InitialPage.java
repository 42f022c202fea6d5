/*
 * Provides the wizard's first page, where two radio buttons choose between building the IPK and
 * launching JavaCheck. The first activation selects the button that matches prjEnv.initialFunction
 * and attaches a listener. After that, each click writes the button's action command into
 * prjEnv.initialFunction right away, so deactivated has nothing to save.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class InitialPage extends ZaurusBuilderPage {

   /**
    * Makes the selection and listener setup in activated run only once, so the listener is not
    * added again when the user returns to this page.
    */
   boolean firstActivation = true;
   JList fileList;
   JFileChooser fileChooser;
   final String instructions = "Select the operation you wish to"
        +" perform and then select Next";
    BorderLayout borderLayout1 = new BorderLayout();

  public InitialPage(ProjectEnv projEnv) {
    super (projEnv);
    setPageStyle(0);
    setThePageTitle();
    setInstructions(instructions);
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Selects the button that matches the stored choice, attaches the shared listener, and disables
   * Finish; all of this happens only on the first activation.
   */
  public void activated(WizardHost host) {
    super.activated(host);
    if (firstActivation == true) {
      firstActivation = false;
      // Only "build" selects the build button; any other stored value selects launch.
      if (prjEnv.initialFunction.equals("build")) {
        ButtonModel model = buildBtn.getModel();
        buttonGroup.setSelected(model, true);
      }
      else {
        ButtonModel model = launchBtn.getModel();
        buttonGroup.setSelected(model, true);
      }
      ActionListener bl = new ActionListener() {
        public void actionPerformed(ActionEvent ev) {
          buttonEventHandler(ev);
        }
      };
      buildBtn.addActionListener(bl);
      launchBtn.addActionListener(bl);
      // Finish is disabled here, so the user must move past this page with Next.
      host.setFinishEnabled(false);
    }
  }


  /**
   * Stores "build" or "launch", the action commands set in jbInit.
   */
  void buttonEventHandler (ActionEvent ev) {

    prjEnv.initialFunction = ev.getActionCommand();
  }

  public void setThePageTitle() {
    super.setPageTitle("Select default ZaurusBuilder feature");
  }

  /**
   * Left empty because buttonEventHandler already stores each choice as it is made.
   */
  public void deactivated() {

  }

  /**
   * InitialPageHelp.htm must be a resource beside this class, since getResource returns null when
   * it is absent.
   */
  public HelpTopic getHelpTopic() {
    return new ZipHelpTopic(null, getClass().getResource("InitialPageHelp.htm").toString());
  }

  JPanel jPanel1 = new JPanel();
  JRadioButton launchBtn = new JRadioButton();
  JRadioButton buildBtn = new JRadioButton();
  ButtonGroup buttonGroup = new ButtonGroup();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JPanel jPanel2 = new JPanel();

  /**
   * Puts both buttons in one ButtonGroup so that only one can be selected, and stacks them in a
   * single-column grid.
   */
  void jbInit() throws Exception {
    this.setMaximumSize(new Dimension(700, 400));
    this.setMinimumSize(new Dimension(500, 100));
    this.setPreferredSize(new Dimension(600, 400));
    this.setLayout(borderLayout1);
    launchBtn.setMinimumSize(new Dimension(200, 25));
    launchBtn.setPreferredSize(new Dimension(200, 25));
    // These action commands are what buttonEventHandler stores, and "build" is the value activated
    // tests for.
    launchBtn.setActionCommand("launch");
    launchBtn.setMnemonic('L');
    launchBtn.setText("Configure and launch JavaCheck");
    buildBtn.setMaximumSize(new Dimension(200, 25));
    buildBtn.setMinimumSize(new Dimension(200, 25));
    buildBtn.setPreferredSize(new Dimension(200, 25));
    buildBtn.setActionCommand("build");
    buildBtn.setMnemonic('P');
    buildBtn.setText("Configure and package the application (build IPK)");
    jPanel1.setLayout(gridBagLayout1);
    jPanel1.setMinimumSize(new Dimension(200, 100));
    jPanel1.setPreferredSize(new Dimension(200, 100));
    buttonGroup.add(buildBtn);
    buttonGroup.add(launchBtn);
    this.add(jPanel1, BorderLayout.CENTER);
    // The ipadx values of 63 and 153 add internal width to each button on top of its 200-pixel
    // preferred size.
    jPanel1.add(buildBtn,  new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 63, 0));
    jPanel1.add(launchBtn,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
       ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 153, 0));
    // jPanel2 is empty, and its vertical weight of 1.0 takes up the spare height, which keeps the
    // two buttons at the top.
    jPanel1.add(jPanel2,  new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,
       GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
  }

  void launchBtn_actionPerformed(ActionEvent e) {
  }
}
