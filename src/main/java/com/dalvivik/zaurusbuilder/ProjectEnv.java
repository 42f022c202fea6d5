/*
 * Keeps a project's build, packaging and upload settings as package-visible fields with defaults,
 * and stores them in an XML preferences file inside the project directory. The two-argument
 * constructor normalizes the directory and then loads the file at once. getUserPreferences copies
 * the content of each recognized child tag of the root into its field. saveUserPreferences writes
 * the settings back as children of a ZAURUSWIZ_OPTIONS root, with each list field as a parent tag
 * holding one child per entry. Both methods return without doing anything while projectDir is
 * null, as it is after the no-argument constructor.
 */
package com.dalvivik.zaurusbuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Vector;

/* This is a class that manages the data formatted in the zaurusbuilder.zpx file. */
class ProjectEnv
{
  // name of user preferences file
  final String userPrefFileName = "zaurusbuilder.zpx";
  
  // character separating directories in the specified project directory
  String fileSeparator = System.getProperty("file.separator");

  // project directory
  String projectDir;
  /**
   * Set by the two-argument constructor; the preferences file name is the constant above and does
   * not depend on it.
   */
  String projectName;
  
  // output directory
  String outputDir;
  String buildDir;

  // current operating mode
  boolean fullVersion = true;
  
  // true once the data in zaurusbuilder.zpx has been read
  boolean initialized = false;
  
  // true when data in the environment has been modified
  boolean dataModified = false;

  // data fields controlled by the application
  String pkgName = "";
  /**
   * These defaults stay in effect for any tag the preferences file lacks, because loading only
   * overwrites the fields whose tag it meets.
   */
  String execScriptName = "";
  String classPath = "";
  String xtraOptions = "";
  String mainClass = "";
  String appName = "";
  String appTitle = "";
  String appPriority = "optional";
  String appComment = "";
  String appVersion = "";
  String appMaintainer = "";
  String appDescription = "";
  String appIconFile = "";
  /**
   * Boolean settings are written with toString and read back with new Boolean(String), which gives
   * true only for the text "true" in any case, so any other stored text loads as false.
   */
  Boolean customTab = new Boolean(false);
  String installTabName = "Jeode";
  String recentCustomTabName = "Custom";
  String customTabIconFile = "CustomTabIcon.png";
  Boolean smartMod = new Boolean(true);
  Boolean createJar = new Boolean(false);
  Boolean compressJar = new Boolean(false);
  Boolean classpathAddJars = new Boolean(false);
  Boolean blendJars = new Boolean(true);
  String initialFunction = "build";
  String jarFileName = "";
  String javaCheckJar = "";
  String platformSpec = "";
  /**
   * An empty array rather than null lets saving write a size of 0 and loop zero times when no
   * paths are set.
   */
  String[] javaCheckPaths = new String[0];
  String javaCheckPkgFilter = "";
  String vmOptions = "";
  String ftpUpload = "none";
  String ftpAddr = "192.168.1.200";
  String ftpPort = "4242";
  String loginName = "root";
  String passWord = "passWd1";
  String ftpDestDir = "/home/root/Documents/application/ipkg";
  
  // storage for file selection data
  String[] exclude = new String[0];
  /**
   * Each entry of this array and of exclude becomes one child tag of its parent on save, in array
   * order.
   */
  String[] binaryFiles = new String[0];
  
