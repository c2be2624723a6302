/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.ictax2022.IctaxModel;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;

import java.util.Locale;

/**
 * Form action "markValor" of the search result table: keeps the valor of the selected result row (column
 * param "column", default securityNumber) in the selection node of the tax model (selectedValor).
 */
public class MarkValorAction extends AbstractModelAction {
    @Override
    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) {
        String column = getCalculatorKey("column") == null ? "securityNumber" : getCalculatorKey("column");
        Object valor = SecuritiesModelSupport.isRoot(row) ? null : SecuritiesModelSupport.read(model, data, row, column);
        SecuritiesModelSupport.write(model, data, DataScope.GLOBAL, new IctaxModel().getSelectionKey(), valor, update,
                ValueNode.ChangeSource.INTERNAL);
        return new ActionResult(true);
    }
}
