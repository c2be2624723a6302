/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.events;

import java.util.EventObject;

/** Row event of a list model: source and row index. */
public class ListEvent extends EventObject {
    private static final long serialVersionUID = 1L;
    private final int row;

    public ListEvent(Object source, int row) { super(source); this.row = row; }
}
