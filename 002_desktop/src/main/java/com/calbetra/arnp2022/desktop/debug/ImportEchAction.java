package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.forms.swing.debug.AbstractDOMImportAction;

import java.awt.event.ActionEvent;

/**
 * Action allowing to import the data from an ech XML file into the model.
 */
public class ImportEchAction extends AbstractDOMImportAction {

    /** Default serial version UID. */
    private static final long serialVersionUID = 8593018770749004274L;
    
    @Override 
    public void actionPerformed(ActionEvent event) {
        // Imports "ech.xml" under the same-year ech source key.
        importData("ech.xml", ImportSource.ECH_SAME_YEAR);
    }
}
