/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.extension;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.db.Database;
import com.calbetra.db.Databases;
import com.calbetra.message.dialog.DialogMessage;
import com.calbetra.message.dialog.DialogType;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.update.UpdateContext;
import java.util.Locale;

/** Model action that needs a {@link Database} (parameter "database", else the default one). */
public abstract class IDBDependentModelAction extends AbstractModelAction {

    @Override
    public ActionResult execute(Model model, ModelData data, DataContext ctx, UpdateContext update, Locale locale)
            throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
        Database db = Databases.get(getCalculatorKey("database"));
        if (db == null) return new ActionResult(new ActionStatus(false, new DialogMessage("nodb", DialogType.Buttons.OK)), new IViewAction[0]);
        return executeWithDatabase(model, data, ctx, db, update, locale);
    }

    protected abstract ActionResult executeWithDatabase(Model model, ModelData data, DataContext ctx, Database db, UpdateContext update, Locale locale)
            throws GroupException, ContextException, ConstraintsException, ActionExecutionException;
}
