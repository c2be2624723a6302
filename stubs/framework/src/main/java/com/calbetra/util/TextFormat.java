/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

/** Plain {n} substitution (no MessageFormat quoting: quotes stay as they are). */
public final class TextFormat {
    private TextFormat() { }

    public static String format(String pattern, Object... args) {
        if (pattern == null) return null;
        String s = pattern;
        if (args != null)
            for (int i = 0; i < args.length; i++) s = s.replace("{" + i + "}", String.valueOf(args[i]));
        return s;
    }
}