  // XML tag names
  final String ZAURUSWIZ_OPTIONS = "ZAURUSWIZ_OPTIONS";
  final String IPK_NAME = "IPK_NAME";
  final String SCRIPT_NAME = "SCRIPT_NAME";
  final String CLASS_PATH = "CLASS_PATH";
  final String XTRA_OPTIONS = "XTRA_OPTIONS";
  final String MAIN_CLASS = "MAIN_CLASS";
  final String APP_NAME = "APP_NAME";
  final String APP_TITLE = "APP_TITLE";
  final String APP_PRIORITY = "APP_PRIORITY";
  final String APP_COMMENT = "APP_COMMENT";
  final String APP_VERSION = "APP_VERSION";
  final String APP_MAINTAINER = "APP_MAINTAINER";
  final String APP_DESCRIPTION = "APP_DESCRIPTION";
  final String APP_ICON_FILE = "APP_ICON_FILE";
  final String CUSTOM_TAB = "CUSTOM_TAB";
  final String INSTALL_TAB_NAME = "INSTALL_TAB_NAME";
  final String RECENT_CUSTOM_TAB_NAME = "RECENT_CUSTOM_TAB_NAME";
  final String CUSTOM_TAB_ICON = "CUSTOM_TAB_ICON";
  final String SMART_MOD = "SMART_MOD";
  final String CREATE_JAR = "CREATE_JAR";
  final String COMPRESS_JAR = "COMPRESS_JAR";
  final String CLASSPATH_ADD_JARS = "CLASSPATH_ADD_JARS";
  final String BLEND_JARS = "BLEND_JARS";
  final String INITIAL_FUNCTION = "INITIAL_FUNCTION";
  final String JAR_FILE = "JAR_FILE";
  final String JAVACHECK_JAR = "JAVACHECK_JAR";
  final String PLATFORM_SPEC = "PLATFORM_SPEC";
  final String JC_PATHS = "JC_PATHS";
  final String JC_PATH = "JC_PATH";
  final String JAVACHECK_PKG_FILTER = "JAVACHECK_PKG_FILTER";
  final String VM_OPTIONS = "VM_OPTIONS";
  final String EXCLUDE = "EXCLUDE";
  final String EXCLUDE_PATTERN = "EXCLUDE_PATTERN";
  final String BINARIES = "BINARIES";
  final String BINARY_FILE = "BINARY_FILE";
  final String FTP_UPLOAD = "FTP_UPLOAD";
  final String FTP_ADDR = "FTP_ADDR";
  final String FTP_PORT = "FTP_PORT";
  final String LOGIN_NAME = "LOGIN_NAME";
  final String PASS_WORD = "PASS_WORD";
  final String FTP_DEST_DIR = "FTP_DEST_DIR";
  
  // minimal constructor
  public ProjectEnv()
  {
  }
  
  // constructor
  public ProjectEnv(String dir, String name)
  {
    // correct the directory separator characters
    projectDir = dir.replace('/', fileSeparator.charAt(0));
    projectName = name;
    // Loading runs inside the constructor, so the fields hold the file's values as soon as the
    // object exists.
    getUserPreferences();
  }

  // class path entry of a packaged jar: in the custom tab's folder when there is one
  String jarClasspathEntry(String jarName)
  {
    // Example: with customTab true, installTabName "Jeode" and jarName "app.jar" this gives
    // "$INSTALLDIR/java/Jeode/app.jar"; with customTab false it gives "$INSTALLDIR/java/app.jar".
    // customTab is unboxed here.
    return "$INSTALLDIR/java/" + (customTab ? installTabName + '/' : "") + jarName;
  }
  
