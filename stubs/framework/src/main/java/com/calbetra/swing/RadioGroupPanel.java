/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;

/**
 * Radio group bound to a node. Button i stands for: TRUEFALSE_BOOLEAN true,false; FALSETRUE_BOOLEAN
 * false,true; INTEGER its index (or option value); STRING its option value (or index).
 */
public class RadioGroupPanel extends JPanel implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;

    public enum BooleanOption {
        TRUEFALSE_BOOLEAN, FALSETRUE_BOOLEAN, STRING, INTEGER
    }

    private final ButtonGroup group = new ButtonGroup();
    private final List<RadioButton> buttons = new ArrayList<>();
    private final List<InputValueListener> listeners = new ArrayList<>();
    private BooleanOption option = BooleanOption.STRING;
    private String modelId;
    private boolean updating;
    private int columnCount;
    private transient FormInstance form;
    private transient DataContext context;

    public RadioGroupPanel() {
        super(new FlowLayout(FlowLayout.LEFT, 5, 0));
    }

    @Override
    protected void addImpl(Component comp, Object constraints, int index) {
        super.addImpl(comp, constraints, index);
        if (comp instanceof RadioButton && !buttons.contains(comp)) {
            RadioButton b = (RadioButton) comp;
            buttons.add(b);
            group.add(b);
            b.addActionListener(e -> selected(b));
            if (form != null) {
                update(Binding.INITIAL);
            }
        }
    }

    private void selected(RadioButton b) {
        if (updating) {
            return;
        }
        if (form != null && modelId != null) {
            Binding.write(this, form, context, modelId, valueOf(buttons.indexOf(b)));
        }
        fireValueChanged();
    }

    private void fireValueChanged() {
        InputValueEvent event = newEvent(this);
        for (InputValueListener l : new ArrayList<>(listeners)) {
            l.valueChanged(event);
        }
    }

    private static InputValueEvent newEvent(Object source) {
        try {
            return InputValueEvent.class.getConstructor(Object.class).newInstance(source);
        } catch (ReflectiveOperationException e) {
            try {
                return InputValueEvent.class.getConstructor().newInstance();
            } catch (ReflectiveOperationException e2) {
                return null;
            }
        }
    }

    private Object valueOf(int index) {
        String ov = buttons.get(index).getOptionValue();
        switch (option) {
            case TRUEFALSE_BOOLEAN:
                return index == 0;
            case FALSETRUE_BOOLEAN:
                return index != 0;
            case INTEGER:
                return ov != null ? Long.valueOf(ov) : Long.valueOf(index);
            default:
                return ov != null ? ov : String.valueOf(index);
        }
    }

    private int indexOf(Object value) {
        if (value == null) {
            return -1;
        }
        for (int i = 0; i < buttons.size(); i++) {
            Object v = valueOf(i);
            if (v instanceof Boolean ? v.equals(ModelCheckBox.toBoolean(value)) : Binding.sameValue(v, value)
                    || Objects.equals(String.valueOf(v), String.valueOf(value))) {
                return i;
            }
        }
        return -1;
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

    public void setBooleanOption(BooleanOption option) {
        this.option = option != null ? option : BooleanOption.STRING;
    }

    public void setAlignment(int alignment) {
        if (getLayout() instanceof FlowLayout) {
            ((FlowLayout) getLayout()).setAlignment(alignment == 7 || alignment == 17 ? FlowLayout.LEADING : alignment);
        }
    }

    public void setColumnCount(int count) {
        this.columnCount = count;
    }

    public void setSpacing(int spacing) {
        if (getLayout() instanceof FlowLayout) {
            ((FlowLayout) getLayout()).setHgap(spacing);
        }
    }

    public int getSelectedIndex() {
        for (int i = 0; i < buttons.size(); i++) {
            if (buttons.get(i).isSelected()) {
                return i;
            }
        }
        return -1;
    }

    public void setSelectedIndex(int index) {
        if (index < 0 || index >= buttons.size()) {
            group.clearSelection();
        } else {
            buttons.get(index).setSelected(true);
            selected(buttons.get(index));
        }
    }

    public Object getValue() {
        int i = getSelectedIndex();
        return i < 0 ? null : valueOf(i);
    }

    public void addInputValueListener(InputValueListener listener) {
        listeners.add(listener);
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
            int i = indexOf(Binding.read(form, context, modelId));
            if (i < 0) {
                group.clearSelection();
            } else if (!buttons.get(i).isSelected()) {
                buttons.get(i).setSelected(true);
            }
            boolean enabled = Binding.isActive(form, context, modelId) && !Binding.isReadOnly(form, context, modelId);
            for (RadioButton b : buttons) {
                b.setEnabled(enabled);
            }
        } finally {
            updating = false;
        }
    }
}
