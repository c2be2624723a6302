/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.sources;

import com.calbetra.fk.api.importer.ImportKey;

/** Import sources. */
public enum ImportSourceType implements ImportKey {
    LOCAL_PREVIOUS_YEAR("localPreviousYear");

    private final String key;

    ImportSourceType(String key) { this.key = key; }

    @Override
    public String getKey() { return key; }
}
