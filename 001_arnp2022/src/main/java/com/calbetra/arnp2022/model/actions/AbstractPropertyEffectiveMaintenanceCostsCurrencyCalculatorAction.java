package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.exchangerate.ExchangeRateType;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.enumeration.jaxb.AbstractEnumerationNode;
import com.calbetra.model.jaxb.StringNode;

import java.util.Locale;

/**
 * Handles the values of the "Currency calculator" section of the property's effective maintenance costs page.
 * It records whether the end of year or the middle of year exchange rate is used and copies the selected
 * currency and its exchange rate into the calculator nodes.
 *
 *
 */
public abstract class AbstractPropertyEffectiveMaintenanceCostsCurrencyCalculatorAction extends AbstractModelAction {

	/**
	 * Parameter name read by applyEndYearRateSetting; "true" in any case selects the end of year
	 * rate, any other non-empty value the middle of year rate.
	 */
	protected static final String CURRENCY = "currency";
	protected static final String AMOUNT = "amount";
	protected static final String SET_END_YEAR_RATE = "setEndYearRate";

	/* ==========Non parametrized variables========== */
	/** The node pointing to the original amount sourced column */
	protected static final String ORIGINAL_AMOUNT = "propertyEffectiveMaintenanceCostsCalculator_OriginalAmount";

	/** The node pointing to the amount (converted into CHF) column */
	protected static final String AMOUNT_CHF = "propertyEffectiveMaintenanceCostsCalculator_AmountCHF";

	/** The node pointing to the selected currency's end year rate */
	protected static final String CURRENCY_END_YEAR_RATE = "propertyEffectiveMaintenanceCostsCalculator_Currency_EndYearRate";

	/** The node pointing to the selected currency's middle year rate */
	protected static final String CURRENCY_MIDDLE_YEAR_RATE = "propertyEffectiveMaintenanceCostsCalculator_Currency_MiddleYearRate";

	/** The node pointing to the end year or middle year rate of the currency */
	protected static final String CCY_RATE = "propertyEffectiveMaintenanceCostsCalculator_CcyRate";

	public static final String ID_CALC_USE_ENDofYEAR_RATE = "propertyEffectiveMaintenanceCostsCalculator_useEndYearRate";

	/** Specifies the relevant exchange rate used on this page */
	private ExchangeRateType yearRate;

	@Override
	public ActionResult execute(Model context, ModelData valueBase, DataContext controlContext, UpdateContext event, Locale locale)
			throws GroupException, ContextException, ConstraintsException, ActionExecutionException {

		// The rate setting is applied before the currency and rate nodes are copied, so the year
		// rate is already recorded when subclasses read it during the copy.
		applyEndYearRateSetting(context, valueBase, controlContext, event);
		updateCurrencyAndRates(context, valueBase, controlContext, event);
		// Always reports success; failures while setting nodes are only logged.
		return new ActionResult(true);
	}

	/**
	 * Configures the exchange rate to be used.
	 *
	 * @param context
	 * @param valueBase
	 * @param controlContext
	 * @param event
	 */
	private void applyEndYearRateSetting(Model context, ModelData valueBase,
			DataContext controlContext,
			UpdateContext event) {
		// useEndOfYearRate
		String useEndYearRate = getCalculatorKey(SET_END_YEAR_RATE);
		// Stays null when the parameter is missing or empty, so the flag node is then cleared
		// rather than left unchanged.
		String catalogKey = null;
		if (useEndYearRate != null && !"".equals(useEndYearRate)) {
			// set the yearRate information
			ExchangeRateType type = "true".equalsIgnoreCase(useEndYearRate) ? ExchangeRateType.END_YEAR : ExchangeRateType.MIDDLE_YEAR;
			// Kept in a field so subclasses can read it through getYearRate; it is not reset when
			// the parameter is missing, so an earlier value survives.
			yearRate = type;
			catalogKey = type.getKey();
		}
		setNodeValue(context, valueBase, controlContext, ID_CALC_USE_ENDofYEAR_RATE, catalogKey, event);
	}

