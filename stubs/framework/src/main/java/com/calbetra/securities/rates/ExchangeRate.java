/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.rates;

/**
 * A currency quote: {@code numerator} CHF for {@code denominator} units of the currency (e.g. JPY is
 * quoted per 100). The CHF value of one unit is numerator / denominator.
 */
public class ExchangeRate {
    private final String currency;
    private final Number numerator;
    private final Number denominator;

    public ExchangeRate(String currency, Number numerator, Number denominator) {
        if (numerator == null || denominator == null || denominator.doubleValue() == 0) {
            throw new IllegalArgumentException("invalid rate for " + currency);
        }
        this.currency = currency;
        this.numerator = numerator;
        this.denominator = denominator;
    }

    /** CHF amount of the quote. */
    public Number getNumerator() { return numerator; }

    /** Currency units the quote refers to (basis, usually 1 or 100). */
    public Number getDenominator() { return denominator; }

    @Override
    public String toString() { return currency + " " + numerator + "/" + denominator; }
}
