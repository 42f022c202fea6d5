/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.primetime.vfs;

import java.io.File;

/** A location in the file system. */
public class Url {
  private final File file;

  public Url(File file) {
    this.file = file;
  }

  public File getFileObject() {
    return file;
  }

  public String getName() {
    return file.getName();
  }
}
