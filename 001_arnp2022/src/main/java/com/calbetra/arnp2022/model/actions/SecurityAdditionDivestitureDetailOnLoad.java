/*
 * Prepares the addition and divestiture total panel when its detail opens. It reads the face value
 * quantity and the panel state, and resets the panel state from 1 to 0 when no face value exists.
 * It then defaults whichever period quantity the state selects to 0 when that quantity is null or
 * negative. A face value present afterwards overwrites the end period quantity. Finally it writes
 * the panel state twice, ending at its original value.
 */
package com.calbetra.arnp2022.model.actions;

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

public class SecurityAdditionDivestitureDetailOnLoad extends AbstractSecurityAdditionDivestitureDetailModelAction {

    @Override
    /**
     * This action is used to initialize the values of the "Total Panel"
     * widget of the AdditionDivestitureDetail.
     * When a face value quantity is set, it is copied into the
     * "End Period Qty".
     */
    public ActionResult execute(Model context, ModelData data, DataContext entry, UpdateContext executionContext, Locale l) throws GroupException, ContextException, ConstraintsException, ActionExecutionException {
    	// Panel state 1 selects the end period quantity branch below; any other value selects the
    	// start period quantity.
    	Long equalsActualTotalPanel = Long.valueOf(1);
        Object faceValue = context.getValue(data, entry,
        		"securityDetail_FaceValueQuantity");
       	Long reducedFaceValue = (Long)context.getValue(data, entry,
        		"securityDetail_securityAdditionDivestitureDetailTotalPanel");
       	boolean emptyFaceValue = false;
        // A panel in state 1 without a face value is switched to state 0, so the start period
        // branch below is taken instead.
        if(equalsActualTotalPanel.equals(reducedFaceValue)
        	&& faceValue == null) {
        	 emptyFaceValue = true;
        	 ((com.calbetra.model.ValueNode)context.getNode("securityDetail_securityAdditionDivestitureDetailTotalPanel")).updateValue(
        		        data, entry, 0, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
        }
        // Re-read because the step above may have changed the state, e.g. from 1 to 0 when the
        // face value is empty.
        reducedFaceValue = (Long)context.getValue(data, entry,
    		"securityDetail_securityAdditionDivestitureDetailTotalPanel");
        // Example: state 1 with an end period quantity of -3 writes 0, while a value of 5 is left
        // as is.
        if(equalsActualTotalPanel.equals(reducedFaceValue)){
        	Double xxx_fakeNull = null;
        	Double valueEndPeriodQuantity=
                ((Double)((com.calbetra.model.ValueNode)context.getNode("securityDetail_securityAdditionDivestitureDetailEndPeriodQuantity")).getValue(data, entry));
             if(valueEndPeriodQuantity == xxx_fakeNull
                || (valueEndPeriodQuantity != xxx_fakeNull && valueEndPeriodQuantity<0)){
        	 ((com.calbetra.model.ValueNode)context.getNode("securityDetail_securityAdditionDivestitureDetailEndPeriodQuantity")).updateValue(
     	        data, entry, 0, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
             }
        }
        else{
        	// The same defaulting as above, applied to the start period quantity when the state is
        	// not 1.
        	Double xxx_fakeNull = null;
    		Double valueStartPeriodQuantity=
    	       ((Double)((com.calbetra.model.ValueNode)context.getNode("securityDetail_securityAdditionDivestitureDetailStartPeriodQuantity")).getValue(data, entry));
            if(valueStartPeriodQuantity == xxx_fakeNull
               || (valueStartPeriodQuantity != xxx_fakeNull && valueStartPeriodQuantity<0)){
         ((com.calbetra.model.ValueNode)context.getNode("securityDetail_securityAdditionDivestitureDetailStartPeriodQuantity")).updateValue(
    	        data, entry, 0, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
            }
        }
        // Runs after the defaulting, so a present face value replaces any end period quantity set
        // or kept above, whatever the state.
        if(faceValue != null){
        	                
            ((com.calbetra.model.ValueNode)context.getNode("securityDetail_securityAdditionDivestitureDetailEndPeriodQuantity")).updateValue(
     	        data, entry, faceValue, executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
        }
       	 
        com.calbetra.model.ValueNode
        totalPanelStateNode = (com.calbetra.model.ValueNode)context.getNode("securityDetail_securityAdditionDivestitureDetailTotalPanel");
        // The value read here is unboxed in the comparison below, so the node must hold a value at
        // this point.
        Long totalPanelState = (Long)totalPanelStateNode.getValue(data,entry);        
        // Writes the opposite state first (0 becomes 1, anything else becomes 0) and then the
        // original, so the stored state ends unchanged while the node receives two updates.
        totalPanelStateNode.updateValue(data, entry, totalPanelState==0 ? 1L : 0L , executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);
        totalPanelStateNode.updateValue(data, entry, totalPanelState , executionContext, com.calbetra.model.ValueNode.ChangeSource.INTERNAL);       
    	return new ActionResult(true);
    }
          
}
