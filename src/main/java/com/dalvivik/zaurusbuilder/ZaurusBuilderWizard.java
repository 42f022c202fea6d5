package com.dalvivik.zaurusbuilder;

import com.borland.jbuilder.node.JBProject;
import com.borland.primetime.help.HelpManager;
import com.borland.primetime.ide.BrowserIcons;
import com.borland.primetime.node.Project;
import com.borland.primetime.util.VetoException;
import com.borland.primetime.vfs.Url;
import com.borland.primetime.wizard.BasicWizard;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.Wizard;
import com.borland.primetime.wizard.WizardAction;
import com.borland.primetime.wizard.WizardHost;
import com.borland.primetime.wizard.WizardPage;
import com.enterprisedt.net.ftp.FTPClient;
import com.enterprisedt.net.ftp.FTPException;
import com.enterprisedt.net.ftp.FTPTransferType;
import com.ice.tar.InvalidHeaderException;
import com.ice.tar.TarEntry;
import com.ice.tar.TarOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Vector;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.jar.JarInputStream;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;
import java.util.zip.GZIPOutputStream;

import javax.swing.JOptionPane;

public class ZaurusBuilderWizard extends BasicWizard {
  // Set fullVersion TRUE to deactivate nag mechanism
  // This variable is used to turn on/off the trial checks.
  public static boolean fullVersion = false;

  static String productName = "ZaurusBuilder";

  static final String version = "1.33";
  /**
   * This is fixed when the class loads, so changing fullVersion later alters neither product nor
   * menuTitle. With fullVersion false it reads "ZaurusBuilder 1.33 Trial".
   */
  static final String product = fullVersion ? productName + " " + version :
                                              productName + " " + version +
                                              " Trial";
  static final String menuTitle = fullVersion ? productName : product;
  ZaurusBuilderPage initialPage;
  ZaurusBuilderPage controlAndDesktopPage;
  ZaurusBuilderPage selectBinariesPage;
  ZaurusBuilderPage selectPngPage;
  ZaurusBuilderPage executableConfigPage;
  ZaurusBuilderPage ftpConfigPage;
  ZaurusBuilderPage javaCheckPage;
  static final String priorities[] = {"optional", "standard", "required",
                                      "important", "extra"};
  static final String installTabs[] = {"Jeode", "Applications", "Games",
                                       "Settings", "Custom tab"};
  /**
   * This must stay equal to the position of "Custom tab" in installTabs.
   */
  static final int customTabIndex = 4; // Index for custom tab in installTabs[]
  static final String downloadSite =
      "ZaurusBuilder can be ordered online at: " +
      "\"www.handango.com/purchase\"\n" +
      "  Enter product ID <PRODUCT_ID>, on the purchase page.\n\n";
  static final String trialMsg =
      "The trial version does not save project configuration options which" +
      " means \n" +
      "you must reenter your settings each time you invoke the wizard and\n" +
      "the finish button will only be active on the final " +
      "\"Configure and package\"\n" +
      "wizard page. Other than that, the trial version is fully " +
      "functional\n" +
      "for your evaluation.\n\n" +
      downloadSite +
      "           Thank you for evaluating ZaurusBuilder!";
  ProjectEnv prjEnv;

  String ipkName;
  boolean ftpResult;
  String ftpFailureMsg;

  String controlPath = "/Control";
  /**
   * These paths mirror the device layout. new File(buildDir, path) places them under the build
   * directory, for example <build>/opt/QtPalmtop/bin. The whole "opt" tree becomes the data
   * bundle.
   */
  String defaultDesktopPath = "/opt/QtPalmtop/apps";
  String binPath = "/opt/QtPalmtop/bin";
  String picsPath = "/opt/QtPalmtop/pics";
  String defaultJavaPath = "/opt/QtPalmtop/java";
  String tmpPath = "/opt/QtPalmtop/tmp";
  boolean newDir = true;

  String newDirName = "Myapps";

  final String controlBundleName = "control.tar.gz";
  final String dataBundleName = "data.tar.gz";

  File buildDir;
  File controlDir;
  File desktopDir;
  File binDir;
  File picsDir;
  File javaDir;
  File tmpDir;

  File dirArray[]; // Directories for createBuildDirStructure
  String fileSeparator;

  /**
   *  This is the JBuilder menu action called by the JBuilder program
   *  when the user selects the ZaurusBuilder option from the menu.
   */
  public static final WizardAction WIZARD_ZaurusBuilder = new WizardAction(menuTitle,
      'z', "Build Zaurus IPK package", BrowserIcons.ICON_OBJECTS,
      BrowserIcons.ICON_OBJECTS, false) {
    protected Wizard createWizard() {
      return new ZaurusBuilderWizard();
    }

    public void update(Object source) {
    }
  };

  /**
   *  This is the main wizard method invoked right after
   *  the user selects "ZaurusBuilder" from the menu.
   *  This method sets up the wizard's first page
   *  and starts the wizard in motion.
   */

  public WizardPage invokeWizard(WizardHost wizardHost) {
    setWizardTitle(product);
    // This is created before the project check because wizardCompleted(), reached on the
    // no-project path, reads prjEnv.
    prjEnv = new ProjectEnv();
    // First get the host's active project
    Project project = wizardHost.getBrowser().getActiveProject();
    // Ensure there is an active JBuilder project
    if (project == null || !(project instanceof JBProject)) {
      // No active project so issue warning and do nothing
      JOptionPane.showMessageDialog(null,
          "No active project found", "ZaurusBuilder warning",
          JOptionPane.ERROR_MESSAGE);
      wizardCompleted();
      return null;
    }
    prjEnv.projectName = getProjectName((JBProject)project);
    // Only a trailing ".jpx" is stripped. "Demo.jpx" gives "Demo".
    if (prjEnv.projectName.endsWith(".jpx")) {
      int i = prjEnv.projectName.lastIndexOf(".jpx");
      prjEnv.projectName = prjEnv.projectName.substring(0, i);
    }
    prjEnv.projectDir = getProjectDirectory((JBProject)project);
    prjEnv.outputDir = getOutputDirectory((JBProject)project);
    // Append default "zaurusbld" (sub) directory to project directory
    prjEnv.buildDir = prjEnv.projectDir + prjEnv.fileSeparator + "zaurusbld";
    // This must follow the name and directory assignments because initEnv derives its defaults
    // from them.
    initEnv(wizardHost);

    // Build and add configuration pages to wizard
    initialPage = new InitialPage(prjEnv);
    addWizardPage(initialPage);

    // Both page sets are added here. checkPage on the initial page trims the list to the set
    // matching the chosen function.
    javaCheckPage = new JavaCheckPage(prjEnv);
    addWizardPage(javaCheckPage);
    controlAndDesktopPage = new ControlAndDesktopPage(prjEnv);
    addWizardPage(controlAndDesktopPage);

    executableConfigPage = new ExecutableConfigPage(prjEnv);
    addWizardPage(executableConfigPage);
    selectBinariesPage = new SelectBinariesPage(prjEnv);
    addWizardPage(selectBinariesPage);
    ftpConfigPage = new FTPConfigPage(prjEnv);
    addWizardPage(ftpConfigPage);

    // Call superclass (BasicWizard) method to perform common invoke work
    return super.invokeWizard(wizardHost);
  }

