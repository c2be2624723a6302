package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.db.Database;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.extension.IDBDependentModelAction;
import com.calbetra.util.TextFormat;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * This action has methods called in different actions for getting the place of the property.
 *
 */

public abstract class AbstractPropertyPlaceSearch extends IDBDependentModelAction {

	// ***************************************
	// Parameters and fields of the ARNP-2022
	// ***************************************

	private static final String DESCRIPTION_NODE = "listOfPropertiesDetailPropertyPlaceDetailDescription";
	private static final String MUNICIPALITY_NODE = "listOfPropertiesDetailPropertyPlaceDetailMunicipality";
	private static final String CANTON_CODE_NODE = "listOfPropertiesDetailPropertyPlaceDetailCantonCode";
	private static final String MUNICIPALITY_CODE_NODE = "listOfPropertiesDetailPropertyPlaceDetailMunicipalityCode";
	/**
	 * The filter is inserted as a quoted LIKE pattern; callers double single quotes before
	 * formatting.
	 */
	private static final String MUNICIPALITY_QUERY = "SELECT GEMEINDE_BEZEICHNUNG, POLITISCHE_GEMEINDE, KANTON_CODE, BFS_NUMMER "
			+ "FROM BFS.GEMEINDE g WHERE UPPER(g.GEMEINDE_BEZEICHNUNG) LIKE '{0}' ORDER BY g.GEMEINDE_BEZEICHNUNG, g.POLITISCHE_GEMEINDE";
	/**
	 * Switzerland is excluded so that only foreign countries are added after the municipality
	 * rows.
	 */
	private static final String COUNTRY_QUERY = "SELECT LAND_BEZEICHNUNG "
			+ "FROM BFS.LAND l WHERE UPPER(l.LAND_BEZEICHNUNG) LIKE '{0}' AND UPPER(l.LAND_BEZEICHNUNG) != 'SCHWEIZ' ORDER BY l.LAND_BEZEICHNUNG";
	private static final String COUNTRY_CODE_QUERY = "SELECT LAND_CODE "
			+ "FROM BFS.LAND l WHERE UPPER(l.LAND_BEZEICHNUNG) LIKE '{0}' ";
	private static final String CANTON_QUERY = "SELECT KANTON_BEZEICHNUNG "
			+ "FROM BFS.KANTON k WHERE k.KANTON_CODE = '{0}' ";

	/**
	 * Performs the search using the configured "place" parameter shaped as a String and having entries split by the
	 * '*' placeholder character.
	 *
	 * @param db
	 *            the database to search in
	 * @param place
	 *            the filter String
	 *
	 * @return the entries matching the indicated filter
	 */
	protected List<List<String>> searchPlaces(Database db, String place) {
		List<List<String>> result = new ArrayList<List<String>>();
		// One connection and statement serve both queries; the second executeQuery closes the
		// first ResultSet.
		try (Connection connection = db.getConnection()) {
			try (Statement stmt = connection.createStatement()) {
			if (connection != null && place != null) {
				String filter = new String(place.toUpperCase());
				String filterString = "";
				// Delimiters are returned as tokens so each can be turned into its own wildcard
				// pattern.
				StringTokenizer tk = new StringTokenizer(filter, "*-. ", true);
				String token = null;
				// The Strings may begin with a %, they end with %
				while (tk.hasMoreTokens()) {
					token = tk.nextToken();
					if ("*".equals(token)) {
						filterString += "%";
					} else if (" ".equals(token)) {
						filterString += "%";
					} else if (".".equals(token)) {
						filterString += ".%";
					} else if ("-".equals(token)) {
						// A hyphen matches with any text around it, so "ST-GALLEN" becomes
						// "ST%-%GALLEN%".
						filterString += "%-%";
					} else {
						filterString += token;
					}
				}
				// A trailing % makes every search a prefix match, for example "bern" becomes
				// "BERN%".
				filter = filterString + "%";
				// quotes are doubled so the filter stays inside the SQL string literal
				ResultSet rs = stmt.executeQuery(TextFormat.format(MUNICIPALITY_QUERY, filter.replace("'", "''")));
				int mi = rs.findColumn("GEMEINDE_BEZEICHNUNG");
				int pi = rs.findColumn("POLITISCHE_GEMEINDE");
				int ki = rs.findColumn("KANTON_CODE");
				int ni = rs.findColumn("BFS_NUMMER");

				List<String> curr = null;
				// Municipality rows hold four values in query column order; setPlaceValues depends
				// on that size and order.
				while (rs.next()) {
					curr = new ArrayList<String>();
					curr.add(rs.getString(mi));
					curr.add(rs.getString(pi));
					curr.add(rs.getString(ki));
					curr.add(rs.getString(ni));
					result.add(curr);
				}
				// Perform another query for a possible Country
				rs = stmt.executeQuery(TextFormat.format(COUNTRY_QUERY, filter.replace("'", "''")));
				mi = rs.findColumn("LAND_BEZEICHNUNG");
				// Country rows hold a single value, which setPlaceValues tells apart by list size.
				while (rs.next()) {
					curr = new ArrayList<String>();
					curr.add(rs.getString(mi));
					result.add(curr);
				}
			}
		}} catch (SQLException sqle) {
			// we have a problem
			getLogger().error("Failed getting results for place with filter:{}", place, sqle);
		}
		// Empty on null place, no match or SQL error; errors are only logged.
		return result;
	}

