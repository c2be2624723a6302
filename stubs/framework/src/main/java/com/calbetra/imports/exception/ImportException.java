/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports.exception;

import com.calbetra.imports.ImportProblem;

/** Checked failure of an import; may carry the problem it reports. */
public class ImportException extends Exception {
    private final ImportProblem problem;

    public ImportException(String message, Throwable cause) { super(message, cause); this.problem = null; }

    public ImportException(ImportProblem problem, String message) {
        super(message);
        this.problem = problem;
    }
}
