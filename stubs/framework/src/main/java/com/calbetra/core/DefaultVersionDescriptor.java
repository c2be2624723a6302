/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.config.AppConfig;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.fk.api.MetaModelFactory;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.meta.XmlMetaModel;
import com.calbetra.imports.ImportDefinition;
import com.calbetra.wizard.Wizard;

import java.text.MessageFormat;
import java.util.Locale;

/**
 * VersionDescriptor backed by the meta model of its version (MetaModelFactory.getMetaModel(version)).
 * Resource path: AppConfig "resource.path.&lt;version&gt;", default the version itself (e.g. "ARnP2022").
 * UI data: AppConfig "&lt;version&gt;.&lt;key&gt;", then "&lt;key&gt;".
 * Wizards and the import definitions of the source keys come from the meta model.
 */
public class DefaultVersionDescriptor implements VersionDescriptor {
    private final String version;

    public DefaultVersionDescriptor(String version) {
        this.version = version;
    }

    @Override
    public MetaModel getMetaModel() {
        return MetaModelFactory.getMetaModel(version);
    }

    @Override
    public String getText(Locale locale, String key) {
        MetaModel mm = getMetaModel();
        return mm == null || key == null ? null : mm.getText(locale == null ? Locale.getDefault() : locale, key);
    }

    @Override
    public String getMessage(Locale locale, String key, Object[] args) {
        String text = getText(locale, key);
        if (text == null) {
            text = key;
        }
        if (args == null || args.length == 0 || text == null) {
            return text;
        }
        try {
            return new MessageFormat(text, locale == null ? Locale.getDefault() : locale).format(args);
        } catch (IllegalArgumentException e) {
            return text;
        }
    }

    @Override
    public String translate(String key, Locale locale, ModelData data, DataContext context) {
        String text = getText(locale, key);
        return text != null ? text : key;
    }

    @Override
    public String getResourcePath() {
        String p = AppConfig.getInstance().getProperty("resource.path." + version, version);
        return p.replaceAll("^/+", "").replaceAll("/+$", "");
    }

    @Override
    public String getBundlePrefix() {
        String p = getResourcePath();
        return p.isEmpty() ? "" : p + "/";
    }

    @Override
    public Wizard getWizard(String wizardId) {
        MetaModel mm = getMetaModel();
        return mm instanceof XmlMetaModel ? ((XmlMetaModel) mm).getWizard(wizardId) : null;
    }

    @Override
    public ImportDefinition getImportDefinition(String sourceKey) {
        MetaModel mm = getMetaModel();
        return mm instanceof XmlMetaModel ? ((XmlMetaModel) mm).getImportDefinition(sourceKey) : null;
    }

    @Override
    public String getUIData(String key) {
        AppConfig config = AppConfig.getInstance();
        String v = config.getProperty(version + "." + key);
        return v != null ? v : config.getProperty(key);
    }

    @Override
    public String toString() {
        return "VersionDescriptor[" + version + "]";
    }
}
