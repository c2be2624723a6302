/*
 * A file chooser for attachments that selects files only, allows several at a time and shows a
 * localised title. Its single filter is limited to the extensions known to FileTypeValidator. The
 * accept-all filter is turned off, so that filter is the only one the user can pick.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.chooser;

import com.calbetra.desktop.attachments.validation.FileTypeValidator;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.util.FontProvider;

import java.awt.Dimension;
import java.util.Locale;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

public class AttachmentFileChooser extends JFileChooser {
	
	private static final long serialVersionUID = 2906451415657775449L;
	
	public static final String PROPERTY_FILTER_DESCRIPTION = "attachment.filechooser.description";
	/**
	 * Preference key under which the add listener stores the folder of the last chosen attachment.
	 */
	public static final String LAST_ANNEX_PATH = "annexpath";
	
	public AttachmentFileChooser(Locale locale, FormInstance context) {
		this.setLocale(locale);
		this.setFileFilter(this.createFileFilter(context));
		this.setFileSelectionMode(JFileChooser.FILES_ONLY);
		this.setMultiSelectionEnabled(true);
		this.setAcceptAllFileFilterUsed(false);
		this.setDialogTitle(context.getMessages().getText(this.getLocale(), "attachment.filechooser.title"));
		if (FontProvider.getOperatingSystem() == FontProvider.OperatingSystem.MACOS) {
			this.setPreferredSize(new Dimension(800, 600));
		}
	}

	protected FileNameExtensionFilter createFileFilter(FormInstance context) {
		String description = this.translate(PROPERTY_FILTER_DESCRIPTION, context.getMessages());
		// Extensions come from the map's keys in its iteration order. If the keys were pdf and
		// png, the label would read "<description> (*.pdf, *.png)".
		String[] extensions = FileTypeValidator.MIME_TYPES.keySet()
				.toArray(new String[FileTypeValidator.MIME_TYPES.size()]);
		String extensionsString = "";
		for (String extension : extensions) {
			// A separator goes before every entry except the first.
			if (extensionsString.length() > 0) {
				extensionsString += ", ";
			}
			extensionsString += "*." + extension;
		}
		return new FileNameExtensionFilter(description + " (" + extensionsString + ")", extensions);
	}

	private String translate(String key, MessageSource messages) {
		return messages.getText(this.getLocale(), key);
	}
}
