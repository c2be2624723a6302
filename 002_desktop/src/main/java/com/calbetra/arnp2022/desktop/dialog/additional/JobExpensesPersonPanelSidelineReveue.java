/*
 * Builds a form panel for one partner's sideline job expenses, with a choice between a flat rate
 * and itemised amounts. The caller passes a SidelineKeys constant, and initialize stores it before
 * anything is built, because the getters that bind fields read their keys from it.
 * createContentPanel lays out a title, a heading, a radio group, a flat-rate amount, a detail
 * table and a total panel. Each part is created once by its getter and cached in a field, so
 * repeated calls hand back the same components.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.RadioGroupPanel.BooleanOption;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.table.DetailTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class JobExpensesPersonPanelSidelineReveue extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = -4521300748437936034L;

	/**
	 * Holds the form binding keys for one partner; P1 and P2 differ only in the partner number
	 * inside each key, so one panel class serves both partners. Constructor order is the
	 * flat-rate-or-effective choice, the flat-rate amount, the itemised total, the detail table,
	 * then its description and amount columns.
	 */
	public enum SidelineKeys {
		P1("jobExpensesPartner1SidelineFlatrateOrEffective", "jobExpensesPartner1SidelineFlatrateAmount", 
		   "jobExpensesPartner1SidelineEffectiveTotalAmount",
		   "jobExpensesPartner1SidelineEffectiveDetail","jobExpensesPartner1SidelineEffectiveDetailDescription",
		   		"jobExpensesPartner1SidelineEffectiveDetailAmount"),
		P2("jobExpensesPartner2SidelineFlatrateOrEffective", "jobExpensesPartner2SidelineFlatrateAmount", 
		   "jobExpensesPartner2SidelineEffectiveTotalAmount",
		   "jobExpensesPartner2SidelineEffectiveDetail","jobExpensesPartner2SidelineEffectiveDetailDescription",
		   		"jobExpensesPartner2SidelineEffectiveDetailAmount");
		
		final String flatrateOrEffectiveKey;
		final String flatrateAmountKey;
		final String effectiveTotalKey;
		final String effectiveDetailKey;
		final String effectiveDetailDescriptionKey;
		final String effectiveDetailAmountKey;

		SidelineKeys(String flatrateOrEffectiveKey, String flatrateAmountKey, String effectiveTotalKey,
				String effectiveDetailKey, String effectiveDetailDescriptionKey,String effectiveDetailAmountKey) {
			this.flatrateOrEffectiveKey = flatrateOrEffectiveKey;
			this.flatrateAmountKey = flatrateAmountKey;
			this.effectiveTotalKey = effectiveTotalKey;
			this.effectiveDetailKey = effectiveDetailKey;
			this.effectiveDetailDescriptionKey = effectiveDetailDescriptionKey;
			this.effectiveDetailAmountKey = effectiveDetailAmountKey;
		}
	}

	/**
	 * Stays null until initialize accepts a SidelineKeys value; getFlatratePanel, getAmountField,
	 * getDetailTable and getTotalPanel all dereference it, so building the content before then
	 * throws a NullPointerException.
	 */
	private SidelineKeys person = null;

	private static final String titleKey = "jobExpensesSidelineReveueTitle";
	private static final String pauschalFalseKey = "jobExpensesSidelineReveuePauschalFalse";
	private static final String pauschalTrueKey = "jobExpensesSidelineReveuePauschalTrue";
	private static final String deductionKey = "deductionJobExpensesSideline";


	private JPanel contentPanel, totalPanel;
	private LocalizedLabel titleLabel;
	private DetailTable detailTable;
	private HeadingLabel deductionField;
	private AmountField amountField;
	private RadioGroupPanel flatratePanel;

	public JobExpensesPersonPanelSidelineReveue(Object data) {
		super(data);
	}

	@Override
	public void initialize(Object data) {
		// Null, or a constant from another panel's key enum, fails this instanceof test and raises
		// IllegalArgumentException before the layout is touched.
		if (!(data instanceof SidelineKeys)) {
			throw new IllegalArgumentException(JobExpensesPersonPanelSidelineReveue.class.getName() + 
					"needs to be called with the enum 'Person' from this Class");
		}
		person = (SidelineKeys) data;
		setLayout(new GridBagLayout());
		// The content panel goes into the single cell at 0,0, anchored at the first-line start and
		// stretched vertically.
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.VERTICAL));
	}
	@Override
	protected JPanel createContentPanel() {
		// The null check makes the build happen only on the first call, so the parts are never
		// added twice. Rows follow the row counter: title at row 0, then heading, choice and
		// flat-rate amount side by side in columns 0 to 2, then the detail table, then the total
		// panel.
		if (contentPanel == null) {
			contentPanel = createPanel();
			int row = 0;
			contentPanel.add(getTitleLabel(), gridConstraints(0, row, new Insets(4,4,8,0), GridBagConstraints.WEST, 
					null, null, null, 3, null));
			++row;
			contentPanel.add(getDeductionField(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHWEST));
			contentPanel.add(getFlatratePanel(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getAmountField(), gridConstraints(2, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHEAST));
			++row;
			contentPanel.add(getDetailTable(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, null,1,1, GridBagConstraints.BOTH,3, null));
			++row;
			contentPanel.add(getTotalPanel(), gridConstraints(0, row, new Insets(2,4,8,19), null,
					1, null, GridBagConstraints.HORIZONTAL,3, null));
   
		}
		return contentPanel;
	}


	private LocalizedLabel getTitleLabel() {
		if (titleLabel == null) 
			titleLabel = createStaticText(titleKey);
		return titleLabel;
	}


	private HeadingLabel getDeductionField() {
		if (deductionField == null) 
			deductionField = createHeading(deductionKey);
		return deductionField;
	}

	/**
	 * The group is bound to flatrateOrEffectiveKey. The boolean option is set before any button is
	 * added, and the two buttons are stacked in one column, the pauschalFalseKey button at y 0
	 * above the pauschalTrueKey button at y 1.
	 */
	private RadioGroupPanel getFlatratePanel() {
		if (flatratePanel == null) {
			flatratePanel = createChoiceGroup(person.flatrateOrEffectiveKey); 
			flatratePanel.setLayout(new GridBagLayout());
			flatratePanel.setBooleanOption(BooleanOption.FALSETRUE_BOOLEAN);
			flatratePanel.add(new RadioButton(pauschalFalseKey), gridConstraints(0, 0, null, GridBagConstraints.WEST));
			flatratePanel.add(new RadioButton(pauschalTrueKey), gridConstraints(0, 1, null, GridBagConstraints.WEST));
		}
		return flatratePanel;
	}

	private AmountField getAmountField() {
		if (amountField == null) 
			amountField = createIntegerField(person.flatrateAmountKey);
		return amountField;
	}

	/**
	 * Itemised expenses: each row pairs a text description column with an integer amount column,
	 * both bound through the person's detail keys.
	 */
	private DetailTable getDetailTable() {
		if (detailTable == null) {
			detailTable = createDetailTable(person.effectiveDetailKey);
			detailTable.setVisibleRows(0);
			detailTable.addColumn(createTextColumn(person.effectiveDetailDescriptionKey, 45));
			detailTable.addColumn(createIntegerColumn(person.effectiveDetailAmountKey,10));
		}
		return detailTable;
	}

	/**
	 * Holds the itemised total, bound to effectiveTotalKey, and is placed on the last row beneath
	 * the detail table.
	 */
	private JPanel getTotalPanel() {
		if (totalPanel == null) 
			totalPanel = createIntegerPanel(person.effectiveTotalKey);
		return totalPanel;
	}
}
