/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

/** A widget that the binding walk connects to a form instance and a data (row) context. */
public interface Bindable {
    void bind(FormInstance form, DataContext context);

    /** Called after a data change (and once after binding): re-read value, label and state. */
    void update(com.calbetra.fk.api.data.DataEvent event);
}
