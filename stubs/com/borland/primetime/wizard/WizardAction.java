/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;
import java.awt.event.ActionEvent;
import javax.swing.AbstractAction;
import javax.swing.Icon;

/** A menu action that runs a new wizard in the host's wizard dialog. */
public abstract class WizardAction extends AbstractAction {
  /** The last flag is kept by the IDE for its own use; the stand-in ignores it. */
  public WizardAction(String text, char mnemonic, String description, Icon smallIcon,
                      Icon largeIcon, boolean flag) {
    super(text, smallIcon);
    putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
    putValue(SHORT_DESCRIPTION, description);
    putValue(LARGE_ICON_KEY, largeIcon);
  }

  protected abstract Wizard createWizard();

  /** Called before the menu shows the action. */
  public void update(Object source) {
  }

  public void actionPerformed(ActionEvent e) {
    new WizardDialog(Browser.getActiveBrowser(), createWizard()).invoke();
  }
}
