/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing;

import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.action.FormAction;
import com.calbetra.fk.api.form.FormDefinition;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.meta.ActionBinding;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.action.ActionResult;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.swing.Binding;
import com.calbetra.swing.BindingRoot;
import com.calbetra.swing.BoundTextField;
import com.calbetra.swing.ButtonBar;
import com.calbetra.swing.FormScrollPane;
import com.calbetra.swing.IFDialog;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.controller.AbstractDialogController;
import com.calbetra.swing.controller.Controller;
import com.calbetra.swing.controller.FormContainer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Constructor;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Modal dialog built from a mapping class (a FormsMainPanel or IParameterizablePanel) on a
 * declaration, in the root or a row context. Lifecycle: onLoad action, bind, show; OK runs the
 * preSave action (a failure keeps the dialog open) and beforeClose; Cancel puts back the values
 * the user changed; afterClose runs in both cases. The actions are those the meta model binds to
 * the dialog id (events load, save, close, closed).
 */
public class FormsDialog implements IFDialog {
    private static final Logger LOG = LoggerFactory.getLogger(FormsDialog.class);
    private static final String[] PHASE_EVENTS = {ActionBinding.LOAD, ActionBinding.SAVE, ActionBinding.CLOSE,
        ActionBinding.CLOSED};

    private final Class<?> panelClass;
    private final Window ownerHint;
    private String dialogName;
    private Locale locale = Locale.getDefault();
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private Controller controller;
    private Object dialogModel;
    private String defaultButton = "OK";
    private Component panel;
    private FormInstance form;
    private DataContext context = DataScope.GLOBAL;
    private DialogWindow window;
    private ButtonBar buttons;
    private boolean confirmed;

    /** The dialog window; a FormContainer so the panel's getContainer() can serve as one. */
    public static final class DialogWindow extends JDialog implements FormContainer {
        private static final long serialVersionUID = 1L;

        DialogWindow(Window owner) {
            super(owner, Dialog.ModalityType.APPLICATION_MODAL);
        }
    }

    /** Content root supplying form and context to widgets of panels that are no binding root. */
    private final class RootPanel extends JPanel implements BindingRoot {
        private static final long serialVersionUID = 1L;

        RootPanel() {
            super(new BorderLayout());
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
    }

    protected FormsDialog(Class<?> panelClass, Window owner) {
        this.panelClass = panelClass;
        this.ownerHint = owner;
    }

    public static IFDialog createDialog(Class cls, Window owner) {
        return cls == null ? null : new FormsDialog(cls, owner);
    }

    // ------------------------------------------------------------ opening by id

