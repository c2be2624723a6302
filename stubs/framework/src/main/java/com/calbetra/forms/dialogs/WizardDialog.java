/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.dialogs;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.mapping.MappingRegistry;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.meta.ActionBinding;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.mappings.jaxb.MappingNode;
import com.calbetra.swing.Binding;
import com.calbetra.swing.BindingRoot;
import com.calbetra.swing.BoundTextField;
import com.calbetra.swing.FormScrollPane;
import com.calbetra.swing.controller.FormContainer;
import com.calbetra.update.UpdateContext;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Locale;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

/**
 * The modal wizard window: shows the page (mapped dialog) of the wizard's current state with the buttons
 * BACK, FORWARD, FINISH and CANCEL (also accepted as commands from the pages, like WIZARD_GOTO with
 * "wizardState"). Leaving a page runs its save/close actions (a failure keeps the page); CANCEL puts back the
 * page's changes. The wizard keeps its state in the declaration, so it can be continued later.
 * Button texts: meta-model keys wizard.back, wizard.forward, wizard.finish, wizard.cancel.
 */
public class WizardDialog extends JDialog implements CommandTarget, FormContainer {
    private static final long serialVersionUID = 1L;
    private static final String[][] BUTTONS = {{"BACK", "wizard.back", "< Zurück"}, {"FORWARD", "wizard.forward", "Weiter >"},
        {"FINISH", "wizard.finish", "Fertigstellen"}, {"CANCEL", "wizard.cancel", "Abbrechen"}};

    private final transient Wizard wizard;
    private final transient DataModel model;
    private final Locale locale = Locale.getDefault();
    private final Page page = new Page();
    private final JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    private transient WizardState state;
    private transient DataContext context = DataScope.GLOBAL;
    private transient Binding.Journal journal;
    private Component panel;

    /** Content root of the page: supplies declaration and context to the page's widgets. */
    private final class Page extends JPanel implements BindingRoot {
        private static final long serialVersionUID = 1L;

        Page() {
            super(new BorderLayout());
        }

        @Override
        public FormInstance getBindingForm() {
            return model;
        }

        @Override
        public DataContext getBindingContext() {
            return DataScope.GLOBAL;
        }

        @Override
        public void refreshBindings() {
            Binding.updateTree(this, Binding.INITIAL);
        }
    }

