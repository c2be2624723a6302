/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.impl.meta;

import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.i18n.Messages;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.ContextException;
import com.calbetra.model.Model;
import com.calbetra.model.action.AbstractModelAction;
import com.calbetra.model.action.ActionExecutionException;
import com.calbetra.model.action.ActionNotifier;
import com.calbetra.model.action.ActionResult;
import com.calbetra.model.action.ActionStatus;
import com.calbetra.message.dialog.DialogMessage;
import com.calbetra.message.dialog.DialogType;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.update.UpdateContext;
import java.util.Locale;
import org.slf4j.LoggerFactory;

/**
 * A model action bound in the meta model: id, trigger (dialog + event, table for row deletes, or a named
 * form action) and the configured action instance.
 */
public class ActionBinding {
    /** Trigger events. */
    public static final String LOAD = "load", SAVE = "save", CLOSE = "close", CLOSED = "closed", DELETE = "delete",
            FORM = "form", ENTER = "enter", LEAVE = "leave", FINISH = "finish", CANCEL = "cancel", NEXT = "next", BACK = "back";

    private final String id, dialog, event, table;
    private final AbstractModelAction action;

    public ActionBinding(String id, String dialog, String event, String table, AbstractModelAction action) {
        this.id = id; this.dialog = dialog; this.event = event == null ? FORM : event; this.table = table; this.action = action;
    }

    public String getId() { return id; }
    public String getDialog() { return dialog; }
    public String getEvent() { return event; }
    public String getTable() { return table; }

    /**
     * Runs the action; exceptions become a failed result with the message key. The result (null = ok) is
     * also handed to {@link ActionNotifier} for the user.
     */
    public ActionResult run(Model model, ModelData data, DataContext ctx, UpdateContext update, Locale locale) {
        ActionResult r;
        try {
            r = action.execute(model, data, ctx, update == null ? new UpdateContext() : update, locale == null ? Locale.getDefault() : locale);
        } catch (ActionExecutionException | ConstraintsException | ContextException | GroupException | RuntimeException e) {
            LoggerFactory.getLogger(ActionBinding.class).error("model action {} ({}) failed", id, action.getClass().getName(), e);
            String key = e instanceof ActionExecutionException a ? Messages.getString(locale, a.getMessage(), a.getArgs())
                    : e instanceof ConstraintsException ? e.getMessage() : "action.failed";
            r = new ActionResult(new ActionStatus(false, new DialogMessage(key, DialogType.Buttons.OK)), new IViewAction[0]);
        }
        ActionNotifier.publish(r, locale);
        return r;
    }

    @Override public String toString() { return "Action[" + id + " " + dialog + ":" + event + "]"; }
}