    /**
     * Opens a dialog by id: MappingRegistry → panel class → instantiate, applyParameters, bind to
     * the form instance in the given context, show modally. Returns true if the user confirmed.
     */
    public static boolean openDialog(Component source, String dialogId, FormInstance form, DataContext ctx,
            Map<String, String> extraParameters) {
        MappingNode mapping = null;
        try {
            MappingRegistry registry = MappingRegistry.forApplication(form.getApplicationId());
            mapping = registry != null ? registry.getMapping(dialogId) : null;
        } catch (RuntimeException e) {
            LOG.warn("no dialog mapping for {}", dialogId, e);
        }
        if (mapping == null || mapping.getMappingClass() == null) {
            LOG.warn("dialog {} is not mapped", dialogId);
            return false;
        }
        Window owner = source != null ? SwingUtilities.getWindowAncestor(source) : null;
        if (Window.class.isAssignableFrom(mapping.getMappingClass())) {
            return openWindowDialog(mapping, owner, dialogId, form, extraParameters);
        }
        FormsDialog dialog = new FormsDialog(mapping.getMappingClass(), owner);
        dialog.setDialogName(dialogId);
        Map<String, String> params = new LinkedHashMap<>();
        if (mapping.getParams() != null) {
            for (Object o : mapping.getParams().entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                params.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
        if (extraParameters != null) {
            params.putAll(extraParameters);
        }
        dialog.setParameters(params);
        dialog.setFormInstance(form, ctx);
        dialog.showDialog(dialog.ownerHint);
        if (source != null) {
            Binding.refresh(source);
        }
        return dialog.isConfirmed();
    }

    /** A mapped class that is itself a dialog window (an IFDialog such as an IFScrollableDialog). */
    private static boolean openWindowDialog(MappingNode mapping, Window owner, String dialogId, FormInstance form,
            Map<String, String> extraParameters) {
        IFDialog dialog;
        try {
            Frame frame = owner instanceof Frame ? (Frame) owner : null;
            Constructor<?> withOwner = null;
            try {
                withOwner = frame == null ? null : mapping.getMappingClass().getDeclaredConstructor(Frame.class);
            } catch (NoSuchMethodException e) {
                // a dialog without an owner constructor is shown over the owner given to showDialog
            }
            dialog = (IFDialog) (withOwner != null ? withOwner.newInstance(frame)
                    : mapping.getMappingClass().getDeclaredConstructor().newInstance());
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create dialog " + mapping.getClassName(), e);
        }
        Map<String, String> params = new LinkedHashMap<>(mapping.getParams());
        if (extraParameters != null) {
            params.putAll(extraParameters);
        }
        dialog.setDialogName(dialogId);
        dialog.setParameters(params);
        dialog.setDialogModel(form);
        dialog.showDialog(owner);
        return true;
    }

    /**
     * Runs an action key: the given target's command; else a command handled by an enclosing
     * command target; else the mapped dialog of that id; else the form action of that id; else the
     * command of the window's command target.
     */
    public static void performAction(Component source, CommandTarget target, String key, FormInstance form,
            DataContext ctx) {
        if (target != null) {
            target.handleAction(source, key, new CommandType());
            return;
        }
        for (Component p = source; p != null; p = p.getParent()) {
            if (p instanceof CommandTarget && ((CommandTarget) p).getActionHandler(key) != null) {
                ((CommandTarget) p).handleAction(source, key, new CommandType());
                return;
            }
        }
        if (form == null) {
            BindingRoot root = Binding.rootOf(source);
            if (root != null) {
                form = root.getBindingForm();
                ctx = root.getBindingContext();
            }
        }
        if (form != null) {
            MappingNode mapping = null;
            try {
                MappingRegistry registry = MappingRegistry.forApplication(form.getApplicationId());
                mapping = registry != null ? registry.getMapping(key) : null;
            } catch (RuntimeException e) {
                LOG.debug("no mapping {}", key, e);
            }
            if (mapping != null) {
                openDialog(source, key, form, ctx, null);
                return;
            }
            if (runFormAction(source, form, ctx, key)) {
                return;
            }
        }
        for (Window w = source == null ? null : SwingUtilities.getWindowAncestor(source); w != null; w = w.getOwner()) {
            if (w instanceof DialogWindow && "FORWARD".equals(key) && ((DialogWindow) w).getRootPane().getDefaultButton() != null) {
                ((DialogWindow) w).getRootPane().getDefaultButton().doClick(); // a dialog goes forward by its OK button
                return;
            }
            if (w instanceof CommandTarget) {
                ((CommandTarget) w).handleAction(source, key, new CommandType());
                return;
            }
        }
        LOG.warn("action {} has no handler", key);
    }

    /** Executes a form action by id in the context; false if the form defines no such action. */
    public static boolean runFormAction(Component source, FormInstance form, DataContext ctx, String actionId) {
        FormAction action = null;
        try {
            FormDefinition def = form.getFormDefinition();
            action = def != null ? def.getAction(actionId) : null;
        } catch (RuntimeException e) {
            LOG.debug("no action {}", actionId, e);
        }
        if (action == null) {
            return false;
        }
        try {
            action.execute(form, ctx != null ? ctx : DataScope.GLOBAL, Locale.getDefault());
        } catch (Exception e) {
            LOG.warn("action {} failed", actionId, e);
            Binding.showError(source, Binding.text(form, e.getMessage() != null ? e.getMessage() : actionId));
            throw new IllegalStateException(e);
        } finally {
            if (source != null) {
                Binding.refresh(source);
            }
        }
        return true;
    }

    // ------------------------------------------------------------ IFDialog

    @Override
    public void setDialogName(String name) {
        this.dialogName = name;
    }

    @Override
    public Locale getLocale() {
        return locale;
    }

    @Override
    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    @Override
    public void setParameters(Map params) {
        if (params != null) {
            for (Object o : params.entrySet()) {
                Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
                parameters.put(String.valueOf(e.getKey()), e.getValue() == null ? null : String.valueOf(e.getValue()));
            }
        }
    }

    @Override
    public void setController(Controller controller) {
        this.controller = controller;
        if (panel instanceof FormsMainPanel) {
            ((FormsMainPanel) panel).setController(controller);
        }
    }

    @Override
    public void setDialogModel(Object model) {
        this.dialogModel = model;
        if (model instanceof FormInstance && form == null) {
            this.form = (FormInstance) model;
        }
    }

    /** The declaration and the (row) context the panel is bound to. */
    public void setFormInstance(FormInstance form, DataContext ctx) {
        this.form = form;
        this.context = ctx != null ? ctx : DataScope.GLOBAL;
    }

    @Override
    public void setDefaultButton(String command) {
        this.defaultButton = command;
        if (window != null && buttons != null && buttons.getButton(command) != null) {
            window.getRootPane().setDefaultButton(buttons.getButton(command));
        }
    }

    public boolean isConfirmed() {
        return confirmed;
    }

    public Component getPanel() {
        return panel;
    }

    /** Instantiates the panel and hands it the parameters. */
    public void initializeContent() {
        if (panel != null) {
            return;
        }
        try {
            Object instance = panelClass.getDeclaredConstructor().newInstance();
            if (!(instance instanceof Component) && instance instanceof IParameterizablePanel) {
                instance = ((IParameterizablePanel) instance).getPanelComponent();
            }
            panel = (Component) instance;
        } catch (ReflectiveOperationException | ClassCastException e) {
            throw new IllegalStateException("cannot create dialog panel " + panelClass, e);
        }
        if (panel instanceof FormsMainPanel) {
            FormsMainPanel p = (FormsMainPanel) panel;
            p.setDialog(this);
            p.setController(controller);
            p.applyParameters(parameters);
        } else if (panel instanceof IParameterizablePanel) {
            ((IParameterizablePanel) panel).applyParameters(parameters);
        }
    }

    /** Binds a dialog model (a form instance) to the panel. */
    public void applyDialogModel(Object model) {
        setDialogModel(model);
        initializeContent();
    }

    @Override
    public void showDialog(Window owner) {
        initializeContent();
        Window parent = owner != null ? owner : ownerHint;
        window = new DialogWindow(parent);
        window.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        window.setLocale(locale);
        window.setTitle(title());
        Binding.Journal journal = Binding.beginJournal();
        if (Binding.model(form) != null) {
            journal.keepEditableValues(form);
        }
        confirmed = false;
        try {
            try {
                runPhase(0);
            } catch (IllegalStateException e) {
                return; // the load action reported its error
            }
            RootPanel root = new RootPanel();
            boolean scroll = !(panel instanceof FormsMainPanel) || ((FormsMainPanel) panel).isScrollable();
            root.add(scroll ? new FormScrollPane(panel) : panel, BorderLayout.CENTER);
            buttons = new ButtonBar();
            buttons.addActionListener(e -> {
                if ("OK".equals(e.getActionCommand())) {
                    ok();
                } else {
                    cancel(journal);
                }
            });
            root.add(buttons, BorderLayout.SOUTH);
            window.setContentPane(root);
            window.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    cancel(journal);
                }
            });
            bindPanel();
            setDefaultButton(defaultButton);
            window.pack();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            window.setSize(Math.min(window.getWidth() + 20, screen.width - 40), Math.min(window.getHeight(), screen.height - 80));
            window.setLocationRelativeTo(parent);
            window.setVisible(true);
        } finally {
            Binding.endJournal(journal);
        }
        try {
            runPhase(3);
        } catch (IllegalStateException e) {
            LOG.debug("after-close action failed", e);
        }
    }

