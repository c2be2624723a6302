/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

/** The root row context (GLOBAL); equal to every other root context (RowPath.ROOT, Tables.GLOBAL). */
public final class DataScope extends RowPath {
    public static final DataScope GLOBAL = new DataScope();

    private DataScope() { super(); }
}
