/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing.table;

import com.calbetra.fk.api.data.Entity;
import com.calbetra.fk.api.data.Table;

/** A model cell that can also serve as the column's editor component (read-only display). */
public class ModelCellEditor extends ModelCellRenderer {
    private static final long serialVersionUID = 1L;

    public ModelCellEditor(Table table, String modelId) {
        super(table, modelId);
    }

    @Override
    protected void update(Entity entity) {
        super.update(entity);
    }
}
