/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.taxcalculation.core;

/** A computed tax amount in CHF. */
public class TaxAmount {
    private final double amount;

    public TaxAmount(double amount) { this.amount = amount; }

    public double getAmount() { return amount; }

    @Override
    public String toString() { return String.format("%.2f", amount); }
}
