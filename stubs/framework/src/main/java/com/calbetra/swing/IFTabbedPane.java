/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.fk.api.form.FormInstance;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;

/** Tabbed pane with a tab-size policy, resource-key titles and model binding of its pages. */
public class IFTabbedPane extends JTabbedPane implements ModelComponent {
    private static final long serialVersionUID = 1L;

    public enum TabSizePolicy {
        ADJUST_TO_LARGEST_VISIBLE_TAB, ADJUST_TO_LARGEST_EXISTING_TAB
    }

    /** Spacing of the tab headers. */
    public final class TabStyle {
        public void setSpacing(int spacing) {
            setBorder(javax.swing.BorderFactory.createEmptyBorder(spacing, spacing, spacing, spacing));
        }
    }

    private final String categoryName;
    private TabSizePolicy tabSizePolicy = TabSizePolicy.ADJUST_TO_LARGEST_VISIBLE_TAB;
    private String modelId;
    private transient FormInstance form;

    public IFTabbedPane(String name) {
        this.categoryName = name;
        setName(name);
    }

    public void setTabSizePolicy(TabSizePolicy policy) {
        this.tabSizePolicy = policy;
        revalidate();
    }

    public void addTabComponent(String key, JComponent component) {
        addTab(Binding.text(form, key), component);
    }

    public void bindModel(FormInstance form) {
        this.form = form;
        Binding.bindTree(this, form, null);
    }

    public void setModelId(String id) {
        this.modelId = id;
    }

    @Override
    public String getModelId() {
        return modelId;
    }

    public TabStyle getTabStyle() {
        return new TabStyle();
    }

    @Override
    public Dimension getPreferredSize() {
        Dimension d = super.getPreferredSize();
        if (tabSizePolicy == TabSizePolicy.ADJUST_TO_LARGEST_VISIBLE_TAB && getSelectedComponent() != null) {
            Dimension c = getSelectedComponent().getPreferredSize();
            Dimension all = new Dimension(0, 0);
            for (int i = 0; i < getTabCount(); i++) {
                Dimension p = getComponentAt(i).getPreferredSize();
                all.width = Math.max(all.width, p.width);
                all.height = Math.max(all.height, p.height);
            }
            d = new Dimension(d.width - all.width + c.width, d.height - all.height + c.height);
        }
        return d;
    }
}
