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
 * Action to add a dummy property to the model so that we can open and submit forms
 * without having to manually fill the properties tables.
 */
public class FillPropertyAction extends FillAction {

    /** Default serial version UID. */
    private static final long serialVersionUID = 9088862669575219975L;
    
    /** The data model of the current form. */
    private DataModel model = null;

    /** The properties table. */
    private Table propertyGroup = null;
    
    /** Index of the currently filled property. */
    private int propertyIndex = 0;
    
    /**
     * Each run appends one property row; the register number and street number come from its
     * position.
     */
    @Override
    public void actionPerformed(ActionEvent event) {
        ActionContext context = startAction(event);
        
        try {
            model = getForm().getModel();
            
            final String propertyGroupId = "listOfPropertiesDetail";
            final String propertyPrefix = "listOfPropertiesDetail";

            //we only add a single property
            propertyGroup = addPropertyEntry(null, propertyGroupId);
            
            setPropertyField(propertyPrefix + "Municipality", "Herisau");
            setPropertyField(propertyPrefix + "MunicipalityCode", "3001");
            setPropertyField(propertyPrefix + "Country", "Schweiz");
            setPropertyField(propertyPrefix + "CountryCode", "CH");
            setPropertyField(propertyPrefix + "Canton", "Appenzell A/R");
            setPropertyField(propertyPrefix + "CantonCode", "AR");
            // propertyIndex is zero-based, so the first row becomes "Nr. 1" and street number
            // "1a".
            setPropertyField(propertyPrefix + "PropertyRegisterNumber", "Nr. " + (propertyIndex + 1));
            setPropertyField(propertyPrefix + "Street", "Musterstrasse");
            setPropertyField(propertyPrefix + "StreetNumber", (propertyIndex + 1) + "a");
            setPropertyField(propertyPrefix + "PropertyKind", "single");
            setPropertyField(propertyPrefix + "PropertyUsage", "self");
            // The two shares add up to 50 + 50 = 100.
            setPropertyField(propertyPrefix + "PropertySharePartner1", 50L);
            setPropertyField(propertyPrefix + "PropertySharePartner2", 50L);
            setPropertyField(propertyPrefix + "PropertyAge", (int)(Math.random() * 100));
            // The tax value is drawn from [200000, 700000) and the rental value from [20000,
            // 70000); the age is drawn from [0, 100).
            setPropertyField(propertyPrefix + "TaxValue", 200000L + (int)(Math.random() * 500000));
            setPropertyField(propertyPrefix + "SelfRentalValue", 20000L + (int)(Math.random() * 50000));
            setPropertyField(propertyPrefix + "SelfRentalValueHasDeduction", Boolean.TRUE);
            setPropertyField(propertyPrefix + "MaintenanceCostKind", "flatrate");
            setPropertyField(propertyPrefix + "LocationIsValid", Boolean.TRUE);
        } catch (Exception e) {
            getLogger().error("Failed filling in a property.", e);
        } finally {
            ActionScope.close(context);
        }
    }
    
    /**
     * Adds a new property entry at the end of the table.
     * @param rowTable the parent group of the table, or null for a global table
     * @param rowModelId the model ID of the table that shall be edited
     * @return the new table entry to be filled
     * @throws InvalidContextException 
     */
    private Table addPropertyEntry(Table rowTable, String rowModelId) throws InvalidContextException {

        // here we get the properties table
        Row rows = rowTable == null ? (Row) model.lookup(new Locator(DataScope.GLOBAL, rowModelId))
                : (Row) model.lookup(new Locator(rowTable, rowModelId));
        
        // the current number of rows is the index of the new row
        propertyIndex = rows.getRowCount();
        // The row is appended at the current count, which also becomes propertyIndex for the
        // numbering.
        rows.addRow(propertyIndex);
        
        return rows.getRow(propertyIndex);
    }
    
    /**
     * The method is used to update a specific field with a specific value
     * @param modelId the id of the field
     * @param value the value to set
     */
    private void setPropertyField(String modelId, Object value) {
        // Writes into the row stored in propertyGroup, so it must run after addPropertyEntry.
        try {
            ((FieldValue) model.lookup(new Locator(propertyGroup, modelId))).setValue(value);
        } catch (Exception e) {
            getLogger().error("Failed updating modelId:{} with value:{}", modelId, value, e);
        }
    }
}
