/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.validation;

import java.util.List;

/** Form validator: mandatory fields, validator refusals, meta-model checks. */
public interface Validator {
    /** Runs all checks; {@code scope} null = whole declaration, else a Table/DataContext. */
    ValidationResults getResults(Object scope);

    /** Number of messages of that severity whose source row is among {@code contexts} (null = all). */
    int count(Severity severity, List<?> contexts);

    ValidationResults getMessages(Object scope, Severity severity);
}
