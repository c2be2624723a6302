/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.config;

/** Holder of the config value parser. */
public class ConfigValues {

    /** Static parsing of configuration values. */
    public static class ConfigParser {
        private ConfigParser() {
        }

        /** "true/yes/on/1" → true, "false/no/off/0" → false, anything else (or null) → default. */
        public static boolean parseBoolean(String value, boolean defaultValue) {
            if (value == null) {
                return defaultValue;
            }
            switch (value.trim().toLowerCase()) {
                case "true": case "yes": case "on": case "1":
                    return true;
                case "false": case "no": case "off": case "0":
                    return false;
                default:
                    return defaultValue;
            }
        }
    }
}
