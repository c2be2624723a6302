/*
 * On close of the effective maintenance costs currency calculator, runs the inherited calculator
 * step and then clears the amount fields. Its id methods return the on-load calculator's ids with
 * the node and source roles swapped, and the currency source is chosen by year rate.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.exchangerate.ExchangeRateType;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;

import java.util.Locale;

public class PropertyEffectiveMaintenanceCostsCurrencyCalculatorBeforeClose 
	extends AbstractPropertyEffectiveMaintenanceCostsCurrencyCalculatorAction {

	@Override
	public ActionResult execute(Model model, ModelData metadata,
			DataContext context, UpdateContext request, Locale locale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {
		
		// The inherited step runs before the amounts are cleared, so it works on the entered
		// values.
		ActionResult returnEvent = super.execute(model, metadata, context, request, locale);

		//Clear the amount fields
		clearAmounts(model, metadata, context, request);
		
		return returnEvent;
	}

	@Override
	protected String getCurrencyNodeId() {
		return getCalculatorKey("currency");
	}

	@Override
	protected String getCurrencySourceId() {
		// END_YEAR picks the end-of-year currency field; any other value picks the mid-year field.
		return getYearRate() == ExchangeRateType.END_YEAR ? 
				"propertyEffectiveMaintenanceCostsCalculator_Currency_EndYearRate" : "propertyEffectiveMaintenanceCostsCalculator_Currency_MiddleYearRate";
	}

	@Override
	protected String getRateNodeId() {
		return getCalculatorKey("amount");
	}

	@Override
	protected String getRateSourceId() {
		return "propertyEffectiveMaintenanceCostsCalculator_AmountCHF";
	}
}
