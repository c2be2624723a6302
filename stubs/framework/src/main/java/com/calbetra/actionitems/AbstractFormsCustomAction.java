/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.actionitems;

import com.calbetra.action.ActionContext;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.impl.meta.XmlMetaModel;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.logging.Loggable;
import com.calbetra.swing.BaseFrame;
import com.calbetra.swing.Binding;
import com.calbetra.swing.DialogHost;
import com.calbetra.util.ActionScope;

import java.awt.Component;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import javax.swing.AbstractAction;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

/**
 * A custom menu/meta-model action. The creator sets the frame (setView or the DialogHost constructor) and the
 * parameters of the meta model (setParams).
 */
public abstract class AbstractFormsCustomAction extends AbstractAction implements Loggable {
    private static final long serialVersionUID = 1L;

    /** The frame the action runs in. */
    protected Frame view;
    /** Table/row the action works on (set by subclasses). */
    protected Table currentGroup;
    private DialogHost host;
    private final Map<String, String> params = new LinkedHashMap<>();

    public AbstractFormsCustomAction() {
    }

    public AbstractFormsCustomAction(DialogHost host) {
        setHost(host);
    }

    @Override
    public abstract void actionPerformed(ActionEvent event);

    /** The host; a frame of a declaration other than its form window (e.g. the start frame) gives the declaration's FormFrame as view. */
    public void setHost(DialogHost host) {
        this.host = host;
        if (host instanceof BaseFrame && !(host instanceof FormFrame) && ((BaseFrame) host).getSession() != null) {
            this.view = IFDefaultApplication.getInstance().formFrame(((BaseFrame) host).getSession());
        } else if (host instanceof Frame) {
            this.view = (Frame) host;
        }
    }

    public void setView(Frame view) {
        this.view = view;
        if (host == null && view instanceof DialogHost) {
            host = (DialogHost) view;
        }
    }

    /** Parameters from the meta model; subclasses override to read them (keep calling super to store them). */
    public void setParams(Map<String, String> params) {
        this.params.clear();
        if (params != null) {
            this.params.putAll(params);
        }
    }

    /** Enabled when the AbstractAction flag is set and a form document is available. */
    @Override
    public boolean isEnabled() {
        return super.isEnabled() && getForm() != null;
    }

    /** The form document: of the FormFrame view, else the session of the frame, else the current session. */
    public FormDocument getForm() {
        if (view instanceof FormFrame && ((FormFrame) view).getForm() != null) {
            return ((FormFrame) view).getForm();
        }
        if (view instanceof BaseFrame) {
            Session s = ((BaseFrame) view).getSession();
            if (s != null) {
                return s;
            }
        }
        return IFDefaultApplication.getInstance().getCurrentSession();
    }

    /**
     * The menu of the meta model's custom actions (&lt;menuaction&gt;) for a frame, text key "menu.actions";
     * null when there are none. Each action gets the frame and its parameters; its label is a meta-model text.
     */
    public static JMenu createMenu(Frame view, XmlMetaModel meta) {
        return createMenu(view, meta, null);
    }

    /**
     * The menu of the custom actions of one menu id (&lt;menuaction menu="id"&gt;, text key "menu.id"; null: the
     * actions without a menu id, text key "menu.actions"); null when there are none.
     */
    public static JMenu createMenu(Frame view, XmlMetaModel meta, String menuId) {
        if (meta == null || meta.getMenuActions().stream().noneMatch(m -> Objects.equals(menuId, m.menu()))) {
            return null;
        }
        JMenu menu = new JMenu(menuId == null ? Binding.text(meta, "menu.actions", "Extras") : Binding.text(meta, "menu." + menuId, menuId));
        for (XmlMetaModel.MenuAction m : meta.getMenuActions()) {
            if (!Objects.equals(menuId, m.menu())) {
                continue;
            }
            try {
                AbstractFormsCustomAction action = (AbstractFormsCustomAction) Class.forName(m.className())
                        .getDeclaredConstructor().newInstance();
                action.setView(view);
                action.setParams(m.params());
                action.putValue(NAME, Binding.text(meta, m.label(), m.label()));
                JMenuItem item = menu.add(action);
                item.setActionCommand(m.id());
            } catch (ReflectiveOperationException | ClassCastException e) {
                org.slf4j.LoggerFactory.getLogger(AbstractFormsCustomAction.class).error("menu action {} ({})", m.id(), m.className(), e);
            }
        }
        return menu;
    }

    /** Opens and enters the action context of the event (close it with ActionScope.close). */
    public ActionContext startAction(ActionEvent event) {
        Object src = event == null ? null : event.getSource();
        Component source = src instanceof Component ? (Component) src : view;
        CommandTarget target = host != null ? host : view instanceof CommandTarget ? (CommandTarget) view : null;
        ActionContext ctx = ActionScope.createContext(source, target);
        ActionScope.enter(ctx);
        return ctx;
    }
}
