/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.date;

import java.util.Calendar;

/** Calendar utilities. */
public final class DateUtil {
    private DateUtil() { }

    /**
     * Difference to - from in units of {@code field}: Calendar.YEAR and MONTH give the calendar difference of the
     * year/month numbers (Jan 10 → Mar 5 = 2 months), DAY_OF_MONTH/DAY_OF_YEAR/DATE whole days.
     */
    public static int difference(Calendar to, Calendar from, int field) {
        if (to == null || from == null) return 0;
        switch (field) {
            case Calendar.YEAR: return to.get(Calendar.YEAR) - from.get(Calendar.YEAR);
            case Calendar.MONTH: return (to.get(Calendar.YEAR) - from.get(Calendar.YEAR)) * 12 + to.get(Calendar.MONTH) - from.get(Calendar.MONTH);
            default: {
                long a = java.time.LocalDate.of(to.get(Calendar.YEAR), to.get(Calendar.MONTH) + 1, to.get(Calendar.DAY_OF_MONTH)).toEpochDay();
                long b = java.time.LocalDate.of(from.get(Calendar.YEAR), from.get(Calendar.MONTH) + 1, from.get(Calendar.DAY_OF_MONTH)).toEpochDay();
                return (int) (a - b);
            }
        }
    }

    /** Long of a number (or numeric string); null otherwise. */
    public static Long toLong(Object v) {
        if (v instanceof Number n) return n.longValue();
        if (v instanceof String s) try { return Long.valueOf(s.trim()); } catch (NumberFormatException e) { return null; }
        return null;
    }
}
