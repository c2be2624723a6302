/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.expression;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Calendar;
import java.util.Collection;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

/**
 * Expression functions by name. Built-ins: if(c,a,b), sum(x…), count(x), min(x…), max(x…), round(x[,digits]), abs(x),
 * isEmpty(x), nvl(x,default), concat(x…), year(date), today(), rowIndex(table), imported(node). Project functions are registered by class (meta model &lt;function&gt;).
 */
public final class FunctionRegistry {
    private static final Map<String, Supplier<? extends AbstractFunction>> FUNCS = new ConcurrentHashMap<>();

    private FunctionRegistry() { }

    /** Registers a function class (public no-arg constructor) under its getName(). */
    public static void register(Class<? extends AbstractFunction> c) {
        try {
            var ctor = c.getDeclaredConstructor();
            AbstractFunction probe = ctor.newInstance();
            FUNCS.put(probe.getName(), () -> {
                try { return ctor.newInstance(); } catch (ReflectiveOperationException e) { throw new IllegalStateException(e); }
            });
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("cannot register function " + c.getName(), e);
        }
    }

    /** A new instance of the named function, null if unknown. */
    public static AbstractFunction create(String name) {
        Supplier<? extends AbstractFunction> s = FUNCS.get(name);
        return s == null ? null : s.get();
    }

    private abstract static class Builtin extends AbstractFunction {
        private final String name;
        Builtin(String name) { this.name = name; }
        @Override public String getName() { return name; }
        Object p(int i, ModelData d, DataContext c) { IExpression e = getParam(i); return e == null ? null : e.evaluate(d, c); }
    }

    private static void builtin(String name, java.util.function.Function<String, AbstractFunction> f) { FUNCS.put(name, () -> f.apply(name)); }

    static {
        builtin("if", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) { return Values.isTrue(p(0, d, c)) ? p(1, d, c) : p(2, d, c); }
            @Override public void validateParams(Token t, java.util.List<IExpression> ps) throws ParseError {
                if (ps.size() < 2 || ps.size() > 3) throw new ParseError("if: 2 or 3 params expected", t.getLine(), t.getColumn());
            }
        });
        builtin("sum", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                Number s = null;
                for (int i = 0; i < getParams().length; i++) s = Values.add(s, Values.toNumber(p(i, d, c)));
                return s;
            }
        });
        builtin("count", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                Object v = p(0, d, c);
                if (v instanceof Collection<?> col) return col.stream().filter(o -> !Values.isEmpty(o)).count();
                if (getParam(0) instanceof ExpressionParser.NodeRef r && r.isTable()) return v;
                return Values.isEmpty(v) ? 0L : 1L;
            }
        });
        builtin("min", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) { return extreme(this, d, c, -1); }
        });
        builtin("max", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) { return extreme(this, d, c, 1); }
        });
        builtin("round", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                Number x = Values.toNumber(p(0, d, c));
                if (x == null) return null;
                Number dg = Values.toNumber(p(1, d, c));
                int digits = dg == null ? 0 : dg.intValue();
                BigDecimal b = BigDecimal.valueOf(x.doubleValue()).setScale(digits, RoundingMode.HALF_UP);
                return digits <= 0 ? (Object) b.longValue() : (Object) b.doubleValue();
            }
        });
        builtin("abs", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                Number x = Values.toNumber(p(0, d, c));
                return x == null ? null : x instanceof Double ? (Object) Math.abs(x.doubleValue()) : (Object) Math.abs(x.longValue());
            }
        });
        builtin("isEmpty", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) { return Values.isEmpty(p(0, d, c)); }
        });
        builtin("nvl", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) { Object v = p(0, d, c); return Values.isEmpty(v) ? p(1, d, c) : v; }
        });
        builtin("concat", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < getParams().length; i++) { Object v = p(i, d, c); if (v != null) sb.append(v); }
                return sb.toString();
            }
        });
        builtin("year", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                Object v = p(0, d, c);
                return v instanceof Calendar cal ? (Object) (long) cal.get(Calendar.YEAR) : null;
            }
        });
        // rowIndex(table): 1-based position of the current row (the table argument makes row inserts/deletes recalculate it)
        builtin("rowIndex", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                int i = d instanceof com.calbetra.data.ValueStore s && c != null ? s.indexOf(c) : -1;
                return i < 0 ? null : (Object) (long) (i + 1);
            }
        });
        // imported(node): the node's previous-year value imported into the declaration (null if none)
        builtin("imported", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) {
                return getParam(0) instanceof ExpressionParser.NodeRef r ? r.evaluateImported(d, c) : null;
            }
        });
        builtin("today", n -> new Builtin(n) {
            @Override public Object evaluate(ModelData d, DataContext c) { return new GregorianCalendar(); }
        });
    }

    private static Object extreme(Builtin f, ModelData d, DataContext c, int sign) {
        Object best = null;
        for (int i = 0; i < f.getParams().length; i++) {
            Object v = f.p(i, d, c);
            Collection<?> vals = v instanceof Collection<?> col ? col : java.util.Collections.singleton(v);
            for (Object o : vals) if (o != null && (best == null || Values.compare(o, best) * sign > 0)) best = o;
        }
        return best;
    }
}
