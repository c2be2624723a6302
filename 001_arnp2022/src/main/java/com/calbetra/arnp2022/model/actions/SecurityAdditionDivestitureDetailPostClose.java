/*
 * Applies the panel's results back to the security after the addition and divestiture detail
 * closes. The end period quantity is copied into the face value quantity. A zero end quantity
 * takes the redemption date from the last table row, and a zero start quantity takes the issue
 * date from the first. Redemption and issue are then written only if their nodes are visible.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.util.ModelValues;
import com.calbetra.data.GroupException;
import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.Model;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;

import java.util.Locale;

public class SecurityAdditionDivestitureDetailPostClose extends AbstractSecurityAdditionDivestitureDetailModelAction {

    @Override
    /**
     * This action is used to set the default values based on the panel
     * data
     */
    public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale l) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {            
        Object endPeriodQuantityValue = context.getValue(data, entry, "securityDetail_securityAdditionDivestitureDetailEndPeriodQuantity");
        Double startPeriodQtyValue = (Double) context.getValue(data, entry, "securityDetail_securityAdditionDivestitureDetailStartPeriodQuantity");
        com.calbetra.model.TableNode AdditionDivestitureDetailContext = (com.calbetra.model.TableNode)context.getNode("securityDetail_AdditionDivestitureDetail");
        // Row count of the detail table. Rows are read in table order, without sorting.
        int listLastIdx = AdditionDivestitureDetailContext.size(data, entry);
        Object redemptionDate = null;
        Object issueDate = null;
        // A null end quantity leaves the face value unchanged and keeps the redemption date null.
        if (endPeriodQuantityValue != null) {
            Double theEndPeriodQty = (Double)endPeriodQuantityValue;
            ((com.calbetra.model.ValueNode)context.getNode("securityDetail_FaceValueQuantity")).updateValue(data, entry, theEndPeriodQty, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
            // Example: end quantity 0.0 with 3 rows reads the date of row index 2. With an empty
            // table the date stays null.
            if (theEndPeriodQty.doubleValue() == 0L) {
                if (listLastIdx > 0) {
                    DataContext rowCtxLast = AdditionDivestitureDetailContext.getEntryContext(data, entry, listLastIdx - 1);
                    redemptionDate = ModelValues.read(context, data, rowCtxLast, "securityDetail_securityAdditionDivestitureDetailDate");
                }
            }   
        }
                       
        // The same rule applies to the issue date, taken from row index 0 when the start quantity
        // is zero.
        if (startPeriodQtyValue != null  && startPeriodQtyValue.doubleValue() == 0L) {                
            if (listLastIdx > 0) {                     
                DataContext rowCtxFirst = AdditionDivestitureDetailContext.getEntryContext(data, entry, 0);
                issueDate = ModelValues.read(context, data, rowCtxFirst, "securityDetail_securityAdditionDivestitureDetailDate");                
            }   
        }

        com.calbetra.model.ValueNode redemptionNode = (com.calbetra.model.ValueNode)context.getNode("securityDetail_Redemption");
        // A visible node is always written, so a null date clears an earlier redemption date when
        // the end quantity is not zero.
        if (redemptionNode.isVisible(data, entry)){
            redemptionNode.updateValue(data, entry, redemptionDate, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
        }

        com.calbetra.model.ValueNode issueNode = (com.calbetra.model.ValueNode)context.getNode("securityDetail_Issue");
        // Likewise, the issue date is cleared when the start quantity is missing or not zero.
        if (issueNode.isVisible(data, entry)){
            issueNode.updateValue(data, entry, issueDate, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
        }

    	return new ActionResult(true);
    }
          
}
