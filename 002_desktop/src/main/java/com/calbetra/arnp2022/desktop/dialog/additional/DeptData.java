/*
 * Builds a two-tab form for liabilities, with a private tab and a company tab. Each tab holds a
 * detail table whose footer is a totals grid, and the company tab adds a static text row.
 * initLayout places the content panel at 0,0, filling both directions. Every component comes from
 * a lazy getter that creates it once and caches it. Because of that caching, the same totals grid
 * instance is both a table's footer and a row of its tab panel.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Form to record debts and liabilities.
 *
 */
public class DeptData extends AbstractFormsMainPanelARnP {

	/** Default serial version ID. */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Keys for the two tab titles and the company tab's static text.
	 */
	private static final String privateTabKey = "deptDataPrivateTab", companyTabKey = "deptDataCompanyTab",
			companyAdditionKey = "deptDataCompanyAddition";
	
	/**
	 * The private table has three columns (identification, liability, interest), and its totals
	 * grid takes two keys: liability total and interest total.
	 */
	private static final String privateLiabilitiesDetailKey = "privateLiabilitiesDetail",
			privateTotalKey = "listOfLiabilitiesTotalPrivateLiabilities",
			privateTotalInterestKey = "listOfLiabilitiesTotalPrivateLiabilitiesInterest",
			privateIdentificationKey = "privateLiabilitiesDetailIdentification",
			privateLiabilityKey = "privateLiabilitiesDetailLiability",
			privateLiabilityInterestKey = "privateLiabilitiesDetailLiabilityInterest";
	
	/**
	 * The business table has two columns and a single total key.
	 */
	private static final String businessLiabilitiesDetailKey = "businessLiabilitiesDetail",
			businessIdentificationKey = "businessLiabilitiesDetailIdentification",
			businessLiabilityKey = "businessLiabilitiesDetailLiability",
			businessTotalKey = "listOfLiabilitiesBusinessLiabilities";

	private JPanel mainPanel;
	
	private TabbedPane liabilityTabs;
	
	private FormGrid privateTotal;
	private DetailTable privateLiabilitiesTable;
	private FormGrid businessTotal;
	private LocalizedLabel companyAdditionField;
	
	private JPanel privateTabPanel, companyTabPanel;
	private DetailTable businessLiabilitiesTable;
	
	@Override
	public void initLayout() {
		// Replaces the layout with a GridBagLayout holding only the content panel. It passes 1d,
		// 1d and BOTH fill, so the tabs grow with the container, and a 2-pixel top inset is its
		// only margin.
		this.setLayout(new GridBagLayout());
		this.add(createContentPanel(),
				gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1d, 1d, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		if (mainPanel == null) {
			mainPanel = createPanel();
			
			// The tab pane is the only child of the main panel and fills it in both directions.
			mainPanel.add(createLiabilityTabs(), gridConstraints(0, 0, null, null, 1d, 1d, GridBagConstraints.BOTH,  2, null));
		} return mainPanel;
	}
	
	private TabbedPane createLiabilityTabs() {
		if (liabilityTabs == null) {
			liabilityTabs = createTabbedPane();
			// Tabs are added private first, then company, which fixes their order.
			liabilityTabs.add(privateTabKey, createPrivateTabPanel());
			liabilityTabs.add(companyTabKey, createCompanyTabPanel());
		} return liabilityTabs;
	}

	private JPanel createPrivateTabPanel() {
		if (privateTabPanel == null) {
			privateTabPanel = createPanel();
			
			int gridy = 0;
			
			// The table cell gets 1d weights and BOTH fill, so it takes the spare space and the
			// totals row below keeps its natural height.
			privateTabPanel.add(createPrivateLiabilitiesTable(), gridConstraints(0, gridy, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTH, 1d, 1d, GridBagConstraints.BOTH)); gridy++;
			// createPrivateLiabilitiesTable has already created the totals grid as its footer, so
			// this call returns that same cached instance.
			privateTabPanel.add(createPrivateTotal(), gridConstraints(0, gridy, INSETS_TOP_LEFT_RIGHT_TABLEFIX));
		} return privateTabPanel;
	}

	private DetailTable createPrivateLiabilitiesTable() {
		if (privateLiabilitiesTable == null) {
			privateLiabilitiesTable = createDetailTable(privateLiabilitiesDetailKey);
			
			// The model id is the same key the table was created with.
			privateLiabilitiesTable.setModelId(privateLiabilitiesDetailKey);
			
			// Three columns are added. The totals grid is built with the count 3, matching this
			// column count.
			privateLiabilitiesTable.addColumn(createTextColumn(privateIdentificationKey, 24));
			privateLiabilitiesTable.addColumn(createIntegerColumn(privateLiabilityKey, 9));
			privateLiabilitiesTable.addColumn(createIntegerColumn(privateLiabilityInterestKey, 9));
			
			// The first call to createPrivateTotal creates the grid here, and later calls, such as
			// the one in createPrivateTabPanel, get the same instance.
			privateLiabilitiesTable.setFooter(createPrivateTotal());
		} return privateLiabilitiesTable;
	}
	
	private FormGrid createPrivateTotal() {
		if (privateTotal == null) {
			// Two keys with 3 as the count. The business grid passes one key with 2, so in both
			// grids the count is one more than the number of keys and equals its table's column
			// count.
			privateTotal = createLabeledGrid(new String[] {privateTotalKey, privateTotalInterestKey}, 3);
		} return privateTotal;
	}
	
	private JPanel createCompanyTabPanel() {
		if (companyTabPanel == null) {
			companyTabPanel = createPanel();
			
			int gridy = 0;
			
			companyTabPanel.add(createBusinessLiabilitiesTable(), gridConstraints(0, gridy, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTH, 1d, 1d, GridBagConstraints.BOTH)); gridy++;
			// Company tab rows: the table (filling both ways), then the static text anchored west,
			// then the totals grid.
			companyTabPanel.add(createCompanyAdditionField(), gridConstraints(0, gridy, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST)); gridy++;
			companyTabPanel.add(createBusinessTotal(), gridConstraints(0, gridy, INSETS_TOP_LEFT_RIGHT_TABLEFIX));
		} return companyTabPanel;
	}
	
	private DetailTable createBusinessLiabilitiesTable() {
		if (businessLiabilitiesTable == null) {
			businessLiabilitiesTable = createDetailTable(businessLiabilitiesDetailKey);
			
			businessLiabilitiesTable.setModelId(businessLiabilitiesDetailKey);
			
			businessLiabilitiesTable.addColumn(createTextColumn(businessIdentificationKey, 33));
			businessLiabilitiesTable.addColumn(createIntegerColumn(businessLiabilityKey, 9));
			
			// As with the private table, this creates the business totals grid first, so
			// createCompanyTabPanel later adds the cached instance.
			businessLiabilitiesTable.setFooter(createBusinessTotal());
		} return businessLiabilitiesTable;
	}
	
	private FormGrid createBusinessTotal() {
		if (businessTotal == null) {
			businessTotal = createLabeledGrid(new String[] {businessTotalKey}, 2);
		} return businessTotal;
	}
	
	private LocalizedLabel createCompanyAdditionField() {
		if (companyAdditionField == null) {
			companyAdditionField = createStaticText(companyAdditionKey);
		} return companyAdditionField;
	}

}
