/*
 * On close of the property currency calculator, runs the inherited calculator step and then clears
 * the amount fields. Its id methods return the on-load calculator's node ids with the node and
 * value roles swapped, and the currency field is picked by rate type.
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

public class PropertyCurrencyCalculatorBeforeClose extends AbstractPropertyCurrencyCalculatorAction {

	@Override
	public ActionResult execute(Model model, ModelData metadata,
			DataContext context, UpdateContext request, Locale locale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {
		
		// The inherited step runs before the amounts are cleared, so it still sees the entered
		// values.
		ActionResult returnEvent = super.execute(model, metadata, context, request, locale);

		//Clear the amount fields
		clearAmounts(model, metadata, context, request);
		
		return returnEvent;
	}

	@Override
	protected String currencyNodeId() {
		return getCalculatorKey("currency");
	}

	@Override
	protected String currencyValueId() {
		// END_YEAR selects the end-of-year currency field; any other rate type selects the
		// mid-year one.
		return getRateType() == ExchangeRateType.END_YEAR ? 
				"listOfPropertiesDetailCalculator_Currency_EndYearRate" : "listOfPropertiesDetailCalculator_Currency_MiddleYearRate";
	}

	@Override
	protected String amountNodeId() {
		return getCalculatorKey("amount");
	}

	@Override
	protected String amountValueId() {
		return "listOfPropertiesDetailCalculator_AmountCHF";
	}
}
