/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.documents.DocumentImporter;
import com.calbetra.documents.ImportDocument;
import com.calbetra.fk.api.form.FormInstance;

import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.i18n.Messages;
import com.calbetra.message.DialogHook;
import com.calbetra.imports.ImportProblem;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.util.Dialogs;

import java.awt.Dialog;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;

import org.slf4j.LoggerFactory;

/**
 * Runs the import-selection dialog (class in AppConfig "import.selection.dialog", constructor (Frame)):
 * setImporter(DOCUMENT_IMPORT plugin), setReaders(empty), setConfirmed(true), populate(form), modal show.
 * Without a shown dialog (DialogHook answerer or headless) the answer of kind IMPORT is the chosen file, if a File.
 */
public final class ImportSelection {
    private ImportSelection() {
    }

    /** The chosen previous-year document, or null (no choice, "proceed without import" or cancelled). */
    public static ImportDocument choose(Frame owner, FormInstance form) throws ReflectiveOperationException {
        IFDefaultApplication app = IFDefaultApplication.getInstance();
        if (!DialogHook.isInteractive()) {
            Object answer = DialogHook.answer(DialogHook.IMPORT, "importDialog.title", null, null, null);
            return answer instanceof File ? ((DocumentImporter) app.getPlugin("DOCUMENT_IMPORT")).readEntry((File) answer) : null;
        }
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

    /**
     * Offers the import dialog for a new declaration and imports the chosen document into it (see
     * DataModel.importFile); a refused import is shown to the user. True when a document was imported.
     */
    public static boolean offerImport(Frame owner, DataModel model) {
        ImportDocument doc;
        try {
            doc = choose(owner, model);
        } catch (ReflectiveOperationException | RuntimeException e) {
            LoggerFactory.getLogger(ImportSelection.class).error("import dialog", e);
            return false;
        }
        if (doc == null) {
            return false;
        }
        try {
            for (ImportProblem p : model.importFile(new File(doc.getPath()))) {
                LoggerFactory.getLogger(ImportSelection.class).warn("import of {}: {}", doc.getPath(), p);
            }
            model.setModified(true);
            return true;
        } catch (IOException | ImportException e) {
            LoggerFactory.getLogger(ImportSelection.class).warn("import of {} refused", doc.getPath(), e);
            Dialogs.showMessage(owner, Messages.getString(Locale.getDefault(), "message.title"), Messages.getString(
                    Locale.getDefault(), "import.failed", new Object[] { new File(doc.getPath()).getName(), e.getMessage() }));
            return false;
        }
    }
}
