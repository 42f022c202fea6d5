/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;
import java.awt.Dialog;

/** The dialog that runs a wizard. */
public interface WizardHost {
  Browser getBrowser();

  /** @return the number of pages in the wizard's list now */
  int getTotalSteps();

  void setFinishEnabled(boolean enabled);

  Dialog getDialogParent();
}
