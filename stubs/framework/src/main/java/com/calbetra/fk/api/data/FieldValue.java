/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

import com.calbetra.fk.api.action.ActionResult;
import com.calbetra.fk.api.validation.ValidationException;

/** A value cell (value node in a row). setValue writes as USER input. */
public interface FieldValue {
    Object getValue();

    ActionResult setValue(Object value) throws ValidationException;
}
