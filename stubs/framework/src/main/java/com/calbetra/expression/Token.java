/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

/** A token of an expression with its position. */
public class Token {
    public enum Kind { NUMBER, STRING, IDENT, OP, LPAREN, RPAREN, COMMA, EOF }

    private final Kind kind;
    private final String text;
    private final int line, column;

    public Token(Kind kind, String text, int line, int column) {
        this.kind = kind; this.text = text; this.line = line; this.column = column;
    }

    public Kind getKind() { return kind; }
    public String getText() { return text; }
    public int getLine() { return line; }
    public int getColumn() { return column; }

    @Override public String toString() { return text; }
}
