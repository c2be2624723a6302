/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Display formatting of model values: dates dd.MM.yyyy, whole numbers with apostrophes (1'234), decimals with 2 places. */
public final class Formats {
    private Formats() { }

    public static String format(Object value, Locale locale) { return format(value, locale, ""); }

    public static String format(Object value, Locale locale, String fallback) {
        if (value == null) return fallback;
        if (value instanceof Calendar c) value = c.getTime();
        if (value instanceof Date d) return date(d);
        if (value instanceof Number n) {
            boolean whole = n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof java.math.BigInteger;
            return number(whole ? "#,##0" : "#,##0.00").format(n);
        }
        if (value instanceof Boolean b) return b ? "ja" : "nein";
        return value.toString();
    }

    /** Number format of a pattern with the Swiss separators (1'234.50). */
    public static DecimalFormat number(String pattern) {
        DecimalFormatSymbols sym = new DecimalFormatSymbols(Locale.ROOT);
        sym.setGroupingSeparator('\'');
        sym.setDecimalSeparator('.');
        return new DecimalFormat(pattern, sym);
    }

    public static String date(Date d) {
        return new SimpleDateFormat("dd.MM.yyyy").format(d);
    }
}
