/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.action;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.logging.Loggable;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Model action named in the meta model by class name (public no-arg constructor): configure(parameters),
 * checkRequiredParams(parameters), then execute(...) on its trigger. A null result means ok, nothing to show.
 */
public abstract class AbstractModelAction implements Loggable {
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public void configure(Map<String, String> params) {
        parameters.clear();
        if (params != null) parameters.putAll(params);
    }

    /** False rejects the configuration (the action is not bound). */
    public boolean checkRequiredParams(Map<String, String> params) { return true; }

    /** The configured parameter value (null if absent). */
    public String getCalculatorKey(String param) { return parameters.get(param); }

    public abstract ActionResult execute(Model model, ModelData data, DataContext ctx, UpdateContext update, Locale locale)
            throws GroupException, ContextException, ConstraintsException, ActionExecutionException;

    /** Value of node {@code id} (null if unknown or unreadable). */
    public Object readNodeValue(Model model, ModelData data, DataContext ctx, String id) {
        try {
            return model.getValue(data, ctx, id);
        } catch (ContextException | GroupException e) {
            getLogger().warn("cannot read {} in {}: {}", id, ctx, e.getMessage());
            return null;
        }
    }

    /** Writes node {@code id} with source INTERNAL; failures are logged. */
    public void writeNodeValue(Model model, ModelData data, DataContext ctx, String id, Object value, UpdateContext update) {
        try {
            model.updateValue(data, ctx, id, value, update, ValueNode.ChangeSource.INTERNAL);
        } catch (ConstraintsException | ContextException | GroupException e) {
            getLogger().warn("cannot write {} in {}: {}", id, ctx, e.getMessage());
        }
    }
}
