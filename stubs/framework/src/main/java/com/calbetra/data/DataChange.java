/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

/** A change passed to change functions. */
public interface DataChange {
    Object getNewValue();

    DataLocation getLocation();

    default String getNodeId() { return null; }
}
