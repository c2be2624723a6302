/*
 * Lets the user pick a receipt in the receiptSelection dialog and exports it in the background
 * next to the current form file. The chosen path is read from ReceiptSelection once the dialog
 * call returns.
 */
package com.calbetra.arnp2022.desktop.actions;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.SubmitDialogs;
import com.calbetra.arnp2022.desktop.etaxes.ReceiptSelection;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.swing.controller.DialogController;
import com.calbetra.swing.controller.ResultController;

import java.awt.event.ActionEvent;
import java.io.File;

public class SelectReceipt extends AbstractFormsCustomAction {

    private static final long serialVersionUID = -7118004655012704729L;
    
    private static final String RECEIPT_SELECTION_ID = "receiptSelection";
    
    @Override
    public void actionPerformed(ActionEvent event) {
        DialogAction action = new DialogAction(null, RECEIPT_SELECTION_ID, view, getFormModel());
        action.actionPerformed(event);
        // Starts as cancelled, so a controller that is not a ResultController never leads to an
        // export.
        boolean isCancelled = true;
        DialogController controller = action.getController();
        if(controller instanceof ResultController) {
            isCancelled = ((ResultController)controller).isCancelled();
        }
        String selectedReceipt = ReceiptSelection.getSelectedReceiptPath();
        if((!isCancelled) && (selectedReceipt != null)) {
            copyReceipt(selectedReceipt);
        }
    }
    
    private void copyReceipt(String selectedReceipt) {
        File currentFileLocation = new File(getForm().getFileInfo().getFilePath());
        // The target lies in the form file's directory: for example, a form at /data/tax/decl.xml
        // and the receipt name r.pdf give /data/tax/r.pdf.
        File destFile = new File(currentFileLocation.getParent(), selectedReceipt);
        SubmitDialogs.exportInBackground(destFile.getName(), destFile, view, view.getOwner());
    }
    
    private DataModel getFormModel() {
        return getForm().getModel();
    }

}
