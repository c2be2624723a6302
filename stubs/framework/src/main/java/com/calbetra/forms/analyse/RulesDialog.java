/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.analyse;

import com.calbetra.data.RowPath;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.validation.ValidationMessage;
import com.calbetra.fk.api.validation.Validator;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.swing.Binding;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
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
 * (the dialog id of its source) on its row, or on the row holding its table when that dialog shows the table.
 * Texts: meta-model keys rules.title, rules.open, rules.refresh, rules.close, rules.severity.&lt;SEVERITY&gt;.
 */
public class RulesDialog extends JDialog {
    private static final long serialVersionUID = 1L;

    /** One row: severity and message. */
    public static final class Entry {
        final ValidationMessage message;
        final String severity;

        Entry(ValidationMessage message, String severity) {
            this.message = message;
            this.severity = severity;
        }

        public ValidationMessage getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return severity + ": " + message.getText();
        }
    }

    private final DataModel model;
    private final DefaultListModel<Entry> listModel = new DefaultListModel<>();
    private final JList<Entry> list = new JList<>(listModel);

    public RulesDialog(Window owner, DataModel model) {
        super(owner, Binding.text(model.getMetaModel(), "rules.title", "Angaben prüfen"), ModalityType.MODELESS);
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
        buttons.add(button("rules.open", "Öffnen", e -> openSelected()));
        buttons.add(button("rules.refresh", "Aktualisieren", e -> refresh()));
        buttons.add(button("rules.close", "Schliessen", e -> dispose()));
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

    private JButton button(String key, String fallback, java.awt.event.ActionListener l) {
        JButton b = new JButton(Binding.text(model.getMetaModel(), key, fallback));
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
            String[] names = {"Fehler", "Fehler im Dialog", "Warnung", "Hinweis"};
            List<ValidationMessage> all = validator.getResults(null).getMessages();
            for (Severity s : Severity.values()) {
                String name = Binding.text(model.getMetaModel(), "rules.severity." + s.name(), names[s.ordinal()]);
                for (ValidationMessage m : all) {
                    if (m.getSeverity() == s) {
                        listModel.addElement(new Entry(m, name));
                    }
                }
            }
        }
    }

    /** Opens the dialog of the selected message (when it names one). */
    public void openSelected() {
        Entry e = list.getSelectedValue();
        String dialogId = e == null || e.message.getSource() == null ? null : e.message.getSource().getName();
        if (dialogId != null) {
            RowPath row = RowPath.of(e.message.getSource().getTable());
            if (!row.isRoot() && dialogId.equals(model.getMetaModel().getDialogOf(row.getTableId()))) {
                row = row.parent();
            }
            FormsDialog.openDialog(list, dialogId, model, row, null);
            refresh();
        }
    }
}
