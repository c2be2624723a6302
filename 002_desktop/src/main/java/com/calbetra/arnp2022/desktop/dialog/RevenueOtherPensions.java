/*
 * Shows one person's other pensions as a table with description, full amount, percentage and final
 * amount columns, plus a total below it. initLayout installs an empty content panel.
 * applyParameters then picks the P1 or P2 keys from the person parameter and adds the detail table
 * and total grid to that panel. The table and grid getters read the key fields when they first
 * build, so they must not run before applyParameters has chosen the keys.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class RevenueOtherPensions extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;

	/** {@value #p1DetailKey} key */
	private final static String p1DetailKey = "pension1DetailP1";
	/** {@value #p1DescriptionKey} key */
	private final static String p1DescriptionKey = "pension1DetailP1Description";
	/** {@value #p1Amount100Key} key */
	private final static String p1Amount100Key = "pension1DetailP1Amount100";
	/** {@value #p1PercentageKey} key */
	private final static String p1PercentageKey = "pension1DetailP1Percentage";
	/** {@value #p1AmountFinalKey} key */
	private final static String p1AmountFinalKey = "pension1DetailP1AmountFinal";
	/** {@value #p1TotalKey} key */
	private final static String p1TotalKey = "pension1P1TotalRevenue";
	/** {@value #p2DetailKey} key */
	private final static String p2DetailKey = "pension1DetailP2";
	/** {@value #p2DescriptionKey} key */
	private final static String p2DescriptionKey = "pension1DetailP2Description";
	/** {@value #p2Amount100Key} key */
	private final static String p2Amount100Key = "pension1DetailP2Amount100";
	/** {@value #p2PercentageKey} key */
	private final static String p2PercentageKey = "pension1DetailP2Percentage";
	/** {@value #p2AmountFinalKey} key */
	private final static String p2AmountFinalKey = "pension1DetailP2AmountFinal";
	/** {@value #p2TotalKey} key */
	private final static String p2TotalKey = "pension1P2TotalRevenue";

	/**
	 * Only the exact value P1 selects the P1 keys.
	 */
	private static final String personKey = "person";

	private static final String p1Code = "P1";

	/**
	 * Set by applyParameters and read once, when the table and the total grid are first built.
	 */
	private String detailKey;
	private String descriptionKey;
	private String amount100Key;
	private String percentageKey;
	private String amountFinalKey;
	private String totalKey;

	JPanel mainPanel;
	DetailTable detailTable;
	FormGrid tableModel;
	JPanel totalPanel;

	@Override
	public void applyParameters(Map<String, String> parameter) {
		// A null map, or one without a person entry, leaves the keys unset and the panel empty.
		// Any person value other than P1, for example P2, selects the P2 keys.
		if (parameter != null && parameter.containsKey(personKey)) {
			if (parameter.get(personKey).equals(p1Code)) {
				this.detailKey = p1DetailKey;
				this.descriptionKey = p1DescriptionKey;
				this.amount100Key = p1Amount100Key;
				this.percentageKey = p1PercentageKey;
				this.amountFinalKey = p1AmountFinalKey;
				this.totalKey = p1TotalKey;
			} else {
				this.detailKey = p2DetailKey;
				this.descriptionKey = p2DescriptionKey;
				this.amount100Key = p2Amount100Key;
				this.percentageKey = p2PercentageKey;
				this.amountFinalKey = p2AmountFinalKey;
				this.totalKey = p2TotalKey;
			}

			int row = 0;
			// createContentPanel returns the cached panel, so both components go into the panel
			// that initLayout installed. The table takes all spare space, and the grid sits below
			// it at the line start.
			this.createContentPanel().add(this.getDetailTable(),
					this.gridConstraints(0, row, null, GridBagConstraints.NORTH, 1.0, 1.0,
							GridBagConstraints.BOTH));

			row++;
			this.createContentPanel().add(this.getTableModel(),
					this.gridConstraints(0, row, null, GridBagConstraints.LINE_START));

		}

	}

	@Override
	public void initLayout() {
		this.setLayout(new GridBagLayout());
		this.add(this.createContentPanel(), this.gridConstraints(0, 0, new Insets(2, 0, 0, 0),
				GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		if (mainPanel == null) {
			mainPanel = this.createPanel();

		}

		return mainPanel;
	}

	private DetailTable getDetailTable() {
		if (detailTable == null) {
			detailTable = this.createDetailTable(detailKey);
			detailTable.setInitialRowCount(0);
			// Columns are added as 0 description, 1 full amount, 2 percentage selection and 3
			// final amount.
			detailTable.addColumn(this.createTextColumn(descriptionKey, 20));
			detailTable.addColumn(this.createIntegerColumn(amount100Key, 9));
			detailTable
					.addColumn(this.createSelectionColumn(percentageKey, 70));
			detailTable.addColumn(this.createIntegerColumn(amountFinalKey, 9));
			detailTable.setFooter(this.getTableModel());
		}

		return detailTable;
	}

	private FormGrid getTableModel() {
		if (tableModel == null) {
			tableModel = this.createFormGrid();
			// The constraint values 2 and 3 equal the indices of the percentage and final-amount
			// columns. The total label and total field are both built here from totalKey.
			tableModel.add(this.getTotalPanel(), new FormGridLayout.Constraints(2));
			tableModel.add(this.createIntegerField(totalKey), new FormGridLayout.Constraints(3));
		}

		return tableModel;
	}

	private JPanel getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = this.createPanel();
			// The label is pushed to the end of its cell, with horizontal weight 1.0 and a 5-pixel
			// right gap before the field.
			totalPanel.add(this.createLabel(totalKey),
					this.gridConstraints(0, 0, new Insets(0, 0, 0, 5), GridBagConstraints.LINE_END, 1.0, null, null));

		}
		return totalPanel;
	}

}
