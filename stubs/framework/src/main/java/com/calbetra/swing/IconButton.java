/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.core.CommandTarget;
import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormsDialog;

import javax.swing.JButton;

/**
 * Button with a text key, an icon and an action key. Clicking runs the action key: a command of
 * the target (or of the enclosing command target), else the mapped dialog of that id, else the
 * form action of that id.
 */
public class IconButton extends JButton implements ModelComponent, MetaModelAwareWidget, Bindable {
    private static final long serialVersionUID = 1L;
    private String textKey;
    private String toolTipKey;
    private String iconName;
    private int iconSize;
    private boolean iconOnly;
    private String actionKey;
    private String modelId;
    private String textFormat;
    private transient CommandTarget target;
    private EnablingMode enablingMode = EnablingMode.ACTION_ONLY;
    private transient MetaModel metaModel;
    private transient FormInstance form;
    private transient DataContext context;

    public IconButton() {
        addActionListener(e -> {
            if (actionKey != null) {
                FormsDialog.performAction(this, target, actionKey, form, context);
            }
        });
    }

    /** The text typed in a field reaches the model before the button's action reads it. */
    @Override
    protected void fireActionPerformed(java.awt.event.ActionEvent event) {
        java.awt.Component root = this;
        while (!(root instanceof java.awt.Window) && root.getParent() != null) {
            root = root.getParent();
        }
        BoundTextField.commitEdits(root);
        super.fireActionPerformed(event);
    }

    public IconButton(String key) {
        this();
        setTextKey(key);
    }

    public void setTextKey(String key) {
        this.textKey = key;
        refreshTexts();
    }

    public void setLabelKey(String key) {
        setTextKey(key);
    }

    /** Text pattern with {0} (or {}) for the localized text. */
    public void setTextFormat(String format) {
        this.textFormat = format;
        refreshTexts();
    }

    public void setToolTipTextKey(String key) {
        this.toolTipKey = key;
        refreshTexts();
    }

    public void setIconName(String name) {
        this.iconName = name;
        setIcon(Icons.get(name, iconSize));
    }

    public void setIconSize(int size) {
        this.iconSize = size;
        setIcon(Icons.get(iconName, size));
    }

    public void setIconOnly(boolean iconOnly) {
        this.iconOnly = iconOnly;
        refreshTexts();
    }

    public void setActionKey(String key) {
        this.actionKey = key;
    }

    public String getActionKey() {
        return actionKey;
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

    public void setTarget(CommandTarget target) {
        this.target = target;
    }

    public void setEnablingMode(EnablingMode mode) {
        this.enablingMode = mode;
    }

    public void setMacOSButtonType(Object type) {
        putClientProperty("JButton.buttonType", type);
    }

    public void bind(MetaModel metaModel, DataModel model) {
        this.metaModel = metaModel;
        if (model != null) {
            bind(model, context);
        } else {
            refreshTexts();
        }
    }

    public void localize(MetaModel metaModel, DataModel model) {
        this.metaModel = metaModel;
        refreshTexts();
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
        refreshTexts();
        if (form != null && modelId != null && enablingMode == EnablingMode.ACTION_AND_MODEL) {
            setEnabled(Binding.isActive(form, context, modelId) && !Binding.isReadOnly(form, context, modelId));
        }
    }

    private String resolve(String key) {
        return metaModel != null || form == null ? Binding.text(metaModel, key, key) : Binding.text(form, key);
    }

    private void refreshTexts() {
        if (textKey != null) {
            String text = resolve(textKey);
            if (textFormat != null) {
                text = textFormat.replace("{0}", text).replace("{}", text);
            }
            if (iconOnly) {
                setText(null);
                setToolTipText(text);
            } else {
                setText(text);
            }
        } else if (iconOnly) {
            setText(null);
        }
        if (toolTipKey != null) {
            setToolTipText(resolve(toolTipKey));
        }
    }
}
