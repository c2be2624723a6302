/*
 * Builds a securities search panel: a filter area with a name text field, a currency combo, four
 * security-kind checkboxes, an online checkbox and a search button, placed above a scrolling,
 * read-only result table. Each component is created on first request by a private getter and
 * cached in its field. initComponents pulls in the whole tree by asking for the content panel,
 * which asks for the filter and result panels, and those ask for their children in turn. Widgets
 * are tied to model entries by string ids, and applyParameters can swap the search button's action
 * key after construction.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.dialogsview.jaxb.ButtonType;
import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.presentation.table.SortDirection;
import com.calbetra.swing.GroupPanel;
import com.calbetra.swing.FormPanel;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.ModelLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.ModelComboBox;
import com.calbetra.swing.table.TableSorter;
import com.calbetra.swing.table.IdColumn;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.DataTableHeader;
import com.calbetra.swing.table.DataTable;
import com.calbetra.swing.table.AmountColumn;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.BevelBorder;

public class SecuritySearchDialog extends FormsMainPanel implements IParameterizablePanel {

	private static final long serialVersionUID = -20160223L;
	/**
	 * Parameter name read by applyParameters; its value replaces the search button's default
	 * action key "search".
	 */
	private static final String SEARCH_ACTION_ID_KEY = "searchActionId";
	private FormPanel m_contentPanel;
	private DataTable m_resultTable;
	private GroupPanel m_filterPanel;
	private JScrollPane m_resultScrollPane;
	private LocalizedTitledBorder m_resultsBorder;
	private LocalizedTitledBorder m_filterBorder;
	private FormPanel m_resultPanel;
	private ModelLabel m_securityNameField;
	private TextField m_securityNameText;
	private ModelLabel m_currencyField;
	private ModelComboBox m_currencyCombo;
	private ModelCheckBox m_onlineCheckBox;
	private LocalizedLabel m_securityKindLabel;
	private ModelCheckBox m_sharesCheckBox;
	private ModelCheckBox m_derivativesCheckBox;
	private ModelCheckBox m_fundsCheckBox;
	private ModelCheckBox m_bondsCheckBox;
	private com.calbetra.swing.IconButton m_searchButton;
	private JPanel m_buttonPanel;

	/**
	 * Builds every component up front; because the getters cache their results, later calls to
	 * them return these same instances.
	 */
	public SecuritySearchDialog() {
		this.initComponents();
	}

	@Override
	public void applyParameters(Map<String, String> parameters) {
		// The base class handles the map first; the button override below then runs after it.
		super.applyParameters(parameters);
		// A null map or a missing key leaves the key at "search". For example,
		// {"searchActionId":"doFind"} makes the button fire "doFind" instead.
		if (parameters != null && parameters.containsKey(SEARCH_ACTION_ID_KEY)) {
			// getSearchButton returns the cached instance that is already placed in the button
			// panel, so the visible button is the one changed.
			this.getSearchButton().setActionKey(parameters.get(SEARCH_ACTION_ID_KEY));
		}
	}

	/**
	 * The panel is itself the component handed out through IParameterizablePanel.
	 */
	public JComponent getPanelComponent() {
		return this;
	}

	/**
	 * A single cell with both weights at 1.0 and fill BOTH gives the content panel all the space
	 * this panel receives.
	 */
	public void initComponents() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints gblConstraints_1 = new GridBagConstraints();
		gblConstraints_1.anchor = GridBagConstraints.NORTHWEST;
		gblConstraints_1.weighty = 1.0;
		gblConstraints_1.weightx = 1.0;
		gblConstraints_1.insets = new Insets(5, 5, 5, 5);
		gblConstraints_1.fill = GridBagConstraints.BOTH;
		gblConstraints_1.gridx = 0;
		gblConstraints_1.gridy = 0;
		this.add(this.getContentPanel(), gblConstraints_1);
	}

	/**
	 * Stacks the filter panel in row 0 and the results in row 1. Only the result row has weighty,
	 * so extra height goes to the table while the filter keeps its preferred height.
	 */
	private FormPanel getContentPanel() {
		if (this.m_contentPanel == null) {
			this.m_contentPanel = new FormPanel();
			this.m_contentPanel.setBorder(new BevelBorder(BevelBorder.LOWERED, null, null, null, null));
			GridBagLayout gridBagLayout = new GridBagLayout();
			this.m_contentPanel.setLayout(gridBagLayout);
			GridBagConstraints gblConstraints = new GridBagConstraints();
			// Horizontal fill only: the filter stretches in width but not in height.
			gblConstraints.fill = GridBagConstraints.HORIZONTAL;
			gblConstraints.insets = new Insets(5, 5, 5, 0);
			gblConstraints.anchor = GridBagConstraints.NORTHWEST;
			gblConstraints.weightx = 1.0;
			gblConstraints.gridx = 0;
			gblConstraints.gridy = 0;
			this.m_contentPanel.add(getFilterPanel(), gblConstraints);

			gblConstraints = new GridBagConstraints();
			gblConstraints.insets = new Insets(0, 5, 0, 0);
			gblConstraints.weighty = 1.0;
			gblConstraints.weightx = 1.0;
			gblConstraints.fill = GridBagConstraints.BOTH;
			gblConstraints.gridx = 0;
			gblConstraints.gridy = 1;
			this.m_contentPanel.add(this.getResultPanel(), gblConstraints);
		}

		return this.m_contentPanel;
	}

	/**
	 * Wraps the scroll pane in the blue "searchResults" titled border; the 1-pixel insets keep the
	 * pane just inside that border.
	 */
	private FormPanel getResultPanel() {
		if (this.m_resultPanel == null) {
			this.m_resultPanel = new FormPanel();
			this.m_resultPanel.setBorder(this.getResultsBorder());
			GridBagLayout gridBagLayout = new GridBagLayout();
			this.m_resultPanel.setLayout(gridBagLayout);
			GridBagConstraints gblConstraints = new GridBagConstraints();
			gblConstraints.insets = new Insets(1, 1, 1, 1);
			gblConstraints.weighty = 1.0;
			gblConstraints.weightx = 1.0;
			gblConstraints.fill = GridBagConstraints.BOTH;
			gblConstraints.gridx = 0;
			gblConstraints.gridy = 0;
			this.m_resultPanel.add(this.getResultScrollPane(), gblConstraints);
		}

		return this.m_resultPanel;
	}

	private JScrollPane getResultScrollPane() {
		if (this.m_resultScrollPane == null) {
			this.m_resultScrollPane = new JScrollPane();
			// The vertical bar is always shown, whatever the row count.
			this.m_resultScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
			this.m_resultScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// getResultTable reaches configureColumns, which calls getResultScrollPane again. This
			// only works because the field was assigned above before the table is requested, so
			// the re-entrant call gets the cached pane instead of building a second one.
			this.m_resultScrollPane.setViewportView(this.getResultTable());
		}

		return this.m_resultScrollPane;
	}

	/**
	 * The table reads model key "searchResult", cannot be edited and allows several disjoint row
	 * ranges to be selected. It gets "markValor" as its selection command, and the FORWARD
	 * button's command as its default command with double-click firing on.
	 */
	private DataTable getResultTable() {
		if (this.m_resultTable == null) {
			this.m_resultTable = new DataTable();
			this.m_resultTable.setModelKey("searchResult");
			this.m_resultTable.setEditable(false);
			this.m_resultTable.setRowSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			this.m_resultTable.setVisibleRowCount(10);
			this.m_resultTable.setSelectionCommand("markValor");
			this.m_resultTable.setDefaultCommand(ButtonType.FORWARD.getCommand());
			this.m_resultTable.setFireOnDoubleClick(true);
			// Columns are set up last, after the table's own settings.
			this.configureColumns(this.m_resultTable);
		}

		return this.m_resultTable;
	}

	/**
	 * Protected so a subclass can supply other columns. It installs a header on the scroll pane,
	 * adds five columns, makes each sortable and sets a default sort by group, then description.
	 */
	protected void configureColumns(DataTable table) {
		DataTableHeader tableHeader = new DataTableHeader(table.getDetailColumnModel(), table);
		// Needs the scroll pane field already set; see the note in getResultScrollPane.
		this.getResultScrollPane().setColumnHeaderView(tableHeader);
		table.addColumn(new IdColumn("securityNumber", 9));
		TextColumn groupCol = new TextColumn("securityGroupText", 9);
		table.addColumn(groupCol);
		TextColumn descCol = new TextColumn("description", 35);
		table.addColumn(descCol);
		table.addColumn(new TextColumn("currency", 9));
		table.addColumn(new AmountColumn("nominal", 10));

		// Counts down from the last defined column to index 0, so every column is covered. With
		// the five columns above it visits 4, 3, 2, 1, 0.
		for (int column = table.getDefinedColumnCount() - 1; column >= 0; column--) {
			table.getColumnDefinition(column).setSortable(true);
		}

		// Both columns sort ascending. Their order in the list gives priority: group first, and
		// description only breaks ties within a group.
		groupCol.setSortOrder(SortDirection.ASCENDING);
		descCol.setSortOrder(SortDirection.ASCENDING);
		List<TextColumn> sortedCols = new ArrayList<TextColumn>();
		sortedCols.add(groupCol);
		sortedCols.add(descCol);

		TableSorter sorter = new TableSorter(null, sortedCols);
		table.setSorter(sorter);
	}

	/**
	 * The button starts with text key "searchButton" and action "search", which applyParameters
	 * may override. It is marked default-capable.
	 */
	private com.calbetra.swing.IconButton getSearchButton() {
		if (this.m_searchButton == null) {
			this.m_searchButton = new com.calbetra.swing.IconButton();
			this.m_searchButton.setTextKey("searchButton");
			this.m_searchButton.setActionKey("search");
			this.m_searchButton.requestFocusInWindow();
			this.m_searchButton.setDefaultCapable(true);
		}

		return this.m_searchButton;
	}

	private LocalizedTitledBorder getResultsBorder() {
		if (this.m_resultsBorder == null) {
			this.m_resultsBorder = new LocalizedTitledBorder("bordertitle.searchResults");
			// RGB (0, 70, 213), the same title color that the filter border uses.
			this.m_resultsBorder.setTitleColor(new Color(0, 70, 213));
		}

		return this.m_resultsBorder;
	}

	private LocalizedTitledBorder getFilterBorder() {
		if (this.m_filterBorder == null) {
			this.m_filterBorder = new LocalizedTitledBorder("bordertitle.searchFilter");
			this.m_filterBorder.setTitleColor(new Color(0, 70, 213));
		}

		return this.m_filterBorder;
	}

	/**
	 * Four-row grid. Row 0 holds name label, name text, currency label and currency combo in
	 * columns 0 to 3. Row 1 holds the kind label with the shares and derivatives boxes. Row 2 puts
	 * funds and bonds under them in columns 1 and 2. Row 3 holds the button panel.
	 */
	private GroupPanel getFilterPanel() {
		if (this.m_filterPanel == null) {
			this.m_filterPanel = new GroupPanel();
			this.m_filterPanel.setBorder(this.getFilterBorder());
			this.m_filterPanel.setLayout(new GridBagLayout());
			int rowIndex = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = rowIndex;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 5, 5);
			this.m_filterPanel.add(this.getSecurityNameField(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = rowIndex;
			gridBagConstraints1.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			m_filterPanel.add(this.getSecurityNameText(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 2;
			gridBagConstraints2.gridy = rowIndex;
			gridBagConstraints2.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints2.anchor = GridBagConstraints.EAST;
			m_filterPanel.add(this.getCurrencyField(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 3;
			gridBagConstraints21.gridy = rowIndex;
			gridBagConstraints21.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints21.anchor = GridBagConstraints.EAST;
			m_filterPanel.add(this.getCurrencyCombo(), gridBagConstraints21);

			// Row 1: the kind label sits in column 0, and its NORTHWEST anchor keeps it level with
			// the first row of checkboxes.
			rowIndex += 1;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = rowIndex;
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.insets = new Insets(5, 0, 0, 5);
			m_filterPanel.add(this.getSecurityKindLabel(), gridBagConstraints3);

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 0, 1, 5);
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridx = 1;
			gridBagConstraints4.gridy = rowIndex;
			m_filterPanel.add(this.getSharesCheckBox(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 0, 1, 5);
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridx = 2;
			gridBagConstraints5.gridy = rowIndex;
			m_filterPanel.add(this.getDerivativesCheckBox(), gridBagConstraints5);

			// Row 2 leaves column 0 empty, so funds and bonds line up under shares and
			// derivatives.
			rowIndex += 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 0, 10, 5);
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.gridy = rowIndex;
			m_filterPanel.add(this.getFundsCheckBox(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 0, 10, 5);
			gridBagConstraints7.gridx = 2;
			gridBagConstraints7.gridy = rowIndex;
			m_filterPanel.add(this.getBondsCheckBox(), gridBagConstraints7);

			// The button row spans five columns and is anchored east, so the online box and the
			// search button sit at the right edge.
			rowIndex += 1;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = rowIndex;
			gridBagConstraints8.gridwidth = 5;
			gridBagConstraints8.anchor = GridBagConstraints.EAST;
			m_filterPanel.add(this.getButtonPanel(), gridBagConstraints8);
		}
		return this.m_filterPanel;
	}

	/**
	 * The panel keeps JPanel's default layout, so its children appear left to right in add order:
	 * the online checkbox, then the search button.
	 */
	private JPanel getButtonPanel() {
		if (this.m_buttonPanel == null) {
			this.m_buttonPanel = new JPanel();
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.insets = new Insets(1, 0, 5, 0);
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.gridwidth = 3;
			this.m_buttonPanel.add(this.getOnlineCheckBox(), gridBagConstraints);
			GridBagConstraints gridBagConstraintsSearch = new GridBagConstraints();
			gridBagConstraintsSearch.anchor = GridBagConstraints.EAST;
			gridBagConstraintsSearch.insets = new Insets(1, 5, 1, 0);
			gridBagConstraintsSearch.gridx = 1;
			gridBagConstraintsSearch.gridy = 0;
			this.m_buttonPanel.add(getSearchButton(), gridBagConstraintsSearch);
		}
		return this.m_buttonPanel;
	}

	/**
	 * The label and the text field below share model id "filterSecurityName", so they refer to the
	 * same model entry.
	 */
	private ModelLabel getSecurityNameField() {
		if (this.m_securityNameField == null) {
			this.m_securityNameField = new ModelLabel();
			this.m_securityNameField.setModelId("filterSecurityName");
		}
		return this.m_securityNameField;
	}

	private TextField getSecurityNameText() {
		if (this.m_securityNameText == null) {
			this.m_securityNameText = new TextField();
			// 18 columns sets the field's preferred width.
			this.m_securityNameText.setColumns(18);
			this.m_securityNameText.setModelId("filterSecurityName");
		}
		return this.m_securityNameText;
	}

	/**
	 * Shares model id "filterCurrency" with the currency combo.
	 */
	private ModelLabel getCurrencyField() {
		if (this.m_currencyField == null) {
			this.m_currencyField = new ModelLabel();
			this.m_currencyField.setModelId("filterCurrency");
		}
		return this.m_currencyField;
	}

	private ModelComboBox getCurrencyCombo() {
		if (this.m_currencyCombo == null) {
			this.m_currencyCombo = new ModelComboBox();
			this.m_currencyCombo.setModelId("filterCurrency");
		}
		return this.m_currencyCombo;
	}

	/**
	 * Model id "isOnline"; shown beside the search button rather than among the kind filters.
	 */
	private ModelCheckBox getOnlineCheckBox() {
		if (this.m_onlineCheckBox == null) {
			this.m_onlineCheckBox = new ModelCheckBox();
			this.m_onlineCheckBox.setModelId("isOnline");
		}
		return this.m_onlineCheckBox;
	}

	/**
	 * Unlike the other labels in the filter, this one takes fixed text from key
	 * "filter.securityKind" and is not bound to a model id.
	 */
	private LocalizedLabel getSecurityKindLabel() {
		if (this.m_securityKindLabel == null) {
			this.m_securityKindLabel = new LocalizedLabel();
			this.m_securityKindLabel.setTextKey("filter.securityKind");
		}
		return this.m_securityKindLabel;
	}

	/**
	 * Each kind checkbox maps to its own model id: "includeShares" here, then "includeDevts",
	 * "includeFonds" and "includeBonds" below.
	 */
	private ModelCheckBox getSharesCheckBox() {
		if (this.m_sharesCheckBox == null) {
			this.m_sharesCheckBox = new ModelCheckBox();
			this.m_sharesCheckBox.setModelId("includeShares");
		}
		return this.m_sharesCheckBox;
	}

	private ModelCheckBox getDerivativesCheckBox() {
		if (this.m_derivativesCheckBox == null) {
			this.m_derivativesCheckBox = new ModelCheckBox();
			this.m_derivativesCheckBox.setModelId("includeDevts");
		}
		return this.m_derivativesCheckBox;
	}

	private ModelCheckBox getFundsCheckBox() {
		if (this.m_fundsCheckBox == null) {
			this.m_fundsCheckBox = new ModelCheckBox();
			this.m_fundsCheckBox.setModelId("includeFonds");
		}
		return this.m_fundsCheckBox;
	}

	private ModelCheckBox getBondsCheckBox() {
		if (this.m_bondsCheckBox == null) {
			this.m_bondsCheckBox = new ModelCheckBox();
			this.m_bondsCheckBox.setModelId("includeBonds");
		}
		return this.m_bondsCheckBox;
	}

}
