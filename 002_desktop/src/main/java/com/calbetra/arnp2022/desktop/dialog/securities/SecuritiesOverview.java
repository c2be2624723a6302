/*
 * Lays out a summary of securities totals as one grid of captions and amount fields, built once in
 * createContentPanel. Each AmountField gets its model key through setModelId, and the
 * gross-revenue keys are also given to FieldLabel captions, so the caption and field in a row
 * refer to the same model value. Header labels come from localization keys, the info icon from a
 * tooltip key, and two NoticeLabels are added without any key. Every control is placed by explicit
 * GridBagConstraints, so moving a row means changing gridy on each control in it.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.NoticeLabel;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Summary grid with column 0 for captions, column 1 for an info icon, column 2 for tax values and
 * column 3 for gross revenue. Header rows 0-1 are followed by subtotal rows 2-6, notices in rows
 * 7-8 and totals in row 9.
 */
public class SecuritiesOverview extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	
	/**
	 * The tax value keys are bound only to AmountFields in column 2; none of them has a caption of
	 * its own.
	 */
	private static final String listOfSecuritiesSubTotalTaxValueKey = "listOfSecuritiesSubTotalTaxValue";
	private static final String listOfSecuritiesSubTotalTaxValueBusinessSecuritiesKey = 
				"listOfSecuritiesSubTotalTaxValueBusinessSecurities";
	private static final String listOfSecuritiesTotalTaxValueKey = "listOfSecuritiesTotalTaxValue";
	/**
	 * The gross revenue keys run in row order from 2 to 6, followed by the row-9 total.
	 */
	private static final String listOfSecuritiesSubtotalGrossRevenueAKey = "listOfSecuritiesSubtotalGrossRevenueA";
	private static final String listOfSecuritiesSubtotalGrossRevenueBKey = "listOfSecuritiesSubtotalGrossRevenueB";
	private static final String listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesKey = 
				"listOfSecuritiesSubtotalGrossRevenueBusinessSecurities";
	private static final String listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateKey = 
				"listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivate";
	private static final String listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessKey = 
				"listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusiness";
	private static final String listOfSecuritiesTotalGrossRevenueKey = "listOfSecuritiesTotalGrossRevenue";
	
	/**
	 * Header keys: tax value and due date head column 2 in rows 0 and 1, while gross revenue and
	 * due year head column 3.
	 */
	private static final String securitiesOverviewTaxValueKey = "securitiesOverviewTaxValue";
	private static final String securitiesOverviewDueDateKey = "securitiesOverviewDueDate";
	private static final String securitiesOverviewGrossRevenueKey = "securitiesOverviewGrossRevenue";
	private static final String securitiesOverviewDueYearKey = "securitiesOverviewDueYear";
	/**
	 * Used only as the tooltip key of the info icon in row 4.
	 */
	private static final String securitiesOverviewOverrideInfoKey = "securitiesOverviewOverrideInfo"; 

	/**
	 * Cached grid; null until the first call to createContentPanel.
	 */
	private JPanel overviewPanel;
	
	
	/**
	 * Built once and cached. Each model key is shared by a FieldLabel in column 0 and an
	 * AmountField in column 3 (or column 2 for tax values), so both controls show the same value.
	 */
	@Override
	protected JPanel createContentPanel() {
		
		if (overviewPanel == null) {
			overviewPanel = createPanel();

			// The headers are plain LocalizedLabels rather than FieldLabels, so they carry no
			// model key.
			final LocalizedLabel securitiesOverviewTaxValueLabel = new LocalizedLabel(securitiesOverviewTaxValueKey);
			GridBagConstraints securitiesOverviewTaxValueLabelGbc = new GridBagConstraints();
			securitiesOverviewTaxValueLabelGbc.gridx = 2;
			securitiesOverviewTaxValueLabelGbc.gridy = 0;
			// The 3 px right inset recurs on every column-2 control, keeping a constant gap before
			// column 3.
			securitiesOverviewTaxValueLabelGbc.insets = new Insets(0, 0, 0, 3);
			overviewPanel.add(securitiesOverviewTaxValueLabel, securitiesOverviewTaxValueLabelGbc);
			
			final LocalizedLabel securitiesOverviewDueDateLabel = new LocalizedLabel(securitiesOverviewDueDateKey);
			GridBagConstraints securitiesOverviewDueDateLabelGbc = new GridBagConstraints();
			securitiesOverviewDueDateLabelGbc.gridx = 2;
			securitiesOverviewDueDateLabelGbc.gridy = 1;
			// A 10 px bottom inset under row 1 separates the header rows from the values. The
			// second header in column 3 uses the same 10.
			securitiesOverviewDueDateLabelGbc.insets = new Insets(0, 0, 10, 3);
			overviewPanel.add(securitiesOverviewDueDateLabel, securitiesOverviewDueDateLabelGbc);
			
			final LocalizedLabel securitiesOverviewGrossRevenueLabel = new LocalizedLabel(
						securitiesOverviewGrossRevenueKey);
			GridBagConstraints securitiesOverviewGrossRevenueLabelGbc = new GridBagConstraints();
			securitiesOverviewGrossRevenueLabelGbc.gridx = 3;
			securitiesOverviewGrossRevenueLabelGbc.gridy = 0;
			// No insets here, unlike the column-2 header beside it.
			overviewPanel.add(securitiesOverviewGrossRevenueLabel, securitiesOverviewGrossRevenueLabelGbc);
			
			final LocalizedLabel securitiesOverviewDueYearLabel = new LocalizedLabel(
						securitiesOverviewDueYearKey);
			GridBagConstraints securitiesOverviewDueYearLabelGbc = new GridBagConstraints();
			securitiesOverviewDueYearLabelGbc.gridx = 3;
			securitiesOverviewDueYearLabelGbc.gridy = 1;
			securitiesOverviewDueYearLabelGbc.insets = new Insets(0, 0, 10, 0);
			overviewPanel.add(securitiesOverviewDueYearLabel, securitiesOverviewDueYearLabelGbc);
			
			final AmountField listOfSecuritiesSubTotalTaxValueField = new AmountField();
			listOfSecuritiesSubTotalTaxValueField.setModelId(listOfSecuritiesSubTotalTaxValueKey);
			// setColumns(10) is used on every AmountField, so all amount fields get the same
			// width.
			listOfSecuritiesSubTotalTaxValueField.setColumns(10);
			GridBagConstraints listOfSecuritiesSubTotalTaxValueFieldGbc = new GridBagConstraints();
			listOfSecuritiesSubTotalTaxValueFieldGbc.gridx = 2;
			listOfSecuritiesSubTotalTaxValueFieldGbc.gridy = 2;
			// gridheight 2 spans rows 2 and 3, so one tax subtotal faces both the A and the B
			// gross revenue rows. With the default CENTER anchor and no fill, it sits between
			// those two rows instead of stretching.
			listOfSecuritiesSubTotalTaxValueFieldGbc.gridheight = 2;
			listOfSecuritiesSubTotalTaxValueFieldGbc.insets = new Insets(0, 0, 0, 3);
			overviewPanel.add(listOfSecuritiesSubTotalTaxValueField, listOfSecuritiesSubTotalTaxValueFieldGbc);
			
			final FieldLabel listOfSecuritiesSubtotalGrossRevenueACaption = new FieldLabel(
						listOfSecuritiesSubtotalGrossRevenueAKey);
			GridBagConstraints listOfSecuritiesSubtotalGrossRevenueACaptionGbc = new GridBagConstraints();
			listOfSecuritiesSubtotalGrossRevenueACaptionGbc.gridx = 0;
			listOfSecuritiesSubtotalGrossRevenueACaptionGbc.gridy = 2;
			listOfSecuritiesSubtotalGrossRevenueACaptionGbc.anchor = GridBagConstraints.LINE_START;
			// The 15 px right inset spaces captions from the next column. The 10 px bottom inset
			// is the row gap used under rows 2, 3 and 6.
			listOfSecuritiesSubtotalGrossRevenueACaptionGbc.insets = new Insets(0, 0, 10, 15);
			overviewPanel.add(listOfSecuritiesSubtotalGrossRevenueACaption, 
						listOfSecuritiesSubtotalGrossRevenueACaptionGbc);
			
			// Same model key as the caption in column 0 of this row.
			final AmountField listOfSecuritiesSubtotalGrossRevenueAField = new AmountField();
			listOfSecuritiesSubtotalGrossRevenueAField.setModelId(listOfSecuritiesSubtotalGrossRevenueAKey);
			listOfSecuritiesSubtotalGrossRevenueAField.setColumns(10);
			GridBagConstraints listOfSecuritiesSubtotalGrossRevenueAFieldGbc = new GridBagConstraints();
			listOfSecuritiesSubtotalGrossRevenueAFieldGbc.gridx = 3;
			listOfSecuritiesSubtotalGrossRevenueAFieldGbc.gridy = 2;
			// The bottom inset matches the caption's 10, so both cells in the row get the same
			// height.
			listOfSecuritiesSubtotalGrossRevenueAFieldGbc.insets = new Insets(0, 0, 10, 0);
			overviewPanel.add(listOfSecuritiesSubtotalGrossRevenueAField, 
						listOfSecuritiesSubtotalGrossRevenueAFieldGbc);
			
			final FieldLabel listOfSecuritiesSubtotalGrossRevenueBCaption = new FieldLabel(
						listOfSecuritiesSubtotalGrossRevenueBKey);
			GridBagConstraints listOfSecuritiesSubtotalGrossRevenueBCaptionGbc = new GridBagConstraints();
			listOfSecuritiesSubtotalGrossRevenueBCaptionGbc.gridx = 0;
			// Row 3 holds the B caption and field; its tax value is covered by the spanning field
			// from row 2.
			listOfSecuritiesSubtotalGrossRevenueBCaptionGbc.gridy = 3;
			listOfSecuritiesSubtotalGrossRevenueBCaptionGbc.anchor = GridBagConstraints.LINE_START;
			listOfSecuritiesSubtotalGrossRevenueBCaptionGbc.insets = new Insets(0, 0, 10, 15);
			overviewPanel.add(listOfSecuritiesSubtotalGrossRevenueBCaption, 
						listOfSecuritiesSubtotalGrossRevenueBCaptionGbc);
			
			final AmountField listOfSecuritiesSubtotalGrossRevenueBField = new AmountField();
			listOfSecuritiesSubtotalGrossRevenueBField.setModelId(listOfSecuritiesSubtotalGrossRevenueBKey);
			listOfSecuritiesSubtotalGrossRevenueBField.setColumns(10);
			GridBagConstraints listOfSecuritiesSubtotalGrossRevenueBFieldGbc = new GridBagConstraints();
			listOfSecuritiesSubtotalGrossRevenueBFieldGbc.gridx = 3;
			listOfSecuritiesSubtotalGrossRevenueBFieldGbc.gridy = 3;
			listOfSecuritiesSubtotalGrossRevenueBFieldGbc.insets = new Insets(0, 0, 10, 0);
			overviewPanel.add(listOfSecuritiesSubtotalGrossRevenueBField, 
						listOfSecuritiesSubtotalGrossRevenueBFieldGbc);
			
			final FieldLabel listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaption = 
						new FieldLabel(listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesKey);
			GridBagConstraints listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaptionGbc = 
						new GridBagConstraints();
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaptionGbc.gridx = 0;
			// Row 4 uses an 8 px bottom gap on all four of its controls.
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaptionGbc.gridy = 4;
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaptionGbc.insets = new Insets(0, 0, 8, 15);
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaptionGbc.anchor = GridBagConstraints.LINE_START;
			overviewPanel.add(listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaption, 
						listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesCaptionGbc);
			
			// The only control in column 1. It gives the business securities row an info icon
			// between the caption and the tax field.
			final IconLabel securitiesOverviewOverrideInfoIcon = new IconLabel();
			// The icon has no caption; its text is reached only through this tooltip key.
			securitiesOverviewOverrideInfoIcon.setTooltipKey(securitiesOverviewOverrideInfoKey);
			// setIconSize(1) is the same value the Partnerships info label uses.
			securitiesOverviewOverrideInfoIcon.setIconSize(1);
			GridBagConstraints securitiesOverviewOverrideInfoIconGbc = new GridBagConstraints();
			securitiesOverviewOverrideInfoIconGbc.gridx = 1;
			securitiesOverviewOverrideInfoIconGbc.gridy = 4;
			// The 10 px right inset separates the icon from the tax field in column 2.
			securitiesOverviewOverrideInfoIconGbc.insets = new Insets(0, 0, 8, 10);
			overviewPanel.add(securitiesOverviewOverrideInfoIcon, securitiesOverviewOverrideInfoIconGbc);
			
			// Unlike rows 2 and 3, row 4 has its own tax value, bound to the business securities
			// subtotal key.
			final AmountField listOfSecuritiesSubTaxValueBusinessSecuritiesField = new AmountField();
			listOfSecuritiesSubTaxValueBusinessSecuritiesField.setModelId(
						listOfSecuritiesSubTotalTaxValueBusinessSecuritiesKey);
			listOfSecuritiesSubTaxValueBusinessSecuritiesField.setColumns(10);
			GridBagConstraints listOfSecuritiesSubTaxValueBusinessSecuritiesFieldGbc = new GridBagConstraints();
			listOfSecuritiesSubTaxValueBusinessSecuritiesFieldGbc.gridx = 2;
			listOfSecuritiesSubTaxValueBusinessSecuritiesFieldGbc.gridy = 4;
			listOfSecuritiesSubTaxValueBusinessSecuritiesFieldGbc.insets = new Insets(0, 0, 8, 3);
			overviewPanel.add(listOfSecuritiesSubTaxValueBusinessSecuritiesField, 
						listOfSecuritiesSubTaxValueBusinessSecuritiesFieldGbc);
			
			final AmountField listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesField = 
						new AmountField();
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesField.setModelId(
						listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesKey);
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesField.setColumns(10);
			GridBagConstraints listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesFieldGbc = 
						new GridBagConstraints();
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesFieldGbc.gridx = 3;
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesFieldGbc.gridy = 4;
			listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesFieldGbc.insets = new Insets(0, 0, 8, 0);
			overviewPanel.add(listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesField, 
						listOfSecuritiesSubtotalGrossRevenueBusinessSecuritiesFieldGbc);
			
			// Rows 5 and 6 hold no tax value, only a caption and a column-3 field.
			final FieldLabel listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaption = 
						new FieldLabel(listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateKey);
			GridBagConstraints listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaptionGbc 
						= new GridBagConstraints();
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaptionGbc.gridx = 0;
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaptionGbc.gridy = 5;
			// Only 3 px under row 5, so rows 5 and 6 sit closer together than the other data rows.
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaptionGbc.insets = new Insets(0, 0, 3, 15);
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaptionGbc.anchor 
						= GridBagConstraints.LINE_START;
			overviewPanel.add(listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaption, 
						listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateCaptionGbc);
			
			final AmountField listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateField = 
						new AmountField();
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateField.setModelId(
						listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateKey);
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateField.setColumns(10);
			GridBagConstraints listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateFieldGbc = 
						new GridBagConstraints();
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateFieldGbc.gridx = 3;
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateFieldGbc.gridy = 5;
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateFieldGbc.insets = new Insets(0, 0, 3, 0);
			overviewPanel.add(listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateField, 
						listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateFieldGbc);
			
			final FieldLabel listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaption = 
						new FieldLabel(listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessKey);
			GridBagConstraints listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaptionGbc = 
						new GridBagConstraints();
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaptionGbc.gridx = 0;
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaptionGbc.gridy = 6;
			// The gap under row 6 returns to 10 px before the notices.
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaptionGbc.insets = new Insets(0, 0, 10, 15);
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaptionGbc.anchor 
						= GridBagConstraints.LINE_START;
			overviewPanel.add(listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaption, 
						listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessCaptionGbc);
			
			final AmountField listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessField = 
						new AmountField();
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessField.setModelId(
						listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessKey);
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessField.setColumns(10);
			GridBagConstraints listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessFieldGbc = 
						new GridBagConstraints();
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessFieldGbc.gridx = 3;
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessFieldGbc.gridy = 6;
			listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessFieldGbc.insets = new Insets(0, 0, 10, 0);
			overviewPanel.add(listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessField,
						listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessFieldGbc);

			// The notices are created here with no key or text. Each spans columns 2 and 3 through
			// gridwidth 2 and stretches horizontally, one in row 7 and one in row 8.
			final NoticeLabel Notice1Label = new NoticeLabel();
			GridBagConstraints securitiesOverviewExplanationGbc1 = new GridBagConstraints();
			securitiesOverviewExplanationGbc1.gridx = 2;
			securitiesOverviewExplanationGbc1.gridy = 7;
			securitiesOverviewExplanationGbc1.gridwidth = 2;
			securitiesOverviewExplanationGbc1.fill = GridBagConstraints.HORIZONTAL;
			// There is 1 px between the two notices; the second keeps 5 px below it before the
			// totals row.
			securitiesOverviewExplanationGbc1.insets = new Insets(0, 0, 1, 0);
			overviewPanel.add(Notice1Label, securitiesOverviewExplanationGbc1);
			
			final NoticeLabel Notice2Label = new NoticeLabel();
			GridBagConstraints securitiesOverviewExplanationGbc2 = new GridBagConstraints();
			securitiesOverviewExplanationGbc2.gridx = 2;
			securitiesOverviewExplanationGbc2.gridy = 8;
			securitiesOverviewExplanationGbc2.gridwidth = 2;
			securitiesOverviewExplanationGbc2.fill = GridBagConstraints.HORIZONTAL;
			securitiesOverviewExplanationGbc2.insets = new Insets(0, 0, 5, 0);
			overviewPanel.add(Notice2Label, securitiesOverviewExplanationGbc2);
			
			// Row 9 holds the totals, and its only caption is the gross revenue one in column 0.
			final FieldLabel listOfSecuritiesTotalGrossRevenueCaption = new FieldLabel(
						listOfSecuritiesTotalGrossRevenueKey);
			GridBagConstraints listOfSecuritiesTotalGrossRevenueCaptionGbc = new GridBagConstraints();
			listOfSecuritiesTotalGrossRevenueCaptionGbc.gridx = 0;
			listOfSecuritiesTotalGrossRevenueCaptionGbc.gridy = 9;
			// No bottom inset, since row 9 is the last row.
			listOfSecuritiesTotalGrossRevenueCaptionGbc.insets = new Insets(0, 0, 0, 15);
			listOfSecuritiesTotalGrossRevenueCaptionGbc.anchor = GridBagConstraints.LINE_START;
			overviewPanel.add(listOfSecuritiesTotalGrossRevenueCaption, listOfSecuritiesTotalGrossRevenueCaptionGbc);
			
			final AmountField listOfSecuritiesTotalTaxValueField = new AmountField();
			// The tax total in column 2 has no caption of its own.
			listOfSecuritiesTotalTaxValueField.setModelId(listOfSecuritiesTotalTaxValueKey);
			listOfSecuritiesTotalTaxValueField.setColumns(10);
			GridBagConstraints listOfSecuritiesTotalTaxValueFieldGbc = new GridBagConstraints();
			listOfSecuritiesTotalTaxValueFieldGbc.gridx = 2;
			listOfSecuritiesTotalTaxValueFieldGbc.gridy = 9;
			listOfSecuritiesTotalTaxValueFieldGbc.insets = new Insets(0, 0, 0, 3);
			overviewPanel.add(listOfSecuritiesTotalTaxValueField, listOfSecuritiesTotalTaxValueFieldGbc);
			
			// No insets at all, as the last cell of column 3.
			final AmountField listOfSecuritiesTotalGrossRevenueField = new AmountField();
			listOfSecuritiesTotalGrossRevenueField.setModelId(listOfSecuritiesTotalGrossRevenueKey);
			listOfSecuritiesTotalGrossRevenueField.setColumns(10);
			GridBagConstraints listOfSecuritiesTotalGrossRevenueFieldGbc = new GridBagConstraints();
			listOfSecuritiesTotalGrossRevenueFieldGbc.gridx = 3;
			listOfSecuritiesTotalGrossRevenueFieldGbc.gridy = 9;
			overviewPanel.add(listOfSecuritiesTotalGrossRevenueField, listOfSecuritiesTotalGrossRevenueFieldGbc);
		}
		
		// Later calls return the cached grid without adding the controls again.
		return overviewPanel;
	}
}
