package com.calbetra.arnp2022.desktop.dialog.submit.chooser;

import com.calbetra.desktop.attachments.gui.AttachmentCategory;

public class EducationCostsCategory extends AttachmentCategory {

	private static final long serialVersionUID = 4092809209633553832L;

	public EducationCostsCategory() {
		// This exact text is passed to the superclass as the category name.
		super("Ausbildungs- und Kinderbetreuungsauslagen (999)");
	}
}
