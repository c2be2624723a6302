/*
 * Fills the property choice list and loads one property's maintenance costs into the editing
 * table. execute counts the property rows, gets sorted labels from buildPropertyLabels, publishes
 * them as enumeration entries, selects the first label in sorted order and parses the property
 * index back out of its prefix. It then finds the row with that index and copies that row's stored
 * cost rows into the edit table, reading through the stored-side column map and writing through
 * the edit-side map. With no property rows it publishes an empty list and returns an info alert
 * instead.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.arnp2022.model.enums.EnumerationFromTable;
import com.calbetra.data.DataScope;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.message.alerts.AlertLevel;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.model.adapter.response.ShowAlert;
import com.calbetra.model.enumeration.EnumerationEntry;
import com.calbetra.update.UpdateContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This action class is used to build the choice list of property
 * labels and to load the maintenance costs of the first property.
 */
public class PrerecordingPropertyMaintenanceCostsOnLoadAction extends AbstractModelAction {

	/**
	 * Static so that the static buildPropertyLabels can log; execute logs through getLogger
	 * instead.
	 */
	private static Logger logger = LoggerFactory
			.getLogger(PrerecordingPropertyMaintenanceCostsOnLoadAction.class);

	/**
	 * Text key resolved through the model's version descriptor for the alert shown when the
	 * property list is empty.
	 */
	private static final String noDeclaredPropertyInfoKey = "noDeclaredPropertyInfo";
	private static final String listOfPropertiesDetailKey = "listOfPropertiesDetail";
	/**
	 * Index column that is put into each label and later matched by findContextByValue to get from
	 * a label back to its row.
	 */
	private static final String listOfPropertiesDetailIndexKey = "listOfPropertiesDetailIndex";
	private static final String listOfPropertiesDetailMunicipalityKey = "listOfPropertiesDetailMunicipality";
	private static final String listOfPropertiesDetailStreetKey = "listOfPropertiesDetailStreet";
	private static final String listOfPropertiesDetailStreetNumberKey = "listOfPropertiesDetailStreetNumber";
	private static final String propertyLabelKey = "propertyLabel";

	// Column roles mapped to the node ids of the maintenance costs stored per property
	private Map<String, String> listOfPropertiesDetailColumnMap = new HashMap<String, String>() {
		private static final long serialVersionUID = -8574495927950485526L;

		{
			put("TABLE_ID",
					"prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetail");
			put("DATE",
					"prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailDate");
			put("NAME",
					"prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailName");
			put("DESCRIPTION",
					"prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailDescription");
			put("AMOUNT",
					"prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailAmount");
			put("FACILITY_AMOUNT",
					"prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailInvestmentAmount");
			put("MAINTENANCE_AMOUNT",
					"prerecording_listOfPropertiesDetailMaintenanceCostsEffectivDetailFinalAmount");
		}
	};

	// Column roles mapped to the node ids of the maintenance costs being edited
	private Map<String, String> propertyMaintenanceCostsColumnMap = new HashMap<String, String>() {
		private static final long serialVersionUID = 6060214606461794809L;

		{
			put("TABLE_ID",
					"prerecording_propertyMaintenanceCostsEffectivDetail");
			put("DATE",
					"prerecording_propertyMaintenanceCostsEffectivDetailDate");
			put("NAME",
					"prerecording_propertyMaintenanceCostsEffectivDetailName");
			put("DESCRIPTION",
					"prerecording_propertyMaintenanceCostsEffectivDetailDescription");
			put("AMOUNT",
					"prerecording_propertyMaintenanceCostsEffectivDetailAmount");
			put("FACILITY_AMOUNT",
					"prerecording_propertyMaintenanceCostsEffectivDetailInvestmentAmount");
			put("MAINTENANCE_AMOUNT",
					"prerecording_propertyMaintenanceCostsEffectivDetailFinalAmount");
		}
	};

