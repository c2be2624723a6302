/*
 * Presents three alimony-related deduction tables (support, children and pension) as tabs, each
 * built by the same inner panel class from a kind string that selects its resource keys and
 * visible row count. initLayout places the lazily created content panel, which holds the lazily
 * created tab pane, so that it fills the whole area. applyParameters lets a caller choose the open
 * tab through a "tab" entry whose value is one of the kind strings. Each tab stacks a two-column
 * detail table above a footer holding a help heading, the total caption and the total amount
 * field.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.table.TextColumn;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class DeductionAlimony extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 1L;
	
	private static final String ALIMONY_SUPPORT_DETAIL_KEY = "paymentAlimonyDetail";
	private static final String ALIMONY_SUPPORT_DESCRIPTION_KEY = "paymentAlimonyDetailDescription";
	private static final String ALIMONY_SUPPORT_AMOUNT_KEY = "paymentAlimonyDetailAmount";
	private static final String ALIMONY_SUPPORT_TOTAL_KEY = "paymentAlimonyTotalAmount";
	private static final String ALIMONY_CHILD_DETAIL_KEY = "paymentAlimonyChildDetail";
	private static final String ALIMONY_CHILD_DESCRIPTION_KEY = "paymentAlimonyChildDetailDescription";
	private static final String ALIMONY_CHILD_AMOUNT_KEY = "paymentAlimonyChildDetailAmount";
	private static final String ALIMONY_CHILD_TOTAL_KEY = "paymentAlimonyChildTotalAmount";
	private static final String PENSION_DETAIL_KEY = "paymentPensionDeductionDetail";
	private static final String PENSION_DESCRIPTION_KEY = "paymentPensionDeductionDetailDescription";
	private static final String PENSION_AMOUNT_KEY = "paymentPensionDeductionDetailAmount";
	private static final String PENSION_TOTAL_KEY = "paymentPensionDeductionTotalAmount";
	private static final String SUPPORT_TAB_TITLE_KEY = "deductionAlimonySupportTabTitle";
	private static final String CHILDREN_TAB_TITLE_KEY = "deductionAlimonyChildrenTabTitle";
	private static final String PENSION_TAB_TITLE_KEY = "deductionAlimonyPensionTabTitle";
	private static final String ALIMONY_HELP_KEY = "deductionAlimony";
	private static final Object TAB_KEY = "tab";
	private static final String SUPPORT_KIND = "support";
	private static final String CHILDREN_KIND = "children";
	private static final String PENSION_KIND = "pension";
	/**
	 * getTabs inserts at these indices and applyParameters selects by them, so each index must
	 * stay matched to the kind string it is used with.
	 */
	private static final int SUPPORT_TAB_INDEX = 0;
	private static final int CHILDREN_TAB_INDEX = 1;
	private static final int PENSION_TAB_INDEX = 2;

	private JPanel contentPanel;
	private TabbedPane tabs;

	@Override
	public void initLayout() {
		setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START,
				Double.valueOf(1.0), Double.valueOf(1.0), GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
			contentPanel.add(getTabs(), gridConstraints(0, 0, null, null, 1.0, 1.0, GridBagConstraints.BOTH));
		}
		return contentPanel;
	}

	private TabbedPane getTabs() {
		if (tabs == null) {
			tabs = new TabbedPane();
			AlimonyTabPanel alimonySupportTab = new AlimonyTabPanel(SUPPORT_KIND);
			// Each tab is inserted at an explicit index, and the title argument passed is a
			// resource key.
			tabs.insertTab(SUPPORT_TAB_TITLE_KEY, null, alimonySupportTab, null, SUPPORT_TAB_INDEX);
			AlimonyTabPanel alimonyChildrenTab = new AlimonyTabPanel(CHILDREN_KIND);
			tabs.insertTab(CHILDREN_TAB_TITLE_KEY, null, alimonyChildrenTab, null, CHILDREN_TAB_INDEX);
			AlimonyTabPanel alimonyPensionTab = new AlimonyTabPanel(PENSION_KIND);
			tabs.insertTab(PENSION_TAB_TITLE_KEY, null, alimonyPensionTab, null, PENSION_TAB_INDEX);
		}
		return tabs;
	}
	
	@Override
	public void applyParameters(Map<String, String> param) {
		super.applyParameters(param);
		// The base class handles the parameters first; with a null map or no tab entry, the
		// current selection is left unchanged.
		if (param!=null && param.containsKey(TAB_KEY)) {
			Object selectedTab = param.get(TAB_KEY);
			if ( selectedTab.equals(SUPPORT_KIND) ) {
				getTabs().setSelectedIndex(SUPPORT_TAB_INDEX);
			} else if ( selectedTab.equals(CHILDREN_KIND) ) {
				getTabs().setSelectedIndex(CHILDREN_TAB_INDEX);
			} else {
				getTabs().setSelectedIndex(PENSION_TAB_INDEX);
			}
		}
	}

	/**
	 * Panel for one tab: its keys and row count are fixed in the constructor, and its table and
	 * footer are built on the first getPanel call.
	 */
	private class AlimonyTabPanel extends JPanel {

		private static final long serialVersionUID = 1L;
		
		private final String detailKey;
		private final String descriptionKey;
		private final String amountKey;
		private final String totalKey;
		/**
		 * Number of rows the table shows: 6 for support and children, 5 for pension.
		 */
		private final int rowCount;
		
		private JPanel panel;
		
		public AlimonyTabPanel(String kind) {
			if(kind.equals(SUPPORT_KIND)) {
				detailKey = ALIMONY_SUPPORT_DETAIL_KEY;
				descriptionKey = ALIMONY_SUPPORT_DESCRIPTION_KEY;
				amountKey = ALIMONY_SUPPORT_AMOUNT_KEY;
				totalKey = ALIMONY_SUPPORT_TOTAL_KEY;
				rowCount = 6;
			} else if(kind.equals(CHILDREN_KIND)) {
				detailKey = ALIMONY_CHILD_DETAIL_KEY;
				descriptionKey = ALIMONY_CHILD_DESCRIPTION_KEY;
				amountKey = ALIMONY_CHILD_AMOUNT_KEY;
				totalKey = ALIMONY_CHILD_TOTAL_KEY;
				rowCount = 6;
			} else {
				detailKey = PENSION_DETAIL_KEY;
				descriptionKey = PENSION_DESCRIPTION_KEY;
				amountKey = PENSION_AMOUNT_KEY;
				totalKey = PENSION_TOTAL_KEY;
				rowCount = 5;
			}
			// Called last because getPanel reads the final key fields, which every branch above
			// has assigned by this point.
			buildLayout();
		}

		private void buildLayout() {
			setLayout(new GridBagLayout());
			
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0; c.gridx = 0;
			c.weightx = 1.0; c.weighty = 1.0;
			c.fill = GridBagConstraints.BOTH;
			add(getPanel(), c);
		}

		private JPanel getPanel() {
			if (panel == null) {
				panel = new JPanel(new GridBagLayout());
				DetailTable table = new DetailTable();
				table.setModelId(detailKey);
				table.setTitleKey(detailKey);
				table.setVisibleRows(rowCount);
				table.setActionMode(0);
				table.addColumn(new TextColumn(descriptionKey, 40));
				table.addColumn(new AmountColumn(amountKey, 12));
				
				GridBagConstraints c = new GridBagConstraints();
				c.gridx = 0; c.gridx = 0;
				c.insets = new Insets(10, 10, 0, 10);
				c.weightx = 1.0; c.weighty = 1.0;
				c.fill = GridBagConstraints.BOTH;
				// The table takes row 0 and all extra space; the footer goes below it in row 1,
				// anchored at the line start, with the same 10-pixel side insets so the two align.
				panel.add(table, c);
				
				FormGrid f = new FormGrid();
				GridBagConstraints c1 = new GridBagConstraints();
				c1.gridx = 0; c1.gridy = 1;
				c1.anchor = GridBagConstraints.LINE_START;
				c1.insets = new Insets(0, 10, 5, 10);
				// The same FormGrid serves as the table's footer and is also laid out in this
				// panel.
				table.setFooter(f);
				panel.add(f, c1);
				// Zero gaps keep the help heading directly against the total caption in the
				// footer's first cell.
				JPanel p0 = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
				f.add(p0, new FormGridLayout.Constraints(0, 0));
				HeadingLabel inputField = new HeadingLabel();
				inputField.setHelpId(ALIMONY_HELP_KEY);
				p0.add(inputField);
				p0.add(new FieldLabel(totalKey));
				AmountField amountField = new AmountField();
				// Bound to the same total key as the caption beside it, so the caption and the
				// amount refer to one value.
				amountField.setModelId(totalKey);
				amountField.setColumns(10);
				f.add(amountField, new FormGridLayout.Constraints(0, 1));
			}
			return panel;
		}

	}



}
