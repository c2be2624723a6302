/*
 * Shows one person's detail tables of revenue entries on two tabs, main and company, each with a
 * total row beneath. applyParameters reads the person and the starting tab from its parameter map.
 * It then builds the tab pane lazily, selects the tab and adds the pane to this panel. Each
 * DetailPanel maps its person and tab pair to five model ids, builds a three-column table from
 * them, and uses its summary grid both as the table footer and as a layout row.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.ParticipationColumn;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

public class RevenueSelfemploymentSubDialog extends FormsMainPanel {
    private static final long serialVersionUID = 1L;

    private TabbedPane tabs;
    /**
     * These are the parameter names read from the map. p1Key and p2Key are the person values
     * DetailPanel recognises. mainKey and companyKey are the tab values and also the titles given
     * to the tabs.
     */
    private static final String personKey = "person";
    private static final String tabKey = "tab";
    
    private static final String p1Key = "P1";
    private static final String p2Key = "P2";

    private static final String mainKey = "main";
    private static final String companyKey = "company";

    /**
     * Set by applyParameters and read only when getTabs first builds the panels. A later change
     * does not reach tabs that already exist.
     */
    private String personId;

    @Override
    public void applyParameters(Map<String, String> map) {
        if (map != null) {
            // This must be stored before getTabs runs below, because both tabs are created with
            // this value.
            personId = map.get(personKey);
            
            String tabId = map.get(tabKey);
            // Example: tab "company" gives index 1 and "main" gives 0. Any other value falls
            // through the switch and keeps the default 0.
            int tabIndex = 0;
            switch (tabId) {
            case mainKey:
                tabIndex = 0;
                break;
            case companyKey:
                tabIndex = 1;
                break;
            }
            // On the first call, getTabs also creates both DetailPanels. The selection is set on
            // the pane before the pane is added to this panel.
            getTabs().setSelectedIndex(tabIndex);
            addTabs();
        }
    }
    
    private void addTabs() {
        // Each applyParameters call with a map reaches this line and adds the same cached tab pane
        // again.
        add(getTabs());

    }

    private TabbedPane getTabs() {
        if (tabs == null) {
            tabs = new TabbedPane();

            tabs.add(mainKey, new DetailPanel(personId, mainKey));
            tabs.add(companyKey, new DetailPanel(personId, companyKey));
        }

        return tabs;
    }

    /**
     * A detail table with a totals footer for one person and tab. The ids chosen in the
     * constructor bind the table, its three columns and the total field.
     */
    private class DetailPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        private final String tableId;
        private final String descriptionId;
        private final String participationId;
        private final String revenueId;
        private final String totalId;

        private DetailTable table;
        private FormGrid summaryPanel;
        private AmountField totalField;

        public DetailPanel(String person, String tab) {
            // Four branches cover each pairing of P1 or P2 with main or company. Example: person
            // P2 with tab company binds the table to selfemployedCompanyRevenueDetailP2. Any other
            // pairing leaves all five ids null, and the table and fields are still built with
            // those null ids.
            if (person.equals(p1Key) && tab.equals(mainKey)) {
                tableId = "selfemployedOneManCompanyRevenueDetailP1";
                descriptionId = "selfemployedOneManCompanyRevenueDetailP1Description";
                participationId = "selfemployedOneManCompanyRevenueDetailP1ParticipationOfPartner";
                revenueId = "selfemployedOneManCompanyRevenueDetailP1Revenue";
                totalId = "selfemployedOneManCompanyRevenueP1TotalRevenue";
            } else
            if (person.equals(p1Key) && tab.equals(companyKey)) {
                tableId = "selfemployedCompanyRevenueDetailP1";
                descriptionId = "selfemployedCompanyRevenueDetailP1Description";
                participationId = "selfemployedCompanyRevenueDetailP1ParticipationOfPartner";
                revenueId = "selfemployedCompanyRevenueDetailP1Revenue";
                totalId = "selfemployedCompanyRevenueP1TotalRevenue";
            } else
            if (person.equals(p2Key) && tab.equals(mainKey)) {
                tableId = "selfemployedOneManCompanyRevenueDetailP2";
                descriptionId = "selfemployedOneManCompanyRevenueDetailP2Description";
                participationId = "selfemployedOneManCompanyRevenueDetailP2ParticipationOfPartner";
                revenueId = "selfemployedOneManCompanyRevenueDetailP2Revenue";
                totalId = "selfemployedOneManCompanyRevenueP2TotalRevenue";
            } else
            if (person.equals(p2Key) && tab.equals(companyKey)) {
                tableId = "selfemployedCompanyRevenueDetailP2";
                descriptionId = "selfemployedCompanyRevenueDetailP2Description";
                participationId = "selfemployedCompanyRevenueDetailP2ParticipationOfPartner";
                revenueId = "selfemployedCompanyRevenueDetailP2Revenue";
                totalId = "selfemployedCompanyRevenueP2TotalRevenue";
            } else {
                tableId = null;
                descriptionId = null;
                participationId = null;
                revenueId = null;
                totalId = null;
            }
            // buildLayout runs only after every final id is assigned, since getTable and
            // getTotalField read them.
            buildLayout();
        }

        private void buildLayout() {
            setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.insets = new Insets(0, 8, 0, 8);
            constraints.gridx = 0;
            constraints.gridy = 0;
            // The table takes all spare width and height. The summary row below has zero weights,
            // so it keeps its preferred height and only fills the shared column's width.
            constraints.weightx = 1.0;
            constraints.weighty = 1.0;
            constraints.fill = GridBagConstraints.BOTH;
            add(getTable(), constraints);
            
            constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.BOTH;
            constraints.insets = new Insets(0, 8, 0, 8);
            constraints.gridx = 0;
            constraints.gridy = 1;
            add(getSummaryPanel(), constraints);
        }

        public DetailTable getTable() {
            if (table == null) {
                table = new DetailTable();
                table.setModelId(tableId);
                // The table starts with no rows; the three columns follow in the order
                // description, partner participation, revenue.
                table.setInitialRowCount(0);
                table.addColumn(new TextColumn(descriptionId, 30));
                table.addColumn(new ParticipationColumn(participationId, 110));
                table.addColumn(new AmountColumn(revenueId, 10));
                // The table is linked to the same FormGrid instance that buildLayout adds.
                // getSummaryPanel is lazy, so both places get one shared object.
                table.setFooter(getSummaryPanel());
            }
            return table;
        }

        private FormGrid getSummaryPanel() {
            if (summaryPanel == null) {
                summaryPanel = new FormGrid();
                // The caption and the total field are both bound to totalId. Cell column 1
                // is left empty.
                summaryPanel.add(new FieldLabel(totalId), new FormGridLayout.Constraints(0, 0));
                summaryPanel.add(getTotalField(), new FormGridLayout.Constraints(0, 2));
            }
            return summaryPanel;
        }

        /**
         * Public like getTable and also lazy, so outside callers get the same field instance that
         * the summary grid shows.
         */
        public AmountField getTotalField() {
            if (totalField == null) {
                totalField = new AmountField();
                totalField.setModelId(totalId);
            }
            return totalField;
        }
        
    }

}
