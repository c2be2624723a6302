/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

import javax.swing.JPanel;

/** Panel shown while its node is active (and, for a boolean node, true). */
public class ModelPanel extends JPanel implements ModelComponent, Bindable {
    private static final long serialVersionUID = 1L;
    private String modelId;
    private transient FormInstance form;
    private transient DataContext context;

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
        Object v = Binding.read(form, context, modelId);
        boolean show = Binding.isActive(form, context, modelId);
        if (v instanceof Boolean || "true".equals(v) || "false".equals(v)) {
            show = show && ModelCheckBox.toBoolean(v);
        }
        if (show != isVisible()) {
            setVisible(show);
            revalidate();
        }
    }
}
