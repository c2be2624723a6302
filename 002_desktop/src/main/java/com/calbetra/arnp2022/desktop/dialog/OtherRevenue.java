/*
 * Builds a revenue entry panel in one pass the first time createContentPanel runs. Each widget
 * gets its own GridBagConstraints object, and the class keeps no field for any widget. Row 0 holds
 * a details checkbox, a note and a tax-year label above the amount column. Rows 1 to 5 hold the
 * alimony, child-alimony, inheritance, miscellaneous and lump-sum entries. Widgets reach their
 * data only through the string-constant model ids and text keys set on them, and later calls
 * return the panel built the first time.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Entry panel for other revenue, laid out on a 9-column grid. Column 0 holds headings, column 1
 * number labels, columns 2–7 captions and descriptions, and column 8 the 12-column amount fields.
 * Each amount is bound twice, once to a FieldLabel and once to an AmountField with the same
 * model id, so both edit one value.
 */
public class OtherRevenue extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;

	/**
	 * Every restRevenue constant is passed to setModelId, and each is also given to a FieldLabel
	 * constructor. The other constants are text keys for the headings, the labels, and the
	 * checkbox text and hint, except otherRevenueDetailsHasEntriesKey, which is the checkbox's
	 * model id.
	 */
	private static final String restRevenueAlimonyAmountKey = "restRevenueAlimonyAmount";
	private static final String restRevenueAlimonyChildAmountKey = "restRevenueAlimonyChildAmount";
	private static final String restRevenueInheritanceEtcAmountKey = "restRevenueInheritanceEtcAmount";
	private static final String restRevenueDescriptionKey = "restRevenueDescription";
	private static final String restRevenueAmountKey = "restRevenueAmount";
	private static final String restRevenueLumpSumYearsKey = "restRevenueLumpSumSettlementYears";
	private static final String restRevenueLumpSumAmountKey = "restRevenueLumpSumSettlementAmount";
	private static final String otherRevenueDetailsHasEntriesKey = "otherRevenueDetailsHaveEntries";
	private static final String otherRevenueDetailsKey = "otherRevenueDetails";
	private static final String otherRevenueDetailsNoteKey = "otherRevenueDetailsNote";
	private static final String otherRevenueTaxYearKey = "otherRevenueTaxYear";
	private static final String otherRevenueAlimonyNumberKey = "otherRevenueAlimonyNumber";
	private static final String otherRevenueInheritanceNumberKey = "otherRevenueInheritanceNumber";
	private static final String otherRevenueOtherNumberKey = "otherRevenueOtherNumber";
	private static final String otherRevenueCompensationNumberKey = "otherRevenueCompensationNumber";
	private static final String revenueOtherAlimonyKey = "revenueOtherAlimony";
	private static final String revenueOtherInheritanceKey = "revenueOtherInheritance";
	private static final String revenueOtherMiscKey = "revenueOtherMisc";
	private static final String otherRevenueSupportTaxpayerKey = "otherRevenueSupportTaxpayer";

	/**
	 * Null until the first createContentPanel call, then the same panel on every later call.
	 */
	private JPanel contentPanel;

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			// No constraint below sets weightx or weighty, so all keep the GridBagConstraints
			// default of 0. GridBagLayout then gives no row or column extra space and centres the
			// whole grid when the panel is larger than the grid needs.
			contentPanel = new JPanel(new GridBagLayout());

			// The checkbox starts unchecked through setDefaultValue(false) and keeps its state
			// under otherRevenueDetailsHasEntriesKey. It spans columns 1 and 2 of row 0.
			ModelCheckBox detailsField = new ModelCheckBox();
			detailsField.setTextKey(otherRevenueDetailsKey);
			detailsField.setHintKey(otherRevenueSupportTaxpayerKey);
			detailsField.setDefaultValue(false);
			detailsField.setModelId(otherRevenueDetailsHasEntriesKey);
			GridBagConstraints detailsFieldConstraints = new GridBagConstraints();
			detailsFieldConstraints.gridx = 1;
			detailsFieldConstraints.gridy = 0;
			detailsFieldConstraints.gridwidth = 2;
			detailsFieldConstraints.insets = new Insets(0, 0, 5, 0);
			// NORTHWEST holds the checkbox at the top-left of its cells if row 0 grows taller than
			// the checkbox.
			detailsFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
			contentPanel.add(detailsField, detailsFieldConstraints);

			// The note spans columns 4 and 5 of row 0, leaving column 3 empty between it and the
			// checkbox.
			LocalizedLabel detailsNoteLabel = new LocalizedLabel(otherRevenueDetailsNoteKey);
			GridBagConstraints detailsNoteLabelConstraints = new GridBagConstraints();
			detailsNoteLabelConstraints.gridx = 4;
			detailsNoteLabelConstraints.gridy = 0;
			detailsNoteLabelConstraints.gridwidth = 2;
			detailsNoteLabelConstraints.insets = new Insets(0, 0, 5, 0);
			detailsNoteLabelConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(detailsNoteLabel, detailsNoteLabelConstraints);

			// The tax-year label sits over column 8 and is centred. This lines it up with the
			// amount fields below, which keep the default CENTER anchor.
			LocalizedLabel taxYearLabel = new LocalizedLabel(otherRevenueTaxYearKey);
			GridBagConstraints taxYearLabelConstraints = new GridBagConstraints();
			taxYearLabelConstraints.gridx = 8;
			taxYearLabelConstraints.gridy = 0;
			taxYearLabelConstraints.insets = new Insets(0, 0, 5, 0);
			taxYearLabelConstraints.anchor = GridBagConstraints.CENTER;
			contentPanel.add(taxYearLabel, taxYearLabelConstraints);

			// Row 1 begins the alimony group. Its widgets have no bottom inset, so rows 1 and 2
			// sit close together, and row 2 carries the 5-pixel gap before the next group.
			HeadingLabel alimonyLabel = new HeadingLabel();
			alimonyLabel.setTextKey(revenueOtherAlimonyKey);
			GridBagConstraints alimonyLabelConstraints = new GridBagConstraints();
			alimonyLabelConstraints.gridx = 0;
			alimonyLabelConstraints.gridy = 1;
			alimonyLabelConstraints.insets = new Insets(0, 0, 0, 10);
			contentPanel.add(alimonyLabel, alimonyLabelConstraints);

			LocalizedLabel alimonyNumberLabel = new LocalizedLabel(otherRevenueAlimonyNumberKey);
			GridBagConstraints alimonyNumberLabelConstraints = new GridBagConstraints();
			alimonyNumberLabelConstraints.gridx = 1;
			alimonyNumberLabelConstraints.gridy = 1;
			alimonyNumberLabelConstraints.insets = new Insets(0, 0, 0, 5);
			alimonyNumberLabelConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(alimonyNumberLabel, alimonyNumberLabelConstraints);

			// The caption spans columns 2 to 5 of row 1, and WEST keeps it left-aligned within
			// that span.
			FieldLabel alimonyByAmountField = new FieldLabel(restRevenueAlimonyAmountKey);
			GridBagConstraints alimonyByAmountFieldConstraints = new GridBagConstraints();
			alimonyByAmountFieldConstraints.gridx = 2;
			alimonyByAmountFieldConstraints.gridy = 1;
			alimonyByAmountFieldConstraints.gridwidth = 4;
			alimonyByAmountFieldConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(alimonyByAmountField, alimonyByAmountFieldConstraints);

			// Same model id as the caption above, so the caption and this field stay on one value.
			AmountField alimonyAmountField = new AmountField();
			alimonyAmountField.setModelId(restRevenueAlimonyAmountKey);
			// Every amount field in column 8 gets the same column count of 12.
			alimonyAmountField.setColumns(12);
			GridBagConstraints alimonyAmountFieldConstraints = new GridBagConstraints();
			alimonyAmountFieldConstraints.gridx = 8;
			alimonyAmountFieldConstraints.gridy = 1;
			contentPanel.add(alimonyAmountField, alimonyAmountFieldConstraints);

			// Row 2 starts at column 2 with no heading or number label, so it reads as part of the
			// alimony group above.
			FieldLabel alimonyAmountForChildrenField = new FieldLabel(restRevenueAlimonyChildAmountKey);
			GridBagConstraints alimonyAmountForChildrenFieldConstraints = new GridBagConstraints();
			alimonyAmountForChildrenFieldConstraints.gridx = 2;
			alimonyAmountForChildrenFieldConstraints.gridy = 2;
			alimonyAmountForChildrenFieldConstraints.gridwidth = 4;
			alimonyAmountForChildrenFieldConstraints.insets = new Insets(0, 0, 5, 0);
			alimonyAmountForChildrenFieldConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(alimonyAmountForChildrenField, alimonyAmountForChildrenFieldConstraints);

			AmountField amountForChildrenField = new AmountField();
			amountForChildrenField.setModelId(restRevenueAlimonyChildAmountKey);
			amountForChildrenField.setColumns(12);
			GridBagConstraints amountForChildrenFieldConstraints = new GridBagConstraints();
			amountForChildrenFieldConstraints.gridx = 8;
			amountForChildrenFieldConstraints.gridy = 2;
			amountForChildrenFieldConstraints.insets = new Insets(0, 0, 5, 0);
			contentPanel.add(amountForChildrenField, amountForChildrenFieldConstraints);

			// Row 3, inheritance: a heading, a number label, a caption and an amount, each with a
			// 5-pixel bottom inset.
			HeadingLabel inheritanceLabel = new HeadingLabel();
			inheritanceLabel.setTextKey(revenueOtherInheritanceKey);
			GridBagConstraints inheritanceLabelConstraints = new GridBagConstraints();
			inheritanceLabelConstraints.gridx = 0;
			inheritanceLabelConstraints.gridy = 3;
			inheritanceLabelConstraints.insets = new Insets(0, 0, 5, 10);
			contentPanel.add(inheritanceLabel, inheritanceLabelConstraints);

			LocalizedLabel inheritanceNumberLabel = new LocalizedLabel(otherRevenueInheritanceNumberKey);
			GridBagConstraints inheritanceNumberLabelConstraints = new GridBagConstraints();
			inheritanceNumberLabelConstraints.gridx = 1;
			inheritanceNumberLabelConstraints.gridy = 3;
			inheritanceNumberLabelConstraints.insets = new Insets(0, 0, 5, 5);
			inheritanceNumberLabelConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(inheritanceNumberLabel, inheritanceNumberLabelConstraints);

			FieldLabel inheritanceAmountField = new FieldLabel(restRevenueInheritanceEtcAmountKey);
			GridBagConstraints inheritanceAmountFieldConstraints = new GridBagConstraints();
			inheritanceAmountFieldConstraints.gridx = 2;
			inheritanceAmountFieldConstraints.gridy = 3;
			inheritanceAmountFieldConstraints.gridwidth = 4;
			inheritanceAmountFieldConstraints.insets = new Insets(0, 0, 5, 0);
			inheritanceAmountFieldConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(inheritanceAmountField, inheritanceAmountFieldConstraints);

			AmountField amountField = new AmountField();
			amountField.setModelId(restRevenueInheritanceEtcAmountKey);
			amountField.setColumns(12);
			GridBagConstraints amountFieldConstraints = new GridBagConstraints();
			amountFieldConstraints.gridx = 8;
			amountFieldConstraints.gridy = 3;
			amountFieldConstraints.insets = new Insets(0, 0, 5, 0);
			contentPanel.add(amountField, amountFieldConstraints);

			// Row 4, miscellaneous: besides the amount, it carries a free-text description made of
			// a caption in column 4 and a 25-column text field.
			HeadingLabel miscLabel = new HeadingLabel();
			miscLabel.setTextKey(revenueOtherMiscKey);
			GridBagConstraints miscLabelConstraints = new GridBagConstraints();
			miscLabelConstraints.gridx = 0;
			miscLabelConstraints.gridy = 4;
			miscLabelConstraints.insets = new Insets(0, 0, 5, 10);
			contentPanel.add(miscLabel, miscLabelConstraints);

			LocalizedLabel otherLabel = new LocalizedLabel(otherRevenueOtherNumberKey);
			GridBagConstraints otherLabelConstraints = new GridBagConstraints();
			otherLabelConstraints.gridx = 1;
			otherLabelConstraints.gridy = 4;
			otherLabelConstraints.insets = new Insets(0, 0, 5, 5);
			otherLabelConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(otherLabel, otherLabelConstraints);

			// Unlike the other captions, this one does not span columns, because columns 4–6 of
			// row 4 hold the description widgets.
			FieldLabel otherNumberField = new FieldLabel(restRevenueAmountKey);
			GridBagConstraints otherNumberFieldConstraints = new GridBagConstraints();
			otherNumberFieldConstraints.gridx = 2;
			otherNumberFieldConstraints.gridy = 4;
			otherNumberFieldConstraints.insets = new Insets(0, 0, 5, 0);
			otherNumberFieldConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(otherNumberField, otherNumberFieldConstraints);

			FieldLabel descriptionNumberField = new FieldLabel(restRevenueDescriptionKey);
			GridBagConstraints descriptionNumberFieldConstraints = new GridBagConstraints();
			descriptionNumberFieldConstraints.gridx = 4;
			descriptionNumberFieldConstraints.gridy = 4;
			descriptionNumberFieldConstraints.insets = new Insets(0, 0, 5, 5);
			descriptionNumberFieldConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(descriptionNumberField, descriptionNumberFieldConstraints);

			// The text field is bound to restRevenueDescriptionKey, the same key given to the
			// caption in column 4. It spans columns 5 and 6, the last columns before the amount
			// column's neighbour in column 7.
			TextField descriptionField = new TextField();
			descriptionField.setModelId(restRevenueDescriptionKey);
			descriptionField.setColumns(25);
			GridBagConstraints descriptionFieldConstraints = new GridBagConstraints();
			descriptionFieldConstraints.gridx = 5;
			descriptionFieldConstraints.gridy = 4;
			descriptionFieldConstraints.gridwidth = 2;
			descriptionFieldConstraints.insets = new Insets(0, 0, 5, 0);
			contentPanel.add(descriptionField, descriptionFieldConstraints);

			AmountField otherAmountField = new AmountField();
			otherAmountField.setModelId(restRevenueAmountKey);
			otherAmountField.setColumns(12);
			GridBagConstraints otherAmountFieldConstraints = new GridBagConstraints();
			otherAmountFieldConstraints.gridx = 8;
			otherAmountFieldConstraints.gridy = 4;
			otherAmountFieldConstraints.insets = new Insets(0, 0, 5, 0);
			contentPanel.add(otherAmountField, otherAmountFieldConstraints);

			// Row 5 has no heading in column 0. LINE_START follows the component orientation, and
			// in a left-to-right layout it aligns like the WEST anchors of the number labels
			// above.
			LocalizedLabel compensationLabel = new LocalizedLabel(otherRevenueCompensationNumberKey);
			GridBagConstraints compensationLabelConstraints = new GridBagConstraints();
			compensationLabelConstraints.gridx = 1;
			compensationLabelConstraints.gridy = 5;
			compensationLabelConstraints.insets = new Insets(0, 0, 0, 5);
			compensationLabelConstraints.anchor = GridBagConstraints.LINE_START;
			contentPanel.add(compensationLabel, compensationLabelConstraints);

			// The caption spans columns 2 to 5 and ends just before the years field in column 6.
			FieldLabel compensationAmountField = new FieldLabel(restRevenueLumpSumAmountKey);
			GridBagConstraints compensationAmountFieldConstraints = new GridBagConstraints();
			compensationAmountFieldConstraints.gridx = 2;
			compensationAmountFieldConstraints.gridy = 5;
			compensationAmountFieldConstraints.gridwidth = 4;
			compensationAmountFieldConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(compensationAmountField, compensationAmountFieldConstraints);

			// The years value is bound twice: to this 3-column field in column 6 and to the
			// caption in column 7. The two widgets share one model value.
			AmountField compensationYearField = new AmountField();
			compensationYearField.setModelId(restRevenueLumpSumYearsKey);
			// Three columns keep the years field narrow. The EAST anchor pushes it to the right
			// edge of column 6, and the caption's 5-pixel left inset is the only gap between them.
			compensationYearField.setColumns(3);
			GridBagConstraints compensationYearFieldConstraints = new GridBagConstraints();
			compensationYearFieldConstraints.gridx = 6;
			compensationYearFieldConstraints.gridy = 5;
			compensationYearFieldConstraints.anchor = GridBagConstraints.EAST;
			contentPanel.add(compensationYearField, compensationYearFieldConstraints);

			FieldLabel compensationYearCaption = new FieldLabel(restRevenueLumpSumYearsKey);
			GridBagConstraints compensationYearCaptionConstraints = new GridBagConstraints();
			compensationYearCaptionConstraints.gridx = 7;
			compensationYearCaptionConstraints.gridy = 5;
			// The 10-pixel right inset separates the years caption from the amount field in column
			// 8.
			compensationYearCaptionConstraints.insets = new Insets(0, 5, 0, 10);
			compensationYearCaptionConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(compensationYearCaption, compensationYearCaptionConstraints);

			// Shares its model id with the caption in column 2 of the same row.
			AmountField compensationAmount = new AmountField();
			// Row 5 is the last row, so none of its widgets get a bottom inset.
			compensationAmount.setModelId(restRevenueLumpSumAmountKey);
			compensationAmount.setColumns(12);
			GridBagConstraints compensationAmountConstraints = new GridBagConstraints();
			compensationAmountConstraints.gridx = 8;
			compensationAmountConstraints.gridy = 5;
			contentPanel.add(compensationAmount, compensationAmountConstraints);

		}
		// The class keeps no field for any widget, so they are reached through this panel, which
		// is returned unchanged on every later call.
		return contentPanel;
	}

}
