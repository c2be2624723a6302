/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.expression;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.expression.AbstractFunction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * quantityAtDueDate(exDate, dueDate, endQuantity, dates, quantities, reasons, ...): the quantity held
 * for a payment, i.e. the end-of-year quantity with every later addition/divestiture undone. With an
 * ex-date, changes on or after the ex-date are undone (a purchase on the ex-date gets no payment);
 * without one, changes after the due date. Returns null if the end quantity is unknown.
 */
public class FuncQuantityAtDueDate extends AbstractFunction {

    @Override
    public String getName() { return "quantityAtDueDate"; }

    @Override
    public Object evaluate(ModelData data, DataContext context) {
        Object end = getParam(2).evaluate(data, context);
        if (!(end instanceof Number)) {
            return null;
        }
        Calendar exDate = toCalendar(getParam(0).evaluate(data, context));
        Calendar dueDate = getDueDate(data, context);
        List<?> dates = toList(getParam(3).evaluate(data, context));
        List<?> quantities = toList(getParam(4).evaluate(data, context));
        List<?> reasons = toList(getParam(5).evaluate(data, context));
        double quantity = ((Number) end).doubleValue();
        for (int i = 0; i < dates.size() && i < quantities.size(); i++) {
            Calendar date = toCalendar(dates.get(i));
            Object q = quantities.get(i);
            if (date == null || !(q instanceof Number)) {
                continue;
            }
            boolean later = exDate != null ? !date.before(exDate) : dueDate != null && date.after(dueDate);
            if (!later) {
                continue;
            }
            String reason = i < reasons.size() && reasons.get(i) != null ? reasons.get(i).toString() : null;
            double amount = Math.abs(((Number) q).doubleValue());
            if (isAddition(reason)) {
                quantity -= amount;
            } else if (isDivestiture(reason)) {
                quantity += amount;
            }
        }
        return quantity;
    }

    /** The due date (second parameter) as Calendar, or null. */
    public Calendar getDueDate(ModelData data, DataContext context) {
        return toCalendar(getParam(1).evaluate(data, context));
    }

    protected boolean isAddition(String reason) { return "addition".equals(reason); }

    protected boolean isDivestiture(String reason) { return "divestiture".equals(reason); }

    protected static Calendar toCalendar(Object value) {
        if (value instanceof Calendar) {
            return (Calendar) value;
        }
        if (value instanceof Date) {
            Calendar c = Calendar.getInstance();
            c.setTime((Date) value);
            return c;
        }
        return null;
    }

    protected static List<?> toList(Object value) {
        if (value == null) {
            return Collections.emptyList();
        }
        if (value instanceof Collection) {
            return new ArrayList<>((Collection<?>) value);
        }
        if (value instanceof Object[]) {
            return Arrays.asList((Object[]) value);
        }
        return Collections.singletonList(value);
    }
}
