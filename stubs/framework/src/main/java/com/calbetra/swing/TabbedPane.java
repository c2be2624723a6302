/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.data.DataContext;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.Component;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.JTabbedPane;

/** Tabbed pane whose tab titles are resource keys (addTab, add(String,Component), insertTab). */
public class TabbedPane extends JTabbedPane implements Bindable {
    private static final long serialVersionUID = 1L;
    private final Map<Component, String> titleKeys = new IdentityHashMap<>();
    private transient FormInstance form;
    private transient DataContext context;

    public TabbedPane() {
    }

    @Override
    public void insertTab(String key, Icon icon, Component component, String tip, int index) {
        titleKeys.put(component, key);
        super.insertTab(titleFor(key), icon, component, tip, index);
    }

    @Override
    public void removeTabAt(int index) {
        titleKeys.remove(getComponentAt(index));
        super.removeTabAt(index);
    }

    /** Title text of a tab key. */
    protected String titleFor(String key) {
        return key == null ? null : Binding.text(form, key);
    }

    protected String getTitleKey(Component component) {
        return titleKeys.get(component);
    }

    protected FormInstance getFormInstance() {
        return form;
    }

    protected DataContext getDataContext() {
        return context;
    }

    @Override
    public void bind(FormInstance form, DataContext context) {
        this.form = form;
        this.context = context;
        for (int i = 0; i < getTabCount(); i++) {
            String key = titleKeys.get(getComponentAt(i));
            if (key != null) {
                setTitleAt(i, titleFor(key));
            }
        }
        update(Binding.INITIAL);
    }

    @Override
    public void addNotify() {
        super.addNotify();
        if (form == null) {
            Binding.autoBind(this);
        }
    }

    @Override
    public void update(com.calbetra.fk.api.data.DataEvent event) {
        // plain tabs do not depend on data
    }
}
