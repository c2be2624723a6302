/*
 * Validator that acts only as a change listener and never rejects a value. When the element's
 * value differs from the original, the number before the first '-' selects a row of the
 * listOfPropertiesDetail table by its index field. The rows of the maintenance-costs table read
 * through fieldNames are then copied into that row through listFieldNames. Lookup and copy errors
 * are logged, not reported as validation results.
 */
package com.calbetra.arnp2022.model.validators;

import com.calbetra.arnp2022.model.actions.TableActions;
import com.calbetra.data.GroupException;
import com.calbetra.model.ValueNode;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.TableNode;
import com.calbetra.model.extension.AbstractValidatorFunction;
import com.calbetra.update.UpdateContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyValidation extends AbstractValidatorFunction {

	private static final String LIST_OF_PROPERTIES_DETAIL = "listOfPropertiesDetail";
	private static final String LIST_OF_PROPERTIES_DETAIL_INDEX = "listOfPropertiesDetailIndex";

	/**
	 * Source column IDs, keyed by the same names as listFieldNames.
	 */
	private Map<String,String> fieldNames = new HashMap<String, String>() {
		private static final long serialVersionUID = -7965180029067829147L;

		{
			put("TABLE_ID","prerecording_propertyMaintenanceCostsEffectivDetail");
			put("DATE","prerecording_propertyMaintenanceCostsEffectivDetailDate");
			put("NAME","prerecording_propertyMaintenanceCostsEffectivDetailName");
			put("DESCRIPTION","prerecording_propertyMaintenanceCostsEffectivDetailDescription");
			put("AMOUNT","prerecording_propertyMaintenanceCostsEffectivDetailAmount");
			put("FACILITY_AMOUNT","prerecording_propertyMaintenanceCostsEffectivDetailInvestmentAmount");
			put("MAINTENANCE_AMOUNT","prerecording_propertyMaintenanceCostsEffectivDetailFinalAmount");
		}
	};

	private Map<String,String> listFieldNames = new HashMap<String, String>() {
		private static final long serialVersionUID = -7252813561982835828L;

		{
			put("TABLE_ID","prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetail");
			put("DATE","prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailDate");
			put("NAME","prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailName");
			put("DESCRIPTION","prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailDescription");
			put("AMOUNT","prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailAmount");
			put("FACILITY_AMOUNT","prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailInvestmentAmount");
			put("MAINTENANCE_AMOUNT","prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailFinalAmount");
		}
	};

	public void validate(ValueNode element, ModelData data, DataContext context, Object original) throws ConstraintsException {
		// this works as an event listener, but does not produce any validation
		// results
		if (original != null) {
			try {
				Model model = element.getModel();
				// The current value must be a String or the cast throws.
				String changed = (String) element.getValue(data, context);
				// A fresh UpdateContext is created per call and handed to copyTableData.
				UpdateContext event = new UpdateContext();

				if (changed != null && !changed.equals(original)) {
					// get index of selected list entry
					String sIndex = changed.substring(0, changed.indexOf("-")).trim();

					int index = Integer.parseInt(sIndex);

					DataContext propertiesListContext = null;
					TableNode list = (TableNode) model.getNode(LIST_OF_PROPERTIES_DETAIL);

					try {
						// Finds the list entry whose listOfPropertiesDetailIndex field equals the
						// parsed index.
						propertiesListContext = TableActions.findContextByValue(model, data, index, list.getEntryContexts(data, context), LIST_OF_PROPERTIES_DETAIL_INDEX);


						// Source rows come from the current context, not from the list entry's
						// context.
						List origin = TableActions.readTableData(model, data, context, fieldNames);

						// An empty source table copies nothing, leaving the list entry unchanged.
						if (origin.size() > 0) {
							TableActions.copyTableData(event, model, data, propertiesListContext, origin, listFieldNames);
						}
					} catch (IndexOutOfBoundsException e) {
						getLogger().error("Failed invoking the validation.", e);
					}
				}

			} catch (GroupException e) {
				getLogger().error("Failed invoking the validation.", e);
			}
		}
	}
}
