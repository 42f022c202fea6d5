package com.dalvivik.zaurusbuilder;

import java.io.File;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter that shows folders and the files with one of the added extensions.
 */
public class SimpleFileFilter extends FileFilter {
  private Vector extensions = new Vector();

  /**
   * @param extension an extension without the dot, for example "png"; case is ignored
   */
  public void addExtension(String extension) {
    extensions.add(extension.toLowerCase());
  }

  public boolean accept(File file) {
    String name = file.getName();
    int dot = name.lastIndexOf('.');
    return file.isDirectory() ||
        (dot >= 0 && extensions.contains(name.substring(dot + 1).toLowerCase()));
  }

  public String getDescription() {
    return "*." + String.join(", *.", extensions);
  }
}
