/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.form.ValidationStatus;

import java.awt.Color;

import javax.swing.JRadioButton;
import javax.swing.UIManager;

/** Radio button of a RadioGroupPanel; its text is a resource key. */
public class RadioButton extends JRadioButton implements Bindable {
    private static final long serialVersionUID = 1L;
    private String textKey;
    private String optionValue;

    public RadioButton() {
    }

    public RadioButton(String key) {
        this.textKey = key;
        setText(Binding.text((FormInstance) null, key));
    }

    public void setOptionValue(String value) {
        this.optionValue = value;
    }

    public String getOptionValue() {
        return optionValue;
    }

    public void setValidationStatus(ValidationStatus status) {
        String name = status == null ? "" : String.valueOf(status).toUpperCase();
        boolean bad = name.contains("ERROR") || name.contains("INVALID");
        setForeground(bad ? Color.RED : UIManager.getColor("RadioButton.foreground"));
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        if (textKey != null) {
            setText(Binding.text(form, textKey));
        }
    }

    @Override
    public void update(com.calbetra.fk.api.data.DataEvent event) {
        // the group panel carries the value
    }
}
