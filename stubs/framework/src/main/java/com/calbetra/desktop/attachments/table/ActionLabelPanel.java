/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.table;

import com.calbetra.fk.api.form.FormInstance;

import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JLabel;
import javax.swing.JPanel;

/** The action labels of one row, left to right; subclasses add them in {@link #buildLabels}. */
public abstract class ActionLabelPanel extends JPanel {
    private static final long serialVersionUID = 1L;
    public static final int HGAP = 5;

    private final List<JLabel> labels = new ArrayList<>();

    protected ActionLabelPanel(FormInstance context, Locale locale) {
        super(new FlowLayout(FlowLayout.LEFT, HGAP, 0));
        setOpaque(false);
        buildLabels(context, locale);
    }

    protected abstract void buildLabels(FormInstance context, Locale locale);

    public void addLabel(JLabel label) {
        labels.add(label);
        add(label);
    }

    /** Index of the label at x (pixels from the left edge of the panel), or -1. */
    public int getLabelAt(double x) {
        double pos = HGAP;
        for (int i = 0; i < labels.size(); i++) {
            double w = labels.get(i).getPreferredSize().getWidth();
            if (x >= pos && x < pos + w) {
                return i;
            }
            pos += w + HGAP;
        }
        return -1;
    }
}
