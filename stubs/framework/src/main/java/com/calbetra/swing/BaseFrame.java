/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.forms.control.FormDocument;
import com.calbetra.forms.dialogs.WizardAction;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.update.UpdateContext;
import com.calbetra.wizard.Wizard;
import com.calbetra.wizard.WizardState;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JFrame;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base of the application frames: a command target whose button clicks become
 * handleAction(source, command, params). Commands a subclass does not handle fall through to the
 * built-in ones: FORM_&lt;id&gt; (open the form window on the session's declaration),
 * WIZARD_START / WIZARD_CONTINUE / WIZARD_GOTO (param wizardState, optional wizardId), RULES
 * (optional param dialogOwner), SAVE, SAVE_AS, CLOSE (ask to save a modified declaration, then
 * dispose the session's frames).
 */
public abstract class BaseFrame extends JFrame implements ActionListener, CommandTarget, DialogHost {
    private static final long serialVersionUID = 1L;
    private static final Logger LOG = LoggerFactory.getLogger(BaseFrame.class);
    public static final String MAIN_WIZARD = "wizard.main";
    private transient Session session;
    private transient Object context;
    private boolean wizardRunning;

    /** Built-in commands of every frame. */
    public enum Command implements ActionHandler {
        FORM_ {
            @Override
            public boolean matches(String cmd, CommandTarget t) {
                return cmd != null && cmd.startsWith(name()) && cmd.length() > name().length();
            }

            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                frame.openForm(cmd.substring(name().length()));
            }
        },
        WIZARD_START {
            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                frame.runWizard(wizardId(type), cmd, null);
            }
        },
        WIZARD_CONTINUE {
            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                frame.runWizard(wizardId(type), cmd, null);
            }
        },
        WIZARD_GOTO {
            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                Object state = type == null ? null : type.get("wizardState");
                frame.runWizard(wizardId(type), cmd, state == null ? null : String.valueOf(state));
            }
        },
        RULES {
            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                Object owner = type == null ? null : type.get("dialogOwner");
                frame.showRules(owner instanceof Window ? (Window) owner : frame);
            }
        },
        SAVE {
            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                FormDocument form = frame.getFormStatus();
                if (form != null) {
                    form.dispatch(frame, "SAVE", type);
                }
            }
        },
        SAVE_AS {
            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                FormDocument form = frame.getFormStatus();
                if (form != null) {
                    form.dispatch(frame, "SAVE_AS", type);
                }
            }
        },
        CLOSE {
            @Override
            void perform(BaseFrame frame, Component src, String cmd, CommandType type) {
                frame.closeSession();
            }
        };

        static String wizardId(CommandType type) {
            Object id = type == null ? null : type.get("wizardId");
            return id == null ? MAIN_WIZARD : String.valueOf(id);
        }

        @Override
        public boolean matches(String cmd, CommandTarget t) {
            return name().equals(cmd);
        }

        @Override
        public String getActionCommand() {
            return name();
        }

        @Override
        public <T extends CommandTarget> boolean dispatch(T target, Component src, String cmd, CommandType type) {
            if (!(target instanceof BaseFrame)) {
                return false;
            }
            perform((BaseFrame) target, src, cmd, type);
            return true;
        }

        abstract void perform(BaseFrame frame, Component src, String cmd, CommandType type);
    }

    protected BaseFrame() {
    }

    public void initialize(Session session) {
        this.session = session;
        try {
            DataModel model = getDeclaration();
            if (model != null) {
                Binding.setDefaultMetaModel(model.getMetaModel());
            }
        } catch (RuntimeException e) {
            LOG.debug("no meta model", e);
        }
    }

    public Session getSession() {
        return session;
    }

    /** The session as a form document (save, close, declaration). */
    protected FormDocument getFormStatus() {
        return session instanceof FormDocument ? (FormDocument) session : null;
    }

    /** The declaration of the session. */
    protected DataModel getDeclaration() {
        FormDocument form = getFormStatus();
        return form != null ? form.getModel() : null;
    }

    public DialogHost getContext() {
        return context instanceof DialogHost ? (DialogHost) context : this;
    }

    /**
     * A frame that is not resizable is packed again once shown: before that, X11 window managers report
     * other frame insets, and the packed size would cut off the content.
     */
    @Override
    public void setVisible(boolean visible) {
        super.setVisible(visible);
        if (visible && !isResizable()) {
            pack();
        }
    }

    public void applyContext(Object context) {
        this.context = context;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        handleAction(e.getSource() instanceof Component ? (Component) e.getSource() : this, e.getActionCommand(),
                new CommandType());
    }

    @Override
    public void handleAction(Component source, String command, CommandType params) {
        ActionHandler handler = findBuiltIn(command);
        if (handler != null) {
            handler.dispatch(this, source, command, params != null ? params : new CommandType());
        } else {
            LOG.warn("{}: unhandled command {}", getClass().getSimpleName(), command);
        }
    }

    @Override
    public ActionHandler getActionHandler(String command) {
        return findBuiltIn(command);
    }

    private ActionHandler findBuiltIn(String command) {
        for (Command c : Command.values()) {
            if (c.matches(command, this)) {
                return c;
            }
        }
        return null;
    }

    // ------------------------------------------------------------ built-in behaviour

    /** Opens (or brings to front) the form window of a form id on the session's declaration. */
    protected void openForm(String formId) {
        for (Frame f : IFDefaultApplication.getInstance().getFrames()) {
            if (f instanceof FormFrame && ((FormFrame) f).getSession() == session
                    && formId.equals(((FormFrame) f).getFormId())) {
                if (!f.isDisplayable()) {
                    f.setLocationRelativeTo(this); // made before, not yet shown (IFDefaultApplication.formFrame)
                }
                boolean first = !f.isVisible();
                f.setVisible(true);
                f.toFront();
                if (first) {
                    ((FormFrame) f).showNewCaseDialog();
                }
                return;
            }
        }
        FormFrame frame = new FormFrame(formId);
        frame.initialize(session);
        frame.setLocationRelativeTo(this);
        frame.setVisible(true);
        frame.showNewCaseDialog();
    }

    /** Runs a wizard of the declaration; WIZARD_GOTO first moves the wizard to the state. */
    protected void runWizard(String wizardId, String command, String stateName) {
        DataModel model = getDeclaration();
        if (model == null) {
            return;
        }
        if (stateName != null) {
            try {
                Wizard wizard = model.getSubmissionData().getWizard(wizardId);
                WizardState state = wizard.getState(stateName);
                wizard.gotoState(model.getSession(), DataScope.GLOBAL, state, new UpdateContext(), Locale.getDefault());
            } catch (Exception e) {
                LOG.warn("cannot go to wizard state {}", stateName, e);
                return;
            }
            if (wizardRunning) {
                return; // the open wizard shows the new state
            }
        }
        wizardRunning = true;
        try {
            new WizardAction(null, wizardId, this, model)
                    .actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, command));
        } finally {
            wizardRunning = false;
        }
    }

    /** Shows the rules (validation) dialog of the declaration. */
    protected void showRules(Window owner) {
        RulesDialog.showRules(owner, getDeclaration());
    }

    /** Closes the session (asking to save a modified declaration) and disposes its frames. */
    protected void closeSession() {
        FormDocument form = getFormStatus();
        if (session != null && !session.close(this)) {
            return;
        }
        if (form == null && session == null) {
            dispose();
            return;
        }
        for (Frame f : IFDefaultApplication.getInstance().getFrames()) {
            if (f != this && f instanceof BaseFrame && ((BaseFrame) f).getSession() == session) {
                f.dispose();
            }
        }
        dispose();
    }

    @Override
    public Window getOwner() {
        return super.getOwner();
    }
}
