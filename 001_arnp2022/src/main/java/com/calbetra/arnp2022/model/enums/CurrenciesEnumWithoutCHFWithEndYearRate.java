/*
 * Builds the tax-year currency enumeration by passing a null exclusion list to the inherited
 * createEntries; how that method treats null decides the resulting entries.
 */
package com.calbetra.arnp2022.model.enums;

import com.calbetra.arnp2022.config.TaxYear;
import com.calbetra.model.enumeration.EnumerationEntry;

import java.util.List;

public class CurrenciesEnumWithoutCHFWithEndYearRate extends CurrenciesEnumBase {

    public CurrenciesEnumWithoutCHFWithEndYearRate() {
        super(TaxYear.TAX_YEAR);
    }

    @Override
    protected List<EnumerationEntry> getEntries() {
        List<String> excludeList = null;
        return createEntries(excludeList);
    }
}
