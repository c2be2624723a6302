/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

/** Checked parse error of an expression. */
public class ParseError extends Exception {
    private final int line, column;

    public ParseError(String message) { this(message, 0, 0); }

    public ParseError(String message, int line, int column) {
        super(message + " (" + line + ":" + column + ")");
        this.line = line;
        this.column = column;
    }
}
