/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.help;

import java.awt.Component;
import java.io.IOException;
import java.net.URL;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/** Shows help pages in a small viewer window. */
public class HelpManager {
  public static void showHelp(HelpTopic topic, Component component) {
    JEditorPane pane = new JEditorPane();
    pane.setEditable(false);
    try {
      pane.setPage(new URL(topic.getUrl()));
    }
    catch (IOException e) {
      pane.setText("Cannot read help page " + topic.getUrl() + ": " + e.getMessage());
    }
    JDialog viewer = new JDialog(SwingUtilities.getWindowAncestor(component), "Help");
    viewer.add(new JScrollPane(pane));
    viewer.setSize(500, 400);
    viewer.setLocationRelativeTo(component);
    viewer.setVisible(true);
  }
}
