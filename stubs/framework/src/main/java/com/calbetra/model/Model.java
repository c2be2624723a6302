/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model;

import com.calbetra.core.VersionDescriptor;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.data.RowPath;
import com.calbetra.data.ValueStore;
import com.calbetra.model.action.ActionNotifier;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.AbstractValidatorFunction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.update.UpdateContext;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The node tree of a declaration (built from the meta model): value nodes, tables, formulas, model functions. */
public class Model {
    private static final Logger LOG = LoggerFactory.getLogger(Model.class);
    private static final int MAX_DEPTH = 64;

    private final String version;
    private final Map<String, Node> nodes = new LinkedHashMap<>();
    private final List<FunctionInstance> functions = new ArrayList<>();
    private final Map<String, Set<ValueNode<?>>> formulaDependents = new LinkedHashMap<>();
    private final Map<String, Set<FunctionInstance>> functionDependents = new LinkedHashMap<>();
    private VersionDescriptor versionDescriptor;

    public Model(String version) { this.version = version; }

    /** The node of that id, null if unknown. */
    public Node getNode(String id) { return id == null ? null : nodes.get(id); }

    public Collection<Node> getNodes() { return nodes.values(); }

    /** Adds a node (and the columns of a table, recursively). */
    public void addNode(Node n) {
        n.setModel(this);
        nodes.put(n.getId(), n);
        if (n instanceof TableNode t) for (Node c : t.getColumns()) addNode(c);
    }

    public void addFunction(FunctionInstance f) { f.setModel(this); functions.add(f); }

    public VersionDescriptor getVersionDescriptor() { return versionDescriptor; }

    public void setVersionDescriptor(VersionDescriptor d) { versionDescriptor = d; }

    /** Value of a node in a row context: value nodes give their (typed) value, tables their row count (Long); null if unknown. */
    public Object getValue(ModelData data, DataContext ctx, String id) throws ContextException, GroupException {
        Node n = getNode(id);
        if (n instanceof ValueNode<?> v) return v.getValue(data, ctx);
        if (n instanceof TableNode t) return (long) t.size(data, ctx);
        return null;
    }

    public void updateValue(ModelData data, DataContext ctx, String id, Object value, UpdateContext update, ValueNode.ChangeSource source)
            throws ConstraintsException, ContextException, GroupException {
        Node n = getNode(id);
        if (!(n instanceof ValueNode<?> v)) throw new ContextException("no value node " + id);
        if (!(data instanceof ValueStore)) throw new GroupException("no data store");
        write(v, data, ctx, value, update, source);
    }

    /** The write path: convert, validate (USER), store, change functions (not NONE), recalculate dependents. */
    void write(ValueNode<?> node, ModelData data, DataContext ctx, Object value, UpdateContext update, ValueNode.ChangeSource source)
            throws ConstraintsException, ContextException {
        if (!(data instanceof ValueStore store)) throw new ContextException("no data store");
        RowPath row = node.resolve(ctx);
        if (row == null || !store.exists(row)) throw new ContextException("context " + ctx + " does not hold " + node.getId());
        if (update == null) update = new UpdateContext();
        if (source == null) source = ValueNode.ChangeSource.INTERNAL;
        Object nv = node.convert(value);
        Object old = store.get(row, node.getId());
        if (Objects.equals(old, nv)) return;
        if (source == ValueNode.ChangeSource.USER)
            for (AbstractValidatorFunction f : node.getValidators()) f.validate(node, data, row, nv);
        store.put(row, node.getId(), nv);
        if (update.enter() > MAX_DEPTH) {
            update.leave();
            LOG.warn("change propagation too deep at {}", node.getId());
            return;
        }
        try {
            if (source != ValueNode.ChangeSource.NONE && !node.getChangeFunctions().isEmpty()) {
                NodeChange change = new NodeChange(node.getId(), data, row, old, nv);
                for (IChangeFunction f : node.getChangeFunctions()) {
                    if (!node.runsFor(f, source)) continue;
                    try {
                        ChangeAction a = f.applyChange(node, change, update);
                        if (a != null && a.getName() != null) {
                            update.addFollowUp(a.getName());
                            ActionNotifier.changeAction(a.getName(), node, data, row);
                        }
                    } catch (RuntimeException e) {
                        LOG.error("change function {} of {} failed", f.getClass().getName(), node.getId(), e);
                    }
                }
            }
            propagate(data, row, node.getId(), update);
        } finally {
            update.leave();
        }
    }

