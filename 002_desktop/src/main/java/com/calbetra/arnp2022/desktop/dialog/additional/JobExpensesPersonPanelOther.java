/*
 * Builds the other-costs part of one partner's job expenses. It has a deduction heading with a
 * two-button choice and an integer amount, a two-column detail table for itemised costs, and an
 * integer panel for the total below. The OtherPerson value passed to initialize supplies every
 * data key, so the same class serves both partners. Components are created lazily and cached, and
 * createContentPanel places them in four rows once.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class JobExpensesPersonPanelOther extends AbstractFormsMainPanelARnP {
	
	private static final long serialVersionUID = -4521300748437936034L;

	/**
	 * For each partner, holds the keys of the choice, the flat amount, the total, the detail
	 * table, and the table's description and amount columns.
	 */
	public static enum OtherPerson {
			
		P1("jobExpensesPartner1RemainingJobCostFlatrateOrEffective",
				"jobExpensesPartner1RemainingJobCostFlatrateAmount",
				"jobExpensesPartner1RemainingJobCostTotalAmount",
				"jobExpensesPartner1RemainingJobCostDetail",
				"jobExpensesPartner1RemainingJobCostDetailDescription",
				"jobExpensesPartner1RemainingJobCostDetailAmount"), 
		P2("jobExpensesPartner2RemainingJobCostFlatrateOrEffective",
				"jobExpensesPartner2RemainingJobCostFlatrateAmount",
				"jobExpensesPartner2RemainingJobCostTotalAmount",
				"jobExpensesPartner2RemainingJobCostDetail",
				"jobExpensesPartner2RemainingJobCostDetailDescription",
				"jobExpensesPartner2RemainingJobCostDetailAmount"); 
		
		final String flatrateOrEffectiveKey;
		final String flatrateAmountKey;
		final String totalAmountKey;
		final String detailKey;
		final String detailDescriptionKey;
		final String detailAmountKey;
		
		private OtherPerson(String flatrateOrEffectiveKey, 
				String flatrateAmountKey, 
				String totalAmountKey,
				String detailKey,
				String detailDescriptionKey,
				String detailAmountKey) {
			this.flatrateOrEffectiveKey = flatrateOrEffectiveKey;
			this.flatrateAmountKey = flatrateAmountKey;
			this.totalAmountKey = totalAmountKey;
			this.detailKey = detailKey;
			this.detailDescriptionKey = detailDescriptionKey;
			this.detailAmountKey = detailAmountKey;
		}
	}

	/**
	 * Null until initialize sets it; every data getter dereferences it.
	 */
	private OtherPerson person = null;
	

	private static final String titleKey = "jobExpensesOtherTitle";

	private static final String pauschalFalseKey = "jobExpensesOtherPauschalFalse";
	private static final String pauschalTrueKey = "jobExpensesOtherPauschalTrue";
	private static final String deductionKey = "deductionJobExpensesOther";
	private JPanel deductionPanel;
	private LocalizedLabel titleLabel;
	private DetailTable remainingCostTable;
	private HeadingLabel deductionField;
	private AmountField flatrateAmountField;
	private RadioGroupPanel flatrateOrEffectivePanel;
	private JPanel contentPanel;
	

	public JobExpensesPersonPanelOther(Object context) {
		super(context);
	}
	
	/** {@inheritDoc} */
	@Override
	public void initialize(Object context) {
		// Any context other than an OtherPerson, null included, is rejected. The content panel is
		// placed with fill VERTICAL, whereas the enclosing person panel uses BOTH.
		if(context instanceof OtherPerson) {
			this.person = (OtherPerson) context;
			setLayout(new GridBagLayout());
			add(createContentPanel(), gridConstraints(0, 0, new Insets(2,0,0,0), GridBagConstraints.FIRST_LINE_START, 1d, 1d, GridBagConstraints.VERTICAL));
		} else {
			throw new IllegalArgumentException(JobExpensesPersonPanelOther.class.getName() + "needs to be called with the enum 'Person' from this Class");
		}
	}

	@Override
	protected JPanel createContentPanel() {
		// Row 0 holds the title; row 1 holds the heading, choice and flat amount in columns 0 to
		// 2; row 2 holds the detail table; row 3 holds the total panel. The last two span the
		// three columns through the value 3, and the table alone is placed with fill BOTH.
		if(contentPanel == null) {
			int row = 0;
			contentPanel = createPanel();
			
			contentPanel.add(getTitleLabel(), gridConstraints(0, row, new Insets(4,4,8,0), GridBagConstraints.WEST, null, null, null, 3, null));
			row++;
			contentPanel.add(getDeductionField(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHWEST));
			contentPanel.add(getFlatrateOrEffectivePanel(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getFlatrateAmountField(), gridConstraints(2, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHEAST));
			row++;
			contentPanel.add(getRemainingCostTable(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, null, 1, 1, GridBagConstraints.BOTH, 3, null));
			row++;
			contentPanel.add(getDeductionPanel(), gridConstraints(0, row, new Insets(2,4,8,19), null, 1, null, GridBagConstraints.HORIZONTAL, 3, null));
		}
		return contentPanel;
	}

	private LocalizedLabel getTitleLabel() {
		if(titleLabel == null) {
			titleLabel = createStaticText(titleKey);
		}
		return titleLabel;
	}

	private HeadingLabel getDeductionField() {
		if(deductionField == null) {
			deductionField = createHeading(deductionKey);
		}
		return deductionField;
	}
	
	/**
	 * The group is bound to person.flatrateOrEffectiveKey and given its own GridBagLayout, so the
	 * buttons stack at grid rows 0 and 1. The false key's button is added first and the true key's
	 * second, with the group set to FALSETRUE_BOOLEAN.
	 */
	private RadioGroupPanel getFlatrateOrEffectivePanel() {
		if(flatrateOrEffectivePanel == null) {
			flatrateOrEffectivePanel = createChoiceGroup(person.flatrateOrEffectiveKey);
			flatrateOrEffectivePanel.setLayout(new GridBagLayout());
			flatrateOrEffectivePanel.setBooleanOption(RadioGroupPanel.BooleanOption.FALSETRUE_BOOLEAN);
			flatrateOrEffectivePanel.add(new RadioButton(pauschalFalseKey), gridConstraints(0, 0, null, GridBagConstraints.WEST));
			flatrateOrEffectivePanel.add(new RadioButton(pauschalTrueKey), gridConstraints(0, 1, null, GridBagConstraints.WEST));
		}
		return flatrateOrEffectivePanel;
	}
	
	/**
	 * This input shares row 1 with the choice and is anchored NORTHEAST in column 2.
	 */
	private AmountField getFlatrateAmountField() {
		if(flatrateAmountField == null) {
			flatrateAmountField = createIntegerField(person.flatrateAmountKey);
		}
		return flatrateAmountField;
	}
	

	/**
	 * The table is bound to person.detailKey and gets two columns in this order: a text column for
	 * person.detailDescriptionKey and an integer column for person.detailAmountKey.
	 */
	private DetailTable getRemainingCostTable() {
		if(remainingCostTable == null) {
			remainingCostTable = createDetailTable(person.detailKey);
			remainingCostTable.setVisibleRows(0);
			remainingCostTable.addColumn(createTextColumn(person.detailDescriptionKey, 45));
			remainingCostTable.addColumn(createIntegerColumn(person.detailAmountKey, 10));
		}
		return remainingCostTable;
	}

	/**
	 * The total is created by createIntegerPanel from person.totalAmountKey as one component,
	 * rather than as a caption plus a field.
	 */
	private JPanel getDeductionPanel() {
		if(deductionPanel == null) {
			deductionPanel = createIntegerPanel(person.totalAmountKey);
		}
		return deductionPanel;
	}

}
