/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.wizard;

import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.Values;
import com.calbetra.fk.impl.meta.ActionBinding;
import java.util.ArrayList;
import java.util.List;

/**
 * A wizard state: id, the dialog page shown, actions run on entering/leaving it, and an optional condition
 * (an expression of the declaration, e.g. a profile answer): a state whose condition is false is passed over.
 */
public class WizardState {
    private final String id;
    private final String dialogId;
    private final List<ActionBinding> actions = new ArrayList<>();
    private IExpression condition;

    public WizardState(String id, String dialogId) { this.id = id; this.dialogId = dialogId; }

    public String getId() { return id; }
    public String getDialogId() { return dialogId; }
    public List<ActionBinding> getActions() { return actions; }
    public void addAction(ActionBinding a) { actions.add(a); }
    public void setCondition(IExpression condition) { this.condition = condition; }

    /** True without a condition, else when the condition holds in the declaration. */
    public boolean isActive(ModelData data) {
        return condition == null || Values.isTrue(condition.evaluate(data, DataScope.GLOBAL));
    }

    @Override public boolean equals(Object o) { return o instanceof WizardState s && s.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "WizardState[" + id + " -> " + dialogId + "]"; }
}
