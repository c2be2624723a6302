package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.Model;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;

import java.util.Locale;

/**
 * This action stores the selected table row in the data model to later load
 * the associated property place again.
 */
public class SaveSelectedIndex extends AbstractModelAction {

    private static final String selectedIndexNode = "listOfPropertiesDetailSelectedIndex";
    private static final String detailNode = "listOfPropertiesDetailPropertyPlaceDetail";
    
    /**
     * Stores the string form of the selected row context in the selected index node.
     */
    public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale locale) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
        ValueNode selectedIndex = (ValueNode)context.getNode(selectedIndexNode);
        // The row context's string form is stored so that a later action can rebuild the same row
        // context from it.
        String rowIndex = entry.toString();
        
        // The value is written in the detail group's context, where the save action reads it.
        selectedIndex.updateValue(data, entry.getGroupContext(detailNode), rowIndex, executionContext, ValueNode.ChangeSource.INTERNAL);
        
        return new ActionResult(true);
    }

}
