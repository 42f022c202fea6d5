/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.jbuilder.paths;

import com.borland.primetime.vfs.Url;
import java.io.File;

/** The paths of a Java project. */
public class ProjectPathSet {
  private final File outPath;

  public ProjectPathSet(File outPath) {
    this.outPath = outPath;
  }

  public Url getOutPath() {
    return new Url(outPath);
  }
}
