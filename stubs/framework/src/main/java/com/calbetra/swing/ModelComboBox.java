/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.Component;
import java.util.List;
import java.util.Objects;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;

/** Combo box over the code list (enumeration) of its node; an empty entry stands for no value. */
public class ModelComboBox extends JComboBox<String[]> implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private static final String[] EMPTY = {null, " "};
    private String modelId;
    private boolean updating;
    private transient FormInstance form;
    private transient DataContext context;

    public ModelComboBox() {
        setRenderer(new DefaultListCellRenderer() {
            private static final long serialVersionUID = 1L;

            @Override
            public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean sel, boolean focus) {
                Object shown = value instanceof String[] ? ((String[]) value)[1] : value;
                return super.getListCellRendererComponent(list, shown, index, sel, focus);
            }
        });
        addActionListener(e -> {
            Object sel = getSelectedItem();
            if (!updating && form != null && modelId != null && sel instanceof String[]) {
                Binding.write(this, form, context, modelId, ((String[]) sel)[0]);
            }
        });
    }

    public void setModelId(String id) {
        this.modelId = id;
        if (form != null) {
            bind(form, context);
        }
    }

    @Override
    public String getModelId() {
        return modelId;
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
        updating = true;
        try {
            List<String[]> entries = Binding.entries(form, context, modelId);
            DefaultComboBoxModel<String[]> model = new DefaultComboBoxModel<>();
            model.addElement(EMPTY);
            Object value = Binding.read(form, context, modelId);
            String code = value == null ? null : String.valueOf(value);
            String[] selected = EMPTY;
            for (String[] e : entries) {
                model.addElement(e);
                if (Objects.equals(e[0], code)) {
                    selected = e;
                }
            }
            if (code != null && selected == EMPTY) {
                selected = new String[] {code, code};
                model.addElement(selected);
            }
            if (!sameEntries(model)) {
                setModel(model);
            }
            for (int i = 0; i < getItemCount(); i++) {
                if (Objects.equals(getItemAt(i)[0], selected[0])) {
                    setSelectedIndex(i);
                }
            }
            setEnabled(Binding.isActive(form, context, modelId) && !Binding.isReadOnly(form, context, modelId));
            Binding.showActive(this, Binding.isActive(form, context, modelId));
        } finally {
            updating = false;
        }
    }

    private boolean sameEntries(DefaultComboBoxModel<String[]> model) {
        if (model.getSize() != getItemCount()) {
            return false;
        }
        for (int i = 0; i < model.getSize(); i++) {
            String[] a = model.getElementAt(i), b = getItemAt(i);
            if (!Objects.equals(a[0], b[0]) || !Objects.equals(a[1], b[1])) {
                return false;
            }
        }
        return true;
    }
}
