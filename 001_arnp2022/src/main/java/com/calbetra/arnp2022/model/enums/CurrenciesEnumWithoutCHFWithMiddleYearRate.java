/*
 * Builds the tax-year currency enumeration with a null exclusion list, overriding listCurrencyKeys
 * so the currency keys come straight from the securities database's currency map.
 */
package com.calbetra.arnp2022.model.enums;

import com.calbetra.arnp2022.config.TaxYear;
import com.calbetra.model.enumeration.EnumerationEntry;
import com.calbetra.securities.db.SecuritiesDB;

import java.util.ArrayList;
import java.util.List;

public class CurrenciesEnumWithoutCHFWithMiddleYearRate extends CurrenciesEnumBase {

    public CurrenciesEnumWithoutCHFWithMiddleYearRate() {
        super(TaxYear.TAX_YEAR);
    }

    @Override
    protected List<EnumerationEntry> getEntries() {
        // Nothing to exclude.
        List<String> excludeList = null;
        return createEntries(excludeList);
    }

    @Override
    protected List<String> listCurrencyKeys(final SecuritiesDB securitiesDB) {
        // use the keys of the database's currency map
        List<String> currencyKeysList = new ArrayList();
        // Copying into a new ArrayList detaches the result from the map's live key-set view; key
        // order follows the map's iteration order.
        currencyKeysList.addAll(securitiesDB.getCurrencyMap().keySet());
        return currencyKeysList;
    }

}
