/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.event.DataChangeListener;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.logging.Loggable;
import com.calbetra.swing.Binding;
import com.calbetra.swing.BindingRoot;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.ViewController;
import com.calbetra.swing.controller.Controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * A dialog or wizard page panel bound to a form instance. The dialog mechanism creates it with
 * the no-argument constructor, then calls applyParameters (mapping parameters), then
 * setFormInstance, which binds every model widget of the component tree (widgets added later bind
 * themselves when they are added), then formInstanceLoaded once the dialog's load action ran.
 * Data changes of the declaration refresh all widgets.
 */
public abstract class FormsMainPanel extends JPanel
        implements ActionListener, CommandTarget, ViewController, Loggable, BindingRoot {
    private static final long serialVersionUID = 1L;
    private transient FormInstance context;
    private transient DataContext dataContext = DataScope.GLOBAL;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private transient IFDialog dialog;
    private transient CommandTarget commandTarget;
    private transient Controller controller;
    private transient Container container;
    private transient Object listenedModel;
    private boolean scrollable = true;
    private boolean dirty;

    /** Row/entry context of the panel, as handed to model actions. */
    public final class FormModel {
        public DataContext getDataContext() {
            return dataContext;
        }
    }

    public FormsMainPanel() {
        super(new BorderLayout());
    }

    // ------------------------------------------------------------ lifecycle hooks

    /** Dialog-mapping parameters; arrive before the form instance. */
    public void applyParameters(Map<String, String> params) {
        if (params != null) {
            parameters.putAll(params);
        }
    }

    /** Binds the panel (and every model widget in it) to the form instance. */
    public void setFormInstance(FormInstance formInstance) {
        this.context = formInstance;
        if (formInstance != null) {
            try {
                Binding.setDefaultMetaModel(formInstance.getMetaModel());
            } catch (RuntimeException e) {
                getLogger().debug("no meta model", e);
            }
            listen(formInstance);
            Binding.bindTree(this, formInstance, dataContext);
        }
    }

    /** Called once the form instance is bound and the dialog's load action has run. */
    public void formInstanceLoaded(FormInstance formInstance) {
        refreshBindings();
    }

    private void listen(FormInstance formInstance) {
        if (listenedModel == formInstance || !(formInstance instanceof DataModel)) {
            return;
        }
        listenedModel = formInstance;
        final WeakReference<FormsMainPanel> self = new WeakReference<>(this);
        DataChangeListener listener = event -> {
            FormsMainPanel panel = self.get();
            if (panel != null && panel.context == formInstance) {
                Runnable r = () -> Binding.updateTree(panel, new Binding.Update(event));
                if (SwingUtilities.isEventDispatchThread()) {
                    r.run();
                } else {
                    SwingUtilities.invokeLater(r);
                }
            }
        };
        try {
            ((DataModel) formInstance).getChangeSupport().addDataChangeListener(listener);
        } catch (RuntimeException e) {
            getLogger().debug("no change support", e);
        }
    }

    // ------------------------------------------------------------ binding root

    @Override
    public FormInstance getBindingForm() {
        return context;
    }

    @Override
    public DataContext getBindingContext() {
        return dataContext;
    }

    @Override
    public void refreshBindings() {
        Binding.updateTree(this, Binding.INITIAL);
    }

    /** Sets the row context of a row dialog (before setFormInstance). */
    public void setDataContext(DataContext ctx) {
        this.dataContext = ctx != null ? ctx : DataScope.GLOBAL;
        if (context != null) {
            Binding.bindTree(this, context, dataContext);
        }
    }

    public FormModel getFormModel() {
        return new FormModel();
    }

    // ------------------------------------------------------------ commands

    @Override
    public void actionPerformed(ActionEvent e) {
        handleAction(e.getSource() instanceof Component ? (Component) e.getSource() : this, e.getActionCommand(),
                new CommandType());
    }

    @Override
    public void handleAction(Component source, String command, CommandType params) {
        perform(source, command, params);
    }

    /** Runs the panel's handler of the command, else hands the command on to the command target. */
    public void perform(Component source, String command, CommandType params) {
        ActionHandler handler = getActionHandler(command);
        if (handler != null && handler.dispatch(this, source, command, params != null ? params : new CommandType())) {
            return;
        }
        CommandTarget target = getCommandTarget();
        if (target != null && target != this) {
            target.handleAction(source, command, params);
        }
    }

    /** Handler of a command; subclasses look in their handler enums first. */
    @Override
    public ActionHandler getActionHandler(String command) {
        return null;
    }

    /** The explicit target, else the nearest window (or window owner) that is a command target. */
    public CommandTarget getCommandTarget() {
        if (commandTarget != null) {
            return commandTarget;
        }
        for (Window w = SwingUtilities.getWindowAncestor(this); w != null; w = w.getOwner()) {
            if (w instanceof CommandTarget) {
                return (CommandTarget) w;
            }
        }
        Frame main = null;
        try {
            main = IFDefaultApplication.getInstance().mainFrame();
        } catch (RuntimeException e) {
            getLogger().debug("no main frame", e);
        }
        return main instanceof CommandTarget ? (CommandTarget) main : this;
    }

    @Override
    public Window getOwner() {
        return getWindow();
    }

    // ------------------------------------------------------------ environment

    public void setDialog(IFDialog dialog) {
        this.dialog = dialog;
    }

    public IFDialog getDialog() {
        return dialog;
    }

    public void setController(Controller controller) {
        this.controller = controller;
    }

    public Controller getController() {
        return controller;
    }

    public void setContainer(Container container) {
        this.container = container;
    }

    /** The hosting dialog window (a FormContainer when shown by FormsDialog). */
    public Container getContainer() {
        return container != null ? container : getWindow();
    }

    public Window getWindow() {
        return SwingUtilities.getWindowAncestor(this);
    }

    public Window getMainWindow() {
        Window w = getWindow();
        while (w != null && w.getOwner() != null) {
            w = w.getOwner();
        }
        if (!(w instanceof Frame)) { // a dialog without owner: the application's main frame
            try {
                Frame main = IFDefaultApplication.getInstance().mainFrame();
                w = main != null ? main : w;
            } catch (RuntimeException e) {
                getLogger().debug("no main frame", e);
            }
        }
        return w;
    }

    public Frame getParentFrame() {
        for (Window w = getWindow(); w != null; w = w.getOwner()) {
            if (w instanceof Frame) {
                return (Frame) w;
            }
        }
        Window main = getMainWindow();
        return main instanceof Frame ? (Frame) main : null;
    }

    public Frame getFrame() {
        return getParentFrame();
    }

    public Container getParentPanel() {
        return getParent();
    }

    /** The forms application owning the panel. */
    public Object getFormsOwner() {
        try {
            return IFDefaultApplication.getInstance().getFormsApplication();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /** Marks the panel's data as changed (the declaration counts as modified). */
    public void setDirty(boolean dirty) {
        this.dirty = dirty;
        if (dirty && context instanceof DataModel) {
            try {
                ((DataModel) context).setChanged(true);
            } catch (RuntimeException e) {
                getLogger().debug("setChanged failed", e);
            }
        }
    }
}
