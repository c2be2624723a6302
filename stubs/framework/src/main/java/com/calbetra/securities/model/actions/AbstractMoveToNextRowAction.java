/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;

import java.util.List;
import java.util.Locale;

/**
 * Loads the list row after the current one (the action's row, else the remembered row) into the working
 * area with the given copier. Fails (result false) on the last row.
 */
public abstract class AbstractMoveToNextRowAction extends AbstractModelAction {
    private final TableToWorkingAreaAction copier;

    protected AbstractMoveToNextRowAction(TableToWorkingAreaAction copier) {
        this.copier = copier;
    }

    @Override
    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) {
        DataContext current = SecuritiesModelSupport.isRoot(row)
                ? SecuritiesModelSupport.storedRow(model, data, copier.getListBase()) : row;
        List<DataContext> rows = SecuritiesModelSupport.rows(model, data, DataScope.GLOBAL,
                copier.getTableKeys().getListOfSecurities());
        int index = -1;
        for (int i = 0; current != null && i < rows.size(); i++) {
            if (rows.get(i).toString().equals(current.toString())) {
                index = i;
                break;
            }
        }
        if (index + 1 >= rows.size()) {
            return new ActionResult(false);
        }
        return copier.execute(model, data, rows.get(index + 1), update, locale);
    }
}
