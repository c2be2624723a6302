/*
 * Builds the detail panel for one kind of employed revenue of one person: a titled table of
 * entries with a total row beneath it. applyParameters reads the person and art parameters, and
 * configure maps them to a set of text and model ids held in static fields. bindComponents then
 * points the lazily created components at those ids and adds the table columns. The getters and
 * createContentPanel can run before the ids are known, so bindComponents sets the text key and
 * model ids again on components that may already exist.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.arnp2022.desktop.dialog.additional.JobExpenses;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Adapter of the revenue_employed subdialogs, which contain the detail view of revenue_employed
 * details. The "person" and "art" parameters select the keys that are used.
 */
public class RevenueEmployedSubdialogs extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	/**
	 * Names of the two entries read from the parameter map; subInfoKey is the key for the info
	 * icon beside the title.
	 */
	private static final String personKey = "person";
	private static final String artKey = "art";
	private static final String subInfoKey = "revenueEmployedSubInfo";
	
	/**
	 * Chosen by configure and read by bindComponents and the getters. They are static, so every
	 * instance sees the values of the most recent configure call; startId, endId and pensumId are
	 * null for the VR art.
	 */
	private static String subPanelId = null;
	private static String detailId = null;
	private static String totalRevenueId = null;
	private static String descriptionId = null;
	private static String startId = null;
	private static String endId = null;
	private static String pensumId = null;
	private static String revenueId = null;

	private IconLabel infoLabel;
	private LocalizedLabel panelField;
	private DetailTable detailTable;
	private JPanel mainPanel;
	private FormGrid tableModel;
    private AmountField totalField;
    private FieldLabel totalLabel;
	
	

	/**
	 * A null map is ignored and leaves the panel unconfigured. A map missing person or art throws
	 * IllegalArgumentException before any id changes; the allowed values are checked in configure.
	 */
	@Override
	public void applyParameters(Map<String, String> map) {
		if(map != null){
			String person = map.get(personKey);
			String art = map.get(artKey);
			if(person == null || art == null){
				throw new IllegalArgumentException(
						JobExpenses.class.getName()+"'s parameters may not be null: '" + personKey + "'=" + person  + "; '" + artKey + "'=" + art); 
			}
			configure(person, art);
		}
	}

	/**
	 * Six valid pairs (P1 or P2 with haupt, neben or VR) each assign all eight ids before
	 * bindComponents runs. An unknown value throws before any id of this call is written, because
	 * assignments happen only inside the matching case.
	 */
	private void configure(String person, String art){
		switch (person) {
			case "P1":
				switch (art) {
					case "haupt":
						subPanelId = "revenueEmployedSubP1Main";
						detailId = "employedMainRevenueDetailP1";
						totalRevenueId = "employedMainRevenueP1TotalRevenue";
						descriptionId = "employedMainRevenueDetailP1Employer";
						startId = "employedMainRevenueDetailP1Start";
						endId = "employedMainRevenueDetailP1End";
						pensumId = "employedMainRevenueDetailP1Pensum";
						revenueId = "employedMainRevenueDetailP1Revenue";
						break;
					case "neben":
						subPanelId = "revenueEmployedSubP1Side";
						detailId = "employedSidelineRevenueDetailP1";
						totalRevenueId = "employedSidelineRevenueP1TotalRevenue";
						descriptionId = "employedSidelineRevenueDetailP1Description";
						startId = "employedSidelineRevenueDetailP1Start";
						endId = "employedSidelineRevenueDetailP1End";
						pensumId = "employedSidelineRevenueDetailP1Pensum";
						revenueId = "employedSidelineRevenueDetailP1Revenue";
						break;
					case "VR":
						subPanelId = "revenueEmployedSubP1VR";
						detailId = "employedOtherRevenueDetailP1";
						totalRevenueId = "employedOtherRevenueP1TotalRevenue";
						descriptionId = "employedOtherRevenueDetailP1Description";
						// Cleared rather than left alone so that ids kept in the static fields
						// from an earlier haupt or neben configuration cannot add date or pensum
						// columns.
						startId = null;
						endId = null;
						pensumId = null;
						revenueId = "employedOtherRevenueDetailP1Revenue";
						break;
					default:
						throw new IllegalArgumentException(
							JobExpenses.class.getName()+"'s parameter '" + artKey + "'=" + art + "' is invalid"); 
				}
				break;
			
			case "P2":
				switch (art) {
					case "haupt":
						subPanelId = "revenueEmployedSubP2Main";
						detailId = "employedMainRevenueDetailP2";
						totalRevenueId = "employedMainRevenueP2TotalRevenue";
						descriptionId = "employedMainRevenueDetailP2Employer";
						startId = "employedMainRevenueDetailP2Start";
						endId = "employedMainRevenueDetailP2End";
						pensumId = "employedMainRevenueDetailP2Pensum";
						revenueId = "employedMainRevenueDetailP2Revenue";
						break;
					case "neben":
						subPanelId = "revenueEmployedSubP2Side";
						detailId = "employedSidelineRevenueDetailP2";
						totalRevenueId = "employedSidelineRevenueP2TotalRevenue";
						descriptionId = "employedSidelineRevenueDetailP2Description";
						startId = "employedSidelineRevenueDetailP2Start";
						endId = "employedSidelineRevenueDetailP2End";
						pensumId = "employedSidelineRevenueDetailP2Pensum";
						revenueId = "employedSidelineRevenueDetailP2Revenue";
						break;
					case "VR":
						subPanelId = "revenueEmployedSubP2VR";
						detailId = "employedOtherRevenueDetailP2";
						totalRevenueId = "employedOtherRevenueP2TotalRevenue";
						descriptionId = "employedOtherRevenueDetailP2Description";
						startId = null;
						endId = null;
						pensumId = null;
						revenueId = "employedOtherRevenueDetailP2Revenue";
						break;
					default:
						throw new IllegalArgumentException(
							JobExpenses.class.getName()+"'s parameter '" + artKey + "'=" + art + "' is invalid"); 
				}
				break;

			default:
				throw new IllegalArgumentException(
					JobExpenses.class.getName()+"'s parameter '" + personKey + "' may only be 'P1' or 'P2': '" + personKey + "'=" + person); 
		}
		bindComponents();
	}
	
	/**
	 * Requires configure to have set the ids. Columns are added in the order description (text),
	 * start and end (dates), pensum and revenue (integers), skipping any null id.
	 */
	private void bindComponents() {
		getPanelField().setTextKey(subPanelId);
		getDetailTable().setModelId(detailId);
		getTotalLabel().setModelId(totalRevenueId);
		getTotalField().setModelId(totalRevenueId);

		getDetailTable().addColumn(this.createTextColumn(descriptionId));
		if(startId != null){
			getDetailTable().addColumn(this.createDateColumn(startId));
		}
		if(endId != null){
			getDetailTable().addColumn(this.createDateColumn(endId));
		}
		if(pensumId != null){
			getDetailTable().addColumn(this.createIntegerColumn(pensumId));
		}
		getDetailTable().addColumn(this.createIntegerColumn(revenueId));
		
		// total label under the first column, total field under the last one
		int i = getDetailTable().getColumnModel().getColumnCount();
		// With haupt or neben the table has five columns, so i is 5 and the total field goes to
		// position 4; with VR only description and revenue exist, i is 2 and the field goes to
		// position 1, under the revenue column.
		getTableModel().add(getTotalLabel(), new FormGridLayout.Constraints(0,0));
		getTableModel().add(getTotalField(), new FormGridLayout.Constraints(0,i-1));
	}

	
	@Override
	public void initLayout() {
		// The content panel fills the whole area, with weight 1.0 in both directions and a 2-pixel
		// top gap.
		setLayout(new GridBagLayout());
		add(this.createContentPanel(), this.gridConstraints( 0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
	}
	
	@Override
	protected JPanel createContentPanel() {
		// Built once: row 0 holds the info icon and the title, row 1 the detail table spanning two
		// columns and taking all spare space, row 2 the total grid spanning two columns.
		if(mainPanel == null) {
			int row = 0;
			mainPanel = this.createPanel();
			mainPanel.add(getInfoLabel(), this.cellConstraints( 0, row));
			mainPanel.add(getPanelField(), this.gridConstraints( 1, row, null, GridBagConstraints.WEST));
			row++;
			mainPanel.add(getDetailTable(), this.gridConstraints( 0, row, null, null, 1.0, 1.0, GridBagConstraints.BOTH, 2, null));
			row++;
			GridBagConstraints c = new GridBagConstraints();
			c.fill = GridBagConstraints.BOTH;
			c.gridx = 0;
			c.gridy = row;
			c.gridwidth = 2;
			mainPanel.add(getTableModel(), c);
		}
		return mainPanel;
	}

	private IconLabel getInfoLabel(){
		if(infoLabel == null){
			infoLabel = this.createIconButton(subInfoKey);
		}
		return infoLabel;
	}
	
	private LocalizedLabel getPanelField() {
		if(panelField == null){
			// subPanelId may still be null here if layout runs before configure; bindComponents
			// sets the text key again afterwards.
			panelField = this.createStaticText(subPanelId);
		}
		return panelField;
	}

	private DetailTable getDetailTable() {
		if(detailTable == null){
			detailTable = this.createDetailTable(detailId);
			// The table starts with no rows and uses the total grid as its footer.
			// createContentPanel also adds this same grid instance to the content panel.
			detailTable.setInitialRowCount(0);
			detailTable.setFooter(getTableModel());	
		}
		return detailTable;
	}
	
	private FormGrid getTableModel(){
		if(tableModel == null){
			tableModel = this.createFormGrid();
		}
		return tableModel;
	}
	private AmountField getTotalField() {
		if(totalField == null){
			// The field and its label share totalRevenueId, which bindComponents re-applies once
			// the id is known.
			totalField = this.createIntegerField(totalRevenueId);
		}
		return totalField;
	}

	private FieldLabel getTotalLabel() {
		if(totalLabel == null){
			totalLabel = this.createLabel(totalRevenueId);
		}
		return totalLabel;
	}
}
