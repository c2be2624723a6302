/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.forms.print.selection;

import java.util.List;

/** What to print: forms of the sequence, optionally one page (page condition) only. */
public abstract class PrintSelection {
    public abstract List<String> getFormIds();

    /** The page condition of a single-page selection, else null. */
    public String getPageConditionId() {
        return null;
    }
}
