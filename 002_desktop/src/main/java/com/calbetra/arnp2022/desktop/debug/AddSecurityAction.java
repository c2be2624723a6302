package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.action.ActionContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.Row;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.impl.locator.Locator;
import com.calbetra.fk.impl.model.DataModel;

import java.awt.event.ActionEvent;

/**
 * Action to add a dummy security to the model so that we can open and submit
 * forms without having to manually fill the securities tables.
 */
public class AddSecurityAction extends FillAction {

    /** Default serial version UID. */
    private static final long serialVersionUID = -4945791642392464307L;

    /** The data model of the current form. */
    private DataModel model = null;

    /** Index of the currently filled security. */
    private int securityIndex = 0;

    /**
     * Each run appends one security, numbered from its row position, so repeated runs give 1, 2, 3
     * and so on.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        ActionContext context = startAction(event);

        try {
            model = getForm().getModel();

            final String securityGroupId = "listOfSecurities";
            final String securityPrefix = "securityList_";

            currentGroup = addSecurityEntry(model, null, securityGroupId);

            updateField(model, currentGroup, securityPrefix + "Kind", "depot");
            updateField(model, currentGroup, securityPrefix + "Code", "");
            // securityIndex is the zero-based row index set by addSecurityEntry, so the displayed
            // number is one higher.
            updateField(model, currentGroup, securityPrefix + "EnteredDescription", "Debug Wertschrift " + (securityIndex + 1));
            updateField(model, currentGroup, securityPrefix + "SecuritiesNumber", securityIndex + 1);
            // Random whole values in [0, 50000) for tax values and [0, 5000) for revenues; the
            // results differ on every run.
            updateField(model, currentGroup, securityPrefix + "TaxValueEndOfYearRubricA", (int) (Math.random() * 50000));
            updateField(model, currentGroup, securityPrefix + "GrossRevenueRubricA", (int) (Math.random() * 5000));
            updateField(model, currentGroup, securityPrefix + "TaxValueEndOfYearRubricB", (int) (Math.random() * 50000));
            updateField(model, currentGroup, securityPrefix + "GrossRevenueRubricB", (int) (Math.random() * 5000));
        } catch (Exception e) {
            getLogger().error("Failed adding securities.", e);
        } finally {
            ActionScope.close(context);
        }
    }

    /**
     * Adds a new security entry at the end of the table.
     * 
     * @param container
     *            the data model containing the table group
     * @param rowTable
     *            the parent group of the table, or null for a global table
     * @param rowModelId
     *            the model ID of the table that shall be edited
     * @return the new table entry to be filled
     * @throws InvalidContextException
     */
    private Table addSecurityEntry(DataModel container, Table rowTable, String rowModelId)
            throws InvalidContextException {

        // here we get the securities table
        Row rows = rowTable == null ? (Row) container.lookup(new Locator(DataScope.GLOBAL, rowModelId))
                : (Row) container.lookup(new Locator(rowTable, rowModelId));

        // the current number of rows is the index of the new row
        securityIndex = rows.getRowCount();
        // The row is appended at index getRowCount(), and that index is stored for the numbering
        // above.
        rows.addRow(securityIndex);

        return rows.getRow(securityIndex);
    }

    /**
     * The method is used to update a specific field with a specific value
     * 
     * @param modelId
     *            the id of the field
     * @param value
     *            the value to set
     */
    protected void updateField(DataModel dataModel, Table page, String modelId, Object value) {
        // Errors are logged, not rethrown, so one bad field does not stop the rest.
        try {
            ((FieldValue) dataModel.lookup(new Locator(page, modelId))).setValue(value);
        } catch (Exception e) {
            getLogger().error("Failed updating modelId:{} with value:{}", modelId, value, e);
        }
    }
}
