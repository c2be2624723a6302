/*
 * Restores a security into the working area from the table row whose index is stored in the list's
 * row context node. The stored value is a string parsed as JSON into a row context, which is then
 * handed to the inherited copy action in place of the current entry.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.JsonEntryContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.ActionResult;

import java.util.Locale;

import org.json.JSONException;

public class RestoreSecuritiesEntryAction extends CopySecurityFromTableIntoWorkingArea {

	@Override
	public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale l) {
		// The node name comes from the inherited list base. If the model has no such node, the
		// copy runs with the current entry.
		Node listContext = context.getNode(getListBase().getRowContextName());
		if (listContext != null) {
			try {
				Object index = ((ValueNode)listContext).getValue(data, entry);
				// A value that is not valid JSON raises JSONException, which is caught below.
				JsonEntryContext dataContext = new JsonEntryContext((String)index);
				return super.execute(context, data, dataContext, executionContext, l);
			} catch (GroupException e) {
				getLogger().error("Error during retriving number of edited table-row and restoring of data", e);
			} catch (final JSONException e) {
				getLogger().error("Error during retriving number of edited table-row and restoring of data", e);
			}
		}
		// Reached when the node is missing, or when reading or parsing failed; the copy then falls
		// back to the caller's entry.
		return super.execute(context, data, entry, executionContext, l);
	}

}
