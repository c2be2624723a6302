/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.model;

import com.calbetra.data.DataChange;
import com.calbetra.data.DataContext;
import com.calbetra.data.GroupException;
import com.calbetra.data.ModelData;
import com.calbetra.data.RowPath;
import com.calbetra.data.ValueStore;
import com.calbetra.expression.IExpression;
import com.calbetra.expression.IModelReference;
import com.calbetra.model.enumeration.jaxb.AbstractEnumerationNode;
import com.calbetra.model.extension.AbstractValidatorFunction;
import com.calbetra.model.extension.IChangeFunction;
import com.calbetra.update.UpdateContext;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import org.slf4j.LoggerFactory;

/** A value node typed by the meta model; converts written values to its type (String, Long, Double, Boolean, Calendar). */
public class ValueNode<T> extends Node implements IModelReference {

    /** Who wrote a value. INTERNAL: program (handlers run); USER: input (validators and handlers run); NONE: silent (stored only). */
    public enum ChangeSource { INTERNAL, USER, NONE }

    /** Value types of the meta model. */
    public enum Type {
        TEXT(String.class), LONG(Long.class), DECIMAL(Double.class), BOOLEAN(Boolean.class), DATE(Calendar.class);
        public final Class<?> javaType;
        Type(Class<?> c) { javaType = c; }

        public static Type parse(String s) {
            if (s == null) return TEXT;
            switch (s.trim().toLowerCase()) {
                case "long": case "integer": case "int": case "number": case "whole": return LONG;
                case "decimal": case "double": case "amount": return DECIMAL;
                case "boolean": case "bool": return BOOLEAN;
                case "date": return DATE;
                default: return TEXT;
            }
        }
    }

    protected Type type;
    protected IExpression formula;
    protected String formulaText;
    protected IExpression visibility;
    protected AbstractEnumerationNode enumeration;
    protected boolean mandatory;
    protected boolean functionOutput;
    protected Object defaultValue;
    protected final List<AbstractValidatorFunction> validators = new ArrayList<>();
    protected final List<IChangeFunction> changeFunctions = new ArrayList<>();
    /** Change functions bound with source="user": they run for user entries only. */
    protected final java.util.Set<IChangeFunction> userChangeFunctions = new java.util.HashSet<>();

    public ValueNode(String id, Type type) { super(id); this.type = type == null ? Type.TEXT : type; }

    public IExpression getFormula() { return formula; }
    public void setFormula(String text, IExpression f) { formulaText = text; formula = f; }
    /** Computed = the node has a formula or is the output of a model function. */
    public boolean isComputed() { return formula != null || functionOutput; }
    /** A computed value the user may overwrite (meta model editable="true"); it is computed again when an input changes. */
    protected boolean editable;
    public boolean isEditable() { return editable; }
    public void setEditable(boolean e) { editable = e; }
    void setFunctionOutput(boolean b) { functionOutput = b; }
    public void setVisibility(IExpression v) { visibility = v; }
    public AbstractEnumerationNode getEnumeration() { return enumeration; }
    public void setEnumeration(AbstractEnumerationNode e) { enumeration = e; }
    public boolean isMandatory() { return mandatory; }
    public void setMandatory(boolean m) { mandatory = m; }
    public Object getDefaultValue() { return defaultValue; }
    public void setDefaultValue(Object v) { defaultValue = v; }
    public List<AbstractValidatorFunction> getValidators() { return validators; }
    public List<IChangeFunction> getChangeFunctions() { return changeFunctions; }
    public boolean runsFor(IChangeFunction f, ChangeSource source) { return source == ChangeSource.USER || !userChangeFunctions.contains(f); }
    public void addUserChangeFunction(IChangeFunction f) { changeFunctions.add(f); userChangeFunctions.add(f); }

    public Object getValue(ModelData data, DataContext ctx) throws GroupException {
        if (!(data instanceof ValueStore s)) throw new GroupException("no data store for " + id);
        RowPath row = resolve(ctx);
        return row == null ? null : s.get(row, id);
    }

    /** The value of this node in the row where the change happened. */
    public Object getValue(DataChange change) {
        try {
            if (id.equals(change.getNodeId())) return change.getNewValue();
            return getValue(change.getLocation().getGroup(), change.getLocation().getEntry());
        } catch (GroupException e) {
            return null;
        }
    }

    /** Previous-year value imported into this declaration (null if none). */
    public Object getImportedValue(ModelData data, DataContext ctx) {
        if (!(data instanceof ValueStore s)) return null;
        RowPath row = resolve(ctx);
        if (row == null) return null;
        Object v = s.getImported(row, id);
        try { return convert(v); } catch (ConstraintsException e) { return null; }
    }

    /** Writes a value; a refused value (validator, type) is logged and not stored. */
    @Override
    public void updateValue(ModelData data, DataContext ctx, Object value, UpdateContext update, ChangeSource source) {
        try {
            model.write(this, data, ctx, value, update, source);
        } catch (ConstraintsException | ContextException e) {
            LoggerFactory.getLogger(ValueNode.class).warn("value of {} in {} not stored: {}", id, ctx, e.getMessage());
        }
    }

