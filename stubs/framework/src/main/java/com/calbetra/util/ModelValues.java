/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;

/** Node read utility: the value or null (unknown node, unreachable row). */
public final class ModelValues {
    private ModelValues() { }

    public static Object read(Model model, ModelData data, DataContext ctx, String id) {
        try {
            return model == null || model.getNode(id) == null ? null : model.getValue(data, ctx, id);
        } catch (Exception e) {
            return null;
        }
    }
}
