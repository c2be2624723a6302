/*
 * On load of the calculator view, copies the partner 1 municipality value into the tax
 * calculator's municipality node as an internal change.
 */
package com.calbetra.arnp2022.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.update.UpdateContext;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionResult;

import java.util.Locale;

/**
 * This is a ModelAction called on the load of the Calculator view.
 * 
 * The following node is updated from another node value
 * <ul>
 * <li>taxCalculator_municipality</li>
 * </ul>
 * 
 * 
 */
public class CalculatorOnLoadAction extends AbstractModelAction {

  /**
   * Both ids are resolved against the same targetContext, so the copy stays within one data
   * context.
   */
  private static final String PERSON_PARTNER1_MUNICIPALITY = "personDataPartner1Municipality";
  private static final String TAX_CALCULATOR_MUNICIPALITY = "taxCalculator_municipality";

  /**
   * Neither node is checked first: a node that is not a ValueNode throws ClassCastException, and
   * exceptions from getValue or updateValue reach the caller.
   */
  @Override
  public ActionResult
      execute(Model model, ModelData valueBase, DataContext targetContext, UpdateContext updateEvent, Locale locale)
          throws GroupException, ContextException, ConstraintsException, ActionExecutionException {

    ((ValueNode) model.getNode(TAX_CALCULATOR_MUNICIPALITY)).updateValue(valueBase, targetContext,
        model.getValue(valueBase, targetContext, PERSON_PARTNER1_MUNICIPALITY), updateEvent, ValueNode.ChangeSource.INTERNAL);

    // Reports success even when the copied value is null, since the copy has no condition.
    return new ActionResult(true);

  }
}
