/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

/** Key (model id) of a column's property. */
public class PropertyKey {
    private final String key;

    public PropertyKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
