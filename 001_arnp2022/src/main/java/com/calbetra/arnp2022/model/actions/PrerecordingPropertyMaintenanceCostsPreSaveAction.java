/*
 * Saves the maintenance costs edited for the selected property back into that property's row, then
 * empties the edit table. It reverses the load step: the label in propertyLabel is parsed to a
 * property index and the matching row is found in the property list. The edit rows are then read
 * through the edit-side column map and written through the stored-side map, which uses the same
 * role names. When no label is selected, nothing is read or changed.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PrerecordingPropertyMaintenanceCostsPreSaveAction extends AbstractModelAction {
	
	private static final String listOfPropertiesDetailKey = "listOfPropertiesDetail";
	private static final String listOfPropertiesDetailIndexKey = "listOfPropertiesDetailIndex";
	/**
	 * Serves as TABLE_ID in the edit-side map and also to fetch the table node that is cleared at
	 * the end.
	 */
	private static final String propertyMaintenanceCostsTableKey = "prerecording_propertyMaintenanceCostsEffectivDetail";
	private static final String propertyLabelKey = "propertyLabel";
		
	private Map<String, String> propertyMaintenanceCostsColumnMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 6168454090084195897L;
		{
			put("TABLE_ID", propertyMaintenanceCostsTableKey);
			put("DATE", "prerecording_propertyMaintenanceCostsEffectivDetailDate");
			put("NAME", "prerecording_propertyMaintenanceCostsEffectivDetailName");
			put("DESCRIPTION", "prerecording_propertyMaintenanceCostsEffectivDetailDescription");
			put("AMOUNT", "prerecording_propertyMaintenanceCostsEffectivDetailAmount");
			put("FACILITY_AMOUNT", "prerecording_propertyMaintenanceCostsEffectivDetailInvestmentAmount");
			put("MAINTENANCE_AMOUNT", "prerecording_propertyMaintenanceCostsEffectivDetailFinalAmount");
		}
	};
	
	private Map<String, String> listOfPropertiesDetailColumnMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 8390662822543653613L;
		{
			put("TABLE_ID", "prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetail");
			put("DATE", "prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailDate");
			put("NAME", "prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailName");
			put("DESCRIPTION", "prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailDescription");
			put("AMOUNT", "prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailAmount");
			put("FACILITY_AMOUNT", "prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailInvestmentAmount");
			put("MAINTENANCE_AMOUNT", "prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailFinalAmount");
		}
	};
		
	@Override
	public ActionResult execute(Model model, ModelData metadata,
			DataContext context, UpdateContext request, Locale locale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {
		
		//1. Find the selected property label
		ValueNode propertyLabelNode = (ValueNode) model.getNode(propertyLabelKey);
		String propertyLabel = (String) propertyLabelNode.getValue(metadata, context);

		if (propertyLabel != null) {
			// Same parsing as the load action: "3 - Bern, Main 5" becomes index 3.
			int propIndex = Integer.parseInt(propertyLabel.substring(0, propertyLabel.indexOf("-")).trim());
		
			//2. Find the entry of the selected property
			TableNode listOfPropertiesDetailNode = (TableNode) model.getNode(listOfPropertiesDetailKey);
			
			try {
				DataContext entry = TableActions.findContextByValue(model, metadata, 
						propIndex, 
						listOfPropertiesDetailNode.getEntryContexts(metadata, context), 
						listOfPropertiesDetailIndexKey);
				
				//3. Copy the entries to the property
				List<List<Object>> propDetailTable = TableActions.readTableData(
						model, metadata, 
						context, propertyMaintenanceCostsColumnMap);
				// An empty edit table leaves the property's stored rows as they were; only a
				// non-empty one is copied.
				if (propDetailTable.size() > 0) {
					TableActions.copyTableData(request, model, metadata, entry, 
							propDetailTable, 
							listOfPropertiesDetailColumnMap);
				}
				
				//4. Clear the current entries
				TableNode maintenanceCostsTableNode = (TableNode)
						model.getNode(propertyMaintenanceCostsTableKey);
				// Clearing comes after the copy so the rows are read before they are removed; an
				// exception earlier in the block skips the clear.
				maintenanceCostsTableNode.clearAll(metadata, context, request);
			} catch (IndexOutOfBoundsException | GroupException e) {
				// Errors are logged and not rethrown, and the action still reports success.
				getLogger().error("Failed executing the maintenance cost saving action.", e);
			}
		}

		return new ActionResult(true);
	}
}
