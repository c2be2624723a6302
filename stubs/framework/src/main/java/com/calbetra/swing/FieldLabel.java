/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.model.DataModel;

import javax.swing.JLabel;

/**
 * Field caption: shows the meta-model label of a model id (or the text of a label key), marks
 * mandatory fields with an asterisk and greys out with the node's activity.
 */
public class FieldLabel extends JLabel implements ModelComponent, Bindable, MetaModelAwareWidget {
    private static final long serialVersionUID = 1L;
    private String modelId;
    private String labelKey;
    private transient FormInstance form;
    private transient DataContext context;
    private transient MetaModel metaModel;

    public FieldLabel() {
    }

    public FieldLabel(String id) {
        setModelId(id);
    }

    public void setModelId(String id) {
        this.modelId = id;
        refreshText();
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    /** Shows the text of a resource key instead of the node's label. */
    public void setLabelKey(String key) {
        this.labelKey = key;
        refreshText();
    }

    public void localize(MetaModel metaModel, DataModel model) {
        this.metaModel = metaModel;
        if (model != null) {
            this.form = model;
        }
        refreshText();
    }

    @Override
    public void setMetaModel(MetaModel metaModel) {
        localize(metaModel, null);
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
        refreshText();
        if (form != null && modelId != null) {
            setEnabled(Binding.isActive(form, context, modelId));
            Binding.showActive(this, isEnabled());
        }
    }

    private void refreshText() {
        String key = labelKey != null ? labelKey : modelId;
        if (key == null) {
            return;
        }
        String text = form != null ? Binding.text(form, key) : Binding.text(metaModel, key, key);
        if (labelKey == null && form != null && modelId != null && text.contains("{0}")) {
            // a caption with a place for the node's own value, e.g. "Beilagen insgesamt: {0}"
            Object value = Binding.read(form, context, modelId);
            text = text.replace("{0}", value == null ? "" : value.toString());
        }
        if (labelKey == null && form != null && modelId != null && Binding.isMandatory(form, context, modelId)) {
            text = text + " *";
        }
        setText(text);
    }
}
