/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import java.math.BigDecimal;
import java.util.Calendar;
import java.util.Objects;

/** Null-safe comparison; numbers compared by value, calendars by day. */
public final class ValueUtils {
    private ValueUtils() { }

    public static boolean isDifferent(Object a, Object b) {
        if (a == null || b == null) return a != b;
        if (a instanceof Number x && b instanceof Number y) return new BigDecimal(x.toString()).compareTo(new BigDecimal(y.toString())) != 0;
        if (a instanceof Calendar x && b instanceof Calendar y)
            return x.get(Calendar.YEAR) != y.get(Calendar.YEAR) || x.get(Calendar.DAY_OF_YEAR) != y.get(Calendar.DAY_OF_YEAR);
        return !Objects.equals(a, b);
    }
}
