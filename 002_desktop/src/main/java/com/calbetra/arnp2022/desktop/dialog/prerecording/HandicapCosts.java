/*
 * Builds the handicap cost form without the shared form helpers. It extends FormsMainPanel
 * directly and creates its table, columns and total widgets with plain constructors and explicit
 * GridBagConstraints. The constructor lays out one panel with a five-column detail table above a
 * total grid, and the table also takes that grid as its footer. Components are cached in fields by
 * lazy getters. The total grid and amount field getters are public, so callers receive the same
 * instances.
 */
package com.calbetra.arnp2022.desktop.dialog.prerecording;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGridLayout;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JPanel;

public class HandicapCosts extends FormsMainPanel {

	private static final long serialVersionUID = 1L;
	
	private static final String detailKey = "prerecording_handicapExpensesDetail";
	private static final String detailDateKey = "prerecording_handicapExpensesDetailDate";
	private static final String detailDescriptionKey = "prerecording_handicapExpensesDetailDescription";
	private static final String detailGrossAmountKey = "prerecording_handicapExpensesDetailGrossAmount";
	private static final String detailThirdPartyAmountKey = "prerecording_handicapExpensesDetailThirdPartyAmount";
	private static final String detailSelfPaidCostKey = "prerecording_handicapExpensesDetailSelfPaidCost";
	private static final String totalSelfPaidCostKey = "prerecording_handicapExpensesTotalSelfPaidCost";

	
	private JPanel panel;
	private DetailTable detailTable;
	private FormGrid totalPanel;
	private AmountField totalAmountText;
	
	
	public HandicapCosts() {
		// The layout is built eagerly, so every getter has already run by the time construction
		// returns.
		buildLayout();
	}

	private void buildLayout() {
		setLayout(new GridBagLayout());
		
		// Weights of 1 and BOTH fill let the single inner panel take all the space this panel
		// receives.
		GridBagConstraints gc = new GridBagConstraints();
		gc.gridx = 0;
		gc.gridy = 0;
		gc.weightx = 1d;
		gc.weighty = 1d;
		gc.fill = GridBagConstraints.BOTH;
		
		add(getPanel(), gc);
	}

	private JPanel getPanel() {
		if (panel == null) {
			panel = new JPanel();
			panel.setLayout(new GridBagLayout());
			
			GridBagConstraints gcDetails = new GridBagConstraints();
			gcDetails.anchor = GridBagConstraints.NORTHWEST;
			gcDetails.gridx = 0;
			gcDetails.gridy = 0;
			gcDetails.weightx = 1d;
			gcDetails.weighty = 1d;
			gcDetails.fill = GridBagConstraints.BOTH;
			panel.add(getDetailTable(), gcDetails);
			
			// gcTotal leaves fill and weights at their GridBagConstraints defaults, NONE and 0.
			// The total grid therefore keeps its preferred size at the top left of row 1, while
			// the table row takes the extra space.
			GridBagConstraints gcTotal = new GridBagConstraints();
			gcTotal.anchor = GridBagConstraints.NORTHWEST;
			gcTotal.gridx = 0;
			gcTotal.gridy = 1;
			panel.add(getTotalPanel(), gcTotal);

		}
		return panel;
	}

	private DetailTable getDetailTable() {
		if (detailTable == null) {
			detailTable = new DetailTable();
			// The table is tied to its model with setModelId rather than through a factory key.
			detailTable.setModelId(detailKey);
			// The date column is 10 wide here, and all three amount columns are AmountColumn
			// instances 10 wide.
			detailTable.addColumn(new DateColumn(detailDateKey, 10));
			detailTable.addColumn(new TextColumn(detailDescriptionKey, 30));
			detailTable.addColumn(new AmountColumn(detailGrossAmountKey, 10));
			detailTable.addColumn(new AmountColumn(detailThirdPartyAmountKey, 10));
			detailTable.addColumn(new AmountColumn(detailSelfPaidCostKey, 10));
			detailTable.setFooter(getTotalPanel());
		}
		
		return detailTable;
	}

	public FormGrid getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = new FormGrid();
			// The label is built inline and not stored in a field, so it cannot be reached after
			// construction. It uses the same key as the amount field's model id.
			totalPanel.add(new FieldLabel(totalSelfPaidCostKey), new FormGridLayout.Constraints(0, 0, 2));
			totalPanel.add(getTotalAmountText(), new FormGridLayout.Constraints(0, 4));
		}
		
		return totalPanel;
	}
	
	public AmountField getTotalAmountText() {
		if (totalAmountText == null) {
			totalAmountText = new AmountField();
			totalAmountText.setColumns(10);
			totalAmountText.setModelId(totalSelfPaidCostKey);
		}
		
		return totalAmountText;
	}
}
