/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.presentation.table;

/** Sort order of a table column. */
public enum SortDirection {
    ASCENDING, DESCENDING
}
