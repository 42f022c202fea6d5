/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import java.util.ArrayList;
import java.util.List;

/** Holds the wizard actions that OpenTools register. */
public class WizardManager {
  private static final List<WizardAction> actions = new ArrayList<WizardAction>();

  public static void registerWizardAction(WizardAction action) {
    actions.add(action);
  }

  public static List<WizardAction> getWizardActions() {
    return actions;
  }
}
