/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.help;

/** A page of help. */
public interface HelpTopic {
  /** @return the address of the page's HTML */
  String getUrl();
}
