/*
 * Wizard page that collects the settings for launching JavaCheck and then starts it as an external
 * process. The settings are the tool jar, the platform spec file, the class paths to check, a
 * package filter and VM options. On first activation it copies these from the shared prjEnv into
 * its widgets and routes every widget event through fieldEventHandler, which validates input,
 * opens choosers and writes accepted values back to prjEnv. checkPage throws VetoException when
 * the jar, the spec or any class path is missing, and execJavaCheck builds a command line from
 * prjEnv, runs it on a background thread and warns if it ends within two seconds.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.jbuilder.paths.PathChooser;
import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.io.File;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class JavaCheckPage extends ZaurusBuilderPage
{

  /**
   * Guards the one-time copy from prjEnv and the listener registration in activated, so later
   * activations neither duplicate combo items nor stack listeners that would open each prompt
   * twice.
   */
  boolean firstActivation = true;
  /**
   * Created on the first click of the paths button and reused afterwards; its list is reloaded
   * from prjEnv before each showing.
   */
  PathListChooser plc = null;
  /**
   * Created on first use and shared by every promptForFile call, so a dialog title or directory
   * set by one call remains when a later call passes null.
   */
  JFileChooser fc = null;
  final String instructions = "Change the options below to suit your project and the location of the JavaCheck files on your system. Selecting Finish will launch JavaCheck. Refer to the help page for tips on using and configuring JavaCheck.";
  BorderLayout borderLayout1 = new BorderLayout();
  JPanel jPanel1 = new JPanel();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JLabel jLabel1 = new JLabel();
  JTextField javaCheckJarFld = new JTextField();
  JLabel jLabel2 = new JLabel();
  JTextField platformSpecFld = new JTextField();
  JLabel jLabel3 = new JLabel();
  JLabel jLabel4 = new JLabel();
  JTextField javaCheckPkgFilterFld = new JTextField();
  JLabel jLabel5 = new JLabel();
  JButton javaCheckJarBtn = new JButton();
  JButton platformSpecBtn = new JButton();
  JButton javaCheckPathsBtn = new JButton();
  JLabel jLabel7 = new JLabel();
  JTextField vmOptionsFld = new JTextField();
  JLabel jLabel8 = new JLabel();
  JScrollPane jScrollPane1 = new JScrollPane();
  JComboBox javaCheckPathsLst = new JComboBox();

  /**
   * Exceptions from building the widgets are printed and swallowed, so the page object is still
   * constructed when initComponents fails.
   */
  public JavaCheckPage(ProjectEnv en)
  {
    super(en);
    setPageStyle(0);
    this.setPageTitle("Launch JavaCheck tool");
    this.setInstructions(instructions);
    try
    {
      initComponents();
    }

    catch (Exception ex)
    {
      ex.printStackTrace();
    }
  }

  public void activated(WizardHost host)
  {
    super.activated(host);
    // Widgets are filled from prjEnv only once; after that the widgets and prjEnv are kept in step
    // by fieldEventHandler and deactivated.
    if (firstActivation)
    {
      firstActivation = false;
      // Populate our display from our ProjectEnv
      javaCheckJarFld.setText(prjEnv.javaCheckJar);
      platformSpecFld.setText(prjEnv.platformSpec);
      for (int x = 0; x < prjEnv.javaCheckPaths.length; x++)
      {
        javaCheckPathsLst.addItem(prjEnv.javaCheckPaths[x]);
      }
      javaCheckPkgFilterFld.setText(prjEnv.javaCheckPkgFilter);
      vmOptionsFld.setText(prjEnv.vmOptions);

      // Add listeners for user specified data
      final ActionListener aml = new ActionListener()
      {

        public void actionPerformed(ActionEvent ae)
        {
          fieldEventHandler(ae.getSource());
        }
      };
      // Temporary focus loss, such as the window losing focus while a chooser dialog is open, is
      // ignored, so only a real move to another component validates the field.
      final FocusAdapter fa = new FocusAdapter()
      {
        public void focusLost(FocusEvent fe)
        {
          if (! fe.isTemporary())
          {
            fieldEventHandler(fe.getSource());
          }
        }
      };
      javaCheckJarFld.addActionListener(aml);
      javaCheckJarFld.addFocusListener(fa);
      javaCheckJarBtn.addActionListener(aml);
      platformSpecFld.addActionListener(aml);
      platformSpecFld.addFocusListener(fa);
      platformSpecBtn.addActionListener(aml);
      // The combo box fires actions when its items change; the handler ignores them because it is
      // neither a button it checks nor a text field.
      javaCheckPathsLst.addActionListener(aml);
      javaCheckPathsBtn.addActionListener(aml);
      javaCheckPkgFilterFld.addActionListener(aml);
      javaCheckPkgFilterFld.addFocusListener(fa);
      vmOptionsFld.addActionListener(aml);
      vmOptionsFld.addFocusListener(fa);
    }
    // Ensure that the Finish button is enabled for all pages in this wizard
    if (prjEnv.initialized)
    {
      host.setFinishEnabled(true);
    }
  }

  /**
   * Checks the text now in the jar and spec fields but the class paths stored in prjEnv. An empty
   * path list is refused outright; otherwise one message lists every missing item before the veto
   * is thrown.
   */
  public void checkPage() throws VetoException
  {
    // Verify that JavaCheck paths and files specified exist
    boolean classpaths_exists = true;
    File javaCheckFile = new File(javaCheckJarFld.getText());
    File specFile = new File(platformSpecFld.getText());
    if (prjEnv.javaCheckPaths.length > 0)
    {
      // Stops at the first missing path; the full list of missing paths is gathered later, only
      // when the message is built.
      for (int x = 0; x < prjEnv.javaCheckPaths.length; x++)
      {
        File cp = new File(prjEnv.javaCheckPaths[x]);
        if (! cp.exists())
        {
          classpaths_exists = false;
          break;
        }
      }
      // With jar present, spec present and paths [a, b] where only b is missing, this branch is
      // taken and the message holds a single line naming b's absolute path.
      if (! (javaCheckFile.exists() && specFile.exists() && classpaths_exists))
      {
        StringBuffer msg = new StringBuffer();
        if (! javaCheckFile.exists())
        {
          msg.append("JavaCheck file does not exist: "
            + javaCheckJarFld.getText() + '\n');
        }
        if (! specFile.exists())
        {
          msg.append("Spec file does not exist: " + platformSpecFld.getText()
            + '\n');
        }
        if (! classpaths_exists)
        {
          for (int x = 0; x < prjEnv.javaCheckPaths.length; x++)
          {
            File cp = new File(prjEnv.javaCheckPaths[x]);
            if (! cp.exists())
            {
              msg.append("Path does not exist: " + cp.getAbsolutePath() + '\n');
            }
          }
        }
        info(msg.toString());
        throw new VetoException("Can't find file");
      }
    }
    else
    {
      info("At least one class path must be specified");
      throw new VetoException("Can't find file");
    }
  }

  /**
   * Splits list on any character of delim, skipping empty tokens: "a;;b" with ";" gives two files,
   * and an empty list gives a zero-length array.
   */
  File[] getPathFiles(String list, String delim)
  {
    StringTokenizer st = new StringTokenizer(list, delim);
    File[] files = new File[st.countTokens()];
    for (int x = 0; st.hasMoreTokens(); x++)
    {
      files[x] = new File(st.nextToken());
    }
    return files;
  }

  /**
   * Only the jar, spec and package filter are copied here; VM options and class paths reach prjEnv
   * only through fieldEventHandler.
   */
  public void deactivated()
  {
    // The value of the UI fields may have changed. Save them in ProjectEnv.
    prjEnv.javaCheckJar = javaCheckJarFld.getText();
    prjEnv.platformSpec = platformSpecFld.getText();
    prjEnv.javaCheckPkgFilter = javaCheckPkgFilterFld.getText();
  }

  /**
   * The help page is looked up as a resource next to this class.
   */
  public HelpTopic getHelpTopic()
  {
    return new ZipHelpTopic(null, getClass().getResource("JavaCheckHelp.htm")
      .toString());
  }

  /**
   * With vmOptions "-Xmx64m", outputDir /out, jar /jc/j.jar, spec /jc/p.spc and paths [a, b] on a
   * system whose path separator is a colon, this builds: java -Xmx64m -Duser.dir="/out" -cp
   * "/jc/j.jar" JavaCheckV -i "/jc/p.spc" -classpath "a:b".
   */
  void execJavaCheck()
  {
    if (prjEnv.fullVersion)
    {
      // User preferences are saved before each launch, but only when fullVersion is set.
      prjEnv.saveUserPreferences();
    }
    // The VM options are appended unquoted, so several space-separated options become separate
    // arguments when the command is split below.
    StringBuffer paramBuf = new StringBuffer("java ");
    paramBuf.append(prjEnv.vmOptions);
    paramBuf.append(" -Duser.dir=");
    paramBuf.append('"' + prjEnv.outputDir + '"');
    paramBuf.append(" -cp ");
    paramBuf.append('"' + prjEnv.javaCheckJar + '"');
    paramBuf.append(" JavaCheckV");
    paramBuf.append(" -i ");
    paramBuf.append('"' + prjEnv.platformSpec + '"');
    // When no paths are set, the -classpath option is left out entirely.
    if ((prjEnv.javaCheckPaths != null) && (prjEnv.javaCheckPaths.length > 0))
    {
      StringBuffer cpbuf = new StringBuffer();
      // The separator is the platform's path separator, with ":" as the fallback.
      String sep = System.getProperty("path.separator", ":");
      for (int x = 0; x < prjEnv.javaCheckPaths.length; x++)
      {
        cpbuf.append(x == 0 ? prjEnv.javaCheckPaths[0]
          : (sep + prjEnv.javaCheckPaths[x]));
      }
      paramBuf.append(" -classpath " + '"' + cpbuf.toString() + '"');
    }
    if ((prjEnv.javaCheckPkgFilter != null)
      && (prjEnv.javaCheckPkgFilter.length() > 0))
    {
      // The filter is appended unquoted, so a filter containing spaces is split into several
      // arguments.
      paramBuf.append(" -package " + prjEnv.javaCheckPkgFilter);
    }
    final String command = paramBuf.toString();
    final Thread t = new Thread()
    {
      public void run()
      {
        try
        {
          // Split as a Windows command line is: spaces part the arguments except inside the
          // quotes, which are dropped, so every platform gets the same arguments.
          Vector args = new Vector();
          // Each match is a run of non-space characters and quoted spans: -Duser.dir="/my dir"
          // becomes the single argument -Duser.dir=/my dir.
          Matcher m = Pattern.compile("(\"[^\"]*\"|[^\\s\"])+").matcher(command);
          while (m.find())
            args.add(m.group().replace("\"", ""));
          // Its output is not read, so it is discarded rather than left to fill a pipe and block it.
          Process p = new ProcessBuilder((String[])args.toArray(new String[args.size()]))
            .redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
          // Waiting here keeps the thread alive until JavaCheck exits, which is what the join
          // below measures.
          p.waitFor();
        }

        catch (IOException ioe)
        {
          warn("Encountered I/O exception launching JavaCheck:\n"
            + ioe.getMessage());
        }

        catch (InterruptedException ie)
        {
          warn("Interrupted exception launching JavaCheck:\n" + ie.getMessage());
        }
      }
    };
    t.start();
    // The process is taken as having failed if it ends within this many milliseconds of the thread
    // starting.
    final long eTrigger = 2000; // We assume JavaCheck terminated prematurely
                                // if process terminates within 2 seconds
    final long startTime = System.currentTimeMillis();
    try
    {
      // Blocks for at most 2300 ms; a long-running JavaCheck keeps running on its thread after
      // this returns.
      t.join(eTrigger + 300);
    }

    catch (InterruptedException ie)
    {
      warn("Interrupted exception launching JavaCheck:\n" + ie.getMessage());
    }
    // If the thread finished after 800 ms, elapsed is about 800 and the early-termination warning
    // shows; if join timed out, elapsed is about 2300 and nothing is shown.
    final long elapsed = System.currentTimeMillis() - startTime;

    if (elapsed < eTrigger)
    {
      warn("JavaCheck terminated early.\nOptions to JavaCheck may be incorrect or\nthere may be insufficient available memory\nto run JavaCheck. Command was:\n"
        + command);
    }
  }

  /**
   * Returns the absolute path of the chosen location, or null when the chooser returns no Url.
   */
  String promptForPath()
  {
    String rvStr = null;

    Url url = PathChooser
      .promptForPath(this.getWizardHost().getDialogParent());

    if (url != null)
    {
      rvStr = url.getFileObject().getAbsolutePath();
    }
    return rvStr;
  }

  String promptForFile()
  {
    return promptForFile(null, "Select File");
  }

  String promptForFile(String title, String btnText)
  {
    return promptForFile(title, btnText, null);
  }

  /**
   * The chooser's size is fixed once from this page's preferred size minus 10 on each side, 590 by
   * 390 with the 600 by 400 set in initComponents. Returns the chosen file's absolute path, or
   * null when the dialog is not approved.
   */
  String promptForFile(String title, String btnText, String path)
  {
    String rvStr = null;
    if (fc == null)
    {
      fc = new JFileChooser();
      fc.setPreferredSize(new Dimension(
        this.getPreferredSize().width - 10, this
          .getPreferredSize().height
          - 10));
    }
    if (title != null)
    {
      fc.setDialogTitle(title);
    }
    if (path != null)
    {
      fc.setCurrentDirectory(new File(path));
    }
    if (fc.showDialog(this.getWizardHost().getDialogParent(), btnText) == JFileChooser.APPROVE_OPTION)
    {
      rvStr = fc.getSelectedFile().getAbsolutePath();
    }
    return rvStr;
  }

  /**
   * The three buttons open choosers. Text fields are validated only when their text differs from
   * the value stored in prjEnv, and accepted values are written to prjEnv. Buttons and the combo
   * box return at the instanceof check.
   */
  void fieldEventHandler(Object source)
  {
    if (source == javaCheckJarBtn)
    {
      // Prompt for jar file
      File file = new File(javaCheckJarFld.getText());
      String pathString = null;
      String chosenStr = null;
      // The chooser starts in the typed directory, or in the folder of the typed file; for a
      // nonexistent path pathString stays null and the chooser keeps its previous directory.
      if (file.isDirectory())
        pathString = file.getAbsolutePath();
      else if (file.isFile())
        pathString = file.getAbsoluteFile().getParent();
      // Do the prompting here
      chosenStr = promptForFile("Select JavaCheck jar file", "Ok", pathString);
      if (chosenStr != null)
      {
        // The check ignores case, so "Tool.JAR" is accepted; a wrong extension only shows a
        // message and leaves the field and prjEnv unchanged.
        if (chosenStr.toLowerCase().endsWith(".jar"))
        {
          javaCheckJarFld.setText(chosenStr);
          prjEnv.javaCheckJar = chosenStr;
        }
        else
        {
          info("You chose: "
            + chosenStr
            + "\nA valid JavaCheck jar file should end with \".jar\"");
        }
      }
    }
    else if (source == platformSpecBtn)
    {
      // Prompt for spec file
      File file = new File(platformSpecFld.getText());
      String pathString = null;
      String chosenStr = null;
      if (file.isDirectory())
        pathString = file.getAbsolutePath();
      else if (file.isFile())
        pathString = file.getAbsoluteFile().getParent();
      // Do the prompting here
      chosenStr = promptForFile("Select JavaCheck specification file", "Ok",
        pathString);
      if (chosenStr != null)
      {
        if (chosenStr.toLowerCase().endsWith(".spc"))
        {
          platformSpecFld.setText(chosenStr);
          prjEnv.platformSpec = chosenStr;
        }
        else
        {
          info("You chose: "
            + chosenStr
            + "\nA valid JavaCheck specification file should end with \".spc\"");
        }
      }
    }
    else if (source == javaCheckPathsBtn)
    {
      // get class paths to be checked by JavaCheck
      String[] pl = null;
      // The chooser's starting directory and first list are fixed when it is first created;
      // setList refreshes only the list on later openings.
      if (plc == null)
      {
        plc = new PathListChooser(prjEnv.outputDir, "JavaCheck paths List",
          prjEnv.javaCheckPaths);
        Dimension plcsize = new Dimension(this.getPreferredSize().width
          - 10, this.getPreferredSize().height
          - 10);
        plc.setPreferredSize(plcsize);
      }
      // Reload list with the saved values just in case
      plc.setList(prjEnv.javaCheckPaths);
      // Only an approved dialog replaces the combo items and prjEnv.javaCheckPaths; cancelling
      // keeps both as they were.
      if (plc.showDialog(this.getWizardHost().getDialogParent(),
        "Select JavaCheck class paths", PathListChooser.ONLY_PATHS_ALLOWED) ==
        PathListChooser.APPROVE_OPTION)
      {
        pl = plc.getList();
        javaCheckPathsLst.removeAllItems();
        for (int x = 0; x < pl.length; x++)
        {
          javaCheckPathsLst.addItem(pl[x]);
        }
        prjEnv.javaCheckPaths = pl;
      }
    }
    // After a button event, control also reaches here, and it stops here because buttons are not
    // text fields.
    if (!(source instanceof JTextField))
    {
      return;
    }
    // Below this point, the source is a text field
    JTextField autoText = (JTextField) source;
    // Each text-field branch runs only when the text differs from prjEnv; once a value is stored,
    // a later event with the same text does nothing.
    if ((autoText == javaCheckJarFld)
      && !(prjEnv.javaCheckJar.equals(autoText.getText())))
    {
      // Value of jar field changed. Verify that it is a valid file. If not,
      // prompt for one.
      File file = new File(autoText.getText());
      // A directory typed into the jar field opens the chooser in that directory; cancelling
      // leaves the typed text in the field while prjEnv keeps the old jar.
      if (file.isDirectory())
      {
        // Prompt for jar while starting from user's input
        String pathString = file.getAbsolutePath();
        String chosenStr = promptForFile("Select JavaCheck jar file", "Ok",
          pathString);
        if (chosenStr != null)
        {
          if (chosenStr.toLowerCase().endsWith(".jar"))
          {
            autoText.setText(chosenStr);
            prjEnv.javaCheckJar = chosenStr;
          }
          else
          {
            info("You chose: "
              + chosenStr
              + "\nA valid JavaCheck jar file should end with \".jar\"");
          }
        }
      }
      else if (file.isFile()
        && file.getAbsolutePath().toLowerCase().endsWith(".jar"))
      {
        // Good enough...
        prjEnv.javaCheckJar = autoText.getText().trim();
      }
      else
      {
        // Prompt for jar while starting from project's jar string
        String pathString = new File(prjEnv.javaCheckJar).getParent();
        // The chooser opens in the folder of the last accepted jar; if that has no parent, the
        // path is null and the chooser keeps its previous directory.
        String chosenStr = promptForFile("Select valid JavaCheck jar file",
          "Ok", pathString);
        if (chosenStr != null)
        {
          if (chosenStr.toLowerCase().endsWith(".jar"))
          {
            autoText.setText(chosenStr);
            prjEnv.javaCheckJar = chosenStr;
          }
          else
          {
            // A wrong extension puts the last accepted jar back into the field so it matches
            // prjEnv again.
            autoText.setText(prjEnv.javaCheckJar);
            info("You chose: "
              + chosenStr
              + "\nA valid JavaCheck jar file should end with \".jar\"");
          }
        }
      }
    }
    // -------------------------------
    else if ((autoText == platformSpecFld)
      && !(prjEnv.platformSpec.equals(autoText.getText())))
    {
      // Value of spec field changed. Verify that it is a valid file. If not,
      // prompt for one.
      File file = new File(autoText.getText());
      // Same three-way rule as the jar field, but for the .spc extension.
      if (file.isDirectory())
      {
        // Prompt for spec while starting from user's input
        String pathString = file.getAbsolutePath();
        String chosenStr = promptForFile(
          "Select JavaCheck specification file", "Ok", pathString);
        if (chosenStr != null)
        {
          if (chosenStr.toLowerCase().endsWith(".spc"))
          {
            autoText.setText(chosenStr);
            prjEnv.platformSpec = chosenStr;
          }
          else
          {
            info("You chose: "
              + chosenStr
              + "\nA valid JavaCheck specification file should end with \".spc\"");
          }
        }
      }
      else if (file.isFile()
        && file.getAbsolutePath().toLowerCase().endsWith(".spc"))
      {
        // Good enough...
        prjEnv.platformSpec = autoText.getText().trim();
      }
      else
      {
  // Prompt for spec while starting from project's spec string
        String pathString = new File(prjEnv.platformSpec).getParent();
        String chosenStr = promptForFile(
          "Select valid JavaCheck specification file", "Ok", pathString);
        if (chosenStr != null)
        {
          if (chosenStr.toLowerCase().endsWith(".spc"))
          {
            autoText.setText(chosenStr);
            prjEnv.platformSpec = chosenStr;
          }
          else
          {
            // Puts the last accepted spec back into the field so it matches prjEnv.
            autoText.setText(prjEnv.platformSpec);
            info("You chose: "
              + chosenStr
              + "\nA valid JavaCheck specification file should end with \".spc\"");
          }
        }
      }
    }
    // -------------------------------
    else if ((autoText == javaCheckPkgFilterFld)
      && !(prjEnv.javaCheckPkgFilter.equals(autoText.getText())))
    {

    // May want to validate text here.
      // For now, just save it.
      prjEnv.javaCheckPkgFilter = autoText.getText().trim();
    }
    // -------------------------------
    else if ((autoText == vmOptionsFld)
      && !(prjEnv.vmOptions.equals(autoText.getText())))
    {

    // May want to validate text here.
      // For now, just save it.
      prjEnv.vmOptions = autoText.getText().trim();
    }
    return;
  }

  //Component initialization
  private void initComponents() throws Exception
  {
    //setting up page
    this.setLayout(borderLayout1);
    // The form is a grid: labels in column 0, fields in column 1 and browse buttons in column 2;
    // the filter and VM options fields span columns 1 and 2.
    jPanel1.setLayout(gridBagLayout1);
    jLabel1.setText("JavaCheck.jar location:");
    jLabel2.setToolTipText("");
    jLabel2.setText("Platform Spec location:");
    jLabel3.setText("JavaCheck paths:");
    jLabel4.setText("Package Filter:");
    jLabel5.setText("  ");
    javaCheckJarBtn.setMaximumSize(new Dimension(20, 21));
    javaCheckJarBtn.setMinimumSize(new Dimension(15, 20));
    javaCheckJarBtn.setPreferredSize(new Dimension(15, 20));
    javaCheckJarBtn.setToolTipText("Browse for JavaCheck jar file");
    javaCheckJarBtn.setMargin(new Insets(0, 0, 0, 0));
    javaCheckJarBtn.setMnemonic('0');
    javaCheckJarBtn.setText("...");
    platformSpecBtn.setMaximumSize(new Dimension(20, 23));
    platformSpecBtn.setMinimumSize(new Dimension(15, 20));
    platformSpecBtn.setPreferredSize(new Dimension(15, 20));
    platformSpecBtn.setToolTipText("Browse for platform specification file");
    platformSpecBtn.setMargin(new Insets(0, 0, 0, 0));
    platformSpecBtn.setText("...");
    javaCheckPathsBtn.setMaximumSize(new Dimension(20, 23));
    javaCheckPathsBtn.setMinimumSize(new Dimension(15, 20));
    javaCheckPathsBtn.setPreferredSize(new Dimension(15, 20));
    javaCheckPathsBtn
      .setToolTipText("Add or remove classpaths to be checked by JavaCheck");
    javaCheckPathsBtn.setMargin(new Insets(0, 0, 0, 0));
    javaCheckPathsBtn.setText("...");
    jLabel7.setText("Java VM options:");
    jLabel8.setText("    ");
    this.setMaximumSize(new Dimension(700, 400));
    this.setMinimumSize(new Dimension(400, 300));
    this.setPreferredSize(new Dimension(600, 400));
    javaCheckJarFld.setToolTipText("JavaCheck jar file location");
    platformSpecFld.setToolTipText("JavaCheck plaftorm specification file location");
    vmOptionsFld.setToolTipText("Java Virtual Machine commandline opitons");
    javaCheckPkgFilterFld.setToolTipText("Inclusive java package names.");
    javaCheckPathsLst.setToolTipText("Paths containing classes to be processed by JavaCheck");
    // With both scroll bars turned off, the scroll pane only frames the paths combo box.
    jScrollPane1.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
    jScrollPane1.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_NEVER);
    jScrollPane1.setMinimumSize(new Dimension(121, 25));
    this.add(jPanel1, BorderLayout.CENTER);
    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    jPanel1.add(javaCheckJarFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
    jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    jPanel1.add(platformSpecFld, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
    jPanel1.add(jLabel3, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    jPanel1.add(jLabel4, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    jPanel1.add(javaCheckPkgFilterFld, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    jPanel1.add(jLabel5, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    jPanel1.add(javaCheckJarBtn, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    jPanel1.add(platformSpecBtn, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    jPanel1.add(javaCheckPathsBtn, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
      ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
    jPanel1.add(jLabel7, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
      ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
    jPanel1.add(vmOptionsFld, new GridBagConstraints(1, 4, 2, 1, 1.0, 0.0
      ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 5), 0, 0));
    jPanel1.add(jLabel8, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    // The paths combo box sits in row 2, column 1, beside its label and the paths button.
    jPanel1.add(jScrollPane1, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 0), 0, 0));
    jScrollPane1.getViewport().add(javaCheckPathsLst, null);
  }
}
