/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

import java.awt.Font;

/** Bold section title from a resource key. */
public class SectionTitleLabel extends LocalizedLabel {
    private static final long serialVersionUID = 1L;

    public SectionTitleLabel(String key) {
        super(key);
        setFont(getFont().deriveFont(Font.BOLD));
    }
}
