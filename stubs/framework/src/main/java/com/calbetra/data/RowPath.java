/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.json.JSONArray;
import org.json.JSONObject;

/** Standard row context: the path of (table id, row id) pairs from the root to a row. */
public class RowPath implements DataContext {
    public static final RowPath ROOT = new RowPath(Collections.emptyList());

    public record Segment(String table, long row) { }

    private List<Segment> segments;

    public RowPath(List<Segment> segments) { this.segments = List.copyOf(segments); }

    protected RowPath() { this.segments = List.of(); }

    protected void setSegments(List<Segment> s) { this.segments = List.copyOf(s); }

    public static RowPath of(DataContext ctx) {
        if (ctx == null) return ROOT;
        if (ctx instanceof RowPath p) return p;
        return new JsonEntryContext(ctx.toString());
    }

    public List<Segment> getSegments() { return segments; }

    public boolean isRoot() { return segments.isEmpty(); }

    public int depth() { return segments.size(); }

    public Segment last() { return segments.isEmpty() ? null : segments.get(segments.size() - 1); }

    /** Table id of the row this context points at (null for root). */
    public String getTableId() { Segment s = last(); return s == null ? null : s.table(); }

    public RowPath parent() { return isRoot() ? this : new RowPath(segments.subList(0, segments.size() - 1)); }

    public RowPath child(String table, long row) {
        List<Segment> l = new ArrayList<>(segments);
        l.add(new Segment(table, row));
        return new RowPath(l);
    }

    /** Prefix of this path ending with the innermost row of {@code tableId}; null if none (root if tableId null). */
    public RowPath rowOf(String tableId) {
        if (tableId == null) return ROOT;
        for (int i = segments.size() - 1; i >= 0; i--)
            if (segments.get(i).table().equals(tableId)) return new RowPath(segments.subList(0, i + 1));
        return null;
    }

    @Override
    public DataContext getGroupContext(String tableId) {
        for (int i = segments.size() - 1; i >= 0; i--)
            if (segments.get(i).table().equals(tableId)) return new RowPath(segments.subList(0, i));
        return this;
    }

    @Override
    public String toString() {
        JSONArray a = new JSONArray();
        for (Segment s : segments) a.put(new JSONObject().put("table", s.table()).put("row", s.row()));
        return new JSONObject().put("path", a).toString();
    }

    @Override
    public boolean equals(Object o) { return o instanceof RowPath p && p.segments.equals(segments); }

    @Override
    public int hashCode() { return segments.hashCode(); }
}
