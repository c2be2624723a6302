/*
 * Stand-in for the maker's framework, written from its callers in this project.
 */
package com.calbetra.desktop.attachments.transfer;

import com.calbetra.desktop.attachments.validation.AttachmentFileFilter;

/** The filter for the files that are transferred (summed, submitted): the attachment files. */
public class AttachmentFilter extends AttachmentFileFilter {
}
