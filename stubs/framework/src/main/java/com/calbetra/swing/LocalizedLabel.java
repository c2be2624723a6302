/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.model.DataModel;

import javax.swing.JLabel;

/** Static text from a resource key (HTML texts are shown as such). */
public class LocalizedLabel extends JLabel implements Bindable, MetaModelAwareWidget {
    private static final long serialVersionUID = 1L;
    private String textKey;
    private String toolTipKey;
    private transient FormInstance form;
    private transient MetaModel metaModel;

    public LocalizedLabel() {
    }

    public LocalizedLabel(String key) {
        setTextKey(key);
    }

    public void setTextKey(String key) {
        this.textKey = key;
        refreshText();
    }

    public void setToolTipKey(String key) {
        this.toolTipKey = key;
        refreshText();
    }

    public void setIconName(String name) {
        setIcon(Icons.get(name, 0));
    }

    /** Icon position code: 0 the look's default (icon before the text), 1 icon left, 2 icon right, 3 above, 4 below. */
    public void setIconPosition(int position) {
        applyIconPosition(this, position);
    }

    static void applyIconPosition(JLabel label, int position) {
        switch (position) {
            case 1: label.setHorizontalTextPosition(RIGHT); break;
            case 2: label.setHorizontalTextPosition(LEFT); break;
            case 3: case 4:
                label.setHorizontalTextPosition(CENTER);
                label.setVerticalTextPosition(position == 3 ? BOTTOM : TOP);
                break;
            default: label.setHorizontalTextPosition(TRAILING);
        }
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
        refreshText();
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
        // static text: nothing depends on data
    }

    protected String resolve(String key) {
        return form != null && metaModel == null ? Binding.text(form, key) : Binding.text(metaModel, key, key);
    }

    private void refreshText() {
        if (textKey != null) {
            setText(resolve(textKey));
        }
        if (toolTipKey != null) {
            setToolTipText(resolve(toolTipKey));
        }
    }
}
