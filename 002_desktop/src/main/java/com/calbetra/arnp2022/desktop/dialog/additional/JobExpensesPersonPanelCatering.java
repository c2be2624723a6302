/*
 * Lays out the catering part of one partner's job expenses as three rows of the same shape:
 * non-subsidized, subsidized and shift work. Each row has a deduction heading, a count caption, a
 * caption and integer input for the amount, and a caption and integer input for the number of
 * days. The CateringPerson value given to initialize supplies the six partner-specific keys, while
 * the title and count captions use keys shared by both partners. The getters create components
 * lazily and cache them. createContentPanel assembles them once in columns 0 to 5, with a filler
 * row underneath.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class JobExpensesPersonPanelCatering extends AbstractFormsMainPanelARnP {
	
	private static final long serialVersionUID = -4521300748437936034L;

	/**
	 * Holds six keys per partner: an amount key and a days key for each of the three catering
	 * kinds. P1 and P2 differ only in the partner number inside the strings.
	 */
	public static enum CateringPerson {
		
		P1("jobExpensesPartner1CateringNonSubsidized",
				"jobExpensesPartner1CateringNonSubsidizedNumberOfDays", 
				"jobExpensesPartner1CateringSubsidized",
				"jobExpensesPartner1CateringSubsidizedNumberOfDays",
				"jobExpensesPartner1CateringShiftWork",
				"jobExpensesPartner1CateringShiftWorkNumberOfDays"), 
		P2("jobExpensesPartner2CateringNonSubsidized", 
				"jobExpensesPartner2CateringNonSubsidizedNumberOfDays",
				"jobExpensesPartner2CateringSubsidized",
				"jobExpensesPartner2CateringSubsidizedNumberOfDays",
				"jobExpensesPartner2CateringShiftWork",
				"jobExpensesPartner2CateringShiftWorkNumberOfDays"); 
		
		final String nonSubsidized;
		final String nonSubsidizedDays;
		final String subsidized;
		final String subsidizedDays;
		final String shiftWork;
		final String shiftWorkDays;
		private CateringPerson(String nonSubsidized, 
				String nonSubsidizedDays, 
				String subsidized, 
				String subsidizedDays,
				String shiftWork,
				String shiftWorkDays) {
			this.nonSubsidized = nonSubsidized;
			this.nonSubsidizedDays = nonSubsidizedDays;
			this.subsidized = subsidized;
			this.subsidizedDays = subsidizedDays;
			this.shiftWork = shiftWork;
			this.shiftWorkDays = shiftWorkDays;
		}
	}
	
	/**
	 * Stays null until initialize stores it; the amount and days getters read its keys, so none of
	 * them may run earlier.
	 */
	private CateringPerson person = null;
	
	private static final String titleKey = "jobExpensesCateringTitle";
	
	private static final String nonSubsidizedNumberKey = "jobExpensesCateringAuswaertigNumber";
	private static final String subsidizedNumberKey = "jobExpensesCateringVerbilligtNumber";
	private static final String shiftWorkNumberKey = "jobExpensesCateringDurchgehendNumber";
	
	/**
	 * All three deduction constants hold the same string, so the three row headings come from one
	 * key. To give a row its own heading, change only that row's constant here.
	 */
	private static final String nonSubsidizedDeductionKey = "deductionJobExpensesCatering";
	private static final String subsidizedDeductionKey = "deductionJobExpensesCatering";
	private static final String shiftWorkDeductionKey = "deductionJobExpensesCatering";
	
	/**
	 * Used by every cell of the three data rows: 8 above and below, 4 left and right.
	 */
	private static final Insets rowInsets = new Insets(8,4,8,4);

	private FieldLabel nonSubsidizedDaysField;

	private HeadingLabel nonSubsidizedDeduction;

	private HeadingLabel subsidizedDeduction;

	private HeadingLabel shiftWorkDeduction;

	private FieldLabel nonSubsidizedField;

	private AmountField nonSubsidizedDaysInput;

	private AmountField nonSubsidizedInput;

	private JPanel contentPanel;

	private LocalizedLabel titleLabel;

	private LocalizedLabel nonSubsidizedNumberLabel;

	private LocalizedLabel subsidizedNumberLabel;

	private FieldLabel subsidizedField;

	private FieldLabel subsidizedDaysField;

	private AmountField subsidizedDaysInput;

	private AmountField subsidizedInput;

	private LocalizedLabel shiftWorkNumberLabel;

	private FieldLabel shiftWorkField;

	private FieldLabel shiftWorkDaysField;

	private AmountField shiftWorkDaysInput;

	private AmountField shiftWorkInput;

	public JobExpensesPersonPanelCatering(Object context) {
		super(context);
	}
	
	/** {@inheritDoc} */
	@Override
	public void initialize(Object context) {
		// Anything but a CateringPerson, null included, is rejected. person is assigned before
		// super.initialize so the keys are in place if the superclass setup reaches this class's
		// getters. With the two lines reversed, such getters would dereference null.
		if(context instanceof CateringPerson) {
			this.person = (CateringPerson) context;
			super.initialize(context);
		} else {
			throw new IllegalArgumentException(JobExpensesPersonPanel.class.getName() + "needs to be called with the enum 'Person' from this Class");
		}
	}

	@Override
	protected JPanel createContentPanel() {
		// The panel is built only on the first call; later calls return the cached panel rather
		// than adding the same components a second time.
		if(contentPanel == null) {
			int row = 0;
			contentPanel = createPanel();
			// The title takes row 0 alone. Rows 1 to 3 hold the three catering kinds with a fixed
			// column plan: 0 heading, 1 count caption, 2 amount caption, 3 days caption, 4 days
			// input, 5 amount input.
			contentPanel.add(getTitleLabel(), gridConstraints(0, row, new Insets(4,4,8,0), GridBagConstraints.WEST, null, null, null, 3, null));
			row++;
			contentPanel.add(getNonSubsidizedDeduction(), gridConstraints(0, row, rowInsets, GridBagConstraints.NORTHWEST));
			contentPanel.add(getNonSubsidizedNumberLabel(), gridConstraints(1, row, rowInsets, GridBagConstraints.WEST));
			contentPanel.add(getNonSubsidizedField(), gridConstraints(2, row, rowInsets, GridBagConstraints.NORTHWEST));
			// The days caption is anchored EAST, toward its input in column 4, while the other
			// cells in the row use WEST or NORTHWEST.
			contentPanel.add(getNonSubsidizedDaysField(), gridConstraints(3, row, rowInsets, GridBagConstraints.EAST, 1, null, null));
			contentPanel.add(getNonSubsidizedDaysInput(), gridConstraints(4, row, rowInsets, GridBagConstraints.WEST));
			contentPanel.add(getNonSubsidizedInput(), gridConstraints(5, row, rowInsets, GridBagConstraints.WEST));

			row++;
			contentPanel.add(getSubsidizedDeduction(), gridConstraints(0, row, rowInsets, GridBagConstraints.NORTHWEST));
			contentPanel.add(getSubsidizedNumberLabel(), gridConstraints(1, row, rowInsets, GridBagConstraints.WEST));
			contentPanel.add(getSubsidizedField(), gridConstraints(2, row, rowInsets, GridBagConstraints.NORTHWEST));
			contentPanel.add(getSubsidizedDaysField(), gridConstraints(3, row, rowInsets, GridBagConstraints.EAST, 1, null, null));
			contentPanel.add(getSubsidizedDaysInput(), gridConstraints(4, row, rowInsets, GridBagConstraints.WEST));
			contentPanel.add(getSubsidizedInput(), gridConstraints(5, row, rowInsets, GridBagConstraints.WEST));

			row++;
			contentPanel.add(getShiftWorkDeduction(), gridConstraints(0, row, rowInsets, GridBagConstraints.NORTHWEST));
			contentPanel.add(getShiftWorkNumberLabel(), gridConstraints(1, row, rowInsets, GridBagConstraints.WEST));
			contentPanel.add(getShiftWorkField(), gridConstraints(2, row, rowInsets, GridBagConstraints.NORTHWEST));
			contentPanel.add(getShiftWorkDaysField(), gridConstraints(3, row, rowInsets, GridBagConstraints.EAST, 1, null, null));
			contentPanel.add(getShiftWorkDaysInput(), gridConstraints(4, row, rowInsets, GridBagConstraints.WEST));
			contentPanel.add(getShiftWorkInput(), gridConstraints(5, row, rowInsets, GridBagConstraints.WEST));

			// The data rows end at row 3, so row is 4 here. The 6 in the filler's constraints
			// equals the number of columns, 0 to 5.
			row++;
			// filler that takes up the remaining space below the rows
			contentPanel.add(new JPanel(), gridConstraints(0, row, null, GridBagConstraints.NORTHWEST, 1, 1, GridBagConstraints.BOTH, 6, 1));
		}
		return contentPanel;
	}

	/**
	 * The title and count captions go through createStaticText with shared keys. Captions tied to
	 * an input go through createLabel with the partner's key.
	 */
	private LocalizedLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = createStaticText(titleKey);
		}
		return titleLabel;
	}

	private HeadingLabel getNonSubsidizedDeduction() {
		if (nonSubsidizedDeduction == null) {
			nonSubsidizedDeduction = createHeading(nonSubsidizedDeductionKey);
		}
		return nonSubsidizedDeduction;
	}

	private HeadingLabel getSubsidizedDeduction() {
		if (subsidizedDeduction == null) {
			subsidizedDeduction = createHeading(subsidizedDeductionKey);
		}
		return subsidizedDeduction;
	}

	private HeadingLabel getShiftWorkDeduction() {
		if (shiftWorkDeduction == null) {
			shiftWorkDeduction = createHeading(shiftWorkDeductionKey);
		}
		return shiftWorkDeduction;
	}

	private LocalizedLabel getNonSubsidizedNumberLabel() {
		if (nonSubsidizedNumberLabel == null) {
			nonSubsidizedNumberLabel = createStaticText(nonSubsidizedNumberKey);
		}
		return nonSubsidizedNumberLabel;
	}
	
	/**
	 * Each key from person is used twice: once by createLabel for a caption and once by
	 * createIntegerField for the input. For example, person.nonSubsidized feeds both this label
	 * and getNonSubsidizedInput.
	 */
	private FieldLabel getNonSubsidizedField() {
		if(nonSubsidizedField == null) {
			nonSubsidizedField = createLabel(person.nonSubsidized);
		}
		return nonSubsidizedField;
	}
	
	private FieldLabel getNonSubsidizedDaysField() {
		if(nonSubsidizedDaysField == null) {
			nonSubsidizedDaysField = createLabel(person.nonSubsidizedDays);
		}
		return nonSubsidizedDaysField;
	}
	
	/**
	 * Only the three days inputs get setColumns(5); the amount inputs keep whatever
	 * createIntegerField gives them.
	 */
	private AmountField getNonSubsidizedDaysInput() {
		if(nonSubsidizedDaysInput == null) {
			nonSubsidizedDaysInput = createIntegerField(person.nonSubsidizedDays);
			nonSubsidizedDaysInput.setColumns(5);
		}
		return nonSubsidizedDaysInput;
	}
	
	private AmountField getNonSubsidizedInput() {
		if(nonSubsidizedInput == null) {
			nonSubsidizedInput = createIntegerField(person.nonSubsidized);
		}
		return nonSubsidizedInput;
	}
	
	
	private LocalizedLabel getSubsidizedNumberLabel() {
		if (subsidizedNumberLabel == null) {
			subsidizedNumberLabel = createStaticText(subsidizedNumberKey);
		}
		return subsidizedNumberLabel;
	}
	
	/**
	 * Follows the same pattern as the non-subsidized row, driven by person.subsidized and
	 * person.subsidizedDays.
	 */
	private FieldLabel getSubsidizedField() {
		if(subsidizedField == null) {
			subsidizedField = createLabel(person.subsidized);
		}
		return subsidizedField;
	}
	
	private FieldLabel getSubsidizedDaysField() {
		if(subsidizedDaysField == null) {
			subsidizedDaysField = createLabel(person.subsidizedDays);
		}
		return subsidizedDaysField;
	}
	
	private AmountField getSubsidizedDaysInput() {
		if(subsidizedDaysInput == null) {
			subsidizedDaysInput = createIntegerField(person.subsidizedDays);
			subsidizedDaysInput.setColumns(5);
		}
		return subsidizedDaysInput;
	}
	
	private AmountField getSubsidizedInput() {
		if(subsidizedInput == null) {
			subsidizedInput = createIntegerField(person.subsidized);
		}
		return subsidizedInput;
	}
	
	
	private LocalizedLabel getShiftWorkNumberLabel() {
		if (shiftWorkNumberLabel == null) {
			shiftWorkNumberLabel = createStaticText(shiftWorkNumberKey);
		}
		return shiftWorkNumberLabel;
	}
	
	/**
	 * Follows the same pattern again for shift work, driven by person.shiftWork and
	 * person.shiftWorkDays.
	 */
	private FieldLabel getShiftWorkField() {
		if(shiftWorkField == null) {
			shiftWorkField = createLabel(person.shiftWork);
		}
		return shiftWorkField;
	}
	
	private FieldLabel getShiftWorkDaysField() {
		if(shiftWorkDaysField == null) {
			shiftWorkDaysField = createLabel(person.shiftWorkDays);
		}
		return shiftWorkDaysField;
	}
	
	private AmountField getShiftWorkDaysInput() {
		if(shiftWorkDaysInput == null) {
			shiftWorkDaysInput = createIntegerField(person.shiftWorkDays);
			shiftWorkDaysInput.setColumns(5);
		}
		return shiftWorkDaysInput;
	}
	
	private AmountField getShiftWorkInput() {
		if(shiftWorkInput == null) {
			shiftWorkInput = createIntegerField(person.shiftWork);
		}
		return shiftWorkInput;
	}
	
	
}
