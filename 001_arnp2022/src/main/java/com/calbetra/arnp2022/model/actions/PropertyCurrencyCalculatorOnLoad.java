/*
 * When the property currency calculator opens, fills in the exchange rate and the original amount
 * from the stored CHF amount. After the inherited step, it reads the currency from the field for
 * the current rate type and looks up that currency's rate. It writes the rate, derives the
 * original amount as the CHF amount divided by the rate, and writes the CHF amount back. The id
 * methods pair the same nodes as the before-close calculator, with the roles swapped.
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

public class PropertyCurrencyCalculatorOnLoad extends AbstractPropertyCurrencyCalculatorAction {

	@Override
	public ActionResult execute(Model model, ModelData metadata,
			DataContext context, UpdateContext request, Locale locale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {
		
		ActionResult returnEvent = super.execute(model, metadata, context, request, locale);

		// With a rate of 1.08 and a stored CHF amount of 540, the three writes below set the rate
		// to 1.08, the original amount to 500 and the CHF amount back to 540.
		Number nodeValue = calculateExchangeRate((String) model.getValue(metadata, context, currencyNodeId()));
		
		Object chfAmount = model.getValue(metadata, context, amountNodeId());

		//Populate the exchange rate of the selected currency
		setNodeValueWithType(model, metadata, context, 
				"listOfPropertiesDetailCalculator_CcyRate", 
				nodeValue, 
				request, ValueNode.ChangeSource.NONE);
		
		//Derive the original amount from the CHF amount and the exchange rate
		setNodeValueWithType(model, metadata, context, 
				"listOfPropertiesDetailCalculator_OriginalAmount", 
				Numbers.divide(chfAmount, nodeValue), request, ValueNode.ChangeSource.NONE);
		// The new rate recomputes the CHF amount from the original amount; the loaded amount is kept
		setNodeValueWithType(model, metadata, context, amountNodeId(), chfAmount, request, ValueNode.ChangeSource.NONE);
				
		return returnEvent;
	}

	@Override
	protected String currencyNodeId() {
		return getRateType() == ExchangeRateType.END_YEAR ? "listOfPropertiesDetailCalculator_Currency_EndYearRate" : "listOfPropertiesDetailCalculator_Currency_MiddleYearRate";
	}

	@Override
	protected String currencyValueId() {
		return getCalculatorKey("currency");
	}

	@Override
	protected String amountNodeId() {
		return "listOfPropertiesDetailCalculator_AmountCHF";
	}

	@Override
	protected String amountValueId() {
		return getCalculatorKey("amount");
	}
	
	/**
	 * Looks up the rate for the given currency and the current rate type, and returns numerator
	 * divided by denominator as a double; 108 over 100 gives 1.08. A missing rate, or any
	 * exception during the lookup, yields null, and that null is what gets written as the rate.
	 */
	private Number calculateExchangeRate(String selectedCurrency) {
		Number nodeRate = null;
		try {
			ExchangeRate exchangeRate = new ExchangeRateLookup(selectedCurrency, 
					getRateType()).fetchRate();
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
