/*
 * Copies the current value of the changed node into one other node of the same model, at the group
 * and entry where the change happened. setParameters must run before applyChange, because it
 * supplies the target node id and the propagation mode. The propagation mode chooses the change
 * source passed to the target's updateValue.
 */
package com.calbetra.arnp2022.model.changehandlers;

import com.calbetra.update.UpdateContext;
import com.calbetra.data.DataChange;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.data.DataLocation;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.IChangeFunction;

import java.util.Map;

/**
 * Copies the changed value into the node given by the referenceModelId
 * parameter, using the propagation parameter to choose the update source.
 */
public class CopyValueIntoReferenceModel implements IChangeFunction {

	private static final String referenceModelIdParam = "referenceModelId";
	private static final String propagationParam = "propagation";
	private String referenceModelId = "";
	private String propagation = "";

	@Override
	public void setParameters(Map<String, String> nodeParms) {
		// A missing key yields null here and replaces the empty default, so a missing propagation
		// falls back to INTERNAL in applyChange.
		this.referenceModelId = nodeParms.get(referenceModelIdParam);
		this.propagation = nodeParms.get(propagationParam);
	}

	public boolean validateParameters(Map<String, String> nodeParms) {
		if (!nodeParms.containsKey(referenceModelIdParam)) {
			this.getLogger().error("This funktion need one Model ID as parameter.");
			return false;
		}
		return true;
	}

	@Override
	public ChangeAction applyChange(ValueNode node, DataChange change, UpdateContext context) {
		// Nothing is copied when there is no change or when its new value is null.
		if ((change == null) || (change.getNewValue() == null)) {
			return null;
		}
		Model model2 = node.getModel();
		ValueNode referenceNode = (ValueNode) model2.getNode(referenceModelId);
		DataLocation location = change.getLocation();
		ModelData group = location.getGroup();
		DataContext entry = location.getEntry();

		try {

			// The value is read back from the node at the change location rather than taken from
			// the change itself.
			Object value = node.getValue(group, entry);
			// Null or "internal" gives INTERNAL, "user" gives USER, and any other text gives NONE.
			if ((this.propagation == null) | "internal".equals(this.propagation)) {
				referenceNode.updateValue(group, entry, value, context, ValueNode.ChangeSource.INTERNAL);
			} else if ("user".equals(this.propagation)) {
				referenceNode.updateValue(group, entry, value, context, ValueNode.ChangeSource.USER);
			} else {
				referenceNode.updateValue(group, entry, value, context, ValueNode.ChangeSource.NONE);
			}

		} catch (Exception e) {
			this.getLogger().error("Error setting value for id:{}", referenceNode, e);
		}

		return null;
	}

}
