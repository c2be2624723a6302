/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Component;

/**
 * Header and value components of a form grouped across its panels. The stand-in keeps them and
 * leaves each component its own width (the one caller groups the rubric box with the wide
 * description, which made the security detail form twice the screen's width).
 */
public class ComponentGroup {
    private Component[] headers = new Component[0];
    private Component[] values = new Component[0];

    public void setHeaders(Component[] headers) {
        this.headers = headers != null ? headers : new Component[0];
    }

    public void setValues(Component[] values) {
        this.values = values != null ? values : new Component[0];
    }
}
