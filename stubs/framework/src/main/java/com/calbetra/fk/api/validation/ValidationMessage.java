/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.validation;

import com.calbetra.fk.api.dialog.DialogContext;

/** Validation message: severity, text, node, and source (dialog id + row). */
public interface ValidationMessage {
    Severity getSeverity();

    String getText();

    String getNodeId();

    /** Dialog (name) and row (table) the message points at. */
    DialogContext getSource();
}
