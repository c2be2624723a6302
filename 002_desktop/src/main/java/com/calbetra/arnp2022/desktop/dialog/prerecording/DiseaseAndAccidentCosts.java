/*
 * Builds a single untabbed pre-recording form for disease and accident costs: a five-column detail
 * table with a total grid below it. The content panel holds one detail panel that stacks the table
 * over the total grid. Each piece is built by a lazy getter that caches it in a field. As a
 * result, the total grid passed to the table as its footer is the same instance added to the
 * detail panel.
 */
package com.calbetra.arnp2022.desktop.dialog.prerecording;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class DiseaseAndAccidentCosts extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	
	private static final String detailKey = "prerecording_diseaseAndAccidentExpensesDetail";
	private static final String detailDateKey = "prerecording_diseaseAndAccidentExpensesDetailDate";
	private static final String detailDescriptionKey = "prerecording_diseaseAndAccidentExpensesDetailDescription";
	private static final String detailGrossAmountKey = "prerecording_diseaseAndAccidentExpensesDetailGrossAmount";
	private static final String detailThirdPartyAmountKey = "prerecording_diseaseAndAccidentExpensesDetailThirdPartyAmount";
	private static final String detailSelfPaidCostKey = "prerecording_diseaseAndAccidentExpensesDetailSelfPaidCost";
	private static final String totalAmountExpensesKey = "prerecording_diseaseAndAccidentExpensesTotalAmountExpenses";
	
	private DetailTable		detailTable;
	private AmountField		totalAmountText;
	private FieldLabel totalAmountField;
	private JPanel detailPanel;
	private JPanel contentPanel;
	private FormGrid	totalPanel;

	@Override
	public void initLayout() {
		this.setLayout(new GridBagLayout());
		// The 2-pixel top inset, full weights and BOTH fill let the content panel fill this panel.
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
			contentPanel.add(getDetailPanel(), gridConstraints(0, 0, null, null, 1.0, 1.0, GridBagConstraints.BOTH));
		}
			
		return contentPanel;
	}

	private JPanel getDetailPanel() {
		if (detailPanel == null) {
			detailPanel = createPanel();
			// The counter gives the table row 0 and the total grid row 1. Only the table row is
			// given weights and BOTH fill.
			int i = 0;
			detailPanel.add(getDetailTable(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT, null, 1.0, 1.0, GridBagConstraints.BOTH));
			detailPanel.add(getTotalPanel(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT_TABLEFIX));
		}
		
		return detailPanel;
	}

	private DetailTable getDetailTable() {
		if (detailTable == null) {
			detailTable = createDetailTable(detailKey);
			// The five columns are added in display order with inline widths. Date is 9 and
			// description is 30. The gross, third-party and self-paid integer amounts are 10, 12
			// and 12.
			detailTable.addColumn(createDateColumn(detailDateKey, 9));
			detailTable.addColumn(createTextColumn(detailDescriptionKey, 30));
			detailTable.addColumn(createIntegerColumn(detailGrossAmountKey, 10));
			detailTable.addColumn(createIntegerColumn(detailThirdPartyAmountKey, 12));
			detailTable.addColumn(createIntegerColumn(detailSelfPaidCostKey, 12));
			// getDetailPanel requests the table before the total grid, so the grid is created here
			// first and reused there.
			detailTable.setFooter(getTotalPanel());
		}
		return detailTable;
	}

	private FormGrid getTotalPanel() {
		if (totalPanel == null) {
			totalPanel = createFormGrid();

			// The label and field constraints use 4 where the three-column Charities tables use 2.
			totalPanel.add(getTotalAmountField(), new FormGridLayout.Constraints(0, 0, 4));
			totalPanel.add(getTotalAmountText(), new FormGridLayout.Constraints(0, 4));
		}
		
		return totalPanel;
	}
	
	private FieldLabel getTotalAmountField() {
		if (totalAmountField == null) {
			// The label and the integer field are both created from totalAmountExpensesKey.
			totalAmountField = createLabel(totalAmountExpensesKey);
		}
		return totalAmountField;
	}
	
	private AmountField getTotalAmountText() {
		if (totalAmountText == null) {
			totalAmountText = createIntegerField(totalAmountExpensesKey);
		}
			
		return totalAmountText;
	}
}
