/*
 * Builds the edit, view and delete action labels for an attachment row, each with localised text
 * from the form's messages and an icon from the bundled images. All three use a bold 10-point
 * default font and 10 pixels of right padding. Edit and view are green and delete is red. They are
 * passed to addLabel in that order.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.table;

import com.calbetra.desktop.attachments.table.ActionLabelPanel;
import com.calbetra.fk.api.form.FormInstance;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class AttachmentActionLabels extends ActionLabelPanel {

	public AttachmentActionLabels(FormInstance context, Locale locale) {
		super(context, locale);
	}

	protected void buildLabels(FormInstance context, Locale locale) {
		// The array order matches the three blocks below: edit, view, delete.
		final String keys[] = { "attachment.edit", "attachment.view", "attachment.delete" };

		String textEdit = context.getMessages().getText(locale, keys[0]);
		ImageIcon iconEdit = new ImageIcon(getClass().getResource("/images/glyphicons-basic-31-pencil.png"));
		JLabel labelEdit = new JLabel(textEdit, iconEdit, JLabel.LEFT);
		labelEdit.setFont(new Font(null, Font.BOLD, 10));
		labelEdit.setBorder(new EmptyBorder(0, 0, 0, 10));
		labelEdit.setForeground(new Color(21, 173, 12));
		addLabel(labelEdit);

		String textView = context.getMessages().getText(locale, keys[1]);
		ImageIcon iconView = new ImageIcon(getClass().getResource("/images/glyphicons-basic-28-search.png"));
		JLabel labelView = new JLabel(textView, iconView, JLabel.LEFT);
		labelView.setFont(new Font(null, Font.BOLD, 10));
		labelView.setBorder(new EmptyBorder(0, 0, 0, 10));
		labelView.setForeground(new Color(21, 173, 12));
		addLabel(labelView);

		String textDelete = context.getMessages().getText(locale, keys[2]);
		ImageIcon iconDelete = new ImageIcon(getClass().getResource("/images/glyphicons-basic-17-bin.png"));
		JLabel labelDelete = new JLabel(textDelete, iconDelete, JLabel.LEFT);
		labelDelete.setFont(new Font(null, Font.BOLD, 10));
		labelDelete.setBorder(new EmptyBorder(0, 0, 0, 10));
		labelDelete.setForeground(new Color(255, 0, 0));
		addLabel(labelDelete);
	}

}
