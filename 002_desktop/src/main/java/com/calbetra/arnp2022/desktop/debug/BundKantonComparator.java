/*
 * Builds a read-only style comparison grid in three columns: a description column, then two value
 * columns headed by the federal and canton header texts. createContentPanel assembles the grid
 * once, on its first call, and stacks 36 rows (index 0 to 35) by hand. Each row is fetched from a
 * lazy getter that builds its component on first use and caches it in a field. Most rows are
 * three-field panels that span all three columns and are built from one description key plus two
 * value keys. A few rows instead place a separate label in column 0 and an amount field in column
 * 1 or 2. The order of the mainPanel.add calls, together with the running row counter, fixes the
 * vertical order of the rows on screen.
 */
package com.calbetra.arnp2022.desktop.debug;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Only createContentPanel is overridden here; every other member is a private lazy getter or a
 * constant. As a result, the inherited factory methods createPanel, createThreeFieldPanel,
 * createIntegerField, createLabel, createStaticText and gridConstraints do all the actual
 * component and layout work.
 */
public class BundKantonComparator extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;
	/**
	 * Keys in the debugCantFedComparator family are passed to createStaticText for headers and
	 * section titles, and as the first argument of createThreeFieldPanel for row descriptions.
	 */
	private static final String KEY_HEADER_CANTON = "debugCantFedComparatorHeaderKanton";
	private static final String KEY_HEADER_FEDERAL = "debugCantFedComparatorHeaderBund";
	private static final String KEY_HEADER_DESCRIPTION = "debugCantFedComparatorHeaderBezeichnung";
	private static final String KEY_SECURITIES_TITLE = "debugCantFedComparatorEinkBewTitle";
	private static final String KEY_SECURITIES_PRIVATE_LABEL = "debugCantFedComparatorEinkBewPrivLabel";
	private static final String KEY_SECURITIES_BUSINESS_LABEL = "debugCantFedComparatorEinkBewGeschLabel";
	private static final String KEY_JOB_EXPENSES_P1_TITLE = "debugCantFedComparatorBerufskostenP1Title";
	private static final String KEY_JOB_FLATRATE_P1 = "debugCantFedComparatorBerufskostenPauschP1";
	private static final String KEY_JOB_TOTAL_P1 = "debugCantFedComparatorBerufskostenTotP1";
	private static final String KEY_JOB_CATERING_P1 = "debugCantFedComparatorBerufskostenVerpflegungP1";
	private static final String KEY_JOB_TRANSPORT_P1 = "debugCantFedComparatorBerufskostenFahrkostenP1";
	private static final String KEY_JOB_EXPENSES_P2_TITLE = "debugCantFedComparatorBerufskostenP2Title";
	private static final String KEY_JOB_FLATRATE_P2 = "debugCantFedComparatorBerufskostenPauschP2";
	private static final String KEY_JOB_TOTAL_P2 = "debugCantFedComparatorBerufskostenTotP2";
	private static final String KEY_JOB_CATERING_P2 = "debugCantFedComparatorBerufskostenVerpflegungP2";
	private static final String KEY_JOB_TRANSPORT_P2 = "debugCantFedComparatorBerufskostenFahrkostenP2";
	private static final String KEY_INSURANCE_TITLE = "debugCantFedComparatorVersPraemienTitle";
	private static final String KEY_INSURANCE_MARRIED = "debugCantFedComparatorVersPraemienVerh";
	private static final String KEY_INSURANCE_SINGLE = "debugCantFedComparatorVersPraemienAllein";
	private static final String KEY_INSURANCE_MAX = "debugCantFedComparatorVersPraemienTotMax";
	private static final String KEY_INSURANCE_CHILD = "debugCantFedComparatorVersPraemienKinder";
	private static final String KEY_INSURANCE_TOTAL = "debugCantFedComparatorVersPraemienTotal";
	private static final String KEY_SECOND_EARNER = "debugCantFedComparatorZweitverd";
	private static final String KEY_FURTHER_DEDUCTION = "debugCantFedComparatorDrittbest";
	private static final String KEY_TOTAL_DEDUCTIONS = "debugCantFedComparatorTotalAbzuege";
	private static final String KEY_NET_INCOME = "debugCantFedComparatorNettoEink";
	private static final String KEY_ILLNESS = "debugCantFedComparatorKrankheit";
	private static final String KEY_CHARITY = "debugCantFedComparatorZuwendungen";
	private static final String KEY_POLITICAL_DONATIONS = "debugCantFedComparatorParteispenden";
	private static final String KEY_PURE_INCOME = "debugCantFedComparatorReineinkommen";
	private static final String KEY_CHILD_ALLOWANCE = "debugCantFedComparatorKinderabzug";
	private static final String KEY_TAXABLE_INCOME = "debugCantFedComparatorSteuerbaresEinkommen";
	private static final String KEY_TAXABLE_INCOME_NOT_BEG = "debugCantFedComparatorSteuerbaresEinkommenNichtBeg";
	/**
	 * From here on, the keys are the second and third arguments of createThreeFieldPanel, or the
	 * single argument of createIntegerField and createLabel. In most rows the federal key comes
	 * first and the cantonal key second, matching header columns 1 and 2.
	 */
	private static final String KEY_SECURITIES_SUBTOTAL_PRIVATE_FEDERAL = "listOfSecuritiesSubtotalGrossQualifiedInvestmentsPrivateFederal";
	private static final String KEY_SECURITIES_REVENUE_PRIVATE  = "securitiesRevenueQualifiedPrivate";
	private static final String KEY_SECURITIES_SUBTOTAL_BUSINESS_FEDERAL = "listOfSecuritiesSubtotalGrossQualifiedInvestmentsBusinessFederal";
	private static final String KEY_SECURITIES_REVENUE_BUSINESS  = "securitiesRevenueQualifiedBusiness";
	private static final String KEY_JOB_P1_FLATRATE_FEDERAL = "jobExpensesPartner1RemainingJobCostFlatrateFederal";
	private static final String KEY_JOB_P1_FLATRATE = "jobExpensesPartner1RemainingJobCostFlatrate";
	private static final String KEY_JOB_P1_TRANSPORT_FEDERAL = "jobExpensesPartner1TransportationCostFederal";
	private static final String KEY_JOB_P1_TRANSPORT_CANTONAL = "jobExpensesPartner1TransportationCostCantonal";
	private static final String KEY_JOB_P1_CATERING = "jobExpensesPartner1TotalCatering";
	/**
	 * Holds exactly the same string as KEY_JOB_P1_CATERING, so the partner 1 catering row receives
	 * one key for both of its value arguments.
	 */
	private static final String KEY_JOB_P1_CATERING_COPY = "jobExpensesPartner1TotalCatering";
	private static final String KEY_JOB_P1_FEDERAL_TAX = "jobExpensesPartner1FederalTax";
	private static final String KEY_JOB_P1_CANTONAL_TAX = "jobExpensesPartner1CantonalTax";
	private static final String KEY_JOB_P2_FLATRATE_FEDERAL = "jobExpensesPartner2RemainingJobCostFlatrateFederal";
	private static final String KEY_JOB_P2_FLATRATE = "jobExpensesPartner2RemainingJobCostFlatrate";
	private static final String KEY_JOB_P2_TRANSPORT_FEDERAL = "jobExpensesPartner2TransportationCostFederal";
	private static final String KEY_JOB_P2_TRANSPORT_CANTONAL = "jobExpensesPartner2TransportationCostCantonal";
	private static final String KEY_JOB_P2_CATERING = "jobExpensesPartner2TotalCatering";
	/**
	 * Holds exactly the same string as KEY_JOB_P2_CATERING, so the partner 2 catering row receives
	 * one key twice, just as partner 1 does.
	 */
	private static final String KEY_JOB_P2_CATERING_COPY = "jobExpensesPartner2TotalCatering";
	private static final String KEY_JOB_P2_FEDERAL_TAX = "jobExpensesPartner2FederalTax";
	private static final String KEY_JOB_P2_CANTONAL_TAX = "jobExpensesPartner2CantonalTax";
	private static final String KEY_INSURANCE_MARRIED_FEDERAL_TAX = "insurancePremiumsDeductionInsuranceAndInterestMarriedFederalTax";
	private static final String KEY_INSURANCE_MARRIED_CANTONAL_TAX = "insurancePremiumsDeductionInsuranceAndInterestMarriedCantonalTax";
	private static final String KEY_INSURANCE_SINGLE_FEDERAL_TAX = "insurancePremiumsDeductionInsuranceAndInterestSingleFederalTax";
	private static final String KEY_INSURANCE_SINGLE_CANTONAL_TAX = "insurancePremiumsDeductionInsuranceAndInterestSingleCantonalTax";
	private static final String KEY_INSURANCE_CHILD_FEDERAL_TAX = "insurancePremiumsDeductionChildFederalTax";
	private static final String KEY_INSURANCE_CHILD_CANTONAL_TAX = "insurancePremiumsDeductionChildCantonalTax";
	private static final String KEY_INSURANCE_TOTAL_FEDERAL_TAX = "insurancePremiumsTotalDeductionInsuranceAndInterestFederalTax";
	private static final String KEY_INSURANCE_TOTAL_CANTONAL_TAX = "insurancePremiumsTotalDeductionInsuranceAndInterestCantonalTax";
	private static final String KEY_INSURANCE_INTEREST_FEDERAL_TAX = "insuranceAndInterestFederalTax";
	private static final String KEY_INSURANCE_INTEREST_CANTONAL_TAX = "insuranceAndInterestCantonalTax";
	/**
	 * Each of these two keys feeds both a createLabel and a createIntegerField call, so one key
	 * produces a label and an amount field on the same row.
	 */
	private static final String KEY_DOUBLE_INCOME_HUSBAND = "F12_DoppelverEinkMann";
	private static final String KEY_DOUBLE_INCOME_WIFE = "F12_DoppelverEinkFrau";
	private static final String KEY_EMPLOYMENT_BOTH_FEDERAL_TAX = "employmentBothPartnerFederalTax";
	private static final String KEY_EMPLOYMENT_BOTH_CANTONAL_TAX = "employmentBothPartnerCantonalTax";
	private static final String KEY_FURTHER_DEDUCTION_FEDERAL_TAX = "furtherDeductionNonparentalSuperVisionFederalTax";
	private static final String KEY_FURTHER_DEDUCTION_CANTONAL_TAX = "furtherDeductionNonparentalSuperVisionCantonalTax";
	private static final String KEY_TOTAL_DEDUCTION_FEDERAL_TAX = "totalAmountDeductionFederalTax";
	private static final String KEY_TOTAL_DEDUCTION_CANTONAL_TAX = "totalAmountDeductionCantonalTax";
	private static final String KEY_NET_INCOME_FEDERAL_TAX = "netIncomeFederalTax";
	private static final String KEY_NET_INCOME_CANTONAL_TAX = "netIncomeCantonalTax";
	private static final String KEY_ILLNESS_FEDERAL_TAX = "deductionDiseaseAndAccidentFederalTax";
	private static final String KEY_ILLNESS_CANTONAL_TAX = "deductionDiseaseAndAccidentCantonalTax";
	private static final String KEY_CHARITY_FEDERAL_TAX = "deductionCharityFederalTax";
	private static final String KEY_CHARITY_CANTONAL_TAX = "deductionCharityCantonalTax";
	private static final String KEY_POLITICAL_FEDERAL_TAX = "deductionPoliticalPartiesFederalTax";
	/**
	 * The political donations row pairs this key with KEY_POLITICAL_FEDERAL_TAX, so its second
	 * value argument is not a cantonal-tax key like most other rows.
	 */
	private static final String KEY_POLITICAL_TOTAL_AMOUNT = "listOfPoliticalPartiesTotalAmount";
	private static final String KEY_ADJUSTED_NET_INCOME_FEDERAL_TAX = "adjustedNetIncomeFederalTax";
	private static final String KEY_ADJUSTED_NET_INCOME_CANTONAL_TAX = "adjustedNetIncomeCantonalTax";
	private static final String KEY_REVENUE_CHILD_FEDERAL_TAX = "revenueCalculationSocialDeductionChildFederalTax";
	private static final String KEY_REVENUE_CHILD_CANTONAL_TAX = "revenueCalculationSocialDeductionChildCantonalTax";
	/**
	 * Used for the children education row, whose amount field is placed in column 2, the canton
	 * column. The supported-person and partner keys below name the federal tax, and their fields
	 * sit in column 1.
	 */
	private static final String KEY_SOCIAL_CHILDREN_EDUCATION_CANTONAL_TAX = "socialDeductionChildrenTotalCostEducationCantonalTax";
	private static final String KEY_SOCIAL_SUPPORTED_PERSON_FEDERAL_TAX = "socialDeductionSupportedPersonFederalTax";
	private static final String KEY_SOCIAL_PARTNER_FEDERAL_TAX = "socialDeductionPartnerFederalTax";
	private static final String KEY_TOTAL_FISCAL_REVENUE_FEDERAL_TAX = "totalAmountFiscalRevenueFederalTax";
	private static final String KEY_TOTAL_FISCAL_REVENUE_CANTONAL_TAX = "totalAmountFiscalRevenueCantonalTax";
	/**
	 * These two constants repeat the strings of the two lines above. Because of that, the
	 * taxable-income and the taxable-income-not-beg rows are built from identical value keys and
	 * differ only in their description key.
	 */
	private static final String KEY_TOTAL_FISCAL_REVENUE_FEDERAL_TAX_COPY = "totalAmountFiscalRevenueFederalTax";
	private static final String KEY_TOTAL_FISCAL_REVENUE_CANTONAL_TAX_COPY = "totalAmountFiscalRevenueCantonalTax";
	/**
	 * Insets order is top, left, bottom, right: a 2-pixel top gap, a 12-pixel left indent and a
	 * 4-pixel right gap. The 12-pixel indent visually nests rows under a section title.
	 */
	public static final Insets INSETS_TOP_LEFT_RIGHT_TABSTOP = new Insets(2, 12, 0, 4);
	/**
	 * Top 2 and left 4, with no bottom or right gap.
	 */
	public static final Insets INSETS_TOP_LEFT = new Insets(2, 4, 0, 0);
	/**
	 * Top 2 and right 4, with no left gap; used for the header texts in columns 1 and 2 and for
	 * the standalone amount fields.
	 */
	public static final Insets INSETS_TOP_RIGHT = new Insets(2, 0, 0, 4);
	/**
	 * Cached result of createContentPanel. While it is null, the next call builds and fills the
	 * grid; afterwards the same instance is returned without adding anything again.
	 */
	private JPanel mainPanel;
	private LocalizedLabel headerCantonLabel;
	private LocalizedLabel headerFederalLabel;
	private LocalizedLabel headerDescriptionLabel;
	private LocalizedLabel securitiesTitleLabel;
	private JPanel privateSecuritiesPanel;
	private JPanel businessSecuritiesPanel;
	private LocalizedLabel partner1JobExpensesTitle;
	private JPanel partner1FlatratePanel;
	private JPanel partner1TransportPanel;
	private JPanel partner1CateringPanel;
	private JPanel partner1TotalPanel;
	private LocalizedLabel partner2JobExpensesTitle;
	private JPanel partner2FlatratePanel;
	private JPanel partner2TransportPanel;
	private JPanel partner2CateringPanel;
	private JPanel partner2TotalPanel;
	private LocalizedLabel insurancePremiumsTitleLabel;
	private JPanel insurancePremiumsMarriedPanel;
	private JPanel insurancePremiumsSinglePanel;
	private JPanel insurancePremiumsMaxPanel;
	private JPanel insurancePremiumsChildPanel;
	private JPanel insurancePremiumsTotalPanel;
	/**
	 * Label and field pairs like this one are not wrapped in a three-field panel. The FieldLabel
	 * goes in column 0 and the AmountField in a value column of the same row.
	 */
	private FieldLabel husbandDoubleIncomeValue;
	private AmountField husbandDoubleIncomeField;
	private AmountField wifeDoubleIncomeField;
	private FieldLabel wifeDoubleIncomeValue;
	private JPanel secondEarnerPanel;
	private JPanel furtherDeductionPanel;
	private JPanel totalDeductionsPanel;
	private JPanel netIncomePanel;
	private JPanel illnessAccidentPanel;
	private JPanel charityPanel;
	private JPanel politicalDonationsPanel;
	private JPanel pureIncomePanel;
	private JPanel childAllowancePanel;
	/**
	 * Like the pairs above, but its field sits in column 2 rather than column 1.
	 */
	private AmountField childrenEducationCostField;
	private FieldLabel childrenEducationCostValue;
	private FieldLabel supportedPersonDeductionValue;
	private AmountField supportedPersonDeductionField;
	private FieldLabel partnerDeductionValue;
	private AmountField partnerDeductionField;
	private JPanel taxableIncomePanel;
	private JPanel taxableIncomeNotBegPanel;
	
	/**
	 * Fills the grid row by row, with each component's column given by the first gridConstraints
	 * argument and its row by r. Every getter is called exactly once here on the first pass, so
	 * the components and the layout are created together. Calling this again returns the cached
	 * panel, so layout changes need no rebuild logic here.
	 */
	@Override
	protected JPanel createContentPanel() {
		// The null check is what prevents components from being added twice. On a second pass, the
		// cached getters would return the same instances and re-add them to the same panel.
		if (mainPanel == null) {
			mainPanel = createPanel();
			// Running row index. Every new row must be preceded by r++; skipping one would place
			// two components in the same grid cell. To insert a row, add its add call between two
			// existing increments, and all later rows shift down automatically.
			int r = 0;
			// Row 0 is the header: description in column 0, federal in column 1, canton in column
			// 2. Only the first cell uses the inherited INSETS_TOP_LEFT_RIGHT, while the other two
			// use INSETS_TOP_RIGHT with no left gap.
			mainPanel.add(getHeaderDescriptionLabel(), gridConstraints(0, r, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			mainPanel.add(getHeaderFederalLabel(), gridConstraints(1, r, INSETS_TOP_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			mainPanel.add(getHeaderCantonLabel(), gridConstraints(2, r, INSETS_TOP_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			// Section titles take only column 0 with the four-argument gridConstraints, so columns
			// 1 and 2 of this row stay empty.
			mainPanel.add(getSecuritiesTitleLabel(), gridConstraints(0, r, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			// Rows under a section title use the tabstop insets for the 12-pixel indent. They span
			// all three columns (gridwidth 3) and fill horizontally, so each panel lays out its
			// own description and value cells across the full width.
			mainPanel.add(
					getPrivateSecuritiesPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null)); // gridHeight
			r++;
			mainPanel.add(
					getBusinessSecuritiesPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null)); // gridHeight
			r++;
			// Row 4 starts the partner 1 job expenses block. Rows 5 to 8 below are its flat-rate,
			// transport, catering and total rows, in that order.
			mainPanel.add(
					getPartner1JobExpensesTitle(),
					gridConstraints(0, r, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			mainPanel.add(
					getPartner1FlatratePanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getPartner1TransportPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getPartner1CateringPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getPartner1TotalPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// Row 9 starts the matching partner 2 block, with rows 10 to 13 in the same order as
			// for partner 1.
			mainPanel.add(
					getPartner2JobExpensesTitle(),
					gridConstraints(0, r, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			mainPanel.add(
					getPartner2FlatratePanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getPartner2TransportPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getPartner2CateringPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getPartner2TotalPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// Row 14 is the insurance premiums title. The married, single, child and max rows that
			// follow are indented. The total row at 19 is not indented.
			mainPanel.add(
					getInsurancePremiumsTitleLabel(),
					gridConstraints(0, r, INSETS_TOP_LEFT_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			mainPanel.add(
					getInsurancePremiumsMarriedPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getInsurancePremiumsSinglePanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// The child row is added before the max row, so on screen the order is married,
			// single, child, max, total. This differs from the order in which the getters are
			// declared further down.
			mainPanel.add(
					getInsurancePremiumsChildPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getInsurancePremiumsMaxPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT_TABSTOP,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// Uses INSETS_TOP_LEFT_RIGHT instead of the tabstop insets, so the total lines up with
			// the section title rather than with the indented rows above it.
			mainPanel.add(
					getInsurancePremiumsTotalPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// This seven-argument gridConstraints overload passes Integer 1 where the wider
			// overload passes weightX, and the fill as a plain int that is autoboxed. The label
			// takes column 0 only, so column 1 of the same row is left free for the amount field.
			mainPanel.add(
					getHusbandDoubleIncomeValue(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							Integer.valueOf(1),
							null,
							GridBagConstraints.HORIZONTAL));
			// Places the amount field in column 1 of the label's row. Both the label and the field
			// come from KEY_DOUBLE_INCOME_HUSBAND.
			mainPanel.add(
					getHusbandDoubleIncomeField(),
					gridConstraints(1, r, INSETS_TOP_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			
			r++;
			mainPanel.add(
					getWifeDoubleIncomeValue(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							Integer.valueOf(1),
							null,
							GridBagConstraints.HORIZONTAL));
			mainPanel.add(
					getWifeDoubleIncomeField(),
					gridConstraints(1, r, INSETS_TOP_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			// From row 22 onward, no row uses the tabstop insets, so these deduction and income
			// rows sit flush with the section titles.
			mainPanel.add(
					getSecondEarnerPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getFurtherDeductionPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// Political donations are added at row 24, after further deductions and before the
			// total deductions row at 25. The on-screen order follows these add calls, not the
			// order of the getters.
			mainPanel.add(
					getPoliticalDonationsPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getTotalDeductionsPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getNetIncomePanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getIllnessAccidentPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getCharityPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getPureIncomePanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			mainPanel.add(
					getChildAllowancePanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// Label in column 0 on row 31. The matching amount field below skips column 1 and sits
			// in column 2, the canton column, which leaves column 1 of this row empty.
			mainPanel.add(
					getChildrenEducationCostValue(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							Integer.valueOf(1),
							null,
							GridBagConstraints.HORIZONTAL));
			// Column 2, unlike the other standalone fields on rows 20, 21, 32 and 33, which sit in
			// column 1.
			mainPanel.add(
					getChildrenEducationCostField(),
					gridConstraints(2, r, INSETS_TOP_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			// Rows 32 and 33 repeat the label-plus-field pattern, with their fields in column 1.
			mainPanel.add(
					getSupportedPersonDeductionValue(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							Integer.valueOf(1),
							null,
							GridBagConstraints.HORIZONTAL));
			mainPanel.add(
					getSupportedPersonDeductionField(),
					gridConstraints(1, r, INSETS_TOP_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			mainPanel.add(
					getPartnerDeductionValue(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							Integer.valueOf(1),
							null,
							GridBagConstraints.HORIZONTAL));
			mainPanel.add(
					getPartnerDeductionField(),
					gridConstraints(1, r, INSETS_TOP_RIGHT, Integer.valueOf(GridBagConstraints.WEST)));
			r++;
			// Row 34 is the not-beg variant, and the plain taxable income row follows at 35. Both
			// are built from the same pair of value keys.
			mainPanel.add(
					getTaxableIncomeNotBegPanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
			r++;
			// Last row, index 35. Rows appended after this one need another r++ before their add
			// call.
			mainPanel.add(
					getTaxableIncomePanel(),
					gridConstraints(
							0,
							r,
							INSETS_TOP_LEFT_RIGHT,
							Integer.valueOf(GridBagConstraints.WEST),
							null,	// weightX
							null,	// weightY
							Integer.valueOf(GridBagConstraints.HORIZONTAL),
							Integer.valueOf(3),	// gridwidth
							null));	// gridHeight
		}
		// On first call this is the fully populated panel; on later calls it is the same cached
		// instance.
		return mainPanel;
	}

	/**
	 * Every getter below follows the same pattern: create the component through an inherited
	 * factory on first call, store it in its field, and return the cached instance afterwards.
	 * Each is reached only through createContentPanel.
	 */
	private JPanel getTaxableIncomePanel() {
		if (taxableIncomePanel == null) {
			taxableIncomePanel = createThreeFieldPanel(KEY_TAXABLE_INCOME, KEY_TOTAL_FISCAL_REVENUE_FEDERAL_TAX, KEY_TOTAL_FISCAL_REVENUE_CANTONAL_TAX);
		}
		return taxableIncomePanel;
	}

	private JPanel getTaxableIncomeNotBegPanel() {
		if (taxableIncomeNotBegPanel == null) {
			// Built from the copy constants, which equal the keys used in getTaxableIncomePanel,
			// so both rows receive identical value keys.
			taxableIncomeNotBegPanel = createThreeFieldPanel(KEY_TAXABLE_INCOME_NOT_BEG, KEY_TOTAL_FISCAL_REVENUE_FEDERAL_TAX_COPY, KEY_TOTAL_FISCAL_REVENUE_CANTONAL_TAX_COPY);
		}
		return taxableIncomeNotBegPanel;
	}

	/**
	 * The field and the label from getPartnerDeductionValue are both created from
	 * KEY_SOCIAL_PARTNER_FEDERAL_TAX and placed on row 33.
	 */
	private AmountField getPartnerDeductionField() {
		if (partnerDeductionField == null) {
			partnerDeductionField = createIntegerField(KEY_SOCIAL_PARTNER_FEDERAL_TAX);
		}
		return partnerDeductionField;
	}

	private FieldLabel getPartnerDeductionValue() {
		if (partnerDeductionValue == null) {
			partnerDeductionValue = createLabel(KEY_SOCIAL_PARTNER_FEDERAL_TAX);
		}
		return partnerDeductionValue;
	}

	/**
	 * Paired with getSupportedPersonDeductionValue; both use one key and share row 32.
	 */
	private AmountField getSupportedPersonDeductionField() {
		if (supportedPersonDeductionField == null) {
			supportedPersonDeductionField = createIntegerField(KEY_SOCIAL_SUPPORTED_PERSON_FEDERAL_TAX);
		}
		return supportedPersonDeductionField;
	}

	private FieldLabel getSupportedPersonDeductionValue() {
		if (supportedPersonDeductionValue == null) {
			supportedPersonDeductionValue = createLabel(KEY_SOCIAL_SUPPORTED_PERSON_FEDERAL_TAX);
		}
		return supportedPersonDeductionValue;
	}

	/**
	 * Created from the cantonal children-education key; createContentPanel puts this field in
	 * column 2.
	 */
	private AmountField getChildrenEducationCostField() {
		if (childrenEducationCostField == null) {
			childrenEducationCostField = createIntegerField(KEY_SOCIAL_CHILDREN_EDUCATION_CANTONAL_TAX);
		}
		return childrenEducationCostField;
	}

	private FieldLabel getChildrenEducationCostValue() {
		if (childrenEducationCostValue == null) {
			childrenEducationCostValue = createLabel(KEY_SOCIAL_CHILDREN_EDUCATION_CANTONAL_TAX);
		}
		return childrenEducationCostValue;
	}

	/**
	 * Value keys come from the revenue-calculation child deduction, not from the children
	 * education key used on row 31.
	 */
	private JPanel getChildAllowancePanel() {
		if (childAllowancePanel == null) {
			childAllowancePanel = createThreeFieldPanel(KEY_CHILD_ALLOWANCE, KEY_REVENUE_CHILD_FEDERAL_TAX, KEY_REVENUE_CHILD_CANTONAL_TAX);
		}
		return childAllowancePanel;
	}

	/**
	 * The pure-income row is built from the adjusted net income keys for both columns.
	 */
	private JPanel getPureIncomePanel() {
		if (pureIncomePanel == null) {
			pureIncomePanel = createThreeFieldPanel(KEY_PURE_INCOME, KEY_ADJUSTED_NET_INCOME_FEDERAL_TAX, KEY_ADJUSTED_NET_INCOME_CANTONAL_TAX);
		}
		return pureIncomePanel;
	}

	private JPanel getPoliticalDonationsPanel() {
		if (politicalDonationsPanel == null) {
			// The third argument is the political parties list total, not a cantonal-tax key,
			// unlike the neighbouring rows.
			politicalDonationsPanel = createThreeFieldPanel(KEY_POLITICAL_DONATIONS, KEY_POLITICAL_FEDERAL_TAX, KEY_POLITICAL_TOTAL_AMOUNT);
		}
		return politicalDonationsPanel;
	}

	private JPanel getCharityPanel() {
		if (charityPanel == null) {
			charityPanel = createThreeFieldPanel(KEY_CHARITY, KEY_CHARITY_FEDERAL_TAX, KEY_CHARITY_CANTONAL_TAX);
		}
		return charityPanel;
	}

	private JPanel getIllnessAccidentPanel() {
		if (illnessAccidentPanel == null) {
			illnessAccidentPanel = createThreeFieldPanel(KEY_ILLNESS, KEY_ILLNESS_FEDERAL_TAX, KEY_ILLNESS_CANTONAL_TAX);
		}
		return illnessAccidentPanel;
	}

	private JPanel getNetIncomePanel() {
		if (netIncomePanel == null) {
			netIncomePanel = createThreeFieldPanel(KEY_NET_INCOME, KEY_NET_INCOME_FEDERAL_TAX, KEY_NET_INCOME_CANTONAL_TAX);
		}
		return netIncomePanel;
	}

	private JPanel getTotalDeductionsPanel() {
		if (totalDeductionsPanel == null) {
			totalDeductionsPanel = createThreeFieldPanel(KEY_TOTAL_DEDUCTIONS, KEY_TOTAL_DEDUCTION_FEDERAL_TAX, KEY_TOTAL_DEDUCTION_CANTONAL_TAX);
		}
		return totalDeductionsPanel;
	}

	private JPanel getFurtherDeductionPanel() {
		if (furtherDeductionPanel == null) {
			furtherDeductionPanel = createThreeFieldPanel(KEY_FURTHER_DEDUCTION, KEY_FURTHER_DEDUCTION_FEDERAL_TAX, KEY_FURTHER_DEDUCTION_CANTONAL_TAX);
		}
		return furtherDeductionPanel;
	}

	/**
	 * The second-earner row uses the employment-both-partner keys.
	 */
	private JPanel getSecondEarnerPanel() {
		if (secondEarnerPanel == null) {
			secondEarnerPanel = createThreeFieldPanel(KEY_SECOND_EARNER, KEY_EMPLOYMENT_BOTH_FEDERAL_TAX, KEY_EMPLOYMENT_BOTH_CANTONAL_TAX);
		}
		return secondEarnerPanel;
	}

	/**
	 * Integer field for the wife's double-income key; placed in column 1 of row 21.
	 */
	private AmountField getWifeDoubleIncomeField() {
		if (wifeDoubleIncomeField == null) {
			wifeDoubleIncomeField = createIntegerField(KEY_DOUBLE_INCOME_WIFE);
		}
		return wifeDoubleIncomeField;
	}

	private FieldLabel getWifeDoubleIncomeValue() {
		if (wifeDoubleIncomeValue == null) {
			wifeDoubleIncomeValue = createLabel(KEY_DOUBLE_INCOME_WIFE);
		}
		return wifeDoubleIncomeValue;
	}

	private AmountField getHusbandDoubleIncomeField() {
		if (husbandDoubleIncomeField == null) {
			husbandDoubleIncomeField = createIntegerField(KEY_DOUBLE_INCOME_HUSBAND);
		}
		return husbandDoubleIncomeField;
	}

	private FieldLabel getHusbandDoubleIncomeValue() {
		if (husbandDoubleIncomeValue == null) {
			husbandDoubleIncomeValue = createLabel(KEY_DOUBLE_INCOME_HUSBAND);
		}
		return husbandDoubleIncomeValue;
	}

	/**
	 * The insurance total row reads the insurance-and-interest keys, while the max row below reads
	 * the premiums-total keys. Keep the two getters in step with their description keys if either
	 * is changed.
	 */
	private JPanel getInsurancePremiumsTotalPanel() {
		if (insurancePremiumsTotalPanel == null) {
			insurancePremiumsTotalPanel = createThreeFieldPanel(KEY_INSURANCE_TOTAL, KEY_INSURANCE_INTEREST_FEDERAL_TAX, KEY_INSURANCE_INTEREST_CANTONAL_TAX);
		}
		return insurancePremiumsTotalPanel;
	}

	private JPanel getInsurancePremiumsMaxPanel() {
		if (insurancePremiumsMaxPanel == null) {
			insurancePremiumsMaxPanel = createThreeFieldPanel(KEY_INSURANCE_MAX, KEY_INSURANCE_TOTAL_FEDERAL_TAX, KEY_INSURANCE_TOTAL_CANTONAL_TAX);
		}
		return insurancePremiumsMaxPanel;
	}

	private JPanel getInsurancePremiumsChildPanel() {
		if (insurancePremiumsChildPanel == null) {
			insurancePremiumsChildPanel = createThreeFieldPanel(KEY_INSURANCE_CHILD, KEY_INSURANCE_CHILD_FEDERAL_TAX, KEY_INSURANCE_CHILD_CANTONAL_TAX);
		}
		return insurancePremiumsChildPanel;
	}

	private JPanel getInsurancePremiumsSinglePanel() {
		if (insurancePremiumsSinglePanel == null) {
			insurancePremiumsSinglePanel = createThreeFieldPanel(KEY_INSURANCE_SINGLE, KEY_INSURANCE_SINGLE_FEDERAL_TAX, KEY_INSURANCE_SINGLE_CANTONAL_TAX);
		}
		return insurancePremiumsSinglePanel;
	}

	private JPanel getInsurancePremiumsMarriedPanel() {
		if (insurancePremiumsMarriedPanel == null) {
			insurancePremiumsMarriedPanel = createThreeFieldPanel(KEY_INSURANCE_MARRIED, KEY_INSURANCE_MARRIED_FEDERAL_TAX, KEY_INSURANCE_MARRIED_CANTONAL_TAX);
		}
		return insurancePremiumsMarriedPanel;
	}

	private LocalizedLabel getInsurancePremiumsTitleLabel() {
		if (insurancePremiumsTitleLabel == null) {
			insurancePremiumsTitleLabel = createStaticText(KEY_INSURANCE_TITLE);
		}
		return insurancePremiumsTitleLabel;
	}

	private JPanel getPartner2TotalPanel() {
		if (partner2TotalPanel == null) {
			partner2TotalPanel = createThreeFieldPanel(KEY_JOB_TOTAL_P2, KEY_JOB_P2_FEDERAL_TAX, KEY_JOB_P2_CANTONAL_TAX);
		}
		return partner2TotalPanel;
	}

	private JPanel getPartner2CateringPanel() {
		if (partner2CateringPanel == null) {
			// KEY_JOB_P2_CATERING and KEY_JOB_P2_CATERING_COPY hold the same string, so both value
			// arguments carry one key.
			partner2CateringPanel = createThreeFieldPanel(KEY_JOB_CATERING_P2, KEY_JOB_P2_CATERING, KEY_JOB_P2_CATERING_COPY);
		}
		return partner2CateringPanel;
	}

	private JPanel getPartner2TransportPanel() {
		if (partner2TransportPanel == null) {
			partner2TransportPanel = createThreeFieldPanel(KEY_JOB_TRANSPORT_P2, KEY_JOB_P2_TRANSPORT_FEDERAL, KEY_JOB_P2_TRANSPORT_CANTONAL);
		}
		return partner2TransportPanel;
	}

	private JPanel getPartner2FlatratePanel() {
		if (partner2FlatratePanel == null) {
			// The federal flat-rate key comes first. The second value key has no Federal or
			// Cantonal suffix, but it is still passed in the position that the other rows use for
			// the cantonal column.
			partner2FlatratePanel = createThreeFieldPanel(KEY_JOB_FLATRATE_P2, KEY_JOB_P2_FLATRATE_FEDERAL, KEY_JOB_P2_FLATRATE);
		}
		return partner2FlatratePanel;
	}

	private LocalizedLabel getPartner2JobExpensesTitle() {
		if (partner2JobExpensesTitle == null) {
			partner2JobExpensesTitle = createStaticText(KEY_JOB_EXPENSES_P2_TITLE);
		}
		return partner2JobExpensesTitle;
	}

	private JPanel getPartner1TotalPanel() {
		if (partner1TotalPanel == null) {
			partner1TotalPanel = createThreeFieldPanel(KEY_JOB_TOTAL_P1, KEY_JOB_P1_FEDERAL_TAX, KEY_JOB_P1_CANTONAL_TAX);
		}
		return partner1TotalPanel;
	}

	private JPanel getPartner1CateringPanel() {
		if (partner1CateringPanel == null) {
			// As for partner 2, both value arguments resolve to the same catering key string.
			partner1CateringPanel = createThreeFieldPanel(KEY_JOB_CATERING_P1, KEY_JOB_P1_CATERING, KEY_JOB_P1_CATERING_COPY);
		}
		return partner1CateringPanel;
	}

	private JPanel getPartner1TransportPanel() {
		if (partner1TransportPanel == null) {
			partner1TransportPanel = createThreeFieldPanel(KEY_JOB_TRANSPORT_P1, KEY_JOB_P1_TRANSPORT_FEDERAL, KEY_JOB_P1_TRANSPORT_CANTONAL);
		}
		return partner1TransportPanel;
	}

	private JPanel getPartner1FlatratePanel() {
		if (partner1FlatratePanel == null) {
			partner1FlatratePanel = createThreeFieldPanel(KEY_JOB_FLATRATE_P1, KEY_JOB_P1_FLATRATE_FEDERAL, KEY_JOB_P1_FLATRATE);
		}
		return partner1FlatratePanel;
	}

	private LocalizedLabel getPartner1JobExpensesTitle() {
		if (partner1JobExpensesTitle == null) {
			partner1JobExpensesTitle = createStaticText(KEY_JOB_EXPENSES_P1_TITLE);
		}
		return partner1JobExpensesTitle;
	}

	private JPanel getBusinessSecuritiesPanel() {
		if (businessSecuritiesPanel == null) {
			// The securities rows pass a federal subtotal key and a qualified-revenue key as their
			// two value arguments.
			businessSecuritiesPanel = createThreeFieldPanel(
					KEY_SECURITIES_BUSINESS_LABEL,
					KEY_SECURITIES_SUBTOTAL_BUSINESS_FEDERAL,
					KEY_SECURITIES_REVENUE_BUSINESS);
		}
		return businessSecuritiesPanel;
	}

	private JPanel getPrivateSecuritiesPanel() {
		if (privateSecuritiesPanel == null) {
			privateSecuritiesPanel = createThreeFieldPanel(
					KEY_SECURITIES_PRIVATE_LABEL,
					KEY_SECURITIES_SUBTOTAL_PRIVATE_FEDERAL,
					KEY_SECURITIES_REVENUE_PRIVATE);
		}
		return privateSecuritiesPanel;
	}

	/**
	 * Section titles are built with createStaticText and returned as LocalizedLabel, not as the
	 * FieldLabel type used for the label-plus-field rows.
	 */
	private LocalizedLabel getSecuritiesTitleLabel() {
		if (securitiesTitleLabel == null) {
			securitiesTitleLabel = createStaticText(KEY_SECURITIES_TITLE);
		}
		return securitiesTitleLabel;
	}

	/**
	 * These three header getters supply the row 0 texts, one per grid column.
	 */
	private LocalizedLabel getHeaderCantonLabel() { 
		if (headerCantonLabel == null) {
			headerCantonLabel = createStaticText(KEY_HEADER_CANTON);
		}
		return headerCantonLabel;
	}

	private LocalizedLabel getHeaderFederalLabel() {
		if (headerFederalLabel == null) {
			headerFederalLabel = createStaticText(KEY_HEADER_FEDERAL);
		}
		return headerFederalLabel;
	}

	private LocalizedLabel getHeaderDescriptionLabel() {
		if (headerDescriptionLabel == null) {
			headerDescriptionLabel = createStaticText(KEY_HEADER_DESCRIPTION);
		}
		return headerDescriptionLabel;
	}
}
