/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.form;

import com.calbetra.fk.api.alert.AlertModel;
import com.calbetra.fk.api.data.DataPath;
import com.calbetra.fk.api.data.FieldKey;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.api.data.Table;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.api.validation.Validator;
import java.util.Locale;

/** A form instance (declaration) bound to panels and dialogs. Implemented by fk.impl.model.DataModel. */
public interface FormInstance {
    String getFormId();

    MetaModel getMetaModel();

    FormDefinition getFormDefinition();

    Validator getValidator();

    ValidationStatus getValidationStatus();

    MessageSource getMessages();

    String getText(String key, Locale locale);

    AlertModel getAlert(String id, Locale locale);

    Table getRoot();

    Object getRootContext();

    String getApplicationId();

    FieldKey getFieldKey(String id, Table row) throws InvalidContextException;

    /** FieldValue for a value node, its rows (Row, TableGroup) for a table node. */
    Object getField(FieldKey key) throws InvalidContextException;

    DataPath getPath(String id, Object row);

    /** FieldValue for a value node, Row for a table node, in the locator's row. */
    Object find(com.calbetra.fk.impl.locator.Locator locator) throws InvalidContextException;

    /** FieldValue for a value node, Row for a table node. */
    Object getNode(DataPath path) throws InvalidContextException;
}