    public WizardDialog(Window owner, Wizard wizard, DataModel model) {
        super(owner, ModalityType.APPLICATION_MODAL);
        this.wizard = wizard;
        this.model = model;
        for (String[] b : BUTTONS) {
            JButton button = new JButton(Binding.text(model.getMetaModel(), b[1], b[2]));
            button.setActionCommand(b[0]);
            button.addActionListener(e -> handleAction(button, e.getActionCommand(), new CommandType()));
            buttons.add(button);
        }
        getContentPane().add(page, BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                handleAction(null, "CANCEL", new CommandType());
            }
        });
    }

    /**
     * Enters the state (running its actions) and shows the page of the state the wizard is in then;
     * false (window disposed) when that state has no mapped page.
     */
    public boolean enter(WizardState target) {
        wizard.gotoState(model.getSession(), context, target, new UpdateContext(), locale);
        return show(wizard.getCurrentState(model.getSession()));
    }

    /** Context of the wizard's actions, e.g. the table row the wizard was started for (default: the root). */
    public void setContext(DataContext context) {
        this.context = context == null ? DataScope.GLOBAL : context;
    }

    public WizardState getState() {
        return state;
    }

    /** The panel of the page shown. */
    public Component getPage() {
        return panel;
    }

    public JButton getButton(String command) {
        for (Component c : buttons.getComponents()) {
            if (command.equals(((JButton) c).getActionCommand())) {
                return (JButton) c;
            }
        }
        return null;
    }

    private boolean show(WizardState s) {
        MappingNode mapping = s == null || s.getDialogId() == null ? null
                : MappingRegistry.forApplication(model.getApplicationId()).getMapping(s.getDialogId());
        if (mapping == null || mapping.getMappingClass() == null) {
            org.slf4j.LoggerFactory.getLogger(WizardDialog.class).error("wizard {}: page of {} is not mapped", wizard.getId(), s);
            dispose();
            return false;
        }
        state = s;
        FormsDialog holder = (FormsDialog) FormsDialog.createDialog(mapping.getMappingClass(), this);
        holder.setDialogName(s.getDialogId());
        holder.setParameters(mapping.getParams());
        holder.setFormInstance(model, DataScope.GLOBAL);
        holder.initializeContent();
        panel = holder.getPanel();
        journal = Binding.beginJournal();
        try {
            FormsDialog.runPhaseAction(null, model, DataScope.GLOBAL, s.getDialogId(), mapping.getParams(), 0);
        } catch (IllegalStateException e) {
            org.slf4j.LoggerFactory.getLogger(WizardDialog.class).debug("load action of {} failed", s, e);
        }
        page.removeAll();
        boolean scroll = !(panel instanceof FormsMainPanel) || ((FormsMainPanel) panel).isScrollable();
        page.add(scroll ? new FormScrollPane(panel) : panel, BorderLayout.CENTER);
        if (panel instanceof FormsMainPanel) {
            FormsMainPanel p = (FormsMainPanel) panel;
            p.setContainer(this);
            p.setFormInstance(model);
            p.formInstanceLoaded(model);
        } else {
            Binding.bindTree(panel, model, DataScope.GLOBAL);
        }
        String title = Binding.text(model, s.getDialogId() + ".title");
        setTitle(Binding.text(model, wizard.getId()) + " - "
                + (title.equals(s.getDialogId() + ".title") ? Binding.text(model, s.getDialogId()) : title));
        getButton("BACK").setEnabled(wizard.next(model.getSession(), s, -1) != null || wizard.hasActions(s, ActionBinding.BACK));
        getButton("FORWARD").setEnabled(wizard.next(model.getSession(), s, 1) != null || wizard.hasActions(s, ActionBinding.NEXT));
        page.revalidate();
        page.repaint();
        return true;
    }

    /** Runs the page's save and close actions; false (page stays) if one fails. */
    private boolean leavePage() {
        BoundTextField.commitEdits(page); // a quick click leaves the focus in the field until after its action
        KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner(); // commits the edited field
        try {
            FormsDialog.runPhaseAction(page, model, DataScope.GLOBAL, state.getDialogId(), null, 1);
            FormsDialog.runPhaseAction(page, model, DataScope.GLOBAL, state.getDialogId(), null, 2);
        } catch (IllegalStateException e) {
            return false;
        }
        closePage();
        return true;
    }

    private void closePage() {
        Binding.endJournal(journal);
        try {
            FormsDialog.runPhaseAction(null, model, DataScope.GLOBAL, state.getDialogId(), null, 3);
        } catch (IllegalStateException e) {
            org.slf4j.LoggerFactory.getLogger(WizardDialog.class).debug("closed action of {} failed", state, e);
        }
    }

    @Override
    public void handleAction(Component source, String command, CommandType params) {
        switch (command) {
            case "FORWARD":
            case "BACK":
                WizardState to = wizard.next(model.getSession(), state, "FORWARD".equals(command) ? 1 : -1);
                if (to != null && leavePage()) {
                    enter(to);
                } else if (to == null && "BACK".equals(command) && wizard.hasActions(state, ActionBinding.BACK)) {
                    // the first page goes back with its "back" actions (e.g. the entry as stored): its changes are dropped
                    journal.revert();
                    closePage();
                    runEvent(ActionBinding.BACK);
                    show(state);
                } else if (to == null && "FORWARD".equals(command) && wizard.hasActions(state, ActionBinding.NEXT) && leavePage()) {
                    // the last page goes on with its "next" actions (e.g. the next table row): finish this one first
                    runEvent(ActionBinding.FINISH);
                    if (runEvent(ActionBinding.NEXT)) {
                        show(state);
                    } else {
                        dispose();
                    }
                }
                break;
            case "WIZARD_GOTO":
                WizardState goal = params == null ? null : wizard.getState(String.valueOf(params.get("wizardState")));
                if (goal != null && leavePage()) {
                    enter(goal);
                }
                break;
            case "FINISH":
                if (leavePage()) {
                    runEvent(ActionBinding.FINISH);
                    dispose();
                }
                break;
            case "CANCEL":
                journal.revert();
                closePage();
                runEvent(ActionBinding.CANCEL);
                dispose();
                break;
            default:
                if (getOwner() instanceof CommandTarget) {
                    ((CommandTarget) getOwner()).handleAction(source, command, params);
                }
        }
    }

    /** Runs the current state's actions of an event in the wizard's context; false if one failed. */
    private boolean runEvent(String event) {
        return wizard.runEvent(state, event, model.getSession(), wizard.getContext(model.getSession(), context),
                new UpdateContext(), locale);
    }

    @Override
    public ActionHandler getActionHandler(String command) {
        return null;
    }

    /** Shows the window modally at the state (the wizard's actions may move on to a later one). */
    public void open(WizardState start) {
        if (!enter(start)) {
            return;
        }
        pack();
        Dimension screen = java.awt.Toolkit.getDefaultToolkit().getScreenSize(); // a page wider than the screen scrolls
        setSize(new Dimension(Math.min(Math.max(getWidth() + 20, 800), screen.width - 40), Math.min(Math.max(getHeight(), 600), screen.height - 80)));
        setLocationRelativeTo(getOwner());
        setVisible(true);
    }
}
