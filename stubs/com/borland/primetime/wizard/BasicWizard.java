/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;
import java.util.ArrayList;
import java.util.List;

/** A wizard that holds a list of pages and vetoes nothing. */
public class BasicWizard implements Wizard {
  protected WizardHost wizardHost;
  private String title = "";
  private final List<WizardPage> pages = new ArrayList<WizardPage>();

  public void setWizardTitle(String title) {
    this.title = title;
  }

  public String getWizardTitle() {
    return title;
  }

  public List<WizardPage> getPages() {
    return pages;
  }

  public void addWizardPage(WizardPage page) {
    pages.add(page);
  }

  public void removeWizardPage(int index) {
    pages.remove(index);
  }

  public WizardPage invokeWizard(WizardHost host) {
    wizardHost = host;
    return pages.isEmpty() ? null : pages.get(0);
  }

  public void checkPage(WizardPage page) throws VetoException {
  }

  public WizardPage finish(WizardPage page, WizardHost host) throws VetoException {
    return null;
  }

  public void wizardCompleted() {
  }

  public void help(WizardPage page, WizardHost host) {
  }
}