  /**
   * On the initial page, rebuild the page list according to the
   * selected function; on other pages perform the page's own checks.
   */
  public void checkPage(WizardPage page) throws VetoException {
    super.checkPage(page); // Perform any previously specified checks
    if (page == initialPage) { // Initial page has unique checking
      // The count is read once before removing. Removing from the highest index down to 1 keeps
      // the indices still to be visited valid and always leaves the initial page at index 0.
      int total = wizardHost.getTotalSteps();
      // Any value other than "build" leads to the Java check page alone.
      if (prjEnv.initialFunction.equals("build")) {
        // Remove all pages beyond initial page
        for (int i = total - 1; i > 0; --i) {
          removeWizardPage(i);
        }
        // Add the package build pages
        addWizardPage(controlAndDesktopPage);
        addWizardPage(executableConfigPage);
        addWizardPage(selectBinariesPage);
        addWizardPage(ftpConfigPage);
      }
      else {
        // Remove all pages beyond initial page
        for (int i = total - 1; i > 0; --i) {
          removeWizardPage(i);
        }
        // Redisplay java check page
        addWizardPage(javaCheckPage);
      }
    }
    else {
      ((BasicWizardPage)page).checkPage(); // Perform page specific checks
    }
  }

  /**
   *  Called from base wizard when user presses the finish button.
   */
  public WizardPage finish(WizardPage page, WizardHost wizardHost) throws
      VetoException {
    super.finish(page, wizardHost);

    // When finishing on the java check page only the java check is performed.
    if (page == this.javaCheckPage) {
      // Execute the java check
      ( (JavaCheckPage)page).execJavaCheck();
      // Save environment state on exit as a convenience
      if (fullVersion) {
        prjEnv.saveUserPreferences();
      }
      return null;
    }

    fileSeparator = prjEnv.fileSeparator;
    buildDir = new File(prjEnv.buildDir);
    controlDir = new File(buildDir, controlPath);
    desktopDir = new File(buildDir, defaultDesktopPath);
    binDir = new File(buildDir, binPath);
    picsDir = new File(buildDir, picsPath);
    javaDir = new File(buildDir, defaultJavaPath);
    tmpDir = new File(buildDir, tmpPath);

    // Update desktop dir and java dir with custom tab path if necessary
    if (prjEnv.customTab) {
      // With a custom tab, the desktop file goes under apps/Jeode/<tab> and the Java files under
      // java/<tab>. For tab "Tools" these are <build>/opt/QtPalmtop/apps/Jeode/Tools and
      // <build>/opt/QtPalmtop/java/Tools.
      desktopDir = new File(desktopDir,
                            "Jeode/" + prjEnv.installTabName);
      javaDir = new File(javaDir, prjEnv.installTabName);
    }

    else {
      desktopDir = new File(desktopDir, prjEnv.installTabName);
    }

    // tmpDir is needed only with a custom tab, where it stages the tab's directory entry and icon
    // for the install scripts.
    if (prjEnv.customTab)
      dirArray = new File[] {
          buildDir, controlDir, desktopDir, binDir, picsDir, javaDir,
          tmpDir};
    else
      dirArray = new File[] {
          buildDir, controlDir, desktopDir, binDir, picsDir, javaDir
      };

    // Must specify a valid icon file name that exists.
    if (prjEnv.appIconFile == null || prjEnv.appIconFile.length() == 0) {
      warn("No valid application icon file specified");
      return controlAndDesktopPage;
    }
    String temp;
    File tempFile = new File(prjEnv.appIconFile);
    if (tempFile.getName().toLowerCase().endsWith(".png")) {
      if (!tempFile.exists()) {
        warn("Cannot find specified application icon file:\n" +
             prjEnv.appIconFile);
        return controlAndDesktopPage;
      }
    }
    else {
      warn("Icon file must be of type \"png\".\n" +
           "Expected icon file name of form: <IconFileName>.png\n" +
           "Specified icon file is [" +
           prjEnv.appIconFile + "]");
      return controlAndDesktopPage;
    }

    if (prjEnv.customTab) {
      // Verify that tab name is valid
      if (!validateTabName())return controlAndDesktopPage;

      // Verify that tab icon file specified
      if (prjEnv.customTabIconFile != null &&
          prjEnv.customTabIconFile.length() != 0) {
        tempFile = new File(prjEnv.customTabIconFile);
        temp = tempFile.getName();
        // Unlike the application icon check, this comparison is case-sensitive, so "Tab.PNG" is
        // rejected.
        if (temp.lastIndexOf(".png") != temp.length() - 4) {
          warn("Tab icon file [" + temp + "] must be a \".png\" file.");
          return controlAndDesktopPage;
        }
        else if (!tempFile.exists()) {
          warn("Cannot find specified tab icon file:\n" +
               prjEnv.customTabIconFile);
          return controlAndDesktopPage;
        }
      }
      else { // Invalid custom tab icon file specified
        warn("No valid tab icon file specified");
        return controlAndDesktopPage;
      }
    }

    if (prjEnv.mainClass == null || prjEnv.mainClass.length() == 0) {
      warn("No main class specified for the application");
      return executableConfigPage;
    }
    else if (!findMainClass()) {
      warn("Cannot find specified main class: " + prjEnv.mainClass + '\n' +
           "In the binaries specified. Check main class specified or \n" +
           "check binaries specified.");
      return executableConfigPage;
    }
    // Have enough data to create IPK

    rmDir(new File(buildDir, "opt"));
    // Create required build dirs (creates build dir first, if needed)
    if (!createBuildDirStructure()) {
      warn("Build failed");
      throw new VetoException();
    }
    if (prjEnv.binaryFiles.length == 0) {
      warn("There are no binary files specified");
      return this.selectBinariesPage;
    }

    // This fills the "opt" tree that was just removed and recreated, so only this run's files are
    // bundled.
    copyDataFiles(); // Copy required data files to build paths
    if (!createIpk()) {
      warn("Zaurus build failed");
      throw new VetoException();
    }

    // "none" skips the upload, "prompt" asks first, and any other value uploads unconditionally.
    if (!prjEnv.ftpUpload.equals("none")) { // Do ftp if requested
      if (prjEnv.ftpUpload.equals("prompt")) { // Prompt user?
        if (JOptionPane.showConfirmDialog(null,
                                          "Upload " + ipkName + " to " +
                                          (prjEnv.ftpDestDir.length() > 0 ?
                                           prjEnv.ftpDestDir : "./") +
                                          " on " + prjEnv.ftpAddr +
                                          "?", "Transfer file?",
                                          JOptionPane.YES_NO_OPTION) ==
            JOptionPane.YES_OPTION) {
          doFtp();
        }
      }
      else { // ftp natural and unconditional
        doFtp();
      }
    }

    // Save environment state on exit as a convenience
    if (fullVersion) {
      prjEnv.saveUserPreferences();
    }
    return null; // Completed ok, return null (to exit)
  }

