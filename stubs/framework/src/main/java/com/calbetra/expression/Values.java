/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

import java.util.Calendar;
import java.util.Collection;
import java.util.Objects;

/** Value semantics of the expression language (null-tolerant arithmetic, truthiness, comparison). */
public final class Values {
    private Values() { }

    public static boolean isTrue(Object v) {
        if (v instanceof Collection<?> c) return c.stream().anyMatch(Values::isTrue);
        if (v instanceof Boolean b) return b;
        if (v instanceof Number n) return n.doubleValue() != 0;
        if (v instanceof String s) return !s.isEmpty() && !s.equalsIgnoreCase("false");
        return v != null;
    }

    public static boolean isEmpty(Object v) {
        return v == null || (v instanceof String s && s.isBlank()) || (v instanceof Collection<?> c && c.stream().allMatch(Values::isEmpty));
    }

    /** Number of a value (collections are summed, numeric strings parsed); null if none. */
    public static Number toNumber(Object v) {
        if (v instanceof Number n) return n;
        if (v instanceof Boolean b) return b ? 1L : 0L;
        if (v instanceof Collection<?> c) {
            Number sum = null;
            for (Object o : c) sum = add(sum, toNumber(o));
            return sum;
        }
        if (v instanceof String s) {
            s = s.trim().replace("'", "");
            if (s.isEmpty()) return null;
            try { return s.matches("-?\\d+") ? (Number) Long.valueOf(s) : (Number) Double.valueOf(s); } catch (NumberFormatException e) { return null; }
        }
        return null;
    }

    private static boolean integral(Number n) { return n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte; }

    public static Number add(Number a, Number b) {
        if (a == null) return b;
        if (b == null) return a;
        return integral(a) && integral(b) ? (Number) (a.longValue() + b.longValue()) : (Number) (a.doubleValue() + b.doubleValue());
    }

    public static Number arith(char op, Object x, Object y) {
        Number a = toNumber(x), b = toNumber(y);
        switch (op) {
            case '+': return add(a, b);
            case '-': return add(a, b == null ? null : integral(b) ? (Number) (-b.longValue()) : (Number) (0 - b.doubleValue())); // 0 - b: no negative zero
            case '*':
                if (a == null || b == null) return null;
                return integral(a) && integral(b) ? (Number) (a.longValue() * b.longValue()) : (Number) (a.doubleValue() * b.doubleValue());
            case '/':
                if (a == null || b == null || b.doubleValue() == 0) return null;
                return a.doubleValue() / b.doubleValue();
            case '%':
                if (a == null || b == null || b.doubleValue() == 0) return null;
                return integral(a) && integral(b) ? (Number) (a.longValue() % b.longValue()) : (Number) (a.doubleValue() % b.doubleValue());
            default: throw new IllegalArgumentException("operator " + op);
        }
    }

    /** Compares numbers by value, dates by time, else strings; nulls first. */
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static int compare(Object a, Object b) {
        if (a instanceof Collection<?> || b instanceof Collection<?>) { a = toNumber(a); b = toNumber(b); }
        if (a == null || b == null) return a == b ? 0 : a == null ? -1 : 1;
        Number na = toNumber(a), nb = toNumber(b);
        if ((a instanceof Number || b instanceof Number) && na != null && nb != null) return Double.compare(na.doubleValue(), nb.doubleValue());
        if (a instanceof Calendar ca && b instanceof Calendar cb) return ca.compareTo(cb);
        if (a instanceof Comparable c && a.getClass().isInstance(b)) return c.compareTo(b);
        return a.toString().compareTo(b.toString());
    }

    public static boolean same(Object a, Object b) {
        if (a instanceof String s && s.isEmpty()) a = null;
        if (b instanceof String s && s.isEmpty()) b = null;
        if (a == null || b == null) return a == b;
        if (a instanceof Number || b instanceof Number || a instanceof Boolean || b instanceof Boolean) {
            Number na = toNumber(a), nb = toNumber(b);
            if (na != null && nb != null) return na.doubleValue() == nb.doubleValue();
        }
        if (a instanceof Calendar ca && b instanceof Calendar cb) return ca.getTimeInMillis() == cb.getTimeInMillis();
        return Objects.equals(a.toString(), b.toString());
    }
}
