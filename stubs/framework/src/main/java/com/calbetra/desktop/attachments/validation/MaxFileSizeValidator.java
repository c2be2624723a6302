/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.validation;

import java.io.File;

/** Rejects any file larger than {@link #getMaxFileSize()} bytes. */
public abstract class MaxFileSizeValidator implements AttachmentValidator {
    protected abstract int getMaxFileSize();

    @Override
    public ValidationStatus validate(File... files) {
        if (files != null) {
            for (File f : files) {
                if (f != null && f.length() > getMaxFileSize()) {
                    return ValidationStatus.MAX_FILE_SIZE;
                }
            }
        }
        return ValidationStatus.OK;
    }
}
