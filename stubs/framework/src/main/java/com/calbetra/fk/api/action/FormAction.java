/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.action;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.form.FormInstance;
import java.util.Locale;

/** A named form action of the meta model (runs its model action). */
public interface FormAction {
    String getId();

    com.calbetra.model.action.ActionResult execute(FormInstance form, DataContext ctx, Locale locale) throws ExecutionException, InvalidContextException;
}
