/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import java.util.Map;

/** Parameter and node utilities of model actions. */
public final class ModelActionUtils {
    private ModelActionUtils() { }

    /** True if every name has a non-empty value. */
    public static boolean hasAllParams(Map<String, String> params, String[] names) {
        if (params == null) return false;
        for (String n : names) if (params.get(n) == null || params.get(n).isBlank()) return false;
        return true;
    }

    public static Object getNodeValue(Model model, ModelData data, DataContext ctx, String id) { return ModelValues.read(model, data, ctx, id); }
}
