/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.forms.swing.FormsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** Opens a collection dialog (by id) with JSON parameters. */
public class CollectionButton extends IconButton {
    private static final long serialVersionUID = 1L;
    private String collectionId;
    private final Map<String, String> parameters = new HashMap<>();
    private boolean iconVisible = true;

    /** The (modal) dialog opens before the listeners hear of the click, so they see what it changed. */
    @Override
    protected void fireActionPerformed(java.awt.event.ActionEvent event) {
        if (collectionId != null && getFormInstanceForAction() != null) {
            FormsDialog.openDialog(this, collectionId, getFormInstanceForAction(), null, parameters);
        }
        super.fireActionPerformed(event);
    }

    private com.calbetra.fk.api.form.FormInstance getFormInstanceForAction() {
        BindingRoot root = Binding.rootOf(this);
        return root != null ? root.getBindingForm() : null;
    }

    public void setCollectionId(String id) {
        this.collectionId = id;
    }

    public void setIconVisible(boolean visible) {
        this.iconVisible = visible;
        if (!visible) {
            setIcon(null);
        }
    }

    public void setParameters(String json) {
        parameters.clear();
        if (json != null && !json.isBlank()) {
            JSONObject o = new JSONObject(json);
            for (String k : o.keySet()) {
                parameters.put(k, String.valueOf(o.get(k)));
            }
        }
    }

    @Override
    public void setIconName(String name) {
        super.setIconName(iconVisible ? name : null);
    }
}
