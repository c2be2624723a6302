/*
 * Expression function taxPeriodDays that takes start and end Calendar values and counts the days
 * between them on a 30-day-month, 360-day-year basis, both ends included. evaluate reads the two
 * parameters, computePeriodDays compares year, month and day, and cappedDayOfMonth first pulls day
 * 31 and each month's last day down to 30. A missing date gives null.
 */
package com.calbetra.arnp2022.model.expression;

import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.expression.AbstractFunction;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;
import com.calbetra.expression.Token;

import java.util.Calendar;
import java.util.List;

/**
 * Computes the number of days in a tax period taking as reference that in each
 * complete year there are 360 days.
 * 
 */
public class FuncTaxPeriodDays extends AbstractFunction {

    private static final int MONTHS_PER_YEAR = 12;
    private static final int DAYS_PER_MONTH = 30;

    public static final String FUNC_NAME = "taxPeriodDays";

    @Override
    public String getName() {
        return FUNC_NAME;
    }

    @Override
    public void validateParams(final Token token, final List<IExpression> params) throws ParseError {
        if (params.size() != 2) {
            throw new ParseError(FUNC_NAME + ": incorrect param count (startDate, endDate expected)", token.getLine(),
                                 token.getColumn());
        }
    }

    @Override
    public Object evaluate(ModelData root, DataContext currentNode) {
        Integer result = null;
        IExpression[] params = getParams();

        try {
            // A parameter that is not a Calendar throws ClassCastException here; the catch logs it
            // and null is returned.
            Calendar startDate = (Calendar) params[0].evaluate(root, currentNode);
            Calendar endDate = (Calendar) params[1].evaluate(root, currentNode);

            result = computePeriodDays(startDate, endDate);
        } catch (Exception ex) {
            getLogger().error("Failed evaluating the expression:{}", FUNC_NAME, ex);
        }

        return result;
    }

    private Integer computePeriodDays(Calendar startDate, Calendar endDate) {
        Integer result = null;

        if (startDate != null && endDate != null) {
            // Year, month and day values
            int startY = startDate.get(Calendar.YEAR);
            int startM = startDate.get(Calendar.MONTH);
            int startD = cappedDayOfMonth(startDate);
            int endY = endDate.get(Calendar.YEAR);
            int endM = endDate.get(Calendar.MONTH);
            int endD = cappedDayOfMonth(endDate);

            // The end day Vs the start day
            int startEndDiff = (endD - startD) + DAYS_PER_MONTH * (endM - startM) + MONTHS_PER_YEAR * DAYS_PER_MONTH
                    * (endY - startY);

            // Adding one counts both ends: 1 January to 31 December of one year gives (30 - 1) +
            // 30 * 11 + 1 = 360.
            result = startEndDiff + 1;
        }

        return result;
    }

    /*
     * Returns a capped day of the month, so there's no more than 30 days per
     * month.
     */
    private int cappedDayOfMonth(Calendar date) {
        int dayOfMonth = date.get(Calendar.DAY_OF_MONTH);
        
        // The last day of any month becomes 30, so 28 February 2022 counts as 30 and a period
        // ending then still fills a whole month; day 31 also caps to 30.
        if (dayOfMonth > DAYS_PER_MONTH || dayOfMonth == date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            dayOfMonth = DAYS_PER_MONTH;
        }

        return dayOfMonth;
    }
}
