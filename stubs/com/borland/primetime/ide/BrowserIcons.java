/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.ide;

import javax.swing.Icon;
import javax.swing.UIManager;

/** Icons of the host's actions. */
public class BrowserIcons {
  public static final Icon ICON_OBJECTS = UIManager.getIcon("Tree.leafIcon");
}
