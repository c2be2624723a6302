/*
 * Lists the form kinds with their labels: MAIN reuses DefaultForm.MAIN's label, and the two
 * eFiling forms carry fixed labels.
 */
package com.calbetra.arnp2022.forms;

import com.calbetra.fk.api.forms.DefaultForm;
import com.calbetra.fk.api.forms.Form;

public enum FormType implements Form {
    MAIN(DefaultForm.MAIN.getLabel()),
    EFILING_BARCODE("eFilingBarcode"),
    EFILING_DECLARATION("eFilingDeclaration");

    private String label;

    FormType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

}
