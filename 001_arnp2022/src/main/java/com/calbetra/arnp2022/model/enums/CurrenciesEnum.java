/*
 * Supplies the currency enumeration for the configured tax year, building its entries through the
 * inherited createEntries with an exclusion list holding only CHF.
 */
package com.calbetra.arnp2022.model.enums;

import com.calbetra.arnp2022.config.TaxYear;
import com.calbetra.model.enumeration.EnumerationEntry;

import java.util.ArrayList;
import java.util.List;

public class CurrenciesEnum extends CurrenciesEnumBase {

    public CurrenciesEnum() {
        super(TaxYear.TAX_YEAR);
    }

    @Override
    protected List<EnumerationEntry> getEntries() {
        List<String> excludeList = new ArrayList();
        excludeList.add("CHF");

        return createEntries(excludeList);
    }
}
