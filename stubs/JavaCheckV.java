/* Stand-in for the JavaCheck tool (the JavaCheckV class of JavaCheck.jar), which no registry serves.
 * It takes the arguments that the plug-in passes and shows a window listing the platform spec file
 * and the class files found under each class-path entry; it checks nothing against the spec. */
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarFile;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class JavaCheckV {
  /** Arguments: -i SPEC -classpath PATHS [-package FILTER]. */
  public static void main(String[] args) throws IOException {
    String spec = null;
    String classpath = "";
    String filter = null;
    for (int i = 0; i + 1 < args.length; i += 2) {
      if (args[i].equals("-i")) spec = args[i + 1];
      else if (args[i].equals("-classpath")) classpath = args[i + 1];
      else if (args[i].equals("-package")) filter = args[i + 1];
    }
    StringBuilder report = new StringBuilder("Platform spec: " + spec + "\n");
    for (String entry : classpath.split(File.pathSeparator)) {
      report.append("\nClass path entry: ").append(entry).append('\n');
      File file = new File(entry);
      if (file.isFile()) {
        try (JarFile jar = new JarFile(file)) {
          for (Enumeration<?> e = jar.entries(); e.hasMoreElements();)
            listClass(e.nextElement().toString(), filter, report);
        }
      }
      else listFolder(file, "", filter, report);
    }
    JFrame frame = new JFrame("JavaCheck stand-in");
    frame.add(new JScrollPane(new JTextArea(report.toString(), 25, 70)));
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.pack();
    frame.setVisible(true);
  }

  static void listFolder(File folder, String path, String filter, StringBuilder report) {
    File[] files = folder.listFiles();
    for (int i = 0; files != null && i < files.length; i++) {
      String name = path + files[i].getName();
      if (files[i].isDirectory()) listFolder(files[i], name + "/", filter, report);
      else listClass(name, filter, report);
    }
  }

  /** Lists a .class file by its class name, when it lies in the filtered package or below. */
  static void listClass(String path, String filter, StringBuilder report) {
    if (!path.endsWith(".class")) return;
    String name = path.substring(0, path.length() - 6).replace('/', '.');
    if (filter == null || name.startsWith(filter + ".")) report.append("  ").append(name).append('\n');
  }
}
