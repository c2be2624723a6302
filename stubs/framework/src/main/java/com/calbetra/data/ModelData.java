/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

/** Values of one declaration (the store every node read/write gets). Implementation: {@link ValueStore}. */
public interface ModelData {
    Object getId();

    /** Preference scope of the product version (for CoreServices.forScope). */
    Object getScope();

    /** Meta-model version, e.g. "ARnP2022". */
    String getVersion();

    /** Raw value of node {@code id} stored in the row {@code ctx} (no type conversion, no formulas). */
    Object getValue(Object instanceKey, DataContext ctx, String id);
}
