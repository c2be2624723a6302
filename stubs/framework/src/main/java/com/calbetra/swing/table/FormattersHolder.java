/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.swing.Formats;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
                return Formats.formatNumber(value, "#,##0");
            case DECIMAL:
                return Formats.formatNumber(value, "#,##0.00");
            case QUANTITY:
                return Formats.formatNumber(value, "#,##0.######");
            case DATE:
                return Formats.formatDate(value);
            case BOOLEAN:
                return Boolean.TRUE.equals(value) ? "\u2713" : "";
            default:
                if (value instanceof Calendar || value instanceof Date) {
                    return Formats.formatDate(value);
                }
                if (value instanceof Double || value instanceof BigDecimal) {
                    return Formats.formatNumber(value, "#,##0.00");
                }
                if (value instanceof Number) {
                    return Formats.formatNumber(value, "#,##0");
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
                return Formats.parseNumber(t).setScale(0, RoundingMode.HALF_UP).longValueExact();
            case DECIMAL:
            case QUANTITY:
                return Formats.parseNumber(t).doubleValue();
            case DATE:
                return Formats.parseDate(t);
            case BOOLEAN:
                return Boolean.valueOf(t);
            default:
                return t;
        }
    }
}
