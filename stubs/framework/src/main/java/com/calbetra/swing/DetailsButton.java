/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.forms.swing.FormsDialog;

import java.awt.Cursor;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Subdialog button: opens its dialog id on the same declaration (in the current row context);
 * its icon is full when the has-entries node is true, greyed when it is not.
 */
public class DetailsButton extends JButton implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private String dialogId;
    private String iconName = "document";
    private boolean iconVisible = true;
    private String modelId;
    private String labelKey;
    private boolean hasEntries;
    private transient FormInstance form;
    private transient DataContext context;

    public DetailsButton() {
        setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        refreshIcon();
        addActionListener(e -> {
            if (dialogId != null && form != null) {
                FormsDialog.openDialog(this, dialogId, form, context, null);
            }
        });
    }

    public void setActionKey(String dialogId) {
        this.dialogId = dialogId;
    }

    public String getActionKey() {
        return dialogId;
    }

    public void setIconName(String name) {
        this.iconName = name;
        refreshIcon();
    }

    public void setIconVisible(boolean visible) {
        this.iconVisible = visible;
        refreshIcon();
    }

    public void setModelId(String id) {
        this.modelId = id;
        if (form != null) {
            update(Binding.INITIAL);
        }
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    public void setLabelKey(String key) {
        this.labelKey = key;
        setText(key == null ? null : Binding.text(form, key));
    }

    /** Initial icon state (active = the document icon shows entries) until the model id's flag is read. */
    public void setActive(boolean active) {
        this.hasEntries = active;
        refreshIcon();
    }

    private void refreshIcon() {
        if (!iconVisible || iconName == null || iconName.isEmpty()) {
            setIcon(null);
            return;
        }
        Icon icon = Icons.get(iconName, 0);
        if (!hasEntries && icon instanceof ImageIcon) {
            icon = new ImageIcon(GrayFilter.createDisabledImage(((ImageIcon) icon).getImage()));
        }
        setIcon(icon);
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
        if (labelKey != null) {
            setText(Binding.text(form, labelKey));
        }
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
        if (form == null) {
            return;
        }
        if (modelId != null) {
            hasEntries = ModelCheckBox.toBoolean(String.valueOf(Binding.read(form, context, modelId)));
            setEnabled(Binding.isActive(form, context, modelId));
        }
        refreshIcon();
    }
}
