/*
 * Rejects a set of more than 100 files with TOO_MANY_FILES; a set of exactly 100 passes.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.validation;

import com.calbetra.desktop.attachments.validation.AttachmentValidator;
import com.calbetra.desktop.attachments.validation.ValidationStatus;

import java.io.File;

public class TooManyFilesValidator implements AttachmentValidator {

	@Override
	public ValidationStatus validate(File... files) {
		if (files.length > 100) {
			return ValidationStatus.TOO_MANY_FILES;
		}
		return ValidationStatus.OK;
	}

}
