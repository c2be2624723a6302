package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.actionitems.AbstractFormsCustomAction;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.impl.locator.Locator;
import com.calbetra.fk.impl.model.DataModel;

/**
 * Abstract class offering reusable utilities for debug fill actions. 
 */
public abstract class FillAction extends AbstractFormsCustomAction {
    /** Default serial version UID. */
    private static final long serialVersionUID = 1L;

    /**
     * The method is used to update a specific field with a specific value
     * @param modelId the id of the field
     * @param value the value to set
     */
    protected void setFieldValue(DataModel dataModel, String modelId, Object value) {
        // Only global-scope fields are reachable here; table fields need a Locator on their row.
        try {
            ((FieldValue) dataModel.lookup(new Locator(DataScope.GLOBAL, modelId))).setValue(value);
        } catch (Exception e) {
            getLogger().error("Failed updating modelId:{} with value:{}", modelId, value, e);
        }
    }
}
