/*
 * Builds a form section with a heading, then three rows each pairing a label with an integer
 * field, for supplement, helplessness and transition benefits. createContentPanel assembles the
 * panel once and caches it. Each component comes from a lazy getter that creates it on the first
 * call and returns the cached instance after that. The label and field in a row share one resource
 * key.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.SizeSpacer;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Subsection of the revenue forms covering supplement, helplessness and transition benefits.
 *
 */

public class RevenueSupplementary extends AbstractFormsMainPanelARnP {

	/** Default serial version ID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Each key is used twice, once for a row's label and once for its integer field.
	 */
	private static final String supplementBenefitsKey = "supplementBenefits", helplessBenefitsKey = "helplessBenefits", transitionBenefitsKey = "transitionBenefits";
	
	private static final String revenueAdditionalKey = "revenueAdditional";
	
	private JPanel mainPanel;
	
	private HeadingLabel additionalLabel;
	
	private FieldLabel supplementBenefitsAmount;
	private AmountField supplementBenefitsField;
	
	private FieldLabel helplessBenefitsAmount;
	private AmountField helplessBenefitsField;
	
	private FieldLabel transitionBenefitsAmount;
	private AmountField transitionBenefitsField;
	
	/**
	 * Constructor.
	 */
	public RevenueSupplementary() {
		super();
	}

	@Override
	protected JPanel createContentPanel() {
		if (mainPanel == null) {
			mainPanel = createPanel();
			
			int gridy = 0;
			
			// In row 0 the heading in column 0 has a 15-pixel top inset and no bottom inset. The
			// row's label and field in columns 1 and 2 have zero top inset.
			mainPanel.add(createAdditionalLabel(),gridConstraints(0, gridy, new Insets(15,5,0,5)));
			
			mainPanel.add(supplementBenefitsAmount(), gridConstraints(1, gridy, new Insets(0,0,0,5), GridBagConstraints.WEST));
			// Fields anchor east with a 10-pixel right inset and labels anchor west, so the
			// amounts line up along the right of column 2.
			mainPanel.add(supplementBenefitsField(), gridConstraints(2, gridy, new Insets(0,0,0,10), GridBagConstraints.EAST));
			gridy++;
			
			// Column 0 of rows 1 and 2 gets a new SizeSpacer built from the heading.
			// createAdditionalLabel returns the cached heading here, so no second heading is
			// created.
			mainPanel.add(new SizeSpacer(createAdditionalLabel()),gridConstraints(0, gridy, new Insets(0,5,0,5)));
			
			mainPanel.add(helplessBenefitsAmount(), gridConstraints(1, gridy, new Insets(0,0,0,5), GridBagConstraints.WEST));
			mainPanel.add(helplessBenefitsField(), gridConstraints(2, gridy, new Insets(0,0,0,10), GridBagConstraints.EAST));
			gridy++;
			
			mainPanel.add(new SizeSpacer(createAdditionalLabel()),gridConstraints(0, gridy, new Insets(0,5,0,5)));
			
			mainPanel.add(transitionBenefitsAmount(), gridConstraints(1, gridy, new Insets(0,0,0,5), GridBagConstraints.WEST));
			mainPanel.add(transitionBenefitsField(), gridConstraints(2, gridy, new Insets(0,0,0,10), GridBagConstraints.EAST));
			
		} return mainPanel;		
	}
	
	private AmountField transitionBenefitsField() {
		if (transitionBenefitsField == null) {
			transitionBenefitsField = createIntegerField(transitionBenefitsKey);
			// Each of the three amount fields is set to 12 columns.
			transitionBenefitsField.setColumns(12);
		} return transitionBenefitsField;
	}
	
	private FieldLabel transitionBenefitsAmount() {
		if (transitionBenefitsAmount == null) {
			transitionBenefitsAmount = createLabel(transitionBenefitsKey);
		} return transitionBenefitsAmount;
	}
	
	private AmountField helplessBenefitsField() {
		if (helplessBenefitsField == null) {
			helplessBenefitsField = createIntegerField(helplessBenefitsKey);
			helplessBenefitsField.setColumns(12);
		} return helplessBenefitsField;
	}
	
	private FieldLabel helplessBenefitsAmount() {
		if (helplessBenefitsAmount == null) {
			helplessBenefitsAmount = createLabel(helplessBenefitsKey);
		} return helplessBenefitsAmount;
	}
	
	private AmountField supplementBenefitsField() {
		if (supplementBenefitsField == null) {
			supplementBenefitsField = createIntegerField(supplementBenefitsKey);
			supplementBenefitsField.setColumns(12);
		}
		return supplementBenefitsField;
	}
	
	private FieldLabel supplementBenefitsAmount() {
		if (supplementBenefitsAmount == null) {
			supplementBenefitsAmount = createLabel(supplementBenefitsKey);
		}
		return supplementBenefitsAmount;
	}
	
	/**
	 * Called three times from createContentPanel, but only the first call creates the heading.
	 */
	private HeadingLabel createAdditionalLabel() {
		if (additionalLabel == null) {
			additionalLabel = createHeading(revenueAdditionalKey);
		} return additionalLabel;
	}
		
}
