/*
 * Builds a deductions entry panel from Swing widgets that are created lazily: each private getter
 * makes its widget on the first call, stores it in a field and returns that same instance on later
 * calls. initLayout puts the one content panel into this component's GridBagLayout.
 * createContentPanel fills that panel on a three-column grid: headings in column 0, number labels
 * in column 1, and in column 2 the row-entry tables and the caption-plus-integer-field blocks. Row
 * positions come from one running rowIndex counter, so the order in which constraints are created
 * decides where each widget lands. Text keys and model ids are string constants passed to
 * inherited factory methods and to the DetailTable and column constructors.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * The helpers createPanel, createHeading, createStaticText, createLabel, createIntegerField and
 * the gridConstraints overloads are not defined here, so they come from AbstractFormsMainPanelARnP
 * or its ancestors, and every widget and constraint below is built through them.
 */
public class OtherDeductions extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;

	/**
	 * These are the keys used as model ids or text keys. Several are passed to both a caption and
	 * an integer field, for example furtherDeductionKey and securitiesQualifiedDeductionKey.
	 * furtherDeductionDetailKey serves as both the first table's model id and its title key.
	 */
	private static final String furtherDeductionDetailKey = "furtherDeductionFinancialMangementDetail";
	private static final String furtherDeductionDetailDescriptionKey = "furtherDeductionFinancialMangementDetailDescription";
	private static final String furtherDeductionDetailAmountKey = "furtherDeductionFinancialMangementDetaillAmount";
	private static final String furtherDeductionKey = "furtherDeductionFinancialMangement";
	private static final String securitiesTotalTaxValueKey = "listOfSecuritiesTotalTaxValue";
	private static final String deductionFreeTextDetailKey = "deductionFurtherDeductionFreeTextDetail";
	private static final String deductionFreeTextDetailDescriptionKey = "deductionFurtherDeductionFreeTextDetailDescription";
	private static final String deductionFreeTextDetailAmountKey = "deductionFurtherDeductionFreeTextDetailAmount";
	private static final String securitiesQualifiedDeductionKey = "securitiesRevenueQualifiedDeduction";
	private static final String deductionFreeTextTotalAmountKey = "deductionFurtherDeductionFreeTextTotalAmount";
	private static final String employmentBothPartnerTaxKey = "employmentBothPartnerCantonalTax";
	private static final String assetsReductionInvestmentsKey = "assetsReductionCantonalInvestments";
	private static final String furtherDeductionNumberLabelKey = "furtherDeductionFinancialMangementNumberLabel";
	private static final String furtherDeductionSecuritiesTaxLabelKey = "furtherDeductionTotalTaxValueSecuritiesLabel";
	private static final String deductionOtherNumberLabelKey = "deductionOtherNumberLabel";
	private static final String qualifiedDeductionNumberLabelKey = "qualifiedDeductionNumberLabel";
	private static final String deductionEmploymentBothNumberKey = "deductionOtherEmploymentBothNumber";
	private static final String assetsReductionInvestmentsNumberKey = "assetsReductionCantonalInvestmentsNumber";
	private static final String revenueAdministrativeExpensesKey = "revenueMovableAssetsAdministrativeExpenses";
	private static final String deductionOtherKey = "deductionOther";
	private static final String deductionBothEmployedKey = "deductionBothEmployed";
	private static final String assetsSocialDeductionKey = "assetsSocialDeduction";

	/**
	 * Stays null until the first createContentPanel call, and holds the filled panel after that.
	 */
	private JPanel contentPanel;
	private HeadingLabel administrativeExpensesField;
	private LocalizedLabel numberLabel;

	/**
	 * Row-entry table for the first group. It sits in column 2 of the content grid and spans rows
	 * 0 and 1.
	 */
	private DetailTable detailTable;
	private FormGrid detailLayout;
	private FieldLabel detailAmountField;
	private AmountField detailAmountInput;
	private JPanel totalTaxPanel;
	private LocalizedLabel securitiesTaxLabel;
	private AmountField securitiesTaxInput;

	private HeadingLabel deductionOtherField;
	private LocalizedLabel deductionOtherNumberLabel;
	private LocalizedLabel qualifiedDeductionNumberLabel;
	private HeadingLabel deductionBothEmployedField;
	private LocalizedLabel deductionEmploymentBothNumber;

	/**
	 * Row-entry table for the second group. It sits in column 2 and spans rows 3 and 4.
	 */
	private DetailTable freeTextDetailTable;
	/**
	 * These one-row blocks sit in column 2 below the second table: the free-text total on row 5,
	 * the qualified deduction on row 6 and the partner tax on row 7. Each pairs a caption with an
	 * integer field built from one key.
	 */
	private FormGrid qualifiedDeductionLayout;
	private FormGrid freeTextAmountLayout;
	private FormGrid employmentPartnerTaxLayout;

	private FieldLabel qualifiedDeductionField;
	private AmountField qualifiedDeductionInput;
	private FieldLabel freeTextTotalField;
	private AmountField freeTextTotalInput;
	private FieldLabel employmentPartnerTaxField;
	private AmountField employmentPartnerTaxInput;

	/**
	 * Widgets of the last content row, row 8: a heading, a number label and the investments block.
	 */
	private HeadingLabel assetsSocialDeductionField;
	private LocalizedLabel assetsInvestmentsNumberLabel;
	private FormGrid assetsInvestmentsLayout;
	private FieldLabel assetsInvestmentsField;
	private AmountField assetsInvestmentsInput;

	@Override
	public void initLayout() {
		// The content panel is added at cell 0,0 with weights 1d and fill BOTH passed to
		// gridConstraints, plus a 2-pixel top inset. It is the only child this method adds to the
		// component.
		this.setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1d, 1d,
				GridBagConstraints.BOTH));
	}

	/**
	 * Builds the whole grid on the first call. initLayout and any other caller then share the same
	 * panel.
	 */
	@Override
	protected JPanel createContentPanel() {
		// The null guard makes the build run once. Later calls return the filled panel without
		// repeating the add calls.
		if (contentPanel == null) {
			contentPanel = createPanel();

			// rowIndex is post-incremented inside some gridConstraints calls. Java evaluates the
			// argument before the increment, so that call gets the current row and every
			// constraint created after it gets the next row.
			int rowIndex = 0;

			// First group: the heading, the number label and the table all use row 0, and the
			// table's call then moves rowIndex to 1.
			GridBagConstraints administrativeExpenstesConstraints = gridConstraints(0, rowIndex, new Insets(0, 0, 0, 10));
			GridBagConstraints numberLabelConstraints = gridConstraints(1, rowIndex, new Insets(0, 0, 0, 5),
					GridBagConstraints.LINE_START);
			GridBagConstraints detailTableConstraints = gridConstraints(2,
					rowIndex++, null, null, 1d, 1d, GridBagConstraints.BOTH);
			// With gridheight 2 the table covers rows 0 and 1. The extra increment on the next
			// line moves rowIndex from 1 to 2, so the block after it starts below the table rather
			// than on its second row.
			detailTableConstraints.gridheight = 2; // 2 Rows
			rowIndex++;
			// The footer block lands on row 2 under the table, and its call leaves rowIndex at 3
			// for the second group. The 10-pixel bottom inset separates the two groups.
			GridBagConstraints detailLayoutConstraints = gridConstraints(2,
					rowIndex++, new Insets(0, 0, 10, 0), GridBagConstraints.LINE_START);

			// Every constraint sets an explicit gridx and gridy, so the order of these add calls
			// does not move anything. Only the order of the gridConstraints calls above changes
			// rows.
			contentPanel.add(getAdministrativeExpensesField(), administrativeExpenstesConstraints);
			contentPanel.add(getNumberLabel(), numberLabelConstraints);
			contentPanel.add(getDetailTable(), detailTableConstraints);
			contentPanel.add(getDetailLayout(), detailLayoutConstraints);

			// Second group, same pattern from row 3: the heading, the number label and the table
			// share row 3. The table spans rows 3 and 4, and the two increments leave rowIndex at
			// 5.
			GridBagConstraints deductionOtherConstraints = gridConstraints(0, rowIndex, new Insets(0, 0, 0, 10));
			GridBagConstraints deductionOtherNumberConstraints = gridConstraints(1, rowIndex, new Insets(0, 0, 0, 5),
					GridBagConstraints.LINE_START);
			GridBagConstraints freeTextDetailConstraints = gridConstraints(2,
					rowIndex++, null, null, 1d, 1d, GridBagConstraints.BOTH);
			freeTextDetailConstraints.gridheight = 2; // 2 Rows
			rowIndex++;
			// The free-text total block takes row 5, and this call advances rowIndex to 6.
			GridBagConstraints freeTextAmountConstraints = gridConstraints(2,
					rowIndex++, new Insets(0, 0, 0, 0), GridBagConstraints.LINE_START);
			// The qualified-deduction block and its number label share row 6, with nothing in
			// column 0. The block's call does not increment, so the number label's call below must
			// also see 6 before it moves rowIndex to 7.
			GridBagConstraints qualifiedDeductionConstraints = gridConstraints(2,
					rowIndex, new Insets(0, 0, 0, 0), GridBagConstraints.LINE_START);
			GridBagConstraints qualifiedNumberConstraints = gridConstraints(1, rowIndex++, new Insets(0, 0, 0, 5),
					GridBagConstraints.LINE_START);
			// Row 7 holds the partner-tax block, the both-employed heading and its number label.
			// Only the third call of the three increments, so creating the number label's
			// constraint earlier would push the other two onto row 8.
			GridBagConstraints employmentTaxConstraints = gridConstraints(2, rowIndex,
					new Insets(0, 0, 0, 0), GridBagConstraints.LINE_START);
			GridBagConstraints bothEmployedConstraints = gridConstraints(0, rowIndex, new Insets(0, 0, 0, 10));
			GridBagConstraints bothEmployedNumberConstraints = gridConstraints(1, rowIndex++, new Insets(0, 0, 0, 5),
					GridBagConstraints.LINE_START);

			contentPanel.add(getDeductionOtherField(), deductionOtherConstraints);
			contentPanel.add(getDeductionOtherNumberLabel(), deductionOtherNumberConstraints);
			contentPanel.add(getFreeTextDetailTable(), freeTextDetailConstraints);
			contentPanel.add(getFreeTextAmountLayout(), freeTextAmountConstraints);

			contentPanel.add(getQualifiedDeductionLayout(), qualifiedDeductionConstraints);
			contentPanel.add(getQualifiedDeductionNumberLabel(), qualifiedNumberConstraints);

			contentPanel.add(getEmploymentPartnerTaxLayout(), employmentTaxConstraints);
			contentPanel.add(getDeductionBothEmployedField(), bothEmployedConstraints);
			contentPanel.add(getDeductionEmploymentBothNumber(), bothEmployedNumberConstraints);

			// The final row 8 reads rowIndex without incrementing it, because nothing is placed
			// after it.
			GridBagConstraints assetsSocialDeductionConstraints = gridConstraints(0, rowIndex, new Insets(0, 0, 0, 10));
			GridBagConstraints assetsInvestmentsNumberConstraints = gridConstraints(1, rowIndex, new Insets(0, 0, 0, 5),
					GridBagConstraints.LINE_START);
			GridBagConstraints assetsInvestmentLayoutConstraints = gridConstraints(2, rowIndex, new Insets(0, 0, 0, 0),
					GridBagConstraints.LINE_START);

			contentPanel.add(getAssetsSocialDeductionField(), assetsSocialDeductionConstraints);
			contentPanel.add(getAssetsInvestmentsNumberLabel(), assetsInvestmentsNumberConstraints);
			contentPanel.add(getAssetsInvestmentsLayout(), assetsInvestmentLayoutConstraints);
		}
		return contentPanel;
	}

	/**
	 * Heading in column 0 of row 0, made by createHeading from the administrative-expenses key.
	 */
	private HeadingLabel getAdministrativeExpensesField() {
		if (administrativeExpensesField == null) {
			administrativeExpensesField = createHeading(revenueAdministrativeExpensesKey);
		}
		return administrativeExpensesField;
	}

	// furtherDeductionNumberLabel
	private LocalizedLabel getNumberLabel() {
		if (numberLabel == null) {
			numberLabel = createStaticText(furtherDeductionNumberLabelKey);
		}
		return numberLabel;
	}

	// furtherDeductionDetail
	private DetailTable getDetailTable() {
		// Built once: the table starts with zero rows, then gets a description text column and an
		// amount column, each with the key and number given to its constructor. Its footer comes
		// from getDetailLayout, which builds that block on first use.
		if (detailTable == null) {
			detailTable = new DetailTable();
			detailTable.setModelId(furtherDeductionDetailKey);
			detailTable.setTitleKey(furtherDeductionDetailKey);
			detailTable.setInitialRowCount(0);
			detailTable.addColumn(
					new TextColumn(furtherDeductionDetailDescriptionKey, 48));
			detailTable.addColumn(new AmountColumn(furtherDeductionDetailAmountKey, 10));
			detailTable.setFooter(getDetailLayout());
		}
		return detailTable;
	}

	/**
	 * Two-row cell block for the first table. Row 0 holds a caption and an integer field bound to
	 * the same further-deduction key. Row 1 holds the securities total tax panel.
	 */
	private FormGrid getDetailLayout() {
		if (detailLayout == null) {
			detailLayout = new FormGrid();
			detailLayout.setRowCount(2);
			detailLayout.add(getDetailAmountField(), new FormGridLayout.Constraints(0, 0));
			detailLayout.add(getDetailAmountInput(), new FormGridLayout.Constraints(0, 1));
			detailLayout.add(getTotalTaxPanel(), new FormGridLayout.Constraints(1, 0));
		}
		return detailLayout;
	}

	// furtherDeduction
	private FieldLabel getDetailAmountField() {
		// This caption uses furtherDeductionKey, the same key as the integer field made by
		// getDetailAmountInput.
		if (detailAmountField == null) {
			detailAmountField = createLabel(furtherDeductionKey);
		}
		return detailAmountField;
	}

	// furtherDeduction
	private AmountField getDetailAmountInput() {
		if (detailAmountInput == null) {
			detailAmountInput = createIntegerField(furtherDeductionKey);
		}
		return detailAmountInput;
	}

	/**
	 * Builds a nested panel with the securities label in its column 0 and the securities total tax
	 * value field in its column 1. getDetailLayout places this panel as one cell of its grid.
	 */
	private JPanel getTotalTaxPanel() {
		if (totalTaxPanel == null) {
			totalTaxPanel = createPanel();
			GridBagConstraints securitiesTaxLabelConstraints = gridConstraints(0, 0, new Insets(0, 0, 0, 10),
					GridBagConstraints.LINE_START);
			// The input's constraint is given a horizontal weight of 1d with fill NONE. Under
			// GridBagLayout the spare width then goes to the input's cell while the field keeps
			// its preferred size, and LINE_START keeps the label and field packed to the left.
			GridBagConstraints securitiesTaxInputConstraints = gridConstraints(1, 0, new Insets(0, 0, 0, 10),
					GridBagConstraints.LINE_START, 1d, null, GridBagConstraints.NONE);

			totalTaxPanel.add(getSecuritiesTaxLabel(), securitiesTaxLabelConstraints);
			totalTaxPanel.add(getSecuritiesTaxInput(), securitiesTaxInputConstraints);
		}
		return totalTaxPanel;
	}

	// furtherDeductionTotalTaxValueSecuritiesLabel
	private LocalizedLabel getSecuritiesTaxLabel() {
		// This is static text only. The value beside it is bound to securitiesTotalTaxValueKey, a
		// different key from this label's.
		if (securitiesTaxLabel == null) {
			securitiesTaxLabel = createStaticText(furtherDeductionSecuritiesTaxLabelKey);
		}
		return securitiesTaxLabel;
	}

	// listOfSecuritiesTotalTaxValue
	private AmountField getSecuritiesTaxInput() {
		if (securitiesTaxInput == null) {
			securitiesTaxInput = createIntegerField(securitiesTotalTaxValueKey);
		}
		return securitiesTaxInput;
	}

	// deductionOther
	private HeadingLabel getDeductionOtherField() {
		if (deductionOtherField == null) {
			deductionOtherField = createHeading(deductionOtherKey);
		}
		return deductionOtherField;
	}

	// deductionOtherNumberLabel
	private LocalizedLabel getDeductionOtherNumberLabel() {
		if (deductionOtherNumberLabel == null) {
			deductionOtherNumberLabel = createStaticText(deductionOtherNumberLabelKey);
		}
		return deductionOtherNumberLabel;
	}

	// qualifiedDeductionNumberLabel
	private LocalizedLabel getQualifiedDeductionNumberLabel() {
		// This label goes in column 1 of row 6, beside the qualified-deduction block rather than
		// beside a heading.
		if (qualifiedDeductionNumberLabel == null) {
			qualifiedDeductionNumberLabel = createStaticText(qualifiedDeductionNumberLabelKey);
		}
		return qualifiedDeductionNumberLabel;
	}

	// deductionBothEmployed
	private HeadingLabel getDeductionBothEmployedField() {
		// Heading in column 0 of row 7, on the same row as the partner-tax block.
		if (deductionBothEmployedField == null) {
			deductionBothEmployedField = createHeading(deductionBothEmployedKey);
		}
		return deductionBothEmployedField;
	}

	// deductionEmploymentBothNumber
	private LocalizedLabel getDeductionEmploymentBothNumber() {
		if (deductionEmploymentBothNumber == null) {
			deductionEmploymentBothNumber = createStaticText(deductionEmploymentBothNumberKey);
		}
		return deductionEmploymentBothNumber;
	}

	/**
	 * Built the same way as getDetailTable but with the free-text keys: zero initial rows, a
	 * description text column and an amount column.
	 */
	private DetailTable getFreeTextDetailTable() {
		if (freeTextDetailTable == null) {
			freeTextDetailTable = new DetailTable();
			freeTextDetailTable.setModelId(deductionFreeTextDetailKey);
			freeTextDetailTable.setTitleKey(deductionFreeTextDetailKey);
			freeTextDetailTable.setInitialRowCount(0);
			freeTextDetailTable.addColumn(
					new TextColumn(deductionFreeTextDetailDescriptionKey, 48));
			freeTextDetailTable.addColumn(new AmountColumn(deductionFreeTextDetailAmountKey, 10));
			// Each argument here comes from a lazy getter, so these calls also create the FormGrid
			// blocks they name if those blocks do not exist yet.
			freeTextDetailTable.setFooter(getDetailLayout());
			freeTextDetailTable.setFooter(getFreeTextAmountLayout());
			freeTextDetailTable.setFooter(getQualifiedDeductionLayout());
			freeTextDetailTable.setFooter(getEmploymentPartnerTaxLayout());
			freeTextDetailTable.setFooter(getAssetsInvestmentsLayout());
		}
		return freeTextDetailTable;
	}

	/**
	 * contains
	 * <ul>
	 * <li>deductionFurtherDeductionFreeTextTotalAmount
	 * </ul>
	 */
	private FormGrid getFreeTextAmountLayout() {
		// The caption and the integer field both use deductionFreeTextTotalAmountKey. Unlike
		// getDetailLayout, no row count is set here.
		if (freeTextAmountLayout == null) {
			freeTextAmountLayout = new FormGrid();
			freeTextAmountLayout.add(getFreeTextTotalField(), new FormGridLayout.Constraints(0, 0));
			freeTextAmountLayout.add(getFreeTextTotalInput(), new FormGridLayout.Constraints(0, 1));
		}
		return freeTextAmountLayout;
	}

	/**
	 * contains :
	 * <ul>
	 * <li>securitiesRevenueQualifiedDeduction
	 * </ul>
	 */
	private FormGrid getQualifiedDeductionLayout() {
		if (qualifiedDeductionLayout == null) {
			qualifiedDeductionLayout = new FormGrid();
			qualifiedDeductionLayout.add(getQualifiedDeductionField(), new FormGridLayout.Constraints(0, 0));
			qualifiedDeductionLayout.add(getQualifiedDeductionInput(), new FormGridLayout.Constraints(0, 1));
		}
		return qualifiedDeductionLayout;
	}

	/**
	 * Contains
	 * <ul>
	 * <li>employmentBothPartnerCantonalTax
	 * </ul>
	 */
	private FormGrid getEmploymentPartnerTaxLayout() {
		// The caption and the field share employmentBothPartnerTaxKey and use the same cell
		// constraints, 0,0 and 0,1, as the other one-row blocks.
		if (employmentPartnerTaxLayout == null) {
			employmentPartnerTaxLayout = new FormGrid();
			employmentPartnerTaxLayout.add(getEmploymentPartnerTaxField(), new FormGridLayout.Constraints(0, 0));
			employmentPartnerTaxLayout.add(getEmploymentPartnerTaxInput(), new FormGridLayout.Constraints(0, 1));
		}
		return employmentPartnerTaxLayout;
	}

	/**
	 * Caption and integer field use the same qualified-deduction key and therefore show the same
	 * model value.
	 */
	private FieldLabel getQualifiedDeductionField() {
		if (qualifiedDeductionField == null) {
			qualifiedDeductionField = createLabel(
					securitiesQualifiedDeductionKey);
		}
		return qualifiedDeductionField;
	}

	/**
	 * Integer counterpart of the qualified-deduction caption, built from the same key.
	 */
	private AmountField getQualifiedDeductionInput() {
		if (qualifiedDeductionInput == null) {
			qualifiedDeductionInput = createIntegerField(securitiesQualifiedDeductionKey);
		}
		return qualifiedDeductionInput;
	}

	/**
	 * Caption for the free-text total. It shares its key with the field made by
	 * getFreeTextTotalInput.
	 */
	private FieldLabel getFreeTextTotalField() {
		if (freeTextTotalField == null) {
			freeTextTotalField = createLabel(
					deductionFreeTextTotalAmountKey);
		}
		return freeTextTotalField;
	}

	private AmountField getFreeTextTotalInput() {
		if (freeTextTotalInput == null) {
			freeTextTotalInput = createIntegerField(deductionFreeTextTotalAmountKey);
		}
		return freeTextTotalInput;
	}

	private FieldLabel getEmploymentPartnerTaxField() {
		if (employmentPartnerTaxField == null) {
			employmentPartnerTaxField = createLabel(
					employmentBothPartnerTaxKey);
		}
		return employmentPartnerTaxField;
	}

	private AmountField getEmploymentPartnerTaxInput() {
		if (employmentPartnerTaxInput == null) {
			employmentPartnerTaxInput = createIntegerField(employmentBothPartnerTaxKey);
		}
		return employmentPartnerTaxInput;
	}

	// assetsSocialDeduction
	private HeadingLabel getAssetsSocialDeductionField() {
		// Heading in column 0 of row 8, the last row of the content grid.
		if (assetsSocialDeductionField == null) {
			assetsSocialDeductionField = createHeading(assetsSocialDeductionKey);
		}
		return assetsSocialDeductionField;
	}

	// assetsReductionCantonalInvestmentsNumber
	private LocalizedLabel getAssetsInvestmentsNumberLabel() {
		if (assetsInvestmentsNumberLabel == null) {
			assetsInvestmentsNumberLabel = createStaticText(assetsReductionInvestmentsNumberKey);
		}
		return assetsInvestmentsNumberLabel;
	}

	/**
	 * Contains:
	 * <ul>
	 * <li>assetsReductionCantonalInvestments
	 * </ul>
	 */
	private FormGrid getAssetsInvestmentsLayout() {
		// Placed in column 2 of row 8. Like the other one-row blocks, it uses cell constraints 0,0
		// for the caption and 0,1 for the field.
		if (assetsInvestmentsLayout == null) {
			assetsInvestmentsLayout = new FormGrid();
			assetsInvestmentsLayout.add(getAssetsInvestmentsField(), new FormGridLayout.Constraints(0, 0));
			assetsInvestmentsLayout.add(getAssetsInvestmentsInput(), new FormGridLayout.Constraints(0, 1));
		}
		return assetsInvestmentsLayout;
	}

	// assetsReductionCantonalInvestments
	private FieldLabel getAssetsInvestmentsField() {
		if (assetsInvestmentsField == null) {
			assetsInvestmentsField = createLabel(assetsReductionInvestmentsKey);
		}
		return assetsInvestmentsField;
	}

	// assetsReductionCantonalInvestments
	private AmountField getAssetsInvestmentsInput() {
		if (assetsInvestmentsInput == null) {
			assetsInvestmentsInput = createIntegerField(assetsReductionInvestmentsKey);
		}
		return assetsInvestmentsInput;
	}

}
