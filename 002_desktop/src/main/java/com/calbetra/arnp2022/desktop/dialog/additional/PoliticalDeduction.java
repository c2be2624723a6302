/*
 * Builds the political deduction form as two tabs, one for charity donations and one for political
 * party donations. Each tab is a detail table with date, description and integer amount columns, a
 * footer of totals, and a heading below. initLayout starts the chain: createContentPanel pulls the
 * tabbed pane, which pulls each tab, and each tab pulls its table, footer and heading. Every
 * builder creates its component on the first call, caches it in a field and returns that instance
 * afterwards. Components reached from two builders, such as each footer and the charities count
 * label, therefore exist only once.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.LabelPlaceholder;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.FormGridLayout;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class PoliticalDeduction extends AbstractFormsMainPanelARnP
{
    private static final long serialVersionUID = 1L;
    private static final String TAB1_TITLE_KEY = "politicalDeductionTab1Title";
    private static final String TAB2_TITLE_KEY = "politicalDeductionTab2Title";
    private static final String CHARITIES_TOTAL_NUMBER_LABEL_KEY = "charitiesTotalNumberLabel";
    private static final String POLITICAL_PARTIES_TOTAL_NUMBER_LABEL_KEY = "politicalPartiesTotalNumberLabel";
    private static final String CHARITIES_DETAIL_KEY = "charitiesDetail";
    private static final String CHARITIES_DETAIL_DATE_KEY = "charitiesDetailDate";
    private static final String CHARITIES_DETAIL_DESCRIPTION_KEY = "charitiesDetailDescription";
    private static final String CHARITIES_DETAIL_AMOUNT_KEY = "charitiesDetailAmount";
    private static final String LIST_OF_CHARITIES_TOTAL_AMOUNT_KEY = "listOfCharitiesTotalAmount";
    private static final String DEDUCTION_CHARITY_CANTONAL_TAX_KEY = "deductionCharityCantonalTax";
    private static final String POLITICAL_PARTIES_DETAIL_KEY = "politicalPartiesDetail";
    private static final String POLITICAL_PARTIES_DETAIL_DATE_KEY = "politicalPartiesDetailDate";
    private static final String POLITICAL_PARTIES_DETAIL_DESCRIPTION_KEY = "politicalPartiesDetailDescription";
    private static final String POLITICAL_PARTIES_DETAIL_AMOUNT_KEY = "politicalPartiesDetailAmount";
    private static final String LIST_OF_POLITICAL_PARTIES_TOTAL_AMOUNT_KEY =
        "listOfPoliticalPartiesTotalAmount";
    private static final String DEDUCTION_CHARITY_KEY = "deductionCharity";
    private static final String DEDUCTION_PARTY_DONATIONS_KEY = "deductionPartyDonations";
    /**
     * Left column of a totals row: weight 0 and no fill keep the label at its preferred width, and
     * the 4-pixel right inset separates it from the value. GridBagLayout stores a copy of the
     * constraints on each add, so several panels can share this static instance.
     */
    private static final GridBagConstraints LEFT_LABEL_CONSTRAINTS = new GridBagConstraints(0, 0, 1,
        1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0);
    /**
     * Right column of a totals row: weightx 1.0 with horizontal fill lets the value label take all
     * width the left label leaves free.
     */
    private static final GridBagConstraints VALUE_CONSTRAINTS = new GridBagConstraints(1, 0, 1, 1,
        1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);

    /**
     * Both tables use these widths, so date, description and amount columns match across the two
     * tabs.
     */
    private static final int DATE_COLUMN_WIDTH = 8;
    private static final int DESCRIPTION_COLUMN_WIDTH = 40;
    private static final int AMOUNT_COLUMN_WIDTH = 10;

    private JPanel contentPanel;
    private TabbedPane tabbedPane;
    private JPanel charitiesTab;
    private DetailTable charitiesTable;
    /**
     * Reached from createCharitiesTable (as the table footer) and from createCharitiesTab; the
     * cache makes both calls return the same grid.
     */
    private FormGrid charitiesFooter;
    private HeadingLabel deductionCharityField;
    private JPanel charitiesTotalsPanel;
    /**
     * One instance serves the totals panel directly and the cantonal tax panel through a
     * LabelPlaceholder.
     */
    private LocalizedLabel charitiesTotalNumberLabel;
    private JPanel charitiesCantonalTaxPanel;
    private JPanel politicalPartiesTab;
    private DetailTable politicalPartiesTable;
    private FormGrid politicalPartiesFooter;
    private HeadingLabel deductionPartyDonationsField;
    private JPanel politicalPartiesTotalsPanel;

    @Override
    public void initLayout()
    {
        setLayout(new GridBagLayout());

        // The content panel is the only child; weights of 1.0 with BOTH fill let it take all
        // space, below a 2-pixel top inset.
        add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0),
            GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
    }

    @Override
    protected JPanel createContentPanel()
    {
        // Created once; later calls from initLayout or the base class return the cached panel.
        if (contentPanel == null)
        {
            contentPanel = createPanel();
            contentPanel.add(createTabbedPane2(), gridConstraints(0, 0, null, null, 1.0, 1.0,
                GridBagConstraints.BOTH));
        }
        return contentPanel;
    }

    private TabbedPane createTabbedPane2()
    {
        if (tabbedPane == null)
        {
            tabbedPane = createTabbedPane();
            // Tab order is fixed here: charities first, political parties second, each titled by a
            // resource key.
            tabbedPane.addTab(TAB1_TITLE_KEY, createCharitiesTab());
            tabbedPane.addTab(TAB2_TITLE_KEY, createPoliticalPartiesTab());
        }
        return tabbedPane;
    }

    private JPanel createCharitiesTab()
    {
        if (charitiesTab == null)
        {
            charitiesTab = createPanel();

            // Post-increment places the table in row 0, the footer in row 1 and the heading in row
            // 2; the last add reads row without incrementing.
            int row = 0;
            // Only the table gets weights of 1.0 and BOTH fill, so it absorbs extra height while
            // the footer and heading keep their natural size.
            charitiesTab.add(
                createCharitiesTable(),
                gridConstraints(0, row++, null, GridBagConstraints.WEST, 1.0, 1.0, GridBagConstraints.BOTH));
            // createCharitiesTable, called one line above, already built this footer through
            // setFooter, so this call returns that cached instance.
            charitiesTab.add(createCharitiesFooter(),
                gridConstraints(0, row++, null, GridBagConstraints.WEST));
            charitiesTab.add(createDeductionCharityField(),
                gridConstraints(0, row, null, GridBagConstraints.WEST));
        }

        return charitiesTab;
    }

    private DetailTable createCharitiesTable()
    {
        if (charitiesTable == null)
        {
            // The same key names both the table's model and its title.
            charitiesTable = createDetailTable(CHARITIES_DETAIL_KEY);
            charitiesTable.setTitleKey(CHARITIES_DETAIL_KEY);
            charitiesTable.addColumn(createDateColumn(CHARITIES_DETAIL_DATE_KEY, DATE_COLUMN_WIDTH));
            charitiesTable.addColumn(createTextColumn(CHARITIES_DETAIL_DESCRIPTION_KEY,
                DESCRIPTION_COLUMN_WIDTH));
            charitiesTable.addColumn(createIntegerColumn(CHARITIES_DETAIL_AMOUNT_KEY, AMOUNT_COLUMN_WIDTH));
            // On the first table build, this call creates the footer.
            charitiesTable.setFooter(createCharitiesFooter());
        }
        return charitiesTable;
    }

    private FormGrid createCharitiesFooter()
    {
        if (charitiesFooter == null)
        {
            charitiesFooter = createFormGrid();
            // Only this footer sets a row count; the political parties footer keeps the grid's
            // default.
            charitiesFooter.setRowCount(3);
            // Each total is a pair: a text panel with a three-argument constraint and an amount
            // field with a two-argument one sharing its first value, 0 for the list total and 2
            // for the cantonal deduction.
            charitiesFooter.add(createCharitiesTotalsPanel(),
                new FormGridLayout.Constraints(0, 0, 2));
            charitiesFooter.add(createIntegerField(LIST_OF_CHARITIES_TOTAL_AMOUNT_KEY),
                new FormGridLayout.Constraints(0, 2));
            charitiesFooter.add(createCharitiesCantonalTaxPanel(),
                new FormGridLayout.Constraints(2, 0, 2));
            charitiesFooter.add(createIntegerField(DEDUCTION_CHARITY_CANTONAL_TAX_KEY),
                new FormGridLayout.Constraints(2, 2));
        }
        return charitiesFooter;
    }

    private HeadingLabel createDeductionCharityField()
    {
        if (deductionCharityField == null)
        {
            deductionCharityField = createHeading(DEDUCTION_CHARITY_KEY);
        }
        return deductionCharityField;
    }

    private JPanel createCharitiesTotalsPanel()
    {
        if (charitiesTotalsPanel == null)
        {
            charitiesTotalsPanel = new JPanel(new GridBagLayout());
            charitiesTotalsPanel.add(createCharitiesTotalNumberLabel(),
                LEFT_LABEL_CONSTRAINTS);
            // This label and the integer field in the footer are both created from the list total
            // key.
            charitiesTotalsPanel.add(createLabel(LIST_OF_CHARITIES_TOTAL_AMOUNT_KEY),
                VALUE_CONSTRAINTS);
        }
        return charitiesTotalsPanel;
    }

    private LocalizedLabel createCharitiesTotalNumberLabel()
    {
        if (charitiesTotalNumberLabel == null)
        {
            charitiesTotalNumberLabel = new LocalizedLabel(CHARITIES_TOTAL_NUMBER_LABEL_KEY);
        }
        return charitiesTotalNumberLabel;
    }

    private JPanel createCharitiesCantonalTaxPanel()
    {
        if (charitiesCantonalTaxPanel == null)
        {
            charitiesCantonalTaxPanel = new JPanel(new GridBagLayout());
            // A Swing component can have only one parent, so the shared count label is not added
            // here but wrapped in a LabelPlaceholder, in the same left column it occupies in the
            // totals panel.
            charitiesCantonalTaxPanel.add(new LabelPlaceholder(createCharitiesTotalNumberLabel()),
                LEFT_LABEL_CONSTRAINTS);
            charitiesCantonalTaxPanel.add(createLabel(DEDUCTION_CHARITY_CANTONAL_TAX_KEY),
                VALUE_CONSTRAINTS);
        }
        return charitiesCantonalTaxPanel;
    }

    private JPanel createPoliticalPartiesTab()
    {
        if (politicalPartiesTab == null)
        {
            politicalPartiesTab = createPanel();

            // Same row scheme as the charities tab: table in row 0, footer in row 1, heading in
            // row 2.
            int row = 0;
            politicalPartiesTab.add(
                createPoliticalPartiesTable(),
                gridConstraints(0, row++, null, GridBagConstraints.WEST, 1.0, 1.0, GridBagConstraints.BOTH));
            politicalPartiesTab.add(createPoliticalPartiesFooter(),
                gridConstraints(0, row++, null, GridBagConstraints.WEST));
            politicalPartiesTab.add(createDeductionPartyDonationsField(),
                gridConstraints(0, row, null, GridBagConstraints.WEST));
        }

        return politicalPartiesTab;
    }

    private DetailTable createPoliticalPartiesTable()
    {
        if (politicalPartiesTable == null)
        {
            politicalPartiesTable = createDetailTable(POLITICAL_PARTIES_DETAIL_KEY);
            politicalPartiesTable.setTitleKey(POLITICAL_PARTIES_DETAIL_KEY);
            // Only this table sets a visible row count of 7; the charities table keeps the
            // default.
            politicalPartiesTable.setVisibleRows(7);
            politicalPartiesTable.addColumn(createDateColumn(POLITICAL_PARTIES_DETAIL_DATE_KEY,
                DATE_COLUMN_WIDTH));
            politicalPartiesTable.addColumn(createTextColumn(POLITICAL_PARTIES_DETAIL_DESCRIPTION_KEY,
                DESCRIPTION_COLUMN_WIDTH));
            politicalPartiesTable.addColumn(createIntegerColumn(POLITICAL_PARTIES_DETAIL_AMOUNT_KEY,
                AMOUNT_COLUMN_WIDTH));
            // Shares the footer with createPoliticalPartiesTab through the cache, as on the
            // charities tab.
            politicalPartiesTable.setFooter(createPoliticalPartiesFooter());
        }
        return politicalPartiesTable;
    }

    private FormGrid createPoliticalPartiesFooter()
    {
        if (politicalPartiesFooter == null)
        {
            politicalPartiesFooter = createFormGrid();
            // This footer has a single pair, the list total, at first value 0 and no cantonal
            // entry.
            politicalPartiesFooter.add(createPoliticalPartiesTotalsPanel(),
                new FormGridLayout.Constraints(0, 0, 2));
            politicalPartiesFooter.add(createIntegerField(LIST_OF_POLITICAL_PARTIES_TOTAL_AMOUNT_KEY),
                new FormGridLayout.Constraints(0, 2));
        }
        return politicalPartiesFooter;
    }

    private HeadingLabel createDeductionPartyDonationsField()
    {
        if (deductionPartyDonationsField == null)
        {
            deductionPartyDonationsField = createHeading(DEDUCTION_PARTY_DONATIONS_KEY);
        }
        return deductionPartyDonationsField;
    }

    private JPanel createPoliticalPartiesTotalsPanel()
    {
        if (politicalPartiesTotalsPanel == null)
        {
            politicalPartiesTotalsPanel = new JPanel(new GridBagLayout());
            // This count label is created inline and not cached, because no second panel needs it.
            politicalPartiesTotalsPanel.add(new LocalizedLabel(
                POLITICAL_PARTIES_TOTAL_NUMBER_LABEL_KEY), LEFT_LABEL_CONSTRAINTS);
            politicalPartiesTotalsPanel.add(
                createLabel(LIST_OF_POLITICAL_PARTIES_TOTAL_AMOUNT_KEY), VALUE_CONSTRAINTS);
        }
        return politicalPartiesTotalsPanel;
    }
}
