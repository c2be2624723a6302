/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.FlowLayout;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JPanel;

/** OK/Cancel bar; the buttons fire the commands "OK" and "CANCEL" to the registered listeners. */
public class ButtonBar extends JPanel {
    private static final long serialVersionUID = 1L;
    private final Map<String, JButton> buttons = new LinkedHashMap<>();

    public ButtonBar() {
        super(new FlowLayout(FlowLayout.RIGHT));
        addButton("OK", "button.ok");
        addButton("CANCEL", "button.cancel");
    }

    private void addButton(String command, String key) {
        String text = Binding.text((com.calbetra.fk.api.form.FormInstance) null, key);
        JButton b = new JButton(text.equals(key) ? (command.equals("OK") ? "OK" : "Abbrechen") : text);
        b.setActionCommand(command);
        buttons.put(command, b);
        add(b);
    }

    public JButton getButton(String command) {
        return buttons.get(command);
    }

    public void addActionListener(ActionListener listener) {
        for (JButton b : buttons.values()) {
            b.addActionListener(listener);
        }
    }

    public void setButtonEnabled(String command, boolean enabled) {
        JButton b = buttons.get(command);
        if (b != null) {
            b.setEnabled(enabled);
        }
    }

    public void setShowOk(boolean show) {
        buttons.get("OK").setVisible(show);
    }

    public void setShowCancel(boolean show) {
        buttons.get("CANCEL").setVisible(show);
    }
}
