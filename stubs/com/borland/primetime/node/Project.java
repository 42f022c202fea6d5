/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.node;

import com.borland.primetime.vfs.Url;
import java.io.File;

/** A project: its file and the folder that holds it. */
public class Project {
  private final File file;

  public Project(File file) {
    this.file = file;
  }

  public Url getUrl() {
    return new Url(file);
  }

  public Url getProjectPath() {
    return new Url(file.getParentFile());
  }
}
