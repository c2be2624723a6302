/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.securities.model.ISecuritiesListModel;
import com.calbetra.update.UpdateContext;

import java.util.Locale;

/** Cancels the securities wizard: the working area is cleared silently, the list row stays as it was. */
public abstract class AbstractCancelAction extends AbstractModelAction {
    private final ISecuritiesListModel workingAreaKeys;

    protected AbstractCancelAction(ISecuritiesListModel workingAreaKeys) {
        this.workingAreaKeys = workingAreaKeys;
    }

    @Override
    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) {
        SecuritiesModelSupport.clear(model, data, DataScope.GLOBAL, workingAreaKeys, update);
        return new ActionResult(true);
    }
}
