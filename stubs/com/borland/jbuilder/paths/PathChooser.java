/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;
import java.awt.Dialog;
import javax.swing.JFileChooser;

/** Lets the user pick a folder. */
public class PathChooser {
  public static Url promptForPath(Dialog parent) {
    JFileChooser chooser = new JFileChooser();
    chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
    if (chooser.showDialog(parent, "Select") != JFileChooser.APPROVE_OPTION) {
      return null;
    }
    return new Url(chooser.getSelectedFile());
  }
}
