/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.imports.ImportDefinition;
import com.calbetra.wizard.Wizard;

import java.util.Locale;

/** Descriptor of a meta-model version (submission data): texts, resources, wizards, print sequences, UI data. */
public interface VersionDescriptor {

    /** Text of the key formatted with MessageFormat; the key itself when unknown. */
    String getMessage(Locale locale, String key, Object[] args);

    /** Text of the key for a declaration (the key itself when unknown). */
    String translate(String key, Locale locale, ModelData data, DataContext context);

    /** Text of the key from the meta model's labels, or null. */
    String getText(Locale locale, String key);

    /** Prefix of this version's resource bundles (getResourcePath() + "/"). */
    String getBundlePrefix();

    Wizard getWizard(String wizardId);

    /** Classpath folder of this version's resources (without leading slash). */
    String getResourcePath();

    MetaModel getMetaModel();

    ImportDefinition getImportDefinition(String sourceKey);

    /** UI setting of this version (e.g. "print.dialog.form.default"), or null. */
    String getUIData(String key);
}
