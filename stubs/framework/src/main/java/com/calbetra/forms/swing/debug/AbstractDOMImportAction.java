/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing.debug;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.fk.api.importer.ImportKey;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.control.FormStatus;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Debug: imports an XML file (looked up in the working directory, then the home folder) into the
 * current declaration through the model's import of that import key.
 */
public abstract class AbstractDOMImportAction extends AbstractFormsCustomAction {
    private static final long serialVersionUID = 1L;

    protected void importData(String fileName, ImportKey key) {
        FormStatus form = getForm();
        DataModel model = form != null ? form.getModel() : null;
        File file = new File(fileName);
        if (!file.isFile()) {
            try {
                file = new File(IFDefaultApplication.getInstance().getHomeFolder(), fileName);
            } catch (RuntimeException e) {
                getLogger().debug("no home folder", e);
            }
        }
        if (model == null || !file.isFile()) {
            getLogger().warn("cannot import {}: no declaration or file", fileName);
            return;
        }
        try {
            DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
            f.setNamespaceAware(true);
            Document doc = f.newDocumentBuilder().parse(file);
            // the declaration model has no import of its own yet; a model that offers one is used
            model.getClass().getMethod("importData", Document.class, ImportKey.class).invoke(model, doc, key);
        } catch (NoSuchMethodException e) {
            getLogger().warn("the declaration model offers no importData(Document, ImportKey)");
        } catch (Exception e) {
            getLogger().error("import of {} failed", fileName, e);
        }
    }
}