	/**
	 * Looks up a canton name by exact code; returns null when no row matches or on failure.
	 */
	protected String getCantonName(Database db, String place) {
		try (Connection connection = db.getConnection()) {
			try (Statement stmt = connection.createStatement()) {
			if (place != null) {
				// get the canton for the code
				ResultSet rs = stmt.executeQuery(TextFormat.format(CANTON_QUERY, place.replace("'", "''")));
				int mi = rs.findColumn("KANTON_BEZEICHNUNG");
				if (rs.next()) {
					// retrieve the canton name
					return rs.getString(mi);
				}
			}
		}} catch (SQLException sqle) {
			// we have a problem
			getLogger().error("Failed getting results for place with canton:{}", place, sqle);
		}
		return null;
	}

	/**
	 * The name is upper-cased and matched with LIKE without added wildcards; only the first row is
	 * returned, null if none.
	 */
	protected String getCountryCode(Database db, String place) {
		try (Connection connection = db.getConnection()) {
			try (Statement stmt = connection.createStatement()) {
			if (place != null) {
				// Get the country code for LandName
				ResultSet rs = stmt.executeQuery(TextFormat.format(COUNTRY_CODE_QUERY, place.toUpperCase().replace("'", "''")));
				int mi = rs.findColumn("LAND_CODE");
				if (rs.next()) {
					// retrieve the country code
					return rs.getString(mi);
				}
			}
		}} catch (SQLException sqle) {
			// we have a problem
			getLogger().error("Failed getting results for place with country:{}", place, sqle);
		}
		return null;
	}

	/**
	 * Expects a row from searchPlaces; a four-value row fills the municipality fields, any other
	 * size clears them.
	 */
	protected void setPlaceValues(List<String> results,
			Model context,
			ModelData valueBase,
			DataContext controlContext,
			UpdateContext event) {
		// Always set the description
		setNodeValue(context, valueBase, controlContext, DESCRIPTION_NODE, results.get(0), event);

		// Only municipality rows have four values; country rows have one.
		if (results.size() == 4) {
			setNodeValue(context, valueBase, controlContext, MUNICIPALITY_NODE, results.get(1), event);
			setNodeValue(context, valueBase, controlContext, CANTON_CODE_NODE, results.get(2), event);
			setNodeValue(context, valueBase, controlContext, MUNICIPALITY_CODE_NODE, results.get(3), event);
		} else {
			// reset the other fields
			setNodeValue(context, valueBase, controlContext, MUNICIPALITY_NODE, null, event);
			setNodeValue(context, valueBase, controlContext, CANTON_CODE_NODE, null, event);
			setNodeValue(context, valueBase, controlContext, MUNICIPALITY_CODE_NODE, null, event);
		}
	}

	protected void setNodeValue(Model context,
			ModelData valueBase,
			DataContext controlContext,
			String targetId,
			Object value,
			UpdateContext event) {
		try {
			@SuppressWarnings("unchecked")
			ValueNode<Object> node = (ValueNode<Object>) context.getNode(targetId);
			node.updateValue(valueBase, controlContext, value, event, ValueNode.ChangeSource.INTERNAL);

		} catch (Exception e) {
			// should not happen
			getLogger().error("Error setting value for id:{} in context:{}", targetId, controlContext, e);
		}
	}
}
