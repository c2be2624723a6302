/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

/** A container that supplies the form instance and data context to the widgets inside it. */
public interface BindingRoot {
    FormInstance getBindingForm();

    DataContext getBindingContext();

    /** Re-reads every bound widget below this root (after a write or a data change). */
    void refreshBindings();
}
