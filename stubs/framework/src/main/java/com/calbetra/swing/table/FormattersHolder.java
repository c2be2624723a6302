/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Formats and parses the values of a column by type (Swiss style: 1'234, 1'234.50, 31.12.2022).
 * Every column definition is a formatter holder, so a column can serve as the renderer of another.
 */
public class FormattersHolder {
    /** Value type of a column. */
    public enum Kind { TEXT, AMOUNT, DECIMAL, QUANTITY, DATE, BOOLEAN, CODE }

    protected Kind kind = Kind.TEXT;

    public Kind getKind() {
        return kind;
    }

    /** Display text of a model value. */
    public String format(Object value) {
        if (value == null) {
            return "";
        }
        switch (kind) {
            case AMOUNT:
                return number(value, "#,##0");
            case DECIMAL:
                return number(value, "#,##0.00");
            case QUANTITY:
                return number(value, "#,##0.######");
            case DATE:
                return date(value);
            case BOOLEAN:
                return Boolean.TRUE.equals(value) ? "\u2713" : "";
            default:
                if (value instanceof Calendar || value instanceof Date) {
                    return date(value);
                }
                if (value instanceof Double || value instanceof BigDecimal) {
                    return number(value, "#,##0.00");
                }
                if (value instanceof Number) {
                    return number(value, "#,##0");
                }
                return String.valueOf(value);
        }
    }

    /** Model value of an input text; null for empty input; IllegalArgumentException if invalid. */
    public Object parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        String t = text.trim();
        switch (kind) {
            case AMOUNT:
                return parseNumber(t).setScale(0, RoundingMode.HALF_UP).longValueExact();
            case DECIMAL:
            case QUANTITY:
                return parseNumber(t).doubleValue();
            case DATE:
                return parseDate(t);
            case BOOLEAN:
                return Boolean.valueOf(t);
            default:
                return t;
        }
    }

    static DecimalFormat decimalFormat(String pattern) {
        DecimalFormatSymbols s = new DecimalFormatSymbols();
        s.setGroupingSeparator('\'');
        s.setDecimalSeparator('.');
        return new DecimalFormat(pattern, s);
    }

    static String number(Object value, String pattern) {
        try {
            BigDecimal d = value instanceof BigDecimal ? (BigDecimal) value : new BigDecimal(String.valueOf(value).trim());
            return decimalFormat(pattern).format(d);
        } catch (NumberFormatException e) {
            return String.valueOf(value);
        }
    }

    static BigDecimal parseNumber(String text) {
        String t = text.replace("'", "").replace("\u2019", "").replace(" ", "").replace(',', '.');
        try {
            return new BigDecimal(t);
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException(text, e);
        }
    }

    static String date(Object value) {
        Date d = value instanceof Calendar ? ((Calendar) value).getTime() : value instanceof Date ? (Date) value : null;
        return d == null ? String.valueOf(value) : new SimpleDateFormat("dd.MM.yyyy").format(d);
    }

    static Calendar parseDate(String text) {
        for (String p : new String[] {"d.M.yyyy", "d.M.yy", "yyyy-MM-dd", "ddMMyyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(p);
            f.setLenient(false);
            try {
                Calendar c = Calendar.getInstance();
                c.setTime(f.parse(text));
                if (c.get(Calendar.YEAR) < 100) {
                    c.add(Calendar.YEAR, 2000);
                }
                return c;
            } catch (ParseException e) {
                // next pattern
            }
        }
        throw new IllegalArgumentException(text);
    }
}
