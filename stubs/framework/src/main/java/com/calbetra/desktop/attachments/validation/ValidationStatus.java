/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.validation;

/** Outcome of an attachment check; the message key names the alert shown for it. */
public enum ValidationStatus {
    OK(null),
    TOO_MANY_FILES("tooManyAttachments"),
    TOTAL_MAX_FILE_SIZE("attachmentsMaxTotalSize"),
    MAX_FILE_SIZE("attachmentsMaxFileSize"),
    INVALID_FILE_TYPE("attachmentsInvalidFileType"),
    FILE_NOT_READABLE("fileIsNotAccessible"),
    PASSWORD_PROTECTED("attachmentsFilePasswordProtected");

    private final String messageKey;

    ValidationStatus(String messageKey) {
        this.messageKey = messageKey;
    }

    public String getMessageKey() {
        return messageKey;
    }
}
