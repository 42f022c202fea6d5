/*
 * Shows the JavaCheck launch settings held in a shared ProjectEnv, copies the user's edits back
 * into it, and stops the wizard from advancing while needed files are missing. The constructor
 * builds the layout. The first call to activated fills the fields from projectEnv and attaches
 * listeners. Every later edit, Enter key, focus loss or chooser button goes through
 * fieldEventHandler, which stores trimmed text into projectEnv. checkPage then tests the jar and
 * spec paths in the fields and every entry of projectEnv.javaCheckPaths, and throws VetoException
 * with a message listing what is missing.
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
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Wizard page whose only model is projectEnv; changes are written into that object as soon as a
 * field is committed, not when the page closes.
 */
public class JavaCheckLauncherPage extends ZaurusBuilderPage
{
    private ProjectEnv projectEnv;
    /**
     * Guards the one-time fill and listener wiring in activated; without it each re-activation
     * would add another set of listeners, so every event would be handled twice and the combo
     * would list the paths again.
     */
    private boolean firstActivation = true;
    /**
     * Created on the first press of the paths button and reused after that.
     */
    PathListChooser plc = null;
    /**
     * Created on the first file prompt and reused after that, so a JFileChooser keeps its current
     * directory between prompts.
     */
    JFileChooser fc = null;

    final String instructions =
        "Change the options below to suit your project and the location " +
        "of the JavaCheck files on your system. To launch JavaCheck and " +
        "save your option settings, select the Ok button";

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
    JTextField vmOptionsFld = new JTextField();
    JButton javaCheckJarBtn = new JButton();
    JButton platformSpecBtn = new JButton();
    JButton javaCheckPathsBtn = new JButton();
    JComboBox javaCheckPathsLst = new JComboBox();

    /**
    * Creates new JavaCheck Launcher Wizard Page. 
    * @param env Project settings edited by this page.
    */
    public JavaCheckLauncherPage(ProjectEnv env)
    {
        projectEnv = env;
        setPageStyle(0);
        setPageTitle("Launch JavaCheck tool");
        setInstructions(instructions);
        // Exceptions from jbInit are printed and not rethrown, so construction still completes.
        try 
        {
            jbInit();
        }
        catch ( Exception e ) 
        {
            e.printStackTrace();
        }
    }

    /**
     * Vetoes in two cases: when the path list is empty, or when the jar, the spec or any listed
     * path does not exist. Jar and spec are read from the field text, but paths come from
     * projectEnv. Example: jar exists, spec missing, one path missing gives a two-line message,
     * then VetoException.
     */
    public void checkPage() throws VetoException
    {
        boolean pathsOK = true;
        File val = new File(javaCheckJarFld.getText());
        File specFile = new File(platformSpecFld.getText());

        if(projectEnv.javaCheckPaths.length > 0)
        {
            // Stops at the first missing path; only a yes/no answer is needed here.
            for(int i = 0; i < projectEnv.javaCheckPaths.length; i++)
            {
                if(!new File(projectEnv.javaCheckPaths[i]).exists())
                {
                    pathsOK = false;
                    break;
                }
            }

            if(!val.exists() || !specFile.exists() || !pathsOK)
            {
    
                // Tell the user what's wrong.
                StringBuffer msg = new StringBuffer();
                 if ( ! val.exists())
                    msg.append("JavaCheck file does not exist: "+
                        javaCheckJarFld.getText()+'\n');

                if ( ! specFile.exists())
                    msg.append("Spec file does not exist: " +
                        platformSpecFld.getText()+'\n');
                if(!pathsOK)
                {
                    // Scans the whole list again because the first loop stopped early, so every
                    // missing path appears in the message.
                    for(int i = 0; i < projectEnv.javaCheckPaths.length; i++)
                    {
                        File f = new File(projectEnv.javaCheckPaths[i]);
                        if(!f.exists())
                            msg.append("Path does not exist: " +
                                f.getAbsolutePath() +'\n');
                    }
                }
                info(msg.toString());
                throw new VetoException("Can't find file");
            }
        }
        else
        {
            // An empty path list is rejected before the jar and spec files are checked at all.
            info("At least one class path must be specified");
            throw new VetoException("Can't find file");
        }
    }

    /**
     * Splits pathString into File objects. StringTokenizer treats each character of pathSeparator
     * as a delimiter and skips empty tokens, so "a;;b" with ";" yields two files and "" yields an
     * empty array. countTokens sizes the array exactly before the loop fills it.
     */
    File[] getPathFiles(String pathString, String pathSeparator)    
    {
        StringTokenizer st = new StringTokenizer(pathString, pathSeparator);
        File[] result = new File[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens())
        {
            String path = st.nextToken();
            result[i] = new File(path);
            i++;
        }
         return result;
    }

    public HelpTopic getHelpTopic()
    {
        // The help page is loaded as a resource placed beside this class.
        return new ZipHelpTopic(null, getClass().getResource("JavaCheckPageHelp.htm").toString());
    }

    protected void info(String s)
    {
        JOptionPane.showMessageDialog(null,s,"Info",JOptionPane.INFORMATION_MESSAGE);
    }

