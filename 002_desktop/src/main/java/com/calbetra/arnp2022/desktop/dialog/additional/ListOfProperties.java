/*
 * Lays out a property list: a tips block with an inline document icon above a detail table of
 * properties, which sits inside a ModelPanel with its own model id. initLayout installs a
 * GridBagLayout and adds the content panel, which stacks the tips panel in row 0 and the
 * ModelPanel in row 1. Every getter builds its component once and caches it, so later calls return
 * the same instances. The table has seven columns, and four of them are DetailValueColumn wrappers
 * around an AmountColumn, each wrapper combined with further keys.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.swing.Icons;
import com.calbetra.util.FontProvider;
import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.layout.Alignment;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.ModelPanel;
import com.calbetra.swing.table.DetailValueColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.TextColumn;
import com.calbetra.swing.table.AmountColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ListOfProperties extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;

	private static final String tip1Key = "listOfProperties.tip1";
	private static final String tip2Key = "listOfProperties.tip2";
	private static final String tip3Key = "listOfProperties.tip3";

	private static final String detailKey = "listOfPropertiesDetail";
	private static final String detailIndexKey = "listOfPropertiesDetailIndex";
	private static final String detailRowHasDataKey = "listOfPropertiesDetailRowHasData";

	private static final String detailMunicipalityKey = "listOfPropertiesDetailMunicipality";
	private static final String detailCantonStateKey = "listOfPropertiesDetailCantonState";
	private static final String detailPropertyRegisterNumberKey = "listOfPropertiesDetailPropertyRegisterNumber";

	private static final String detailTaxValueKey = "listOfPropertiesDetailTaxValue";

	private static final String detailRevenueTotalKey = "listOfPropertiesDetailRevenueTotal";
	private static final String detailRevenueHasDataKey = "listOfPropertiesDetailRevenueHasData";

	private static final String detailMaintenanceCostKey = "listOfPropertiesDetailMaintenanceCost";
	private static final String detailMaintenanceCostHasDataKey = "listOfPropertiesDetailMaintenanceCostHasData";

	private static final String propertyDetailsKey = "propertyDetails";
	private static final String incomeFromPrivatePropertiesKey = "incomeFromPrivateProperties";
	private static final String maintenanceFromPrivatePropertiesKey = "maintenanceFromPrivateProperties";

	private JPanel contentPanel;
	private JPanel tipsPanel;
	private LocalizedLabel tip1Label;
	private LocalizedLabel tip2Label;
	private JLabel iconLabel;
	private LocalizedLabel tip3Label;
	private DetailTable detailTable;
	private ModelPanel propertiesTooBigPanel;

	@Override
	public void initLayout() {
		// The content panel is placed at cell 0,0 with a 2-pixel top inset, weights of 1d and BOTH
		// fill, so it takes the whole area of this panel.
		setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0),
				GridBagConstraints.FIRST_LINE_START, 1d, 1d, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			this.contentPanel = createPanel();
			GridBagConstraints gridBagConstraints;
			// Row 0 gets no weight, so the tips keep their preferred height and are anchored to
			// the west edge.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			contentPanel.add(getTipsPanel(), gridBagConstraints);

			// Only row 1 has weights and BOTH fill, so extra space goes to the panel holding the
			// property table.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1d;
			gridBagConstraints.weighty = 1d;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			contentPanel.add(getPropertiesTooBigPanel(), gridBagConstraints);
		}

		return contentPanel;
	}

	private ModelPanel getPropertiesTooBigPanel() {
		if (propertiesTooBigPanel == null) {
			propertiesTooBigPanel = new ModelPanel();
			propertiesTooBigPanel.setLayout(new GridBagLayout());
			// The model id is built by concatenation: listOfPropertiesDetailRevenueTotal plus
			// AllPropertiesTooBigReference gives
			// listOfPropertiesDetailRevenueTotalAllPropertiesTooBigReference. Renaming
			// detailRevenueTotalKey therefore changes this id as well.
			propertiesTooBigPanel.setModelId(detailRevenueTotalKey + "AllPropertiesTooBigReference");

			propertiesTooBigPanel.add(getDetailTable(), gridConstraints(0, 0, new Insets(0, 4, 4, 4)));
		}
		return propertiesTooBigPanel;
	}

	public JPanel getTipsPanel() {
		if (tipsPanel == null) {
			tipsPanel = new JPanel();
			tipsPanel.setLayout(new GridBagLayout());
			GridBagConstraints gridBagConstraints;

			// Tip 1 spans all three columns of row 0. Row 1 holds tip 2, the icon and tip 3 side
			// by side, so the icon appears between the two texts with 2-pixel gaps on each side.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridwidth = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			tipsPanel.add(getTip1Label(), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 0, 0, 2);
			tipsPanel.add(getTip2Label(), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.insets = new Insets(0, 2, 0, 2);
			tipsPanel.add(getIconLabel(), gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 2, 0, 0);
			tipsPanel.add(getTip3Label(), gridBagConstraints);

		}
		return tipsPanel;
	}

	public JLabel getIconLabel() {
		if (iconLabel == null) {
			iconLabel = new JLabel();
			// The icon path comes from FontProvider for the document icon and is resolved with
			// this class's getResource, which returns null when no such resource is found.
			final String iconName = FontProvider.getIconName("document", 0,
					true);
			iconLabel.setIcon(new ImageIcon(getClass().getResource(iconName)));
		}
		return iconLabel;
	}

	public LocalizedLabel getTip1Label() {
		if (tip1Label == null) {
			tip1Label = new LocalizedLabel(tip1Key);
		}
		return tip1Label;
	}

	public LocalizedLabel getTip2Label() {
		if (tip2Label == null) {
			tip2Label = new LocalizedLabel(tip2Key);
		}
		return tip2Label;
	}

	public LocalizedLabel getTip3Label() {
		if (tip3Label == null) {
			tip3Label = new LocalizedLabel(tip3Key);
		}
		return tip3Label;
	}

	public DetailTable getDetailTable() {
		if (detailTable == null) {
			detailTable = new DetailTable();
			detailTable.setModelId(detailKey);

			// Index column: an AmountColumn on the index key, wrapped with the row-has-data key
			// and the property-details key, and set to hasData true with right alignment.
			DetailValueColumn column = new DetailValueColumn(
					detailRowHasDataKey, propertyDetailsKey, new AmountColumn(
							detailIndexKey, 3));
			column.setHasData(true);
			column.setAlignment(Alignment.RIGHT);
			detailTable.addColumn(column);

			// Three plain text columns follow for municipality, canton or state, and property
			// register number.
			detailTable.addColumn(new TextColumn(detailMunicipalityKey,
					10));

			detailTable.addColumn(new TextColumn(detailCantonStateKey, 9));

			detailTable.addColumn(new TextColumn(
					detailPropertyRegisterNumberKey, 9));

			// Unlike the other wrapped columns, this one passes the tax-value key both as its
			// first key and as the AmountColumn key. It adds a calculator icon with the
			// propertyCalculator.TaxValue key and sets hasData to false.
			column = new DetailValueColumn(detailTaxValueKey,
					Icons.get("calculator", 0),
					"propertyCalculator.TaxValue", new AmountColumn(
							detailTaxValueKey, 10));
			column.setAlignment(Alignment.RIGHT);
			column.setHasData(false);
			detailTable.addColumn(column);

			// Revenue and maintenance follow the index column's pattern: a separate has-data key,
			// a text key and the amount key, with hasData true. The column variable is reused, so
			// each column has to be added before the variable is reassigned.
			column = new DetailValueColumn(detailRevenueHasDataKey,
					incomeFromPrivatePropertiesKey, new AmountColumn(
							detailRevenueTotalKey, 9));
			column.setAlignment(Alignment.RIGHT);
			column.setHasData(true);
			detailTable.addColumn(column);

			column = new DetailValueColumn(detailMaintenanceCostHasDataKey,
					maintenanceFromPrivatePropertiesKey, new AmountColumn(
							detailMaintenanceCostKey, 9));
			column.setAlignment(Alignment.RIGHT);
			column.setHasData(true);
			detailTable.addColumn(column);
		}

		return detailTable;
	}
}
