/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports.exception;

import com.calbetra.i18n.Messages;
import com.calbetra.imports.ImportProblem;

import java.util.Locale;

/** The imported file belongs to another tax year than the open declaration. */
public class YearImportException extends ImportException {
    private Object expectedValue;
    private Object actualValue;

    public YearImportException(ImportProblem problem, String message) { super(problem, message); }

    public void setExpectedValue(Object expectedValue) { this.expectedValue = expectedValue; }
    public void setActualValue(Object actualValue) { this.actualValue = actualValue; }

    /** The text the user sees: the tax year the file does not belong to (label import.wrongYear). */
    @Override
    public String getMessage() {
        return Messages.getString(Locale.getDefault(), "import.wrongYear", new Object[] { String.valueOf(expectedValue) });
    }
}
