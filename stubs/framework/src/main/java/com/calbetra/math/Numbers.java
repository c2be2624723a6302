/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.math;

import com.calbetra.expression.Values;

/** Null-tolerant arithmetic (add(null, x) = x); Long stays Long where exact, else Double. */
public final class Numbers {
    private Numbers() { }

    public static Number add(Number a, Number b) { return Values.arith('+', a, b); }

    public static Number subtract(Number a, Number b) { return Values.arith('-', a, b); }

    public static Number multiply(Number a, Number b) { return Values.arith('*', a, b); }

    /** a / b as Double; null if either is null (or not a number) or b is 0. */
    public static Double divide(Object a, Number b) {
        Number r = Values.arith('/', Values.toNumber(a), b);
        return r == null ? null : r.doubleValue();
    }

    /** -1, 0, 1; 0 for null. */
    public static int signum(Number n) { return n == null ? 0 : (int) Math.signum(n.doubleValue()); }

    /** a - b for numbers (null counts as 0; both null = null). */
    public static Number difference(Object a, Object b) {
        Number x = Values.toNumber(a), y = Values.toNumber(b);
        if (x == null && y == null) return null;
        return subtract(x == null ? 0L : x, y == null ? 0L : y);
    }
}