  /**
   * Validate tab name: it must not contain space, '&', '$' or '!'.
   * Warns if the name has letters but none in lower case.
   * Return true if tab name is valid as per definition above.
   * If invalid, warn user and return false.
   *
   */
  boolean validateTabName() {
    char c;
    String s = prjEnv.installTabName;
    // Test for invalid characters
    if (s.indexOf(' ') >= 0 || s.indexOf('&') >= 0 || s.indexOf('$') >= 0 ||
        s.indexOf('!') >= 0) {
      warn("Custom tab name cannot contain 'space', '&', '$', '!' characters.");
      return false;
    }
    boolean haveLetter = false;
    boolean haveLowerCase = false;
    for (int i = 0; i < s.length(); ++i) {
      c = s.charAt(i);
      if (Character.isLetter(c)) {
        haveLetter = true;
        if (Character.isLowerCase(c)) {
          haveLowerCase = true;
        }
      }
    }
    // An all-uppercase name is only warned about and still accepted. "TOOLS" warns, "My Tools" is
    // rejected, and "123" passes silently because it has no letters.
    if (haveLetter && !haveLowerCase) {
      warn(
          "Zaurus installer will not install package properly to SD or CF cards\nif all uppercase letters are specified in tab name. Try mix of upper and\nlower case letters for custom tab name");
    }
    return true;
  }

  /**
   * Ftp the built ipk to the specified location.
   * The transfer runs in its own thread and is waited on for a limited time.
   *
   * @return true if transfer is ok, else false
   */
  boolean doFtp() {
    // This is reset before each attempt. The transfer thread only ever sets it to false.
    ftpResult = true;
    // The transfer runs on its own thread so the wizard's wait can be bounded by join.
    Thread ftpThread = new Thread() {
      public void run() {
        try {
          // Establish connection to ftp server based on parameters specified
          FTPClient ftpClient = new FTPClient(prjEnv.ftpAddr,
                                              Integer.parseInt(prjEnv.ftpPort));
          // Log in to server
          ftpClient.login(prjEnv.loginName, prjEnv.passWord);
          // Binary mode is used so the gzip-compressed ipk is sent byte for byte.
          ftpClient.setType(FTPTransferType.BINARY);
          if (prjEnv.ftpDestDir.length() > 0)
            ftpClient.chdir(prjEnv.ftpDestDir);
          // This path must match where createIpkBundle wrote the package: buildDir/ipkName.
          FileInputStream fis = new FileInputStream(prjEnv.buildDir +
              prjEnv.fileSeparator + ipkName);
          BufferedInputStream bin = new BufferedInputStream(fis);
          ftpClient.put(bin, ipkName);
          bin.close();
          ftpClient.quit();
        }
        catch (FTPException e) {
          ftpFailureMsg = "FTP IOException: " + e.getMessage();
          ftpResult = false;
        }
        catch (IOException e) {
          ftpFailureMsg = "FTP IOException: " + e.getMessage();
          ftpResult = false;
        }
      } // end run
    }; // end anonymous Thread class definition
    long currentTime = System.currentTimeMillis();
    ftpThread.start();
    try {
      // join returns after at most 10.3 seconds. The elapsed-time test below treats 10 seconds or
      // more as a timeout, so a join that timed out is always reported.
      ftpThread.join(10300);
    }
    catch (InterruptedException e) {
      ftpFailureMsg = "Interrupted exception launching FTP transfer thread.\n" +
          e.getMessage();
      ftpResult = false;
    }
    // A failure message from the thread takes precedence over the timeout report.
    if (!ftpResult && ftpFailureMsg != null) { // Exception
      warn(ftpFailureMsg);
    }
    else if (System.currentTimeMillis() - currentTime >= 10000) { // Time-out?
      warn("FTP timeout on establishing connection or transferring file " +
           ipkName);
      ftpResult = false;
    }
    return ftpResult;
  }

  /**
   * The page must be a ZaurusBuilderPage to supply a help topic.
   */
  public void help(WizardPage page, WizardHost host) {
    HelpManager.showHelp( ( (ZaurusBuilderPage)page).getHelpTopic(),
                         page.getPageComponent(host));
  }

  /**
   *  Perform all steps necessary to create .ipk installation file.
   *  Return true on success and false on failure
   */
  boolean createIpk() {
    // Defaults give pkgName "Demo1.0" and appVersion "1.0", so the name is
    // "Demo1.0_java_1.0_arm.ipk".
    ipkName = prjEnv.pkgName + "_java" + "_" + prjEnv.appVersion + "_arm.ipk";
    long size;
    // Only javaDir is measured, after copying and any jarring. Icons and scripts are not counted.
    // A total of zero aborts before anything is written.
    if ( (size = getSizeOfBinaries(javaDir.listFiles())) == 0) {
      warn("Aborted. There are no binaries to package up.");
      return false;
    }
    createControlFile(ipkName, size); // Pass along ipkName and size parms
    // If custom tab also create pre-install, post-install and
    // post-remove scripts.
    if (prjEnv.customTab) {
      createPreinstFile();
      createPostinstFile();
      createPostrmFile();
    }
    // The desktop Icon= value is the application name without extension, matching
    // pics/<appName>.png written by copyDataFiles.
    String iconFileName = prjEnv.appName; // Get icon name without extension
    String desktopFileName = prjEnv.appName + ".desktop";
    createDesktopFile(desktopFileName, iconFileName);
    String customTabDirEntryName;
    if (prjEnv.customTab) {
      // The tab entry's icon name must match the "<tab>TabIcon.png" name the install scripts copy
      // into pics. For tab "Tools" this is "ToolsTabIcon".
      customTabDirEntryName = prjEnv.installTabName + "TabIcon";
      createDirFile(customTabDirEntryName);
    }
    createExecScriptFile();
    // Both inner bundles must exist before createIpkBundle packs them.
    createControlBundle();
    createDataBundle();
    createIpkBundle(ipkName);
    return true;
  }

  /**
   *  Return size in bytes of the binary files to be packaged up.
   *  All files in the given list and its subdirectories are totalled up.
   */
  long getSizeOfBinaries(File list[]) {
    int sum = 0; // Accumulated as an int
    for (int i = 0; i < list.length; ++i) {
      if (list[i].isDirectory()) {
        sum += getSizeOfBinaries(list[i].listFiles());
      }
      else {
        sum += list[i].length();
      }
    }
    return sum;
  }