	/**
	 * Updates the currency and the exchange rate nodes from their source nodes.
	 *
	 * @param context
	 * @param valueBase
	 * @param controlContext
	 * @param event
	 * @throws ContextException
	 * @throws GroupException
	 */
	protected void updateCurrencyAndRates(Model context, ModelData valueBase, DataContext controlContext, UpdateContext event)
			throws ContextException, GroupException {

		// A null source value leaves the currency node untouched; only the rate is still copied.
		Object currency = context.getValue(valueBase, controlContext, getCurrencySourceId());

		@SuppressWarnings("unchecked")
		StringNode currencyNode = (StringNode) context.getNode(getCurrencyNodeId());
		// Used to check that the source value is one of the allowed currency entries before it is
		// written.
		AbstractEnumerationNode currencyEnumeration = currencyNode.getEnumeration();

		// if a currency has been configured
		if (currency != null) {
			// AND the configured value is correct
			if (currencyEnumeration.getEntryForValue(valueBase, controlContext, currency, false) != null) {
				// update the currency field
				setNodeValue(context, valueBase, controlContext, getCurrencyNodeId(), currency, event);
			} else { // reset the currency field
				// A source value not in the enumeration resets the currency node instead of
				// storing an invalid entry.
				try {
					currencyNode.resetValue(valueBase, controlContext, event, ValueNode.ChangeSource.INTERNAL);
				} catch (ConstraintsException e) {
					// should not happen!
					getLogger().error("Error resetting id:{} in context:{}", currencyNode.getId(), controlContext, e);
				}
			}
		}

		// get the currency rate
		Object currencyRate = context.getValue(valueBase, controlContext, getRateSourceId());
		// The rate is copied whether or not the currency was accepted, so a rejected currency can
		// still come with a rate.
		setNodeValue(context, valueBase, controlContext, getRateNodeId(), currencyRate, event);
	}

	/**
	 * Updates the value of the target node with the indicated value.
	 *
	 * @param context
	 * @param valueBase
	 * @param controlContext
	 * @param targetId
	 * @param value
	 * @param event
	 */
	protected void setNodeValue(Model context,
			ModelData valueBase,
			DataContext controlContext,
			String targetId,
			Object value,
			UpdateContext event) {
		updateNodeValue(context, valueBase, controlContext, targetId, value, event, ValueNode.ChangeSource.INTERNAL);
	}

	/**
	 * Updates the value of the target node with the indicated value, and updateAction.
	 *
	 * @param context
	 * @param valueBase
	 * @param controlContext
	 * @param targetId
	 * @param value
	 * @param event
	 * @param actions
	 */
	protected void updateNodeValue(Model context,
			ModelData valueBase,
			DataContext controlContext,
			String targetId,
			Object value,
			UpdateContext event,
			ValueNode.ChangeSource actions) {
		// Any failure, including an unknown target id or a failed cast, is logged and swallowed,
		// so callers never see it.
		try {
			@SuppressWarnings("unchecked")
			ValueNode<Object> node = (ValueNode<Object>) context.getNode(targetId);
			node.updateValue(valueBase, controlContext, value, event, actions);

		} catch (Exception e) {
			// should not happen
			getLogger().error("Error setting value for id:{} in context:{}", targetId, controlContext, e);
		}
	}

	/**
	 * clear the columns of the table.
	 *
	 * @param context
	 * @param valueBase
	 * @param controlContext
	 * @param event
	 */
	protected void clearAmounts(Model context,
			ModelData valueBase,
			DataContext controlContext,
			UpdateContext event) {
		// original amount
		updateNodeValue(context, valueBase, controlContext, ORIGINAL_AMOUNT, null, event, ValueNode.ChangeSource.NONE);
		// CHF values
		updateNodeValue(context, valueBase, controlContext, AMOUNT_CHF, null, event, ValueNode.ChangeSource.NONE);
	}

	/**
	 * Returns the id of the node holding the selected currency.
	 *
	 * @return the id of the currency node.
	 */
	protected abstract String getCurrencyNodeId();

	/**
	 * Returns the id of the node the currency is read from.
	 *
	 * @return the source node
	 */
	protected abstract String getCurrencySourceId();

	/**
	 * Returns the id of the node the exchange rate is copied to.
	 *
	 * @return the node's id where the current currency rate is to be copied.
	 */
	protected abstract String getRateNodeId();

	/**
	 * Returns the id of the node whose value is copied into the currency rate node.
	 *
	 * @return the id of the node to retrieve the currency rate from.
	 */
	protected abstract String getRateSourceId();

	/**
	 * @return the yearRate
	 */
	protected ExchangeRateType getYearRate() {
		// Null until execute has run with a non-empty rate parameter.
		return yearRate;
	}
}
