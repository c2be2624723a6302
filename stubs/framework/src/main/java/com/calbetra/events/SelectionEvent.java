/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.events;

import java.util.EventObject;

/** Selection event. */
public class SelectionEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public SelectionEvent(Object source) { super(source); }
}
