/*
 * Wizard page that edits the packaging and runtime settings held in the shared ProjectEnv
 * (prjEnv): whether a jar is built and compressed, the jar name, class path, main class, extra VM
 * options and a list of file exclusion patterns. The first activation copies prjEnv into the
 * widgets and only then attaches listeners, so the initial fill never echoes back as edits. After
 * that, every commit goes through commonEventHandler or checkBoxHandler, which write straight into
 * prjEnv. The patterns Vector backs the exclusion list and is copied into prjEnv.exclude after
 * each add or delete.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.wizard.BasicWizardPage;
import com.borland.primetime.wizard.WizardHost;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Description:   Wizard Page for controlling runtime aspects/characteristics of 
 *                the jeode runtime and the application execution in general
 *
 *
 **/
public class ExecutableConfigPage extends ZaurusBuilderPage
{
    /**
     * Guards the one-time setup in activated; registering the listeners again on a later
     * activation would make each event run its handler more than once.
     */
    boolean firstActivation = true;
    /**
     * Built from prjEnv.exclude on first activation and handed to the JList as its data, so it is
     * null before then; the add and delete handlers that use it are only attached at that same
     * point.
     */
    Vector patterns;
    /**
     * Created on the first browse and then reused, so later browses start where the chooser was
     * last left rather than at a newly computed directory.
     */
    JFileChooser fileChooser = null;

    final String instructions = "ZaurusBuilder can package your project in a jar file " +
        "or use a jar file produced by an external jar tool. Alternatively, the application can be " +
        "packaged as a collection of classes and/or java package directory structures. " +
        "ZaurusBuilder provides the default class path which can be extended by adding additional " +
        "jars or directories. Separate path elements with the ':' path separator. " +
        "Filters can be specified to exclude files and directories from the binaries list.";

    JPanel jPanel1 = new JPanel();
    BorderLayout borderLayout1 = new BorderLayout();
    JCheckBox jarCheckBox = new JCheckBox();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    JTextField jarNameFld = new JTextField();
    JLabel jLabel1 = new JLabel();
    JTextField classPathFld = new JTextField();
    JLabel jLabel2 = new JLabel();
    JTextField mainClassFld = new JTextField();
    JLabel jLabel3 = new JLabel();
    JLabel jLabel4 = new JLabel();
    JPanel jPanel2 = new JPanel();
    JScrollPane jScrollPane1 = new JScrollPane();
    JList excludeList = new JList();
    JTextField filterFld = new JTextField();
    JButton addBtn = new JButton();
    JButton deleteBtn = new JButton();
    JLabel jLabel5 = new JLabel();
    JTextField xtraOptionsFld = new JTextField();
    JLabel jLabel6 = new JLabel();
    JLabel jLabel7 = new JLabel();
    JButton mainClassBtn = new JButton();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    JLabel jarNameLbl = new JLabel();
    JCheckBox compressJarCheckBox = new JCheckBox();

