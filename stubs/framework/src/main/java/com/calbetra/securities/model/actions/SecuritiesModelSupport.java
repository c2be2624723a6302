/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model.actions;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.data.JsonEntryContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;
import com.calbetra.model.Node;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.securities.model.ISecuritiesListModel;
import com.calbetra.update.UpdateContext;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Null-tolerant node access shared by the securities wizard actions. */
public final class SecuritiesModelSupport {
    private static final Logger LOG = LoggerFactory.getLogger(SecuritiesModelSupport.class);

    private SecuritiesModelSupport() { }

    public static boolean isRoot(DataContext ctx) {
        return ctx == null || ctx == DataScope.GLOBAL || ctx.equals(DataScope.GLOBAL)
                || String.valueOf(ctx).equals(String.valueOf(DataScope.GLOBAL));
    }

    public static Object read(Model model, ModelData data, DataContext ctx, String key) {
        if (key == null || model.getNode(key) == null) {
            return null;
        }
        try {
            return model.getValue(data, ctx, key);
        } catch (Exception e) {
            LOG.error("Reading {} failed", key, e);
            return null;
        }
    }

    /** Writes a value (CharSequence as String); unknown or null ids are skipped. */
    public static void write(Model model, ModelData data, DataContext ctx, String key, Object value,
            UpdateContext update, ValueNode.ChangeSource source) {
        if (key == null) {
            return;
        }
        Node node = model.getNode(key);
        if (!(node instanceof ValueNode)) {
            LOG.debug("No value node {}", key);
            return;
        }
        try {
            ((ValueNode) node).updateValue(data, ctx, value instanceof CharSequence ? value.toString() : value, update, source);
        } catch (Exception e) {
            LOG.error("Writing {} failed", key, e);
        }
    }

    @SuppressWarnings("unchecked")
    public static List<DataContext> rows(Model model, ModelData data, DataContext parent, String tableKey) {
        Node node = tableKey == null ? null : model.getNode(tableKey);
        if (!(node instanceof TableNode)) {
            return Collections.emptyList();
        }
        try {
            return new ArrayList<>((List<DataContext>) (List<?>) ((TableNode) node).getEntryContexts(data, parent));
        } catch (Exception e) {
            LOG.error("Reading rows of {} failed", tableKey, e);
            return Collections.emptyList();
        }
    }

    /** Empties a table and appends count rows; returns the new rows (empty if the table is unknown). */
    public static List<DataContext> resize(Model model, ModelData data, DataContext parent, String tableKey, int count,
            UpdateContext update) {
        Node node = tableKey == null ? null : model.getNode(tableKey);
        if (!(node instanceof TableNode)) {
            return Collections.emptyList();
        }
        TableNode table = (TableNode) node;
        try {
            table.clearAll(data, parent, update);
            for (int i = 0; i < count; i++) {
                table.appendRow(data, parent, update);
            }
        } catch (Exception e) {
            LOG.error("Resizing {} failed", tableKey, e);
        }
        return rows(model, data, parent, tableKey);
    }

    /** The list row named by the JSON in the row-context node, or null. */
    public static DataContext storedRow(Model model, ModelData data, ISecuritiesListModel keys) {
        Object json = read(model, data, DataScope.GLOBAL, keys.getRowContextName());
        if (json == null || json.toString().isBlank()) {
            return null;
        }
        try {
            return new JsonEntryContext(json.toString());
        } catch (Exception e) {
            LOG.error("Invalid row context {}", json, e);
            return null;
        }
    }

    /** All node ids a key model names (its String get...Key() getters), without nulls. */
    public static Set<String> allKeys(ISecuritiesListModel keys) {
        Set<String> ids = new LinkedHashSet<>();
        for (Method m : keys.getClass().getMethods()) {
            if (m.getParameterCount() == 0 && m.getReturnType() == String.class && m.getName().startsWith("get")
                    && m.getName().endsWith("Key") && !Modifier.isStatic(m.getModifiers())) {
                try {
                    Object id = m.invoke(keys);
                    if (id != null) {
                        ids.add(id.toString());
                    }
                } catch (ReflectiveOperationException | RuntimeException e) {
                    LOG.debug("Key getter {} failed", m.getName(), e);
                }
            }
        }
        return ids;
    }

    /** Resets every value node and empties every table a key model names, silently (NONE). */
    public static void clear(Model model, ModelData data, DataContext ctx, ISecuritiesListModel keys, UpdateContext update) {
        for (String id : allKeys(keys)) {
            Node node = model.getNode(id);
            try {
                if (node instanceof TableNode) {
                    ((TableNode) node).clearAll(data, ctx, update);
                } else if (node instanceof ValueNode) {
                    ((ValueNode) node).resetValue(data, ctx, update, ValueNode.ChangeSource.NONE);
                }
            } catch (Exception e) {
                LOG.debug("Clearing {} failed: {}", id, e.toString());
            }
        }
    }
}
