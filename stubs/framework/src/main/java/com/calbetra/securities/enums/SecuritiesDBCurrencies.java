/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.enums;

import com.calbetra.model.enumeration.AbstractStaticEnumeration;
import com.calbetra.model.enumeration.EnumerationEntry;
import com.calbetra.securities.data.CurrencyInfo;
import com.calbetra.securities.db.SecuritiesDB;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Enumeration of the currencies of the offline securities database of a tax year. Entries are
 * (code, joinKeyText(code, label)) for every key of listCurrencyKeys not in the exclusion list.
 */
public abstract class SecuritiesDBCurrencies extends AbstractStaticEnumeration {
    private final int year;

    protected SecuritiesDBCurrencies(int year) {
        this.year = year;
    }

    @Override
    protected List<EnumerationEntry> getEntries() {
        return createEntries(null);
    }

    protected List<EnumerationEntry> createEntries(List<String> exclude) {
        List<EnumerationEntry> entries = new ArrayList<>();
        SecuritiesDB db = SecuritiesDB.forYear(year);
        if (db == null) {
            org.slf4j.LoggerFactory.getLogger(getClass()).error("No securities DB for year {}: no currencies", year);
            return entries;
        }
        Map<String, String> labels = buildLabelMap(db.getCurrencies());
        for (String code : listCurrencyKeys(db)) {
            if (exclude == null || !exclude.contains(code)) {
                String label = labels.get(code);
                entries.add(new EnumerationEntry(code, joinKeyText(code, label != null ? label : code)));
            }
        }
        return entries;
    }

    protected String joinKeyText(String code, String name) {
        return code + " " + name;
    }

    protected Map<String, String> buildLabelMap(List<CurrencyInfo> currencies) {
        Map<String, String> labels = new LinkedHashMap<>();
        for (CurrencyInfo c : currencies) {
            labels.put(c.getCode(), c.getName());
        }
        return labels;
    }

    /** Currency codes offered, in database order. */
    protected List<String> listCurrencyKeys(SecuritiesDB db) {
        return new ArrayList<>(db.getCurrencyMap().keySet());
    }
}
