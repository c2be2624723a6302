/*
 * Builds a further-education cost form with one tab per person, P1 and P2, inside a model tabbed
 * pane created from a person tab key. Each tab holds a two-column detail table (description and
 * integer amount) above a labelled total grid. The table also receives that grid as its footer.
 * Each component is built once by a lazy getter and cached in a field. The two tabs mirror each
 * other through separate keys and fields, so a change meant for both must be made in both getter
 * chains.
 */
package com.calbetra.arnp2022.desktop.dialog.prerecording;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.ModelTabbedPane;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.DetailTable;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class Education extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	private static final String personTabKey = "personTab";
	
	private static final String p1DetailKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostDetailP1";
	private static final String p1DetailDescriptionKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostDetailP1Description";
	private static final String p1DetailAmountKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostDetailP1Amount";
	private static final String p1TotalAmountKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostP1TotalAmount";
	private static final String p2DetailKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostDetailP2";
	private static final String p2DetailDescriptionKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostDetailP2Description";
	private static final String p2DetailAmountKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostDetailP2Amount";
	private static final String p2TotalAmountKey = "prerecording_furtherDeductionJobOrientedFurtherEducationCostP2TotalAmount";
	
	/**
	 * These keys are passed to addModelTab, one per person's tab.
	 */
	private static final String p1TabKey = "P1";
	private static final String p2TabKey = "P2";
	
	private ModelTabbedPane tabbedPane;
	
	private JPanel	p1Panel;
	private DetailTable p1DetailTable;
	private JPanel		contentPanel;
	private FormGrid	p1TotalPanel;
	
	private JPanel		p2Panel;
	private DetailTable p2DetailTable;
	private FormGrid	p2TotalPanel;

	@Override
	public void initLayout() {
		this.setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));

	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
			// Unlike the other content panels here, the tabbed pane is anchored NORTH.
			contentPanel.add(getTabbedPane(), gridConstraints(0, 0, null, GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
		}
			
		return contentPanel;
	}

	private ModelTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = createModelTabbedPane(personTabKey);
			
			tabbedPane.addModelTab(p1TabKey, getP1Panel());
			tabbedPane.addModelTab(p2TabKey, getP2Panel());
		}
		return tabbedPane;
	}

	private JPanel getP1Panel() {
		if (p1Panel == null) {
			p1Panel = createPanel();
			int i = 0;
			// The table is in row 0 with full weights. The total grid is in row 1 with
			// INSETS_TOP_LEFT_RIGHT, not the TABLEFIX insets used under the Charities tables.
			p1Panel.add(getP1DetailTable(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT, null, 1.0, 1.0, GridBagConstraints.BOTH));
			p1Panel.add(getP1TotalPanel(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT));
		}
		return p1Panel;
	}

	private DetailTable getP1DetailTable() {
		if (p1DetailTable == null) {
			p1DetailTable = createDetailTable(p1DetailKey);
			// Columns are created without explicit widths, using the single-argument factory
			// overloads.
			p1DetailTable.addColumn(createTextColumn(p1DetailDescriptionKey));
			p1DetailTable.addColumn(createIntegerColumn(p1DetailAmountKey));
			// getP1Panel asks for the table first, so the grid is created here. The footer and the
			// panel's second row are therefore one cached FormGrid.
			p1DetailTable.setFooter(getP1TotalPanel());
		}
		return p1DetailTable;
	}

	private FormGrid getP1TotalPanel() {
		if (p1TotalPanel == null) {
			// createLabeledGrid takes an array of keys, here holding only the total key, plus the
			// value 2.
			p1TotalPanel = createLabeledGrid(new String[] {p1TotalAmountKey}, 2);
		}
		
		return p1TotalPanel;
	}

	private JPanel getP2Panel() {
		if (p2Panel == null) {
			p2Panel = createPanel();

			int i = 0;
			// Here the weights are given as int 1, not the 1.0 used in the P1 tab.
			p2Panel.add(getP2DetailTable(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT, null, 1, 1, GridBagConstraints.BOTH));
			// This row passes weightx 1, a null weighty and HORIZONTAL fill, while the P1 tab uses
			// the short overload. The two total rows can therefore lay out differently.
			p2Panel.add(getP2TotalPanel(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT, null, 1, null, GridBagConstraints.HORIZONTAL));
		}
		
		return p2Panel;
	}

	private DetailTable getP2DetailTable() {
		if (p2DetailTable == null) {
			p2DetailTable = createDetailTable(p2DetailKey);
			p2DetailTable.addColumn(createTextColumn(p2DetailDescriptionKey));
			p2DetailTable.addColumn(createIntegerColumn(p2DetailAmountKey));
			p2DetailTable.setFooter(getP2TotalPanel());
		}
		
		return p2DetailTable;
	}

	private FormGrid getP2TotalPanel() {
		if (p2TotalPanel == null) {
			// This is the same single-key labelled grid as in P1, built from the P2 total key.
			p2TotalPanel = createLabeledGrid(new String[] {p2TotalAmountKey}, 2);

		}
		
		return p2TotalPanel;
	}
}
