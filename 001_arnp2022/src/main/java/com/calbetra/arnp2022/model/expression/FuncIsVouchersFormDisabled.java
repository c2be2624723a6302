/*
 * Expression function that reads the isVouchersFormDisabled property from the settings of the
 * Context found by the model's id, passing false as the default value.
 */
package com.calbetra.arnp2022.model.expression;

import com.calbetra.core.Context;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataContext;
import com.calbetra.expression.AbstractFunction;

/**
 * Checks in the settings whether the vouchers form is disabled.
 */
public class FuncIsVouchersFormDisabled extends AbstractFunction {
    public static final String FUNC_NAME = "isVouchersFormDisabled";
    private static final String VOUCHERS_FORM_DISABLED_KEY = "isVouchersFormDisabled";
    

    @Override
    public String getName() {
        return FUNC_NAME;
    }

    @Override
    public Object evaluate(ModelData root, DataContext currentNode) {
        // Looked up on every call by root.getId(), so each model instance reads its own context's
        // settings.
        Context context = Context.getInstance(root.getId());

        return context.getSettings().getProperty(VOUCHERS_FORM_DISABLED_KEY, false);
    }

}
