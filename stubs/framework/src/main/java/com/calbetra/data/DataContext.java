/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

/** Row context inside nested tables; {@link DataScope#GLOBAL} is the root. toString() is JSON readable by {@link JsonEntryContext}. */
public interface DataContext {
    /** The context that holds table {@code tableId} (the parent of this row of that table); this context if the table is not on its path. */
    DataContext getGroupContext(String tableId);
}
