/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;

/** Node read utility (as ModelValues.read). */
public final class ValueResolver {
    private ValueResolver() { }

    public static Object resolve(Model model, ModelData data, DataContext ctx, String id) { return ModelValues.read(model, data, ctx, id); }
}
