/*
 * Builds a panel with one read-only-layout detail table of revenue detail rows for a security,
 * bound to its list by model id. The constructor calls initLayout, which pulls the content panel
 * and table through lazy getters that create them once. Rows cannot be added or expanded, and one
 * column uses a HeaderLabel tied to a dialog id.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.table.DateColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormRowPanel;
import com.calbetra.swing.table.HeaderLabel;
import com.calbetra.swing.table.MemoColumn;
import com.calbetra.swing.table.AmountColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

public class SecurityPaymentsDialog extends FormsMainPanel {
	
	private static final long serialVersionUID = -2312035747148384103L;
	
	private JPanel contentPanel;
	private DetailTable revenueTable;
	private HeaderLabel infoHeader;
	
	private static final String HEADER_ID = "securitiesRepaymentInfoDialog";
	
	public SecurityPaymentsDialog() {
		initLayout();
	}
	
	/**
	 * One cell with weight 1 in both directions and fill BOTH, so the content panel takes all
	 * space the outer panel gets.
	 */
	private void initLayout(){
		setLayout(new GridBagLayout());
		{
			GridBagConstraints gbc_contentPanel = new GridBagConstraints();
			gbc_contentPanel.anchor = GridBagConstraints.NORTHWEST;
			gbc_contentPanel.weighty = 1.0;
			gbc_contentPanel.weightx = 1.0;
			gbc_contentPanel.insets = new Insets(5, 5, 5, 5);
			gbc_contentPanel.fill = GridBagConstraints.BOTH;
			gbc_contentPanel.gridx = 0;
			gbc_contentPanel.gridy = 0;
			add(getContentPanel(), gbc_contentPanel);
		}
	}
	
	private JPanel getContentPanel(){
		if (null == contentPanel){
			contentPanel = new JPanel();
			// The lowered bevel border frames the table inside the outer inset.
			contentPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
			GridBagLayout gbl_contentPanel = new GridBagLayout();
			contentPanel.setLayout(gbl_contentPanel);
			
			
			{
				GridBagConstraints revenueTableConstraints = new GridBagConstraints();
				revenueTableConstraints.insets = new Insets(5, 5, 5, 5);
				// The table is the only component in the content panel and fills it in both
				// directions.
				revenueTableConstraints.weighty = 1.0;
				revenueTableConstraints.weightx = 1.0;
				revenueTableConstraints.fill = GridBagConstraints.BOTH;
				revenueTableConstraints.gridx = 0;
				revenueTableConstraints.gridy = 0;
				contentPanel.add(getRevenueTable(), revenueTableConstraints);
		
			}
		}
		return contentPanel;
	}
	
	private DetailTable getRevenueTable() {
		if (null == revenueTable) {
			revenueTable = new DetailTable(0, false);
			revenueTable.setModelId("securityDetail_RevenueDetail");
			revenueTable.setBorder(null);
			// Users cannot add rows here; the list is only shown and edited in place.
			revenueTable.setRowsAddable(false);	
			// Row style 1, where the securities list uses style 2.
			revenueTable.getRowComponent().setRowStyle(1);
			
			AmountColumn securitiesRevenueDetailNumber = new AmountColumn("securityDetail_securitiesRevenueDetailNumber", 10);
			revenueTable.addColumn(securitiesRevenueDetailNumber);
			
			DateColumn securitiesRevenueDetailExDate = new DateColumn("securityDetail_securitiesRevenueDetailExDate", 10);
			revenueTable.addColumn(securitiesRevenueDetailExDate);

			DateColumn securitiesRevenueDetailDueDate = new DateColumn("securityDetail_securitiesRevenueDetailDueDate", 10);
			revenueTable.addColumn(securitiesRevenueDetailDueDate);

			com.calbetra.swing.table.TextColumn securitiesRevenueDetailCoupon = new com.calbetra.swing.table.TextColumn("securityDetail_securitiesRevenueDetailCoupon", 10);
			revenueTable.addColumn(securitiesRevenueDetailCoupon);

			com.calbetra.swing.table.TextColumn securitiesRevenueDetailCurrency = new com.calbetra.swing.table.TextColumn("securityDetail_securitiesRevenueDetailCurrency", 8);
			revenueTable.addColumn(securitiesRevenueDetailCurrency);

			com.calbetra.swing.table.TextColumn securitiesRevenueDetailBruttoFW = new com.calbetra.swing.table.TextColumn("securityDetail_securitiesRevenueDetailBruttoFW", 12);
			revenueTable.addColumn(securitiesRevenueDetailBruttoFW);

			com.calbetra.swing.table.TextColumn securitiesRevenueDetailBaseOriginalCurrencyFullPrecision = new com.calbetra.swing.table.TextColumn("securityDetail_securitiesRevenueDetailBaseOriginalCurrencyFullPrecision", 12);
			revenueTable.addColumn(securitiesRevenueDetailBaseOriginalCurrencyFullPrecision);

											
			// The combined info column is the only one given a header label; it comes from
			// getInfoHeader, so the same label instance is reused.
			com.calbetra.swing.table.TextColumn securitiesRevenueDetailCombinedInfo = 
			new com.calbetra.swing.table.TextColumn(getInfoHeader(), "securityDetail_securitiesRevenueDetailCombinedInfo", 5);
			revenueTable.addColumn(securitiesRevenueDetailCombinedInfo);

			MemoColumn securitiesRevenueDetailNotes = new MemoColumn("securityDetail_securitiesRevenueDetailNotes", 30);
			revenueTable.addColumn(securitiesRevenueDetailNotes);

			// Set after all columns are added, so the finished table's rows cannot be expanded.
			revenueTable.setRowsExpandable(false);
		}
		return revenueTable;
	}
	
	/**
	 * Public and lazy, so callers outside the class get the same header instance the table column
	 * uses.
	 */
	public HeaderLabel getInfoHeader() {
		if (null == infoHeader) {
			infoHeader = new HeaderLabel(2, 2);
			// Ties the header to the HEADER_ID dialog id; its text is set empty and its border
			// comes from the look-and-feel table header.
			infoHeader.setDialogId(HEADER_ID);
			infoHeader.setHeaderAlignment(JLabel.CENTER);
			infoHeader.setHeaderText("");
			infoHeader.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
			// Keeps the header out of keyboard focus traversal.
			infoHeader.setFocusable(false);
		}
		return infoHeader;
	}

}
