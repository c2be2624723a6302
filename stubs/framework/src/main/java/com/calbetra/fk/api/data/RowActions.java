/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

import com.calbetra.fk.api.form.FormInstance;
import java.util.Locale;

/** Row operations of a table that run the meta model's row-delete actions. */
public interface RowActions {
    /** Deletes the row (after the bound row-delete action allowed it); false if refused or not found. */
    boolean deleteRow(FormInstance form, Table row, Locale locale) throws com.calbetra.fk.api.action.ExecutionException;
}
