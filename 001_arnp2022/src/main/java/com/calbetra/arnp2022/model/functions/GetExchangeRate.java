/*
 * Exchange-rate model function: calculate reads the originalCurrency input, getExchangeRate turns
 * it into a numeric factor, and that factor is written to the exchangeRate output. Subclasses
 * choose the rate period through getPeriod, which getExchangeRate passes to the lookup. Each
 * calculate call also saves the function's model and data in fields, which getCurrentModel and
 * getData then return.
 */
package com.calbetra.arnp2022.model.functions;

import com.calbetra.arnp2022.model.exchangerate.ExchangeRateLookup;
import com.calbetra.arnp2022.model.exchangerate.ExchangeRateType;
import com.calbetra.data.DataContext;
import com.calbetra.model.ValueNode;
import com.calbetra.data.ModelData;
import com.calbetra.data.GroupException;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.FunctionInstance;
import com.calbetra.model.Model;
import com.calbetra.model.extension.AbstractModelFunction;
import com.calbetra.securities.DBException;
import com.calbetra.securities.onlinedb.ICTaxConnectionException;
import com.calbetra.securities.rates.ExchangeRate;
import com.calbetra.update.UpdateContext;

import java.util.Map;

public abstract class GetExchangeRate extends AbstractModelFunction {

	private ModelData data;
	private Model currentModel;

	public boolean hasAllRequired(Map<String, IExpression> preparsedInputs, Map<String, IModelReference> inputs) {
		// Every InputName key must be present in preparsedInputs; the inputs map is not consulted,
		// and an empty map yields false.
		for (InputName inputName : InputName.values()) {
			if (!preparsedInputs.containsKey(inputName.getKey())) {
				return false;
			}

		}
		return true;
	}

	public void calculate(FunctionInstance function, ModelData data, DataContext env, UpdateContext updateOption) {
		currentModel  = function.getModel();
		this.data = data;
		// The String cast sits outside the try, so a non-String input value throws out of
		// calculate instead of being logged.
		String originalCurrency = (String) getInputValue(InputName.ORIGINAL_CURRENCY, function, data, env);
		try {			
			Number factor =  getExchangeRate(originalCurrency);
			function.getOutput(OutputName.EXCHANGE_RATE.getKey()).updateValue(data, env, factor, updateOption, ValueNode.ChangeSource.INTERNAL);
		} catch (Exception e) {
			// On any failure in the lookup or the update, the output is not updated for this call.
			getLogger().error("Failed getting the exchange rate.", e);
		}
	}



	protected Object getInputValue(InputName inputName, FunctionInstance function, ModelData data, DataContext env) { 	
		return function.getInput(inputName.getKey()).evaluate(data, env);
	}

	
	/*
	 * Gets the exchange rate by querying the online service
	 * */

	
	public Number getExchangeRate(String originalCurrency) throws GroupException, ICTaxConnectionException, DBException {
		// The default factor of 1 is returned for CHF and whenever the lookup returns null.
		Number factor = 1;
		
		if (! "CHF".equals(originalCurrency)) {
			// the exception will be caught by the caller
			ExchangeRate onlineExchangeRate = new ExchangeRateLookup(originalCurrency, getPeriod()).fetchRate();			
			if (onlineExchangeRate != null) {
				// Example: numerator 100 and denominator 90 give 1.111...; because this is double
				// division, a zero denominator yields Infinity or NaN rather than an exception.
				Number quantity = onlineExchangeRate.getNumerator();
				Number price = onlineExchangeRate.getDenominator();
				// exchange rate = quantity / price
				factor = quantity.doubleValue() / price.doubleValue();
			}
		}
		return factor;
	}

	
	/**
	 * Supplies the ExchangeRateType that getExchangeRate hands to ExchangeRateLookup.
	 */
	public abstract ExchangeRateType getPeriod();
	
	protected ModelData getData() {
		return data;
	}

	protected Model getCurrentModel() {
		return currentModel;
	}

	protected static enum OutputName {
		EXCHANGE_RATE("exchangeRate");	

		private String key;

		private OutputName(String key) {
			this.key = key;			
		}

		public String getKey() {
			return key;
		}
	}

	/**
	 * hasAllRequired checks every constant, so a new constant here becomes a required input.
	 */
	protected static enum InputName {
		ORIGINAL_CURRENCY("originalCurrency");		

		private String key;

		private InputName(String key) {
			this.key = key;			
		}

		public String getKey() {
			return key;
		}
	}
}
