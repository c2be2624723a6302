/*
 * Limits each attachment to 10 MiB, that is 10 * 1024 * 1024 = 10,485,760 bytes.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.validation;

import com.calbetra.desktop.attachments.validation.MaxFileSizeValidator;

public class FileSizeValidator extends MaxFileSizeValidator {

	@Override
	protected int getMaxFileSize() {
		return 10 * 1024 * 1024;
	}
	
	
}
