/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.locator;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;

/** Locates a node (id) in a row context for DataModel.lookup. */
public class Locator {
    private final DataContext context;
    private final String id;

    public Locator(DataContext context, String id) { this.context = context == null ? DataScope.GLOBAL : context; this.id = id; }

    public DataContext getContext() { return context; }
    public String getId() { return id; }
    @Override public String toString() { return id + "@" + context; }
}
