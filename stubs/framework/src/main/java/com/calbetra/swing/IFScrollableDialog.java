/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.logging.Loggable;
import com.calbetra.swing.controller.Controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

/**
 * Base of the project's own dialogs. The layout (main component in a scroll pane, button panel
 * filled by addButtons) is built lazily on first pack/show, so the subclasses' field initialisers
 * have run. populate(FormInstance) binds the model widgets; commands without a handler of the
 * dialog go to the owner frame; CANCEL/CLOSE close the dialog.
 */
public abstract class IFScrollableDialog extends JDialog implements ActionListener, CommandTarget, IFDialog, Loggable {
    private static final long serialVersionUID = 1L;
    private boolean layoutBuilt;
    private transient FormInstance formInstance;
    private transient Controller controller;
    private transient Object dialogModel;
    private String dialogName;
    private final Map<String, String> parameters = new LinkedHashMap<>();
    private String defaultButton;

    public IFScrollableDialog() {
        super((Frame) null, true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        installClose();
    }

    public IFScrollableDialog(Frame owner) {
        super(owner, true);
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
        installClose();
    }

    private void installClose() {
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                handleAction(IFScrollableDialog.this, "CANCEL", new CommandType());
            }
        });
        getRootPane().registerKeyboardAction(e -> handleAction(this, "CANCEL", new CommandType()),
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

    /** The dialog's content. */
    protected abstract Component getMainComponent();

    /** Adds the dialog's buttons to the (GridBagLayout) button panel. */
    protected void addButtons(JPanel panel) {
    }

    protected void ensureLayout() {
        if (layoutBuilt) {
            return;
        }
        layoutBuilt = true;
        JPanel content = new JPanel(new BorderLayout());
        Component main = getMainComponent();
        if (main != null) {
            content.add(new FormScrollPane(main), BorderLayout.CENTER);
        }
        JPanel buttons = new JPanel(new GridBagLayout());
        buttons.setBorder(BorderFactory.createEmptyBorder(4, 8, 8, 8));
        addButtons(buttons);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        if (formInstance != null) {
            Binding.bindTree(content, formInstance, null);
        }
    }

    @Override
    public void pack() {
        ensureLayout();
        super.pack();
    }

    @Override
    public void setVisible(boolean visible) {
        if (visible) {
            ensureLayout();
        }
        super.setVisible(visible);
    }

    /** Binds the dialog (its model widgets) to a form instance. */
    public void populate(FormInstance instance) {
        bind(instance);
    }

    private void bind(FormInstance instance) {
        this.formInstance = instance;
        if (layoutBuilt) {
            Binding.bindTree(getContentPane(), instance, null);
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        handleAction(e.getSource() instanceof Component ? (Component) e.getSource() : this, e.getActionCommand(),
                new CommandType());
    }

    @Override
    public void handleAction(Component source, String command, CommandType params) {
        ActionHandler handler = getActionHandler(command);
        if (handler != null && handler.dispatch(this, source, command, params != null ? params : new CommandType())) {
            return;
        }
        if ("CANCEL".equals(command) || "CLOSE".equals(command)) {
            beforeClose();
            dispose();
            return;
        }
        Window owner = getOwner();
        if (owner instanceof CommandTarget) {
            ((CommandTarget) owner).handleAction(source, command, params);
        } else {
            getLogger().warn("unhandled command {}", command);
        }
    }

    @Override
    public ActionHandler getActionHandler(String command) {
        return null;
    }

    public Frame getOwnerFrame() {
        for (Window w = getOwner(); w != null; w = w.getOwner()) {
            if (w instanceof Frame) {
                return (Frame) w;
            }
        }
        return null;
    }

    /** Hook run before the dialog closes. */
    public void beforeClose() {
    }

    /** Completes the setup after the content is built: default button, sizing. */
    public void finishSetup() {
        ensureLayout();
        if (defaultButton != null) {
            setDefaultButton(defaultButton);
        }
    }

    public void positionRelativeTo(Frame frame) {
        setLocationRelativeTo(frame);
    }

    public IFDialog getDialog() {
        return this;
    }

    // ------------------------------------------------------------ IFDialog

    @Override
    public void setDialogName(String name) {
        this.dialogName = name;
        setName(name);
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
    }

    @Override
    public void setDialogModel(Object model) {
        this.dialogModel = model;
        if (model instanceof FormInstance) {
            bind((FormInstance) model); // also when a dialog's populate does not call this one's
            populate((FormInstance) model);
        }
    }

    @Override
    public void showDialog(Window owner) {
        ensureLayout();
        pack();
        fitToScreen();
        setLocationRelativeTo(owner != null ? owner : getOwner());
        setVisible(true);
    }

    /** Shrinks the dialog to the usable area of its screen (its content scrolls). */
    protected void fitToScreen() {
        java.awt.GraphicsConfiguration gc = getGraphicsConfiguration();
        if (gc == null) {
            return;
        }
        java.awt.Rectangle screen = gc.getBounds();
        java.awt.Insets insets = java.awt.Toolkit.getDefaultToolkit().getScreenInsets(gc);
        int width = screen.width - insets.left - insets.right;
        int height = screen.height - insets.top - insets.bottom;
        if (getWidth() > width || getHeight() > height) {
            setSize(Math.min(getWidth(), width), Math.min(getHeight(), height));
        }
    }

    /** Makes the button with this action command (or text) the default button. */
    @Override
    public void setDefaultButton(String command) {
        this.defaultButton = command;
        Binding.walk(getContentPane(), c -> {
            if (c instanceof javax.swing.JButton && (command.equals(((AbstractButton) c).getActionCommand()))) {
                getRootPane().setDefaultButton((javax.swing.JButton) c);
            }
        });
    }

    @Override
    public void setLocale(Locale locale) {
        super.setLocale(locale);
    }
}
