/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Model-bound text field. */
public class PlainTextField extends TextField {
    private static final long serialVersionUID = 1L;
}
