/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.rubric;

import com.calbetra.securities.Instrument;
import com.calbetra.securities.PaymentRecord;

import java.util.Arrays;
import java.util.Collection;

/**
 * Derives the rubric of an instrument: A if any payment bears withholding tax, or (without payments)
 * if the instrument's COUNTRY is the domicile; B otherwise.
 */
public final class RubricCalculator {
    private RubricCalculator() { }

    /**
     * @param domicile           country of the withholding tax, e.g. "CH"
     * @param countriesWithoutDA countries (Collection or array of codes) always giving B
     * @param usePayments        whether payments decide before the issuer country
     * @return the rubric, null for a null instrument
     */
    public static Rubric calculate(Instrument instrument, String domicile, Object countriesWithoutDA, boolean usePayments) {
        if (instrument == null) {
            return null;
        }
        Object country = instrument.getAttribute("COUNTRY");
        if (country != null && contains(countriesWithoutDA, country.toString())) {
            return Rubric.B;
        }
        if (usePayments && instrument.getEntries() != null && !instrument.getEntries().isEmpty()) {
            for (PaymentRecord p : instrument.getEntries()) {
                if (p.isWithholdingTax()) {
                    return Rubric.A;
                }
            }
            return Rubric.B;
        }
        return domicile != null && country != null && domicile.equalsIgnoreCase(country.toString()) ? Rubric.A : Rubric.B;
    }

    private static boolean contains(Object countries, String country) {
        if (countries instanceof Collection) {
            return ((Collection<?>) countries).stream().anyMatch(c -> country.equalsIgnoreCase(String.valueOf(c)));
        }
        if (countries instanceof Object[]) {
            return contains(Arrays.asList((Object[]) countries), country);
        }
        return countries != null && country.equalsIgnoreCase(countries.toString());
    }
}
