/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.validation;

import java.io.File;

public interface AttachmentValidator {
    ValidationStatus validate(File... files);
}
