/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model;

import com.calbetra.data.ModelData;
import com.calbetra.data.RowPath;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.extension.AbstractModelFunction;
import com.calbetra.update.UpdateContext;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.slf4j.LoggerFactory;

/** A model function bound in the meta model: implementation, named input expressions, named output references. */
public class FunctionInstance {
    private final String id;
    private final AbstractModelFunction function;
    private final Map<String, IExpression> inputs = new LinkedHashMap<>();
    private final Map<String, IModelReference> outputs = new LinkedHashMap<>();
    private String tableId;
    private Model model;

    public FunctionInstance(String id, AbstractModelFunction function) { this.id = id; this.function = function; }

    public String getId() { return id; }
    public IExpression getInput(String name) { return inputs.get(name); }
    public IModelReference getOutput(String name) { return outputs.get(name); }
    public Map<String, IExpression> getInputs() { return inputs; }
    public Map<String, IModelReference> getOutputs() { return outputs; }
    public Model getModel() { return model; }
    void setModel(Model m) { model = m; }

    /** Table in whose rows the function runs (null = root). */
    public void setTableId(String t) { tableId = t; }

    List<String> getTableChain() {
        if (tableId == null || model == null) return new ArrayList<>();
        Node t = model.getNode(tableId);
        if (t == null) return new ArrayList<>();
        List<String> l = t.getTableChain();
        l.add(tableId);
        return l;
    }

    void calculate(ModelData data, RowPath row, UpdateContext update) {
        try {
            function.calculate(this, data, row, update);
        } catch (RuntimeException e) {
            LoggerFactory.getLogger(FunctionInstance.class).error("model function {} failed", id, e);
        }
    }
}
