/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

/** Text utilities. */
public final class TextUtil {
    private TextUtil() { }

    /** True for a non-empty string of digits (optionally signed, with one decimal point). */
    public static boolean isNumeric(String s) {
        return s != null && s.trim().matches("[+-]?\\d+(\\.\\d+)?");
    }

    /** Strips HTML tags and decodes the common entities. */
    public static String toPlainText(String s) {
        if (s == null) return null;
        String t = s.replaceAll("(?i)<br\\s*/?>", "\n").replaceAll("(?i)</p>", "\n").replaceAll("<[^>]*>", "");
        t = t.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'").replace("&amp;", "&");
        return t.trim();
    }
}
