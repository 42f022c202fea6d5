package com.dalvivik.zaurusbuilder;

import com.borland.primetime.wizard.WizardManager;

public class ZaurusBuilder {

    /** Called when the OpenTool is initialized at IDE startup, or when the OpenTool is installed
     * @param major major version number of the OpenTools API used by the IDE
     * @param minor minor version number of the OpenTools API used by the IDE
     */
    static public void initOpenTool(byte major, byte minor) {
        // The IDE calls this at startup or install; this registration makes the wizard available
        // there.
        WizardManager.registerWizardAction(
                ZaurusBuilderWizard.WIZARD_ZaurusBuilder);
    }
}
