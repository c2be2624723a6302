/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.controller.AbstractDialogController;
import com.calbetra.util.Formats;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Locale;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Panel with a localized titled border (import summary): when bound, it lists the summary of its
 * dialog's controller, one localized label and value per line.
 */
public class SummaryPanel extends JPanel implements Bindable {
    private static final long serialVersionUID = 1L;

    public SummaryPanel(String key) {
        setBorder(new LocalizedTitledBorder(key));
        setLayout(new GridBagLayout());
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        FormsMainPanel panel = (FormsMainPanel) SwingUtilities.getAncestorOfClass(FormsMainPanel.class, this);
        if (panel == null || !(panel.getController() instanceof AbstractDialogController)) {
            return;
        }
        removeAll();
        Locale locale = getLocale();
        int row = 0;
        for (Map.Entry<String, Object> e : ((AbstractDialogController) panel.getController()).getSummary().entrySet()) {
            GridBagConstraints c = new GridBagConstraints();
            c.gridy = row++;
            c.anchor = GridBagConstraints.WEST;
            c.insets = new Insets(2, 4, 2, 12);
            add(new JLabel(Binding.text(form, e.getKey())), c);
            c.gridx = 1;
            c.anchor = GridBagConstraints.EAST;
            c.weightx = 1.0;
            add(new JLabel(Formats.format(e.getValue(), locale)), c);
        }
        revalidate();
    }

    @Override
    public void update(com.calbetra.fk.api.data.DataEvent event) {
    }
}
