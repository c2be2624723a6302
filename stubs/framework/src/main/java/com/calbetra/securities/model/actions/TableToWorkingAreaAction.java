/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionResult;
import com.calbetra.securities.model.ISecuritiesListModel;
import com.calbetra.update.UpdateContext;

import java.util.List;
import java.util.Locale;

/**
 * Copies one row of the securities list into the working area (global securityDetail_* nodes):
 * remembers the row (JSON in the row-context node), clears the working area, then runs
 * {@link #copyKeyColumns} and {@link #copySecurityToWorkingArea}, so the row's stored values are written
 * after the payment rows and no formula over those rows recomputes them.
 */
public class TableToWorkingAreaAction extends AbstractModelAction {
    protected DataContext workingAreaContext = DataScope.GLOBAL;
    private final ISecuritiesListModel tableKeys;
    private final ISecuritiesListModel workingAreaKeys;

    public TableToWorkingAreaAction(ISecuritiesListModel table, ISecuritiesListModel workingArea) {
        this.tableKeys = table;
        this.workingAreaKeys = workingArea;
    }

    public ISecuritiesListModel getTableKeys() { return tableKeys; }

    public ISecuritiesListModel getWorkingAreaKeys() { return workingAreaKeys; }

    /** The list side, which names the row-context node. */
    public ISecuritiesListModel getListBase() { return tableKeys; }

    /** Source of all writes into the working area. */
    public ValueNode.ChangeSource getChangeSource() { return ValueNode.ChangeSource.INTERNAL; }

    @Override
    public ActionResult execute(Model model, ModelData data, DataContext row, UpdateContext update, Locale locale) {
        try {
            if (!SecuritiesModelSupport.isRoot(row)) {
                SecuritiesModelSupport.write(model, data, DataScope.GLOBAL, getListBase().getRowContextName(),
                        row.toString(), update, ValueNode.ChangeSource.NONE);
            }
            SecuritiesModelSupport.clear(model, data, workingAreaContext, workingAreaKeys, update);
            copyCommonValues(model, data, row, tableKeys, workingAreaContext, workingAreaKeys, update);
            copyKeyColumns(model, data, row, update);
            copySecurityToWorkingArea(model, data, row, update, locale);
            return new ActionResult(true);
        } catch (RuntimeException e) {
            getLogger().error("Copying the security row into the working area failed", e);
            return new ActionResult(false);
        }
    }

    /**
     * Copies the values both key models name in {@link ISecuritiesListModel#getCommonKeys()} and the rows of
     * the purchases/sales table (date, quantity, reason).
     */
    protected void copyCommonValues(Model model, ModelData data, DataContext source, ISecuritiesListModel sourceKeys,
            DataContext target, ISecuritiesListModel targetKeys, UpdateContext update) {
        String[] from = sourceKeys.getCommonKeys();
        String[] to = targetKeys.getCommonKeys();
        for (int i = 0; i < Math.min(from.length, to.length); i++) {
            copyValue(model, data, source, from[i], target, to[i], update);
        }
        copyTable(model, data, source, sourceKeys.getAdditionDivestitureTableKey(),
                new String[] { sourceKeys.getAdditionDivestitureDateKey(), sourceKeys.getAdditionDivestitureQuantityKey(),
                    sourceKeys.getAdditionDivestitureReasonKey() },
                target, targetKeys.getAdditionDivestitureTableKey(),
                new String[] { targetKeys.getAdditionDivestitureDateKey(), targetKeys.getAdditionDivestitureQuantityKey(),
                    targetKeys.getAdditionDivestitureReasonKey() }, update);
    }

    /** Copies the single values; the default copies every slot both key models name. */
    protected void copySecurityToWorkingArea(Model model, ModelData data, DataContext row, UpdateContext update,
            Locale locale) {
        copyValue(model, data, row, tableKeys.getNameKey(), workingAreaContext, workingAreaKeys.getNameKey(), update);
        copyValue(model, data, row, tableKeys.getValorKey(), workingAreaContext, workingAreaKeys.getValorKey(), update);
        copyValue(model, data, row, tableKeys.getIsinKey(), workingAreaContext, workingAreaKeys.getIsinKey(), update);
        copyValue(model, data, row, tableKeys.getQuantityKey(), workingAreaContext, workingAreaKeys.getQuantityKey(), update);
        copyValue(model, data, row, tableKeys.getCurrencyKey(), workingAreaContext, workingAreaKeys.getCurrencyKey(), update);
    }

    /** Copies the sub-tables; the default copies the revenue table by the key models' column slots. */
    protected void copyKeyColumns(Model model, ModelData data, DataContext row, UpdateContext update) {
        copyTable(model, data, row, tableKeys.getRevenueTableKey(),
                new String[] { tableKeys.getRevenueDateKey(), tableKeys.getRevenueAmountKey() }, workingAreaContext,
                workingAreaKeys.getRevenueTableKey(),
                new String[] { workingAreaKeys.getRevenueDateKey(), workingAreaKeys.getRevenueAmountKey() }, update);
    }

    /** Copies one value; a null id on either side is skipped. */
    protected void copyValue(Model model, ModelData data, DataContext source, String sourceKey, DataContext target,
            String targetKey, UpdateContext update) {
        if (sourceKey == null || targetKey == null) {
            return;
        }
        setValue(model, data, target, targetKey, readValue(model, data, source, sourceKey), update, getChangeSource());
    }

    protected Object readValue(Model model, ModelData data, DataContext context, String key) {
        return SecuritiesModelSupport.read(model, data, context, key);
    }

    protected void setValue(Model model, ModelData data, DataContext context, String key, Object value,
            UpdateContext update, ValueNode.ChangeSource source) {
        SecuritiesModelSupport.write(model, data, context, key, value, update, source);
    }

    /**
     * Replaces the rows of the target table by copies of the source rows; columns pair by position
     * (pairs with a null id are skipped), each pair goes through {@link #copyRowValues}.
     */
    protected void copyTable(Model model, ModelData data, DataContext sourceContext, String sourceTable,
            String[] sourceColumns, DataContext targetContext, String targetTable, String[] targetColumns,
            UpdateContext update) {
        if (sourceTable == null || targetTable == null) {
            return;
        }
        List<DataContext> sourceRows = SecuritiesModelSupport.rows(model, data, sourceContext, sourceTable);
        List<DataContext> targetRows = SecuritiesModelSupport.resize(model, data, targetContext, targetTable,
                sourceRows.size(), update);
        if (targetRows.size() < sourceRows.size()) {
            getLogger().error("Table {} could not take {} rows", targetTable, sourceRows.size());
            return;
        }
        for (int c = 0; c < Math.min(sourceColumns.length, targetColumns.length); c++) {
            if (sourceColumns[c] != null && targetColumns[c] != null) {
                copyRowValues(model, data, sourceRows, sourceColumns[c], targetRows, targetColumns[c], update);
            }
        }
    }

    /** Copies one column row by row (row i to row i). */
    protected void copyRowValues(Model model, ModelData data, List<DataContext> parentRows, String parentColumnId,
            List<DataContext> childRows, String childColumnId, UpdateContext update) {
        for (int i = 0; i < parentRows.size() && i < childRows.size(); i++) {
            setValue(model, data, childRows.get(i), childColumnId, readValue(model, data, parentRows.get(i), parentColumnId),
                    update, getChangeSource());
        }
    }
}
