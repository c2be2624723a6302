/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.core.CommandTarget;

import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * OK/Cancel bar; the buttons fire the commands "OK" and "CANCEL" to the registered listeners, or,
 * with none registered, to the window holding the bar when it is a command target. The standard
 * buttons are added when the bar is used as one (setShowOk/Cancel, setButtonEnabled, getButton) or
 * shown empty; a bar that holds its own components gets none.
 */
public class ButtonBar extends JPanel {
    private static final long serialVersionUID = 1L;
    private final Map<String, JButton> buttons = new LinkedHashMap<>();
    private final List<ActionListener> listeners = new ArrayList<>();

    public ButtonBar() {
        super(new FlowLayout(FlowLayout.RIGHT));
    }

    private void ensureButtons() {
        if (buttons.isEmpty() && getComponentCount() == 0) {
            addButton("OK", "button.ok");
            addButton("CANCEL", "button.cancel");
        }
    }

    private void addButton(String command, String key) {
        String text = Binding.text((com.calbetra.fk.api.form.FormInstance) null, key);
        JButton b = new JButton(text.equals(key) ? (command.equals("OK") ? "OK" : "Abbrechen") : text);
        b.setActionCommand(command);
        b.addActionListener(this::fire);
        buttons.put(command, b);
        add(b);
    }

    private void fire(ActionEvent e) {
        if (!listeners.isEmpty()) {
            for (ActionListener l : new ArrayList<>(listeners)) {
                l.actionPerformed(e);
            }
            return;
        }
        Window w = SwingUtilities.getWindowAncestor(this);
        if (w instanceof CommandTarget) {
            ((CommandTarget) w).handleAction((JButton) e.getSource(), e.getActionCommand(), new CommandTarget.CommandType());
        }
    }

    @Override
    public void addNotify() {
        ensureButtons();
        super.addNotify();
    }

    public JButton getButton(String command) {
        ensureButtons();
        return buttons.get(command);
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
    }

    public void setButtonEnabled(String command, boolean enabled) {
        JButton b = getButton(command);
        if (b != null) {
            b.setEnabled(enabled);
        }
    }

    public void setShowOk(boolean show) {
        getButton("OK").setVisible(show);
    }

    public void setShowCancel(boolean show) {
        getButton("CANCEL").setVisible(show);
    }
}
