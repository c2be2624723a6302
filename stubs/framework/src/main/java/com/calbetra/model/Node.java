/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.RowPath;
import java.util.ArrayList;
import java.util.List;

/** Base of all nodes of the model tree (value nodes and tables). */
public class Node {
    protected final String id;
    protected TableNode parent;
    protected Model model;

    public Node(String id) { this.id = id; }

    public String getId() { return id; }

    public Model getModel() { return model; }

    void setModel(Model m) { this.model = m; }

    /** The table whose rows hold this node's values; null for a root node. */
    public TableNode getParent() { return parent; }

    void setParent(TableNode p) { this.parent = p; }

    /** Ids of the tables from the root down to the table holding this node (empty for root nodes). */
    public List<String> getTableChain() {
        List<String> l = new ArrayList<>();
        for (TableNode t = parent; t != null; t = t.parent) l.add(0, t.getId());
        return l;
    }

    /** The row context holding this node's value, narrowed from {@code ctx}; null if ctx does not reach it. */
    public RowPath resolve(DataContext ctx) {
        return RowPath.of(ctx).rowOf(parent == null ? null : parent.getId());
    }

    /** Recomputes the node's formula (if any) in the given context. */
    public void recalculate(ModelData data, DataContext ctx) { }

    @Override public String toString() { return getClass().getSimpleName() + "[" + id + "]"; }
}
