/*
 * Builds the Swing form for one partner's private-vehicle commuting costs: a title, a reason row,
 * a trip detail table and a grid of rate, distance and amount fields. The PersonVehicleKeys
 * constant handed to initialize decides which partner's model keys every widget is bound to. It is
 * stored in personKeys before createContentPanel runs, because each lazy getter reads it when it
 * first builds its widget. Every getter creates its widget once and returns the same instance
 * afterwards, so the nested panels are assembled a single time however often createContentPanel is
 * called.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.DecimalField;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.table.DetailTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class JobExpensesPersonPanelVehicle extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = -4521300748437936034L;
	/**
	 * Stays null until initialize accepts a PersonVehicleKeys value; any widget getter called
	 * before that would dereference null and throw NullPointerException.
	 */
	private PersonVehicleKeys personKeys = null;

	private static final String transportTitleKey = "jobExpensesTransportTitle";
	private static final String transportCostBaseKey = "jobExpensesTransportCostBase";
	private static final String transportRpKmKey = "jobExpensesTransportRpKm";
	/**
	 * Aliases the same text key, so the unit text next to the calculated rate and the one next to
	 * the manual rate show identical wording.
	 */
	private static final String transportRpKmAltKey = transportRpKmKey;
	private static final String personalVehicleReasonButtonLabelKey = "jobExpensesPersonalVehicleReasonButtonLabel";
	private static final String deductionTransportKey = "deductionJobExpensesTransport";
	private HeadingLabel deductionLabel;
	private JPanel detailPanel;
	private DetailTable detailTable;
	private DetailsButton reasonButton;
	private ModelCheckBox hasReasonLabel;
	private LocalizedLabel transportTitleLabel;
	private JPanel reasonPanel;
	private FieldLabel hasReasonField;
	private FieldLabel totalDistanceField;
	private LocalizedLabel costPerKmLabel;
	private DecimalField costPerKmCalculatedInput;
	private FieldLabel amountField;
	private LocalizedLabel costBaseLabel;
	private AmountField amountInput;
	private AmountField totalDistanceInput;
	private FieldLabel costPerKmManualField;
	private LocalizedLabel manualCostPerKmLabel;
	private AmountField costPerKmManualInput;
	private JPanel contentPanel;
	private FieldLabel costPerKmCalculatedField;

	/** Model keys of the vehicle expense fields for one partner. */
	public enum PersonVehicleKeys {
		/**
		 * Each constant supplies its fifteen keys by position, in the exact order of the
		 * constructor parameters. P1 and P2 differ only in the Partner1/Partner2 part and the
		 * reason key suffix, so a new key has to be added to both constants, to the field list and
		 * to the constructor at the same position.
		 */
		P1("jobExpensesVehicleReasonP1",
				"jobExpensesPartner1HasReasonPrivateMotorvehicle",
				"jobExpensesPartner1PrivateMotorvehicleDetail",
				"jobExpensesPartner1PrivateMotorvehicleDetailBeginDate",
				"jobExpensesPartner1PrivateMotorvehicleDetailEndDate",
				"jobExpensesPartner1PrivateMotorvehicleDetailWayFrom",
				"jobExpensesPartner1PrivateMotorvehicleDetailWayTo",
				"jobExpensesPartner1PrivateMotorvehicleDetailDistanceOfTrip",
				"jobExpensesPartner1PrivateMotorvehicleDetailDistancePerDay",
				"jobExpensesPartner1PrivateMotorvehicleDetailNumberOfWorkdays",
				"jobExpensesPartner1PrivateMotorvehicleDetailDistancePerYear",
				"jobExpensesPartner1PrivateMotorvehicleCostPerKm_Calculated",
				"jobExpensesPartner1PrivateMotorvehicleCostPerKm_Manual",
				"jobExpensesPartner1PrivateMotorvehicleTotalDistancePerYear",
				"jobExpensesPartner1AmountMotorvehicle"),
		P2("jobExpensesVehicleReasonP2",
				"jobExpensesPartner2HasReasonPrivateMotorvehicle",
				"jobExpensesPartner2PrivateMotorvehicleDetail",
				"jobExpensesPartner2PrivateMotorvehicleDetailBeginDate",
				"jobExpensesPartner2PrivateMotorvehicleDetailEndDate",
				"jobExpensesPartner2PrivateMotorvehicleDetailWayFrom",
				"jobExpensesPartner2PrivateMotorvehicleDetailWayTo",
				"jobExpensesPartner2PrivateMotorvehicleDetailDistanceOfTrip",
				"jobExpensesPartner2PrivateMotorvehicleDetailDistancePerDay",
				"jobExpensesPartner2PrivateMotorvehicleDetailNumberOfWorkdays",
				"jobExpensesPartner2PrivateMotorvehicleDetailDistancePerYear",
				"jobExpensesPartner2PrivateMotorvehicleCostPerKm_Calculated",
				"jobExpensesPartner2PrivateMotorvehicleCostPerKm_Manual",
				"jobExpensesPartner2PrivateMotorvehicleTotalDistancePerYear",
				"jobExpensesPartner2AmountMotorvehicle");

		final String reasonKey;
		final String hasReasonKey;
		final String detailKey;
		final String beginDateKey;
		final String endDateKey;
		final String wayFromKey;
		final String wayToKey;
		final String distanceOfTripKey;
		final String distancePerDayKey;
		final String workdaysKey;
		final String distancePerYearKey;
		final String costPerKmCalculatedKey;
		final String costPerKmManualKey;
		final String totalDistancePerYearKey;
		final String amountKey;

		PersonVehicleKeys(final String reasonKey, final String hasReasonKey,
				final String detailKey, final String beginDateKey,
				final String endDateKey, final String wayFromKey,
				final String wayToKey, final String distanceOfTripKey,
				final String distancePerDayKey, final String workdaysKey,
				final String distancePerYearKey,
				final String costPerKmCalculatedKey,
				final String costPerKmManualKey,
				final String totalDistancePerYearKey, final String amountKey) {
			this.reasonKey = reasonKey;
			this.hasReasonKey = hasReasonKey;
			this.detailKey = detailKey;
			this.beginDateKey = beginDateKey;
			this.endDateKey = endDateKey;
			this.wayFromKey = wayFromKey;
			this.wayToKey = wayToKey;
			this.distanceOfTripKey = distanceOfTripKey;
			this.distancePerDayKey = distancePerDayKey;
			this.workdaysKey = workdaysKey;
			this.distancePerYearKey = distancePerYearKey;
			this.costPerKmCalculatedKey = costPerKmCalculatedKey;
			this.costPerKmManualKey = costPerKmManualKey;
			this.totalDistancePerYearKey = totalDistancePerYearKey;
			this.amountKey = amountKey;
		}
	}

	public JobExpensesPersonPanelVehicle(final Object arg) {
		super(arg);
	}

	@Override
	public void initialize(final Object arg) {
		// Any other argument is rejected with IllegalArgumentException before a layout is set;
		// null is rejected too, since instanceof is false for null.
		if (arg instanceof PersonVehicleKeys) {
			this.personKeys = (PersonVehicleKeys) arg;

			setLayout(new GridBagLayout());
			// The content panel is the only child, placed at cell 0,0 with a 2-pixel top inset,
			// two 1d arguments and GridBagConstraints.BOTH, the same pattern
			// ListOfProperties.initLayout uses.
			add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0,
					0), GridBagConstraints.FIRST_LINE_START, 1d, 1d, GridBagConstraints.BOTH));
		} else {
			throw new IllegalArgumentException(JobExpensesPersonPanelVehicle.class.getName()
					+ "needs to be called with the enum 'Person' from this Class");
		}
	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();

			// Rows are stacked top to bottom as title, reason row, detail table and cost panel;
			// rowCount is bumped after each add, so inserting a row means one more add followed by
			// an increment.
			int rowCount = 0;
			contentPanel
					.add(getTransportTitleLabel(),
							gridConstraints(0, rowCount, INSETS_TOP_LEFT_RIGHT,
									GridBagConstraints.WEST, null, null,
									null, 2, null));
			rowCount++;
			contentPanel
					.add(getReasonPanel(),
							gridConstraints(0, rowCount, INSETS_TOP_LEFT_RIGHT,
									GridBagConstraints.WEST, null, null,
									null, 2, null));
			rowCount++;
			// Only the detail table is passed GridBagConstraints.BOTH together with the 1, 1
			// arguments; the cost panel below gets HORIZONTAL, and the title and reason rows get
			// null for these.
			contentPanel
					.add(getDetailTable(),
							gridConstraints(0, rowCount, INSETS_TOP_LEFT_RIGHT,
									GridBagConstraints.WEST, 1, 1, GridBagConstraints.BOTH,
									3, null));
			rowCount++;
			contentPanel.add(getCostPanel(),
					gridConstraints(0, rowCount, null, null, 1, null,
							GridBagConstraints.HORIZONTAL,
							2, null));
		}
		return contentPanel;
	}

	private LocalizedLabel getTransportTitleLabel() {
		if (transportTitleLabel == null) {
			transportTitleLabel = createStaticText(transportTitleKey);
		}
		return transportTitleLabel;
	}

	private JPanel getReasonPanel() {
		if (reasonPanel == null) {
			reasonPanel = createPanel();

			// One row of three cells: the field label for the has-reason key in column 0, the
			// reason button in column 1 with a 10-pixel left inset that separates it from the
			// label, then the checkbox in column 2.
			int columnCount = 0;
			reasonPanel.add(getHasReasonField(),
					gridConstraints(columnCount, 0, null, GridBagConstraints.WEST));
			columnCount++;
			reasonPanel.add(getReasonButton(), gridConstraints(columnCount, 0,
					new Insets(0, 10, 0, 4), GridBagConstraints.NORTHWEST));
			columnCount++;
			reasonPanel.add(getHasReasonLabel(),
					gridConstraints(columnCount, 0, null, GridBagConstraints.WEST));
		}
		return reasonPanel;
	}

	private FieldLabel getHasReasonField() {
		if (hasReasonField == null) {
			hasReasonField = createLabel(personKeys.hasReasonKey);
		}
		return hasReasonField;
	}

	private DetailsButton getReasonButton() {
		if (reasonButton == null) {
			// Created from the partner's reason key. Its icon is then hidden and cleared, and the
			// shared personalVehicleReasonButtonLabelKey is set, so the button carries the same
			// label key for both partners.
			reasonButton = createDocumentIcon(personKeys.reasonKey);
			reasonButton.setIconVisible(false);
			reasonButton.setIconName(null);
			reasonButton.setLabelKey(personalVehicleReasonButtonLabelKey);
		}
		return reasonButton;
	}

	private ModelCheckBox getHasReasonLabel() {
		if (hasReasonLabel == null) {
			// Uses the same hasReasonKey as getHasReasonField, so the label in column 0 and this
			// checkbox in column 2 refer to one model key.
			hasReasonLabel = createLookupField(personKeys.hasReasonKey);
		}
		return hasReasonLabel;
	}

	private DetailTable getDetailTable() {
		if (detailTable == null) {
			detailTable = createDetailTable(personKeys.detailKey);
			// The default sort column 0 is the begin-date column only because it is the first
			// column added below; reordering the addColumn calls changes which column that is.
			detailTable.setDefaultSortColumn(0);
			detailTable.addColumn(createDateColumn(personKeys.beginDateKey, 9));
			detailTable.addColumn(createDateColumn(personKeys.endDateKey, 9));
			detailTable.addColumn(createTextColumn(personKeys.wayFromKey, 15));
			detailTable.addColumn(createTextColumn(personKeys.wayToKey, 15));
			detailTable.addColumn(createIntegerColumn(
					personKeys.distanceOfTripKey, 7));
			detailTable.addColumn(createIntegerColumn(
					personKeys.distancePerDayKey, 7));
			detailTable.addColumn(createIntegerColumn(personKeys.workdaysKey, 6));
			detailTable.addColumn(createIntegerColumn(
					personKeys.distancePerYearKey, 8));
		}
		return detailTable;
	}

	/**
	 * Lays out three rows on one grid. Row 0 has the cost-base text at column 1, the
	 * total-distance label at column 3 and the amount label at column 5. Row 1 has the
	 * calculated-rate label, input and unit text at columns 1 to 3. Row 2 has the deduction
	 * heading at column 0, the manual-rate label, input and unit text at columns 1 to 3, the
	 * total-distance input at 4 and the amount input at 5, so the amount label and its input share
	 * column 5.
	 */
	private JPanel getCostPanel() {
		if (detailPanel == null) {
			detailPanel = createPanel();

			int columnCount = 0;
			int rowCount = 0;

			// Incrementing before the first add leaves column 0 empty in rows 0 and 1; only the
			// deduction heading in row 2 uses it.
			columnCount++;
			detailPanel.add(getCostBaseLabel(),
					gridConstraints(columnCount, rowCount,
							INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST, 1, null,
							null, 2, null));
			// Advancing by two places the total-distance label in column 3 and, after the next
			// advance, the amount label in column 5.
			columnCount += 2;
			detailPanel.add(getTotalDistanceField(),
					gridConstraints(columnCount, rowCount,
							INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST, 1, null,
							null, 2, null));
			columnCount += 2;
			// INSETS_TOP_LEFT_RIGHT_TABLEFIX is used here and again for the amount input in row 2,
			// so both cells of column 5 get the same insets.
			detailPanel.add(getAmountField(), gridConstraints(columnCount,
					rowCount, INSETS_TOP_LEFT_RIGHT_TABLEFIX, GridBagConstraints.EAST));

			// Each new row resets columnCount to 0 and then increments it, so the first widget of
			// row 1 lands in column 1 under the cost-base text.
			columnCount = 0;
			rowCount++;
			columnCount++;
			detailPanel.add(getCostPerKmCalculatedField(),
					gridConstraints(columnCount, rowCount,
							INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			columnCount++;
			detailPanel.add(getCostPerKmCalculatedInput(),
					gridConstraints(columnCount, rowCount,
							INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST, 1, null, null));
			columnCount++;
			detailPanel.add(getCostPerKmLabel(),
					gridConstraints(columnCount, rowCount,
							INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, null));

			columnCount = 0;
			rowCount++;
			detailPanel.add(getDeductionLabel(), cellConstraints(columnCount,
					rowCount));
			columnCount++;
			detailPanel.add(getCostPerKmManualField(), gridConstraints(
					columnCount, rowCount, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			columnCount++;
			detailPanel.add(getCostPerKmManualInput(), gridConstraints(
					columnCount, rowCount, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST));
			columnCount++;
			detailPanel.add(getManualCostPerKmLabel(), gridConstraints(
					columnCount, rowCount, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1,
					null, null));
			columnCount++;
			// The total-distance input sits in column 4, next to the column-3 cell where row 0
			// holds its EAST-anchored label.
			detailPanel.add(getTotalDistanceInput(),
					gridConstraints(columnCount, rowCount, INSETS_TOP_LEFT_RIGHT));
			columnCount++;
			detailPanel.add(getAmountInput(), gridConstraints(columnCount,
					rowCount, INSETS_TOP_LEFT_RIGHT_TABLEFIX, GridBagConstraints.EAST));
		}
		return detailPanel;
	}

	private LocalizedLabel getCostBaseLabel() {
		if (costBaseLabel == null) {
			costBaseLabel = createStaticText(transportCostBaseKey);
		}
		return costBaseLabel;
	}

	private FieldLabel getTotalDistanceField() {
		if (totalDistanceField == null) {
			// The label and getTotalDistanceInput both use totalDistancePerYearKey; they sit in
			// rows 0 and 2 of the cost panel.
			totalDistanceField = createLabel(personKeys.totalDistancePerYearKey);
		}
		return totalDistanceField;
	}

	private FieldLabel getAmountField() {
		if (amountField == null) {
			amountField = createLabel(personKeys.amountKey);
		}
		return amountField;
	}

	private FieldLabel getCostPerKmCalculatedField() {
		if (costPerKmCalculatedField == null) {
			costPerKmCalculatedField = createLabel(personKeys.costPerKmCalculatedKey);
		}
		return costPerKmCalculatedField;
	}

	private DecimalField getCostPerKmCalculatedInput() {
		if (costPerKmCalculatedInput == null) {
			// The calculated rate is built with createFloatField, whereas the manual rate uses
			// createIntegerField; both are set to five columns.
			costPerKmCalculatedInput = createFloatField(personKeys.costPerKmCalculatedKey);
			costPerKmCalculatedInput.setColumns(5);
		}
		return costPerKmCalculatedInput;
	}

	private LocalizedLabel getCostPerKmLabel() {
		if (costPerKmLabel == null) {
			costPerKmLabel = createStaticText(transportRpKmKey);
		}
		return costPerKmLabel;
	}

	private HeadingLabel getDeductionLabel() {
		if (deductionLabel == null) {
			deductionLabel = createHeading(deductionTransportKey);
		}
		return deductionLabel;
	}

	private FieldLabel getCostPerKmManualField() {
		if (costPerKmManualField == null) {
			costPerKmManualField = createLabel(personKeys.costPerKmManualKey);
		}
		return costPerKmManualField;
	}

	private AmountField getCostPerKmManualInput() {
		if (costPerKmManualInput == null) {
			costPerKmManualInput = createIntegerField(personKeys.costPerKmManualKey);
			costPerKmManualInput.setColumns(5);
		}
		return costPerKmManualInput;
	}

	private LocalizedLabel getManualCostPerKmLabel() {
		if (manualCostPerKmLabel == null) {
			// Reads the aliased key, so its text is identical to that of getCostPerKmLabel in the
			// row above.
			manualCostPerKmLabel = createStaticText(transportRpKmAltKey);
		}
		return manualCostPerKmLabel;
	}

	private AmountField getTotalDistanceInput() {
		if (totalDistanceInput == null) {
			totalDistanceInput = createIntegerField(personKeys.totalDistancePerYearKey);
		}
		return totalDistanceInput;
	}

	private AmountField getAmountInput() {
		if (amountInput == null) {
			// Bound to the same amountKey as the label from getAmountField, which sits above it in
			// column 5.
			amountInput = createIntegerField(personKeys.amountKey);
		}
		return amountInput;
	}
}
