/*
 * A tabbed pane with a fixed German title for education and childcare costs, category 999.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.chooser;

import com.calbetra.swing.IFTabbedPane;

public class EducationCostsCategory extends IFTabbedPane {

	private static final long serialVersionUID = 4092809209633553832L;

	public EducationCostsCategory() {
		super("Ausbildungs- und Kinderbetreuungsauslagen (999)");
	}
}
