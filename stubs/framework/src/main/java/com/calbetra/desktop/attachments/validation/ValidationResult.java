/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.validation;

import java.io.File;

/** Status of a copy/move of attachments, with the rejected file when one file was the cause. */
public class ValidationResult {
    private final ValidationStatus status;
    private final File file;

    public ValidationResult(ValidationStatus status) {
        this(status, null);
    }

    public ValidationResult(ValidationStatus status, File file) {
        this.status = status;
        this.file = file;
    }

    public ValidationStatus getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return status + (file == null ? "" : " (" + file + ")");
    }
}
