/*
 * Base model action that first writes the chosen exchange-rate type into the
 * securityCcyCalculator_useEndYearRate node and then copies a currency and an amount from source
 * nodes into target nodes. Subclasses supply the four node ids: where currency and amount are read
 * from and where they are written. A non-null currency is written only if the target node's
 * enumeration has an entry for it; otherwise that node is reset. The chosen rate type is kept in a
 * field that subclasses read through getRateType, and the write helpers log failures instead of
 * throwing.
 */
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

public abstract class AbstractCurrencyCalculatorAction extends AbstractModelAction {

    protected static final String CURRENCY_FIELD = "currency";
    protected static final String AMOUNT_FIELD = "amount";
    /**
     * Calculator key whose value applyEndYearRate uses to choose between end-of-year and
     * middle-of-year rates.
     */
    protected static final String SET_END_YEAR_RATE_FIELD = "setEndYearRate";
    //target node IDs

    protected static final String ORIGINAL_AMOUNT_ID = "securityCcyCalculator_OriginalAmount";
    protected static final String AMOUNT_CHF_ID = "securityCcyCalculator_AmountCHF";
    protected static final String CURRENCY_END_YEAR_RATE_ID = "securityCcyCalculator_Currency_EndYearRate";
    protected static final String CURRENCY_MIDDLE_YEAR_RATE_ID = "securityCcyCalculator_Currency_MiddleYearRate";
    protected static final String CCY_RATE_ID = "securityCcyCalculator_CcyRate";
    /**
     * Node that receives the rate type key, endOfYear or middleOfYear, or null when the
     * setEndYearRate key is empty or missing.
     */
    public static final String ID_CALC_USE_ENDofYEAR_RATE = "securityCcyCalculator_useEndYearRate";

    /**
     * Assigned only when setEndYearRate is non-empty, so a later execute without that key keeps
     * the earlier type, or null.
     */
    private ExchangeRateType rateType;


    /**
     * @return id of set currency node
     */
    protected abstract String currencyNodeId();

    /**
     * @return id of read from currency node
     */
    protected abstract String currencyValueId();

    /**
     * @return id of set amount node
     */
    protected abstract String amountNodeId();

    /**
     * @return id of read from amount node
     */
    protected abstract String amountValueId();

    @Override
    public ActionResult execute(Model modelNode, ModelData data, DataContext context, UpdateContext event, Locale locale) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
        // applyEndYearRate runs first, so an override of applyCurrencyRates that reads getRateType
        // sees the type chosen in this call.
        applyEndYearRate(modelNode, data, context, event);
        applyCurrencyRates(modelNode, data, context, event);
        // Success is returned even when a node write failed, because the helpers only log such
        // failures.
        return new ActionResult(true);
    }


    /**
     * The use-end-year-rate node is filled with the selected rate type, based on param {@link #SET_END_YEAR_RATE_FIELD}
     */
    private void applyEndYearRate(Model modelNode, ModelData data, DataContext context, UpdateContext event) {
        String setEndYearRate = getCalculatorKey(SET_END_YEAR_RATE_FIELD);
        String rateValue = null;

        if (setEndYearRate != null && !"".equals(setEndYearRate)) {
            // Case is ignored, so "TRUE" selects END_YEAR, while "false", "yes" or any other text
            // selects MIDDLE_YEAR.
            ExchangeRateType rateType = "true".equalsIgnoreCase(setEndYearRate) ? ExchangeRateType.END_YEAR : ExchangeRateType.MIDDLE_YEAR;
            this.rateType = rateType;
            rateValue = rateType.getKey();
        }
        // Runs even when no key is set, in which case null is written to the rate node.
        setValue(modelNode, data, context, ID_CALC_USE_ENDofYEAR_RATE, rateValue, event);
    }


    /**
     * Copy currency and amount values to its respective {@link #currencyNodeId()} and {@link #amountNodeId()}
     */
    protected void applyCurrencyRates(Model modelNode, ModelData data, DataContext context, UpdateContext event) throws
            ContextException, GroupException {


        //select the currency
        Object newCurrencyValue = modelNode.getValue(data, context, currencyValueId());

        //check if newCurrenyValue is valid else reset.
        StringNode currencyNode = (StringNode) modelNode.getNode(currencyNodeId());
        AbstractEnumerationNode currencyEnum = currencyNode.getEnumeration();
        // A null source currency leaves the target currency node untouched; the amount below is
        // copied either way.
        if (newCurrencyValue != null) {
            // A null entry means the value is not one the target enumeration accepts, so the node
            // is reset instead of keeping its previous currency.
            if (currencyEnum.getEntryForValue(data, context, newCurrencyValue, false) != null) {
                setValue(modelNode, data, context, currencyNodeId(), newCurrencyValue, event);
            } else {
                try {
                    currencyNode.resetValue(data, context, event, ValueNode.ChangeSource.INTERNAL);
                } catch (ConstraintsException e) {
                    getLogger().error("Error resetting id:{} in context:{}", currencyNode.getId(), context, e);
                }
            }
        }

        //select the amount
        Object newAmountValue = modelNode.getValue(data, context, amountValueId());

        //set the amount
        setValue(modelNode, data, context, amountNodeId(), newAmountValue, event);
    }


    protected void setValue(Model modelNode, ModelData data, DataContext context, String nodeId, Object value, UpdateContext event) {
        // Ordinary writes are tagged ChangeSource.INTERNAL; clearAmounts passes NONE directly
        // instead.
        setNodeValueWithType(modelNode, data, context, nodeId, value, event, ValueNode.ChangeSource.INTERNAL);
    }

    /**
     * This method sets for a given node an value
     */
    protected void setNodeValueWithType(Model modelNode, ModelData data, DataContext context, String nodeId, Object value, UpdateContext event, ValueNode.ChangeSource actionType) {
        try {
            // Any exception here, including a ClassCastException when the id names a non-value
            // node, is logged and swallowed, so the caller goes on to its next write.
            ValueNode node = (ValueNode) modelNode.getNode(nodeId);
            node.updateValue(data, context, value, event, actionType);
        } catch (Exception e) {
            getLogger().error("Error setting value for id:{} in context:{}", nodeId, context, e);
        }
    }

    /**
     * remove the raw and computed amounts
     */
    protected void clearAmounts(Model modelNode, ModelData data, DataContext context, UpdateContext event) {
        // clear the amounts
        setNodeValueWithType(modelNode, data, context, ORIGINAL_AMOUNT_ID, null, event, ValueNode.ChangeSource.NONE);
        // Both the original amount and the CHF amount are cleared with ChangeSource.NONE, not the
        // INTERNAL source that setValue uses.
        setNodeValueWithType(modelNode, data, context, AMOUNT_CHF_ID, null, event, ValueNode.ChangeSource.NONE);
    }

    /**
     * Null until an execute call has seen a non-empty setEndYearRate key.
     */
    protected ExchangeRateType getRateType() {
        return rateType;
    }
}
