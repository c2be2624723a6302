/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.swing;

/** Model-bound check box. */
public class FormCheckBox extends ModelCheckBox {
    private static final long serialVersionUID = 1L;
}
