/*
 * Maps the municipality chosen in the changed node to a parish value and writes it to both partner
 * nodes, taxCalculator_partner1ParishCatholic and taxCalculator_partner2ParishCatholic. Three
 * municipalities have a mapped value; any other value, null included, writes null to both nodes
 * and so clears them. Both writes use the INTERNAL source at the change's group and entry.
 */
package com.calbetra.arnp2022.model.changehandlers;

import com.calbetra.update.UpdateContext;
import com.calbetra.data.DataChange;
import com.calbetra.data.DataLocation;
import com.calbetra.data.GroupException;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.IChangeFunction;

import java.util.Map;

public class TaxMunicipalityChangeHandler implements IChangeFunction {

	private static final String taxCalculator_partner1ParishCatholicKey = "taxCalculator_partner1ParishCatholic";
	private static final String taxCalculator_partner2ParishCatholicKey = "taxCalculator_partner2ParishCatholic";

	private static final String steinArMunicipality = "Stein_AR";
	private static final String lutzenbergMunicipality = "Lutzenberg";
	private static final String wolfhaldenMunicipality = "Wolfhalden";

	private static final String teufenBuehlerSteinDistrict = "Teufen-Buehler-Stein";
	private static final String thalLutzenbergDistrict = "Thal-Lutzenberg";
	private static final String heidenGrubWolfhaldenDistrict = "Heiden-Grub-Wolfhalden";

	/**
	 * Takes no parameters, because the node ids and names are fixed constants.
	 */
	@Override
	public void setParameters(Map<String, String> map) {
		// Dummy implementation
	}

	@Override
	public boolean validateParameters(Map<String, String> map) {
		return true;
	}

	@Override
	public ChangeAction applyChange(ValueNode node, DataChange change, UpdateContext context) {

		String targetValue = null;
		Object newVal = node.getValue(change);

		// Matching is exact and case-sensitive: "Lutzenberg" gives "Thal-Lutzenberg", while
		// "lutzenberg" gives null.
		if (steinArMunicipality.equals(newVal)) {
			targetValue = teufenBuehlerSteinDistrict;
		} else if (lutzenbergMunicipality.equals(newVal)) {
			targetValue = thalLutzenbergDistrict;
		} else if (wolfhaldenMunicipality.equals(newVal)) {
			targetValue = heidenGrubWolfhaldenDistrict;
		}

		Model model = node.getModel();
		DataLocation location = change.getLocation();
		try {
			// Both updates share one try, so if partner 1's update throws, partner 2's is skipped.
			// Only the three listed exception types are caught; other exceptions propagate.
			model.updateValue(location.getGroup(), location.getEntry(), taxCalculator_partner1ParishCatholicKey,
					targetValue, context, ValueNode.ChangeSource.INTERNAL);
			model.updateValue(location.getGroup(), location.getEntry(), taxCalculator_partner2ParishCatholicKey,
					targetValue, context, ValueNode.ChangeSource.INTERNAL);
		} catch (ConstraintsException | ContextException | GroupException e) {
			this.getLogger().error("Error setting {} or {} by the user change handler of id:{}",
					taxCalculator_partner1ParishCatholicKey, taxCalculator_partner2ParishCatholicKey, node.getId(), e);
		}

		return null;
	}

}
