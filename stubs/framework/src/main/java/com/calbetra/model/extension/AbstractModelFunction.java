/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.extension;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.logging.Loggable;
import com.calbetra.model.FunctionInstance;
import com.calbetra.update.UpdateContext;
import java.util.Map;

/** Model function: checked with hasAllRequired at load, calculate(...) whenever an input changes. */
public abstract class AbstractModelFunction implements Loggable {
    public abstract boolean hasAllRequired(Map<String, IExpression> inputs, Map<String, IModelReference> outputs);

    public abstract void calculate(FunctionInstance function, ModelData data, DataContext ctx, UpdateContext update);
}
