/*
 * Builds an insurance-premium and interest deduction form as a tabbed pane stacked above a
 * separate cantonal tax amount panel. The first tab lists private health, accident, life and
 * pension premiums and savings interest, then a deduction with a minus sign, then the paid
 * insurance and interest total. The second tab lists the married and single basic deductions, a
 * child deduction with a decimal child count, two separator lines and a closing total. Every
 * component is created lazily by its getter and cached in a field, so the tree is built once on
 * the first createContentPanel call and reused afterwards.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DecimalField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.NoticeLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.Spacer;
import com.calbetra.swing.TabbedPane;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class InsuranceRevenue extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;

	
	/**
	 * Shared margins for the label and value columns: INSETS_NORMAL has a left margin of 8,
	 * INSETS_1 has 4 and INSETS_2 has 0, so a value panel in INSETS_2 sits flush against the label
	 * to its left.
	 */
	public final static Insets INSETS_NORMAL = new Insets(4, 8, 0, 4);
	public final static Insets INSETS_1 = new Insets(4, 4, 0, 4);
	public final static Insets INSETS_2 = new Insets(4, 0, 0, 4);
	/**
	 * tab1TitleKey and tab1TitleLabelKey hold the same string, so the first tab's caption and the
	 * heading inside that tab resolve the same text key.
	 */
	private static final String tab1TitleKey = "insuranceRevenueTab1Title";
	private static final String tab2TitleKey = "insuranceRevenueTab2Title";
	private static final String tab1AdditionLabelKey = "insuranceRevenueTab1AdditionLabel";
	private static final String tab1TitleLabelKey = "insuranceRevenueTab1Title";
	private static final String tab2TitleTagKey = "insuranceRevenueTab2TitleTag";
	private static final String tab2TitleTextKey = "insuranceRevenueTab2TitleText";
	private static final String tab2TitleAKey = "insuranceRevenueTab2TitleA";
	private static final String tab2TitleBKey = "insuranceRevenueTab2TitleB";
	private static final String tab2TitleCKey = "insuranceRevenueTab2TitleC";
	private static final String tab1eKey = "insuranceRevenueTab1e";
	private static final String tab1dKey = "insuranceRevenueTab1d";
	private static final String tab1cKey = "insuranceRevenueTab1c";
	private static final String tab1bKey = "insuranceRevenueTab1b";
	private static final String tab1aKey = "insuranceRevenueTab1a";
	private static final String tab1AKey = "insuranceRevenueTab1A";
	private static final String cantonalTaxKey = "insuranceAndInterestCantonalTax";
	private static final String privateHealthInsuranceKey = "insurancePremiumsPrivateHealthInsurance";
	private static final String privateAccidentInsuranceKey = "insurancePremiumsPrivateAccidentInsurance";
	private static final String privateLifeAndPensionInsuranceKey = "insurancePremiumsPrivateLifeAndPensionInsurance";
	private static final String interestSavingsKey = "insurancePremiumsInterestSavings";
	private static final String deductionsPremiumsReductionKey = "insurancePremiumsDeductionsPremiumsReduction";
	private static final String paidInsuranceAndInterestKey = "insurancePremiumsPaidInsuranceAndInterest";
	private static final String basicDeductionMarriedKey = "insurancePremiumsBasicDeductionMarried";
	private static final String basicDeductionSingleKey = "insurancePremiumsBasicDeductionSingle";
	private static final String deductionChildCantonalTaxKey = "insurancePremiumsDeductionChildCantonalTax";
	private static final String deductionChildNumberKey = "insurancePremiumsDeductionChildNumber";
	private static final String totalDeductionCantonalTaxKey = "insurancePremiumsTotalDeductionInsuranceAndInterestCantonalTax";
	
	/**
	 * Component cache: each field stays null until its getter first runs and then always holds
	 * that same instance, so a component is only ever added to one parent.
	 */
	private LocalizedLabel tab1TitleLabel;
	private JPanel tab1Panel;
	private JPanel tab2Panel;
	private TabbedPane tabs;
	private LocalizedLabel tab2TitleALabel;
	private JPanel privateHealthPanel;
	private JPanel privateLifePanel;
	private JPanel deductionsPanel;
	private JPanel reductionPanel;
	private JPanel interestSavingsPanel;
	private JPanel paidInsurancePanel;
	private JPanel privateAccidentPanel;
	private LocalizedLabel additionLabel;
	private JPanel mainPanel;
	private JPanel cantonalTaxPanel;
	private LocalizedLabel tab2TagLabel;
	private LocalizedLabel tab2TextLabel;
	private JPanel basicDeductionMarriedPanel;
	private LocalizedLabel tab2BLabel;
	private JPanel basicDeductionSinglePanel;
	private LocalizedLabel tab2CLabel;
	private JPanel childCantonalTaxPanel;
	private DecimalField childNumberText;
	private FieldLabel childNumberField;
	private FieldLabel totalDeductionField;
	private AmountField totalDeductionLabel;
	private NoticeLabel reductionFieldA;
	private NoticeLabel reductionFieldB;
	private Spacer spacer;
	private LocalizedLabel tab1eLabel;
	private LocalizedLabel tab1dLabel;
	private LocalizedLabel tab1cLabel;
	private LocalizedLabel tab1bLabel;
	private LocalizedLabel tab1aLabel;
	private LocalizedLabel tab1ALabel;

	@Override
	protected JPanel createContentPanel() {
		if (mainPanel == null) {
			mainPanel = createPanel();
			int row = 0;
			mainPanel.add(getTabs(), gridConstraints(0, row, null, null, 1, 1, GridBagConstraints.BOTH, 2, null));
			row++;
			mainPanel.add(getCantonalTaxPanel(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT_TABFIX, null, 1, null, GridBagConstraints.HORIZONTAL));
		}
		return mainPanel;
	}

	private JPanel getCantonalTaxPanel() {
		if (cantonalTaxPanel == null) {
			cantonalTaxPanel = createIntegerPanel(cantonalTaxKey);
		}
		return cantonalTaxPanel;
	}
	
	/**
	 * Tab order fixes the indexes: the premiums tab is index 0 and the basic deduction tab is
	 * index 1.
	 */
	private TabbedPane getTabs() {
		if (tabs == null) {
			tabs = createTabbedPane();
			tabs.addTab(tab1TitleKey, getTab1Panel());
			tabs.addTab(tab2TitleKey, getTab2Panel());
		}
		return tabs;
	}

	/**
	 * Rows grow downward through the local row counter. Row 0 holds the marker label in column 0
	 * and the heading in column 1. Each later row pairs a static label in column 1 with its value
	 * panel in column 2, except the addition row and the final paid-insurance row. For example,
	 * health premiums land in row 1 and the deduction block in row 6.
	 */
	private JPanel getTab1Panel() {
		if (tab1Panel == null) {
			tab1Panel = createPanel();
			int row = 0;
			tab1Panel.add(getTab1ALabel(), gridConstraints(0, row, new Insets(8, 4, 0, 4), GridBagConstraints.WEST));
			tab1Panel.add(getTab1TitleLabel(), gridConstraints(1, row, new Insets(8, 0, 0, 4), GridBagConstraints.WEST, null, null, null, 2, null));
			row++;
			tab1Panel.add(getTab1aLabel(), gridConstraints(1, row, INSETS_1, GridBagConstraints.NORTHWEST));
			tab1Panel.add(getPrivateHealthPanel(), gridConstraints(2, row, INSETS_2, GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL));
			row++;
			tab1Panel.add(getTab1bLabel(), gridConstraints(1, row, INSETS_1, GridBagConstraints.NORTHWEST));
			tab1Panel.add(getPrivateAccidentPanel(), gridConstraints(2, row, INSETS_2, GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL));
			row++;
			tab1Panel.add(getTab1cLabel(), gridConstraints(1, row, INSETS_1, GridBagConstraints.NORTHWEST));
			tab1Panel.add(getPrivateLifePanel(), gridConstraints(2, row, INSETS_2, GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL));
			row++;
			tab1Panel.add(getTab1dLabel(), gridConstraints(1, row, INSETS_1, GridBagConstraints.NORTHWEST));
			tab1Panel.add(getInterestSavingsPanel(), gridConstraints(2, row, INSETS_2, GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL));
			row++;
			// The addition label occupies column 2 alone in its own row. It sits between the
			// savings interest line and the deduction line, under the value column, with a left
			// margin of 8.
			tab1Panel.add(getAdditionLabel(), gridConstraints(2, row, new Insets(0, 8, 0, 4), GridBagConstraints.WEST, 1, null, null));
			row++;
			tab1Panel.add(getTab1eLabel(), gridConstraints(1, row, INSETS_1, GridBagConstraints.NORTHWEST));
			tab1Panel.add(getDeductionsPanel(), gridConstraints(2, row, INSETS_2, GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL));
			row++;
			// Unlike the other rows, the paid insurance total starts in column 0 and fills
			// horizontally, so it is not indented under the label column.
			tab1Panel.add(getPaidInsurancePanel(), gridConstraints(0, row, INSETS_1, GridBagConstraints.NORTH, 1, 1, GridBagConstraints.HORIZONTAL, 3, null));
		}
		return tab1Panel;
	}

	/**
	 * Each static-text getter wraps createStaticText with one key and caches the result. The same
	 * pattern repeats for every lettered label below.
	 */
	private LocalizedLabel getTab1eLabel() {
		if (tab1eLabel == null) {
			tab1eLabel = createStaticText(tab1eKey);
		}
		return tab1eLabel;
	}

	private LocalizedLabel getTab1dLabel() {
		if (tab1dLabel == null) {
			tab1dLabel = createStaticText(tab1dKey);
		}
		return tab1dLabel;
	}

	private LocalizedLabel getTab1cLabel() {
		if (tab1cLabel == null) {
			tab1cLabel = createStaticText(tab1cKey);
		}
		return tab1cLabel;
	}

	private LocalizedLabel getTab1bLabel() {
		if (tab1bLabel == null) {
			tab1bLabel = createStaticText(tab1bKey);
		}
		return tab1bLabel;
	}

	private LocalizedLabel getTab1aLabel() {
		if (tab1aLabel == null) {
			tab1aLabel = createStaticText(tab1aKey);
		}
		return tab1aLabel;
	}

	private LocalizedLabel getTab1ALabel() {
		if (tab1ALabel == null) {
			tab1ALabel = createStaticText(tab1AKey);
		}
		return tab1ALabel;
	}

	private LocalizedLabel getTab1TitleLabel() {
		if (tab1TitleLabel == null) {
			tab1TitleLabel = createStaticText(tab1TitleLabelKey);
		}
		return tab1TitleLabel;
	}

	/**
	 * Each amount panel comes from createIntegerPanel with its own key, so the key names the value
	 * the panel shows. The getter caches the panel the same way the labels are cached.
	 */
	private JPanel getPrivateHealthPanel() {
		if (privateHealthPanel == null) {
			privateHealthPanel = createIntegerPanel(privateHealthInsuranceKey);
		}
		return privateHealthPanel;
	}

	private JPanel getPrivateAccidentPanel() {
		if (privateAccidentPanel == null) {
			privateAccidentPanel = createIntegerPanel(privateAccidentInsuranceKey);
		}
		return privateAccidentPanel;
	}

	private JPanel getPrivateLifePanel() {
		if (privateLifePanel == null) {
			privateLifePanel = createIntegerPanel(privateLifeAndPensionInsuranceKey);
		}
		return privateLifePanel;
	}

	private JPanel getInterestSavingsPanel() {
		if (interestSavingsPanel == null) {
			interestSavingsPanel = createIntegerPanel(interestSavingsKey);
		}
		return interestSavingsPanel;
	}


	/**
	 * The label at column 0 and the reduction panel at column 1 share row 0. The label and the
	 * integer field inside the reduction panel are both created from
	 * deductionsPremiumsReductionKey.
	 */
	private JPanel getDeductionsPanel() {
		if (deductionsPanel == null) {
			deductionsPanel = createPanel();
			int row = 0;
			deductionsPanel.add(createLabel(deductionsPremiumsReductionKey), gridConstraints(0, 0, new Insets(0, 0, 8, 0), GridBagConstraints.NORTHWEST, 1, null, null));
			deductionsPanel.add(getReductionPanel(), gridConstraints(1, row, null, GridBagConstraints.NORTHEAST));
			// Because row is incremented before each add, the two separators go in rows 1 and 2 of
			// column 1, stacked directly under the reduction field.
			for (int i = 0; i < 2; i++) {
				row++;
				deductionsPanel.add(createSeparator(), gridConstraints(1, row, new Insets(0, 0, 1, 0), GridBagConstraints.NORTHEAST, null, null, GridBagConstraints.HORIZONTAL));
			}
		}
		return deductionsPanel;
	}

	/**
	 * A static minus sign in column 0 precedes the integer field in column 1, which shows the
	 * value as being subtracted. The separators are not kept in fields here; they are created
	 * fresh and added straight into getDeductionsPanel.
	 */
	private JPanel getReductionPanel() {
		if (reductionPanel == null) {
			reductionPanel = createPanel();
			reductionPanel.add(createStaticText("generic.minus"), gridConstraints(0, 0, new Insets(0, 4, 8, 4), GridBagConstraints.LINE_END));
			reductionPanel.add(createIntegerField(deductionsPremiumsReductionKey), gridConstraints(1, 0, null, GridBagConstraints.NORTHEAST));
		}
		return reductionPanel;
	}

	private LocalizedLabel getAdditionLabel() {
		if (additionLabel == null) {
			additionLabel = createStaticText(tab1AdditionLabelKey);
		}
		return additionLabel;
	}

	private JPanel getPaidInsurancePanel() {
		if (paidInsurancePanel == null) {
			paidInsurancePanel = createIntegerPanel(paidInsuranceAndInterestKey);
		}
		return paidInsurancePanel;
	}
	
	/**
	 * Row 0 is the marker and heading text. Rows 1 to 3 pair a label in column 1 with an amount
	 * panel in column 2, for the married and single basic deductions and the child deduction. Row
	 * 4 places the child count label and field in columns 2 and 3. Rows 5 and 6 hold the
	 * separators in column 5, and row 7 holds the total.
	 */
	private JPanel getTab2Panel() {
		if (tab2Panel == null) {
			tab2Panel = createPanel();
			int row = 0;
			tab2Panel.add(getTab2TagLabel(), gridConstraints(0, row, new Insets(8, 8, 0, 0), GridBagConstraints.WEST));
			tab2Panel.add(getTab2TextLabel(), gridConstraints(1, row, new Insets(8, 2, 0, 4), GridBagConstraints.WEST, null, null, null, 4, null));
			row++;
			tab2Panel.add(getTab2ALabel(), gridConstraints(1, row, new Insets(16, 8, 0, 0), GridBagConstraints.NORTHWEST));
			tab2Panel.add(getBasicDeductionMarriedPanel(), gridConstraints(2, row, new Insets(16, 4, 0, 4), GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL, 4, null));
			row++;
			tab2Panel.add(getTab2BLabel(), gridConstraints(1, row, INSETS_NORMAL, GridBagConstraints.NORTHWEST));
			tab2Panel.add(getBasicDeductionSinglePanel(), gridConstraints(2, row, INSETS_1, GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL, 4, null));
			row++;
			tab2Panel.add(getTab2CLabel(), gridConstraints(1, row, INSETS_NORMAL, GridBagConstraints.NORTHWEST));
			tab2Panel.add(getChildCantonalTaxPanel(), gridConstraints(2, row, INSETS_1, GridBagConstraints.NORTHWEST, 1, null, GridBagConstraints.HORIZONTAL, 4, null));
			row++;
			tab2Panel.add(getChildNumberField(), gridConstraints(2, row, INSETS_1, GridBagConstraints.NORTHWEST));
			tab2Panel.add(getChildNumberText(), gridConstraints(3, row, INSETS_1, GridBagConstraints.NORTHWEST));
			row++;
			// The spacer takes column 4 in the first separator row, to the left of separator A in
			// column 5.
			tab2Panel.add(getSpacer(), gridConstraints(4, row, null, null, 1, null, GridBagConstraints.HORIZONTAL));
			tab2Panel.add(getReductionFieldA(), gridConstraints(5, row, new Insets(1, 8, 0, 4), null, null, null, GridBagConstraints.HORIZONTAL));
			row++;
			tab2Panel.add(getReductionFieldB(), gridConstraints(5, row, new Insets(1, 8, 0, 4), null, null, null, GridBagConstraints.HORIZONTAL));
			row++;
			// The total label starts at column 0 and its amount field sits in column 5, the same
			// column as the two separators above it, so the total lines up under those lines.
			tab2Panel.add(getTotalDeductionField(), gridConstraints(0, row, new Insets(4, 8, 8, 4), GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL, 5, null));
			tab2Panel.add(getTotalDeductionLabel(), gridConstraints(5, row, new Insets(4, 8, 8, 4), GridBagConstraints.EAST));
		}
		return tab2Panel;
	}

	private Spacer getSpacer() {
		if (spacer == null) {
			spacer = new Spacer();
		}
		return spacer;
	}

	private LocalizedLabel getTab2TagLabel() {
		if (tab2TagLabel == null) {
			tab2TagLabel = createStaticText(tab2TitleTagKey);
		}
		return tab2TagLabel;
	}

	private LocalizedLabel getTab2TextLabel() {
		if (tab2TextLabel == null) {
			tab2TextLabel = createStaticText(tab2TitleTextKey);
		}
		return tab2TextLabel;
	}

	private LocalizedLabel getTab2ALabel() {
		if (tab2TitleALabel == null) {
			tab2TitleALabel = createStaticText(tab2TitleAKey);
		}
		return tab2TitleALabel;
	}

	private JPanel getBasicDeductionMarriedPanel() {
		if (basicDeductionMarriedPanel == null) {
			basicDeductionMarriedPanel = createIntegerPanel(basicDeductionMarriedKey);
		}
		return basicDeductionMarriedPanel;
	}

	private LocalizedLabel getTab2BLabel() {
		if (tab2BLabel == null) {
			tab2BLabel = createStaticText(tab2TitleBKey);
		}
		return tab2BLabel;
	}

	private JPanel getBasicDeductionSinglePanel() {
		if (basicDeductionSinglePanel == null) {
			basicDeductionSinglePanel = createIntegerPanel(basicDeductionSingleKey);
		}
		return basicDeductionSinglePanel;
	}

	private LocalizedLabel getTab2CLabel() {
		if (tab2CLabel == null) {
			tab2CLabel = createStaticText(tab2TitleCKey);
		}
		return tab2CLabel;
	}

	private JPanel getChildCantonalTaxPanel() {
		if (childCantonalTaxPanel == null) {
			childCantonalTaxPanel = createIntegerPanel(deductionChildCantonalTaxKey);
		}
		return childCantonalTaxPanel;
	}

	private FieldLabel getChildNumberField() {
		if (childNumberField == null) {
			// This field is declared as FieldLabel, but createLabel fills it using the child
			// count key.
			childNumberField = createLabel(deductionChildNumberKey);
		}
		return childNumberField;
	}

	/**
	 * The child count uses createFloatField instead of createIntegerField, so it is the only
	 * decimal-valued input here. It shares deductionChildNumberKey with the label from
	 * getChildNumberField and is sized to six columns.
	 */
	private DecimalField getChildNumberText() {
		if (childNumberText == null) {
			childNumberText = createFloatField(deductionChildNumberKey);
			childNumberText.setColumns(6);
		}
		return childNumberText;
	}

	private FieldLabel getTotalDeductionField() {
		if (totalDeductionField == null) {
			totalDeductionField = createLabel(totalDeductionCantonalTaxKey);
		}
		return totalDeductionField;
	}

	/**
	 * The amount field for the total shares totalDeductionCantonalTaxKey with the label from
	 * getTotalDeductionField. Despite the getter's name, it is the integer field and not the
	 * label.
	 */
	private AmountField getTotalDeductionLabel() {
		if (totalDeductionLabel == null) {
			totalDeductionLabel = createIntegerField(totalDeductionCantonalTaxKey);
		}
		return totalDeductionLabel;
	}

	/**
	 * Separators A and B both come from createSeparator and are cached separately, because
	 * getTab2Panel adds them to different rows of column 5.
	 */
	private NoticeLabel getReductionFieldA() {
		if (reductionFieldA == null) {
			reductionFieldA = createSeparator();
		}
		return reductionFieldA;
	}

	private NoticeLabel getReductionFieldB() {
		if (reductionFieldB == null) {
			reductionFieldB = createSeparator();
		}
		return reductionFieldB;
	}
}