	@Override
	public ActionResult execute(Model model, ModelData metadata,
			DataContext context, UpdateContext request, Locale locale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {

		// Rows are counted in GLOBAL scope, while the later lookup of the selected property
		// searches the entries under the action's own context.
		TableNode listOfPropertiesDetailNode = (TableNode) model
				.getNode(listOfPropertiesDetailKey);
		int listMunicipalitySize = listOfPropertiesDetailNode
				.getEntryContexts(metadata, DataScope.GLOBAL).size();
		
		List eventList = new ArrayList<>();
		
		List<EnumerationEntry> labelEnumList = new ArrayList<>();
		
		if (listMunicipalitySize > 0) {

			ValueNode listOfPropertiesDetailMunicipalityNode = (ValueNode) model
					.getNode(listOfPropertiesDetailMunicipalityKey);

			ValueNode listOfPropertiesDetailStreetNode = (ValueNode) model
					.getNode(listOfPropertiesDetailStreetKey);
			
			ValueNode listOfPropertiesDetailStreetNumberNode = (ValueNode) model
					.getNode(listOfPropertiesDetailStreetNumberKey);

			ValueNode listOfPropertiesDetailIndexNode = (ValueNode) model
					.getNode(listOfPropertiesDetailIndexKey);

			Set<String> propertyLabels = buildPropertyLabels(listOfPropertiesDetailNode, 
					DataScope.GLOBAL, metadata, 
					listOfPropertiesDetailMunicipalityNode, 
					listOfPropertiesDetailStreetNode, listOfPropertiesDetailStreetNumberNode, 
					listOfPropertiesDetailIndexNode);

			for (String propertyLabel : propertyLabels) {
				labelEnumList.add(
						new EnumerationEntry(propertyLabel,
								propertyLabel));
			}
			
			// setEntries is called on both branches, with an empty list when there are no property
			// rows.
			EnumerationFromTable.setEntries(labelEnumList);
			
			//clear the property label
			TableActions.setNodeValue(model, metadata, context, propertyLabelKey, null, request);
			
			//Select the first property label
			String propertyLabel = propertyLabels.iterator().next();
			// The TreeSet orders labels as strings, so with "10 - Bern, ..." and "2 - Thun, ..."
			// the one selected is "10 - ...", not the lowest index.
			TableActions.setNodeValue(model, metadata, context, propertyLabelKey, propertyLabel, request);
			
			if (propertyLabel != null) {
				// The index is the text before the first hyphen: "3 - Bern, Main 5" gives "3 "
				// and, trimmed, 3; buildPropertyLabels puts the index first, so a hyphen in a
				// place name does not interfere.
				int propIndex = Integer.parseInt(propertyLabel.substring(0, propertyLabel.indexOf("-")).trim());
				
				try {
					// Matches propIndex against the index column of each property row; a null
					// result means no row carries that index and nothing is copied.
					DataContext entry = TableActions.findContextByValue(model, metadata, 
							propIndex, 
							listOfPropertiesDetailNode.getEntryContexts(metadata, context), 
							listOfPropertiesDetailIndexKey);
					
					if (entry != null) {
						// Both maps use the same role names, which lets rows read through the
						// stored-side map be written into the edit table through the edit-side
						// map.
						List<List<Object>> facDetailTable = TableActions.readTableData(
								model, metadata, 
								entry, listOfPropertiesDetailColumnMap);
						TableActions.copyTableData(request, model, metadata, context, 
								facDetailTable, 
								propertyMaintenanceCostsColumnMap);
					}
				} catch (IndexOutOfBoundsException | GroupException e) {
					// A failed lookup or copy is only logged; the label is already set and the
					// action still returns normally.
					getLogger().error("Failed executing the model action.", e);
				}
			}
		}else {
			
			EnumerationFromTable.setEntries(labelEnumList);
			
			String text = model.getVersionDescriptor().getText(locale, noDeclaredPropertyInfoKey);
			// The alert has INFO as its level but is displayed with the WARNING style.
			ShowAlert showAlert = new ShowAlert(text, AlertLevel.INFO, locale);
			showAlert.setStyle(AlertLevel.WARNING.getStyle());
			
			eventList.add(showAlert);
		}
		// ActionStatus(false) is returned on both branches; the event list carries the alert only
		// when there were no property rows.
		return new ActionResult(new ActionStatus(false), eventList);
	}
	
	/**
	 * Builds one label per property row as "index - municipality, street number", trimmed at both
	 * ends. A null municipality, street or number becomes an empty string, so index 2,
	 * municipality "Bern", no street and number "12" yield "2 - Bern,  12". The TreeSet sorts the
	 * labels and drops exact duplicates. A GroupException is logged and the labels gathered so far
	 * are returned, possibly none.
	 */
	public static Set<String> buildPropertyLabels(TableNode propertiesTableNode,
			DataContext context, ModelData metadata,
			ValueNode municipalityNode,
			ValueNode streetNode,
			ValueNode streetNumberNode,
			ValueNode indexNode) {
		
		Set<String> labels = new TreeSet<>();

		try {
			List<DataContext> rows = (List<DataContext>) (List) propertiesTableNode.getEntryContexts(metadata, context);

			for (DataContext row : rows) {

				Object value = municipalityNode.getValue(metadata, row);
				String municipality = value == null ? "" : (String) value;

				value = streetNode.getValue(metadata, row);
				String street = value == null ? "" : (String) value;

				value = streetNumberNode.getValue(metadata, row);
				String streetNumber = value == null ? "" : (String) value;

				// The value is unboxed as a Long before narrowing to int, so the index node has to
				// hold a Long; unlike the text columns, a null here is not replaced.
				int index = (int) (long)indexNode.getValue(metadata, row);
				labels.add((String.valueOf(index) + " - " + municipality + ", " + street + " " + streetNumber).trim());
			}
		} catch (GroupException e) {
			logger.error("failed getting the propery entries.", e);
		}
		return labels;
	}
}
