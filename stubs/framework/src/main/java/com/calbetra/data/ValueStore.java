/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiFunction;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The data store of one declaration: values by node id in nested rows (root row = GLOBAL),
 * tables = ordered rows with stable row ids, plus the imported previous-year values.
 */
public class ValueStore implements ModelData {

    /** Told about every stored value and every table change (node id, context of the row/table parent). */
    public interface StoreListener {
        void changed(String id, DataContext ctx, Object oldValue, Object newValue);
    }

    static final class Row {
        final long id;
        final Map<String, Object> values = new LinkedHashMap<>();
        final Map<String, List<Row>> tables = new LinkedHashMap<>();
        Row(long id) { this.id = id; }
    }

    private final String version;
    private Object id;
    private Object scope;
    private Row root = new Row(0);
    private Row imported;
    private long nextRow = 1;
    private boolean modified;
    private final List<StoreListener> listeners = new CopyOnWriteArrayList<>();

    public ValueStore(String version) {
        this.version = version;
        this.id = UUID.randomUUID().toString();
        this.scope = version;
    }

    @Override public Object getId() { return id; }
    @Override public Object getScope() { return scope; }
    @Override public String getVersion() { return version; }

    @Override
    public Object getValue(Object instanceKey, DataContext ctx, String nodeId) { return get(ctx, nodeId); }

    public boolean isModified() { return modified; }
    public void setModified(boolean m) { modified = m; }

    public void addListener(StoreListener l) { listeners.add(l); }

    protected void fire(String nodeId, DataContext ctx, Object o, Object n) {
        for (StoreListener l : listeners) l.changed(nodeId, ctx, o, n);
    }

    // ---- rows ----
    private Row row(Row base, DataContext ctx) {
        Row r = base;
        for (RowPath.Segment s : RowPath.of(ctx).getSegments()) {
            if (r == null) return null;
            r = find(r.tables.get(s.table()), s.row());
        }
        return r;
    }

    private static Row find(List<Row> rows, long id) {
        if (rows != null) for (Row r : rows) if (r.id == id) return r;
        return null;
    }

    public boolean exists(DataContext ctx) { return row(root, ctx) != null; }

    public Object get(DataContext ctx, String nodeId) {
        Row r = row(root, ctx);
        return r == null ? null : r.values.get(nodeId);
    }

    public boolean contains(DataContext ctx, String nodeId) {
        Row r = row(root, ctx);
        return r != null && r.values.containsKey(nodeId);
    }

    /** Stores a value (null removes it); false if the row does not exist. Fires listeners when it changed. */
    public boolean put(DataContext ctx, String nodeId, Object value) {
        Row r = row(root, ctx);
        if (r == null) return false;
        Object old = value == null ? r.values.remove(nodeId) : r.values.put(nodeId, value);
        if (!java.util.Objects.equals(old, value)) {
            modified = true;
            fire(nodeId, ctx, old, value);
        }
        return true;
    }

    public List<DataContext> rows(DataContext parent, String table) {
        Row p = row(root, parent);
        List<DataContext> out = new ArrayList<>();
        if (p == null) return out;
        RowPath pp = RowPath.of(parent);
        List<Row> rows = p.tables.get(table);
        if (rows != null) for (Row r : rows) out.add(pp.child(table, r.id));
        return out;
    }

    public int rowCount(DataContext parent, String table) {
        Row p = row(root, parent);
        List<Row> rows = p == null ? null : p.tables.get(table);
        return rows == null ? 0 : rows.size();
    }

    /** Inserts a new empty row at index (clamped; <0 or > size = append); null if the parent row does not exist. */
    public DataContext insertRow(DataContext parent, String table, int index) {
        Row r = new Row(nextRow++);
        return restoreRow(parent, table, index, r) ? RowPath.of(parent).child(table, r.id) : null;
    }

    /** The stored row (values and nested tables) a delete takes out, to put back with {@link #restoreRow}; null if none. */
    public Object rowData(DataContext rowCtx) { return row(root, rowCtx); }

    /** Puts a row ({@link #rowData}) at index (clamped as by insertRow); false if the parent row does not exist. */
    public boolean restoreRow(DataContext parent, String table, int index, Object row) {
        Row p = row(root, parent);
        if (p == null) return false;
        List<Row> rows = p.tables.computeIfAbsent(table, k -> new ArrayList<>());
        if (index < 0 || index > rows.size()) index = rows.size();
        rows.add(index, (Row) row);
        modified = true;
        fire(table, parent, null, null);
        return true;
    }

    public boolean deleteRow(DataContext parent, String table, int index) {
        Row p = row(root, parent);
        List<Row> rows = p == null ? null : p.tables.get(table);
        if (rows == null || index < 0 || index >= rows.size()) return false;
        rows.remove(index);
        modified = true;
        fire(table, parent, null, null);
        return true;
    }

