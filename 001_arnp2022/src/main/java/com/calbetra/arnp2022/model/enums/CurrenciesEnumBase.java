package com.calbetra.arnp2022.model.enums;

import com.calbetra.securities.data.CurrencyInfo;
import com.calbetra.securities.enums.SecuritiesDBCurrencies;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Subclasses implement different utilisations of this Enum,
 * by defining/providing the necessary variations for the
 * methods listCurrencyKeys()/getEntries()
 */
public abstract class CurrenciesEnumBase extends SecuritiesDBCurrencies {

    // Separator in the format "CODE - NAME".
    public static final String KEY_TEXT_SEPARATOR = " - ";

    public CurrenciesEnumBase(final int year) {
        super(year);
    }

    /**
     * Build label string in the format "CODE - NAME".
     *
     * @param code currency code
     * @param name currency name
     * @return label
     */
    @Override
    protected String joinKeyText(final String code, final String name) {
        // Example: code "EUR" and name "Euro" give "EUR - Euro".
        return code + KEY_TEXT_SEPARATOR + name;
    }

    /**
     * Build the map with codes/names.
     *
     * @param currencyList currencies to put into the map
     * @return map from currency code to display text
     */
    @Override
    protected Map<String, String> buildLabelMap(final List<CurrencyInfo> currencyList) {

        // Keys are currency codes, so a code that appears twice in currencyList keeps only its
        // last display text.
        Map<String, String> currencyMap = new HashMap();

        for (CurrencyInfo currency : currencyList) {
            StringBuilder entryValue = new StringBuilder(currency.getName());

            // Blank or missing additional text adds nothing, so an entry reads "Euro" rather than
            // "Euro ()".
            if (StringUtils.isNotBlank(currency.getAdditionalText())) {
                entryValue.append(" (");
                entryValue.append(currency.getAdditionalText());
                entryValue.append(")");
            }

            currencyMap.put(currency.getCode(), entryValue.toString());
        }

        return currencyMap;
    }

}
