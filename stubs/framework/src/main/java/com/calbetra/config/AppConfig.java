/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.config;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Properties;

import org.slf4j.LoggerFactory;

/**
 * Application properties read once from the classpath resource {@value #RESOURCE}
 * (keys e.g. termination.version, efilling.upload.assistent.stop.on.error|warning|info,
 * attachment.defaultfolder[_de|_fr|...]). A system property "appconfig.&lt;key&gt;" overrides a key.
 */
public class AppConfig {
    public static final String RESOURCE = "config/appconfig.properties";

    private static AppConfig instance;
    private final Properties properties = new Properties();

    protected AppConfig() {
        ClassLoader cl = Thread.currentThread().getContextClassLoader();
        if (cl == null) {
            cl = AppConfig.class.getClassLoader();
        }
        try (InputStream in = cl.getResourceAsStream(RESOURCE)) {
            if (in == null) {
                LoggerFactory.getLogger(AppConfig.class).warn("Application config not found on classpath: {}", RESOURCE);
            } else {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            LoggerFactory.getLogger(AppConfig.class).error("Failed reading {}", RESOURCE, e);
        }
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Value of the key, or null when absent. */
    public String getProperty(String key) {
        String override = System.getProperty("appconfig." + key);
        return override != null ? override : properties.getProperty(key);
    }

    public String getProperty(String key, String defaultValue) {
        String value = getProperty(key);
        return value != null ? value : defaultValue;
    }

    /** Value of key_&lt;language&gt;_&lt;country&gt;, key_&lt;language&gt; or key, first found. */
    public String getLocalized(String key, Locale locale) {
        if (locale != null) {
            String value = null;
            if (!locale.getCountry().isEmpty()) {
                value = getProperty(key + "_" + locale.getLanguage() + "_" + locale.getCountry());
            }
            if (value == null && !locale.getLanguage().isEmpty()) {
                value = getProperty(key + "_" + locale.getLanguage());
            }
            if (value != null) {
                return value;
            }
        }
        return getProperty(key);
    }
}