    public boolean deleteRow(DataContext parent, String table, DataContext rowCtx) {
        RowPath.Segment s = RowPath.of(rowCtx).last();
        if (s == null || !s.table().equals(table)) return false;
        Row p = row(root, parent);
        List<Row> rows = p == null ? null : p.tables.get(table);
        if (rows == null) return false;
        for (int i = 0; i < rows.size(); i++) if (rows.get(i).id == s.row()) return deleteRow(parent, table, i);
        return false;
    }

    public void clearTable(DataContext parent, String table) {
        Row p = row(root, parent);
        if (p != null && p.tables.remove(table) != null) {
            modified = true;
            fire(table, parent, null, null);
        }
    }

    /** Position of a row in its table, -1 if unknown. */
    public int indexOf(DataContext rowCtx) {
        RowPath rp = RowPath.of(rowCtx);
        RowPath.Segment s = rp.last();
        if (s == null) return -1;
        Row p = row(root, rp.parent());
        List<Row> rows = p == null ? null : p.tables.get(s.table());
        if (rows != null) for (int i = 0; i < rows.size(); i++) if (rows.get(i).id == s.row()) return i;
        return -1;
    }

    // ---- imported (previous year) values, matched by row position ----
    public Object getImported(DataContext ctx, String nodeId) {
        if (imported == null) return null;
        Row r = imported;
        RowPath path = RowPath.ROOT;
        for (RowPath.Segment s : RowPath.of(ctx).getSegments()) {
            int idx = indexOf(path.child(s.table(), s.row()));
            path = path.child(s.table(), s.row());
            List<Row> rows = r.tables.get(s.table());
            if (rows == null || idx < 0 || idx >= rows.size()) return null;
            r = rows.get(idx);
        }
        return r.values.get(nodeId);
    }

    /**
     * The previous-year values as a store of their own (same row structure, rows matched by position): writes
     * into it change this declaration's imported values. {@code reset} starts them empty.
     */
    public ValueStore getImportedValues(boolean reset) {
        if (imported == null || reset) {
            imported = new Row(0);
            modified = true;
        }
        ValueStore view = new ValueStore(version);
        view.root = imported;
        view.nextRow = nextRow;
        return view;
    }

    // ---- JSON ----
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        o.put("version", version);
        o.put("id", String.valueOf(id));
        o.put("data", rowJson(root));
        if (imported != null) o.put("imported", rowJson(imported));
        return o;
    }

    private static JSONObject rowJson(Row r) {
        JSONObject o = new JSONObject();
        o.put("_row", r.id);
        for (Map.Entry<String, Object> e : r.values.entrySet()) o.put(e.getKey(), toJsonValue(e.getValue()));
        for (Map.Entry<String, List<Row>> e : r.tables.entrySet()) {
            JSONArray a = new JSONArray();
            for (Row c : e.getValue()) a.put(rowJson(c));
            o.put(e.getKey(), a);
        }
        return o;
    }

    public static Object toJsonValue(Object v) {
        if (v instanceof Calendar c) v = c.getTime();
        if (v instanceof Date d) return new SimpleDateFormat("yyyy-MM-dd").format(d);
        if (v instanceof Number || v instanceof Boolean || v instanceof String) return v;
        return v == null ? JSONObject.NULL : v.toString();
    }

    /** Rebuilds a store; {@code converter} (node id, JSON value) gives the typed value (null = keep as is). */
    public static ValueStore fromJson(JSONObject o, BiFunction<String, Object, Object> converter) {
        ValueStore s = new ValueStore(o.optString("version", null));
        if (o.has("id")) s.id = o.getString("id");
        s.root = s.readRow(o.getJSONObject("data"), converter);
        if (o.has("imported")) s.imported = s.readRow(o.getJSONObject("imported"), converter);
        s.modified = false;
        return s;
    }

    private Row readRow(JSONObject o, BiFunction<String, Object, Object> conv) {
        long rid = o.optLong("_row", 0);
        Row r = new Row(rid);
        nextRow = Math.max(nextRow, rid + 1);
        for (String k : o.keySet()) {
            if (k.equals("_row")) continue;
            Object v = o.get(k);
            if (v instanceof JSONArray a) {
                List<Row> rows = new ArrayList<>();
                for (int i = 0; i < a.length(); i++) rows.add(readRow(a.getJSONObject(i), conv));
                r.tables.put(k, rows);
            } else if (v != JSONObject.NULL) {
                Object t = conv == null ? v : conv.apply(k, v);
                if (t != null) r.values.put(k, t);
            }
        }
        return r;
    }
}