    /**
     * Stores the environment through the superclass, sets the page text and builds the layout; an
     * exception from jbInit is only printed, leaving a possibly partial page.
     */
    public ExecutableConfigPage(ProjectEnv p)
    {
        super(p);
        this.setInstructions(instructions);
        this.setPageStyle(0);
        this.setPageTitle("Configure binary and runtime options");
        try  {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs each time the wizard shows this page; only the block guarded by firstActivation is
     * one-time.
     */
    public void activated(WizardHost wizHost)
    {
        super.activated(wizHost);

        if(firstActivation)
        {
            firstActivation = false;

            boolean jarIt = prjEnv.createJar.booleanValue();
            // These setSelected calls happen before the item listener is attached, so they do not
            // reach checkBoxHandler or rewrite prjEnv.
            jarCheckBox.setSelected(jarIt);
            // The jar name and compress controls are enabled only while a jar is to be created,
            // the same rule checkBoxHandler applies on later toggles.
            jarNameFld.setEnabled(jarIt);
            compressJarCheckBox.setEnabled(jarIt);
            compressJarCheckBox.setSelected(prjEnv.compressJar.booleanValue());

            jarNameFld.setText(prjEnv.jarFileName);
            classPathFld.setText(prjEnv.classPath);
            mainClassFld.setText(prjEnv.mainClass);
            xtraOptionsFld.setText(prjEnv.xtraOptions);

            // Copies the array into a Vector so filters can be added and removed in place.
            patterns = new Vector();
            for(int i = 0; i < prjEnv.exclude.length; i++)
                patterns.add(prjEnv.exclude[i]);
            excludeList.setListData(patterns);

            ActionListener al = new ActionListener() 
            {
                public void actionPerformed(ActionEvent ae)
                {
                    commonEventHandler(ae.getSource());
                }
            };
            FocusAdapter fa = new FocusAdapter() 
            {
                // Leaving a field permanently commits it just like pressing Enter; temporary focus
                // loss, such as switching to another window, is ignored.
                public void focusLost(FocusEvent fe)
                {
                    if(!fe.isTemporary())
                        commonEventHandler(fe.getSource());
                }                
            };
            ItemListener il = new ItemListener()
            {
                public void itemStateChanged(ItemEvent i)
                {
                    checkBoxHandler(i);
                }
            };

            // Each text field commits on both Enter and focus loss; the equality checks in
            // commonEventHandler make the second commit of the same text a no-op.
            jarNameFld.addActionListener(al);
            jarNameFld.addFocusListener(fa);
            classPathFld.addActionListener(al);
            classPathFld.addFocusListener(fa);
            mainClassFld.addActionListener(al);
            mainClassFld.addFocusListener(fa);
            xtraOptionsFld.addActionListener(al);
            xtraOptionsFld.addFocusListener(fa);
            jarCheckBox.addItemListener(il);
            compressJarCheckBox.addItemListener(il);
            addBtn.addActionListener(al);
            deleteBtn.addActionListener(al);
            mainClassBtn.addActionListener(al);
        }
        // refresh class path from the project environment
        classPathFld.setText(prjEnv.classPath);

        // Only turns finish on; when prjEnv is not initialized the host's current finish state is
        // left alone.
        if(prjEnv.initialized) // ensure easy finish button access
            wizHost.setFinishEnabled(true);

    }

    /**
     * Copies the extra options text on leaving, so the value is kept even when neither Enter nor a
     * focus loss committed it.
     */
    public void deactivated()
    {
        prjEnv.xtraOptions = xtraOptionsFld.getText();
    }

    /**
     * Dispatches on the event source; one if/else chain means at most one setting is written per
     * call.
     */
    void commonEventHandler(Object src)
    {
        if(src == mainClassBtn)
        {
            // Guesses the main class file from the field, e.g. outputDir "/w/classes", separator
            // "/", text "com.x.Main" gives "/w/classes/com/x/Main.class".
            File f = new File(prjEnv.outputDir + prjEnv.fileSeparator +
                mainClassFld.getText().replace('.', prjEnv.fileSeparator.charAt(0)) +
                ".class");
            // If that package directory does not exist, the chooser starts at the output directory
            // instead.
            if(!f.getParentFile().isDirectory())
                f = new File(prjEnv.outputDir);
            if(fileChooser == null)
            {
                // A start path that is not a directory makes JFileChooser open in its parent, here
                // the class's package folder.
                fileChooser = new JFileChooser(f);
                // Sized ten pixels smaller than this page in each dimension.
                fileChooser.setPreferredSize(new Dimension(
                    this.getPreferredSize().width - 10,
                    this.getPreferredSize().height - 10 ));
                fileChooser.setDialogTitle("Select main class file");
            }

            int ret = fileChooser.showOpenDialog(this.getWizardHost().getDialogParent());
            if(ret == JFileChooser.APPROVE_OPTION)
            {
                String name = fileChooser.getSelectedFile().getAbsolutePath();
                // The search runs on a lowercased copy so ".CLASS" is stripped too.
                int ix = name.toLowerCase().lastIndexOf(".class");
                if(ix >= 0)
                    name = name.substring(0, ix);
                // Example: "/w/classes/com/x/Main" starts with outputDir, so outputDir plus one
                // separator is cut, leaving "com/x/Main", which becomes "com.x.Main"; a file
                // outside outputDir keeps its whole absolute path, dotted.
                if(name.indexOf(prjEnv.outputDir) == 0)
                    name = name.substring(prjEnv.outputDir.length()+1);
                String newMain = name.replace(prjEnv.fileSeparator.charAt(0), '.');
                mainClassFld.setText(newMain);
                // Treating the browse as a main class edit lets the chain below commit it to
                // prjEnv in this same call.
                src = mainClassFld;
            }
        }
        if(src == jarNameFld && !prjEnv.jarFileName.equals(jarNameFld.getText()))
        {
            String oldJar = prjEnv.jarFileName;
            prjEnv.jarFileName = jarNameFld.getText().trim();
            // With smartMod set, the old and new jar names go through replacePattern for both the
            // class path and the main class, and both fields are refreshed from the results.
            if(prjEnv.smartMod)
            {
                prjEnv.classPath =
                    replacePattern(oldJar, prjEnv.jarFileName, prjEnv.classPath);
                classPathFld.setText(prjEnv.classPath);
                prjEnv.mainClass =
                    replacePattern(oldJar, prjEnv.jarFileName, prjEnv.mainClass);
                mainClassFld.setText(prjEnv.mainClass);
            }
        }
        else if(src == classPathFld && !prjEnv.classPath.equals(classPathFld.getText()))
            prjEnv.classPath = classPathFld.getText();
        else if(src == mainClassFld && !prjEnv.mainClass.equals(mainClassFld.getText()))
            prjEnv.mainClass = mainClassFld.getText();
        else if(src == xtraOptionsFld && !prjEnv.xtraOptions.equals(xtraOptionsFld.getText()))
            prjEnv.xtraOptions = xtraOptionsFld.getText();
        else if(src == addBtn)
        {
            String pattern = filterFld.getText();
            // Empty text and a pattern already in the list, compared after trimming, are ignored.
            if(pattern != null && pattern.length() > 0 && !patterns.contains(pattern.trim()))
            {
                patterns.add(pattern.trim());
                // prjEnv.exclude is rebuilt as a new array from the Vector after every change,
                // keeping the two in the same order.
                prjEnv.exclude = (String[])patterns.toArray(new String[patterns.size()]);
                excludeList.setListData(patterns);
            }
        }
        else if(src == deleteBtn)
        {
            int[] ix = excludeList.getSelectedIndices();
            if(ix != null)
            {
                // Removing from the highest index down keeps the lower indices valid; with {1, 3}
                // selected, 3 goes first, then 1. An empty selection yields an empty array and
                // removes nothing.
                for(int i = ix.length-1; i >= 0; i--)
                    patterns.remove(ix[i]);
                prjEnv.exclude = (String[])patterns.toArray(new String[patterns.size()]);
                excludeList.setListData(patterns);
            }
        }
    }

    /**
     * Mirrors each checkbox into prjEnv as a Boolean; turning the jar off disables the compress
     * box but keeps its selection and prjEnv.compressJar as they were.
     */
    void checkBoxHandler(ItemEvent i)
    {
        if(i.getSource() == jarCheckBox)
        {
            boolean createJar = i.getStateChange() == ItemEvent.SELECTED;
            jarNameFld.setEnabled(createJar);
            compressJarCheckBox.setEnabled(createJar);
            prjEnv.createJar = new Boolean(createJar);
        }
        else if(i.getSource() == compressJarCheckBox)
        {
            boolean compressJar = i.getStateChange() == ItemEvent.SELECTED;
            prjEnv.compressJar = new Boolean(compressJar);
        }
    }

    /**
     * Help is the ExecutableConfigHelp.htm resource found beside this class.
     */
    public HelpTopic getHelpTopic()
    {
        return new ZipHelpTopic(null,this.getClass().getResource("ExecutableConfigHelp.htm").toString());
    }

    /**
     * Builds only the layout; unlike the ProjectEnv constructor it sets no instructions, style or
     * title.
     */
    public ExecutableConfigPage()
    {
        try  {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Grid layout: labels span columns 0 to 1, fields span 3 to 4, except the main class field,
     * which takes column 3 with its browse button in column 4. Rows run jar options, jar name,
     * class path, main class, VM options, spacer, filter labels, then the filter editor beside the
     * list.
     */
    private void jbInit() throws Exception
    {
        this.setLayout(borderLayout1);
        jarCheckBox.setForeground(Color.blue);
        jarCheckBox.setToolTipText("Create a jar file for the application");
        jarCheckBox.setText("* Create application jar");
        jPanel1.setLayout(gridBagLayout1);
        // Starts disabled; the first activation sets it from prjEnv.createJar.
        jarNameFld.setEnabled(false);
        jarNameFld.setToolTipText("Name of application jar created by ZaurusBuilder.");
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Class path:");
        classPathFld.setToolTipText("Classpath for the application");
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Main class:");
        mainClassFld.setToolTipText("Fully qualified name of the application main class");
        // jLabel3 and jLabel7 are blank spacers in row 5 that keep the label and field columns
        // apart.
        jLabel3.setPreferredSize(new Dimension(62, 17));
        jLabel3.setToolTipText("");
        jLabel3.setText("  ");
        jLabel4.setText("Binary exclusion filters");
        jPanel2.setLayout(gridBagLayout2);
        jScrollPane1.setMinimumSize(new Dimension(62, 28));
        jScrollPane1.setPreferredSize(new Dimension(62, 200));
        filterFld.setToolTipText("New filter for excluding files. Wildcards * and ? are supported");
        filterFld.setText("New filter");
        addBtn.setToolTipText("Add new filter to the exclusion list");
        addBtn.setMargin(new Insets(1, 1, 1, 1));
        addBtn.setText("Add");
        deleteBtn.setToolTipText("Delete selected filter from the exclusion list");
        deleteBtn.setMargin(new Insets(1, 1, 1, 1));
        deleteBtn.setText("Delete");
        jLabel5.setText("New Filter");
        jPanel2.setBorder(BorderFactory.createLoweredBevelBorder());
        jPanel2.setPreferredSize(new Dimension(100, 204));
        jLabel6.setText("Additional evm options:");
        this.setMaximumSize(new Dimension(700, 400));
        this.setPreferredSize(new Dimension(600, 400));
        xtraOptionsFld.setToolTipText("Additional commandline options for the Jeode Java Virtual Machine");
        excludeList.setToolTipText("List of file name patterns to exclude from the IPK and application jar");
        // Style 1 is Font.BOLD, making the short "..." text easier to see.
        mainClassBtn.setFont(new Font("Dialog", 1, 12));
        mainClassBtn.setToolTipText("Browse for main class file");
        mainClassBtn.setMargin(new Insets(0, 0, 0, 0));
        mainClassBtn.setText("...");
        jPanel1.setPreferredSize(new Dimension(400, 338));
        jarNameLbl.setToolTipText("Name of application jar built by ZaurusBuiler");
        jarNameLbl.setText("Application jar name:");
        compressJarCheckBox.setToolTipText("Compress application jar built by ZaurusBuilder");
        compressJarCheckBox.setText("Compress application jar");
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jarNameFld, new GridBagConstraints(3, 1, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
        jPanel1.add(jLabel1, new GridBagConstraints(0, 2, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(classPathFld, new GridBagConstraints(3, 2, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(mainClassFld, new GridBagConstraints(3, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 0), 0, 0));
        jPanel1.add(jarCheckBox, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
        jPanel1.add(jLabel3, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel4, new GridBagConstraints(3, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 2, 0, 2), 0, 0));
        // The list panel is the only component with vertical weight, so it takes the extra height,
        // and the extra 50 pixels of internal width keep it from collapsing.
        jPanel1.add(jPanel2, new GridBagConstraints(3, 7, 2, 2, 1.0, 1.0
            ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 2, 2, 2), 50, 0));
        jPanel2.add(jScrollPane1, new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(excludeList, null);
        // The new filter field and the Add and Delete buttons sit under the labels, next to the
        // list they edit.
        jPanel1.add(filterFld, new GridBagConstraints(0, 7, 2, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(addBtn, new GridBagConstraints(0, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 2, 0, 2), 0, 0));
        jPanel1.add(deleteBtn, new GridBagConstraints(1, 8, 1, 1, 0.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel5, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 2, 0, 0), 0, 0));
        jPanel1.add(xtraOptionsFld, new GridBagConstraints(3, 4, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 2, 2, 5), 0, 0));
        jPanel1.add(jLabel6, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(jLabel7, new GridBagConstraints(2, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel1.add(mainClassBtn, new GridBagConstraints(4, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
        jPanel1.add(jarNameLbl, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(2, 2, 2, 2), 0, 0));
        jPanel1.add(compressJarCheckBox, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
}
