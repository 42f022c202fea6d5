/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.help;

/** A help page given by its address; the stand-in reads no help archive. */
public class ZipHelpTopic implements HelpTopic {
  private final String url;

  public ZipHelpTopic(String zipFile, String url) {
    this.url = url;
  }

  public String getUrl() {
    return url;
  }
}
