/*
 * A concrete attachment table whose rows each pair a file with this package's edit, view and
 * delete action labels.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.table;

import com.calbetra.desktop.attachments.table.AbstractAttachmentTable;
import com.calbetra.desktop.attachments.table.AttachmentRow;
import com.calbetra.desktop.attachments.table.AttachmentRowListener;
import com.calbetra.fk.api.form.FormInstance;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class AttachmentTable extends AbstractAttachmentTable {

	private static final long serialVersionUID = -7000023105646331950L;

	public AttachmentTable(List<String> columnKeys, List<AttachmentRowListener> attachments, Locale locale) {
		super(columnKeys, attachments, locale);
	}
		
	/**
	 * Each call appends one row, so adding the same file twice gives two rows; the labels use the
	 * table's locale.
	 */
	protected void addAttachment(File file, FormInstance context, AttachmentRowListener listener) {
		AttachmentRow panel = new AttachmentRow(file,
				new AttachmentActionLabels(context, getTableLocale()), listener);
		getRows().add(panel);
	}
}
