/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import java.awt.Component;

/** A page of a wizard. */
public interface WizardPage {
  Component getPageComponent(WizardHost host);

  String getPageTitle();

  String getInstructions();

  void activated(WizardHost host);

  void deactivated();
}
