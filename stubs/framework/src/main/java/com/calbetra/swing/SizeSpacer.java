/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import com.calbetra.forms.swing.HeadingLabel;

/** Takes the size of a heading/help icon without reparenting it. */
public class SizeSpacer extends LabelPlaceholder {
    private static final long serialVersionUID = 1L;

    public SizeSpacer(HeadingLabel reference) {
        super(reference);
    }
}
