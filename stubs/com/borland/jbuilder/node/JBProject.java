/* Stand-in for the JBuilder OpenTools API (the plug-in's host), which no registry serves: only what the
 * plug-in and the host stand-in call. */
package com.borland.jbuilder.node;

import com.borland.jbuilder.paths.ProjectPathSet;
import com.borland.primetime.node.Project;
import java.io.File;

/** A Java project, with the folder its classes are compiled to. */
public class JBProject extends Project {
  private final ProjectPathSet paths;

  public JBProject(File file, File outPath) {
    super(file);
    paths = new ProjectPathSet(outPath);
  }

  public ProjectPathSet getPaths() {
    return paths;
  }
}
