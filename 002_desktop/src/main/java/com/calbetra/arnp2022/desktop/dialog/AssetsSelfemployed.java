/*
 * Shows self-employed assets in three tabs, each an AssetsSelfemployedTab for one
 * BusinessCapitalKind, and lets the caller pick the open tab through the "tab" parameter. The tab
 * pane and its wrapper panel are created lazily, first from the base constructor through
 * initLayout, and later calls return the same instances.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.swing.TabbedPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class AssetsSelfemployed extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;
	private static final String COMPANY_TAB_TITLE = "assetsSelfemployedCompanyTabTitle";
	private static final String ASSETS_TAB_TITLE = "assetsSelfemployedAssetsTabTitle";
	private static final String AGRICULTURE_TAB_TITLE = "assetsSelfemployedAgricultureTabTitle";
	private static final String TAB_KEY = "tab";
	private static final String TAB_COMPANY = "company";
	private static final String TAB_ASSETS = "assets";
	private static final String TAB_AGRICULTURE = "agriculture";
	private static final int COMPANY_INDEX = 0;
	/**
	 * The indexes follow the addTab order in buildTabs, 0, 1 and 2, so reordering the tabs means
	 * changing these too.
	 */
	private static final int ASSETS_INDEX = COMPANY_INDEX + 1;
	private static final int AGRICULTURE_INDEX = ASSETS_INDEX + 1;
	
	/**
	 * These two fields have no initializers because initLayout runs from the base constructor
	 * before this class's initializers. An explicit null initializer would throw away the panels
	 * built there.
	 */
	private TabbedPane tabbedPane;
	private JPanel contentPanel;

	@Override
    public void applyParameters(Map<String, String> values) {
        super.applyParameters(values);
        // Without a tab entry the current selection is kept, and an unknown value falls back to
        // the company tab.
        if (values != null && values.containsKey(TAB_KEY)) {
			Object stringTab = values.get(TAB_KEY);
			if (stringTab.equals(TAB_COMPANY)) {
				buildTabs().setSelectedIndex(COMPANY_INDEX);
			} else if (stringTab.equals(TAB_ASSETS)) {
				buildTabs().setSelectedIndex(ASSETS_INDEX);
			} else if (stringTab.equals(TAB_AGRICULTURE)) {
				buildTabs().setSelectedIndex(AGRICULTURE_INDEX);
			} else {
				buildTabs().setSelectedIndex(COMPANY_INDEX);
			}
		}
	}

	@Override
	public void initLayout() {
		setLayout(new GridBagLayout());
		// Anchored at FIRST_LINE_START with fill BOTH, so the tabs take all the
		// space. The base version has no weighty and no fill.
		add(createContentPanel(),
			gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START,
				1.0, 1.0, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		// The null check makes repeated calls return the same panel, so the tabs are never added
		// to a second parent.
		if (contentPanel == null) {
			contentPanel = createPanel();
			contentPanel.add(buildTabs(),
				gridConstraints(0, 0,  null, null, 1, 1, GridBagConstraints.BOTH));
		}
		return contentPanel;
	}

	private TabbedPane buildTabs() {
		if (tabbedPane == null) {
			tabbedPane = new TabbedPane();
			tabbedPane.addTab(COMPANY_TAB_TITLE, new AssetsSelfemployedTab(AssetsSelfemployedTab.BusinessCapitalKind.COMPANY));
			tabbedPane.addTab(ASSETS_TAB_TITLE, new AssetsSelfemployedTab(AssetsSelfemployedTab.BusinessCapitalKind.ASSETS));
			tabbedPane.addTab(AGRICULTURE_TAB_TITLE, new AssetsSelfemployedTab(AssetsSelfemployedTab.BusinessCapitalKind.AGRICULTURE));
		}
		return tabbedPane;
	}
}
