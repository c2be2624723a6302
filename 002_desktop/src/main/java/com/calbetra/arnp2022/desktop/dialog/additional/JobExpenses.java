/*
 * Shows two people's job-expense panels as model-backed tabs and opens a chosen person and sub-tab
 * from string parameters. applyParameters checks both parameters and maps them to indexes.
 * onFieldUpdated later uses those indexes to select the person tab and the sub-tab in that
 * person's panel. The parameters must be applied before an update for the selection to take
 * effect.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.ModelTabbedPane;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class JobExpenses extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 8014518074177075617L;
	
	private static final String personKey = "person";
	private static final String tabKey = "tab";
	private static final String personTabKey = "personTab";
	private static final String person1Code = "P1";
	private static final String person2Code = "P2";
	private JobExpensesPersonPanel personPanel2;
	private JobExpensesPersonPanel personPanel1;
	private ModelTabbedPane tabs;
	private JPanel mainPanel;
	/**
	 * Both indexes default to 0, so with no parameters an update opens P1 on sub-tab 0.
	 */
	private Integer personIndex = 0;
	private Integer tabIndex = 0;

	@Override
	public void applyParameters(Map<String, String> parameters) {
		if (parameters != null) {
			String person = parameters.get(personKey);
			String tab = parameters.get(tabKey);
			if (person == null || tab == null) {
				throw new IllegalArgumentException(JobExpenses.class.getName() + "'s parameters may not be null: '" 
						+ personKey + "'=" + person + "; '" + tabKey + "'=" + tab);
			}
			parseSelection(person, tab);
		}
	}

	/**
	 * Person codes map to tab positions matching the order in getTabs: P1 becomes 0 and P2 becomes
	 * 1. Sub-tab names map to 0 through 5. For example, person "P2" with tab "catering" gives
	 * personIndex 1 and tabIndex 2. An unknown person throws before the tab name is read; an
	 * unknown tab throws after personIndex has already been set.
	 */
	protected void parseSelection(String person, String tab) {
		switch (person) {
		case person1Code:
			personIndex = 0;
			break;
		case person2Code:
			personIndex = 1;
			break;
		default:
			throw new IllegalArgumentException(JobExpenses.class.getName() + 
					"'s parameter '" + personKey + "' may only be '" + person1Code + 
					"' or '" + person2Code + "': '" + personKey + 
					"'=" + person );
		}
		switch (tab) {
		case "transport":
			tabIndex = 0;
			break;
		case "vehicle":
			tabIndex = 1;
			break;
		case "catering":
			tabIndex = 2;
			break;
		case "other":
			tabIndex = 3;
			break;
		case "stay":
			tabIndex = 4;
			break;
		case "revenue":
			tabIndex = 5;
			break;
		default:
			throw new IllegalArgumentException(JobExpenses.class.getName() + 
					"'s parameter '" + tabKey + "' is invalid: '" + tabKey + 
					"'=" + tab);
		}
	}
	
	@Override
	public void initLayout() { 
		setLayout(new GridBagLayout());
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1D, 1D, GridBagConstraints.BOTH));
	}

	@Override
	protected JPanel createContentPanel() {
		if (mainPanel == null) {
			mainPanel = createPanel();
			mainPanel.add(getTabs(), gridConstraints(0, 0, null, null, 1D, 1D, GridBagConstraints.BOTH));
		}
		return mainPanel;
	}
	
	/**
	 * The tabs are created through createUpdatingField with personTabKey, and the person panels
	 * are added in P1, P2 order, so index 0 is P1 and index 1 is P2.
	 */
	private ModelTabbedPane getTabs() {
		if (tabs == null) {
			tabs = createUpdatingField(personTabKey);
			tabs.addModelTab(person1Code, getPersonPanel1());
			tabs.addModelTab(person2Code, getPersonPanel2());
		}
		return tabs;
	}
	
	@Override
	protected void onFieldUpdated() {
		ModelTabbedPane tabPane = getTabs();
		// falls back to the second person when the first person's tab is disabled
		if (personIndex == 0 && !tabPane.isEnabledAt(0) && tabPane.isEnabledAt(1)) {
			personIndex = 1;
		}
		if (personIndex <= tabPane.getTabCount()) {
			tabPane.setSelectedIndex(personIndex);
		}
		// The sub-tab index goes only to the panel of the selected person. For example, with
		// personIndex 1 and tabIndex 2, only the second panel is asked to select tab 2.
		if (personIndex == 0) {
			getPersonPanel1().selectTab(tabIndex);
		} else {
			getPersonPanel2().selectTab(tabIndex);
		}
	}

	/**
	 * Each person panel is built once with its Person constant and then reused by getTabs and
	 * onFieldUpdated.
	 */
	private JobExpensesPersonPanel getPersonPanel1() {
		if (personPanel1 == null) {
			personPanel1 = new JobExpensesPersonPanel(JobExpensesPersonPanel.Person.P1);
		}
		return personPanel1;
	}

	private JobExpensesPersonPanel getPersonPanel2() {
		if (personPanel2 == null) {
			personPanel2 = new JobExpensesPersonPanel(JobExpensesPersonPanel.Person.P2);
		}
		return personPanel2;
	}
}
