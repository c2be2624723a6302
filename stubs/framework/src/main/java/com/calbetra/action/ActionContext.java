/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.action;

import com.calbetra.core.CommandTarget;

import java.awt.Component;

/** Token for one command execution: its source, its target, the window and the enclosing context. */
public class ActionContext {
    private final Component source;
    private final CommandTarget target;
    private ActionContext parent;
    private boolean active;

    public ActionContext(Component source, CommandTarget target) {
        this.source = source;
        this.target = target;
    }

    public ActionContext getParent() {
        return parent;
    }

    /** Called by util.ActionScope when the context is entered or closed. */
    public void setActive(boolean active, ActionContext parent) {
        this.active = active;
        this.parent = parent;
    }

    @Override
    public String toString() {
        return "ActionContext[" + (target == null ? null : target.getClass().getSimpleName()) + "]";
    }
}
