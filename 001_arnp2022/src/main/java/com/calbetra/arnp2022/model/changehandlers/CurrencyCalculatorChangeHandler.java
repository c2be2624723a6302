/*
 * Turns a currency code entered in a node into an exchange-rate factor and writes it to a second
 * node. applyChange reads the currency and asks isUsingEndYearRate which rate type applies. It
 * then fetches that rate through ExchangeRateLookup and stores numerator divided by denominator
 * through updateNodeValue, all at the change's group and entry.
 */
package com.calbetra.arnp2022.model.changehandlers;

import com.calbetra.arnp2022.model.exchangerate.ExchangeRateLookup;
import com.calbetra.arnp2022.model.exchangerate.ExchangeRateType;
import com.calbetra.update.UpdateContext;
import com.calbetra.data.DataChange;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataLocation;
import com.calbetra.data.GroupException;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.securities.rates.ExchangeRate;

import java.util.Map;

public class CurrencyCalculatorChangeHandler implements IChangeFunction {

	private String targetFieldId = null;
	private String exchangeRateId = null;

	private static final String targetFieldIdParam = "targetFieldId";
	private static final String exchangeRateIdParam = "exchangeRateId";

	@Override
	public void setParameters(Map<String, String> nodeParms) {
		// validateParameters requires only targetFieldId; exchangeRateId may be null, and then
		// isUsingEndYearRate reads the default flag node.
		this.targetFieldId = nodeParms.get(targetFieldIdParam);
		this.exchangeRateId = nodeParms.get(exchangeRateIdParam);
	}

	@Override
	public boolean validateParameters(Map<String, String> nodeParms) {
		boolean valid = nodeParms != null;
		valid = valid && nodeParms.containsKey(targetFieldIdParam);
		return valid;
	}

	@Override
	public ChangeAction applyChange(ValueNode node, DataChange change, UpdateContext context) {
		DataLocation location = change.getLocation();
		ModelData group = location.getGroup();
		DataContext entry = location.getEntry();
		Model model = node.getModel();

		try {

			String currency = (String) node.getValue(group, entry);
			ExchangeRateType type = isUsingEndYearRate(model, group, entry) ? ExchangeRateType.END_YEAR
					: ExchangeRateType.MIDDLE_YEAR;
			ExchangeRateLookup exchangeRateLookup = new ExchangeRateLookup(currency, type);
			ExchangeRate rate = exchangeRateLookup.fetchRate();

			// When no rate is found, the target node keeps its previous value.
			if (rate != null) {
				Number post = rate.getNumerator();
				Number base = rate.getDenominator();
				// For example, a numerator of 95 and a denominator of 100 store 0.95.
				double value = post.doubleValue() / base.doubleValue();
				updateNodeValue(model, location, targetFieldId, value, context);
			}

		} catch (Exception e) {
			// Failures while reading the currency or the flag, or while fetching the rate, are
			// logged, and the handler still returns null.
			this.getLogger().error("Failed invoking the changehandler of node:{}", node, e);
		}

		return null;
	}

	private void updateNodeValue(Model model, DataLocation location, String id, Object value, UpdateContext context) {
		try {
			ValueNode node = (ValueNode) model.getNode(id);
			node.updateValue(location.getGroup(), location.getEntry(), value, context, ValueNode.ChangeSource.INTERNAL);
		} catch (Exception e) {
			// Update failures are logged here, so they never reach the catch in applyChange.
			this.getLogger().error("Error setting value for id:{}", id, e);
		}
	}

	private boolean isUsingEndYearRate(Model model, ModelData group, DataContext entry) throws GroupException {
		String id = exchangeRateId == null ? "securityCcyCalculator_useEndYearRate" : exchangeRateId;
		ValueNode node = (ValueNode) model.getNode(id);
		Object value = node.getValue(group, entry);
		// The flag node's value is compared as text, ignoring case, with the END_YEAR key; any
		// value whose text differs selects MIDDLE_YEAR.
		return ExchangeRateType.END_YEAR.getKey().equalsIgnoreCase(String.valueOf(value));
	}

}
