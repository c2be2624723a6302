/*
 * Rejects a set of files whose combined size exceeds 100 MiB (104,857,600 bytes); a null array
 * passes.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.validation;

import com.calbetra.desktop.attachments.validation.AttachmentValidator;
import com.calbetra.desktop.attachments.validation.ValidationStatus;

import java.io.File;

public class TotalSizeValidator implements AttachmentValidator {

	@Override
	public ValidationStatus validate(File... files) {
		if (files != null) {
			// A long sum holds totals beyond the int range, and File.length gives 0 for a missing
			// file.
			long sum = 0;
			for (File file : files) {
				sum += file.length();
			}
			if (sum > 100 * 1024 * 1024) {
				return ValidationStatus.TOTAL_MAX_FILE_SIZE;
			}
		}
		return ValidationStatus.OK;
	}

}
