/*
 * Assembles a final review page from four blocks stacked in column 0: introductory text, a centred
 * summary block, a file category panel and an upload assistant panel. The summary block shows a
 * title over three value rows built from model ids. Two rows come from createIntegerPanel and one
 * from createValuePanel with ValueKind.FLOAT. Every block comes from a lazy getter. The whole
 * content panel is built on the first createContentPanel call and returned unchanged after that.
 */
package com.calbetra.arnp2022.desktop.dialog.wizard;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.arnp2022.desktop.dialog.submit.FileCategoryPanel;
import com.calbetra.arnp2022.desktop.dialog.submit.UploadAssistantEGPPanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.BasePanel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class Verification extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;
	private static final String KEY_TOP_TEXT = "completionTopText";
	private static final String KEY_CENTER_TITLE = "completionCenterTitle";
	private LocalizedLabel topTextLabel;
	private LocalizedLabel centerTitleLabel;
	private JPanel fiscalRevenuePanel;
	private JPanel fiscalAssetsPanel;
	private JPanel witholdingPanel;
	private JPanel centerPanel;
	private JPanel contentPanel;
	private BasePanel uploadAssistantPanel;
	private BasePanel fileCategoryPanel;

	/**
	 * Vertical spacing is 8 pixels above and below the summary and file category blocks and 20
	 * above the upload assistant. Only the upload assistant is passed horizontal fill.
	 */
	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
			
			int y = 0;
			contentPanel.add(getTopTextLabel(), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			
			y++;
			contentPanel.add(getCenterPanel(), gridConstraints(0, y, new Insets(8, 0, 8, 0), GridBagConstraints.CENTER));
			
			y++;
			contentPanel.add(getFileCategoryPanel(), gridConstraints(0, y, new Insets(8, 0, 8, 0), GridBagConstraints.CENTER));
			
			y++;
			contentPanel.add(getUploadAssistantPanel(), gridConstraints(0, y, new Insets(20, 0, 8, 0), GridBagConstraints.WEST, Integer.valueOf(1), null, GridBagConstraints.HORIZONTAL));
		}
		return contentPanel;
	}
	/**
	 * Both submit panels are constructed directly instead of through a keyed factory, and each is
	 * created only once.
	 */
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

	private LocalizedLabel getTopTextLabel() {
		if (topTextLabel == null) {
			topTextLabel = createStaticText(KEY_TOP_TEXT);
		}
		return topTextLabel;
	}

	/**
	 * Stacks the title and three value rows. Each value row has 20 pixels left and right and
	 * horizontal fill. The first row gets 8 pixels above it to set it apart from the title, and
	 * the next two get only 2.
	 */
	private JPanel getCenterPanel() {
		if (centerPanel == null) {
			centerPanel = createPanel();
			
			int y = 0;
			centerPanel.add(getCenterTitleLabel(), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.CENTER));
			
			y++;
			centerPanel.add(getFiscalRevenuePanel(), gridConstraints(0, y, new Insets(8, 20, 0, 20), GridBagConstraints.CENTER, null, null, GridBagConstraints.HORIZONTAL));
			
			y++;
			centerPanel.add(getFiscalAssetsPanel(), gridConstraints(0, y, new Insets(2, 20, 0, 20), GridBagConstraints.CENTER, null, null, GridBagConstraints.HORIZONTAL));
			
			y++;
			centerPanel.add(getWitholdingPanel(), gridConstraints(0, y, new Insets(2, 20, 0, 20), GridBagConstraints.CENTER, null, null, GridBagConstraints.HORIZONTAL));
		}
		return centerPanel;
	}

	private LocalizedLabel getCenterTitleLabel() {
		if (centerTitleLabel == null) {
			centerTitleLabel = createStaticText(KEY_CENTER_TITLE);
		}
		return centerTitleLabel;
	}

	private JPanel getFiscalRevenuePanel() {
		if (fiscalRevenuePanel == null) {
			fiscalRevenuePanel = createIntegerPanel("totalAmountFiscalRevenueCantonalTax");
		}
		return fiscalRevenuePanel;
	}

	private JPanel getFiscalAssetsPanel() {
		if (fiscalAssetsPanel == null) {
			fiscalAssetsPanel = createIntegerPanel("totalAmountFiscalAssetsFiscalValue");
		}
		return fiscalAssetsPanel;
	}

	/**
	 * Unlike the two integer rows above it, this row is built with the float value kind.
	 */
	private JPanel getWitholdingPanel() {
		if (witholdingPanel == null) {
			witholdingPanel = createValuePanel("witholdingTaxSubmission", ValueKind.FLOAT);
		}
		return witholdingPanel;
	}

}
