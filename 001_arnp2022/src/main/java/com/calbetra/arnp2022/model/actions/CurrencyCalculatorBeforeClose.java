/*
 * Currency calculator step that runs the superclass calculation with the ids below, then clears
 * the amounts and returns the superclass result unchanged. Its ids mirror
 * CurrencyCalculatorOnLoad: here the calculator keys are the node ids and the fixed security
 * columns are the value ids, the reverse of that class.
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

/**
 * Calculates the amount for the security details currency calculator.
 */
public class CurrencyCalculatorBeforeClose extends AbstractCurrencyCalculatorAction {
    @Override
    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext updateContext, Locale locale)
            throws GroupException,
                   ContextException,
                   ConstraintsException,
                   ActionExecutionException {
        ActionResult result = super.execute(model, data, row, updateContext, locale);
        
        
        // Clearing happens after super.execute has finished, so it acts on the state the
        // calculation left behind.
        clearAmounts(model, data, row, updateContext);
        return result;
    }

    @Override
    protected String currencyNodeId() {
        return getCalculatorKey("currency");
    }

    @Override
    protected String currencyValueId() {
        // Only END_YEAR selects the year-end column; any other rate type, including null, selects
        // the middle-year column.
        return (getRateType() == ExchangeRateType.END_YEAR) ? "securityCcyCalculator_Currency_EndYearRate"
                : "securityCcyCalculator_Currency_MiddleYearRate";
    }

    @Override
    protected String amountNodeId() {
        return getCalculatorKey("amount");
    }

    @Override
    protected String amountValueId() {
        return "securityCcyCalculator_AmountCHF";
    }

}
