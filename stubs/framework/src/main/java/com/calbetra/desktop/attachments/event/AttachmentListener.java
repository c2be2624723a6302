/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.event;

import com.calbetra.desktop.attachments.validation.ValidationResult;

public interface AttachmentListener {
    void attachmentsChanged();

    void validationFailed(ValidationResult result);
}
