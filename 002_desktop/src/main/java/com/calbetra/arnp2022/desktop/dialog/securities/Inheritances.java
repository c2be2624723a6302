/*
 * Builds a form page with two titled sections about inheritances, one for received inheritances
 * and one for undistributed ones. The constructor runs initLayout, which asks createContentPanel
 * for the page. That method stacks the split section above the unsplit section, and each section
 * pulls its radio group, detail table and total footer from lazy creator methods. Every creator
 * first checks its cached field for null, so a repeated call returns the same component instead of
 * building a second one. The string constants are keys that bind each control to a model value or
 * to a localized text.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class Inheritances extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Model key for the no/yes choice at the top of the received section; createChoiceGroup binds
	 * the group to it.
	 */
	private static final String wizardHasReceivedInheritancesKey = "wizardHasReceivedInheritances";
	
	/**
	 * Keys for the received-inheritances detail table and its six columns, listed in the order the
	 * columns are added.
	 */
	private static final String receivedInheritancesDetailKey = "receivedInheritancesDetail";
	private static final String receivedInheritancesDetailNameKey = "receivedInheritancesDetailName";
	private static final String receivedInheritancesDetailDateOfDeathKey = "receivedInheritancesDetailDateOfDeath";
	private static final String receivedInheritancesDetailDateOfPaymentKey = "receivedInheritancesDetailDateOfPayment";
	private static final String receivedInheritancesDetailLocationKey = "receivedInheritancesDetailLocation";
	private static final String receivedInheritancesDetailCantonKey = "receivedInheritancesDetailCanton";
	private static final String receivedInheritancesDetailAmountKey = "receivedInheritancesDetailAmount";

	/**
	 * This one key feeds two controls: the FieldLabel in the footer's label panel and the
	 * integer field beside it. Renaming it changes both.
	 */
	private static final String receivedInheritancesTotalAmountKey = "receivedInheritancesTotalAmount";

	/**
	 * Model key for the no/yes choice in the undistributed section.
	 */
	private static final String wizardHasReceivedUndistributedInheritancesKey = "wizardHasReceivedUndistributedInheritances";

	/**
	 * Same pattern for the undistributed table, which has five columns: one date column in place
	 * of the separate death and payment dates.
	 */
	private static final String receivedUndistributedInheritancesDetailKey = "receivedUndistributedInheritancesDetail";
	private static final String receivedUndistributedInheritancesDetailNameKey = "receivedUndistributedInheritancesDetailName";
	private static final String receivedUndistributedInheritancesDetailDateKey = "receivedUndistributedInheritancesDetailDate";
	private static final String receivedUndistributedInheritancesDetailLocationKey = "receivedUndistributedInheritancesDetailLocation";
	private static final String receivedUndistributedInheritancesDetailCantonKey = "receivedUndistributedInheritancesDetailCanton";
	private static final String receivedUndistributedInheritancesDetailAmountKey = "receivedUndistributedInheritancesDetailAmount";

	/**
	 * Shared by the caption and the integer field in the undistributed footer, the same way as
	 * receivedInheritancesTotalAmountKey.
	 */
	private static final String receivedUndistributedInheritancesTotalAmountKey = "receivedUndistributedInheritancesTotalAmount";
	
	/**
	 * The question keys become the titled borders of the two sections. The split remark sits
	 * inside the radio row, while the unsplit remark gets its own row above its radio group.
	 */
	private static final String inheritancesSplitQuestionKey = "inheritancesSplitQuestion";
	private static final String inheritancesSplitRemarkKey = "inheritancesSplitRemark";
	private static final String inheritancesUnsplitQuestionKey = "inheritancesUnsplitQuestion";
	private static final String inheritancesUnsplitRemarkKey = "inheritancesUnsplitRemark";

	/**
	 * Padding around the tables. tightInsets keeps the same sides but drops the 5 px bottom gap,
	 * and it is used for the total footer rows.
	 */
	private static final Insets paddedInsets = new Insets(0, 5, 5, 5);
	private static final Insets tightInsets = new Insets(0, 5, 0, 5);
	/**
	 * Left indent shared by both radio groups and the unsplit remark, so they line up under the
	 * section border.
	 */
	private static final Insets indentInsets = new Insets(0, 4, 0, 0);

	/**
	 * Cached components: each stays null until its creator first runs and is reused afterwards.
	 */
	private JPanel splitPanel;
	private JPanel unsplitPanel;
	private JPanel contentPanel;
	private RadioGroupPanel hasReceivedInheritancesRadio;
	private LocalizedLabel splitRemarkLabel;
	private DetailTable receivedInheritancesTable;
	private FormGrid receivedInheritancesTotalPanel;
	private JPanel receivedInheritancesTotalAmountPanel;
	private DetailTable receivedUndistributedInheritancesTable;
	private FormGrid receivedUndistributedInheritancesTotalPanel;
	private JPanel receivedUndistributedInheritancesTotalAmountPanel;
	private RadioGroupPanel hasReceivedUndistributedInheritancesRadio;
	private LocalizedLabel unsplitRemarkLabel;

	/**
	 * initLayout does all construction here, so the page is complete as soon as the object exists.
	 */
	public Inheritances() {
		initLayout();
	}

	@Override
	public void initLayout() {
		// Replaces the base panel's layout. The content panel fills the page from the top-left
		// corner with a 2 px top gap.
		setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), 
					GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		
		// The guard keeps a second call from adding both sections again.
		if (contentPanel == null) {
			contentPanel = createPanel();
			int rowIndex = 0;
			// rowIndex++ puts the split section in row 0 and the unsplit section in row 1. Both
			// get weights of 1.0, so extra height is divided between them.
			contentPanel.add(createSplitPanel(), gridConstraints(0, rowIndex++, null, 
						GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
			contentPanel.add(createUnsplitPanel(),  gridConstraints(0, rowIndex, null, 
						GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
		}
		
		return contentPanel;
	}

	private JPanel createSplitPanel() {
		
		if (splitPanel == null) {
			splitPanel = createPanel();
			splitPanel.setBorder(new LocalizedTitledBorder(inheritancesSplitQuestionKey));
			int gridY = 0;
			// radio group and table share the same cell
			splitPanel.add(createHasReceivedInheritancesRadio(), gridConstraints(0, gridY, indentInsets, 
						GridBagConstraints.NORTHWEST));
			// The table fills this cell with BOTH fill and weights of 1.0. The radio group has no
			// fill and keeps its NORTHWEST anchor, so it stays at the table's top-left.
			splitPanel.add(createReceivedInheritancesTable(), gridConstraints(0, gridY, paddedInsets, 
						GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
			gridY++;
			// gridY is now 1, so the footer goes under the table. createReceivedInheritancesTable
			// already built this FormGrid and passed it to setFooter, so the cache hands back that
			// same instance here.
			splitPanel.add(createReceivedInheritancesTotalPanel(), gridConstraints(0, gridY, tightInsets, 
						GridBagConstraints.WEST));
		}
		
		return splitPanel;
	}

	private DetailTable createReceivedInheritancesTable() {
		
		if (receivedInheritancesTable == null) {
			receivedInheritancesTable = createDetailTable(receivedInheritancesDetailKey);
			// The table starts with no rows.
			receivedInheritancesTable.setInitialRowCount(0);
			// The column widths add up to 75 here (15+10+10+15+15+10) and also in the
			// undistributed table (25+10+15+15+10). There the name column takes the 10 freed by
			// having only one date column.
			receivedInheritancesTable.addColumn(createTextColumn(receivedInheritancesDetailNameKey, 15));
			receivedInheritancesTable.addColumn(createDateColumn(receivedInheritancesDetailDateOfDeathKey, 10));
			receivedInheritancesTable.addColumn(createDateColumn(receivedInheritancesDetailDateOfPaymentKey, 10));
			receivedInheritancesTable.addColumn(createTextColumn(receivedInheritancesDetailLocationKey, 15));
			receivedInheritancesTable.addColumn(createTextColumn(receivedInheritancesDetailCantonKey, 15));
			receivedInheritancesTable.addColumn(createIntegerColumn(receivedInheritancesDetailAmountKey, 10));
			// Calling the total creator here builds the footer before createSplitPanel asks for
			// it.
			receivedInheritancesTable.setFooter(createReceivedInheritancesTotalPanel());
		}
		
		return receivedInheritancesTable;
	}

	private FormGrid createReceivedInheritancesTotalPanel() {
		
		if (receivedInheritancesTotalPanel == null) {
			receivedInheritancesTotalPanel = createFormGrid();
			// The 5 used in both constraints equals the number of table columns ahead of the
			// amount column (name, two dates, location, canton). The undistributed footer uses 4
			// and has one column fewer.
			receivedInheritancesTotalPanel.add(createReceivedInheritancesTotalAmountPanel(), 
						new FormGridLayout.Constraints(0, 0, 5));
			// Integer field bound to the same key as the FieldLabel beside it, matching the
			// integer amount column.
			receivedInheritancesTotalPanel.add(createIntegerField(receivedInheritancesTotalAmountKey), 
						new FormGridLayout.Constraints(0, 5));
		}
		
		return receivedInheritancesTotalPanel;
	}

	/**
	 * Holds a FieldLabel bound to the total key, right-aligned with 8 px before the total
	 * field.
	 */
	private JPanel createReceivedInheritancesTotalAmountPanel() {
		
		if (receivedInheritancesTotalAmountPanel == null) {
			receivedInheritancesTotalAmountPanel = createPanel();
			receivedInheritancesTotalAmountPanel.add(new FieldLabel(receivedInheritancesTotalAmountKey), 
						gridConstraints(0, 0, new Insets(0, 0, 0, 8), 
								GridBagConstraints.EAST, 1, null, null));
		}
		
		return receivedInheritancesTotalAmountPanel;
	}

	private RadioGroupPanel createHasReceivedInheritancesRadio() {
		
		if (hasReceivedInheritancesRadio == null) {
			// After createChoiceGroup binds the group to its key, the group's layout is replaced
			// by GridBagLayout so the buttons can be placed by cell.
			hasReceivedInheritancesRadio = createChoiceGroup(wizardHasReceivedInheritancesKey);
			hasReceivedInheritancesRadio.setLayout(new GridBagLayout());
			// FALSETRUE_BOOLEAN is set on the group; the no button is added before the yes button.
			hasReceivedInheritancesRadio.setBooleanOption(RadioGroupPanel.BooleanOption.FALSETRUE_BOOLEAN);
			hasReceivedInheritancesRadio.setSpacing(7);
			// A 10 px left inset sets the first button off from the indent.
			hasReceivedInheritancesRadio.add(new RadioButton("generic.radioButtonLabel.no"), 
						gridConstraints(0, 0, new Insets(0, 10, 0, 0)));
			hasReceivedInheritancesRadio.add(new RadioButton("generic.radioButtonLabel.yes"), cellConstraints(1, 0));
			// The remark text goes in cell 3 of the button row, so question and remark read on one
			// line.
			hasReceivedInheritancesRadio.add(createSplitRemarkLabel(), cellConstraints(3, 0));
		}
		
		return hasReceivedInheritancesRadio;
	}

	private LocalizedLabel createSplitRemarkLabel() {
		
		if (splitRemarkLabel == null) {
			splitRemarkLabel = createStaticText(inheritancesSplitRemarkKey);
		}
		
		return splitRemarkLabel;
	}

	private JPanel createUnsplitPanel() {
		
		if (unsplitPanel == null) {
			unsplitPanel = createPanel();
			unsplitPanel.setBorder(new LocalizedTitledBorder(inheritancesUnsplitQuestionKey));
			int gridY = 0;
			// gridY++ puts the remark in row 0 and moves the radio group and table down to row 1.
			// The split section has no such row, because its remark sits inside the radio group.
			unsplitPanel.add(createUnsplitRemarkLabel(), gridConstraints(0, gridY++, indentInsets, 
						GridBagConstraints.WEST));
			// radio group and table share the same cell
			unsplitPanel.add(createHasUndistributedInheritancesRadio(), gridConstraints(0, gridY, indentInsets, 
						GridBagConstraints.NORTHWEST));
			// As in the split section, the table fills the cell it shares with the radio group.
			unsplitPanel.add(createReceivedUndistributedInheritancesTable(), gridConstraints(0, gridY, 
						paddedInsets, GridBagConstraints.NORTH, 1.0, 1.0, GridBagConstraints.BOTH));
			// The footer goes in row 2, one row lower than in the split section because of the
			// remark row.
			gridY++;
			unsplitPanel.add(createReceivedUndistributedInheritancesTotalPanel(), 
						gridConstraints(0, gridY, tightInsets, GridBagConstraints.WEST));
		}
		
		return unsplitPanel;
	}

	private DetailTable createReceivedUndistributedInheritancesTable() {
		
		if (receivedUndistributedInheritancesTable == null) {
			receivedUndistributedInheritancesTable = createDetailTable(receivedUndistributedInheritancesDetailKey);
			// The table starts with no rows.
			receivedUndistributedInheritancesTable.setInitialRowCount(0);
			receivedUndistributedInheritancesTable.addColumn(createTextColumn(receivedUndistributedInheritancesDetailNameKey, 25));
			receivedUndistributedInheritancesTable.addColumn(createDateColumn(receivedUndistributedInheritancesDetailDateKey, 10));
			receivedUndistributedInheritancesTable.addColumn(createTextColumn(receivedUndistributedInheritancesDetailLocationKey, 15));
			receivedUndistributedInheritancesTable.addColumn(createTextColumn(receivedUndistributedInheritancesDetailCantonKey, 15));
			receivedUndistributedInheritancesTable.addColumn(createIntegerColumn(receivedUndistributedInheritancesDetailAmountKey, 10));
			// Same footer pattern as the received table: the cached total panel serves as the
			// table's footer and as the row-2 child of the unsplit section.
			receivedUndistributedInheritancesTable.setFooter(createReceivedUndistributedInheritancesTotalPanel());
		}
		
		return receivedUndistributedInheritancesTable;
	}

	private FormGrid createReceivedUndistributedInheritancesTotalPanel() {
		
		if (receivedUndistributedInheritancesTotalPanel == null) {
			receivedUndistributedInheritancesTotalPanel = createFormGrid();
			// Here the 4 matches the four columns ahead of the amount column in this table.
			receivedUndistributedInheritancesTotalPanel
						.add(createUndistributedInheritancesTotalAmountPanel(), 
								new FormGridLayout.Constraints(0, 0, 4));
			receivedUndistributedInheritancesTotalPanel
						.add(createIntegerField(receivedUndistributedInheritancesTotalAmountKey), 
								new FormGridLayout.Constraints(0, 4));
		}
		
		return receivedUndistributedInheritancesTotalPanel;
	}

	private JPanel createUndistributedInheritancesTotalAmountPanel() {
		
		// Mirrors the received label panel: a FieldLabel anchored EAST with an 8 px right gap
		// before the total field.
		if (receivedUndistributedInheritancesTotalAmountPanel == null) {
			receivedUndistributedInheritancesTotalAmountPanel = createPanel();
			receivedUndistributedInheritancesTotalAmountPanel
						.add(new FieldLabel(receivedUndistributedInheritancesTotalAmountKey), 
						gridConstraints(0, 0, new Insets(0, 0, 0, 8), GridBagConstraints.EAST, 1, null, null));
		}
		
		return receivedUndistributedInheritancesTotalAmountPanel;
	}

	private RadioGroupPanel createHasUndistributedInheritancesRadio() {
		
		if (hasReceivedUndistributedInheritancesRadio == null) {
			// Unlike the split group, this group holds only the two buttons; its remark lives in
			// row 0 of the section.
			hasReceivedUndistributedInheritancesRadio = createChoiceGroup(wizardHasReceivedUndistributedInheritancesKey);
			hasReceivedUndistributedInheritancesRadio.setLayout(new GridBagLayout());
			hasReceivedUndistributedInheritancesRadio.setBooleanOption(RadioGroupPanel.BooleanOption.FALSETRUE_BOOLEAN);
			hasReceivedUndistributedInheritancesRadio.setSpacing(7);
			hasReceivedUndistributedInheritancesRadio.add(new RadioButton("generic.radioButtonLabel.no"), 
							gridConstraints(0, 0, new Insets(0, 10, 0, 0)));
			hasReceivedUndistributedInheritancesRadio.add(new RadioButton("generic.radioButtonLabel.yes"), 
						cellConstraints(1, 0));
		}
		
		return hasReceivedUndistributedInheritancesRadio;
	}

	private LocalizedLabel createUnsplitRemarkLabel() {
		
		if (unsplitRemarkLabel == null) {
			// Built when createUnsplitPanel places it in row 0, ahead of the radio group.
			unsplitRemarkLabel = createStaticText(inheritancesUnsplitRemarkKey);
		}
		
		return unsplitRemarkLabel;
	}

}
