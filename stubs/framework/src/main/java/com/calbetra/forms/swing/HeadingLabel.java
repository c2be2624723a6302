/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.swing.Bindable;
import com.calbetra.swing.Binding;
import com.calbetra.swing.Icons;
import com.calbetra.swing.ModelComponent;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/** Heading (bold text of a key) or help icon (click shows the help text of its help id). */
public class HeadingLabel extends JLabel implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private String textKey;
    private String helpId;
    private String iconName;
    private int iconSize;
    private String modelId;
    private transient FormInstance form;
    private transient DataContext context;

    public HeadingLabel() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                if (helpId != null) {
                    showHelp();
                }
            }
        });
    }

    public void setTextKey(String key) {
        this.textKey = key;
        setFont(getFont().deriveFont(Font.BOLD, getFont().getSize2D() + 2f));
        refresh();
    }

    public void setHelpId(String id) {
        this.helpId = id;
        if (iconName == null) {
            iconName = "help";
        }
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        refresh();
    }

    public void setIconSize(int size) {
        this.iconSize = size;
        refresh();
    }

    public void setIconName(String name) {
        this.iconName = name;
        refresh();
    }

    public void setModelId(String id) {
        this.modelId = id;
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    private void showHelp() {
        String key = "help." + helpId;
        String text = Binding.text(form, key);
        if (text.equals(key)) {
            text = Binding.text(form, helpId);
        }
        // a long help text wraps at a readable width instead of running off the screen in one line
        JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this),
                "<html><body style='width: 400px'>" + text.replaceFirst("^<html>", "") + "</html>", Binding.text(form, "help.title"),
                JOptionPane.INFORMATION_MESSAGE);
    }

    private void refresh() {
        if (textKey != null) {
            setText(Binding.text(form, textKey));
        }
        if (iconName != null) {
            setIcon(Icons.get(iconName, iconSize));
        }
        if (helpId != null) {
            setToolTipText(Binding.text(form, "help.tooltip"));
        }
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
        refresh();
        update(Binding.INITIAL);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (form == null) {
            Binding.autoBind(this);
        }
    }

    @Override
    public void update(com.calbetra.fk.api.data.DataEvent event) {
        if (form != null && modelId != null) {
            setEnabled(Binding.isActive(form, context, modelId));
        }
    }
}
