/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.fk.impl.change.ChangeCollector;
import com.calbetra.fk.impl.model.NodePath;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;
import org.slf4j.LoggerFactory;

/** Write (source INTERNAL) that records the changed path in a ChangeCollector. */
public final class ModelUpdates {
    private ModelUpdates() { }

    public static void updateValue(Model model, ModelData data, DataContext ctx, String id, Object value, ChangeCollector changes) {
        try {
            model.updateValue(data, ctx, id, value, new UpdateContext(), ValueNode.ChangeSource.INTERNAL);
            if (changes != null) changes.add(new NodePath(id, ctx));
        } catch (Exception e) {
            LoggerFactory.getLogger(ModelUpdates.class).warn("cannot write {}: {}", id, e.getMessage());
        }
    }
}
