/*
 * When the effective maintenance costs currency calculator opens, sets its exchange rate and
 * original amount from the stored CHF amount. After the inherited step, the currency is read from
 * the field for the current year rate and its rate is looked up. The original amount is then
 * derived as the CHF amount divided by that rate, and the CHF amount is written back. It follows
 * the same steps as the property calculator's on-load action, applied to this calculator's own
 * nodes.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.exchangerate.ExchangeRateLookup;
import com.calbetra.arnp2022.model.exchangerate.ExchangeRateType;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.math.Numbers;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;
import com.calbetra.securities.rates.ExchangeRate;

import java.util.Locale;

public class PropertyEffectiveMaintenanceCostsCurrencyCalculatorOnLoad 
		extends AbstractPropertyEffectiveMaintenanceCostsCurrencyCalculatorAction {

	@Override
	public ActionResult execute(Model model, ModelData metadata,
			DataContext context, UpdateContext request, Locale locale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {
		
		ActionResult returnEvent = super.execute(model, metadata, context, request, locale);
		
		Number nodeValue = calculateExchangeRate((String) model.getValue(metadata, context, getCurrencyNodeId()));
				
		// This literal is the id that getRateNodeId returns, so the amount is read from and
		// written back to the same node; a CHF amount of 200 at a rate of 0.8 gives an original
		// amount of 250.
		Object chfAmount = model.getValue(metadata, context, "propertyEffectiveMaintenanceCostsCalculator_AmountCHF");

		//Populate the exchange rate of the selected currency
		updateNodeValue(model, metadata, context, 
				"propertyEffectiveMaintenanceCostsCalculator_CcyRate", 
				nodeValue, 
				request, ValueNode.ChangeSource.NONE);
		
		//Derive the original amount from the CHF amount and the exchange rate
		updateNodeValue(model, metadata, context, 
				"propertyEffectiveMaintenanceCostsCalculator_OriginalAmount", 
				Numbers.divide(chfAmount, nodeValue), request, ValueNode.ChangeSource.NONE);
		// The new rate recomputes the CHF amount from the original amount; the loaded amount is kept
		updateNodeValue(model, metadata, context, getRateNodeId(), chfAmount, request, ValueNode.ChangeSource.NONE);
				
		return returnEvent;
	}

	@Override
	protected String getCurrencyNodeId() {
		return getYearRate() == ExchangeRateType.END_YEAR ? "propertyEffectiveMaintenanceCostsCalculator_Currency_EndYearRate" : "propertyEffectiveMaintenanceCostsCalculator_Currency_MiddleYearRate";
	}

	@Override
	protected String getCurrencySourceId() {
		return getCalculatorKey("currency");
	}

	@Override
	protected String getRateNodeId() {
		return "propertyEffectiveMaintenanceCostsCalculator_AmountCHF";
	}

	@Override
	protected String getRateSourceId() {
		return getCalculatorKey("amount");
	}
	
	/**
	 * Returns the numerator divided by the denominator of the rate found for the currency and year
	 * rate, as a double. When no rate is found, or any exception occurs during the lookup, it
	 * returns null, and only the exception case is logged.
	 */
	private Number calculateExchangeRate(String selectedCurrency) {
		Number nodeRate = null;
		try {
			ExchangeRate exchangeRate = new ExchangeRateLookup(selectedCurrency, 
					getYearRate()).fetchRate();
			if (exchangeRate != null) {
				Number numerator = exchangeRate.getNumerator();
				Number denominator = exchangeRate.getDenominator();

				nodeRate = numerator.doubleValue() / denominator.doubleValue();
			}
		} catch (Exception e) {
			getLogger().error("Failed calculating the exchange rate.", e);
		}
		return nodeRate;
	}
}