  /**
   * Create ipk control file with required entries.
   */
  void createControlFile(String ipkName, long size) {
    // Installed-Size is the byte total of the Java files. Filename carries the "./" prefix also
    // used for archive entries.
    UnixTextFileWriter tw = new UnixTextFileWriter(controlDir + fileSeparator + "control");
    tw.putLine("Package:  " + prjEnv.pkgName);
    tw.putLine("Priority:  " + prjEnv.appPriority);
    tw.putLine("Installed-Size:  " + size);
    tw.putLine("Filename:  ./" + ipkName);
    tw.putLine("Section:  java");
    tw.putLine("Version:  " + prjEnv.appVersion);
    tw.putLine("Architecture:  arm");
    tw.putLine("Maintainer:  " + prjEnv.appMaintainer);
    tw.putLine("Description:  " + prjEnv.appDescription);
    tw.putLine("PackagedBy:  " + product);
    tw.close();
  }

  /**
   * The pre-install script removes a leftover empty tab directory and its icon so that postinst
   * finds no stale state. Output is appended to /mnt/cf/install.log.
   */
  void createPreinstFile() {
    UnixTextFileWriter tw = new UnixTextFileWriter(controlDir + fileSeparator + "preinst");
    tw.putLine("#!/bin/sh");
    tw.putLine("echo \"preinst: application " + prjEnv.appName +
               "\" >> /mnt/cf/install.log");
    tw.putLine("TargetDir=\"/opt/QtPalmtop/apps/Jeode/" + prjEnv.installTabName + "\"");
    tw.putLine("if [ -d $TargetDir ]; then");
    tw.putLine("  FileList=\"`ls $TargetDir`\"");
    tw.putLine("  Empty=\"\"");
    tw.putLine("  if [ \"$FileList\" = \"$Empty\" ] ; then");
    tw.putLine("  # Empty TargetDir shouldn't exist before install");
    tw.putLine("    rm -r $TargetDir");
    tw.putLine("    if [ -f \"/opt/QtPalmtop/pics/" + prjEnv.installTabName + "TabIcon.png\" ] ; then");
    tw.putLine("      rm \"/opt/QtPalmtop/pics/" + prjEnv.installTabName + "TabIcon.png\"");
    tw.putLine("    fi");
    tw.putLine("  fi");
    tw.putLine("fi");
    tw.close();
  }

  /**
   * The post-install script copies the tab's .directory entry and icon out of tmp only when the
   * tab has no .directory yet, so a tab already set up keeps its entry. For app "Demo" and tab
   * "Tools" the source is /opt/QtPalmtop/tmp/DemoToolsTabDirectory.
   */
  void createPostinstFile() {
    UnixTextFileWriter tw = new UnixTextFileWriter(controlDir + fileSeparator + "postinst");
    String logFile = " >> /mnt/cf/install.log";
    // Copy the tab's .directory entry and icon from tmp if not yet present
    tw.putLine("#!/bin/sh");
    tw.putLine("echo \"postinst: " + prjEnv.appName + "\"" + logFile);
    tw.putLine("if [ -d /opt/QtPalmtop/apps/Jeode/" + prjEnv.installTabName +
               " ]; then");
    tw.putLine("  if [ -f /opt/QtPalmtop/apps/Jeode/" +
               prjEnv.installTabName + "/.directory ]; then");
    // ":" is the shell no-op, filling the branch where .directory already exists.
    tw.putLine("    :");
    tw.putLine("  else");
    tw.putLine("    cp /opt/QtPalmtop/tmp/" + prjEnv.appName + prjEnv.installTabName
               + "TabDirectory" + " /opt/QtPalmtop/apps/Jeode/" +
               prjEnv.installTabName + "/.directory");
    tw.putLine("    cp /opt/QtPalmtop/tmp/" + prjEnv.appName + prjEnv.installTabName + "TabIcon.png" + " /opt/QtPalmtop/pics/" +
               prjEnv.installTabName + "TabIcon.png");
    tw.putLine("  fi");
    tw.putLine("fi");
    tw.close();
  }

  /**
   * The post-remove script removes an emptied tab directory with its icon. If other apps remain,
   * it restores a missing .directory from the tmp copies.
   */
  void createPostrmFile() {
    UnixTextFileWriter tw = new UnixTextFileWriter(controlDir + fileSeparator + "postrm");
    tw.putLine("#!/bin/sh");
    tw.putLine("echo \"Post removing application " + prjEnv.appName + "\" >> /mnt/cf/install.log");
    tw.putLine("TargetDir=\"/opt/QtPalmtop/apps/Jeode/" + prjEnv.installTabName + "\"");
    tw.putLine("if [ -d $TargetDir ]; then");
    tw.putLine("  FileList=\"`ls $TargetDir`\"");
    tw.putLine("  Empty=\"\"");
    tw.putLine("  if [ \"$FileList\" = \"$Empty\" ] ; then");
    tw.putLine("  # Empty TargetDir shouldn't exist after remove");
    tw.putLine("    rm -r $TargetDir");
    tw.putLine("    if [ -f \"/opt/QtPalmtop/pics/" + prjEnv.installTabName + "TabIcon.png\" ] ; then");
    tw.putLine("      rm \"/opt/QtPalmtop/pics/" + prjEnv.installTabName + "TabIcon.png\"");
    tw.putLine("    fi");
    tw.putLine("  else");
    tw.putLine("    if [ -f /opt/QtPalmtop/apps/Jeode/" +
               prjEnv.installTabName + "/.directory ]; then");
    tw.putLine("      :");
    tw.putLine("    else");
    tw.putLine("      cp /opt/QtPalmtop/tmp/" + prjEnv.appName + prjEnv.installTabName +
               "TabDirectory" + " /opt/QtPalmtop/apps/Jeode/" +
               prjEnv.installTabName + "/.directory");
    tw.putLine("      cp /opt/QtPalmtop/tmp/" + prjEnv.appName + prjEnv.installTabName + "TabIcon.png" +
               " /opt/QtPalmtop/pics/" + prjEnv.installTabName +
               "TabIcon.png");
    tw.putLine("    fi");
    tw.putLine("  fi");
    tw.putLine("fi");
    tw.close();
  }

  /**
   * Create the .desktop file that defines the details
   * of the application in the Zaurus launcher.
   */
  void createDesktopFile(String fileName, String iconName) {
    UnixTextFileWriter tw = new UnixTextFileWriter(desktopDir + fileSeparator + fileName);
    tw.putLine("[Desktop Entry]"); // Header describing file contents
    tw.putLine("Comment=" + prjEnv.appComment);
    // Exec= must match the script name written into binDir by createExecScriptFile.
    tw.putLine("Exec=" + prjEnv.execScriptName);
    tw.putLine("Icon=" + iconName);
    tw.putLine("Type=Application");
    tw.putLine("Name=" + prjEnv.appTitle);
    tw.close();
  }

