/*
 * Fills an info dialog with two side-by-side columns of localized text, two rows each.
 * createContentPanel builds a fresh outer panel on every call and sizes the dialog to 469 by 410.
 * The left and right column panels are built once and cached.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.forms.dialogs.AbstractInfoDialog;
import com.calbetra.swing.LocalizedLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SecuritiesNumberInfoDialog extends AbstractInfoDialog<JPanel> {

	private static final long serialVersionUID = -202360982469631962L;
	
	/**
	 * The fixed size is applied from createContentPanel each time it runs.
	 */
	private final static Dimension dialogSize = new Dimension(469, 410);
	
	private JPanel leftPanel;
	private JPanel rightPanel;

	@Override
	protected JPanel createContentPanel() {
		// The outer panel is not cached, unlike the two column panels, so a second call creates a
		// new outer panel and adds the same cached columns to it.
		JPanel panel = new JPanel();
		panel.setLayout(new GridBagLayout());
		setSize(dialogSize);
		
		// The left column goes in cell (0,0) and the right column in (1,0); no weights are set on
		// either.
		GridBagConstraints gbc0 = new GridBagConstraints();
		gbc0.gridx = 0;
		gbc0.gridy = 0;
		panel.add(createLeftPanel(), gbc0);
		
		GridBagConstraints gbc1 = new GridBagConstraints();
		gbc1.gridx = 1;
		gbc1.gridy = 0;
		panel.add(createRightPanel(), gbc1);
		
		return panel;
	}
	
	private JPanel createLeftPanel() {
		
		if (leftPanel == null) {
			leftPanel = new JPanel();
			leftPanel.setLayout(new GridBagLayout());
			
			// Each label gets its own constraints object with a WEST anchor and 4/8/4/4 insets, so
			// both texts start at the same left edge.
			final GridBagConstraints gbc00 = new GridBagConstraints();
			gbc00.gridx = 0;
			gbc00.gridy = 0;
			gbc00.anchor = GridBagConstraints.WEST;
			gbc00.insets = new Insets(4, 8, 4, 4);
			leftPanel.add(new LocalizedLabel("securities.info.securitiesnumber.left.row1"), gbc00);
			
			final GridBagConstraints gbc01 = new GridBagConstraints();
			gbc01.gridx = 0;
			gbc01.gridy = 1;
			gbc01.anchor = GridBagConstraints.WEST;
			gbc01.insets = new Insets(4, 8, 4, 4);
			leftPanel.add(new LocalizedLabel("securities.info.securitiesnumber.left.row2"), gbc01);
		}
		
		return leftPanel;
	}
	
	private JPanel createRightPanel() {
		
		if (rightPanel == null) {
			rightPanel = new JPanel();
			rightPanel.setLayout(new GridBagLayout());
			
			// Same layout as the left panel, using the right-hand keys.
			final GridBagConstraints gbc10 = new GridBagConstraints();
			gbc10.gridx = 0;
			gbc10.gridy = 0;
			gbc10.anchor = GridBagConstraints.WEST;
			gbc10.insets = new Insets(4, 8, 4, 4);
			rightPanel.add(new LocalizedLabel("securities.info.securitiesnumber.right.row1"), gbc10);
			
			final GridBagConstraints gbc11 = new GridBagConstraints();
			gbc11.gridx = 0;
			gbc11.gridy = 1;
			gbc11.anchor = GridBagConstraints.WEST;
			gbc11.insets = new Insets(4, 8, 4, 4);
			rightPanel.add(new LocalizedLabel("securities.info.securitiesnumber.right.row2"), gbc11);
		}
		
		return rightPanel;
	}

}