    /** Writes the value and reports a refusal. */
    public void setValue(ModelData data, DataContext ctx, Object value, UpdateContext update, ChangeSource source)
            throws ConstraintsException, ContextException {
        model.write(this, data, ctx, value, update, source);
    }

    /** Back to the default value (null if none). */
    public void resetValue(ModelData data, DataContext ctx, UpdateContext update, ChangeSource source) throws ConstraintsException {
        try {
            model.write(this, data, ctx, defaultValue, update, source);
        } catch (ContextException e) {
            throw new ConstraintsException(e.getMessage());
        }
    }

    public boolean isVisible(ModelData data, DataContext ctx) {
        if (visibility == null) return true;
        Object v = visibility.evaluate(data, ctx);
        return v == null || Boolean.TRUE.equals(v) || (v instanceof Number n && n.doubleValue() != 0);
    }

    @Override
    public void recalculate(ModelData data, DataContext ctx) {
        if (formula == null) return;
        RowPath row = resolve(ctx);
        if (row == null) return;
        Object v = formula.evaluate(data, row);
        try {
            model.write(this, data, row, v, new UpdateContext(), ChangeSource.INTERNAL);
        } catch (ConstraintsException | ContextException e) {
            LoggerFactory.getLogger(ValueNode.class).debug("formula of {} gave {}: {}", id, v, e.getMessage());
        }
    }

    /** Converts a value to this node's type; throws for what cannot be converted. */
    public Object convert(Object v) throws ConstraintsException { return convert(type, v); }

    public static Object convert(Type type, Object v) throws ConstraintsException {
        if (v == null) return null;
        if (v instanceof String s) {
            s = s.trim();
            if (s.isEmpty()) return null;
            v = s;
        }
        if (v instanceof List<?> l) v = l.isEmpty() ? null : l.get(0);
        if (v == null) return null;
        try {
            switch (type) {
                case TEXT:
                    if (v instanceof Calendar c) return new SimpleDateFormat("dd.MM.yyyy").format(c.getTime());
                    if (v instanceof Double d && d == Math.rint(d) && !d.isInfinite()) return String.valueOf(d.longValue());
                    return String.valueOf(v);
                case LONG:
                    if (v instanceof Long) return v;
                    if (v instanceof Number n) return n instanceof Double || n instanceof Float || n instanceof BigDecimal
                            ? Math.round(n.doubleValue()) : n.longValue();
                    if (v instanceof Boolean b) return b ? 1L : 0L;
                    return Math.round(new BigDecimal(cleanNumber((String) v)).doubleValue());
                case DECIMAL:
                    if (v instanceof Double) return v;
                    if (v instanceof Number n) return n.doubleValue();
                    if (v instanceof Boolean b) return b ? 1d : 0d;
                    return Double.valueOf(cleanNumber((String) v));
                case BOOLEAN:
                    if (v instanceof Boolean) return v;
                    if (v instanceof Number n) return n.doubleValue() != 0;
                    String s = v.toString().toLowerCase();
                    if (s.equals("true") || s.equals("1") || s.equals("yes") || s.equals("ja") || s.equals("x")) return Boolean.TRUE;
                    if (s.equals("false") || s.equals("0") || s.equals("no") || s.equals("nein")) return Boolean.FALSE;
                    throw new IllegalArgumentException("not a boolean: " + v);
                case DATE:
                    return toCalendar(v);
                default:
                    return v;
            }
        } catch (RuntimeException | ParseException e) {
            throw new ConstraintsException("invalid.value", ConstraintsException.Type.FORMAT, String.valueOf(e.getMessage()), new Object[] { v });
        }
    }

    private static String cleanNumber(String s) {
        return s.replace("'", "").replace("’", "").replace(" ", "").replace("\u00a0", "").replace(",", ".");
    }

    public static Calendar toCalendar(Object v) throws ParseException {
        if (v == null) return null;
        if (v instanceof Calendar c) return (Calendar) c.clone();
        Calendar c = new GregorianCalendar();
        c.clear();
        if (v instanceof Date d) { c.setTime(d); return c; }
        if (v instanceof Number n) { c.setTimeInMillis(n.longValue()); return c; }
        String s = v.toString().trim();
        String pattern = s.matches("\\d{4}-\\d{1,2}-\\d{1,2}.*") ? "yyyy-MM-dd" : s.matches("\\d{1,2}\\.\\d{1,2}\\.\\d{4}") ? "dd.MM.yyyy" : null;
        if (pattern == null) throw new ParseException("not a date: " + s, 0);
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setLenient(false);
        c.setTime(f.parse(s.length() > 10 && pattern.startsWith("yyyy") ? s.substring(0, 10) : s));
        return c;
    }
}
