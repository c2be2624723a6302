/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.wizard;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.ValueStore;
import com.calbetra.fk.impl.meta.ActionBinding;
import com.calbetra.model.Model;
import com.calbetra.update.UpdateContext;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A wizard of the meta model: ordered states. The current state is kept in the declaration's store
 * (root key "__wizard.&lt;id&gt;"). Entering a state runs its "enter" actions, leaving it its "leave" actions.
 * States whose condition is false are passed over going forward and back.
 */
public class Wizard {
    public static final String STATE_KEY_PREFIX = "__wizard.";

    private final String id;
    private final List<WizardState> states = new ArrayList<>();
    private Model model;
    private com.calbetra.securities.wizard.AbstractWizardContextProvider contextProvider;

    public Wizard(String id) { this.id = id; }

    /** Provider of the context the wizard's actions run in (meta model: contextprovider="class"). */
    public void setContextProvider(com.calbetra.securities.wizard.AbstractWizardContextProvider p) { contextProvider = p; }

    /** Context of the wizard's actions: the provider's (e.g. the remembered list row), else {@code ctx}. */
    public DataContext getContext(ModelData data, DataContext ctx) {
        DataContext c = contextProvider == null ? null : contextProvider.getContext(model, data);
        return c != null ? c : ctx == null ? DataScope.GLOBAL : ctx;
    }

    /** True if the state has actions of the event (e.g. "next": the last page can go on with them). */
    public boolean hasActions(WizardState s, String event) {
        for (ActionBinding a : s.getActions()) if (event.equals(a.getEvent())) return true;
        return false;
    }

    /** Runs the state's actions of an event ("finish", "cancel", "next"); false if one failed. */
    public boolean runEvent(WizardState s, String event, ModelData data, DataContext ctx, UpdateContext update, Locale locale) {
        return run(s, event, data, ctx, update, locale);
    }

    public String getId() { return id; }
    public void addState(WizardState s) { states.add(s); }
    public void setModel(Model m) { model = m; }

    public WizardState getState(String stateId) {
        for (WizardState s : states) if (s.getId().equals(stateId)) return s;
        return null;
    }

    public WizardState getFirstState() { return states.isEmpty() ? null : states.get(0); }

    /** Saved state of this wizard in the declaration (null if never started). */
    public WizardState getCurrentState(ModelData data) {
        Object v = data instanceof ValueStore s ? s.get(DataScope.GLOBAL, STATE_KEY_PREFIX + id) : null;
        return v == null ? null : getState(v.toString());
    }

    /** Leaves the current state and enters the next active one (stays at the last). */
    public void proceed(ModelData data, DataContext ctx, UpdateContext update, Locale locale) {
        gotoState(data, ctx, next(data, getCurrentState(data), 1), update, locale);
    }

    /** The nearest active state after ({@code step} 1) or before (-1) {@code from} (null: the start), or null. */
    public WizardState next(ModelData data, WizardState from, int step) {
        for (int i = (from == null ? -1 : states.indexOf(from)) + step; i >= 0 && i < states.size(); i += step)
            if (states.get(i).isActive(data)) return states.get(i);
        return null;
    }

    /** Leaves the current state and enters {@code state}. */
    public void gotoState(ModelData data, DataContext ctx, WizardState state, UpdateContext update, Locale locale) {
        if (state == null) return;
        WizardState cur = getCurrentState(data);
        if (cur != null && !cur.equals(state)) run(cur, ActionBinding.LEAVE, data, ctx, update, locale);
        if (data instanceof ValueStore s) s.put(DataScope.GLOBAL, STATE_KEY_PREFIX + id, state.getId());
        run(state, ActionBinding.ENTER, data, ctx, update, locale);
    }

    private boolean run(WizardState s, String event, ModelData data, DataContext ctx, UpdateContext update, Locale locale) {
        boolean ok = true;
        for (ActionBinding a : s.getActions())
            if (event.equals(a.getEvent())) {
                com.calbetra.model.action.ActionResult r = a.run(model, data, ctx == null ? DataScope.GLOBAL : ctx, update, locale);
                ok &= r == null || r.isSuccess();
            }
        return ok;
    }

    @Override public String toString() { return "Wizard[" + id + "]"; }
}
