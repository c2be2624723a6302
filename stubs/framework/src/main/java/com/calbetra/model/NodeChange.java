/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model;

import com.calbetra.data.DataChange;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataLocation;
import com.calbetra.data.ModelData;

/** A stored change of a value node, handed to change functions. */
public class NodeChange implements DataChange, DataLocation {
    private final String nodeId;
    private final ModelData data;
    private final DataContext ctx;
    private final Object oldValue, newValue;

    public NodeChange(String nodeId, ModelData data, DataContext ctx, Object oldValue, Object newValue) {
        this.nodeId = nodeId; this.data = data; this.ctx = ctx; this.oldValue = oldValue; this.newValue = newValue;
    }

    @Override public Object getNewValue() { return newValue; }
    @Override public String getNodeId() { return nodeId; }
    @Override public DataLocation getLocation() { return this; }
    @Override public ModelData getGroup() { return data; }
    @Override public DataContext getEntry() { return ctx; }
}
