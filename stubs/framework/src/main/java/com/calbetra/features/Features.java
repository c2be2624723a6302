/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.features;

import com.calbetra.config.AppConfig;
import com.calbetra.config.ConfigValues.ConfigParser;

/** Feature switch: system property "features.enabled", else AppConfig key "features.enabled" (default false). */
public final class Features {
    private Features() {
    }

    public static boolean isEnabled() {
        String value = System.getProperty("features.enabled");
        if (value == null) {
            value = AppConfig.getInstance().getProperty("features.enabled");
        }
        return ConfigParser.parseBoolean(value, false);
    }
}
