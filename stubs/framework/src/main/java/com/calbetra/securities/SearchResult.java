/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

import java.util.Collections;
import java.util.List;

/** Records found by ISecuritiesDB.search. */
public class SearchResult {
    private final List<InstrumentRecord> records;
    private final boolean truncated;

    public SearchResult(List<InstrumentRecord> records, boolean truncated) {
        this.records = Collections.unmodifiableList(records);
        this.truncated = truncated;
    }

    public List<InstrumentRecord> getRecords() { return records; }
}
