/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxcalculation.core;

import java.util.Set;

/** Base of a tax calculator working on one input of type I. */
public abstract class TaxCalculator<I> {
    protected final I input;

    protected TaxCalculator(I input) { this.input = input; }

    /** Computes the amounts; returns the input problems found (empty if none). */
    @SuppressWarnings("rawtypes")
    public abstract Set calculateTax();

    /** Tax of a bracket table: {upper limit, marginal rate}; income beyond the last limit at the last rate. */
    protected static double progressive(double income, double[][] brackets) {
        double tax = 0;
        double lower = 0;
        for (double[] b : brackets) {
            if (income <= lower) {
                break;
            }
            tax += (Math.min(income, b[0]) - lower) * b[1];
            lower = b[0];
        }
        return tax;
    }

    /** Rounds down to 5 centimes. */
    protected static double round5(double amount) {
        return Math.floor(amount * 20 + 1e-9) / 20;
    }
}
