/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Component;
import java.awt.Dimension;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JComponent;

/** Aligns components across panels: all headers get the widest header's width, all values likewise. */
public class ComponentGroup {
    private Component[] headers = new Component[0];
    private Component[] values = new Component[0];

    public void setHeaders(Component[] headers) {
        this.headers = headers != null ? headers : new Component[0];
        align(this.headers);
    }

    public void setValues(Component[] values) {
        this.values = values != null ? values : new Component[0];
        align(this.values);
    }

    private static void align(Component[] comps) {
        Set<Component> distinct = new LinkedHashSet<>();
        for (Component c : comps) {
            if (c != null) {
                distinct.add(c);
            }
        }
        int width = 0;
        for (Component c : distinct) {
            width = Math.max(width, c.getPreferredSize().width);
        }
        for (Component c : distinct) {
            if (c instanceof JComponent) {
                Dimension d = c.getPreferredSize();
                ((JComponent) c).setPreferredSize(new Dimension(width, d.height));
            }
        }
    }
}
