/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

/** One changed item: node id (getKey) in a row. */
public interface ItemChange {
    String getKey();

    default Table getTable() { return null; }
}
