/*
 * Builds one wizard page as a grid of sections: two info texts, then checkbox sections for
 * revenues and deductions side by side, a representative checkbox section, a notice label, and a
 * section of yes/no questions about inheritances and donations. Each section is built by its own
 * create method, which fills a panel from the superclass helpers using the string keys declared
 * below. The content panel is assembled only once, on the first call to createContentPanel. Later
 * calls return the same instance, and each section panel is cached the same way.
 */
package com.calbetra.arnp2022.desktop.dialog.wizard;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.NoticeLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class WizardProfile extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;
	/**
	 * These fields start null and act as caches. Each create method builds its panel only while
	 * the field is null, so repeated calls never add the same checkboxes twice to one panel.
	 */
	private JPanel mainPanel;
	private JPanel revenuesPanel;
	private JPanel representativePanel;
	private JPanel deductionsPanel;
	private JPanel inheritancesPanel;
	
	/**
	 * Each key names one entry and is passed unchanged to createCheckBox, createLabel or
	 * createYesNoGroup. In the inheritance section the same key is given to both a label and its
	 * yes/no group.
	 */
	private static final String revenuesSocialInsuranceKey = "wizardHasRevenuesSocialInsurance";
	private static final String revenuesOtherRevenuesKey = "wizardHasRevenuesOtherRevenues";
	private static final String revenuesBenefitPaymentsKey = "wizardHasRevenuesBenefitPayments";
	private static final String revenueSupplementaryKey = "wizardHasRevenueSupplementary";
	private static final String taxStatementKey = "wizardHasTaxStatement";

	private static final String childDataKey = "wizardHasChildData";
	private static final String deductionsFurtherEducationKey = "wizardHasDeductionsFurtherEducation";
	private static final String propertiesKey = "wizardHasProperties";
	private static final String liabilitiesKey = "wizardHasLiabilities";
	private static final String accidentAndDiseaseKey = "wizardHasAccidentAndDiseaseOrHandicap";
	private static final String deductionsProvisionsKey = "wizardHasDeductionsProvisions";
	private static final String charitiesKey = "wizardHasCharitiesOrPoliticalParties";
	private static final String deductionsPaidAlimonyKey = "wizardHasDeductionsPaidAlimony";
	private static final String deductionsSupportedPersonsKey = "wizardHasDeductionsSupportedPersons";
	
	private static final String representativeKey = "wizardHasRepresentative";
	
	private static final String receivedInheritancesKey = "wizardHasReceivedInheritances";
	private static final String receivedUndistributedInheritancesKey = "wizardHasReceivedUndistributedInheritances";
	private static final String receivedDonationsKey = "wizardHasReceivedDonations";
	private static final String paidOutDonationsKey = "wizardHasPaidOutDonations";
	private static final String involvedLimitedPartnershipKey = "wizardHasInvolvedLimitedPartnership";
	
	/**
	 * Keys for the static info texts and the section titles, passed to createStaticText.
	 */
	private static final String infoText1Key = "dialogSupportedDataInputInfoText1";
	private static final String infoText2Key = "dialogSupportedDataInputInfoText2";
	private static final String revenuesTitleKey = "dialogSupportedDataInputRevenuesTitle";
	private static final String deductionsTitleKey = "dialogSupportedDataInputDeductionsTitle";
	private static final String representativeTitleKey = "dialogSupportedDataInputRepresentativeTitle";
	
	/**
	 * INSETS_TITLE_TEXT leaves 8 pixels above and 2 below each section title. INSETS_LINE leaves
	 * 20 pixels above and below the notice label row.
	 */
	public static final Insets INSETS_TITLE_TEXT = new Insets(8, 0, 2, 0);
	public static final Insets INSETS_LINE = new Insets(20, 0, 20, 0);

	public WizardProfile() {
		super();
		initLayout();
	}

	@Override
	protected JPanel createContentPanel() {
		
		if (mainPanel == null) {
			mainPanel = createPanel();
			
			// Rows are counted with post-increment from 0. The info texts take rows 0 and 1,
			// revenues row 2, representative row 3, the notice label row 4 and inheritances row 5.
			int cy = 0; 
			mainPanel.add(createStaticText(infoText1Key), gridConstraints(0, cy++, null, GridBagConstraints.NORTHWEST, null, null, null, 2, null));
			
			mainPanel.add(createStaticText(infoText2Key), gridConstraints(0, cy++, null, GridBagConstraints.NORTHWEST, null, null, null, 2, null));
			
			mainPanel.add(createRevenuesPanel(), gridConstraints(0, cy++, null, GridBagConstraints.NORTHWEST, null, null, null, null, null));
			mainPanel.add(createDeductionsPanel(), gridConstraints(1, cy - 1, null, GridBagConstraints.NORTHWEST, null, null, null, null, 2));
			// The representative section goes in column 0 on row 3, directly under revenues,
			// anchored southwest.
			mainPanel.add(createRepresentativePanel(), gridConstraints(0, cy++, null, GridBagConstraints.SOUTHWEST, null, 1.0, null, null, null));
			mainPanel.add(new NoticeLabel(), gridConstraints(0, cy++, INSETS_LINE, GridBagConstraints.WEST, 1.0, null, GridBagConstraints.HORIZONTAL, 2,
				null));
			mainPanel.add(createInheritancesPanel(), gridConstraints(0, cy++, null, GridBagConstraints.SOUTHWEST, 1.0,  null, GridBagConstraints.HORIZONTAL, 2, null));
		}
		return mainPanel;
	}
	
	private JPanel createRevenuesPanel() {
		if (revenuesPanel == null) {
			revenuesPanel = createPanel();
			
			// Pre-increment starts the title at row 1 and leaves row 0 empty. GridBagLayout gives
			// an empty row no height, so the result looks the same as starting at 0. The five
			// checkboxes then take rows 2 to 6 in the order written.
			int cy = 0; 
			revenuesPanel.add(createStaticText(revenuesTitleKey), gridConstraints(0, ++cy, INSETS_TITLE_TEXT, GridBagConstraints.NORTHWEST, null, null, null, null, null));
			
			// Unlike the entries without extra arguments, these pass -1 and 1 to createCheckBox.
			revenuesPanel.add(createCheckBox(revenuesSocialInsuranceKey, -1, 1), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			revenuesPanel.add(createCheckBox(revenuesOtherRevenuesKey, -1, 1), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			revenuesPanel.add(createCheckBox(revenuesBenefitPaymentsKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			revenuesPanel.add(createCheckBox(revenueSupplementaryKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			revenuesPanel.add(createCheckBox(taxStatementKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
		}
		return revenuesPanel;
	}

	private JPanel createRepresentativePanel() {
		if (representativePanel == null) {
			representativePanel = createPanel();
			
			// Unlike the other sections, this one uses post-increment, so the title sits in row 0
			// and the checkbox in row 1.
			int cy = 0; 
			representativePanel.add(createStaticText(representativeTitleKey), gridConstraints(0, cy++, INSETS_TITLE_TEXT, GridBagConstraints.NORTHWEST, null, null, null, null, null));
			
			representativePanel.add(createCheckBox(representativeKey), gridConstraints(0, cy++, null, GridBagConstraints.WEST, null, null, null, null, 2));
		}
		return representativePanel;
	}
	
	private JPanel createDeductionsPanel() {
		if (deductionsPanel == null) {
			deductionsPanel = createPanel();
			
			// Same numbering as the revenues section: the title is in row 1 and the nine
			// checkboxes fill rows 2 to 10 in the order written.
			int cy = 0; 
			deductionsPanel.add(createStaticText(deductionsTitleKey), gridConstraints(0, ++cy, INSETS_TITLE_TEXT, GridBagConstraints.NORTHWEST, null, null, null, null, null));
			
			deductionsPanel.add(createCheckBox(childDataKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(deductionsFurtherEducationKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(propertiesKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(liabilitiesKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(accidentAndDiseaseKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(deductionsProvisionsKey, -1, 1), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(charitiesKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(deductionsPaidAlimonyKey, -1, 1), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
			deductionsPanel.add(createCheckBox(deductionsSupportedPersonsKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST, null, null, null, null, null));
		}
		return deductionsPanel;
	}

	private JPanel createInheritancesPanel() {
		if (inheritancesPanel == null) {
			inheritancesPanel = createPanel();
			
			// Each question fills one row. The label's ++cy opens the row in column 0, and the
			// yes/no group reuses cy for column 1. Every label call must therefore come before its
			// group, or the pair would split across two rows. The five questions take rows 1 to 5.
			int cy = 0; 
			inheritancesPanel.add(createLabel(receivedInheritancesKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST));
			inheritancesPanel.add(createYesNoGroup(receivedInheritancesKey, "horizontal"), gridConstraints(1, cy, null, GridBagConstraints.WEST, 1.0, null, null, null, null));
			
			inheritancesPanel.add(createLabel(receivedUndistributedInheritancesKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST));
			inheritancesPanel.add(createYesNoGroup(receivedUndistributedInheritancesKey, "horizontal"), gridConstraints(1, cy, null, GridBagConstraints.WEST, 1.0, null, null, null, null));
			
			inheritancesPanel.add(createLabel(receivedDonationsKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST));
			inheritancesPanel.add(createYesNoGroup(receivedDonationsKey, "horizontal"), gridConstraints(1, cy, null, GridBagConstraints.WEST, 1.0, null, null, null, null));
			
			inheritancesPanel.add(createLabel(paidOutDonationsKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST));
			inheritancesPanel.add(createYesNoGroup(paidOutDonationsKey, "horizontal"), gridConstraints(1, cy, null, GridBagConstraints.WEST, 1.0, null, null, null, null));

			// The last question follows the same label-then-group pattern and ends up in row 5.
			inheritancesPanel.add(createLabel(involvedLimitedPartnershipKey), gridConstraints(0, ++cy, null, GridBagConstraints.WEST));
			inheritancesPanel.add(createYesNoGroup(involvedLimitedPartnershipKey, "horizontal"), gridConstraints(1, cy, null, GridBagConstraints.WEST, 1.0, null, null, null, null));
		}
		return inheritancesPanel;
	}
}
