/*
 * Refreshes the list of candidate places for a property when its view loads. The search term is
 * the municipality, or else the country; it is written to the filter field and passed to the
 * inherited place search. The place table is then grown or shrunk to one row per result, and each
 * row is filled from its result. When neither field is set, nothing changes.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.db.Database;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.update.UpdateContext;

import java.util.List;
import java.util.Locale;

public class PropertyPlaceOnLoadAction extends AbstractPropertyPlaceSearch {

	private static final String listOfPropertiesDetailPlaceFilterKey = "listOfPropertiesDetailPlaceFilter";
	private static final String listOfPropertiesDetailPropertyPlaceDetailKey = "listOfPropertiesDetailPropertyPlaceDetail";
	private static final String listOfPropertiesDetailCountryKey = "listOfPropertiesDetailCountry";
	private static final String listOfPropertiesDetailMunicipalityKey = "listOfPropertiesDetailMunicipality";
	
	@Override
	protected ActionResult executeWithDatabase(Model model, ModelData metadata,
			DataContext context, Database commune,
			UpdateContext request, Locale locale)
			throws GroupException, ContextException, ConstraintsException,
			ActionExecutionException {

		ValueNode listOfPropertiesDetailCountryNode = (ValueNode) model.getNode(listOfPropertiesDetailCountryKey);
		ValueNode listOfPropertiesDetailMunicipalityNode = (ValueNode) model.getNode(listOfPropertiesDetailMunicipalityKey);

		String searchValue = (String)listOfPropertiesDetailCountryNode.getValue(metadata, context);
		String searchValueTmp = (String)listOfPropertiesDetailMunicipalityNode.getValue(metadata, context);

		// The municipality takes precedence over the country
		if (searchValueTmp != null) {
			searchValue = searchValueTmp;
		}
			
		if (searchValue != null) {
			setNodeValue(model, metadata, context, 
					listOfPropertiesDetailPlaceFilterKey, searchValue, request);

			List places = searchPlaces(commune, searchValue);
			
			TableNode listOfPropertiesDetailPropertyPlaceDetailNode = 
					(TableNode) model.getNode(listOfPropertiesDetailPropertyPlaceDetailKey);			
			
			int numberOfEntries = listOfPropertiesDetailPropertyPlaceDetailNode.size(metadata, context);
			int numberOfPlaces = places.size();
			
			// Resize the table to the number of places found
			int delta = numberOfEntries - numberOfPlaces;
			// Surplus rows are removed at index numberOfPlaces each time, since a delete shifts
			// the later rows up: 5 rows and 2 places give delta 3 and three deletes at index 2,
			// leaving 2 rows.
			while (delta > 0) {
				listOfPropertiesDetailPropertyPlaceDetailNode.deleteRow(metadata, context, numberOfPlaces, request);
				delta--;
			}
			// Missing rows are inserted at the old row count: 1 row and 4 places give delta -3 and
			// three inserts at index 1, giving 4 rows.
			while (delta < 0) {
				listOfPropertiesDetailPropertyPlaceDetailNode.insertRow(metadata, context, numberOfEntries, request);
				delta++;
			}
			
			List propertyPlaceDetailContexts = listOfPropertiesDetailPropertyPlaceDetailNode.getEntryContexts(metadata, context);
			// The loop runs over the resized table's rows and fills row i from place i, each place
			// being a list of values.
			for (int i = 0; i < propertyPlaceDetailContexts.size(); i++) {
				setPlaceValues((List) places.get(i),
						model, metadata, (DataContext) propertyPlaceDetailContexts.get(i), request);
			}
		}
		
		return new ActionResult(true);
	}
}