    private String title() {
        if (dialogName == null) {
            return "";
        }
        String t = Binding.text(form, dialogName + ".title");
        return t.equals(dialogName + ".title") ? Binding.text(form, dialogName) : t;
    }

    private void bindPanel() {
        if (form == null) {
            return;
        }
        if (panel instanceof FormsMainPanel) {
            FormsMainPanel p = (FormsMainPanel) panel;
            p.setContainer(window);
            p.setDataContext(context);
            p.setFormInstance(form);
            p.formInstanceLoaded(form);
        } else {
            Binding.bindTree(panel, form, context);
        }
    }

    private void ok() {
        BoundTextField.commitEdits(window.getContentPane()); // a quick click leaves the focus in the field until after its action
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner(); // commits the edited field
        if (controller instanceof AbstractDialogController
                && !((AbstractDialogController) controller).confirm(window.getContentPane(), new CommandType())) {
            return; // the controller refused and told the user why; keep the dialog open
        }
        try {
            runPhase(1);
            runPhase(2);
        } catch (IllegalStateException e) {
            return; // the action reported its error; keep the dialog open
        }
        confirmed = true;
        window.dispose();
    }

    private void cancel(Binding.Journal journal) {
        journal.revert();
        window.dispose();
    }

    /** Runs the model action of a lifecycle phase (0 load, 1 pre-save, 2 before close, 3 after close). */
    private void runPhase(int phase) {
        runPhaseAction(window != null && window.isVisible() ? window.getContentPane() : null, form, context, dialogName,
                parameters, phase);
    }

    /**
     * Runs the meta model's actions of a dialog lifecycle phase (0 load, 1 save, 2 close, 3 closed:
     * &lt;action dialog="id" event="..."/&gt;) in the context. A failed result (shown to the user by the
     * action notifier) throws IllegalStateException, so a failing save keeps the dialog open.
     */
    public static void runPhaseAction(Component source, FormInstance form, DataContext context, String dialogName,
            Map<String, String> parameters, int phase) {
        if (!(form instanceof DataModel) || dialogName == null) {
            return;
        }
        ActionResult r = ((DataModel) form).runActions(dialogName, PHASE_EVENTS[phase], context, Locale.getDefault());
        if (source != null) {
            Binding.refresh(source);
        }
        if (r != null && r.isFailure()) {
            throw new IllegalStateException("action of " + dialogName + " " + PHASE_EVENTS[phase] + " failed");
        }
    }
}
