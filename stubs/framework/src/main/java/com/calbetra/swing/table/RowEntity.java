/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.data.Entity;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.dialog.DialogContext;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.context.Tables;
import com.calbetra.fk.impl.dialog.DialogContextImpl;

/** The entity of one table row handed to model cells: the row's table handle and the form. */
final class RowEntity implements Entity {
    private final FormInstance form;
    private final DialogContext context;

    RowEntity(FormInstance form, String tableId, DataContext row) {
        this.form = form;
        Table table = row == null ? Tables.GLOBAL : new Tables(row.toString());
        this.context = new DialogContextImpl(tableId, table);
    }

    @Override
    public DialogContext getDataContext() {
        return context;
    }

    @Override
    public FormInstance getForm() {
        return form;
    }

    @Override
    public String toString() {
        return String.valueOf(context.getTable());
    }
}
