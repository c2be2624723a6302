/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.config.AppConfig;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.fk.api.MetaModelFactory;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.imports.ImportDefinition;
import com.calbetra.wizard.Wizard;

import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Locale;

/**
 * VersionDescriptor backed by the meta model of its version (MetaModelFactory.getMetaModel(version)).
 * Resource path: AppConfig "resource.path.&lt;version&gt;", default the version itself (e.g. "ARnP2022").
 * UI data: AppConfig "&lt;version&gt;.&lt;key&gt;", then "&lt;key&gt;".
 * Wizards and import definitions come from the meta model's getWizard(String) / getImportDefinition(String).
 */
public class DefaultVersionDescriptor implements VersionDescriptor {
    private final String version;

    public DefaultVersionDescriptor(String version) {
        this.version = version;
    }

    @Override
    public String getVersion() {
        return version;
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
        Object w = callMetaModel("getWizard", wizardId);
        return w instanceof Wizard ? (Wizard) w : null;
    }

    @Override
    public ImportDefinition getImportDefinition(String sourceKey) {
        Object d = callMetaModel("getImportDefinition", sourceKey);
        return d instanceof ImportDefinition ? (ImportDefinition) d : null;
    }

    @Override
    public String getUIData(String key) {
        AppConfig config = AppConfig.getInstance();
        String v = config.getProperty(version + "." + key);
        return v != null ? v : config.getProperty(key);
    }

    /** Calls a one-String-argument member of the meta model when it has one (the model layer owns it). */
    private Object callMetaModel(String name, String arg) {
        MetaModel mm = getMetaModel();
        if (mm == null) {
            return null;
        }
        try {
            Method m = mm.getClass().getMethod(name, String.class);
            return m.invoke(mm, arg);
        } catch (NoSuchMethodException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            org.slf4j.LoggerFactory.getLogger(DefaultVersionDescriptor.class).error("{}({}) failed", name, arg, e);
            return null;
        }
    }

    @Override
    public String toString() {
        return "VersionDescriptor[" + version + "]";
    }
}
