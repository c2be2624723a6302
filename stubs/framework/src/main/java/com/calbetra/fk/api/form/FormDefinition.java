/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.form;

import com.calbetra.fk.api.action.FormAction;
import java.util.Locale;

/** Form definition (meta model): named actions and messages. */
public interface FormDefinition {
    /** Named form action, null if unknown. */
    FormAction getAction(String id);

    String getMessage(Locale locale, String key);
}
