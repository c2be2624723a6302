/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.event;

import com.calbetra.fk.api.data.ItemChange;
import java.util.ArrayList;
import java.util.List;

/** Data change event of a declaration. */
public class DataChangeEvent implements com.calbetra.fk.api.data.DataEvent {
    private final Object source;
    private final List<ItemChange> changes;

    public DataChangeEvent(Object source, List<? extends ItemChange> changes) { this.source = source; this.changes = new ArrayList<>(changes); }

    public List<ItemChange> getChanges() { return changes; }
}
