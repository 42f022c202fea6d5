/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import com.borland.primetime.util.VetoException;
import java.util.List;

/** A wizard: the pages that the host's wizard dialog walks, and what it calls on them. */
public interface Wizard {
  String getWizardTitle();

  /** @return the pages as they stand now */
  List<WizardPage> getPages();

  /** @return the first page, or null when the wizard does not open */
  WizardPage invokeWizard(WizardHost host);

  void checkPage(WizardPage page) throws VetoException;

  /** @return a page to show, or null to close the wizard */
  WizardPage finish(WizardPage page, WizardHost host) throws VetoException;

  void wizardCompleted();

  void help(WizardPage page, WizardHost host);
}
