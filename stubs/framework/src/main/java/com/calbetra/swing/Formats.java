/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/** Swiss display formats of the input widgets (1'234.50, 31.12.2022). */
public final class Formats {
    private Formats() {
    }

    public static DecimalFormat number(String pattern) {
        return com.calbetra.util.Formats.number(pattern);
    }

    public static String formatNumber(Object value, String pattern) {
        if (value instanceof Number) {
            return number(pattern).format(value instanceof BigDecimal ? value : ((Number) value).doubleValue());
        }
        try {
            return number(pattern).format(new BigDecimal(String.valueOf(value).trim()));
        } catch (NumberFormatException e) {
            return String.valueOf(value);
        }
    }

    public static BigDecimal parseNumber(String text) {
        String t = text.replace("'", "").replace("\u2019", "").replace(" ", "").replace(',', '.');
        if (t.endsWith("%")) {
            t = t.substring(0, t.length() - 1);
        }
        try {
            return new BigDecimal(t);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    public static String formatDate(Object value) {
        Date d = value instanceof Calendar ? ((Calendar) value).getTime() : value instanceof Date ? (Date) value : null;
        return d == null ? String.valueOf(value) : com.calbetra.util.Formats.date(d);
    }

    public static Calendar parseDate(String text) {
        for (String p : new String[] {"d.M.yyyy", "d.M.yy", "yyyy-MM-dd", "ddMMyyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                Date d = f.parse(text.trim());
                Calendar c = Calendar.getInstance();
                c.setTime(d);
                if (p.endsWith("yy") && !p.endsWith("yyyy") && c.get(Calendar.YEAR) < 100) {
                    c.add(Calendar.YEAR, 2000);
                }
                return c;
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        throw new IllegalArgumentException(text);
    }
}
