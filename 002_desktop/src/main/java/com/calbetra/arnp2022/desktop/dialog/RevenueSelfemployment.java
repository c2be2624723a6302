/*
 * Builds a self-employment revenue page with one tab per person, P1 and P2. Each tab holds the
 * same three-row input grid, bound to that person's model ids. createContentPanel creates the
 * panel and the tab pane lazily, once. The tab pane builds two PartnerPanel instances; each picks
 * its ids from its key in the constructor and then lays out the grid. When a field changes,
 * onFieldUpdated applies the tab selection again, so a disabled first tab gives way to an enabled
 * second one.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.swing.AmountField;
import com.calbetra.swing.ModelTabbedPane;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class RevenueSelfemployment extends AbstractFormsMainPanelARnP {
    private static final long serialVersionUID = 1L;

    /**
     * personTabId is the model id passed to createUpdatingField for the tab pane. p1Id and p2Id
     * serve both as tab keys and as the values PartnerPanel compares against.
     */
    private static final String personTabId = "personTab";
    private static final String p1Id = "P1";
    /**
     * Each person has four ids: the partner amount, the company revenue, the main id used as the
     * button's action key, and the has-entries flag used as the button's model.
     */
    private static final String partnerAmountP1Id = "selfemployedOneManCompanyRevenuePartnerAmount1";
    private static final String companyRevenueP1Id = "selfemployedCompanyRevenueP1Revenue";
    private static final String mainP1Id = "revenueSelfemploymentMainP1";
    private static final String hasEntriesP1Id = "revenueSelfemployedDetailsP1HasEntries";
    private static final String p2Id = "P2";
    private static final String partnerAmountP2Id = "selfemployedOneManCompanyRevenuePartnerAmount2";
    private static final String companyRevenueP2Id = "selfemployedCompanyRevenueP2Revenue";
    private static final String mainP2Id = "revenueSelfemploymentMainP2";
    private static final String hasEntriesP2Id = "revenueSelfemployedDetailsP2HasEntries";

    /**
     * The two pre-labels open rows 0 and 1 in column 0. The multiple-entries label and button fill
     * row 2.
     */
    private static final String preLabelId = "revenueSelfemployedPreLabel";
    private static final String companyPreLabelId = "revenueSelfemployedCompanyPreLabel";
    private static final String multipleEntriesLabelId = "revenueSelfemployedMultipleEntriesLabel";
    private static final String multipleEntriesButtonId = "revenueSelfemployedMultipleEntriesButton";
    
    /**
     * Labels and captions get a 40px right gap before the next column. Input fields get none,
     * because they sit in the last column.
     */
    private static final Insets labelInsets = new Insets(0, 0, 10, 40);
    private static final Insets fieldInsets = new Insets(0, 0, 10, 0);

    /**
     * Both fields are built lazily and kept. Repeated calls to createContentPanel or getTabbedPane
     * return the same components and never add the tabs a second time.
     */
    private JPanel mainPanel;
    private ModelTabbedPane tabbedPane;
    
    @Override
    protected JPanel createContentPanel() {
        if (mainPanel == null) {
            mainPanel = createPanel();

            mainPanel.add(getTabbedPane());
        }
        return mainPanel;
    }

    private ModelTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            // createUpdatingField is a base-class factory. Each tab gets its own PartnerPanel, so
            // the two persons never share input components.
            tabbedPane = createUpdatingField(personTabId);
            tabbedPane.addModelTab(p1Id, new PartnerPanel(p1Id));
            tabbedPane.addModelTab(p2Id, new PartnerPanel(p2Id));
        }
        return tabbedPane;
    }

    @Override
    protected void onFieldUpdated() {
        ModelTabbedPane tabbedPane = getTabbedPane();
        // Starting from the current selection means the user's chosen tab is normally kept.
        int index = tabbedPane.getSelectedIndex();
        // switch to the second tab when only that one is enabled
        if (!tabbedPane.isEnabledAt(0) && tabbedPane.isEnabledAt(1)) {
            // Example: with selection 0, tab 0 disabled and tab 1 enabled, index becomes 1. If
            // both tabs are enabled, the selection stays at 0.
            index = 1;
        }
        if (index <= tabbedPane.getTabCount()) {
            tabbedPane.setSelectedIndex(index);
        }
    }

    /**
     * One person's grid. The four ids are final and fixed at construction, so a panel stays bound
     * to the person it was created for.
     */
    private class PartnerPanel extends JPanel {
        private static final long serialVersionUID = 1L;

        private final String partnerAmountId;
        private final String companyRevenueId;
        private final String mainId;
        private final String hasEntriesId;
        private JPanel contentPanel;

        public PartnerPanel(String key) {
            // Only P1 is tested; any other key, P2 included, selects the P2 ids. The key must not
            // be null, because equals is called on it.
            if (key.equals(p1Id)) {
                partnerAmountId = partnerAmountP1Id;
                companyRevenueId = companyRevenueP1Id;
                mainId = mainP1Id;
                hasEntriesId = hasEntriesP1Id;
            } else {
                partnerAmountId = partnerAmountP2Id;
                companyRevenueId = companyRevenueP2Id;
                mainId = mainP2Id;
                hasEntriesId = hasEntriesP2Id;
            }
            // This runs after all four ids are assigned, because getContentPanel reads them while
            // it creates the fields.
            buildLayout();
        }

        private void buildLayout() {
            setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            // The whole grid gets a 30px gap above it and 10px on the other three sides.
            constraints.insets = new Insets(30, 10, 10, 10);
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.anchor = GridBagConstraints.NORTHWEST;
            add(getContentPanel(), constraints);
        }

        private JPanel getContentPanel() {
            if (contentPanel == null) {
                // Column 0 holds the row pre-labels, column 1 the captions, and column 3 the
                // inputs and the button. No component sits in column 2, so it takes no width and
                // column 3 follows column 1 directly. Row 2 has nothing in column 0.
                contentPanel = new JPanel(new GridBagLayout());
                
                LocalizedLabel preLabel = new LocalizedLabel(preLabelId);
                GridBagConstraints constraints = new GridBagConstraints();
                constraints.insets = labelInsets;
                constraints.gridx = 0;
                constraints.gridy = 0;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                contentPanel.add(preLabel, constraints);

                // The caption and the input field below share partnerAmountId, so both show and
                // edit the same model value.
                FieldLabel partnerAmount = new FieldLabel(partnerAmountId);
                // A fresh constraints object for each cell keeps anchor and inset settings from an
                // earlier cell out of this one.
                constraints = new GridBagConstraints();
                constraints.insets = labelInsets;
                constraints.gridx = 1;
                constraints.gridy = 0;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                contentPanel.add(partnerAmount, constraints);
                
                AmountField partnerAmount1Input = new AmountField();
                partnerAmount1Input.setModelId(partnerAmountId);
                partnerAmount1Input.setColumns(10);
                constraints = new GridBagConstraints();
                constraints.insets = fieldInsets;
                constraints.gridx = 3;
                constraints.gridy = 0;
                // Inputs anchor NORTHEAST, so they sit on the right edge of column 3 when the
                // column is wider than the field. Captions anchor NORTHWEST.
                constraints.anchor = GridBagConstraints.NORTHEAST;
                contentPanel.add(partnerAmount1Input, constraints);
                
                LocalizedLabel companyPreLabel = new LocalizedLabel(companyPreLabelId);
                constraints = new GridBagConstraints();
                constraints.insets = labelInsets;
                constraints.gridx = 0;
                constraints.gridy = 1;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                contentPanel.add(companyPreLabel, constraints);

                // Uses the same pairing as row 0: one caption and one input field, both bound to
                // companyRevenueId.
                FieldLabel companyRevenue = new FieldLabel(companyRevenueId);
                constraints = new GridBagConstraints();
                constraints.insets = labelInsets;
                constraints.gridx = 1;
                constraints.gridy = 1;
                constraints.anchor = GridBagConstraints.NORTHWEST;
                contentPanel.add(companyRevenue, constraints);

                AmountField companyRevenue1Input = new AmountField();
                companyRevenue1Input.setModelId(companyRevenueId);
                companyRevenue1Input.setColumns(10);
                constraints = new GridBagConstraints();
                constraints.insets = fieldInsets;
                constraints.gridx = 3;
                constraints.gridy = 1;
                constraints.anchor = GridBagConstraints.NORTHEAST;
                contentPanel.add(companyRevenue1Input, constraints);
                
                LocalizedLabel multipleEntriesLabel = new LocalizedLabel(multipleEntriesLabelId);
                constraints = new GridBagConstraints();
                constraints.insets = labelInsets;
                constraints.gridx = 1;
                constraints.gridy = 2;
                // WEST centres the label vertically in row 2, level with the button beside it,
                // instead of aligning it to the top of the cell.
                constraints.anchor = GridBagConstraints.WEST;
                contentPanel.add(multipleEntriesLabel, constraints);
                
                DetailsButton multipleEntriesButton = new DetailsButton();
                multipleEntriesButton.setLabelKey(multipleEntriesButtonId);
                multipleEntriesButton.setIconVisible(false);
                // The button carries two per-person ids: its model is the has-entries flag and its
                // action key is the main id. This keeps the P1 and P2 buttons on separate data.
                multipleEntriesButton.setModelId(hasEntriesId);
                multipleEntriesButton.setActionKey(mainId);
                constraints = new GridBagConstraints();
                constraints.insets = fieldInsets;
                constraints.gridx = 3;
                constraints.gridy = 2;
                constraints.anchor = GridBagConstraints.NORTHEAST;
                contentPanel.add(multipleEntriesButton, constraints);
            }
            return contentPanel;
        }

    }
}
