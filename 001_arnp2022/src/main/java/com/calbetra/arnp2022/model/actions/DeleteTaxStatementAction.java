/*
 * Deletes a tax statement row from the global taxStatements table, together with the private
 * liability rows and security list rows tagged with its document id. execute reads the id first,
 * removes the dependent rows, and deletes the statement row itself last. All of this runs inside
 * one try, so the listed model exceptions are logged and swallowed instead of reaching the caller.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.adapters.TaxStatementColumns;
import com.calbetra.data.DataScope;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContainerException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.taxstatement.model.TaxStatementAdapter;
import com.calbetra.update.UpdateContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DeleteTaxStatementAction extends AbstractModelAction {

    /**
     * Shared adapter that supplies the document-id column and the names of the private liabilities
     * and securities tables.
     */
    private static final TaxStatementAdapter TAX_STATEMENT_ADAPTER =
        new TaxStatementColumns();

    /**
     * Removes the tax statement together with its private liabilities and securities.
     *
     * @param model the model
     * @param data  the model data
     * @param row   the entry context
     * @param updateContext the update context
     * @param locale        the locale for language dependent actions
     * @return always null
     * @throws GroupException        if you're working with the wrong data in your action
     * @throws ContextException      if you're working with the wrong data in your action
     * @throws ConstraintsException  if the action causes a model change that
     *                               goes against the model constraints
     * @throws ActionExecutionException if something goes wrong while executing
     *                                  the action
     */
    @Override
    public ActionResult execute(Model model,
                                        ModelData data,
                                        DataContext row,
                                        UpdateContext updateContext,
                                        Locale locale)
        throws
        GroupException,
        ContextException,
        ConstraintsException,
        ActionExecutionException {
        
        // A null id skips both cleanups, so only the statement row is deleted.
        String taxStatementId = (String) model.getValue(data, row, TAX_STATEMENT_ADAPTER.getDocumentIdName());
        // All three tables are read and changed in the global scope, not under the passed row.
        DataContext globalEntryContext = DataScope.GLOBAL;
        try {
            if (taxStatementId != null) {
                // Liabilities go first; if this throws, the catch ends the whole block, so the
                // securities and the statement row are not deleted.
                deletePrivateLiabilityRows(model, data, globalEntryContext, updateContext, taxStatementId);
                deleteSecurityRows(model, data, globalEntryContext, updateContext, taxStatementId);
            }

            // The statement row is deleted whether or not any dependent rows matched.
            TableNode taxStatementTable =
                (TableNode) model.getNode("taxStatements");
            taxStatementTable.deleteRow(data, globalEntryContext, row, updateContext);
        } catch (GroupException | ContextException | ContainerException | ConstraintsException ex) {
            getLogger().error("Couldn't delete the data belonging to the taxStatement.", ex);
        }
        return null;
    }

    private void deletePrivateLiabilityRows(
            Model model,
            ModelData data,
            DataContext globalEntryContext,
            UpdateContext updateContext,
            String taxStatementId)
        throws
        GroupException,
        ContextException,
        ContainerException,
        ConstraintsException {

        // Matches are collected first and deleted in a second pass, so no row is removed while
        // entryContexts is still being walked.
        List<DataContext> cleanedRows = new ArrayList<DataContext>();
        TableNode table =
            (TableNode) model.getNode(TAX_STATEMENT_ADAPTER.getPrivateLiabilitiesDetailName());

        List<DataContext> entryContexts = table.getEntryContexts(data, globalEntryContext);

        for (DataContext entryContext : entryContexts) {
            String currentTaxStatementId =
                (String) model.getValue(data, entryContext,
                                "privateLiabilitiesDetailESteuerauszugID");
            // equals is called on the non-null wanted id, so rows whose id column is null never
            // match.
            if (taxStatementId.equals(currentTaxStatementId)) {
                cleanedRows.add(entryContext);
            }
        }

        if (!cleanedRows.isEmpty()) {
            for (DataContext currentRow : cleanedRows) {
                table.deleteRow(data, globalEntryContext, currentRow, updateContext);
            }
        }
    }

    /**
     * Same two-pass pattern as deletePrivateLiabilityRows, keyed on securityList_eSteuerauszugID,
     * the column that CopySecurityFromTableIntoWorkingArea copies into the detail view.
     */
    private void deleteSecurityRows(
            Model model,
            ModelData data,
            DataContext globalEntryContext,
            UpdateContext updateContext,
            String taxStatementId)
        throws
        GroupException,
        ContextException,
        ContainerException,
        ConstraintsException {
        
        List<DataContext> cleanedRows = new ArrayList<DataContext>();
        TableNode table =
            (TableNode) model.getNode(TAX_STATEMENT_ADAPTER.getListOfSecuritiesName());

        List<DataContext> entryContexts = table.getEntryContexts(data, globalEntryContext);

        for (DataContext entryContext : entryContexts) {
            String currentTaxStatementId =
                (String) model.getValue(data, entryContext,
                                "securityList_eSteuerauszugID");
            if (taxStatementId.equals(currentTaxStatementId)) {
                cleanedRows.add(entryContext);
            }
        }

        if (!cleanedRows.isEmpty()) {
            for (DataContext currentRow : cleanedRows) {
                table.deleteRow(data, globalEntryContext, currentRow, updateContext);
            }
        }
    }
}
