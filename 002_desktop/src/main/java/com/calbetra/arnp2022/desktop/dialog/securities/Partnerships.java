/*
 * Builds a single titled section about limited partnerships: a no/yes radio group with an info
 * icon, laid over a one-column table of company names. initLayout puts the content panel on the
 * page, and the lazy creators cache each component in a field so repeated calls reuse it.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class Partnerships extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	
	private static final String hasInvolvedLimitedPartnershipKey = "hasInvolvedLimitedPartnership";
	
	private static final String involvedLimitedPartnershipDetailKey = "involvedLimitedPartnershipDetail";
	private static final String involvedLimitedPartnershipDetailCompanyKey = "involvedLimitedPartnershipDetailCompany";

	private static final String partnershipsQuestionKey = "partnershipsQuestion";
	private static final String partnershipsWithholdingTaxInfoKey = "partnershipsWithholdingTaxInfo";

	/**
	 * The 8 px top inset places the radio row inside the shared cell, above the table, whose own
	 * top inset is 12.
	 */
	private static final Insets indentInsets = new Insets(8, 4, 0, 0);
	
	private JPanel mainPanel;
	private RadioGroupPanel hasInvolvedRadio;
	private IconLabel withholdingTaxInfoLabel;
	private DetailTable companyTable;

	@Override
	public void initLayout() {
		setLayout(new GridBagLayout());
		add(createContentPanel(), 
					gridConstraints(0, 0, new Insets(2, 0, 0, 0), 
								GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		
		// The guard keeps a second call from adding the radio group and table again.
		if (mainPanel == null) {
			mainPanel = createPanel();
			mainPanel.setBorder(new LocalizedTitledBorder(partnershipsQuestionKey));
			// radio group and table share the same cell
			mainPanel.add(createHasInvolvedRadio(), gridConstraints(0, 0, 
					indentInsets, GridBagConstraints.NORTHWEST));
			// The table fills the cell with weights of 1.0, while the radio group keeps its
			// NORTHWEST anchor.
			mainPanel.add(createCompanyTable(), gridConstraints(0, 0, new Insets(12, 5, 5, 5), 
					GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
		}
		
		return mainPanel;
	}

	private DetailTable createCompanyTable() {
		
		if (companyTable == null) {
			companyTable = createDetailTable(involvedLimitedPartnershipDetailKey);
			// The table starts empty. Its only column is a 42-wide text column built directly with
			// TextColumn rather than through a factory method.
			companyTable.setInitialRowCount(0);
			companyTable.addColumn(new TextColumn(involvedLimitedPartnershipDetailCompanyKey, 42));
		}
		
		return companyTable;
	}

	private RadioGroupPanel createHasInvolvedRadio() {
		
		if (hasInvolvedRadio == null) {
			hasInvolvedRadio = createChoiceGroup(hasInvolvedLimitedPartnershipKey);
			hasInvolvedRadio.setLayout(new GridBagLayout());
			// Same radio setup as the inheritances page: GridBagLayout, FALSETRUE_BOOLEAN, spacing
			// 7, and no added before yes.
			hasInvolvedRadio.setBooleanOption(RadioGroupPanel.BooleanOption.FALSETRUE_BOOLEAN);
			hasInvolvedRadio.setSpacing(7);
			hasInvolvedRadio.add(new RadioButton("generic.radioButtonLabel.no"), gridConstraints(0, 0, 
								new Insets(0, 10, 0, 0)));
			hasInvolvedRadio.add(new RadioButton("generic.radioButtonLabel.yes"), cellConstraints(1, 0));
			// The info icon sits in cell 2, right after the yes button.
			hasInvolvedRadio.add(createWithholdingTaxInfoLabel(), cellConstraints(2, 0));
		}
		
		return hasInvolvedRadio;
	}

	private IconLabel createWithholdingTaxInfoLabel() {
		
		if (withholdingTaxInfoLabel == null) {
			// Created through createIconButton with the withholding-tax info key.
			withholdingTaxInfoLabel = createIconButton(partnershipsWithholdingTaxInfoKey);
			withholdingTaxInfoLabel.setIconSize(1);
		}
		
		return withholdingTaxInfoLabel;
	}

}
