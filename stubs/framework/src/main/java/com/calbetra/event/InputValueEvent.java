/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.event;

import java.util.EventObject;

/** Value change of an input widget. */
public class InputValueEvent extends EventObject {
    private static final long serialVersionUID = 1L;

    public InputValueEvent(Object source) { super(source); }
}
