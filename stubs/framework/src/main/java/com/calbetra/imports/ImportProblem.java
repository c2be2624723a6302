/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.imports;

/** One problem found while importing: where (source xpath / node) and what. */
public class ImportProblem {
    private final String source;
    private final String message;

    public ImportProblem(String source, String message) {
        this.source = source;
        this.message = message;
    }

    @Override
    public String toString() { return source + ": " + message; }
}