    /** Builds the dependency graph of formulas and model functions (after all nodes are added). */
    public void link() {
        formulaDependents.clear();
        functionDependents.clear();
        for (Node n : nodes.values())
            if (n instanceof ValueNode<?> v && v.getFormula() != null)
                for (String ref : expand(v.getFormula().getReferencedIds()))
                    formulaDependents.computeIfAbsent(ref, k -> new LinkedHashSet<>()).add(v);
        for (FunctionInstance f : functions) {
            Set<String> refs = new LinkedHashSet<>();
            f.getInputs().values().forEach(e -> refs.addAll(e.getReferencedIds()));
            for (String ref : expand(refs)) functionDependents.computeIfAbsent(ref, k -> new LinkedHashSet<>()).add(f);
            for (var out : f.getOutputs().values())
                if (out instanceof com.calbetra.expression.IExpression e)
                    for (String id : e.getReferencedIds()) if (getNode(id) instanceof ValueNode<?> v) v.setFunctionOutput(true);
        }
    }

    /** Referenced ids plus the tables holding them (row insert/delete changes aggregates). */
    private Set<String> expand(Set<String> ids) {
        Set<String> out = new LinkedHashSet<>(ids);
        for (String id : ids) {
            Node n = nodes.get(id);
            if (n != null) out.addAll(n.getTableChain());
        }
        return out;
    }

    /** Recalculates the formulas and model functions that read {@code changedId}, in the rows concerned. */
    void propagate(ModelData data, RowPath row, String changedId, UpdateContext update) {
        Set<ValueNode<?>> deps = formulaDependents.get(changedId);
        if (deps != null)
            for (ValueNode<?> d : deps)
                for (RowPath r : rowsFor(data, d.getTableChain(), row)) d.recalculate(data, r);
        Set<FunctionInstance> fdeps = functionDependents.get(changedId);
        if (fdeps != null)
            for (FunctionInstance f : fdeps)
                for (RowPath r : rowsFor(data, f.getTableChain(), row)) f.calculate(data, r, update);
    }

    /** Rows holding node {@code n}'s values reachable from {@code ctx} (one row if ctx is inside n's table). */
    public List<RowPath> rowsOf(ModelData data, Node n, DataContext ctx) { return rowsFor(data, n.getTableChain(), RowPath.of(ctx)); }

    /** Rows of a node with the given table chain that are affected by a change in {@code row}. */
    private List<RowPath> rowsFor(ModelData data, List<String> chain, RowPath row) {
        List<RowPath> out = new ArrayList<>();
        if (!(data instanceof ValueStore store)) return out;
        RowPath base = RowPath.ROOT;
        int i = 0;
        for (; i < chain.size(); i++) {
            RowPath r = row.rowOf(chain.get(i));
            if (r == null) break;
            base = r;
        }
        collect(store, base, chain, i, out);
        return out;
    }

    private void collect(ValueStore store, RowPath base, List<String> chain, int i, List<RowPath> out) {
        if (i >= chain.size()) { out.add(base); return; }
        for (DataContext c : store.rows(base, chain.get(i))) collect(store, RowPath.of(c), chain, i + 1, out);
    }

    /** Defaults and formulas of a new row. */
    void initRow(ModelData data, TableNode table, RowPath row, UpdateContext update) {
        if (!(data instanceof ValueStore store)) return;
        for (Node c : table.getColumns())
            if (c instanceof ValueNode<?> v && v.getDefaultValue() != null && v.getFormula() == null)
                try { store.put(row, v.getId(), v.convert(v.getDefaultValue())); } catch (ConstraintsException e) { LOG.warn("default of {}", v.getId()); }
        for (Node c : table.getColumns())
            if (c instanceof ValueNode<?> v && v.getFormula() != null) v.recalculate(data, row);
    }

    /** After rows were added or removed. */
    void tableChanged(ModelData data, RowPath parent, TableNode table, UpdateContext update) {
        propagate(data, parent, table.getId(), update == null ? new UpdateContext() : update);
    }

    /** Sets root defaults and computes every formula and model function (new or loaded declaration). */
    public void initialize(ModelData data) {
        if (!(data instanceof ValueStore store)) return;
        for (Node n : nodes.values())
            if (n.getParent() == null && n instanceof ValueNode<?> v && v.getDefaultValue() != null && v.getFormula() == null
                    && !store.contains(RowPath.ROOT, v.getId()))
                try { store.put(RowPath.ROOT, v.getId(), v.convert(v.getDefaultValue())); } catch (ConstraintsException e) { LOG.warn("default of {}", v.getId()); }
        recalculateAll(data);
    }

    /** Computes every formula in every row, then every model function. */
    public void recalculateAll(ModelData data) {
        for (int pass = 0; pass < 2; pass++)
            for (Node n : nodes.values())
                if (n instanceof ValueNode<?> v && v.getFormula() != null)
                    for (RowPath r : rowsFor(data, v.getTableChain(), RowPath.ROOT)) v.recalculate(data, r);
        UpdateContext u = new UpdateContext();
        for (FunctionInstance f : functions)
            for (RowPath r : rowsFor(data, f.getTableChain(), RowPath.ROOT)) f.calculate(data, r, u);
    }
}