    public void activated(WizardHost host)
    {
        super.activated(host);
        // Field values are copied from projectEnv only here. Later activations keep whatever the
        // fields already show.
        if(firstActivation)
        {
            firstActivation = false;
            javaCheckJarFld.setText(projectEnv.javaCheckJar);
            platformSpecFld.setText(projectEnv.platformSpec);
            javaCheckPkgFilterFld.setText(projectEnv.javaCheckPkgFilter);
            vmOptionsFld.setText(projectEnv.vmOptions);
            for(int i = 0; i < projectEnv.javaCheckPaths.length; i++)
                javaCheckPathsLst.addItem(projectEnv.javaCheckPaths[i]);

            ActionListener alis  = new ActionListener()
            {
                public void actionPerformed(ActionEvent ae)
                {
                    fieldEventHandler(ae.getSource());
                }
            };

            // Temporary focus loss, such as switching to another window, is ignored, so text is
            // committed only when focus moves to another component.
            FocusAdapter fa = new FocusAdapter()
            {
                public void focusLost(FocusEvent e)
                {
                    if (!e.isTemporary())
                        fieldEventHandler(e.getSource());
                }
            };

            // Text fields commit on Enter and on permanent focus loss. Buttons have only an action
            // listener.
            javaCheckJarFld.addActionListener(alis);
            javaCheckJarFld.addFocusListener(fa);

            javaCheckJarBtn.addActionListener(alis);
            
            platformSpecFld.addActionListener(alis);
            platformSpecFld.addFocusListener(fa);

            platformSpecBtn.addActionListener(alis);

            javaCheckPathsBtn.addActionListener(alis);
            
            javaCheckPkgFilterFld.addActionListener(alis);
            javaCheckPkgFilterFld.addFocusListener(fa);

            vmOptionsFld.addActionListener(alis);
            vmOptionsFld.addFocusListener(fa);

        }

        // Runs on every activation, not just the first; Finish is enabled only once projectEnv
        // reports itself initialized, and is left unchanged otherwise.
        if (projectEnv.initialized)
            host.setFinishEnabled(true);        
    }

    String promptForPath()
    {
        // Returns the chosen directory as an absolute path, or null when the chooser returns no
        // Url.
        Url url = PathChooser.promptForPath(getWizardHost().getDialogParent());
        if (url != null)
        {
            return url.getFileObject().getAbsolutePath();
        }
        else
            return null;
    }

    String promptForFile()
    {
        return promptForFile(null, "Select File");
    }

    String promptForFile(String msg, String buttonTxt)
    {
        // The chooser is sized 10 pixels smaller than the page in each direction, and only when it
        // is created; later resizes of the page do not affect it.
        if(fc == null)
        {
            fc = new JFileChooser();
            fc.setPreferredSize(
                new Dimension(getPreferredSize().width - 10,
                getPreferredSize().height - 10));
        }
        // With a null msg the previous dialog title stays in place.
        if(msg != null)
            fc.setDialogTitle(msg);

        if(fc.showDialog(getWizardHost().getDialogParent(), buttonTxt) ==
            JFileChooser.APPROVE_OPTION)
        {
            return fc.getSelectedFile().getAbsolutePath();
        }
        else
            return null;
    }

    /**
     * Handles every listener event. A chooser button that yields a file swaps src for its text
     * field, so the shared code below stores the value. A cancelled chooser leaves src as the
     * button, and the method returns at the instanceof test. The paths button never swaps src; it
     * writes projectEnv.javaCheckPaths directly.
     */
    void fieldEventHandler(Object src)
    {
        String val;
        JTextField fld;

        // A file/path chooser button was pressed.
        if(src == javaCheckJarBtn)
        {
            val = promptForFile("Select JavaCheck jar file", "Ok");
            if(val != null)
            {
                javaCheckJarFld.setText(val);
                src = javaCheckJarFld;
            }
        }
        else if(src == platformSpecBtn)
        {
            val = promptForFile("Select platform specifcation file", "Ok");
            if(val != null)
            {
                platformSpecFld.setText(val);
                src = platformSpecFld;
            }
        }
        else if(src == javaCheckPathsBtn)
        {
            // Built once with projectEnv.outputDir; setList reloads the current paths before every
            // showing, so the dialog always starts from projectEnv.
            if(plc == null)
                plc = new PathListChooser(projectEnv.outputDir, 
                    "JavaCheck paths List", projectEnv.javaCheckPaths);
        
            plc.setList(projectEnv.javaCheckPaths);
            // Only APPROVE_OPTION replaces the shown list and projectEnv.javaCheckPaths. Any other
            // result leaves both unchanged.
            if(plc.showDialog(getWizardHost().getDialogParent(), 
                "Select JavaCheck class paths", 
                PathListChooser.ONLY_PATHS_ALLOWED) == PathListChooser.APPROVE_OPTION)
            {
                String[] paths = plc.getList();
                javaCheckPathsLst.removeAllItems();
                for(int i = 0; i < paths.length; i++)
                    javaCheckPathsLst.addItem(paths[i]);
                projectEnv.javaCheckPaths = paths;
            }
        }

        // A text field source is required for the remaining processing.
        if (!(src instanceof JTextField))
            return;
        // Only one field is handled per call, since the branches below are exclusive.
        fld = (JTextField) src;

        // The untrimmed text is compared with the stored trimmed value. Stored "foo" against field
        // "foo " counts as a change, and "foo" is stored again.
        if(fld == javaCheckJarFld && 
            !projectEnv.javaCheckJar.equals(fld.getText()))
            projectEnv.javaCheckJar = fld.getText().trim();
        else if (fld == platformSpecFld &&
            !projectEnv.platformSpec.equals(fld.getText()))
            projectEnv.platformSpec = fld.getText().trim();
        else if (fld == javaCheckPkgFilterFld &&
            !projectEnv.javaCheckPkgFilter.equals(fld.getText()))
            projectEnv.javaCheckPkgFilter = fld.getText().trim();
        else if (fld == vmOptionsFld &&
            !projectEnv.vmOptions.equals(fld.getText()))
            projectEnv.vmOptions = fld.getText().trim();
    }

