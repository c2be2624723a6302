/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model.action;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.ValueNode;
import com.calbetra.model.adapter.response.IViewAction;
import com.calbetra.model.adapter.response.ShowAlert;
import java.util.Locale;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hook through which model actions and change functions reach the user. The UI layer registers a handler
 * with {@link #setHandler(Handler)}; the default one logs.
 */
public final class ActionNotifier {
    private static final Logger LOG = LoggerFactory.getLogger(ActionNotifier.class);

    public interface Handler {
        /** Messages (status UserMessage) and view actions (ShowAlert …) of a model action's result. */
        void actionResult(ActionResult result, Locale locale);

        /** A change function's follow-up (ChangeAction name = message key) after node changed in row ctx. */
        void changeAction(String name, ValueNode<?> node, ModelData data, DataContext ctx);
    }

    public static final Handler LOGGING = new Handler() {
        @Override public void actionResult(ActionResult r, Locale locale) {
            if (r.getStatus().getMessage() != null)
                LOG.info("action message {} (success={})", r.getStatus().getMessage().getMessageKey(), r.isSuccess());
            for (IViewAction a : r.getViewActions())
                LOG.info("view action: {}", a instanceof ShowAlert s ? s.getText() : a);
        }

        @Override public void changeAction(String name, ValueNode<?> node, ModelData data, DataContext ctx) {
            LOG.info("change follow-up '{}' of {} in {}", name, node.getId(), ctx);
        }
    };

    private static volatile Handler handler = LOGGING;

    private ActionNotifier() { }

    public static void setHandler(Handler h) { handler = h == null ? LOGGING : h; }

    /** Hands a non-trivial result (message or view actions) to the handler. */
    public static void publish(ActionResult r, Locale locale) {
        if (r == null || (r.getStatus().getMessage() == null && r.getViewActions().isEmpty())) return;
        try { handler.actionResult(r, locale); } catch (RuntimeException e) { LOG.error("alert handler failed", e); }
    }

    public static void changeAction(String name, ValueNode<?> node, ModelData data, DataContext ctx) {
        try { handler.changeAction(name, node, data, ctx); } catch (RuntimeException e) { LOG.error("alert handler failed", e); }
    }
}
