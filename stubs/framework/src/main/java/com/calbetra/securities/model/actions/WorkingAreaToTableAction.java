/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ActionResult;
import com.calbetra.securities.model.ISecuritiesListModel;
import com.calbetra.securities.model.SecurityFilter;
import com.calbetra.update.UpdateContext;

import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

/**
 * Copies the working area back into a list row. The row is the action's row; if the action runs on the
 * root, the row remembered in the row-context node, else a new row appended to the list. Hooks run in
 * the order onBeforeCopy, copyPrimaryValue, copySecurityValues, copyKeyedValues.
 */
public class WorkingAreaToTableAction extends TableToWorkingAreaAction {

    public WorkingAreaToTableAction(ISecuritiesListModel source, ISecuritiesListModel target) {
        super(target, source);
    }

    /** Key model of the working area (copy source). */
    public ISecuritiesListModel getSourceKeys() { return getWorkingAreaKeys(); }

    /** Key model of the list (copy target). */
    public ISecuritiesListModel getTargetKeys() { return getTableKeys(); }

    @Override
    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) {
        try {
            SecurityFilter filter = createSecurityFilter();
            if (filter != null && !filter.accept(model, data, workingAreaContext)) {
                return new ActionResult(true);
            }
            DataContext target = SecuritiesModelSupport.isRoot(row) ? resolveRow(model, data, update) : row;
            if (target == null) {
                getLogger().error("No list row to copy the working area into");
                return new ActionResult(false);
            }
            onBeforeCopy(model, data, target, update, locale);
            copyCommonValues(model, data, workingAreaContext, getSourceKeys(), target, getTargetKeys(), update);
            copyPrimaryValue(model, data, target, update, locale);
            copySecurityValues(model, data, target, update, locale);
            copyKeyedValues(model, data, target, update);
            return new ActionResult(true);
        } catch (RuntimeException e) {
            getLogger().error("Copying the working area into the list failed", e);
            return new ActionResult(false);
        }
    }

    private DataContext resolveRow(Model model, ModelData data, UpdateContext update) {
        DataContext stored = SecuritiesModelSupport.storedRow(model, data, getTargetKeys());
        if (stored != null) {
            return stored;
        }
        Node list = getTargetKeys().getListOfSecurities() == null ? null : model.getNode(getTargetKeys().getListOfSecurities());
        if (!(list instanceof TableNode)) {
            return null;
        }
        try {
            DataContext row = ((TableNode) list).appendRow(data, DataScope.GLOBAL, update);
            setValue(model, data, DataScope.GLOBAL, getTargetKeys().getRowContextName(), row.toString(), update,
                    ValueNode.ChangeSource.NONE);
            return row;
        } catch (Exception e) {
            getLogger().error("Appending a list row failed", e);
            return null;
        }
    }

    /** Filter deciding whether the working area is copied back; null = always. */
    protected SecurityFilter createSecurityFilter() { return null; }

    protected void onBeforeCopy(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) { }

    /** Copies the value identifying the entry (the name). */
    protected void copyPrimaryValue(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) {
        copyValue(model, data, workingAreaContext, getSourceKeys().getNameKey(), row, getTargetKeys().getNameKey(), update);
    }

    protected void copySecurityValues(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) {
        copyValue(model, data, workingAreaContext, getSourceKeys().getValorKey(), row, getTargetKeys().getValorKey(), update);
        copyValue(model, data, workingAreaContext, getSourceKeys().getQuantityKey(), row, getTargetKeys().getQuantityKey(), update);
    }

    protected void copyKeyedValues(Model model, ModelData data, DataContext row, UpdateContext update) {
        copyTable(model, data, workingAreaContext, getSourceKeys().getRevenueTableKey(),
                new String[] { getSourceKeys().getRevenueDateKey(), getSourceKeys().getRevenueAmountKey() }, row,
                getTargetKeys().getRevenueTableKey(),
                new String[] { getTargetKeys().getRevenueDateKey(), getTargetKeys().getRevenueAmountKey() }, update);
    }

    /** Working-area values identifying the entry (informational for subclasses). */
    protected Collection<String> getKeyNames() { return Collections.emptyList(); }

    /** Writes a value into the list row (INTERNAL). */
    protected void writeValue(Model model, ModelData data, DataContext context, String key, Object value,
            UpdateContext update) {
        setValue(model, data, context, key, value, update, ValueNode.ChangeSource.INTERNAL);
    }
}
