/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.extension;

import com.calbetra.data.DataChange;
import com.calbetra.db.Database;
import com.calbetra.db.Databases;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.update.UpdateContext;
import java.util.Map;

/** Change function that needs a {@link Database} (parameter "database", else the default one). */
@SuppressWarnings("rawtypes")
public abstract class IDBDependentChangeFunction extends AbstractChangeFunction {

    @Override
    public boolean validateParameters(Map<String, String> params) { return validateDbParameters(params); }

    protected abstract boolean validateDbParameters(Map<String, String> params);

    protected abstract ChangeAction applyDbChange(ValueNode node, DataChange change, UpdateContext update, Database db);

    @Override
    public ChangeAction applyChange(ValueNode node, DataChange change, UpdateContext update) {
        Database db = Databases.get(getParameter("database"));
        if (db == null) {
            getLogger().warn("no database for change function {}", getClass().getName());
            return null;
        }
        return applyDbChange(node, change, update, db);
    }

    /** True if every name has a non-empty value. */
    public boolean hasParameters(Map<String, String> params, String[] names) {
        if (params == null) return false;
        for (String n : names) if (params.get(n) == null || params.get(n).isBlank()) return false;
        return true;
    }
}
