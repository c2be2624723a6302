/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.documents.DocumentImporter;
import com.calbetra.documents.ImportDocument;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.importer.ImportReader;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.ReaderOption;

import java.util.Map;
import java.util.Set;

/**
 * Import-selection dialog. The caller sets importer, readers and setConfirmed(true), calls populate(form),
 * shows getDialog() modally, then reads isAccepted(), getSelectedDocument() and getSelectedValues().
 */
public interface ImportSelectionDialog {

    IFDialog getDialog();

    void populate(FormInstance form);

    ImportDocument getSelectedDocument();

    /** Field names chosen in the readers, or null. */
    Set<String> getSelectedValues();

    void setConfirmed(boolean confirmed);

    boolean isAccepted();

    void setReaders(Map<ReaderOption, ImportReader> readers);

    void setImporter(DocumentImporter importer);
}
