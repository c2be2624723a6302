/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.documents.DocumentImporter;
import com.calbetra.documents.ImportDocument;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.Dialog;
import java.awt.Frame;
import java.util.HashMap;

/**
 * Runs the import-selection dialog (class in AppConfig "import.selection.dialog", constructor (Frame)):
 * setImporter(DOCUMENT_IMPORT plugin), setReaders(empty), setConfirmed(true), populate(form), modal show.
 */
public final class ImportSelection {
    private ImportSelection() {
    }

    /** The chosen previous-year document, or null (no choice, "proceed without import" or cancelled). */
    public static ImportDocument choose(Frame owner, FormInstance form) throws ReflectiveOperationException {
        IFDefaultApplication app = IFDefaultApplication.getInstance();
        String cls = app.getConfigValue("import.selection.dialog",
                "com.calbetra.arnp2022.desktop.dialog.imports.ImportDialog");
        ImportSelectionDialog d = (ImportSelectionDialog) Class.forName(cls, true,
                Thread.currentThread().getContextClassLoader()).getConstructor(Frame.class).newInstance(owner);
        d.setImporter((DocumentImporter) app.getPlugin("DOCUMENT_IMPORT"));
        d.setReaders(new HashMap<>());
        d.setConfirmed(true);
        d.populate(form);
        if (d instanceof Dialog) {
            ((Dialog) d).setModal(true);
        }
        d.getDialog().showDialog(owner);
        return d.isAccepted() ? d.getSelectedDocument() : null;
    }
}
