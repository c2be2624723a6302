/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;

/** Writable reference to a value node (model-function output). */
public interface IModelReference {
    void updateValue(ModelData data, DataContext ctx, Object value, UpdateContext update, ValueNode.ChangeSource source);
}
