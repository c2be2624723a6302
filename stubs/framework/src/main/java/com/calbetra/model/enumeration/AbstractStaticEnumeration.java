/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.enumeration;

import java.util.List;

/** Enumeration whose entries are computed by code (meta model: enumeration with class=...). */
public abstract class AbstractStaticEnumeration {
    protected abstract List<EnumerationEntry> getEntries();

    /** Public access to the entries for the framework. */
    public final List<EnumerationEntry> listEntries() { return getEntries(); }
}
