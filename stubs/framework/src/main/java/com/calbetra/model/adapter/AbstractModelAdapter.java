/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.adapter;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.logging.Loggable;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;
import com.calbetra.util.ModelValues;

/** Adapter that writes external (DB) data into the model: model, reference model, data group and row are set before use. */
public abstract class AbstractModelAdapter implements Loggable {
    /** The model of the product (its getVersionDescriptor() gives texts). */
    protected Model productContext;
    private Model referenceModel;
    private ModelData dataGroup;
    private DataContext dataEntry = DataScope.GLOBAL;

    public void setModel(Model model) { this.productContext = model; }
    public void setReferenceModel(Model model) { this.referenceModel = model; }
    public void setDataGroup(ModelData data) { this.dataGroup = data; }
    public void setDataEntry(DataContext entry) { this.dataEntry = entry == null ? DataScope.GLOBAL : entry; }

    public Model getProduct() { return productContext; }

    /** The model nodes are looked up in (the reference model, else the model). */
    public Model getModelService() { return referenceModel != null ? referenceModel : productContext; }

    /** The data group (store) the adapter writes into. */
    public ModelData getRevenueNodeKey() { return dataGroup; }

    /** The row the adapter works in. */
    public DataContext getSymbolContext() { return dataEntry; }

    /** Tax year of the declaration (node taxYear), else the current year. */
    public int getCurrentYear() {
        Object y = ModelValues.read(getModelService(), dataGroup, DataScope.GLOBAL, "taxYear");
        return y instanceof Number n ? n.intValue() : java.time.Year.now().getValue() - 1;
    }

    /**
     * Makes sure the branch table has a row (the symbol row): with {@code defaultEntry} TRUE the branch is
     * emptied first. Branches that are value nodes or unknown are left alone.
     */
    public void createBranch(ModelData data, String branchKey, Boolean defaultEntry, UpdateContext update) {
        Model m = getModelService();
        if (m == null || !(m.getNode(branchKey) instanceof com.calbetra.model.TableNode t)) return;
        DataContext parent = DataScope.GLOBAL;
        try {
            if (Boolean.TRUE.equals(defaultEntry)) t.clearAll(data, parent, update);
            if (t.size(data, parent) == 0) t.appendRow(data, parent, update);
        } catch (com.calbetra.data.GroupException | com.calbetra.model.ContextException e) {
            throw new IllegalStateException("cannot create branch " + branchKey, e);
        }
    }

    /** Value of node {@code key} in the symbol row (null if unknown). */
    public Object readValue(ModelData data, String key) { return ModelValues.read(getModelService(), data, dataEntry, key); }

    /** Writes entries "key=value" (String) or Map.Entry into the root of the data group. */
    public void addEntries(java.util.Collection<?> entries) {
        if (entries == null) return;
        for (Object e : entries) {
            if (e instanceof java.util.Map.Entry<?, ?> me) writeValue(String.valueOf(me.getKey()), DataScope.GLOBAL, me.getValue(), new UpdateContext(), ValueNode.ChangeSource.INTERNAL);
            else if (e instanceof String s && s.contains("=")) writeValue(s.substring(0, s.indexOf('=')), DataScope.GLOBAL, s.substring(s.indexOf('=') + 1), new UpdateContext(), ValueNode.ChangeSource.INTERNAL);
        }
    }

    /** Writes a node value; unknown nodes and refused values are logged. */
    public void writeValue(String key, DataContext ctx, Object value, UpdateContext update, ValueNode.ChangeSource source) {
        Model m = getModelService();
        if (m == null || key == null) return;
        try {
            m.updateValue(dataGroup, ctx, key, value, update, source);
        } catch (Exception e) {
            getLogger().warn("cannot write {} in {}: {}", key, ctx, e.getMessage());
        }
    }
}
