/*
 * Drives the property place dialog and the postcode lookup through the ARnP2022 model in the same
 * way the form's actions do. Each test appends a fresh property row and types into its filter or
 * municipality field. It then runs the dialog's load, search and save actions and reads back the
 * resulting country, canton and municipality fields. The hits live in a child table of the
 * property row, which search fills and save empties. JUnit creates a new instance for each test,
 * so every test gets its own DataModel.
 */
package com.calbetra.arnp2022.model.place;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** Property place dialog (propertyPlace) and postcode lookup, on the real meta model and the shipped place database. */
class PropertyPlaceTest {

	/**
	 * Table node that holds the search hits; the description field of each of its rows is this id
	 * plus "Description".
	 */
	private static final String PLACES = "listOfPropertiesDetailPropertyPlaceDetail";

	private final DataModel declaration = DataModel.create("ARnP2022");
	private final Model model = declaration.getNodeTree();

	@Test
	void searchListsTheMatchingMunicipalitiesAndNoneForAnUnknownName() throws Exception {
		DataContext property = newProperty();
		// Both names contain the typed filter; a filter that matches nothing leaves the hit table
		// with no rows.
		assertEquals(List.of("Wald (AR)", "Waldstatt"), search(property, "wald"));
		assertEquals(List.of(), search(property, "xyz"));
	}

	@Test
	void applyingASwissHitSetsCantonAndMunicipalityCodes() throws Exception {
		DataContext property = newProperty();
		set(property, "listOfPropertiesDetailMunicipality", "Teufen");
		// Load copies the municipality already entered into the filter field, as the next line
		// checks.
		declaration.runActions("propertyPlace", "load", property, Locale.GERMAN);
		assertEquals("Teufen", value(property, "listOfPropertiesDetailPlaceFilter"));
		apply(property);
		assertEquals(List.of("Schweiz", "CH", "Appenzell Ausserrhoden", "AR", "Teufen (AR)", "3024", true),
				values(property, "Country", "CountryCode", "Canton", "CantonCode", "Municipality", "MunicipalityCode", "LocationIsValid"));
		// Saving leaves the hit table of this property empty.
		assertEquals(0, places().size(declaration.getSession(), property));
	}

	@Test
	void applyingAForeignHitSetsTheCountryCode() throws Exception {
		DataContext property = newProperty();
		assertEquals(List.of("Österreich"), search(property, "österr"));
		apply(property);
		assertEquals(List.of("Österreich", "AT"), values(property, "Country", "CountryCode"));
		// A foreign hit sets no canton code.
		assertNull(value(property, "listOfPropertiesDetailCantonCode"));
	}

	@Test
	void aPostcodeFillsItsTownAndAnUnknownOneLeavesTheTown() throws Exception {
		set(DataScope.GLOBAL, "personDataPartner1ZipCode", 9100L);
		assertEquals("Herisau", value(DataScope.GLOBAL, "personDataPartner1Town"));
		set(DataScope.GLOBAL, "personDataPartner1ZipCode", 1234L);
		// 1234 finds no town, so the town found for 9100 stays as it was.
		assertEquals("Herisau", value(DataScope.GLOBAL, "personDataPartner1Town"));
	}

	private DataContext newProperty() throws Exception {
		return ((TableNode) model.getNode("listOfPropertiesDetail")).appendRow(declaration.getSession(), DataScope.GLOBAL, new UpdateContext());
	}

	private TableNode places() {
		return (TableNode) model.getNode(PLACES);
	}

	/** Types the filter and presses Search as the dialog does; returns the descriptions of the hits. */
	private List<String> search(DataContext property, String filter) throws Exception {
		set(property, "listOfPropertiesDetailPlaceFilter", filter);
		declaration.getFormDefinition().getAction("propertyPlaceSearch").execute(declaration, property, Locale.GERMAN);
		List<String> hits = new ArrayList<>();
		for (DataContext row : places().getEntryContexts(declaration.getSession(), property)) {
			hits.add((String) value(row, PLACES + "Description"));
		}
		return hits;
	}

	/** Selects the first hit and confirms the dialog. */
	private void apply(DataContext property) throws Exception {
		DataContext first = places().getEntryContexts(declaration.getSession(), property).get(0);
		// The hit is marked through its own row context, and then the save action runs on the
		// property row.
		declaration.getFormDefinition().getAction("saveSelectedIndex").execute(declaration, first, Locale.GERMAN);
		declaration.runActions("propertyPlace", "save", property, Locale.GERMAN);
	}

	private void set(DataContext ctx, String id, Object value) throws Exception {
		// Writes through the model with ChangeSource.USER, as a typed entry would.
		model.updateValue(declaration.getSession(), ctx, id, value, new UpdateContext(), ValueNode.ChangeSource.USER);
	}

	private Object value(DataContext ctx, String id) throws Exception {
		return model.getValue(declaration.getSession(), ctx, id);
	}

	private List<Object> values(DataContext property, String... names) throws Exception {
		List<Object> l = new ArrayList<>();
		for (String n : names) {
			l.add(value(property, "listOfPropertiesDetail" + n));
		}
		return l;
	}
}
