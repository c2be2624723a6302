/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

/** Where a change happened. */
public interface DataLocation {
    ModelData getGroup();

    DataContext getEntry();
}
