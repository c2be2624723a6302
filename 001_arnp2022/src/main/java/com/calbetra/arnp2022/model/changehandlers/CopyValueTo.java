/*
 * Copies the changed node's value into the target nodes named in its parameter map, at the
 * change's group and entry, always with the INTERNAL change source.
 */
package com.calbetra.arnp2022.model.changehandlers;

import com.calbetra.update.UpdateContext;
import com.calbetra.data.DataChange;
import com.calbetra.data.DataLocation;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ChangeAction;
import com.calbetra.model.extension.IChangeFunction;

import java.util.Map;

public class CopyValueTo implements IChangeFunction {

	private Map<String, String> targetNodeIds;
	private static final String idParam = "id";

	@Override
	public void setParameters(Map<String, String> nodeParms) {
		this.targetNodeIds = nodeParms;
	}

	@Override
	public boolean validateParameters(Map<String, String> nodeParms) {
		// Map keys are unique, so a map passes only when it holds exactly one entry and that
		// entry's key is "id"; a valid setup therefore names one target.
		boolean valid = ((nodeParms != null) && !nodeParms.isEmpty());
		if (valid) { // make sure all keys are 'id'
			for (String key : nodeParms.keySet()) {
				valid &= key.equals(idParam);
				if (!valid) {
					break;
				}
			}
		}

		return valid;
	}

	@Override
	public ChangeAction applyChange(ValueNode node, DataChange change, UpdateContext context) {
		if (change == null) {
			return null;
		}
		// The value is read once before the loop, so every target receives the same value.
		Object value = node.getValue(change);
		for (String targetId : this.targetNodeIds.values()) {
			ValueNode targetNode = (ValueNode) node.getModel().getNode(targetId);
			// A missing target or a failing update is logged, and the loop moves on to the next
			// id.
			if (targetNode != null) {
				DataLocation location = change.getLocation();
				try {
					targetNode.updateValue(location.getGroup(), location.getEntry(), value, context,
							ValueNode.ChangeSource.INTERNAL);
				} catch (Exception e) {
					this.getLogger().error("Error copying value from node {} to node {}", node.getId(), targetId, e);
				}
			} else {
				this.getLogger().error("Error copying value from node {}: Destination node {} does not exist.",
						node.getId(), targetId);
			}

		}

		return null;
	}

}
