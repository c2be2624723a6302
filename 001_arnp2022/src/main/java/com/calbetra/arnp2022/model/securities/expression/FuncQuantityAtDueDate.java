package com.calbetra.arnp2022.model.securities.expression;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.expression.Token;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.ParseError;

import java.util.Calendar;
import java.util.List;

/**
 * Computes the quantity of an issue at its due date depending on some significant
 * changes in between (additions / divestitures).
 *
 * Param 1: ex-date
 * Param 2: due date
 * Param 3: (current) end quantity
 * Param 4: list of change dates
 * Param 5: list of change quantities
 * Param 6: list of reasons for change (describes what influences history dates / quantities);
 * 			only changes defined as "addition" or "divestiture" are counted in
 * Param 7: issue date; if due date is not after issue date 0 is returned
 * Param 8: redemption date; if exists and due date is after redemption date 0 is returned
 *
 */
public class FuncQuantityAtDueDate extends com.calbetra.securities.expression.FuncQuantityAtDueDate {
	
	protected static final String ADDITION = "addition";
	protected static final String DIVESTITURE = "divestiture";
	
	/**
	 * Rejects the call at parse time unless exactly eight parameters are given, so evaluate can
	 * read indexes 6 and 7 without bounds checks.
	 */
	public void validateParams(Token location, List<IExpression> params) throws ParseError {
		if (params.size() != 8) {
			throw new ParseError(
					"quantityAtDueDate: incorrect param count, 8 expected (exDate, dueDate, endQuantity, dates, quantities, reasons, issueDate, redemptionDate)",
					location.getLine(), location.getColumn());
		}
	}

	@Override
	public Object evaluate(ModelData data, DataContext context) {
		
		// Stays null when the date window fails, so that case falls through to the zero default
		// below.
		Object result = null;
		
		Calendar dueDate = getDueDate(data, context);
		Object issueDate = getParam(6).evaluate(data, context);
		Object redemptionDate = getParam(7).evaluate(data, context);
		
		// check if due date is after issue and on or before redemption date (if existing)
		if (dueDate != null 
				&& (issueDate == null || dueDate.after(issueDate)) 
				&& (redemptionDate == null || !dueDate.after(redemptionDate))) {
			result = super.evaluate(data, context);
		}

		// A null from the parent calculation is also reported as 0.0 rather than null.
		if (null == result) {
			result = 0.;
		}
 
		return result;
	}
	
	/**
	 * Reason matching ignores case, so "Addition" and "ADDITION" both count; a null reason counts
	 * as neither.
	 */
	protected boolean isAddition(String reason) {
		return ADDITION.equalsIgnoreCase(reason);
	}

	protected boolean isDivestiture(String reason) {
		return DIVESTITURE.equalsIgnoreCase(reason);
	}
}
