/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;
import java.awt.Component;
import javax.swing.JPanel;

/** A page that is its own component. */
public class BasicWizardPage extends JPanel implements WizardPage {
  private String pageTitle = "";
  private String instructions = "";
  private WizardHost wizardHost;

  /** The stand-in draws every page in one style. */
  public void setPageStyle(int style) {
  }

  public void setPageTitle(String pageTitle) {
    this.pageTitle = pageTitle;
  }

  public String getPageTitle() {
    return pageTitle;
  }

  public void setInstructions(String instructions) {
    this.instructions = instructions;
  }

  public String getInstructions() {
    return instructions;
  }

  public Component getPageComponent(WizardHost host) {
    return this;
  }

  public void activated(WizardHost host) {
    wizardHost = host;
  }

  public void deactivated() {
  }

  public void checkPage() throws VetoException {
  }

  public WizardHost getWizardHost() {
    return wizardHost;
  }
}
