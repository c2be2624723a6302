/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.forms.status;

/** Submission/edit status of a declaration (core.Session extends it). */
public abstract class FormStatus {

    /** True once the declaration was submitted (its "readOnly" node is TRUE). */
    public abstract boolean isSubmitted();

    public abstract boolean isEditable();
}
