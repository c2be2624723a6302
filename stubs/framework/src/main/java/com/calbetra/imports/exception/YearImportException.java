/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports.exception;

import com.calbetra.imports.ImportProblem;

/** The imported file belongs to another tax year than the open declaration. */
public class YearImportException extends ImportException {
    private Object expectedValue;
    private Object actualValue;

    public YearImportException(ImportProblem problem, String message) { super(problem, message); }

    public void setExpectedValue(Object expectedValue) { this.expectedValue = expectedValue; }
    public void setActualValue(Object actualValue) { this.actualValue = actualValue; }
}
