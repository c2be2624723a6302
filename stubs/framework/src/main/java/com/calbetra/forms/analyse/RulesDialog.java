/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.analyse;

import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.validation.Validator;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.DialogAction;
import com.calbetra.forms.dialogs.ModelBridge;
import com.calbetra.i18n.Messages;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

/**
 * The validation rules dialog (non-modal): lists the declaration's validator messages by severity
 * (ERROR, DIALOG_ERROR, WARNING, INFO); "Open" or a double click opens the dialog of the chosen message
 * (its getDialogId()) through DialogAction. Texts: i18n/messages keys rules.title, rules.open, rules.refresh,
 * rules.close, rules.severity.&lt;SEVERITY&gt;, rules.none.
 */
public class RulesDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    /** One row: severity and message. */
    public static final class Entry {
        final Severity severity;
        final Object message;
        final String text;

        Entry(Severity severity, Object message, String text) {
            this.severity = severity;
            this.message = message;
            this.text = text;
        }

        public Severity getSeverity() {
            return severity;
        }

        public Object getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return Messages.getString(Locale.getDefault(), "rules.severity." + severity.name()) + ": " + text;
        }
    }

    private final DataModel model;
    private final DefaultListModel<Entry> listModel = new DefaultListModel<>();
    private final JList<Entry> list = new JList<>(listModel);

    public RulesDialog(Window owner, DataModel model) {
        super(owner, Messages.getString(Locale.getDefault(), "rules.title"), ModalityType.MODELESS);
        this.model = model;
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2) {
                    openSelected();
                }
            }
        });
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(button("rules.open", e -> openSelected()));
        buttons.add(button("rules.refresh", e -> refresh()));
        buttons.add(button("rules.close", e -> dispose()));
        getContentPane().add(new JScrollPane(list), BorderLayout.CENTER);
        getContentPane().add(buttons, BorderLayout.SOUTH);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        refresh();
        setSize(600, 400);
        setLocationRelativeTo(owner);
    }

    /** Creates and shows the dialog. */
    public static RulesDialog showRules(Window owner, DataModel model) {
        RulesDialog d = new RulesDialog(owner, model);
        d.setVisible(true);
        return d;
    }

    private JButton button(String key, java.awt.event.ActionListener l) {
        JButton b = new JButton(Messages.getString(Locale.getDefault(), key));
        b.addActionListener(l);
        return b;
    }

    /** The rows currently listed. */
    public List<Entry> getEntries() {
        List<Entry> r = new ArrayList<>();
        for (int i = 0; i < listModel.size(); i++) {
            r.add(listModel.get(i));
        }
        return r;
    }

    /** Re-reads the validator messages. */
    public void refresh() {
        listModel.clear();
        Validator validator = model.getValidator();
        if (validator != null) {
            for (Severity s : new Severity[] {Severity.ERROR, Severity.DIALOG_ERROR, Severity.WARNING, Severity.INFO}) {
                Object all = ModelBridge.call(validator.getMessages(null, s), "getAll");
                if (all instanceof Collection) {
                    for (Object m : (Collection<?>) all) {
                        String text = ModelBridge.text(m, "getText", "getMessage", "getMessageKey");
                        listModel.addElement(new Entry(s, m, text != null ? text : String.valueOf(m)));
                    }
                }
            }
        }
        if (listModel.isEmpty()) {
            list.setToolTipText(Messages.getString(Locale.getDefault(), "rules.none"));
        }
    }

    /** Opens the dialog of the selected message (when it names one). */
    public void openSelected() {
        Entry e = list.getSelectedValue();
        String dialogId = e == null ? null : ModelBridge.text(e.message, "getDialogId", "getDialog");
        if (dialogId != null) {
            Window w = getOwner();
            Frame frame = w instanceof Frame ? (Frame) w : null;
            new DialogAction(list, dialogId, frame, model).actionPerformed(
                    new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "OPEN"));
            refresh();
        }
    }
}
