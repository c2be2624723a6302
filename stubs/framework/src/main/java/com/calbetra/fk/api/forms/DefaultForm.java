/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.forms;

/** Default form label. */
public enum DefaultForm implements Form {
    MAIN("main");

    private final String label;

    DefaultForm(String label) { this.label = label; }

    @Override public String getLabel() { return label; }
}
