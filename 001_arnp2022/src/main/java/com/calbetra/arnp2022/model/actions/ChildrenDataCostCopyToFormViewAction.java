package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.TableNode;

import java.util.Locale;

/**
 * Rebuilds the form view table from the child data table each time it runs.
 */
public class ChildrenDataCostCopyToFormViewAction extends AbstractModelAction {

	@Override
	public ActionResult execute(Model model, ModelData valueBase, DataContext context, UpdateContext updateEvent, Locale locale) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {

		// Copy the costs from the children to the formView
		TableNode childData = (TableNode) model.getNode("childDataDetail");
		copyCostsToFormView(model, valueBase, updateEvent, childData);

		return new ActionResult(true);
	}

	/**
	 * Copy the entries in the child data detail view page to the Form view paging.
	 * Only those entries where the total cantonal cost is greater than 0 are copied.
	 *
	 * @param model
	 * @param valueBase
	 * @param updateEvent
	 * @param childData
	 * @throws ContextException
	 * @throws GroupException
	 */
	protected void copyCostsToFormView(Model model, ModelData valueBase, UpdateContext updateEvent, TableNode childData) throws ContextException, GroupException {
		TableNode destTable = (TableNode) model.getNode("childDataDetailFormViewNS");
		// The destination is emptied first so repeated runs do not duplicate rows.
		destTable.deleteAll(valueBase, DataScope.GLOBAL);
		// output the rows
		for (DataContext ctx : childData.getEntryContexts(valueBase, DataScope.GLOBAL, true)) {
			Object c = model.getValue(valueBase, ctx, "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount");
			// The cast assumes the amount is stored as a Long; null or zero skips the child.
			if (c != null && (long) c > 0) {
				// Each child gets one form view row, and its cost details become nested rows under
				// it.
				DataContext row = destTable.appendRow(valueBase, DataScope.GLOBAL, updateEvent);
				TableNode detailTable = (TableNode) model.getNode("childDataNonparentalSuperVisionDetailCostDetail");

				TableNode formViewTable = (TableNode) model.getNode("childDataNonparentalSuperVisionDetailFormView");

				// enter the name of the children in the first column, then a
				// row is added for each cost
				writeNodeValue(model, valueBase, row, "childDataDetailNameFormViewNS",
						model.getValue(valueBase, ctx, "childDataDetailFullName"), updateEvent);
				// enter the information
				writeNodeValue(model, valueBase, row, "childDataNonparentalSuperVisionDetailCostTotalCantonalAmountFormView",
						model.getValue(valueBase, ctx, "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount"), updateEvent);
				writeNodeValue(model, valueBase, row, "childDataNonparentalSuperVisionDetailCostTotalFederalAmountFormView",
						model.getValue(valueBase, ctx, "childDataNonparentalSuperVisionDetailCostTotalFederalAmount"), updateEvent);

				// Iterate over the details
				for (DataContext ctx2 : detailTable.getEntryContexts(valueBase, ctx, true)) {
					// Detail rows are appended under the child's new row, not under the global
					// context.
					DataContext formViewRow = formViewTable.appendRow(valueBase, row, updateEvent);
					// copy the cost detail
					writeNodeValue(model, valueBase, formViewRow, "childDataNonparentalSuperVisionDetailDateFormView",
							model.getValue(valueBase, ctx2, "childDataNonparentalSuperVisionDetailCostDetailDate"), updateEvent);
					writeNodeValue(model, valueBase, formViewRow, "childDataNonparentalSuperVisionDetailNameFormView",
							model.getValue(valueBase, ctx2, "childDataNonparentalSuperVisionDetailCostDetailName"), updateEvent);
					writeNodeValue(model, valueBase, formViewRow, "childDataNonparentalSuperVisionDetailAmountFormView",
							model.getValue(valueBase, ctx2, "childDataNonparentalSuperVisionDetailCostDetailAmount"), updateEvent);
				}
			}
		}
	}
}