    /**
     * Builds the grid. Labels sit in column 0, fields start at column 1, and the "..." buttons sit
     * in column 3. Row 0 holds the jar, and row 1 the spec, whose field spans two rows. Rows 3–4
     * hold the paths label and button, with the combo at column 2, row 4. Row 5 holds the package
     * filter and row 6 the VM options.
     */
    void jbInit() throws Exception
    {

        setLayout(borderLayout1);
        jPanel1.setLayout(gridBagLayout1);
        jLabel1.setText("JavaCheck.jar location:");
        jLabel2.setToolTipText("");
        jLabel2.setText("Platform Spec location:");
        jLabel3.setText("JavaCheck paths:");
        jLabel4.setText("Package Filter:");
        jLabel5.setText("Java VM options:");
        // A zero margin lets the "..." text fit the small 15x20 preferred size.
        javaCheckJarBtn.setMaximumSize(new Dimension(20, 23));
        javaCheckJarBtn.setMinimumSize(new Dimension(15, 20));
        javaCheckJarBtn.setPreferredSize(new Dimension(15, 20));
        javaCheckJarBtn.setMargin(new Insets(0, 0, 0, 0));
        javaCheckJarBtn.setText("...");
        platformSpecBtn.setMaximumSize(new Dimension(20, 23));
        platformSpecBtn.setMinimumSize(new Dimension(15, 20));
        platformSpecBtn.setPreferredSize(new Dimension(15, 20));
        platformSpecBtn.setMargin(new Insets(0, 0, 0, 0));
        platformSpecBtn.setText("...");
        javaCheckPathsBtn.setMaximumSize(new Dimension(20, 23));
        javaCheckPathsBtn.setMinimumSize(new Dimension(15, 20));
        javaCheckPathsBtn.setPreferredSize(new Dimension(15, 20));
        javaCheckPathsBtn.setMargin(new Insets(0, 0, 0, 0));
        javaCheckPathsBtn.setText("...");
        this.setEnabled(true);
        this.add(jPanel1, BorderLayout.CENTER);
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 2, 0, 2), 0, 0));
        jPanel1.add(javaCheckJarFld, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 2, 0, 0), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 2, 0, 2), 0, 0));
        // Spanning two rows leaves row 2 empty, which puts a gap above the paths rows.
        jPanel1.add(platformSpecFld, new GridBagConstraints(1, 1, 2, 2, 1.0, 
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 2, 0, 0), 0, 0));
        jPanel1.add(jLabel3, new GridBagConstraints(0, 3, 1, 2, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 2, 0, 2), 0, 0));
        jPanel1.add(jLabel4, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 2, 0, 2), 0, 0));
        jPanel1.add(javaCheckPkgFilterFld, new GridBagConstraints(1, 5, 3, 1, 
            1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 2, 0, 5), 0, 0));
        jPanel1.add(jLabel5, new GridBagConstraints(0, 6, 1, 1, 0.0, 0.0
            ,GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 2, 0, 2), 0, 0));
        jPanel1.add(vmOptionsFld, new GridBagConstraints(1, 6, 3, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 2, 0, 5), 0, 0));
        jPanel1.add(javaCheckJarBtn, new GridBagConstraints(3, 0, 1, 1, 0.0, 
            0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 0, 0, 5), 0, 0));
        jPanel1.add(platformSpecBtn, new GridBagConstraints(3, 1, 1, 1, 0.0, 
            0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 0, 0, 5), 0, 0));
        jPanel1.add(javaCheckPathsBtn, new GridBagConstraints(3, 3, 1, 2, 0.0, 
            0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, 
            new Insets(0, 0, 0, 5), 0, 0));
        // weightx 0 means the combo does not widen with the panel, unlike the text fields, which
        // have weightx 1.0.
        jPanel1.add(javaCheckPathsLst, new GridBagConstraints(2, 4, 1, 1, 0.0, 
            0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, 
            new Insets(0, 2, 0, 0), 0, 0));
    }
}
