/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.logging.Loggable;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Sub-panel embedded in a page (wizard sections, dialog panels): onModelBound runs once per form
 * instance (when the enclosing panel binds) and binds its
 * widgets; unhandled commands go to the enclosing command target.
 */
public class BasePanel extends JPanel implements CommandTarget, Loggable, ActionListener, Bindable, BindingRoot {
    private static final long serialVersionUID = 1L;
    private transient FormInstance form;
    private transient DataContext context = DataScope.GLOBAL;

    public void onModelBound(FormInstance instance) {
        Binding.bindTree(this, instance, context);
    }

    @Override
    public void bind(FormInstance instance, DataContext ctx) {
        if (instance == null || instance == form) {
            return;
        }
        this.form = instance;
        this.context = ctx != null ? ctx : DataScope.GLOBAL;
        onModelBound(instance);
    }

    @Override
    public void update(com.calbetra.fk.api.data.DataEvent event) {
        // the widgets below are updated by the tree walk
    }

    @Override
    public FormInstance getBindingForm() {
        return form;
    }

    @Override
    public DataContext getBindingContext() {
        return context;
    }

    @Override
    public void refreshBindings() {
        Binding.updateTree(this, Binding.INITIAL);
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        handleAction(e.getSource() instanceof Component ? (Component) e.getSource() : this, e.getActionCommand(),
                new CommandType());
    }

    /** Hands the command to the nearest enclosing command target (panel or window). */
    @Override
    public void handleAction(Component source, String command, CommandType params) {
        ActionHandler handler = getActionHandler(command);
        if (handler != null && handler.dispatch(this, source, command, params)) {
            return;
        }
        for (Component p = getParent(); p != null; p = p.getParent()) {
            if (p instanceof CommandTarget) {
                ((CommandTarget) p).handleAction(source, command, params);
                return;
            }
        }
        for (Window w = getOwner(); w != null; w = w.getOwner()) {
            if (w instanceof CommandTarget) {
                ((CommandTarget) w).handleAction(source, command, params);
                return;
            }
        }
        getLogger().warn("unhandled command {}", command);
    }

    @Override
    public ActionHandler getActionHandler(String command) {
        return null;
    }

    @Override
    public Window getOwner() {
        return SwingUtilities.getWindowAncestor(this);
    }

    public Frame getOwnerFrame() {
        for (Window w = getOwner(); w != null; w = w.getOwner()) {
            if (w instanceof Frame) {
                return (Frame) w;
            }
        }
        return null;
    }
}
