/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

/** Code lists of the securities price list (Kursliste / eCH-0196). */
public class SecurityCodes {
    private SecurityCodes() { }

    /** Security category (investment class). */
    public enum CategoryCode {
        BOND, COINBULL, CURRNOTE, DEVT, FUND, SHARE, LIBOSWAP, OPTION;

        /** Resource key of the category's display name, e.g. "securities.category.BOND". */
        public String getResourceKey() { return "securities.category." + name(); }

        /** Parses a code case-insensitively; null if unknown. */
        public static CategoryCode parse(String code) {
            if (code == null) {
                return null;
            }
            String c = code.trim().toUpperCase();
            for (CategoryCode v : values()) {
                if (v.name().equals(c)) {
                    return v;
                }
            }
            return null;
        }
    }
}
