/*
 * Fills a town node from a zip-code lookup in the database handed to applyDbChange. For a non-null
 * value it looks up the town and writes it at the change's group and entry. The target node id
 * comes from the required "town" parameter.
 */
package com.calbetra.arnp2022.model.changehandlers;

import com.calbetra.update.UpdateContext;
import com.calbetra.data.DataChange;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataLocation;
import com.calbetra.db.Database;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.IDBDependentChangeFunction;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Map;

public class ZipCodeChangeHandler extends IDBDependentChangeFunction {

	public static final String PARAM_TOWN = "town";

	public static final String AUSL = "abroad";

	private static final String zipCodeQuery = "SELECT * FROM VERZEICHNIS.PLZVERZEICHNIS WHERE plz = ?";

	@Override
	protected boolean validateDbParameters(Map<String, String> nodeParms) {
		// Only the town parameter is required.
		return hasParameters(nodeParms, new String[] { PARAM_TOWN });
	}

	@Override
	protected ChangeAction applyDbChange(ValueNode node, DataChange change, UpdateContext context, Database db) {
		if (node.getValue(change) != null) {
			// The zip value is converted with toString, so a numeric value such as 9000 is looked
			// up as "9000".
			String town = lookupTown(db, node.getValue(change).toString());
			DataLocation location = change.getLocation();
			ModelData group = location.getGroup();
			DataContext entry = location.getEntry();
			// When no town is found, the town node keeps its previous value.
			if (town != null) {
				Model model = node.getModel();
				ValueNode townNode = (ValueNode) model.getNode(getParameter(PARAM_TOWN));
				try {
					townNode.updateValue(group, entry, town, context, ValueNode.ChangeSource.INTERNAL);
				} catch (Exception e) {
					this.getLogger().error("Error setting value for id:{}", townNode.getId(), e);
				}
			}
		}

		return null;
	}

	private String lookupTown(Database db, String zipCode) {
		try {
			// Under JDBC, closing the statement also closes its result set; the zip code is bound
			// as a parameter rather than joined into the SQL text.
			try (Connection con = db.getConnection(); PreparedStatement stm = con.prepareStatement(zipCodeQuery);) {
				stm.setString(1, zipCode);
				ResultSet rs = stm.executeQuery();
				// Only the first matching row's GEMEINDE column is used.
				if (rs.next()) {
					return rs.getString("GEMEINDE");
				}
			}
		} catch (SQLException e) {
			// SQL errors are logged and handled like a lookup with no match.
			this.getLogger().error("Failed retrieving result for zip-code:{}", zipCode, e);
		}

		return null;
	}

}
