/*
 * Copies maintenance-cost detail rows from the listOfPropertiesDetail table into the property
 * maintenance nodes of the current entry. The changed node holds text whose leading number, before
 * the first "-", picks a row of that table by the value of its index column. TableActions reads
 * that row's data through detailFieldMapping and writes it through propertyFieldMapping, which
 * pairs the same keys with the target node ids.
 */
package com.calbetra.arnp2022.model.changehandlers;

import com.calbetra.arnp2022.model.actions.TableActions;
import com.calbetra.update.UpdateContext;
import com.calbetra.data.DataChange;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataLocation;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.IChangeFunction;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PropertyChange implements IChangeFunction {

	private static final String listOfPropertiesDetailKey = "listOfPropertiesDetail";
	private static final String listOfPropertiesDetailIndexKey = "listOfPropertiesDetailIndex";
	/**
	 * Source node ids for readTableData, keyed by the same names as propertyFieldMapping, which
	 * supplies the target ids for copyTableData.
	 */
	private Map<String, String> detailFieldMapping = new HashMap<String, String>() {

		private static final long serialVersionUID = 2124174623414752714L;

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
	private Map<String, String> propertyFieldMapping = new HashMap<String, String>() {

		private static final long serialVersionUID = 1839622957370179738L;
		{
			put("TABLE_ID", "prerecording_propertyMaintenanceCostsEffectivDetail");
			put("DATE", "prerecording_propertyMaintenanceCostsEffectivDetailDate");
			put("NAME", "prerecording_propertyMaintenanceCostsEffectivDetailName");
			put("DESCRIPTION", "prerecording_propertyMaintenanceCostsEffectivDetailDescription");
			put("AMOUNT", "prerecording_propertyMaintenanceCostsEffectivDetailAmount");
			put("FACILITY_AMOUNT", "prerecording_propertyMaintenanceCostsEffectivDetailInvestmentAmount");
			put("MAINTENANCE_AMOUNT", "prerecording_propertyMaintenanceCostsEffectivDetailFinalAmount");
		}
	};

	/**
	 * Takes no parameters, because the node ids are fixed in the two mappings.
	 */
	public void setParameters(Map<String, String> map) {
		// Dummy implementation
	}

	public boolean validateParameters(Map<String, String> map) {
		return true;
	}

	@Override
	public ChangeAction applyChange(ValueNode node, DataChange change, UpdateContext context) {
		Object newValue = node.getValue(change);
		if (newValue == null) {
			return null;
		}
		String strValue = (String) newValue;
		// Parses the text before the first "-" as the row index, so "3 - Garden" gives 3. A value
		// with no "-" or with a non-numeric prefix throws here, before the try, and the exception
		// leaves applyChange; a non-String value fails the cast in the same way.
		int index = Integer.parseInt(strValue.substring(0, strValue.indexOf("-")).trim());
		Model model = node.getModel();
		DataLocation location = change.getLocation();
		ModelData group = location.getGroup();
		DataContext entry = location.getEntry();
		TableNode table = (TableNode) model.getNode(listOfPropertiesDetailKey);

		try {

			// finds the context for the index of the detail being copied
			List<DataContext> context4index = table.getEntryContexts(group, entry);
			// The row is chosen among the table's rows for the current group and entry by matching
			// the listOfPropertiesDetailIndex column against the parsed index.
			DataContext targetContext = TableActions.findContextByValue(model, group, index, context4index,
					listOfPropertiesDetailIndexKey);

			List<List<Object>> tableEntries = TableActions.readTableData(model, group, targetContext,
					detailFieldMapping);

			// The rows are written at the changed entry, not at targetContext.
			TableActions.copyTableData(context, model, group, entry, tableEntries, propertyFieldMapping);

		} catch (Exception e) {
			// Lookup and copy failures are logged, and the handler returns null.
			this.getLogger().error("failed invoking the changehandler on node:{}", node, e);
		}

		return null;
	}

}
