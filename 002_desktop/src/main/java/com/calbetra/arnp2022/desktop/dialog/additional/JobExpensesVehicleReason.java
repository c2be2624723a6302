/*
 * Shows the reasons for using a private vehicle as four checkboxes, plus an other-reasons checkbox
 * with a free-text field, each bound to a partner-specific model id. applyParameters reads the
 * "person" parameter, stores the six ids for P1 or P2 in static fields and then rebinds every
 * widget through refreshModelIds. Because the ids are static, all instances of this class share
 * them. A widget first created before any parameters were applied starts with a null id until
 * refreshModelIds sets one.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.TextField;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class JobExpensesVehicleReason extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = -4521300748437936034L;

	/**
	 * Static and null until applyParameters runs; one instance's call changes the ids that widgets
	 * created later in any instance start with.
	 */
	private static String noPublicTransportModelId = null;
	private static String timeSavingModelId = null;
	private static String jobRequirementModelId = null;
	private static String medicalReasonsModelId = null;
	private static String otherReasonsModelId = null;
	private static String otherReasonsTextModelId = null;

	private static final String personParamKey = "person";

	private JPanel otherReasonsPanel;
	private ModelCheckBox otherReasonsLabel;
	private ModelCheckBox noPublicTransportField;
	private TextField otherReasonsTextField;
	private ModelCheckBox timeSavingField;
	private ModelCheckBox jobRequirementField;
	private ModelCheckBox medicalReasonsLabel;
	private JPanel contentPanel;

	@Override
	public void applyParameters(final Map<String, String> values) {
		// A null map is ignored, which leaves the current ids and bindings unchanged.
		if (values != null) {
			final String person = values.get(personParamKey);
			// A map without a "person" entry is rejected, whatever else it holds.
			if (person == null) {
				throw new IllegalArgumentException(JobExpenses.class.getName()
						+ "'s parameter may not be null: '" + personParamKey
						+ "'=" + person);
			}

			// Only the exact strings P1 and P2 are accepted. For example, person=P2 selects the
			// Partner2 ids for all six widgets, while lowercase p2 or any other value falls to the
			// default branch and throws.
			switch (person) {
			case "P1":
				noPublicTransportModelId = "jobExpensesPartner1ReasonPrivateMotorvehicleNoPublicTransport";
				timeSavingModelId = "jobExpensesPartner1ReasonPrivateMotorvehicleTimeSaving";
				jobRequirementModelId = "jobExpensesPartner1ReasonPrivateMotorvehicleJobRequirement";
				medicalReasonsModelId = "jobExpensesPartner1ReasonPrivateMotorvehicleMedicalReasons";
				otherReasonsModelId = "jobExpensesPartner1ReasonPrivateMotorvehicleOtherReasons";
				otherReasonsTextModelId = "jobExpensesPartner1ReasonPrivateMotorvehicleOtherReasonsText";
				break;
			case "P2":
				noPublicTransportModelId = "jobExpensesPartner2ReasonPrivateMotorvehicleNoPublicTransport";
				timeSavingModelId = "jobExpensesPartner2ReasonPrivateMotorvehicleTimeSaving";
				jobRequirementModelId = "jobExpensesPartner2ReasonPrivateMotorvehicleJobRequirement";
				medicalReasonsModelId = "jobExpensesPartner2ReasonPrivateMotorvehicleMedicalReasons";
				otherReasonsModelId = "jobExpensesPartner2ReasonPrivateMotorvehicleOtherReasons";
				otherReasonsTextModelId = "jobExpensesPartner2ReasonPrivateMotorvehicleOtherReasonsText";
				break;
			default:
				throw new IllegalArgumentException(JobExpenses.class.getName()
						+ "'s parameter must be either 'P1' or 'P2': '"
						+ personParamKey + "'=" + person);
			}

			// Runs only after all six ids are assigned, so every widget is switched to the same
			// partner together.
			refreshModelIds();
		}
	}

	/**
	 * Each getter builds its widget if needed, using the current static id, and setModelId then
	 * binds it. This works whether or not createContentPanel has already run.
	 */
	private void refreshModelIds() {
		getNoPublicTransportField().setModelId(noPublicTransportModelId);
		getTimeSavingField().setModelId(timeSavingModelId);
		getJobRequirementField().setModelId(jobRequirementModelId);
		getMedicalReasonsField().setModelId(medicalReasonsModelId);
		getOtherReasonsLabel().setModelId(otherReasonsModelId);
		getOtherReasonsTextField().setModelId(otherReasonsTextModelId);
	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
			int rowCount = 0;

			// The four reason checkboxes fill rows 0 to 3 of column 0; the other-reasons panel
			// goes in row 4 with HORIZONTAL fill so that its text field can stretch.
			contentPanel.add(getNoPublicTransportField(), gridConstraints(0,
					rowCount, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHWEST));
			rowCount++;
			contentPanel.add(getTimeSavingField(), gridConstraints(0, rowCount,
					INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHWEST));
			rowCount++;
			contentPanel.add(getJobRequirementField(), gridConstraints(0,
					rowCount, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHWEST));
			rowCount++;
			contentPanel.add(getMedicalReasonsField(), gridConstraints(0,
					rowCount, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHWEST));
			rowCount++;
			contentPanel.add(getOtherReasonsPanel(), gridConstraints(0,
					rowCount, null, GridBagConstraints.NORTHWEST, null, null,
					GridBagConstraints.HORIZONTAL));
		}
		return contentPanel;
	}

	private ModelCheckBox getNoPublicTransportField() {
		if (noPublicTransportField == null) {
			noPublicTransportField = createCheckBox(noPublicTransportModelId);
		}
		return noPublicTransportField;
	}

	private ModelCheckBox getTimeSavingField() {
		if (timeSavingField == null) {
			timeSavingField = createCheckBox(timeSavingModelId);
		}
		return timeSavingField;
	}

	private ModelCheckBox getJobRequirementField() {
		if (jobRequirementField == null) {
			jobRequirementField = createCheckBox(jobRequirementModelId);
		}
		return jobRequirementField;
	}

	private ModelCheckBox getMedicalReasonsField() {
		if (medicalReasonsLabel == null) {
			medicalReasonsLabel = createCheckBox(medicalReasonsModelId);
		}
		return medicalReasonsLabel;
	}

	private JPanel getOtherReasonsPanel() {
		if (otherReasonsPanel == null) {
			otherReasonsPanel = createPanel();
			int columnCount = 0;

			// The checkbox sits in column 0 and the text field in column 1. Only the text field is
			// passed 1 and HORIZONTAL fill, so it takes the remaining width. The 4-pixel outer
			// gaps fall on the left of the checkbox and the right of the text field.
			otherReasonsPanel.add(getOtherReasonsLabel(), gridConstraints(
					columnCount, 0, new Insets(2, 4, 0, 0), GridBagConstraints.NORTHWEST));
			columnCount++;
			otherReasonsPanel.add(getOtherReasonsTextField(), gridConstraints(
					columnCount, 0, new Insets(2, 0, 0, 4), GridBagConstraints.WEST, 1, null,
					GridBagConstraints.HORIZONTAL));
		}
		return otherReasonsPanel;
	}

	private ModelCheckBox getOtherReasonsLabel() {
		if (otherReasonsLabel == null) {
			otherReasonsLabel = createCheckBox(otherReasonsModelId);
		}
		return otherReasonsLabel;
	}

	private TextField getOtherReasonsTextField() {
		if (otherReasonsTextField == null) {
			otherReasonsTextField = createTextField(otherReasonsTextModelId);
		}
		return otherReasonsTextField;
	}
}
