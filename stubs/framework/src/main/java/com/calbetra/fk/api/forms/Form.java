/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.forms;

/** Form id provider. */
public interface Form {
    String getLabel();
}
