/*
 * Shows a static help page that sets out two ways of moving through a wizard under a framed title
 * banner. The driven box holds a label and a forward button, and the individual box holds a label
 * and a tip. The constructor builds the whole layout, so the panel is complete as soon as it
 * exists. All visible texts come from keys set on localized labels, borders and the button, not
 * from literal strings.
 */
package com.calbetra.arnp2022.desktop.dialog.wizard;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.StyledPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class WizardNavigationHint extends FormsMainPanel {
	private static final long serialVersionUID = -2515806663627747049L;
	private StyledPanel titlePanel;
	private LocalizedLabel titleLabel;
	private LocalizedTitledBorder individualBorder;
	private JPanel individualPanel;
	private LocalizedLabel individualLabel;
	private LocalizedLabel individualTipLabel;
	private IconButton forwardButton;
	private LocalizedTitledBorder drivenBorder;
	private JPanel drivenPanel;
	private LocalizedLabel drivenLabel;
	private IconLabel accessibilityField;

	public WizardNavigationHint() {
		super();
		// buildLayout runs after super(), so the inherited panel is initialised before setLayout
		// installs the GridBagLayout used below.
		buildLayout();
	}

	/**
	 * Stacks the title, driven and individual panels in rows 0 to 2 of column 0. Each one gets
	 * weightx 1 and horizontal fill so it spans the full width, a west anchor, and 20 pixels of
	 * space below.
	 */
	private void buildLayout() {
		setLayout(new GridBagLayout());
		GridBagConstraints titlePanelGBC = new GridBagConstraints();
		titlePanelGBC.weightx = 1.0;
		titlePanelGBC.fill = GridBagConstraints.HORIZONTAL;
		titlePanelGBC.anchor = GridBagConstraints.WEST;
		titlePanelGBC.insets = new Insets(0, 0, 20, 0);
		titlePanelGBC.gridx = 0;
		titlePanelGBC.gridy = 0;
		add(getTitlePanel(), titlePanelGBC);

		GridBagConstraints drivenPanelGBC = new GridBagConstraints();
		drivenPanelGBC.weightx = 1.0;
		drivenPanelGBC.fill = GridBagConstraints.HORIZONTAL;
		drivenPanelGBC.anchor = GridBagConstraints.WEST;
		drivenPanelGBC.insets = new Insets(0, 0, 20, 0);
		drivenPanelGBC.gridx = 0;
		drivenPanelGBC.gridy = 1;
		add(getDrivenPanel(), drivenPanelGBC);

		GridBagConstraints individualPanelGBC = new GridBagConstraints();
		individualPanelGBC.weightx = 1.0;
		individualPanelGBC.fill = GridBagConstraints.HORIZONTAL;
		individualPanelGBC.anchor = GridBagConstraints.WEST;
		individualPanelGBC.insets = new Insets(0, 0, 20, 0);
		individualPanelGBC.gridx = 0;
		individualPanelGBC.gridy = 2;
		add(getIndividualPanel(), individualPanelGBC);
		// constraints for row 3; no component is placed there
		GridBagConstraints finalPanelGBC = new GridBagConstraints();
		finalPanelGBC.fill = GridBagConstraints.HORIZONTAL;
		finalPanelGBC.gridx = 0;
		finalPanelGBC.gridy = 3;
	}

	/**
	 * Framed banner: a 5-pixel black line border around the title label, which sits 10 pixels in
	 * from each side.
	 */
	private StyledPanel getTitlePanel() {
		if (titlePanel == null) {
			titlePanel = new StyledPanel();
			titlePanel.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0), 5));
			titlePanel.setLayout(new GridBagLayout());
			GridBagConstraints titleLabelGBC = new GridBagConstraints();
			titleLabelGBC.weightx = 1.0;
			titleLabelGBC.fill = GridBagConstraints.HORIZONTAL;
			titleLabelGBC.anchor = GridBagConstraints.WEST;
			titleLabelGBC.gridx = 0;
			titleLabelGBC.gridy = 0;
			titleLabelGBC.insets = new Insets(10, 10, 10, 10);
			titlePanel.add(getTitleLabel(), titleLabelGBC);
		}
		return titlePanel;
	}

	/**
	 * Centred text alignment only shows because weightx 1 and horizontal fill stretch the label
	 * across the banner. Without them the label would shrink to its text width and look
	 * left-aligned.
	 */
	private LocalizedLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new LocalizedLabel();
			titleLabel.setTextKey("wizardNavigation.title");
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return titleLabel;
	}

	/**
	 * The individual label also carries a tooltip key and a 10-pixel icon-text gap, and it is
	 * centred within its horizontally filled cell.
	 */
	private LocalizedLabel getIndividualLabel() {
		if (individualLabel == null) {
			individualLabel = new LocalizedLabel();
			individualLabel.setHorizontalAlignment(SwingConstants.CENTER);
			individualLabel.setTextKey("wizardNavigation.individual");
			individualLabel.setToolTipKey("wizardNavigation.tip");
			individualLabel.setIconTextGap(10);
		}
		return individualLabel;
	}

	/**
	 * Titled borders take their caption from a text key; each is created once and attached by its
	 * panel's getter.
	 */
	private LocalizedTitledBorder getDrivenBorder() {
		if (drivenBorder == null) {
			drivenBorder = new LocalizedTitledBorder();
			drivenBorder.setTextKey("wizardNavigation.driven.title");
		}
		return drivenBorder;
	}

	/**
	 * Places three columns in one row: the label, the forward button, and an empty JPanel with
	 * weightx 1 and horizontal fill. The filler takes all spare width, so the label and button
	 * stay packed at the left. Without it the total weight would be zero, and GridBagLayout would
	 * centre the pair.
	 */
	private JPanel getDrivenPanel() {
		if (drivenPanel == null) {
			drivenPanel = new JPanel();
			drivenPanel.setBorder(getDrivenBorder());
			drivenPanel.setLayout(new GridBagLayout());
			GridBagConstraints drivenLabelGBC = new GridBagConstraints();
			drivenLabelGBC.anchor = GridBagConstraints.WEST;
			// The label's right inset of 9 and the button's left inset of 0 leave 9 pixels between
			// them, and both keep 8 pixels below the row.
			drivenLabelGBC.insets = new Insets(0, 4, 8, 9);
			drivenLabelGBC.gridx = 0;
			drivenLabelGBC.gridy = 0;
			drivenPanel.add(getDrivenLabel(), drivenLabelGBC);
			GridBagConstraints forwardButtonGBC = new GridBagConstraints();
			forwardButtonGBC.insets = new Insets(0, 0, 8, 4);
			forwardButtonGBC.anchor = GridBagConstraints.WEST;
			forwardButtonGBC.gridx = 1;
			forwardButtonGBC.gridy = 0;
			drivenPanel.add(getForwardButton(), forwardButtonGBC);
			GridBagConstraints labelPlaceHolderPanelGBC = new GridBagConstraints();
			labelPlaceHolderPanelGBC.weightx = 1.0;
			labelPlaceHolderPanelGBC.fill = GridBagConstraints.HORIZONTAL;
			labelPlaceHolderPanelGBC.gridx = 2;
			labelPlaceHolderPanelGBC.gridy = 0;
			drivenPanel.add(new JPanel(), labelPlaceHolderPanelGBC);
		}
		return drivenPanel;
	}

	private LocalizedTitledBorder getIndividualBorder() {
		if (individualBorder == null) {
			individualBorder = new LocalizedTitledBorder();
			individualBorder.setTextKey("wizardNavigation.individual.title");
		}
		return individualBorder;
	}

	/**
	 * Two rows in one column, label over tip, both filled to full width. The label gets 4 pixels
	 * above and the tip none, and each keeps 10 pixels below.
	 */
	private JPanel getIndividualPanel() {
		if (individualPanel == null) {
			individualPanel = new JPanel();
			individualPanel.setBorder(getIndividualBorder());
			individualPanel.setLayout(new GridBagLayout());
			GridBagConstraints individualLabelGBC = new GridBagConstraints();
			individualLabelGBC.weightx = 1.0;
			individualLabelGBC.fill = GridBagConstraints.HORIZONTAL;
			individualLabelGBC.anchor = GridBagConstraints.WEST;
			individualLabelGBC.insets = new Insets(4, 4, 10, 4);
			individualLabelGBC.gridx = 0;
			individualLabelGBC.gridy = 0;
			individualPanel.add(getIndividualLabel(), individualLabelGBC);
			GridBagConstraints individualTipLabelGBC = new GridBagConstraints();
			individualTipLabelGBC.weightx = 1.0;
			individualTipLabelGBC.fill = GridBagConstraints.HORIZONTAL;
			individualTipLabelGBC.insets = new Insets(0, 4, 10, 4);
			individualTipLabelGBC.anchor = GridBagConstraints.WEST;
			individualTipLabelGBC.gridx = 0;
			individualTipLabelGBC.gridy = 1;
			individualPanel.add(getIndividualTipLabel(), individualTipLabelGBC);
		}
		return individualPanel;
	}

	private LocalizedLabel getIndividualTipLabel() {
		if (individualTipLabel == null) {
			individualTipLabel = new LocalizedLabel("wizardEnd.intro");
			individualTipLabel.setTextKey("wizardNavigation.individual.tip");
		}
		return individualTipLabel;
	}

	private LocalizedLabel getDrivenLabel() {
		if (drivenLabel == null) {
			drivenLabel = new LocalizedLabel();
			drivenLabel.setTextKey("wizardNavigation.driven");
		}
		return drivenLabel;
	}

	/**
	 * The button's text is placed left of its icon. The button is also kept out of default-button
	 * handling and keyboard focus, so pressing Enter does not fire it and Tab passes over it.
	 */
	private IconButton getForwardButton() {
		if (forwardButton == null) {
			forwardButton = new IconButton();
			forwardButton.setToolTipTextKey("navigation.forward.tip");
			forwardButton.setTextKey("forward");
			forwardButton.setIconName("nav_right_green");
			forwardButton.setIconSize(0);
			forwardButton.setHorizontalTextPosition(SwingConstants.LEFT);
			forwardButton.setDefaultCapable(false);
			forwardButton.setFocusable(false);
		}
		return forwardButton;
	}

	private IconLabel getAccessibilityField() {
		if (accessibilityField == null) {
			accessibilityField = new IconLabel();
			accessibilityField.setModelId("wizardProfileWantsAccessibility");
		}
		return accessibilityField;
	}
}
