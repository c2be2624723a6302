/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.change;

import com.calbetra.fk.api.data.DataPath;
import java.util.ArrayList;
import java.util.List;

/** Collects the changed paths of ModelUpdates (hand them to DataModel.notifyChanged). */
public class ChangeCollector {
    private final List<DataPath> paths = new ArrayList<>();

    public void add(DataPath p) { if (p != null && !paths.contains(p)) paths.add(p); }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    public List getChangedPaths() { return (List) paths; }
}
