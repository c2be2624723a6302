/*
 * Builds the completion step of a wizard as a vertical stack: a static top text, a centre block
 * with a title and three value panels bound to model keys, a file category section and an upload
 * assistant. Each part is created lazily by its own getter, and createContentPanel adds them once
 * in that order. When a form instance is set, its form version is compared with the configured
 * termination version, and the file category section is hidden on a match.
 */
package com.calbetra.arnp2022.desktop.dialog.wizard;

import com.calbetra.config.AppConfig;
import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.arnp2022.desktop.dialog.submit.FileCategoryPanel;
import com.calbetra.arnp2022.desktop.dialog.submit.UploadAssistantEGPPanel;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.BasePanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class Completion extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	
	private static final String topTextKey = "completionTopText";
	
	private static final String centerTitleKey = "completionCenterTitle";
	
	private LocalizedLabel topLabel;
	
	private LocalizedLabel centerTitleLabel;
	
	private JPanel revenueCantonalTaxPanel;

	private JPanel assetsFiscalValuePanel;

	private JPanel witholdingTaxPanel;
	
	private JPanel centerPanel;

	private JPanel contentPanel;
	
	private BasePanel uploadAssistantPanel;
	
	private BasePanel fileCategoryPanel;

	/**
	 * Calls the superclass first, then reads the version from the DataModel's form info; a match
	 * with the termination.version property hides the file category section, and nothing here
	 * makes it visible again for other versions.
	 */
	@Override
	public void setFormInstance(FormInstance model) {
		super.setFormInstance(model);
		String version = ((DataModel) model).getFormInfo().getVersion();
		// the file category section is hidden for termination declarations
		if (AppConfig.getInstance().getProperty("termination.version").equals(version)) {
			getFileCategoryPanel().setVisible(false);
		}
	}

	@Override
	protected JPanel createContentPanel() {
		// Built only once, so later calls return the same panel; rowIndex++ gives each part the
		// next row, so rows 0 to 3 follow the order of the add calls.
		if (contentPanel == null) {
			contentPanel = createPanel();
			
			int rowIndex = 0;
			contentPanel.add(getTopLabel(), gridConstraints(0, rowIndex++, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			contentPanel.add(getCenterPanel(), gridConstraints(0, rowIndex++, new Insets(4, 0, 4, 0), Integer.valueOf(GridBagConstraints.CENTER)));
			contentPanel.add(getFileCategoryPanel(), gridConstraints(0, rowIndex++, new Insets(4, 0, 4, 0), Integer.valueOf(GridBagConstraints.CENTER)));
			// Unlike the rows above, the upload assistant row passes extra fill and weight
			// arguments to gridConstraints and has no bottom inset.
			contentPanel.add(getUploadAssistantPanel(), gridConstraints(0, rowIndex++, new Insets(4, 0, 0, 0), Integer.valueOf(GridBagConstraints.WEST), Integer.valueOf(GridBagConstraints.BOTH), (Integer) null, GridBagConstraints.HORIZONTAL));
		}
		return contentPanel;
	}
	
	private BasePanel getFileCategoryPanel() {
		if (fileCategoryPanel == null) {
			fileCategoryPanel = new FileCategoryPanel();
		}
		return fileCategoryPanel;
	}
	
	private BasePanel getUploadAssistantPanel() {
		if (uploadAssistantPanel == null) {
			uploadAssistantPanel = new UploadAssistantEGPPanel();
		}
		return uploadAssistantPanel;
	}
	
	private LocalizedLabel getTopLabel() {
		if (topLabel == null) {
			topLabel = createStaticText(topTextKey);
		}
		return topLabel;
	}
	
	/**
	 * A title row followed by three value rows, each indented 20 pixels on both sides; the first
	 * value row has 4 pixels above it and the other two have 2.
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = createPanel();
			
			int rowIndex = 0;
			centerPanel.add(getCenterTitleLabel(), gridConstraints(0, rowIndex++, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.CENTER)));
			centerPanel.add(getRevenueCantonalTaxPanel(), gridConstraints(0, rowIndex++, new Insets(4, 20, 0, 20), Integer.valueOf(GridBagConstraints.CENTER), (Integer) null, (Integer) null, GridBagConstraints.HORIZONTAL));
			centerPanel.add(getAssetsFiscalValuePanel(), gridConstraints(0, rowIndex++, new Insets(2, 20, 0, 20), Integer.valueOf(GridBagConstraints.CENTER), (Integer) null, (Integer) null, GridBagConstraints.HORIZONTAL));
			centerPanel.add(getWitholdingTaxPanel(), gridConstraints(0, rowIndex++, new Insets(2, 20, 0, 20), Integer.valueOf(GridBagConstraints.CENTER), (Integer) null, (Integer) null, GridBagConstraints.HORIZONTAL));
		}
		return centerPanel;
	}

	private LocalizedLabel getCenterTitleLabel() {
		if (centerTitleLabel == null) {
			centerTitleLabel = createStaticText(centerTitleKey);
		}
		return centerTitleLabel;
	}

	private JPanel getRevenueCantonalTaxPanel() {
		if (revenueCantonalTaxPanel == null) {
			// Integer panels are used for the two total amount keys, while the withholding tax
			// panel below uses createValuePanel with the FLOAT kind.
			revenueCantonalTaxPanel = createIntegerPanel("totalAmountFiscalRevenueCantonalTax");
		}
		return revenueCantonalTaxPanel;
	}
	
	private JPanel getAssetsFiscalValuePanel() {
		if (assetsFiscalValuePanel == null) {
			assetsFiscalValuePanel = createIntegerPanel("totalAmountFiscalAssetsFiscalValue");
		}
		return assetsFiscalValuePanel;
	}

	private JPanel getWitholdingTaxPanel() {
		if (witholdingTaxPanel == null) {
			witholdingTaxPanel = createValuePanel("witholdingTaxSubmission", AbstractFormsMainPanelARnP.ValueKind.FLOAT);
		}
		return witholdingTaxPanel;
	}

}
