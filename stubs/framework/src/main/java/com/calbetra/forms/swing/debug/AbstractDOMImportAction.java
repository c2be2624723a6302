/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing.debug;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.fk.api.importer.ImportKey;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.i18n.Messages;
import com.calbetra.imports.exception.ImportException;
import com.calbetra.imports.xpath.XPathImporter;
import com.calbetra.util.Dialogs;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * Debug: imports an XML file (looked up in the working directory, the home folder, then beside the action's
 * class) into the current declaration through the model's import definition of that import key. A refused
 * import (e.g. another tax year) is shown to the user.
 */
public abstract class AbstractDOMImportAction extends AbstractFormsCustomAction {
    private static final long serialVersionUID = 1L;

    protected void importData(String fileName, ImportKey key) {
        FormDocument form = getForm();
        DataModel model = form != null ? form.getModel() : null;
        File file = new File(fileName);
        if (!file.isFile()) {
            file = new File(IFDefaultApplication.getInstance().getHomeFolder(), fileName);
        }
        if (model == null) {
            getLogger().warn("cannot import {}: no declaration", fileName);
            return;
        }
        try (InputStream in = file.isFile() ? new FileInputStream(file) : getClass().getResourceAsStream(fileName)) {
            if (in == null) {
                getLogger().warn("cannot import {}: no such file", fileName);
                return;
            }
            model.importData(XPathImporter.parse(in), key);
        } catch (ImportException | IOException e) {
            getLogger().warn("import of {} refused: {}", fileName, e.getMessage());
            Dialogs.showMessage(view, Messages.getString(Locale.getDefault(), "message.title"),
                    Messages.getString(Locale.getDefault(), "import.failed", new Object[] { fileName, e.getMessage() }));
        }
    }
}
