/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.wizard;

import com.calbetra.fk.impl.meta.ActionBinding;
import java.util.ArrayList;
import java.util.List;

/** A wizard state: id, the dialog page shown, and actions run on entering/leaving it. */
public class WizardState {
    private final String id;
    private final String dialogId;
    private final List<ActionBinding> actions = new ArrayList<>();

    public WizardState(String id, String dialogId) { this.id = id; this.dialogId = dialogId; }

    public String getId() { return id; }
    public String getDialogId() { return dialogId; }
    public List<ActionBinding> getActions() { return actions; }
    public void addAction(ActionBinding a) { actions.add(a); }

    @Override public boolean equals(Object o) { return o instanceof WizardState s && s.id.equals(id); }
    @Override public int hashCode() { return id.hashCode(); }
    @Override public String toString() { return "WizardState[" + id + " -> " + dialogId + "]"; }
}
