/*
 * Expression function workdaysBetweenDates: evaluate casts both parameters to GregorianCalendar
 * and passes them to the static countWorkdaysBetween, which counts 30 days per month. It takes a
 * month count from DateUtil.difference, shifts it by one according to whether the period starts on
 * the 1st and ends on a month's last day, then adds the leftover days of partial start and end
 * months.
 */
package com.calbetra.arnp2022.model.expression;

import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.date.DateUtil;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;
import com.calbetra.expression.Token;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Counts the days between two dates on a 360-day basis.
 */
public class FuncWorkdaysBetweenDates extends AbstractFunction {

    public static final String FUNCTION_NAME = "workdaysBetweenDates";
    private static final int[] DAYS_IN_MONTH = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };
    private static final int[] DAYS_IN_MONTH_LEAP = { 31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

    @Override
    public void validateParams(final Token token,
                                final List<IExpression> params) throws ParseError {
        if (params.size() != 2) {
            throw new ParseError(FUNCTION_NAME + ": incorrect param count (2 params expected)", token.getLine(),
                                 token.getColumn());
        }
    }

    @Override
    public Object evaluate(final ModelData root,
                    final DataContext currentNode) {
        try {
            // A parameter that is not a GregorianCalendar throws ClassCastException during the
            // cast; it is logged and null returned.
            long workdaysNumber = countWorkdaysBetween((GregorianCalendar) getParams()[0].evaluate(root, currentNode),
                                                       (GregorianCalendar) getParams()[1].evaluate(root, currentNode));
            // Zero, which also stands for a missing date or a negative total, is reported as null.
            return (workdaysNumber == 0 ? null : new Long(workdaysNumber));
        } catch (ClassCastException e) {
            getLogger().error("Operands must be <list> or <date> (and both of same type).", e);
        }
        return null;
    }

    /**
     * Counts 30 days per month. A period starting on the first day of a month
     * and a period ending on the last day of a month count as whole months.
     * A start on 29 February is moved to 1 March. Returns 0 if a date is
     * missing or the result is negative.
     */
    public static long countWorkdaysBetween(GregorianCalendar fromDate,
                                               final GregorianCalendar toDate) {

        if (fromDate != null && toDate != null) {
            boolean specialFebEomFrom = false;
            boolean specialEomTo = false;
            // Calendar months are zero-based, so month 1 is February; a start on 29 February is
            // replaced by a new 1 March calendar, leaving the caller's object untouched.
            if (fromDate.isLeapYear(fromDate.get(Calendar.YEAR)) && fromDate.get(Calendar.MONTH) == 1
                    && fromDate.get(Calendar.DAY_OF_MONTH) == 29) {
                fromDate = new GregorianCalendar(fromDate.get(Calendar.YEAR), 2, 1);
            }

            int dayFrom = fromDate.get(Calendar.DAY_OF_MONTH);
            int dayTo = toDate.get(Calendar.DAY_OF_MONTH);
            // A start on the 1st means the first month is counted whole, so no leftover start days
            // are added below.
            if (dayFrom == 1) {
                specialFebEomFrom = true;
            }
            if ((toDate.isLeapYear(toDate.get(Calendar.YEAR))
                    ? DAYS_IN_MONTH_LEAP[toDate.get(Calendar.MONTH)]
                    : DAYS_IN_MONTH[toDate.get(Calendar.MONTH)]) == dayTo) {
                specialEomTo = true;
            }

            long dateMonthsDiff = DateUtil.toLong(DateUtil.difference(toDate, fromDate, 2));
            // Both boundary flags set adds one month and neither set removes one; with exactly one
            // set the count is used as is.
            if (specialFebEomFrom && specialEomTo) {
                dateMonthsDiff = dateMonthsDiff + 1;
            } else if (!specialFebEomFrom && !specialEomTo) {
                dateMonthsDiff = dateMonthsDiff - 1;
            }
            int additionalDaysFrom = 0;
            int additionalDaysTo = 0;
            if (!specialFebEomFrom) {
                if (dayFrom == (fromDate.isLeapYear(fromDate.get(Calendar.YEAR))
                        ? DAYS_IN_MONTH_LEAP[fromDate.get(Calendar.MONTH)]
                        : DAYS_IN_MONTH[fromDate.get(Calendar.MONTH)])) {
                    // A start on a month's last day, such as 31 January or 28 February 2022,
                    // leaves one day; otherwise the start month contributes 31 - dayFrom, so 10
                    // January gives 21.
                    additionalDaysFrom = 1;
                } else {
                    additionalDaysFrom = 31 - dayFrom;
                }
            }
            if (!specialEomTo) {
                // An end that is not a month's last day adds its day number, so 15 March
                // contributes 15.
                additionalDaysTo = toDate.get(Calendar.DAY_OF_MONTH);
            }

            final long expectedWorkDays = dateMonthsDiff * 30 + additionalDaysFrom + additionalDaysTo;
            // A negative total is floored to 0, which evaluate then turns into null.
            return (expectedWorkDays >= 0 ? expectedWorkDays: 0);
        } else {
            return 0;
        }
    }

    @Override
    public String getName() {
        return FUNCTION_NAME;
    }
}
