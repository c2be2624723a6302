/*
 * Currency calculator step that runs the superclass logic, then looks up the exchange rate for the
 * row's currency. It fills the calculator's rate field and derives the original amount from the
 * CHF amount. The node and value ids are the reverse of those in CurrencyCalculatorBeforeClose,
 * and which currency column is read depends on the rate type.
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
import com.calbetra.securities.rates.ExchangeRate;
import com.calbetra.update.UpdateContext;

import java.util.Locale;

/**
 * Calculates the amount for the security details currency calculator.
 */
public class CurrencyCalculatorOnLoad extends AbstractCurrencyCalculatorAction {
    @Override
    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext updateContext, Locale locale)
            throws GroupException,
                   ContextException,
                   ConstraintsException,
                   ActionExecutionException {
        ActionResult result = super.execute(model, data, row, updateContext, locale);
        
        // currencyNodeId selects the year-end or middle-year currency column; its value has to be
        // a String for this cast to succeed.
        Number rate = calculateExchangeRate((String) model.getValue(data, row, currencyNodeId()));
        
        Object amountChf = model.getValue(data, row, "securityCcyCalculator_AmountCHF");

        setNodeValueWithType(
                model,
                data,
                row,
                "securityCcyCalculator_CcyRate",
                rate,
                updateContext, ValueNode.ChangeSource.NONE);
        // Example: a rate of 0.95 and an AmountCHF of 190 give an original amount of 200. Both
        // writes use ChangeSource.NONE, and the rate is written first.
        setNodeValueWithType(
                model,
                data,
                row,
                "securityCcyCalculator_OriginalAmount",
                Numbers.divide(amountChf, rate),
                updateContext, ValueNode.ChangeSource.NONE);

        return result;
    }

    @Override
    protected String currencyNodeId() {
        return (getRateType() == ExchangeRateType.END_YEAR) ? "securityCcyCalculator_Currency_EndYearRate"
                : "securityCcyCalculator_Currency_MiddleYearRate";
    }

    @Override
    protected String currencyValueId() {
        return getCalculatorKey("currency");
    }

    @Override
    protected String amountNodeId() {
        return "securityCcyCalculator_AmountCHF";
    }

    @Override
    protected String amountValueId() {
        return getCalculatorKey("amount");
    }

    /**
     * The rate is numerator divided by denominator, so 95 over 100 gives 0.95. Returns null when
     * the lookup finds no rate or throws; a thrown exception is logged. A zero denominator gives
     * Infinity or NaN under double arithmetic rather than an exception.
     */
    private Number calculateExchangeRate(String currency) {
        Double rate = null;
        try {
            ExchangeRateLookup lookup = new ExchangeRateLookup(currency, getRateType());
            ExchangeRate result = lookup.fetchRate();
            if (result != null) {
                Number fxRate = result.getNumerator();
                Number basis = result.getDenominator();
                rate = new Double(fxRate.doubleValue() / basis.doubleValue());
            }
        } catch (Exception e) {
            getLogger().error("Failed calculating the exchange rate.", e);
        }

        return rate;
    }
}
