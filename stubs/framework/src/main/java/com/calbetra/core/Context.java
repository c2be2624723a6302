/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.core;

import com.calbetra.config.AppConfig;
import com.calbetra.config.ConfigValues.ConfigParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Per-model context (by model id) with its settings. */
public final class Context {
    private static final Map<Object, Context> CONTEXTS = new ConcurrentHashMap<>();
    private final Settings settings = new Settings();

    /** Settings: a value set on this context, else the user setting, else AppConfig, else the default. */
    public static final class Settings {
        private final Map<String, Object> values = new ConcurrentHashMap<>();

        public boolean getProperty(String key, boolean defaultValue) {
            Object v = values.get(key);
            if (v == null) {
                v = IFDefaultApplication.getInstance().getPreference(key);
            }
            if (v == null) {
                v = AppConfig.getInstance().getProperty(key);
            }
            return v instanceof Boolean ? (Boolean) v : ConfigParser.parseBoolean(v == null ? null : v.toString(), defaultValue);
        }
    }

    private Context() {
    }

    public static Context getInstance(Object id) {
        return CONTEXTS.computeIfAbsent(id == null ? "" : id, k -> new Context());
    }

    public Settings getSettings() {
        return settings;
    }
}
