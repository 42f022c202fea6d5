/*
 * Writes lines through a BufferedWriter over a FileWriter, ending each one with a single '\n'
 * whatever the platform. Failed opens and writes do not throw: open returns null, and putLine
 * returns null after closing the writer.
 */
package com.dalvivik.zaurusbuilder;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;

public class UnixTextFileWriter {
  protected String name;
  protected BufferedWriter file;
  protected String currentLine;

  public UnixTextFileWriter() {
  }

  public UnixTextFileWriter(String file) {
   open(file);
  }

  public UnixTextFileWriter open(String file) {
    UnixTextFileWriter r = null;
    try {
      if (this.file != null)
        this.file.close();
      FileWriter fr = new FileWriter(file);
      this.file = new BufferedWriter(fr);
      // set only with a successful open
      this.name = file;
      r = this;
    } catch (IOException ioe) {
      // clear on a failed open
      this.name = null;
      this.file = null;
      r = null;
    }
    return r;
  }

  public void close() {
    name = null;
    if (file != null) {
      try {
        file.close();
      } catch (IOException ioex) {
      }
    }
    file = null;
    currentLine = null;
  }

  public String getName() {
    return name;
  }

  public String putLine(String line) {
    if (file != null) {
      try {
        // A failed write closes the file, so later putLine calls write nothing and return their
        // line unchanged.
        file.write(line + '\n');
      } catch (IOException ioe) {
        line = null;
        close();
      }
    }
    return line;
  }

  public void finalize() throws Throwable {
    close();
  }
}
