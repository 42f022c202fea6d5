/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.wizard;

import com.borland.primetime.ide.Browser;
import com.borland.primetime.util.VetoException;
import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;

/** The host's wizard dialog: shows one page at a time with Back, Next, Finish, Cancel and Help. */
public class WizardDialog extends JDialog implements WizardHost {
  private final Browser browser;
  private final Wizard wizard;
  private WizardPage page;
  private final JLabel titleLabel = new JLabel();
  private final JTextArea instructionsArea = new JTextArea(3, 50);
  private final JPanel pagePanel = new JPanel(new BorderLayout());
  private final JButton backButton = new JButton("< Back");
  private final JButton nextButton = new JButton("Next >");
  private final JButton finishButton = new JButton("Finish");
  private final JButton cancelButton = new JButton("Cancel");
  private final JButton helpButton = new JButton("Help");

  public WizardDialog(Browser browser, Wizard wizard) {
    super(browser.getFrame(), true);
    this.browser = browser;
    this.wizard = wizard;
    titleLabel.setFont(titleLabel.getFont().deriveFont(Font.BOLD, 14f));
    instructionsArea.setEditable(false);
    instructionsArea.setLineWrap(true);
    instructionsArea.setWrapStyleWord(true);
    instructionsArea.setOpaque(false);
    instructionsArea.setFocusable(false);
    JPanel header = new JPanel(new BorderLayout());
    header.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
    header.add(titleLabel, BorderLayout.NORTH);
    header.add(instructionsArea, BorderLayout.CENTER);
    JPanel buttons = new JPanel();
    buttons.add(backButton);
    buttons.add(nextButton);
    buttons.add(finishButton);
    buttons.add(cancelButton);
    buttons.add(helpButton);
    add(header, BorderLayout.NORTH);
    add(pagePanel, BorderLayout.CENTER);
    add(buttons, BorderLayout.SOUTH);
    backButton.addActionListener(e -> back());
    nextButton.addActionListener(e -> next());
    finishButton.addActionListener(e -> finish());
    cancelButton.addActionListener(e -> close());
    helpButton.addActionListener(e -> wizard.help(page, this));
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        close();
      }
    });
  }

  /** Opens the dialog on the wizard's first page and returns when it closes. */
  public void invoke() {
    WizardPage first = wizard.invokeWizard(this);
    if (first == null) {
      dispose();
      return;
    }
    setTitle(wizard.getWizardTitle());
    show(first);
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
  }

  private void show(WizardPage next) {
    page = next;
    List<WizardPage> pages = wizard.getPages();
    int index = pages.indexOf(next);
    titleLabel.setText(next.getPageTitle());
    instructionsArea.setText(next.getInstructions());
    pagePanel.removeAll();
    pagePanel.add(next.getPageComponent(this), BorderLayout.CENTER);
    backButton.setEnabled(index > 0);
    nextButton.setEnabled(index < pages.size() - 1);
    finishButton.setEnabled(index == pages.size() - 1);
    next.activated(this);
    pagePanel.revalidate();
    pagePanel.repaint();
  }

  private void back() {
    List<WizardPage> pages = wizard.getPages();
    page.deactivated();
    show(pages.get(pages.indexOf(page) - 1));
  }

  private void next() {
    try {
      wizard.checkPage(page);
    }
    catch (VetoException e) {
      return;
    }
    List<WizardPage> pages = wizard.getPages();
    int index = pages.indexOf(page);
    if (index + 1 < pages.size()) {
      page.deactivated();
      show(pages.get(index + 1));
    }
  }

  private void finish() {
    WizardPage next;
    try {
      wizard.checkPage(page);
      page.deactivated();
      next = wizard.finish(page, this);
    }
    catch (VetoException e) {
      return;
    }
    if (next != null) {
      show(next);
    }
    else {
      close();
    }
  }

  private void close() {
    dispose();
    wizard.wizardCompleted();
  }

  public Browser getBrowser() {
    return browser;
  }

  public int getTotalSteps() {
    return wizard.getPages().size();
  }

  public void setFinishEnabled(boolean enabled) {
    finishButton.setEnabled(enabled);
  }

  public Dialog getDialogParent() {
    return this;
  }
}
