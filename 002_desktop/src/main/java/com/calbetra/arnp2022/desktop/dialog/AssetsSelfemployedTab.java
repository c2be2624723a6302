/*
 * Builds one tab of self-employed business capital entries: a detail table whose columns and
 * footer total are all driven by the resource keys of one BusinessCapitalKind constant. initialize
 * stores the kind and lays out the content panel. The content panel, table, footer, total caption
 * and total field are each created lazily once and then reused. The footer grid is both set as the
 * table's footer and placed below the table. Only the ASSETS kind carries a date key, which adds a
 * date column and widens the footer caption by one cell.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.arnp2022.desktop.dialog.additional.JobExpensesPersonPanel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.FormGridLayout;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class AssetsSelfemployedTab extends AbstractFormsMainPanelARnP{

	private static final long serialVersionUID = 1L;
	/**
	 * Assigned only in initialize, and every lazy getter reads its keys, so initialize must
	 * receive a BusinessCapitalKind before createContentPanel runs or the getters fail on null.
	 */
	private BusinessCapitalKind kind = null;
	private JPanel contentPanel;
	private DetailTable table;
	private FormGrid bottomPanel;
	private JPanel totalPanel;
	private AmountField totalField;

	public AssetsSelfemployedTab(BusinessCapitalKind kind) {
		super(kind);
	}
	
	@Override
	public void initialize(Object param) {
		// Any other parameter, including null, is rejected with an IllegalArgumentException and
		// nothing is laid out.
		if(param instanceof BusinessCapitalKind) {
			kind=(BusinessCapitalKind) param;
		 	setLayout(new GridBagLayout());
	        add(createContentPanel(),gridConstraints(0, 0, new Insets(2,0,0,0), GridBagConstraints.FIRST_LINE_START,
	                new Double(1), new Double(1), GridBagConstraints.BOTH));
		} else {
			throw new IllegalArgumentException(JobExpensesPersonPanel.class.getName()
					+ "needs to be called with the enum 'Tab' from this Class");
		}
	}

	@Override
	protected JPanel createContentPanel() {
		if(contentPanel == null) {
			contentPanel=createPanel();
			int rowIndex = 0;
			// getTable runs first and already creates the bottom panel as its footer, so the
			// getBottomPanel call on the next row returns that same instance.
			contentPanel.add(getTable(), gridConstraints(0, rowIndex, INSETS_TOP_LEFT_RIGHT, 
					null, 1.0, 1.0, GridBagConstraints.BOTH));
			rowIndex++;
			contentPanel.add(getBottomPanel(), gridConstraints(0, rowIndex, INSETS_TOP_LEFT_RIGHT));
		}
		return contentPanel;
	}

	private DetailTable getTable() {
		if(table == null) {
			table=createDetailTable(kind.TABLE);
			table.setTitleKey(kind.TABLE);
			table.setActionMode(0);
			// Description widths keep the row about equally wide either way: 12 + 44 = 56 with a
			// date column, 57 without one.
			if(kind.DATE != null) {
				table.addColumn(createDateColumn(kind.DATE, Integer.valueOf(12)));
				table.addColumn(createTextColumn(kind.DESCRIPTION, Integer.valueOf(44)));
			} else {
				table.addColumn(createTextColumn(kind.DESCRIPTION, Integer.valueOf(57)));
			}
			table.addColumn(new AmountColumn(kind.VALUE, 12));
			table.setFooter(getBottomPanel());
		}
		return table;
	}
	
	private FormGrid getBottomPanel() {
		if(bottomPanel == null) {
			bottomPanel = createFormGrid();
			// Used both as the caption's span and as the total field's position: for ASSETS the
			// caption covers two cells and the field sits at index 2, under the value column; for
			// COMPANY and AGRICULTURE the span is 1 and the field sits at index 1.
			int totalSpan = kind.DATE != null ? 2 : 1;
			bottomPanel.add(getTotalPanel(), new FormGridLayout.Constraints(0, 0, totalSpan));
			bottomPanel.add(getTotalField(), new FormGridLayout.Constraints(0, totalSpan));
		}
		return bottomPanel;
	}
	
	private JPanel getTotalPanel() {
		if(totalPanel == null) {
			totalPanel = createPanel();
			totalPanel.add(createHeading(kind.HELP), gridConstraints(0, 0, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTHWEST));
			totalPanel.add(createStaticText(kind.TOTAL_FIELD_NUMBER), gridConstraints(1, 0, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			totalPanel.add(createLabel(kind.TOTAL), gridConstraints(2, 0, INSETS_TOP_LEFT_RIGHT,
					GridBagConstraints.WEST, 1, (Double) null, (Integer) null));
		}
		return totalPanel;
	}

	private AmountField getTotalField() {
		if(totalField == null) {
			// The total field uses the same TOTAL key as the caption label built in getTotalPanel.
			totalField = createIntegerField(kind.TOTAL);;
		}
		return totalField;
	}

	/**
	 * Each constant bundles seven resource keys for one capital category, passed in the order
	 * table, date, description, value, total, help, total field number; a null date key means no
	 * date column.
	 */
	public enum BusinessCapitalKind {
		COMPANY("selfemployedBusinessCapitalCompanyDetail", null,
				"selfemployedBusinessCapitalCompanyDetailDescription", 
				"selfemployedBusinessCapitalCompanyDetailFiscalValue", 
				"selfemployedBusinessCapitalCompanyTotalFiscalValue",
				"assetsSelfemployedCompany", "assetsSelbemployedTotalNumberCompany"),
		ASSETS("selfemployedBusinessCapitalCompanyAssetDetail",
				"selfemployedBusinessCapitalCompanyAssetDetailDate",
				"selfemployedBusinessCapitalCompanyAssetDetailDescription", 
				"selfemployedBusinessCapitalCompanyAssetDetailFiscalValue", 
				"selfemployedBusinessCapitalCompanyAssetTotalFiscalValue",
				"assetsSelfemployedAssets", "assetsSelbemployedTotalNumberAssets"),
		AGRICULTURE("selfemployedBusinessCapitalAgriculturalDetail",
				null,
				"selfemployedBusinessCapitalAgriculturalDetailDescription",
				"selfemployedBusinessCapitalAgriculturalDetailFiscalValue", 
				"selfemployedBusinessCapitalAgriculturalTotalFiscalValue",
				"assetsSelfemployedAgriculture", "assetsSelbemployedTotalNumberAgriculture");
		
		public String TABLE;
		public String DATE;
		public String DESCRIPTION;
		public String VALUE;
		public String TOTAL;
		public String HELP;
		public String TOTAL_FIELD_NUMBER;
		
		private BusinessCapitalKind(String table, String date, String description, 
				String value, String total, String help, String totalFieldNumber) {
			TABLE=table;
			DATE=date;
			DESCRIPTION=description;
			VALUE=value;
			TOTAL=total;
			HELP = help;
			TOTAL_FIELD_NUMBER = totalFieldNumber;
		}
	}
}
