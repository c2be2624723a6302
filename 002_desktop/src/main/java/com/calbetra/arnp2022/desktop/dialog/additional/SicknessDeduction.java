/*
 * Builds the sickness and accident expense form as two tabs. Each tab is a detail table with date,
 * description and three integer amount columns, plus a footer holding a total label and an integer
 * field. initLayout pulls createContentPanel, then the tabbed pane, then each tab with its table
 * and footer. Every builder creates its component on the first call and caches it in a field, so
 * the footer reached from both a table and its tab is a single instance. The disease tab also
 * carries a static header text placed in the same grid cell as its table.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.FormGridLayout;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class SicknessDeduction extends AbstractFormsMainPanelARnP
{
    private static final long serialVersionUID = 1L;
    private static final String TAB1_TITLE_KEY = "krankheitskostenTab1Title";
    private static final String TAB2_TITLE_KEY = "krankheitskostenTab2Title";
    private static final String DISEASE_TABLE_HEADER_LABEL_KEY = "diseaseTableHeaderLabel";
    private static final String DISEASE_DETAIL_KEY = "diseaseAndAccidentExpensesDetail";
    private static final String DISEASE_DETAIL_DATE_KEY = "diseaseAndAccidentExpensesDetailDate";
    private static final String DISEASE_DETAIL_DESCRIPTION_KEY =
        "diseaseAndAccidentExpensesDetailDescription";
    private static final String DISEASE_DETAIL_GROSS_AMOUNT_KEY =
        "diseaseAndAccidentExpensesDetailGrossAmount";
    private static final String DISEASE_DETAIL_THIRD_PARTY_AMOUNT_KEY =
        "diseaseAndAccidentExpensesDetailThirdPartyAmount";
    private static final String DISEASE_DETAIL_SELF_PAID_COST_KEY =
        "diseaseAndAccidentExpensesDetailSelfPaidCost";
    private static final String DISEASE_TOTAL_AMOUNT_KEY =
        "diseaseAndAccidentExpensesTotalAmountExpenses";
    private static final String HANDICAP_DETAIL_KEY = "handicapExpensesDetail";
    private static final String HANDICAP_DETAIL_DATE_KEY = "handicapExpensesDetailDate";
    private static final String HANDICAP_DETAIL_DESCRIPTION_KEY =
        "handicapExpensesDetailDescription";
    private static final String HANDICAP_DETAIL_GROSS_AMOUNT_KEY =
        "handicapExpensesDetailGrossAmount";
    private static final String HANDICAP_DETAIL_THIRD_PARTY_AMOUNT_KEY =
        "handicapExpensesDetailThirdPartyAmount";
    private static final String HANDICAP_DETAIL_SELF_PAID_COST_KEY =
        "handicapExpensesDetailSelfPaidCost";
    private static final String HANDICAP_TOTAL_AMOUNT_KEY =
        "handicapExpensesTotalAmountDeduction";

    private JPanel contentPanel;
    private TabbedPane tabbedPane;
    private JPanel diseaseTab;
    private DetailTable diseaseTable;
    private FormGrid diseaseFooter;
    private JPanel handicapTab;
    private DetailTable handicapTable;
    private FormGrid handicapFooter;
    private FieldLabel handicapTotalLabel;
    private AmountField handicapTotalField;
    private FieldLabel diseaseTotalLabel;
    private AmountField diseaseTotalField;

    @Override
    public void initLayout()
    {
        setLayout(new GridBagLayout());
        // The content panel is the only child, filling the whole panel below a 2-pixel top inset.
        add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0),
            GridBagConstraints.FIRST_LINE_START, 1.0, 1.0, GridBagConstraints.BOTH));
    }

    @Override
    protected JPanel createContentPanel()
    {
        if (contentPanel == null)
        {
            contentPanel = createPanel();
            contentPanel.add(createTabbedPane3(), gridConstraints(0, 0, null, null, 1.0, 1.0,
                GridBagConstraints.BOTH));
        }
        return contentPanel;
    }

    private TabbedPane createTabbedPane3()
    {
        if (tabbedPane == null)
        {
            tabbedPane = createTabbedPane();
            // Disease expenses are the first tab and handicap expenses the second.
            tabbedPane.addTab(TAB1_TITLE_KEY, createDiseaseTab());
            tabbedPane.addTab(TAB2_TITLE_KEY, createHandicapTab());
        }
        return tabbedPane;
    }

    private JPanel createDiseaseTab()
    {
        if (diseaseTab == null)
        {
            diseaseTab = createPanel();

            // The header is added with row still 0 and the table increments it afterwards, so both
            // take row 0 and the footer takes row 1.
            int row = 0;
            // The header label shares the table's grid cell and sits within the table's top inset.
            diseaseTab.add(createStaticText(DISEASE_TABLE_HEADER_LABEL_KEY),
                gridConstraints(0, row, new Insets(4, 4, 0, 0), GridBagConstraints.NORTHWEST));
            // The header was added first and so has the lower child index, which Swing paints
            // above later children. The table alone gets weights of 1.0 and absorbs extra space.
            diseaseTab.add(
                createDiseaseTable(),
                gridConstraints(0, row++, new Insets(8, 8, 0, 8), GridBagConstraints.NORTHWEST, 1.0,
                    1.0, GridBagConstraints.BOTH));
            // The footer insets match the handicap tab, so both footers line up with their tables
            // the same way.
            diseaseTab.add(createDiseaseFooter(),
                gridConstraints(0, row, new Insets(4, 8, 8, 19)));
        }

        return diseaseTab;
    }

    private DetailTable createDiseaseTable()
    {
        if (diseaseTable == null)
        {
            diseaseTable = createDetailTable(DISEASE_DETAIL_KEY);
            // Both tables use identical widths: date 9, description 30, gross 10, third-party 12
            // and self-paid 12.
            diseaseTable.addColumn(createDateColumn(DISEASE_DETAIL_DATE_KEY, 9));
            diseaseTable.addColumn(createTextColumn(DISEASE_DETAIL_DESCRIPTION_KEY, 30));
            diseaseTable.addColumn(createIntegerColumn(DISEASE_DETAIL_GROSS_AMOUNT_KEY, 10));
            diseaseTable.addColumn(createIntegerColumn(DISEASE_DETAIL_THIRD_PARTY_AMOUNT_KEY, 12));
            diseaseTable.addColumn(createIntegerColumn(DISEASE_DETAIL_SELF_PAID_COST_KEY, 12));
            // The first table build creates the footer; createDiseaseTab later receives this same
            // instance from the cache.
            diseaseTable.setFooter(createDiseaseFooter());
        }
        return diseaseTable;
    }

    private FormGrid createDiseaseFooter()
    {
        if (diseaseFooter == null)
        {
            diseaseFooter = createFormGrid();
            // The label uses the three-argument constraint (0, 0, 4) and the field uses (0, 4);
            // both are created from the same total key.
            diseaseFooter.add(createDiseaseTotalLabel(),
                new FormGridLayout.Constraints(0, 0, 4));
            diseaseFooter.add(createDiseaseTotalField(),
                new FormGridLayout.Constraints(0, 4));
        }
        return diseaseFooter;
    }

    private FieldLabel createDiseaseTotalLabel()
    {
        if (diseaseTotalLabel == null)
        {
            diseaseTotalLabel = createLabel(DISEASE_TOTAL_AMOUNT_KEY);
        }
        return diseaseTotalLabel;
    }

    private AmountField createDiseaseTotalField()
    {
        if (diseaseTotalField == null)
        {
            diseaseTotalField = createIntegerField(DISEASE_TOTAL_AMOUNT_KEY);
        }
        return diseaseTotalField;
    }

    private JPanel createHandicapTab()
    {
        if (handicapTab == null)
        {
            handicapTab = createPanel();

            int row = 0;
            // The handicap tab has no header text, so the table alone holds row 0 and the footer
            // goes to row 1.
            handicapTab.add(createHandicapTable(), gridConstraints(0, row++, new Insets(8, 8, 0, 8),
                null, 1.0, 1.0, GridBagConstraints.BOTH));
            handicapTab.add(createHandicapFooter(),
                gridConstraints(0, row, new Insets(4, 8, 8, 19)));
        }
        return handicapTab;
    }

    private DetailTable createHandicapTable()
    {
        if (handicapTable == null)
        {
            handicapTable = createDetailTable(HANDICAP_DETAIL_KEY);
            handicapTable.addColumn(createDateColumn(HANDICAP_DETAIL_DATE_KEY, 9));
            handicapTable.addColumn(createTextColumn(HANDICAP_DETAIL_DESCRIPTION_KEY, 30));
            handicapTable.addColumn(createIntegerColumn(HANDICAP_DETAIL_GROSS_AMOUNT_KEY, 10));
            handicapTable.addColumn(createIntegerColumn(HANDICAP_DETAIL_THIRD_PARTY_AMOUNT_KEY, 12));
            handicapTable.addColumn(createIntegerColumn(HANDICAP_DETAIL_SELF_PAID_COST_KEY, 12));
            // Shares the footer with createHandicapTab through the cache, as on the disease tab.
            handicapTable.setFooter(createHandicapFooter());
        }
        return handicapTable;
    }

    private FormGrid createHandicapFooter()
    {
        if (handicapFooter == null)
        {
            handicapFooter = createFormGrid();
            // Same label and field layout as the disease footer, built from the handicap total
            // key.
            handicapFooter.add(createHandicapTotalLabel(),
                new FormGridLayout.Constraints(0, 0, 4));
            handicapFooter.add(createHandicapTotalField(),
                new FormGridLayout.Constraints(0, 4));
        }
        return handicapFooter;
    }

    private FieldLabel createHandicapTotalLabel()
    {
        if (handicapTotalLabel == null)
        {
            handicapTotalLabel = createLabel(HANDICAP_TOTAL_AMOUNT_KEY);
        }
        return handicapTotalLabel;
    }

    private AmountField createHandicapTotalField()
    {
        if (handicapTotalField == null)
        {
            handicapTotalField = createIntegerField(HANDICAP_TOTAL_AMOUNT_KEY);
        }
        return handicapTotalField;
    }
}
