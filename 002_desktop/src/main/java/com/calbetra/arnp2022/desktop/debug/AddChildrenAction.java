package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.util.ActionScope;
import com.calbetra.action.ActionContext;
import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.Row;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.impl.locator.Locator;
import com.calbetra.fk.impl.model.DataModel;

import java.awt.event.ActionEvent;
import java.util.GregorianCalendar;

/**
 * Action to add some dummy children to the model so that we can open and submit forms
 * without having to manually fill the children info tables.
 */
public class AddChildrenAction extends AbstractFormsCustomAction {

    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    /** The data model of the current form. */
    private DataModel model = null;

    /** Index of the currently filled child. */
    private int childIndex = 0;

    /**
     * Every run appends six more children; it does not replace existing rows.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        ActionContext context = startAction(event);

        try {
            model = getForm().getModel();

            // Throws if taxYear is missing or not numeric; the catch below logs it and rows added
            // so far remain.
            Integer taxYear = ((Number) ((FieldValue) model
                    .lookup(new Locator(DataScope.GLOBAL, "taxYear"))).getValue())
                    .intValue();

            Integer[] childrenAge = { 14, 15, 16 };
            String[] allowInstitutionType = { "preschool", "ineducation" };
            // Three ages times two course types gives 6 children, one per combination.
            int childCount = childrenAge.length * allowInstitutionType.length;

            for (int i = 0; i < childCount; i++) {
                currentGroup = addChildEntry(model, null, "childDataDetail");

                // i cycles the ages fastest: i=0..2 give 14,15,16 with preschool, and i=3..5
                // repeat them with ineducation.
                Integer age = childrenAge[i % childrenAge.length];

                // set a child of age 14 to 16 and course type
                // preschool/ineducation
                String course = allowInstitutionType[(i / childrenAge.length) % allowInstitutionType.length];
                updateField(model, currentGroup, "childDataDetailFirstName", "Kind " + i);
                updateField(model, currentGroup, "childDataDetailOfficialName", course + " (" + age + " Jahre)");
                // Birth year is taxYear minus age; the month is i % 12, zero-based, so i=3 gives
                // April 1st.
                GregorianCalendar dateOfBirth = new GregorianCalendar(taxYear - age, i % 12, 1);
                updateField(model, currentGroup, "childDataDetailDateOfBirth", dateOfBirth);
            }
        } catch (Exception e) {
            getLogger().error("Failed adding children.", e);
        } finally {
            ActionScope.close(context);
        }
    }

    /**
     * Adds a new child entry at the end of the table.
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
    private Table addChildEntry(DataModel container, Table rowTable, String rowModelId)
            throws InvalidContextException {

        // here we get the children table
        Row rows = rowTable == null ? (Row) container.lookup(new Locator(DataScope.GLOBAL, rowModelId))
                : (Row) container.lookup(new Locator(rowTable, rowModelId));

        // the current number of rows is the index of the new row
        childIndex = rows.getRowCount();
        // The row is inserted at index getRowCount(), i.e. appended after the current last row.
        rows.addRow(childIndex);

        return rows.getRow(childIndex);
    }

    /**
     * The method is used to update a specific field with a specific value
     * @param modelId the id of the field
     * @param value the value to set
     */
    protected void updateField(DataModel dataModel, Table page, String modelId, Object value) {
        // Failures are logged per field so the remaining fields are still filled.
        try {
            ((FieldValue) dataModel.lookup(new Locator(page, modelId))).setValue(value);
        } catch (Exception e) {
            getLogger().error("Failed updating modelId:{} with value:{}", modelId, value, e);
        }
    }
}
