/*
 * Builds a form panel for one partner's weekday stay costs: accommodation entered as monthly rows
 * with a total, and day counts with a deductible catering amount. initialize checks and stores a
 * StayKeys constant first, since the key-bound getters take their keys from it, then adds the
 * panel built by createContentPanel. Each component is created once by its getter and cached in a
 * field, so the layout receives one instance per part. Two headings and three static titles split
 * the grid into an accommodation section and a day-count section.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class JobExpensesPersonPanelStay extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = -4521300748437936034L;

	/**
	 * Eight binding keys per partner, in constructor order: accommodation total, non-subsidized
	 * and subsidized day counts, catering deductible amount, then the months, monthly amount and
	 * row amount columns of the monthly table, and last the table's own key. P1 and P2 differ only
	 * in the partner number.
	 */
	public enum StayKeys {
		P1("jobExpensesPartner1WeekdayStayAccommodationTotalAmount", "jobExpensesPartner1WeekdayStayCateringNonSubsidizedNumberOfDays",
			"jobExpensesPartner1WeekdayStayCateringSubsidizedNumberOfDays","jobExpensesPartner1WeekdayStayCateringDeductibleAmount",
			"jobExpensesPartner1WeekdayStayAccommodationDetailMonths","jobExpensesPartner1WeekdayStayAccommodationDetailMonthlyAmount",
				"jobExpensesPartner1WeekdayStayAccommodationDetailAmount","jobExpensesPartner1WeekdayStayAccommodationDetail"),
		P2("jobExpensesPartner2WeekdayStayAccommodationTotalAmount", "jobExpensesPartner2WeekdayStayCateringNonSubsidizedNumberOfDays",
		   "jobExpensesPartner2WeekdayStayCateringSubsidizedNumberOfDays","jobExpensesPartner2WeekdayStayCateringDeductibleAmount",
		   "jobExpensesPartner2WeekdayStayAccommodationDetailMonths","jobExpensesPartner2WeekdayStayAccommodationDetailMonthlyAmount",
       		"jobExpensesPartner2WeekdayStayAccommodationDetailAmount","jobExpensesPartner2WeekdayStayAccommodationDetail");
		
		final String accommodationTotalKey;
		final String nonSubsidizedDaysKey;
		final String subsidizedDaysKey;
		final String deductibleAmountKey;
		final String accommodationMonthsKey;
		final String accommodationMonthlyAmountKey;
		final String accommodationDetailAmountKey;
		final String accommodationDetailKey;

		StayKeys(String accommodationTotalKey, String nonSubsidizedDaysKey, String subsidizedDaysKey,
				String deductibleAmountKey,
				String accommodationMonthsKey,String accommodationMonthlyAmountKey,String accommodationDetailAmountKey,
				String accommodationDetailKey) {
			this.accommodationTotalKey = accommodationTotalKey;
			this.nonSubsidizedDaysKey = nonSubsidizedDaysKey;
			this.subsidizedDaysKey = subsidizedDaysKey;
			this.deductibleAmountKey = deductibleAmountKey;
			this.accommodationMonthsKey = accommodationMonthsKey;
			this.accommodationMonthlyAmountKey = accommodationMonthlyAmountKey;
			this.accommodationDetailAmountKey = accommodationDetailAmountKey;
			this.accommodationDetailKey = accommodationDetailKey;
		}
	}

	/**
	 * Null until initialize runs; every getter that binds a field dereferences it, so content must
	 * not be built before initialize sets it.
	 */
	private StayKeys person = null;

	private static final String title1Key = "jobExpensesStayTitle1";
	private static final String title2Key = "jobExpensesStayTitle2";
	private static final String title3Key = "jobExpensesStayTitle3";
	private static final String foodWithoutKey = "jobExpensesStayFoodWithout";
	private static final String foodWithKey = "jobExpensesStayFoodWith";
	/**
	 * Both deduction keys hold the same string, so the two section headings created from them show
	 * the same text.
	 */
	private static final String weeklyStayDeductionKey1 = "deductionJobExpensesWeeklyStay";
	private static final String weeklyStayDeductionKey2 = "deductionJobExpensesWeeklyStay";
	private static final String infoKey = "jobExpensesStayInfo";
	/**
	 * Used only on the last grid row; its bottom inset of 8 leaves extra space below the final
	 * line.
	 */
	public static final Insets INSETS_BOTTOM = new Insets(2,4,8,4);

	private JPanel contentPanel, accommodationTotalPanel, deductibleAmountPanel ;
	private LocalizedLabel title2Label, title1Label;
	private HeadingLabel deductionField2;
	private LocalizedLabel foodWithoutLabel;
	private LocalizedLabel foodWithLabel;
	private LocalizedLabel title3Label;
	private HeadingLabel deductionField1;
	private DetailTable cateringTable;
	private IconLabel infoIcon;
	private FieldLabel nonSubsidizedDaysCaption;
	private FieldLabel subsidizedDaysCaption;
	private AmountField nonSubsidizedDaysField;
	private AmountField subsidizedDaysField;

	public JobExpensesPersonPanelStay(Object data) {
		super(data);
	}

	@Override
	public void initialize(Object data) {
		// Null, or a constant from another panel's key enum, fails this test and raises
		// IllegalArgumentException, so person is never left holding a wrong type.
		if (!(data instanceof StayKeys)) {
			throw new IllegalArgumentException(JobExpensesPersonPanelStay.class.getName() + 
					"needs to be called with the enum 'Person' from this Class");
		}
		person = (StayKeys) data;
		setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.VERTICAL));
	}
	@Override
	protected JPanel createContentPanel() {
		// Built once, in six rows: title and info icon; first heading and second title; the
		// monthly table with the accommodation total in column 4; second heading and third title;
		// then two rows that each hold a food label, a day-count caption and its field, with the
		// deductible amount panel ending the last row in column 4.
		if (contentPanel == null) {
			contentPanel = createPanel();
			int row = 0;
			contentPanel.add(getTitle1Label(), gridConstraints(0, row, new Insets(4,4,8,0), GridBagConstraints.WEST, 
					null, null, null, 2, null));
			contentPanel.add(getInfoIcon(), gridConstraints(2, row, new Insets(4,4,8,0), GridBagConstraints.WEST));
			++row;

			contentPanel.add(getDeductionField1(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getTitle2Label(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, 2, null));
			++row;
			contentPanel.add(getCateringTable(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, 1,GridBagConstraints.BOTH , 3, null));
			// Anchored southeast, so the total sits at the bottom right of the row it shares with
			// the table.
			contentPanel.add(getAccommodationTotalPanel(), gridConstraints(4, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.SOUTHEAST, 1, null, null));
			++row;
			contentPanel.add(getDeductionField2(), gridConstraints(0, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getTitle3Label(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			++row;
			contentPanel.add(getFoodWithoutLabel(), gridConstraints(1, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			// Each day count is bound twice, to a caption and to a field that use the same key, so
			// both show the same value.
			contentPanel.add(getNonSubsidizedDaysCaption(), gridConstraints(2, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST));
			contentPanel.add(getNonSubsidizedDaysField(), gridConstraints(3, row, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			++row;
			contentPanel.add(getFoodWithLabel(), gridConstraints(1, row, INSETS_BOTTOM, GridBagConstraints.WEST));
			contentPanel.add(getSubsidizedDaysCaption(), gridConstraints(2, row, INSETS_BOTTOM, GridBagConstraints.EAST));
			contentPanel.add(getSubsidizedDaysField(), gridConstraints(3, row, INSETS_BOTTOM, GridBagConstraints.WEST));
			// Uses the same column 4 as the accommodation total, so the two amount panels line up
			// on the right.
			contentPanel.add(getDeductibleAmountPanel(), gridConstraints(4, row, INSETS_BOTTOM, GridBagConstraints.EAST, 1, null, null));
		}
		return contentPanel;
	}

	private LocalizedLabel getTitle1Label() {
		if (title1Label == null) 
			title1Label = createStaticText(title1Key);
		return title1Label;
	}

	private IconLabel getInfoIcon() {
		if (infoIcon == null) {
			infoIcon = createIconButton(infoKey);
			infoIcon.setIconSize(0);
		}
		return infoIcon;
	}
	private HeadingLabel getDeductionField1() {
		if (deductionField1 == null) 
			deductionField1 = createHeading(weeklyStayDeductionKey1);
		return deductionField1;
	}

	private LocalizedLabel getTitle2Label() {
		if (title2Label == null) 
			title2Label = createStaticText(title2Key);
		return title2Label;
	}


	
	private DetailTable getCateringTable() {
		if (cateringTable == null) {
			// Despite the field name, this table is bound to the accommodation detail key, and its
			// three integer columns are months, monthly amount and row amount, added in that
			// order.
			cateringTable = createDetailTable(person.accommodationDetailKey);
			cateringTable.setVisibleRows(0);
			cateringTable.addColumn(createIntegerColumn(person.accommodationMonthsKey));
			cateringTable.addColumn(createIntegerColumn(person.accommodationMonthlyAmountKey));
			cateringTable.addColumn(createIntegerColumn(person.accommodationDetailAmountKey));

		}
		return cateringTable;	
	}
	
	/**
	 * Bound to accommodationTotalKey; placed to the right of the monthly table.
	 */
	private JPanel getAccommodationTotalPanel() {
		if (accommodationTotalPanel == null) 
			accommodationTotalPanel = createIntegerPanel(person.accommodationTotalKey);
		return accommodationTotalPanel;
	}

	private HeadingLabel getDeductionField2() {
		if (deductionField2 == null) 
			deductionField2 = createHeading(weeklyStayDeductionKey2);
		return deductionField2;
	}

	private LocalizedLabel getTitle3Label() {
		if (title3Label == null) 
			title3Label = createStaticText(title3Key);
		return title3Label;
	}

	private LocalizedLabel getFoodWithoutLabel() {
		if (foodWithoutLabel == null) 
			foodWithoutLabel = createStaticText(foodWithoutKey);
		return foodWithoutLabel;
	}

	private FieldLabel getNonSubsidizedDaysCaption() {
		if (nonSubsidizedDaysCaption == null) 
			nonSubsidizedDaysCaption = createLabel(person.nonSubsidizedDaysKey);
		return nonSubsidizedDaysCaption;
	}

	private AmountField getNonSubsidizedDaysField() {
		if (nonSubsidizedDaysField == null) {
			nonSubsidizedDaysField = createIntegerField(person.nonSubsidizedDaysKey);
			nonSubsidizedDaysField.setColumns(5);
		}
		return nonSubsidizedDaysField;
	}

	private LocalizedLabel getFoodWithLabel() {
		if (foodWithLabel == null) 
			foodWithLabel = createStaticText(foodWithKey);
		return foodWithLabel;
	}

	private FieldLabel getSubsidizedDaysCaption() {
		if (subsidizedDaysCaption == null) 
			subsidizedDaysCaption = createLabel(person.subsidizedDaysKey);
		return subsidizedDaysCaption;
	}

	private AmountField getSubsidizedDaysField() {
		if (subsidizedDaysField == null) {
			subsidizedDaysField = createIntegerField(person.subsidizedDaysKey);
			subsidizedDaysField.setColumns(5);
		}
		return subsidizedDaysField;
	}

	/**
	 * Bound to the catering deductible amount key and built only when createContentPanel first
	 * asks for it.
	 */
	private JPanel getDeductibleAmountPanel() {
		if (deductibleAmountPanel == null) 
			deductibleAmountPanel = createIntegerPanel(person.deductibleAmountKey);
		return deductibleAmountPanel;
	}
}
