/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.action;

import com.calbetra.model.adapter.response.IViewAction;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Result of a model action (null from execute = ok, nothing to show). A failed status stops the triggering operation (save, close, delete). */
public class ActionResult {
    private final ActionStatus status;
    private final List<IViewAction> viewActions = new ArrayList<>();

    public ActionResult(boolean success) { this(new ActionStatus(success), (IViewAction[]) null); }

    public ActionResult(ActionStatus status, IViewAction[] actions) {
        this.status = status == null ? new ActionStatus(true) : status;
        if (actions != null) viewActions.addAll(Arrays.asList(actions));
    }

    public ActionResult(ActionStatus status, List<? extends IViewAction> actions) {
        this.status = status == null ? new ActionStatus(true) : status;
        if (actions != null) viewActions.addAll(actions);
    }

    public static ActionResult none() { return new ActionResult(true); }

    public ActionStatus getStatus() { return status; }

    public boolean isSuccess() { return status.isSuccess(); }

    /** A status flag that is not raised only stops the operation when it carries a message for the user. */
    public boolean isFailure() { return !status.isSuccess() && status.getMessage() != null; }

    public List<IViewAction> getViewActions() { return viewActions; }
}
