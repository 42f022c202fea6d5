/*
 * A wizard page for the IDE's wizard framework that sizes itself when built and may hold a
 * ProjectEnv for the wizard's later steps. It also offers modal dialog helpers and a static
 * substring replacement routine.
 */
package com.dalvivik.zaurusbuilder;

import com.borland.primetime.help.HelpTopic;
import com.borland.primetime.help.ZipHelpTopic;
import com.borland.primetime.wizard.BasicWizardPage;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JOptionPane;

public class ZaurusBuilderPage extends BasicWizardPage {
    boolean DEBUG = false;
    protected ProjectEnv prjEnv = null;

    /**
     * Create the ZaurusBuilderPage 
     */
    public ZaurusBuilderPage() {
        try {
            initUi();
        }
        catch (Exception e) {
            // A failure in initUi is only printed, so the page is still built, just without its
            // sizes.
            e.printStackTrace();
        }
    }

    /**
     * Create the ZaurusBuilderPage 
     * @param  prjEnv  an instance of ProjectEnv
     */
    public ZaurusBuilderPage(ProjectEnv prjEnv) {
        this();
        // this() runs first, so the page is already sized when prjEnv is stored.
        this.prjEnv = prjEnv;
    }
    /**
     * Replaces every occurrence of sPatern in sCad with sRep.
     */
    static public String replacePattern(String sPatern, String sRep, String sCad)
    {
        int j = sCad.indexOf(sPatern);
        if(j>-1){
            StringBuffer sb = new StringBuffer(sCad);
            while(j>-1)
            {
                sb.delete(j, j + sPatern.length());
                sb.insert(j,sRep);
                sCad = sb.toString();
                // The search resumes after the inserted text, so a replacement that contains the
                // pattern is not replaced again; e.g. replacePattern("ab","x","aab") deletes at
                // index 1, inserts to get "ax", then finds nothing from index 2.
                j = sCad.indexOf(sPatern, j + sRep.length());
            }
        }

        return sCad;
    }
    /**
     * @return The Help topic
     */
    public HelpTopic getHelpTopic() {
        // The help page is loaded from the classpath root.
        return new ZipHelpTopic(null, this.getClass().
                                getResource("/zaurusbuilder.html").toString());
    }

    protected void warn(String smsg) {
        // Warnings are shown with the error icon, not the warning one.
        JOptionPane.showMessageDialog(null, smsg, "Warning",
                                      JOptionPane.ERROR_MESSAGE);
    }

    protected void info(String smsg) {
        JOptionPane.showMessageDialog(null, smsg, "Information",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    protected void debug_msg(String smsg) {
        // Shown only while DEBUG is true, which it is not by default.
        if(DEBUG)
          JOptionPane.showMessageDialog(null, smsg, "ZaurusBuilder debugging",
                                      JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Sets the maximum and preferred sizes of the page.
     * @throws Exception if the initialization fails
     */
    private void initUi() throws Exception {
        this.setMaximumSize(new Dimension(700, 400));
        this.setPreferredSize(new Dimension(600, 400));
    }
}
