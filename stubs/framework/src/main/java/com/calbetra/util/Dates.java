/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/** Date conversion. */
public final class Dates {
    private Dates() { }

    public static Calendar toCalendar(Date d) {
        if (d == null) return null;
        Calendar c = new GregorianCalendar();
        c.setTime(d);
        return c;
    }
}
