/*
 * Shows one static localized text label, built from the intro text key, filling the whole content
 * area.
 */
package com.calbetra.arnp2022.desktop.dialog.prerecording;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.LocalizedLabel;

import javax.swing.JPanel;
import java.awt.GridBagConstraints;

public class Intro extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;

	private static final String introTextKey = "prerecordingIntroText";
	
	private LocalizedLabel introText;
	private JPanel contentPanel;

	@Override
	protected JPanel createContentPanel() {
		// Only createContentPanel is overridden. The panel and label are built once and cached,
		// with weights of 1 and BOTH fill so the text takes all available space.
		if (contentPanel == null) {
			contentPanel = createPanel();
			contentPanel.add(getIntroText(), gridConstraints(0, 0, null, null, 1, 1, GridBagConstraints.BOTH));
		}
			
		return contentPanel;
	}

	private LocalizedLabel getIntroText() {
		if (introText == null) {
			introText = createStaticText(introTextKey);
		}
			
		return introText;
	}
}
