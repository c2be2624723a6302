/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base of the model-bound text inputs: shows the node's value in its context, writes what the
 * user typed back through the model on Enter or focus loss, and follows the node's state.
 */
public abstract class BoundTextField extends JTextField implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private static final Color MANDATORY = new Color(255, 250, 205);
    private String modelId;
    private transient FormInstance form;
    private transient DataContext context;
    private boolean updating;
    private boolean invalid;
    private boolean edited;

    protected BoundTextField() {
        addActionListener(e -> commit());
        getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                edited |= !updating;
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                edited |= !updating;
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                // attributes only
            }
        });
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusLost(FocusEvent e) {
                commit();
            }
        });
    }

    public void setModelId(String id) {
        this.modelId = id;
        if (form != null) {
            update(Binding.INITIAL);
        } else {
            Binding.autoBind(this);
        }
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    protected FormInstance getFormInstance() {
        return form;
    }

    protected DataContext getDataContext() {
        return context;
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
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
        if (!isFocusOwner() || event == Binding.INITIAL || !invalid) {
            showValue(Binding.read(form, context, modelId));
        }
        setEnabled(Binding.isActive(form, context, modelId));
        Binding.showActive(this, isEnabled());
        setEditable(!Binding.isReadOnly(form, context, modelId));
        refreshDecoration();
    }

    private void showValue(Object value) {
        updating = true;
        try {
            String text = value == null ? "" : format(value);
            if (!text.equals(getText())) {
                setText(text);
            }
            invalid = false;
        } finally {
            updating = false;
        }
    }

    private void refreshDecoration() {
        boolean empty = getText().trim().isEmpty();
        if (invalid) {
            setBackground(Color.PINK);
        } else if (isEnabled() && isEditable() && empty && isMandatory()) {
            setBackground(MANDATORY);
        } else {
            setBackground(UIManager.getColor(isEditable() ? "TextField.background" : "TextField.inactiveBackground"));
        }
    }

    /** Whether the field must be filled; by default the node's mandatory state. */
    public boolean isMandatory() {
        return form != null && modelId != null && Binding.isMandatory(form, context, modelId);
    }

    /** Writes the typed text through the model. */
    protected void commit() {
        if (updating || form == null || modelId == null || !isEditable() || !isEnabled()) {
            return;
        }
        edited = false;
        String text = getText().trim();
        Object value;
        try {
            value = text.isEmpty() ? null : parse(text);
        } catch (IllegalArgumentException e) {
            invalid = true;
            refreshDecoration();
            return;
        }
        invalid = false;
        if (!Binding.write(this, form, context, modelId, value)) {
            showValue(Binding.read(form, context, modelId));
        }
        refreshDecoration();
    }

    /** Writes the text typed (and not yet written) into the fields and text areas under a component through the model. */
    public static void commitEdits(Component root) {
        Binding.walk(root, c -> {
            if (c instanceof BoundTextField && ((BoundTextField) c).edited) {
                ((BoundTextField) c).commit();
            } else if (c instanceof FormTextArea) {
                ((FormTextArea) c).commitIfChanged();
            }
        });
    }

    /** The current value: parsed text when unbound, else the model's value. */
    public Object getValue() {
        if (form != null && modelId != null) {
            return Binding.read(form, context, modelId);
        }
        String text = getText().trim();
        try {
            return text.isEmpty() ? null : parse(text);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** Shows a value and, when bound, writes it through the model. */
    public void setValue(Object value) {
        if (form != null && modelId != null) {
            Binding.write(this, form, context, modelId, value);
        }
        showValue(value);
        refreshDecoration();
    }

    /** Display text of a model value. */
    protected abstract String format(Object value);

    /** Model value of a display text; IllegalArgumentException if it cannot be read. */
    protected abstract Object parse(String text);
}
