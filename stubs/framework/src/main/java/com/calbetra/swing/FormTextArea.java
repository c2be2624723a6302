/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;

import javax.swing.JTextArea;
import javax.swing.KeyStroke;

/** Model-bound multi-line text; written back on focus loss. */
public class FormTextArea extends JTextArea implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private String modelId;
    private boolean linebreaksAllowed = true;
    private boolean updating;
    private transient FormInstance form;
    private transient DataContext context;

    public FormTextArea() {
        setLineWrap(true);
        setWrapStyleWord(true);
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
        }
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    public void setLinebreaksAllowed(boolean allowed) {
        this.linebreaksAllowed = allowed;
        if (!allowed) {
            getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
        }
    }

    /** Writes text typed while the area kept the focus (a button clicked right after typing). */
    void commitIfChanged() {
        Object v = form == null || modelId == null ? null : Binding.read(form, context, modelId);
        if (!getText().equals(v == null ? "" : String.valueOf(v))) {
            commit();
        }
    }

    private void commit() {
        if (updating || form == null || modelId == null || !isEditable()) {
            return;
        }
        String text = getText();
        if (!linebreaksAllowed) {
            text = text.replaceAll("[\\r\\n]+", " ");
        }
        Binding.write(this, form, context, modelId, text.isEmpty() ? null : text);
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
        if (!isFocusOwner() || event == Binding.INITIAL) {
            updating = true;
            try {
                Object v = Binding.read(form, context, modelId);
                String t = v == null ? "" : String.valueOf(v);
                if (!t.equals(getText())) {
                    setText(t);
                }
            } finally {
                updating = false;
            }
        }
        setEnabled(Binding.isActive(form, context, modelId));
        Binding.showActive(this, isEnabled());
        setEditable(!Binding.isReadOnly(form, context, modelId));
    }
}