  void createDirFile(String iconName) {
    // The file name must match the source path used by the postinst and postrm scripts:
    // <appName><tab>TabDirectory in tmp.
    UnixTextFileWriter uw = new UnixTextFileWriter(tmpDir + this.fileSeparator + prjEnv.appName +
                               prjEnv.installTabName + "TabDirectory");
    uw.putLine("[Desktop Entry]");
    uw.putLine("Name=" + prjEnv.installTabName);
    uw.putLine("Icon=" + iconName);
    uw.close();
  }

  /**
   * The script sources installdir.sh, which sets the INSTALLDIR used in classPath. A null
   * xtraOptions is omitted. The default "" still adds a space.
   */
  void createExecScriptFile() {
    UnixTextFileWriter tw = new UnixTextFileWriter(binDir + fileSeparator +
                               prjEnv.execScriptName);
    tw.putLine(". /opt/QtPalmtop/bin/installdir.sh # set INSTALLDIR");
    // Append xtra options to exec script if there are any
    tw.putLine("$QPEDIR/bin/evm" + " -XappName=" + prjEnv.execScriptName +
               (prjEnv.xtraOptions != null ? " " + prjEnv.xtraOptions : "") +
               " -cp " + prjEnv.classPath + " " +
               prjEnv.mainClass);
    tw.close();
  }

  /**
   * Create compressed files for bundling all used to create ipk file
   */
  void createControlBundle() {
    File out = new File(buildDir, controlBundleName);
    File files[] = null;
    if (prjEnv.customTab)
      files = new File[] {
          new File(controlDir, "control"),
          new File(controlDir, "preinst"),
          new File(controlDir, "postinst"),
          new File(controlDir, "postrm")
      };
    else
      files = new File[] {
          new File(controlDir, "control")};

      // Create new tar output stream
    try {
      // The tar stream wraps gzip. Closing tarOS ends both streams, so the archive is complete
      // only after close().
      TarOutputStream tarOS = new TarOutputStream(new GZIPOutputStream(new
          FileOutputStream(out)));
      for (int i = 0; i < files.length; i++) {
        FileInputStream in = new FileInputStream(files[i]);
        TarEntry e = new TarEntry(files[i]);
        // Entries are stored as "./name" with root ownership, whatever the local owner is.
        e.setName("./" + files[i].getName());
        e.setNames("root", "root");
        tarOS.putNextEntry(e);
        byte[] buf = new byte[1024];
        int len = 0;
        while ( (len = in.read(buf)) != -1) {
          tarOS.write(buf, 0, len);
        }
        tarOS.closeEntry();
        in.close();
      }
      tarOS.close();
    }
    catch (FileNotFoundException fnfe) {
      warn("FileNotFoundException");
    }
    catch (InvalidHeaderException ihe) {
      warn("InvalidHeaderException");
    }
    catch (IOException ioe) {
      warn("IOException");
    }
  }

  void createDataBundle() {
    File out = new File(buildDir, dataBundleName);

    // Create new tar output stream
    try {
      TarOutputStream tarOS = new TarOutputStream(new GZIPOutputStream(new
          FileOutputStream(out)));

      // Tar up the whole "opt" directory tree
      File rootDir = new File(buildDir, "opt");
      TarEntry rootTarEntry = new TarEntry(rootDir);
      addToTar(tarOS, new TarEntry[] {
               rootTarEntry}, "./");
      tarOS.close();
    }
    catch (FileNotFoundException fnfe) {
      warn("FileNotFoundException");
    }
    catch (InvalidHeaderException ihe) {
      warn("InvalidHeaderException");
    }
    catch (IOException ioe) {
      warn("IOException");
    }
  }

  void createIpkBundle(String ipkName) {
    File out = new File(buildDir, ipkName);

    // Create new tar output stream
    try {
      // The ipk is itself a gzip-compressed tar holding the control and data bundles.
      TarOutputStream tarOS = new TarOutputStream(new GZIPOutputStream(new
          FileOutputStream(out)));

      File controlTar = new File(buildDir, controlBundleName);
      File dataTar = new File(buildDir, dataBundleName);
      TarEntry[] tarEntries = new TarEntry[] {
          new TarEntry(controlTar), new TarEntry(dataTar)};
      addToTar(tarOS, tarEntries, "./");
      tarOS.close();
    }
    catch (FileNotFoundException fnfe) {
      warn("FileNotFoundException");
    }
    catch (InvalidHeaderException ihe) {
      warn("InvalidHeaderException");
    }
    catch (IOException ioe) {
      warn("IOException");
    }
  }

  /**
   * Add entries (recursing into directories) to the given tar output
   * stream; errors are reported to the user.
   */
  void addToTar(TarOutputStream tarOS, TarEntry[] tars, String prefix) {
    if (tars.length == 0)
      return;
    FileInputStream in = null;
    byte[] buf = new byte[1024];
    int bytesRead = 0;
    // Entries are written in name order. For the ipk this puts control.tar.gz ahead of
    // data.tar.gz.
    if (tars.length > 1)
      Arrays.sort(tars, entryComparator);
    for (int i = 0; i < tars.length; i++) {
      if (!tars[i].isDirectory()) // Handle files and directories separately
        try {
          in = new FileInputStream(tars[i].getFile());
          tars[i].setName(prefix + tars[i].getFile().getName());
          tars[i].setNames("root", "root");
          tarOS.putNextEntry(tars[i]);
          while ( (bytesRead = in.read(buf)) != -1) {
            tarOS.write(buf, 0, bytesRead);
          }
          tarOS.closeEntry();
          in.close();
        }
        catch (FileNotFoundException fnfe) {
          warn("addToTar: FileNotFoundException");
        }
        catch (InvalidHeaderException ihe) {
          warn("addToTar: InvalidHeaderException");
        }
        catch (IOException ioe) {
          warn("addToTar: IOException");
        }
      else { // Must be directory
        try {
          // A directory entry's name ends in '/' and becomes the prefix for its children. With
          // prefix "./", the "opt" tree is stored as "./opt/", "./opt/QtPalmtop/", and so on.
          tars[i].setName(prefix + tars[i].getFile().getName() + '/');
          tars[i].setNames("root", "root");
          tarOS.putNextEntry(tars[i]);
          tarOS.closeEntry();
          addToTar(tarOS, tars[i].getDirectoryEntries(), tars[i].getName());
        }
        catch (InvalidHeaderException ihe) {
          warn("addToTar: InvalidHeaderException");
        }
        catch (IOException ioe) {
          warn("addToTar: IOException");
        }
      } // end if directory
    } // end for loop
  } // end addToTar