  // load the values stored in the preferences file of the project directory
  public void getUserPreferences()
  {
    // abort if projectDir undefined
    if (projectDir == null)
      return;
    
    // without a preferences file the default values are kept
    if (!(new File(projectDir, userPrefFileName).exists()))
    {
      // Returning here leaves initialized false, which tells callers that no stored values were
      // read.
      return;
    }
    
    // else load existing values
    XMLElement xml = new XMLElement();
                        
    // load the file content inside the XML parser
    try (InputStreamReader fr = new FileReader(new File(projectDir, userPrefFileName)))
    {
      // An IOException while reading is only printed; the method then goes on with whatever the
      // parser holds and still sets initialized at the end.
      xml.parseFromReader(fr);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    
    // get the root XMLElement's name which is expected to be ZAURUSWIZ_OPTIONS
    String tagName = xml.getName();
    
    // get an enumeration of the root tag's children
    Enumeration elements = xml.enumerateChildren();
    
    // process all the element/value pairs in the enumeration
    while (elements.hasMoreElements())
    {
      // Children are matched by name in the chain below; a tag with no match is skipped, and if a
      // tag appears twice the later one wins.
      XMLElement xmlEl = (XMLElement)elements.nextElement();

      // get the name of the tag
      tagName = xmlEl.getName();
      
      // switch on the tag name
      if (tagName.equals(IPK_NAME))
        pkgName = xmlEl.getContent();

      else if (tagName.equals(SCRIPT_NAME))
        execScriptName = xmlEl.getContent();

      else if (tagName.equals(CLASS_PATH))
        classPath = xmlEl.getContent();

      else if (tagName.equals(XTRA_OPTIONS))
        xtraOptions = xmlEl.getContent();
        
      else if (tagName.equals(MAIN_CLASS))
        mainClass = xmlEl.getContent();

      else if (tagName.equals(APP_NAME))
        appName = xmlEl.getContent();

      else if (tagName.equals(APP_TITLE))
        appTitle = xmlEl.getContent();

      else if (tagName.equals(APP_PRIORITY))
        appPriority = xmlEl.getContent();

      else if (tagName.equals(APP_COMMENT))
        appComment = xmlEl.getContent();

      else if (tagName.equals(APP_VERSION))
        appVersion = xmlEl.getContent();

      else if (tagName.equals(APP_MAINTAINER))
        appMaintainer = xmlEl.getContent();

      else if (tagName.equals(APP_DESCRIPTION))
        appDescription = xmlEl.getContent();

      else if (tagName.equals(APP_ICON_FILE))
        appIconFile = xmlEl.getContent();

      else if (tagName.equals(CUSTOM_TAB))
        customTab = new Boolean(xmlEl.getContent());

      else if (tagName.equals(INSTALL_TAB_NAME))
        installTabName = xmlEl.getContent();

      else if (tagName.equals(RECENT_CUSTOM_TAB_NAME))
        recentCustomTabName = xmlEl.getContent();

      else if (tagName.equals(CUSTOM_TAB_ICON))
        customTabIconFile = xmlEl.getContent();

      else if (tagName.equals(SMART_MOD))
        smartMod = new Boolean(xmlEl.getContent());

      else if (tagName.equals(CREATE_JAR))
        createJar = new Boolean(xmlEl.getContent());

      else if (tagName.equals(COMPRESS_JAR))
        compressJar = new Boolean(xmlEl.getContent());

      else if (tagName.equals(CLASSPATH_ADD_JARS))
        classpathAddJars = new Boolean(xmlEl.getContent());

      else if (tagName.equals(BLEND_JARS))
        blendJars = new Boolean(xmlEl.getContent());

      else if (tagName.equals(INITIAL_FUNCTION))
        initialFunction = xmlEl.getContent();

      else if (tagName.equals(JAR_FILE))
        jarFileName = xmlEl.getContent();

      else if (tagName.equals(FTP_UPLOAD))
        ftpUpload = xmlEl.getContent();

      else if (tagName.equals(FTP_ADDR))
        ftpAddr = xmlEl.getContent();

      else if (tagName.equals(FTP_PORT))
        ftpPort = xmlEl.getContent();

      else if (tagName.equals(LOGIN_NAME))
        loginName = xmlEl.getContent();

      else if (tagName.equals(PASS_WORD))
        passWord = xmlEl.getContent();

      else if (tagName.equals(FTP_DEST_DIR))
        ftpDestDir = xmlEl.getContent();

      else if (tagName.equals(JAVACHECK_JAR))
        javaCheckJar = xmlEl.getContent();

      else if (tagName.equals(PLATFORM_SPEC))
        platformSpec = xmlEl.getContent();

      else if (tagName.equals(JC_PATHS))
      {
        // An empty JC_PATHS tag leaves javaCheckPaths as it was, so with no children the earlier
        // value or the empty default is kept.
        if (xmlEl.countChildren() > 0)
        {
          Enumeration jcPathItems = xmlEl.enumerateChildren();
          // Only children named JC_PATH are collected; for three children of which two are
          // JC_PATH, the result holds two entries in file order.
          Vector jcPathVec = new Vector();
      
          while (jcPathItems.hasMoreElements())
          {
            XMLElement jc = (XMLElement)jcPathItems.nextElement();
              
            if (jc.getName().equals(JC_PATH))
              jcPathVec.add(jc.getContent());
          }
          // The whole array is replaced, not appended to, so paths loaded earlier in the same file
          // are dropped.
          javaCheckPaths = (String[])jcPathVec.toArray(new String[jcPathVec.size()]);
        }
      }
        
      else if (tagName.equals(JAVACHECK_PKG_FILTER))
        javaCheckPkgFilter = xmlEl.getContent();

      else if (tagName.equals(VM_OPTIONS))
        vmOptions = xmlEl.getContent();
        
      else if (tagName.equals(EXCLUDE))
      {
        // As with JC_PATHS, an EXCLUDE tag without children leaves the current patterns in place.
        if (xmlEl.countChildren() > 0)
        {
          // extract the strings and set the list data
          Enumeration excludeItems = xmlEl.enumerateChildren();
          Vector excludeVec = new Vector();
       
          while (excludeItems.hasMoreElements())
          {
            XMLElement excl = (XMLElement)excludeItems.nextElement();
              
            // Children with any other name are skipped, so the pattern count can be lower than the
            // number of children.
            if (excl.getName().equals(EXCLUDE_PATTERN))
              excludeVec.add(excl.getContent());
          }
          exclude = (String[])excludeVec.toArray(new String[excludeVec.size()]);
        }
      }
        
      else if (tagName.equals(BINARIES))
      {
        // A BINARIES tag without children keeps the current binaryFiles array.
        if (xmlEl.countChildren() > 0)
        {
          // extract the strings and set the list data
          Enumeration binaryItems = xmlEl.enumerateChildren();
          Vector binaryVec = new Vector();
      
          while (binaryItems.hasMoreElements())
          {
            XMLElement binary = (XMLElement)binaryItems.nextElement();
                
            if (binary.getName().equals(BINARY_FILE))
              binaryVec.add(binary.getContent());
          }
          // The array keeps the order of the BINARY_FILE children in the file.
          binaryFiles = (String[])binaryVec.toArray(new String[binaryVec.size()]);
        }
      }
    }
    // Set only after the file existed and its children were processed.
    initialized = true;
  }
  
  // save the values to the project directory file
  public void saveUserPreferences()
  {
    // if projectDir undefined, return w/o doing anything
    if (projectDir == null)
      return;

    // Loading reads the root's children but does not check this root name.
    XMLElement xml = new XMLElement(ZAURUSWIZ_OPTIONS);

    xml.addChild(new XMLElement(IPK_NAME, pkgName));
    xml.addChild(new XMLElement(SCRIPT_NAME, execScriptName));
    xml.addChild(new XMLElement(CLASS_PATH, classPath));
    xml.addChild(new XMLElement(XTRA_OPTIONS, xtraOptions));
    xml.addChild(new XMLElement(MAIN_CLASS, mainClass));
    xml.addChild(new XMLElement(APP_NAME, appName));
    xml.addChild(new XMLElement(APP_TITLE, appTitle));
    xml.addChild(new XMLElement(APP_PRIORITY, appPriority));
    xml.addChild(new XMLElement(APP_COMMENT, appComment));
    xml.addChild(new XMLElement(APP_VERSION, appVersion));
    xml.addChild(new XMLElement(APP_MAINTAINER, appMaintainer));
    xml.addChild(new XMLElement(APP_DESCRIPTION, appDescription));
    xml.addChild(new XMLElement(APP_ICON_FILE, appIconFile));
    // toString gives "true" or "false", the text the Boolean parse in getUserPreferences reads
    // back to the same value.
    xml.addChild(new XMLElement(CUSTOM_TAB, customTab.toString()));
    xml.addChild(new XMLElement(INSTALL_TAB_NAME, installTabName));
    xml.addChild(new XMLElement(RECENT_CUSTOM_TAB_NAME, recentCustomTabName));
    xml.addChild(new XMLElement(CUSTOM_TAB_ICON, customTabIconFile));
    xml.addChild(new XMLElement(SMART_MOD, smartMod.toString()));
    xml.addChild(new XMLElement(CREATE_JAR, createJar.toString()));
    xml.addChild(new XMLElement(COMPRESS_JAR, compressJar.toString()));
    xml.addChild(new XMLElement(CLASSPATH_ADD_JARS, classpathAddJars.toString()));
    xml.addChild(new XMLElement(BLEND_JARS, blendJars.toString()));
    xml.addChild(new XMLElement(INITIAL_FUNCTION, initialFunction));
    xml.addChild(new XMLElement(JAR_FILE, jarFileName));
    xml.addChild(new XMLElement(JAVACHECK_JAR, javaCheckJar));
    xml.addChild(new XMLElement(PLATFORM_SPEC, platformSpec));
    xml.addChild(new XMLElement(JAVACHECK_PKG_FILTER, javaCheckPkgFilter));
    xml.addChild(new XMLElement(VM_OPTIONS, vmOptions));
    xml.addChild(new XMLElement(FTP_UPLOAD, ftpUpload));
    xml.addChild(new XMLElement(FTP_ADDR, ftpAddr));
    xml.addChild(new XMLElement(FTP_PORT, ftpPort));
    xml.addChild(new XMLElement(LOGIN_NAME, loginName));
    xml.addChild(new XMLElement(PASS_WORD, passWord));
    xml.addChild(new XMLElement(FTP_DEST_DIR, ftpDestDir));

    // add JavaCheck paths
    XMLElement jcPathParent = new XMLElement(JC_PATHS);

    // The size attribute records the entry count; loading does not read it and collects the
    // JC_PATH children instead.
    jcPathParent.setAttribute("size", new Integer(javaCheckPaths.length));
    for (int i=0; i<javaCheckPaths.length; i++)
      jcPathParent.addChild(new XMLElement(JC_PATH, javaCheckPaths[i]));
    xml.addChild(jcPathParent);

    // output EXCLUDE 
    XMLElement excludeParent = new XMLElement(EXCLUDE);

    // For an empty exclude array this writes size 0 and an EXCLUDE tag with no children, which
    // loading treats as keeping the current value.
    excludeParent.setAttribute("size", new Integer(exclude.length));
    for (int i=0; i<exclude.length; i++)
      excludeParent.addChild(new XMLElement(EXCLUDE_PATTERN, exclude[i]));
    xml.addChild(excludeParent);
        
    // output BINARIES
    XMLElement binariesParent = new XMLElement(BINARIES);

    binariesParent.setAttribute("size", new Integer(binaryFiles.length));
    for (int i=0; i<binaryFiles.length; i++)
    {
      binariesParent.addChild(new XMLElement(BINARY_FILE, binaryFiles[i]));
    }
    // The three list parents are added after all single-value tags, so they come last under the
    // root.
    xml.addChild(binariesParent);

    // create file and write elements to it
    try (OutputStreamWriter fw = new FileWriter(new File(projectDir, userPrefFileName)))
    {
      // FileWriter replaces any existing file of that name, and the try-with-resources closes the
      // writer after writing; an IOException is only printed, so callers get no sign of a failed
      // save.
      xml.write(fw);
    }
    catch (IOException ex)
    {
      ex.printStackTrace();
    }
  }
}
