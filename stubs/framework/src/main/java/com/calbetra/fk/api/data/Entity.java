/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

import com.calbetra.fk.api.dialog.DialogContext;
import com.calbetra.fk.api.form.FormInstance;

/** Table cell entity: its dialog/row context and its form. */
public interface Entity {
    DialogContext getDataContext();

    FormInstance getForm();
}
