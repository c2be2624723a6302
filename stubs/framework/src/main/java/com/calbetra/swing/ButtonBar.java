/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Button bar. The plain one is an empty container for a dialog's own buttons; its standard OK and
 * Abbrechen buttons (commands "OK" and "CANCEL", fired to the registered listeners) come in with
 * ButtonBar(true) or when setShowOk/setShowCancel/setButtonEnabled name them.
 */
public class ButtonBar extends JPanel {
    private static final long serialVersionUID = 1L;
    private final Map<String, JButton> buttons = new LinkedHashMap<>();
    private final java.util.List<ActionListener> listeners = new java.util.ArrayList<>();

    public ButtonBar() {
        super(new FlowLayout(FlowLayout.RIGHT));
    }

    /** With the standard OK and Abbrechen buttons. */
    public ButtonBar(boolean okCancel) {
        this();
        if (okCancel) {
            standardButton("OK");
            standardButton("CANCEL");
        }
    }

    private JButton standardButton(String command) {
        JButton existing = buttons.get(command);
        if (existing != null) {
            return existing;
        }
        String key = command.equals("OK") ? "button.ok" : "button.cancel";
        String text = Binding.text((com.calbetra.fk.api.form.FormInstance) null, key);
        JButton b = new JButton(text.equals(key) ? (command.equals("OK") ? "OK" : "Abbrechen") : text);
        b.setActionCommand(command);
        for (ActionListener l : listeners) {
            b.addActionListener(l);
        }
        buttons.put(command, b);
        add(b);
        return b;
    }

    public JButton getButton(String command) {
        return buttons.get(command);
    }

    public void addActionListener(ActionListener listener) {
        listeners.add(listener);
        for (JButton b : buttons.values()) {
            b.addActionListener(listener);
        }
    }

    public void setButtonEnabled(String command, boolean enabled) {
        JButton b = "OK".equals(command) || "CANCEL".equals(command) ? standardButton(command) : buttons.get(command);
        if (b != null) {
            b.setEnabled(enabled);
        }
    }

    public void setShowOk(boolean show) {
        standardButton("OK").setVisible(show);
    }

    public void setShowCancel(boolean show) {
        standardButton("CANCEL").setVisible(show);
    }
}