  /**
   * This is the ZaurusBuilder warning dialog put up when main error/warning
   * messages need to be displayed to the user.
   */
  void warn(String message) {
    JOptionPane.showMessageDialog(null, message, "warning",
                                  JOptionPane.ERROR_MESSAGE);
  }

  /**
   * This is the ZaurusBuilder info dialog put into to display
   * information, usually of a successful nature,
   * back to the user.
   */
  void info(String message) {
    JOptionPane.showMessageDialog(null, message, "Info",
                                  JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Verify that build directory and other required directories exist,
   * creating missing ones. If a directory is not usable, warn and
   * return false.
   */
  protected boolean createBuildDirStructure() {
    // This starts non-null so the SecurityException message always has a path to show.
    File currentDir = new File("");
    try {
      for (int i = 0; i < dirArray.length; i++) {
        currentDir = dirArray[i];
        if (currentDir == null) {
          continue;
        }
        else if (currentDir.exists()) { // Exists, now check other properties
          if (!currentDir.isDirectory()) {
            warn(currentDir.getAbsolutePath() + ":\n\tnot a directory");
            return false;
          }
          if (!currentDir.canWrite()) {
            warn(currentDir.getAbsolutePath() +
                 ":\n\tnot writable - check permissions");
            return false;
          }
        }
        else { // Doesn't exists, so create.
          // Success is judged by exists() afterwards rather than by the return value of mkdirs.
          currentDir.mkdirs(); // Create any missing dirs
          if (!currentDir.exists()) { // Error if didn't create it
            warn(currentDir.getAbsolutePath() +
                 ":\n\tUnable to create this directory" +
                 "\n\tCheck path and permissions");
            return false;
          }
        }
      }
    }
    catch (SecurityException e) {
      warn(
          "Encountered security exception on creating/accessing directory\n" +
          "Directory: [" +
          (currentDir != null ? currentDir.getAbsolutePath() : "no name") +
          "]");
      return false;
    }
    return true;
  }

  /**
   * Delete a directory and all subdirectories and files.
   * If given file parameter is not a directory then
   * simply delete it.
   */
  void rmDir(File dirFile) {
    if (dirFile.isDirectory()) {
      File[] list = dirFile.listFiles();
      // listFiles() returns null on an I/O error. The directory is then left in place.
      if (list == null) {
        return;
      }
      for (int i = 0; i < list.length; ++i) {
        rmDir(list[i]);
      }
      // Delete the top directory
      dirFile.delete();
    }
    else {
      dirFile.delete();
    } // end if dir
  }

  /**
   * Copy the icon files and the specified binary files to the build
   * locations, then jar up the java directory if requested.
   */
  void copyDataFiles() {
    // Copy app's png icon to pics path
    copyFile(new File(prjEnv.appIconFile),
             new File(picsDir, prjEnv.appName + ".png"));

    // Copy tab icon file app/tab combined name
    if (prjEnv.customTab) {
      copyFile(new File(prjEnv.customTabIconFile),
               new File(tmpDir, prjEnv.appName + prjEnv.installTabName +
                                "TabIcon.png"));
    }

    // Copy specified binary files to build location
    for (int i = 0; i < prjEnv.binaryFiles.length; i++)
      // Determine the whether file is in project or external
      if (prjEnv.binaryFiles[i].indexOf(prjEnv.outputDir) == 0) {
        // Mirrors the binary's place under the output directory inside javaDir. For example, with
        // outputDir "/p/classes", a file "/p/classes/com/x/A.class" has parent "/p/classes/com/x",
        // which trims to "/com/x" and lands in javaDir/com/x. A directory "/p/classes/com" has
        // parent "/p/classes", which trims to "", so it is copied into javaDir itself.
        StringBuffer sb = new StringBuffer(new File(prjEnv.binaryFiles[i]).
                                           getParent());
        sb.delete(0, prjEnv.outputDir.length());
        String relativePath = sb.toString();
        File target = new File(javaDir, relativePath);
        copyFiles(new File(prjEnv.binaryFiles[i]), target);
      }
      else { // External file, therefore copy to top java directory
        copyFiles(new File(prjEnv.binaryFiles[i]), javaDir);
      }

      // Create Jar data files.
      if (prjEnv.createJar) {
        // Jar up the java directory
        jarUpJavaDir();
      }
  }

  void jarUpJavaDir() {
    // The listing is taken before the jar exists. The jar is built in buildDir, not javaDir, so it
    // never sweeps itself in. It is copied into javaDir afterwards. With jarFileName "Demo" the
    // result is javaDir/Demo.jar, which matches the default class path
    // "$INSTALLDIR/java/Demo.jar".
    File fl[] = javaDir.listFiles();
    Manifest m = new Manifest();
    Attributes mAttr = m.getMainAttributes();
    mAttr.putValue("Manifest-Version", "1.0");

    mAttr.putValue("Main-Class", prjEnv.mainClass);
    mAttr.putValue("Created-By", product);

    try {
      File jar = new File(buildDir, prjEnv.jarFileName + ".jar");
      FileOutputStream s = new FileOutputStream(jar);
      JarOutputStream jos = new JarOutputStream(new BufferedOutputStream(s), m);
      if (!prjEnv.compressJar)
        jos.setLevel(java.util.zip.Deflater.NO_COMPRESSION);
      // Add non-jar files and remove them from the java directory
      for (int i = 0; i < fl.length; ++i)
        if (!fl[i].getName().endsWith(".jar")) {
          addToJar(jos, javaDir, fl[i].getName());
          rmDir(fl[i]);
        }
        // Ignore jar files if not blending jars
        else if (prjEnv.blendJars) {
          addJarToJar(jos, fl[i].getAbsoluteFile());
          rmDir(fl[i]);
        }
      jos.close();
      copyFile(jar, new File(javaDir, jar.getName()));
      rmDir(jar);
    }
    catch (FileNotFoundException fnfe) {
      warn("jarUpJavaDir: file not found exception.\n" + fnfe.getMessage());
    }
    catch (IOException ioe) {
      warn("jarUpJavaDir: I/O exception");
    }
  }

  void addJarToJar(JarOutputStream jout, File jarFile) {
    try (JarInputStream jin = new JarInputStream(new BufferedInputStream(
        new FileInputStream(jarFile)))) {

      JarEntry entry = jin.getNextJarEntry();
      // Copy entries until the end or until a manifest entry is met
      while (entry != null && entry.getName().indexOf("META-INF/MANIFEST.MF") < 0) {
        // putNextEntry throws a ZipException, which is an IOException, when the name already
        // exists in the output jar. That ends the copy of the rest of this jar and shows a
        // warning.
        jout.putNextEntry(entry);
        copyStreamToStream(jin, jout);
        entry = jin.getNextJarEntry();
      }
    }
    catch (FileNotFoundException fnfe) {
      warn("addJarToJar: " + fnfe.getMessage());
    }
    catch (IOException ioe) {
      warn("addJarToJar: " + ioe.getMessage());
    }
  }

  void addToJar(JarOutputStream jout, File rootDir, String relativePath) throws
      IOException, FileNotFoundException {
    // Entry may be file or another directory
    File current = new File(rootDir, relativePath);
    if (current.isDirectory()) {
      // Update list of files
      File list[] = current.listFiles();
      // Recursively call for each file/directory in list
      for (int j = 0; j < list.length; j++) {
        addToJar(jout, rootDir,
                 relativePath + prjEnv.fileSeparator + list[j].getName());
      }
    }
    else { // Must be file
      // Jar entry names need '/' whatever the platform separator is. For example, "com\x\A.class"
      // becomes "com/x/A.class". Directories themselves get no entry.
      JarEntry me = new JarEntry(relativePath.replace('\\', '/'));
      jout.putNextEntry(me);
      BufferedInputStream bis = new BufferedInputStream(new FileInputStream(
          current));
      copyStreamToStream(bis, jout);
      bis.close();
    }
  }

  void copyStreamToStream(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[1024];
    int bytesRead = 0;
    // read returns -1 at end of stream. It returns 0 only for a zero-length buffer, which never
    // occurs here.
    while ( (bytesRead = in.read(buffer)) > 0)
      out.write(buffer, 0, bytesRead);
  }

  /**
   * Return true if file should be on exclude list.
   */
	boolean onExcludeList(File file) {
		for (int i = 0; i < prjEnv.exclude.length; ++i) {
			if ((new WildCard(prjEnv.exclude[i])).match(file.getName())) {
				return true;
			}
		}
		return false;
	}

  /**
   * Copy the given file or directory into the target folder,
   * creating the folder if necessary.
   * @param pathFile source file or directory
   * @param folderFile target directory
   */
  void copyFiles(File pathFile, File folderFile) {
		// Copy only if valid source & target
		if (!pathFile.exists() || (folderFile.isFile())) {
			return;
		} else if (folderFile.exists() && !folderFile.canWrite()) {
       return;
     } else if (!folderFile.exists()) { // Create target if necessary
       folderFile.mkdirs();
     }
     copyToDir(pathFile, folderFile);
  }

  // Copy recursively all directories of source parameter
  void copyToDir(File source, File target) {
		// Exclusion matches the bare file name at any depth. A directory named "test" is skipped
		// with its whole subtree because this return comes before the recursion.
		if (onExcludeList(source)) {
			return;
		}
    if (source.isDirectory()) { // Copy subdir & all files
      // The source directory is recreated under the target rather than merged into it.
      // copyToDir("/p/classes/com", javaDir) yields javaDir/com/...
      File destFile = new File(target, source.getName());
      if (!destFile.exists()) {
        destFile.mkdir();
      }
      // Get list and recursively call copyToDir() for each item
      File list[] = source.listFiles();
      // Recursively call for each file/directory in list
      if (list == null) {
        return;
      }
      for (int j = 0; j < list.length; j++) {
        copyToDir(list[j], destFile);
      }
    }
    else { // Must be file
      copyFile(source, new File(target, source.getName()));
    }
  }

  void copyFile(File src, File target) {
    try {
      // Missing parent directories are created. An existing target is overwritten.
      if (!target.getParentFile().exists()) {
        target.getParentFile().mkdirs();
      }
      FileInputStream in = new FileInputStream(src);
      FileOutputStream out = new FileOutputStream(target);
      byte[] buffer = new byte[2048];
      int len = 0;
      while ( (len = in.read(buffer)) > 0) {
        out.write(buffer, 0, len);
      }
      out.close();
      in.close();
    }
    catch (FileNotFoundException fnfe) {
      warn(fnfe.getMessage() + "\n" +
           "src file: " + src.getName() + "\n" +
           "dest file: " + target.getName());
    }
    catch (IOException ioe) {
      warn(ioe.getMessage() + "\n" +
           "src file: " + src.getName() + "\n" +
           "dest file: " + target.getName());
    }
  }

  public void wizardCompleted() {
    super.wizardCompleted();
    // This reads the copy made from the static flag by initEnv.
    if (!prjEnv.fullVersion) {
      showNagMsg();
    }
  }

  static void showNagMsg() {
    JOptionPane.showMessageDialog(null, trialMsg, productName,
                                  JOptionPane.INFORMATION_MESSAGE);
  }

  /**
   * Initialize environmental variables by first setting
   * to compiled-in default values and then performing
   * initialization based on project and retrieved
   * preference values.
   */
  void initEnv(WizardHost wh) {
    prjEnv.fullVersion = fullVersion;

    // Set default environment variables to predetermined values
    prjEnv.appName = prjEnv.projectName;
    prjEnv.appTitle = prjEnv.appName;
    prjEnv.appVersion = "1.0";
    prjEnv.pkgName = prjEnv.appName + prjEnv.appVersion;
    // Placeholder maintainer name and email derived from the project name
    prjEnv.appMaintainer = prjEnv.projectName + " <" + prjEnv.projectName + "@example.com>";
    prjEnv.appComment = prjEnv.projectName + " program";
    prjEnv.execScriptName = "run" + prjEnv.projectName;
    prjEnv.appDescription = prjEnv.projectName + " project";
    prjEnv.appIconFile = prjEnv.outputDir + prjEnv.fileSeparator +
        prjEnv.appName + ".png";
    prjEnv.jarFileName = prjEnv.appName;
    prjEnv.javaCheckJar = new File("c:/JBuilder/lib/JavaCheck.jar").getPath();
    prjEnv.platformSpec = new File("/JBuilder/specs/pJava_1.1.0.spc").getPath();
    prjEnv.classpathAddJars = new Boolean(false);
    prjEnv.blendJars = new Boolean(true);
    prjEnv.createJar = new Boolean(true);
    prjEnv.compressJar = new Boolean(true);
    prjEnv.javaCheckPaths = new String[] {
        prjEnv.outputDir};
    prjEnv.javaCheckPkgFilter = "";
    prjEnv.vmOptions = "";
    // For appName "Demo" this gives "$INSTALLDIR/java/Demo.jar".
    prjEnv.classPath = "$INSTALLDIR/java/" + prjEnv.appName + ".jar";
    prjEnv.mainClass = "com.example." + prjEnv.appName + ".Main";
    prjEnv.xtraOptions = "";
    prjEnv.exclude = new String[] {"*.java", "*.form", "*.nbattrs", "*.zpx",
                                   "*.jpx", "*~", "zaurusbld", "test"};
    prjEnv.smartMod = new Boolean(true);
    prjEnv.customTab = new Boolean(false);
    prjEnv.installTabName = installTabs[0];
    prjEnv.customTabIconFile = "CustomTabIcon.png";
    prjEnv.appPriority = priorities[0];
    if (fullVersion) {
      // Preferences override the defaults above only in the full version. An empty stored title
      // falls back to the application name.
      prjEnv.getUserPreferences();
      if (prjEnv.appTitle.length() == 0) {
        prjEnv.appTitle = prjEnv.appName;
      }
    }
    // Set binaries before scanning for main class
    // and copying files so that jar class path can
    // be updated.
    // Only do this step if not previously initialized those parameters
    if (!prjEnv.initialized) {
      // Without a jar, the class path points at the Java directory, or at the tab's subdirectory
      // for a custom tab.
      if (!prjEnv.createJar) { // If no jars created then set classpath accordingly
        if (prjEnv.customTab)prjEnv.classPath = "$INSTALLDIR/java/" +
              prjEnv.installTabName;
        else prjEnv.classPath = "$INSTALLDIR/java";
      }
	    Vector binaryList = new Vector();
	    // Only top-level entries of the output directory are listed. Subdirectories are taken
	    // whole. An output directory not yet built gives an empty list.
	    File fl[] = (new File(prjEnv.outputDir)).listFiles();
	    for (int i = 0; fl != null && i < fl.length; ++i) {
	      if (!onExcludeList(fl[i])) {
	        binaryList.add(fl[i].getAbsolutePath());
	      }
	    }
	    prjEnv.binaryFiles = (String[])binaryList.toArray(new String[binaryList.size()]);
      // This runs after classPath is set so jar entries are appended to the final base path.
      for (int i = 0; i < prjEnv.binaryFiles.length; ++i)
        addJarToClasspath(prjEnv.binaryFiles[i]);
	  } // end if (!prjEnv.initialized)
  }

  /**
   * Add jar names to classPath based on locations of them in source tree.
   * Updates prjEnv.classPath based of possible update to this string.
   */
  void addJarToClasspath(String file) {
    if (!prjEnv.classpathAddJars)
      return;
    String entry;
    if (file.toLowerCase().endsWith(".jar")) {
      // Entries use ':' as the separator and keep only the jar's file name. "/p/classes/lib/x.jar"
      // gives ":$INSTALLDIR/java/x.jar".
      entry = ":" + prjEnv.jarClasspathEntry(new File(file).getName());
      // Repeated jars are appended only once.
      if (prjEnv.classPath.indexOf(entry) < 0) {
        prjEnv.classPath += entry;
      }
    }
  }

  /**
   * This returns "" when the project has no path. buildDir then becomes the separator followed by
   * "zaurusbld".
   */
  protected String getProjectDirectory(JBProject prj) {
    String result = "";
    Url projectPath = prj.getProjectPath();
    if (projectPath != null) {
      result = projectPath.getFileObject().getAbsolutePath();
    }
    return result;
  }

  protected String getOutputDirectory(JBProject prj) {
    String result = "";
    Url outUrl = prj.getPaths().getOutPath();
    if (outUrl != null) {
      result = outUrl.getFileObject().getAbsolutePath();
    }
    return result;
  }

  protected String getProjectName(JBProject prj) {
    String result = "";
    Url prjUrl = prj.getUrl();
    if (prjUrl != null) {
      result = prjUrl.getName();
    }
    return result;
  }

  protected String[] getBinaryFileList(File fl[]) {
    Vector result = new Vector();
    getFileNameList(fl, result);
    String temp;
    // Walking backwards keeps remove(i) from shifting unvisited elements. The suffix tests are
    // case-sensitive.
    for (int i = result.size() - 1; i >= 0; --i) {
      temp = (String)result.get(i);
      if (!temp.endsWith(".class") && !temp.endsWith(".jar") &&
          !temp.endsWith(".png"))result.remove(i);
    }
    return (String[])result.toArray(new String[result.size()]);
  }

  /**
   * Null is treated as an empty list because listFiles() returns null for a path that is not a
   * readable directory.
   */
  protected Vector getFileNameList(File fl[], Vector v) {
    for (int i = 0; fl != null && i < fl.length; i++) {
      if (fl[i].isDirectory()) {
        getFileNameList(fl[i].listFiles(), v);
      }
      else {
        v.add(fl[i].getAbsolutePath());
      }
    }
    return v;
  }

  // Returns true if the specified binaries contain the main class
  boolean findMainClass() {
    // Convert "com.example.Main" to "com/example/Main.class"
    String path = prjEnv.mainClass.replace('.', '/') + ".class";
    JarFile jf;
		for (int i = 0; i < prjEnv.binaryFiles.length; ++i) {
      File entryFile = new File(prjEnv.binaryFiles[i]);
      // If entry is directory then simply check whether
      // specified class exists in output directory
      if (entryFile.isDirectory()) {
        // A directory binary holds the class only if the class file exists under outputDir and
        // lies inside that directory. For example, "/p/classes/com/x/Main.class" is within
        // "/p/classes/com".
        File equivalent = new File(prjEnv.outputDir, path);
        if (equivalent.exists()
            && equivalent.getAbsolutePath().startsWith(entryFile.getAbsolutePath()))
          return true;
      } else if (isJarFileType(entryFile)) {
        try {
          jf = new JarFile(entryFile);
          // An unreadable jar is treated as not containing the class.
          boolean found = jf.getEntry(path) != null;
          jf.close();
          if (found)
          return true;
        } catch (IOException ioe) {}
      } else {
        // A plain file matches when its path ends with the class path after separators are
        // normalized.
        String tmp = prjEnv.binaryFiles[i].replace('\\', '/');
        if (tmp.lastIndexOf(path) == tmp.length() - path.length()) {
          return true;
        }
      }
    }
		return false;
  }

  boolean isJarFileType(File file) {
    boolean result = false;
    // Only existing regular files count as jars.
    if (file.isFile()) {
      String fname = file.getName( );
      if (fname.lastIndexOf(".jar") == fname.length() - 4) {
        result = true;
      }
    }
    return result;
  }

  /**
   * Inner class to compare TarEntry objects by their names
   */
  class TarEntryComparator implements Comparator {
    public int compare(Object o1, Object o2) {
      int result = 0;
      TarEntry t1, t2; // Non-TarEntry objects compare as equal
      if (o1 instanceof TarEntry && o2 instanceof TarEntry) {
        t1 = (TarEntry)o1;
        t2 = (TarEntry)o2;
        // Names are compared as strings, character by character.
        result = t1.getName().compareTo(t2.getName());
      }
      return result;
    }

    /**
     * Implement Comparator interface contract.
     */
    public boolean equals(Object o1) {
      // Any two instances compare equal because the comparator has no state.
      return o1 instanceof TarEntryComparator;
    }
  }

  // This will be used to sort TarEntry objects by name
  TarEntryComparator entryComparator = new TarEntryComparator();
}
