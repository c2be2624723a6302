/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tabs registered under tab ids (P1/P2, ...) whose enabled state follows the active tab ids held
 * by its node (e.g. personTab): a collection or a comma/blank separated list of ids, a number n
 * (the first n tabs) or a boolean; no node value = all tabs active.
 */
public class ModelTabbedPane extends TabbedPane implements ModelComponent {
    private static final long serialVersionUID = 1L;

    public enum InactiveTabMode {
        DISABLE, HIDE
    }

    public enum TabSelectionMode {
        DEFAULT
    }

    private final List<String> tabIds = new ArrayList<>();
    private final List<Component> tabComponents = new ArrayList<>();
    private String modelId;
    private TabSelectionMode selectionMode = TabSelectionMode.DEFAULT;
    private InactiveTabMode inactiveMode = InactiveTabMode.DISABLE;

    public ModelTabbedPane() {
    }

    public void setModelId(String id) {
        this.modelId = id;
        if (getFormInstance() != null) {
            update(Binding.INITIAL);
        }
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    public void addModelTab(String tabId, Component component) {
        tabIds.add(tabId);
        tabComponents.add(component);
        insertTab(tabId, null, component, null, getTabCount());
    }

    public void setTabSelectionMode(TabSelectionMode mode) {
        this.selectionMode = mode;
    }

    public void setInactiveTabMode(InactiveTabMode mode) {
        this.inactiveMode = mode;
    }

    @Override
    protected String titleFor(String key) {
        if (key == null) {
            return null;
        }
        for (String k : new String[] {modelId == null ? null : modelId + "." + key, "dialogsuffix." + key}) {
            if (k != null) {
                String t = Binding.text(getFormInstance(), k);
                if (!t.equals(k)) {
                    return t;
                }
            }
        }
        return Binding.text(getFormInstance(), key);
    }

    /** Re-reads the active tab ids of the node and enables or disables the tabs. */
    @Override
    public void update(com.calbetra.fk.api.data.DataEvent event) {
        if (getFormInstance() == null || modelId == null) {
            return;
        }
        Set<String> active = activeIds(Binding.read(getFormInstance(), getDataContext(), modelId));
        for (int i = 0; i < tabComponents.size(); i++) {
            int index = indexOfComponent(tabComponents.get(i));
            if (index < 0) {
                continue;
            }
            boolean on = active == null || active.contains(tabIds.get(i)) || active.contains("#" + (i + 1));
            setVisibleTab(index, on);
        }
        int sel = getSelectedIndex();
        if (selectionMode == TabSelectionMode.DEFAULT && sel >= 0 && !isEnabledAt(sel)) {
            for (int i = 0; i < getTabCount(); i++) {
                if (isEnabledAt(i)) {
                    setSelectedIndex(i);
                    break;
                }
            }
        }
    }

    private void setVisibleTab(int index, boolean on) {
        // DISABLE greys the tab out; HIDE also empties its title
        setEnabledAt(index, on);
        if (inactiveMode == InactiveTabMode.HIDE) {
            setTitleAt(index, on ? titleFor(getTitleKey(getComponentAt(index))) : "");
        }
    }

    private Set<String> activeIds(Object value) {
        if (value == null) {
            return null;
        }
        Set<String> ids = new HashSet<>();
        if (value instanceof Collection) {
            for (Object o : (Collection<?>) value) {
                ids.add(String.valueOf(o));
            }
        } else if (value instanceof Number) {
            int n = ((Number) value).intValue();
            for (int i = 1; i <= n; i++) {
                ids.add("#" + i);
            }
        } else if (value instanceof Boolean) {
            if ((Boolean) value) {
                return null;
            }
            ids.add("#1");
        } else {
            String s = String.valueOf(value).trim();
            if (s.isEmpty()) {
                return null;
            }
            ids.addAll(Arrays.asList(s.split("[,;\\s]+")));
        }
        return ids;
    }
}
