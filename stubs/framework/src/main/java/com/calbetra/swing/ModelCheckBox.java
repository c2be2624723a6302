/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

import javax.swing.JCheckBox;

/** Check box bound to a boolean node (or unbound with a text key); without a text key its caption is the node's label. */
public class ModelCheckBox extends JCheckBox implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private String modelId;
    private String textKey;
    private String hintKey;
    private boolean defaultValue;
    private boolean updating;
    private transient FormInstance form;
    private transient DataContext context;

    public ModelCheckBox() {
        addItemListener(e -> {
            if (!updating && form != null && modelId != null) {
                Binding.write(this, form, context, modelId, Boolean.valueOf(isSelected()));
            }
        });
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

    public void setTextKey(String key) {
        this.textKey = key;
        setText(Binding.text(form, key));
    }

    public void setHintKey(String key) {
        this.hintKey = key;
        setToolTipText(key == null ? null : Binding.text(form, key));
    }

    public void setDefaultValue(boolean value) {
        this.defaultValue = value;
        if (form == null) {
            setSelectedSilently(value);
        }
    }

    private void setSelectedSilently(boolean value) {
        updating = true;
        try {
            setSelected(value);
        } finally {
            updating = false;
        }
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
        if (textKey != null || modelId != null) {
            setText(Binding.text(form, textKey != null ? textKey : modelId));
        }
        if (hintKey != null) {
            setToolTipText(Binding.text(form, hintKey));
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
        if (form == null || modelId == null) {
            return;
        }
        Object v = Binding.read(form, context, modelId);
        setSelectedSilently(v == null ? defaultValue : toBoolean(v));
        setEnabled(Binding.isActive(form, context, modelId) && !Binding.isReadOnly(form, context, modelId));
    }

    static boolean toBoolean(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        if (v instanceof Number) {
            return ((Number) v).doubleValue() != 0;
        }
        String s = String.valueOf(v).trim();
        return s.equalsIgnoreCase("true") || s.equals("1") || s.equalsIgnoreCase("yes") || s.equalsIgnoreCase("ja");
    }
}
