package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.Model;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;

import java.util.Locale;

public class SecuritiesPostImportAction extends AbstractModelAction {

	private static final String securitiesListNode = "listOfSecurities";
	private static final String securityListNumberNode = "securityList_SecuritiesNumber";
	private static final String securityDetailNumberNode = "securityDetail_SecuritiesNumber";
    private static final String securityListImportedNode = "securityList_isImported";
        
	/**
	 * Post Import mechanism for Securities Data
	 * If Securities Number for table row is set,
	 * the corresponding row is copied to the working area
	 * where the number is cleared and set again to the value in the list.
	 * The working area is then copied back to the table.
	 *
	 * Every row of the list is marked as imported.
	 */
	@Override
	public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale locale) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
		DataContext listRow;
		String rowNumber;
		for (Object l : ((com.calbetra.model.TableNode)context.getNode(securitiesListNode)).getEntryContexts(data, entry)) {
			listRow = (DataContext)l;
			// Only rows that have a securities number are copied through the working area; the
			// rest are only marked as imported.
			rowNumber=(String)context.getValue(data,listRow, securityListNumberNode);
			if (rowNumber != null) {
				CopySecurityFromTableIntoWorkingArea destFrom = new CopySecurityFromTableIntoWorkingArea();
				destFrom.execute(context,data,listRow,executionContext,locale);
				((com.calbetra.model.ValueNode)context.getNode(securityDetailNumberNode)).updateValue(data, entry, null, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);				
				((com.calbetra.model.ValueNode)context.getNode(securityDetailNumberNode)).updateValue(data, entry, rowNumber, executionContext, com.calbetra.model.ValueNode.ChangeSource.USER);
				CopySecurityFromWorkingAreaIntoTable destFromWA = new CopySecurityFromWorkingAreaIntoTable();
				// Marking the copy as edited makes the working area values be stored back into the
				// same row.
				destFromWA.setEdited(true);
				destFromWA.execute(context,data,listRow,executionContext,locale);
			}
			// Mark the row as imported
			context.updateValue(data, listRow, securityListImportedNode, true, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
		}
		// This action returns null instead of an ActionResult.
		return null;
	}
}
