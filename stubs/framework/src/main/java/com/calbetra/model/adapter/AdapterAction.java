/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.adapter;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;
import java.util.Map;

/**
 * Runs a method of a model adapter as a model action: params "adapter" (class, extends
 * {@link AbstractModelAdapter}, no-arg) and "method" (signature {@code ActionResult m(ModelData, UpdateContext,
 * Locale)}). The adapter works on the action's declaration and context.
 */
public class AdapterAction extends AbstractModelAction {
    @Override
    public boolean checkRequiredParams(Map<String, String> params) {
        return params.containsKey("adapter") && params.containsKey("method");
    }

    @Override
    public ActionResult execute(Model model, ModelData data, DataContext ctx, UpdateContext update, Locale locale) {
        try {
            AbstractModelAdapter adapter = (AbstractModelAdapter) Class.forName(getCalculatorKey("adapter"))
                    .getDeclaredConstructor().newInstance();
            adapter.setModel(model);
            adapter.setReferenceModel(model);
            adapter.setDataGroup(data);
            adapter.setDataEntry(ctx);
            return (ActionResult) adapter.getClass()
                    .getMethod(getCalculatorKey("method"), ModelData.class, UpdateContext.class, Locale.class)
                    .invoke(adapter, data, update, locale);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                    : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("adapter action " + getCalculatorKey("adapter") + "." + getCalculatorKey("method"), e);
        }
    }
}
