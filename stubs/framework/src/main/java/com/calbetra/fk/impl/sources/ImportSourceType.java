/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.sources;

/** Import sources. */
public enum ImportSourceType {
    LOCAL_PREVIOUS_YEAR("localPreviousYear");

    private final String key;

    ImportSourceType(String key) { this.key = key; }

    public String getKey() { return key; }
}
