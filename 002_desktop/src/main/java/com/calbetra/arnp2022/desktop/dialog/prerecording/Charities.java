/*
 * Builds a two-tab pre-recording form: one tab lists charity donations and the other lists
 * political party donations, each as a three-column detail table above a total grid. The content
 * panel holds a tabbed pane, and each tab's content comes from its own panel getter. Every
 * component lives in a field that a lazy getter fills on first request, so calling a getter again
 * returns the same instance. Because of this, each total grid is a single object shared by its tab
 * panel and its table's footer.
 */
package com.calbetra.arnp2022.desktop.dialog.prerecording;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.AmountField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class Charities extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;

	/**
	 * Title keys are handed to addTab as they stand. The keys below name the tables, columns,
	 * labels and fields passed to the inherited factory methods.
	 */
	private static final String charitiesTab1Title = "prerecordingCharitiesTab1Title";
	private static final String charitiesTab2Title = "prerecordingCharitiesTab2Title";
	private static final String charitiesDetailKey = "prerecording_charitiesDetail";
	private static final String charitiesDetailDateKey = "prerecording_charitiesDetailDate";
	private static final String charitiesDetailDescriptionKey = "prerecording_charitiesDetailDescription";
	private static final String charitiesDetailAmountKey = "prerecording_charitiesDetailAmount";
	private static final String charitiesTotalAmountKey = "prerecording_charitiesTotalAmount";
	private static final String politicalPartiesDetailKey = "prerecording_politicalPartiesDetail";
	private static final String politicalPartiesDetailDateKey = "prerecording_politicalPartiesDetailDate";
	private static final String politicalPartiesDetailDescriptionKey = "prerecording_politicalPartiesDetailDescription";
	private static final String politicalPartiesDetailAmountKey = "prerecording_politicalPartiesDetailAmount";
	private static final String politicalPartiesTotalAmountKey = "prerecording_politicalPartiesTotalAmount";
	
	/**
	 * Both detail tables use these widths, so the charity and political party tabs have matching
	 * date, description and amount columns. Changing one value changes both tabs.
	 */
	private static final Integer dateColumnWidth = 8;
	private static final Integer descriptionColumnWidth = 35;
	private static final Integer amountColumnWidth = 10;
	
	/**
	 * The total label and the total amount field are separate components, but both are created
	 * from the same key, charitiesTotalAmountKey.
	 */
	private FieldLabel	charitiesTotalAmountField;
	private DetailTable		charitiesDetailTable;
	private AmountField		charitiesTotalAmountText;
	
	private JPanel				politicalPartiesPanel;
	private DetailTable			politicalPartiesDetailTable;
	
	private JPanel				contentPanel;    
	private TabbedPane	tabbedPane;
	private JPanel				charitiesPanel;
	private FormGrid			charitiesTotalPanel;
	private FormGrid			politicalPartiesTotalPanel;
	private AmountField		politicalPartiesTotalAmountText;
	private FieldLabel	politicalPartiesTotalAmountField;

	@Override
	public void initLayout() {
		// There is a single GridBagLayout cell at 0,0. It has a 2-pixel top inset, weights of 1.0
		// both ways and BOTH fill, so the content panel takes all the space this panel receives.
		this.setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		// The null check means the tabbed pane is added only on the first call; later calls return
		// the cached panel unchanged.
		if (contentPanel == null) {
			contentPanel = createPanel();
			contentPanel.add(getTabbedPane(), gridConstraints(0, 0, null, null, 1.0, 1.0, GridBagConstraints.BOTH));
		}
			
		return contentPanel;
	}

	private TabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = createTabbedPane();
			// Tabs are added in call order: charities first, political parties second.
			tabbedPane.addTab(charitiesTab1Title, getCharitiesPanel());
			tabbedPane.addTab(charitiesTab2Title, getPoliticalPartiesPanel());
		}
		return tabbedPane;
	}

	private JPanel getCharitiesPanel() {
		if (charitiesPanel == null) {
			charitiesPanel = createPanel();
			// The counter hands out rows 0 and then 1, placing the table above the total grid. A
			// new row must be added at the wanted point in this sequence.
			int i = 0;
			// Only the table row gets weights of 1.0 and BOTH fill. The total grid row uses the
			// shorter gridConstraints overload with the TABLEFIX insets.
			charitiesPanel.add(getCharitiesDetailTable(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
			charitiesPanel.add(getCharitiesTotalPanel(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT_TABLEFIX));
		}
		return charitiesPanel;
	}

	private DetailTable getCharitiesDetailTable() {
		if (charitiesDetailTable == null) {
			// The detail key is passed to createDetailTable and then again to setTitleKey.
			charitiesDetailTable = createDetailTable(charitiesDetailKey);
			charitiesDetailTable.setTitleKey(charitiesDetailKey);
			// Columns are added in display order (date, description, amount) using the shared
			// width constants. The amount column comes from createIntegerColumn, matching the
			// integer total field.
			charitiesDetailTable.addColumn(createDateColumn(charitiesDetailDateKey, dateColumnWidth));
			charitiesDetailTable.addColumn(createTextColumn(charitiesDetailDescriptionKey, descriptionColumnWidth));
			charitiesDetailTable.addColumn(createIntegerColumn(charitiesDetailAmountKey, amountColumnWidth));
			// This footer is the same FormGrid that getCharitiesPanel adds as its second row.
			// getCharitiesPanel asks for the table first, so this call creates the grid and the
			// later call receives the cached one.
			charitiesDetailTable.setFooter(getCharitiesTotalPanel());
		}
		
		return charitiesDetailTable;
	}

	private FormGrid getCharitiesTotalPanel() {
		if (charitiesTotalPanel == null) {
			charitiesTotalPanel = createFormGrid();

			// The label and the amount field share one FormGrid, each placed by its own
			// FormGridLayout.Constraints.
			charitiesTotalPanel.add(getCharitiesTotalAmountField(), new FormGridLayout.Constraints(0, 0, 2));
			charitiesTotalPanel.add(getCharitiesTotalAmountText(), new FormGridLayout.Constraints(0, 2));
		}
		
		return charitiesTotalPanel;
	}

	private FieldLabel getCharitiesTotalAmountField() {
		if (charitiesTotalAmountField == null) {
			charitiesTotalAmountField = createLabel(charitiesTotalAmountKey);
		}
		return charitiesTotalAmountField;
	}

	
	private AmountField getCharitiesTotalAmountText() {
		if (charitiesTotalAmountText == null) {
			// This field is built from the same key that getCharitiesTotalAmountField uses for the
			// label.
			charitiesTotalAmountText = createIntegerField(charitiesTotalAmountKey);
		}
			
		return charitiesTotalAmountText;
	}

	private JPanel getPoliticalPartiesPanel() {
		if (politicalPartiesPanel == null) {
			politicalPartiesPanel = createPanel();
			int i = 0;
			// The arrangement matches the charities tab: the table is in row 0 with full weights,
			// and the total grid is in row 1.
			politicalPartiesPanel.add(getPoliticalPartiesDetailTable(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
			politicalPartiesPanel.add(getPoliticalPartiesTotalPanel(), gridConstraints(0, i++, INSETS_TOP_LEFT_RIGHT_TABLEFIX));
		}
		
		return politicalPartiesPanel;
	}

	private DetailTable getPoliticalPartiesDetailTable() {
		if (politicalPartiesDetailTable == null) {
			politicalPartiesDetailTable = createDetailTable(politicalPartiesDetailKey);
			politicalPartiesDetailTable.setTitleKey(politicalPartiesDetailKey);
			politicalPartiesDetailTable.addColumn(createDateColumn(politicalPartiesDetailDateKey, dateColumnWidth));
			politicalPartiesDetailTable.addColumn(createTextColumn(politicalPartiesDetailDescriptionKey, descriptionColumnWidth));
			politicalPartiesDetailTable.addColumn(createIntegerColumn(politicalPartiesDetailAmountKey, amountColumnWidth));
			// As in the charities tab, this footer grid is the same instance that
			// getPoliticalPartiesPanel adds as its second row.
			politicalPartiesDetailTable.setFooter(getPoliticalPartiesTotalPanel());
		}
			
		return politicalPartiesDetailTable;
	}

	private FormGrid getPoliticalPartiesTotalPanel() {
		if (politicalPartiesTotalPanel == null) {
			politicalPartiesTotalPanel = createFormGrid();
			// Only the political party total grid gets setIndent(2); the charities total grid
			// keeps its default indent.
			politicalPartiesTotalPanel.setIndent(2);

			politicalPartiesTotalPanel.add(getPoliticalPartiesTotalAmountField(), new FormGridLayout.Constraints(0, 0, 2));
			politicalPartiesTotalPanel.add(getPoliticalPartiesTotalAmountText(), new FormGridLayout.Constraints(0, 2));
		}
		
		return politicalPartiesTotalPanel;
	}

	private AmountField getPoliticalPartiesTotalAmountText() {
		if (politicalPartiesTotalAmountText == null) {
			politicalPartiesTotalAmountText = createIntegerField(politicalPartiesTotalAmountKey);
		}
			
		return politicalPartiesTotalAmountText;
	}

	private FieldLabel getPoliticalPartiesTotalAmountField() {
		if (politicalPartiesTotalAmountField == null) {
			politicalPartiesTotalAmountField = createLabel(politicalPartiesTotalAmountKey);
		}
		return politicalPartiesTotalAmountField;
	}
	
	
}
