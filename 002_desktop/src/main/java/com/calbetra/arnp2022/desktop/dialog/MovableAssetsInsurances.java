/*
 * Builds a form panel for movable assets: a cash row with its amount field sits above a three-tab
 * pane that holds tables for insurances, vehicles and other properties. Each component is created
 * lazily by its own getter and kept in a field, so every getter returns a single instance. The
 * first call to createContentPanel builds the whole tree through nested getter calls. Each tab
 * pairs a DetailTable with a FormGrid footer that holds a heading, a total caption and a total
 * amount field. The same footer instance is set on the table and is also placed under it in the
 * tab panel, and applyParameters can choose the visible tab from a "show" parameter.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JPanel;

/**
 * Each component field starts null and is filled once by its getter. The string constants are the
 * keys passed to the factory methods, table columns and tabs.
 */
public class MovableAssetsInsurances extends AbstractFormsMainPanelARnP
{
    private static final long   serialVersionUID        = 1L;

    private JPanel              mainPanel;
    /**
     * Going by the types, cashValueField holds the caption (a FieldLabel) and cashValueLabel holds
     * the AmountField, despite their names; the total field and label pairs for each tab follow
     * the same pattern.
     */
    private FieldLabel       cashValueField;
    private TabbedPane tabbedPane;
    private LocalizedLabel      taxValueLabel;
    private AmountField       cashValueLabel;
    private static final String cashValueKey            = "movablePropertyCashValue";
    private static final String showKey                 = "show";

    /**
     * These are compared with the "show" parameter value in applyParameters, and each one maps to
     * the tab index given by its position in getTabbedPane.
     */
    private static final Object insuranceTabKey         = "Insurances";
    private static final Object vehicleTabKey           = "Vehicles";
    private static final Object propertyTabKey          = "Properties";

    private HeadingLabel       cashLabel;
    private static final String cashKey                 = "assetsMovableCash";

    private static final String insuranceKey            = "assetsMovableInsurance";
    private DetailTable              lifeInsuranceTable;
    private FormGrid              lifeInsuranceModel;
    private JPanel              insurancesTabPanel;
    private JPanel              lifeInsurancesTopPanel;
    private FieldLabel       lifeInsuranceTotalField;
    private AmountField       lifeInsuranceTotalLabel;
    private static final String lifeInsuranceDetailKey  = "movablePropertyLifeInsurancesDetail";
    private static final String lifeInsuranceCompanyKey = "movablePropertyLifeInsurancesDetailCompany";
    private static final String lifeInsuranceFixtureYearKey = "movablePropertyLifeInsurancesDetailFixtureYear";
    private static final String lifeInsuranceExpirationYearKey = "movablePropertyLifeInsurancesDetailExpirationYear";
    private static final String lifeInsuranceValueKey   = "movablePropertyLifeInsurancesDetailInsuranceValue";
    private static final String lifeInsuranceFiscalValueKey = "movablePropertyLifeInsurancesDetailFiscalValue";
    private static final String insurancesTabTitleKey   = "movableAssetsInsurancesTabInsurancesTitle";
    private static final String lifeInsuranceTotalKey   = "moveablePropertyLifeInsurancesTotal";
    private static final String taxValueLabelKey        = "movableAssetsInsurancesTaxvalueLabel";

    private HeadingLabel       insuranceLabel;
    private JPanel              vehiclesTabPanel;
    private JPanel              vehicleTopPanel;
    private FieldLabel       vehicleTotalField;
    private DetailTable              vehicleTable;
    private FormGrid              vehicleModel;
    private static final String vehicleKey              = "assetsMovableVehicle";
    private static final String vehicleDetailKey        = "movablePropertyVehicleDetail";
    private static final String vehicleDescriptionKey   = "movablePropertyVehicleDetailDescription";
    private static final String vehiclePurchasePriceKey = "movablePropertyVehicleDetailPurchasePrice";
    private static final String vehiclePurchaseYearKey  = "movablePropertyVehicleDetailPurchaseYear";
    private static final String vehicleFiscalValueKey   = "movablePropertyVehicleDetailFiscalValue";
    private static final String vehicleTotalFiscalValueKey = "movablePropertyVehicleTotalFiscalValue";
    private static final String vehiclesTabTitleKey     = "movableAssetsInsurancesTabVehiclesTitle";

    private AmountField       vehicleTotalLabel;
    private HeadingLabel       vehicleLabel;

    private DetailTable              freeTextTable;
    private FormGrid              freeTextModel;

    private JPanel              propertiesTabPanel;
    private JPanel              freeTextTopPanel;
    private FieldLabel       freeTextTotalField;
    private AmountField       freeTextTotalLabel;
    private static final String otherKey               = "assetsMovableOther";
    private static final String freeTextDetailKey       = "assetMovablePropertyFreeTextDetail";
    private static final String freeTextDescriptionKey  = "assetMovablePropertyFreeTextDetailDescription";
    private static final String freeTextFiscalValueKey  = "assetMovablePropertyFreeTextDetailFiscalValue";
    private static final String freeTextTotalFiscalValueKey = "assetMovablePropertyFreeTextTotalFiscalValue";
    private static final String propertiesTabTitleKey   = "movableAssetsInsurancesTabPropertiesTitle";

    private HeadingLabel       otherLabel;

    @Override
    public void initLayout()
    {
        setLayout(new GridBagLayout());

        // The content panel gets weights of 1.0 and fill BOTH, so it takes all the space of this
        // panel below a 2-pixel top inset.
        this.add(createContentPanel(), gridConstraints(0, 0, new Insets(2, 0, 0, 0), GridBagConstraints.FIRST_LINE_START, 1.0d, 1.0d, GridBagConstraints.BOTH));
    }

    @Override
    public void applyParameters(Map<String, String> properties)
    {
        // The base class receives the map first, even when it is null; only the tab selection
        // below is skipped for a null map.
        super.applyParameters(properties);

        if (properties == null)
        {
            return;
        }

        // should the named tab be shown?
        final Object show = properties.get(showKey);
        // The match is exact and case-sensitive. For example, show = "Vehicles" selects index 1,
        // the second tab added. A missing key yields null, no branch matches, and the current
        // selection stays as it is.
        if (insuranceTabKey.equals(show))
        {
            // getTabbedPane builds all three tabs if they do not exist yet, so this works even
            // before initLayout has run.
            getTabbedPane().setSelectedIndex(0);
        }
        else if (vehicleTabKey.equals(show))
        {
            getTabbedPane().setSelectedIndex(1);
        }
        else if (propertyTabKey.equals(show))
        {
            getTabbedPane().setSelectedIndex(2);
        }
    }

    @Override
    protected JPanel createContentPanel()
    {
        // Later calls return the same panel without adding its children again.
        if (mainPanel == null)
        {
            mainPanel = createPanel();

            // Row 0 holds only the tax value caption, row 1 holds the cash heading, caption and
            // amount field, and row 2 holds the tabbed pane.
            final GridBagConstraints cashLabelConstraints = gridConstraints(1, 1, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST);
            // The cash caption spans columns 2 to 4, so the cash amount field starts at column 5.
            // This lines it up under the tax value caption, which spans columns 4 and 5.
            final GridBagConstraints cashValueConstraints = gridConstraints(2, 1, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, 3, null);
            // The amount field is anchored EAST in column 5, and the tax value caption above it is
            // also anchored EAST, so their right edges line up.
            final GridBagConstraints cashValueLabelField = gridConstraints(5, 1, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST);
            // The tabbed pane is the only child here with weights, so it takes all extra width and
            // height. Its span of 6 covers columns 0 to 5, which the two rows above use.
            final GridBagConstraints tabbedPaneConstraints = gridConstraints(0, 2, null, GridBagConstraints.WEST, 1.0d, 1.0d, GridBagConstraints.BOTH,
                    6, null);

            // The tax value caption is static text built by createStaticText, not a field tied to
            // a model value.
            mainPanel.add(getTaxValueLabel(), gridConstraints(4, 0, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST, null,
                    null, null, 2, null));
            mainPanel.add(getCashLabel(), cashLabelConstraints);
            // The cash caption and the cash amount field below are both created with cashValueKey,
            // so they refer to the same value.
            mainPanel.add(getCashValueField(), cashValueConstraints);
            mainPanel.add(getCashValueLabel(), cashValueLabelField);
            mainPanel.add(getTabbedPane(), tabbedPaneConstraints);
        }

        return mainPanel;
    }

    private HeadingLabel getCashLabel()
    {
        if (cashLabel == null)
        {
            cashLabel = createHeading(cashKey);
        }

        return cashLabel;
    }

    /**
     * Returns the cash amount field, which createIntegerField builds under cashValueKey, the same
     * key that getCashValueField gives the caption.
     */
    private AmountField getCashValueLabel()
    {
        if (cashValueLabel == null)
        {
            cashValueLabel = createIntegerField(cashValueKey);
        }

        return cashValueLabel;
    }

    private LocalizedLabel getTaxValueLabel()
    {
        if (taxValueLabel == null)
        {
            taxValueLabel = createStaticText(taxValueLabelKey);
        }

        return taxValueLabel;
    }

    private TabbedPane getTabbedPane()
    {
        if (tabbedPane == null)
        {
            // The order of addTab calls fixes the indexes that applyParameters selects: insurances
            // 0, vehicles 1, properties 2. Each tab getter builds its table and footer on this
            // first call.
            tabbedPane = new TabbedPane();

            tabbedPane.addTab(insurancesTabTitleKey, getInsurancesTabPanel());
            tabbedPane.addTab(vehiclesTabTitleKey, getVehiclesTabPanel());
            tabbedPane.addTab(propertiesTabTitleKey, getPropertiesTabPanel());
        }

        return tabbedPane;
    }

    private JPanel getInsurancesTabPanel()
    {
        if (insurancesTabPanel == null)
        {
            insurancesTabPanel = createPanel();

            // The table takes all extra space. The footer at row 1 uses a default
            // GridBagConstraints, so it has weight 0 and fill NONE and keeps its preferred size at
            // the top left.
            insurancesTabPanel.add(getLifeInsuranceTable(),
                    gridConstraints(0, 0, null, null, 1.0d, 1.0d, GridBagConstraints.BOTH, null, null));

            // getLifeInsuranceTable has already created the footer through setFooter, so
            // getLifeInsuranceModel below returns that same instance.
            GridBagConstraints g = new GridBagConstraints();
            g.anchor = GridBagConstraints.NORTHWEST;
            g.gridx = 0;
            g.gridy = 1;
            insurancesTabPanel.add(getLifeInsuranceModel(), g);
        }
        return insurancesTabPanel;
    }

    /**
     * Returns the amount field for the total value
     */
    private AmountField getLifeInsuranceTotalLabel()
    {
        if (lifeInsuranceTotalLabel == null)
        {
            // Uses lifeInsuranceTotalKey, the key that getLifeInsuranceTotalField also gives the
            // caption in the top panel.
            lifeInsuranceTotalLabel = createIntegerField(lifeInsuranceTotalKey);
        }
        return lifeInsuranceTotalLabel;
    }

    /**
     * Returns the field for the total value
     */
    private FieldLabel getLifeInsuranceTotalField()
    {
        if (lifeInsuranceTotalField == null)
        {
            // The caption and the amount field share lifeInsuranceTotalKey. The caption goes in
            // the top panel, and the amount goes at index 4 of the footer.
            lifeInsuranceTotalField = createLabel(lifeInsuranceTotalKey);
        }
        return lifeInsuranceTotalField;
    }

    private HeadingLabel getInsuranceLabel()
    {
        if (insuranceLabel == null)
        {
            insuranceLabel = createHeading(insuranceKey);
        }

        return insuranceLabel;
    }

    /**
     * Return the life insurance table
     */
    private DetailTable getLifeInsuranceTable()
    {
        if (lifeInsuranceTable == null)
        {
            lifeInsuranceTable = new DetailTable();
            lifeInsuranceTable.setModelId(lifeInsuranceDetailKey);
            lifeInsuranceTable.setTitleKey(lifeInsuranceDetailKey);
            // The table starts with no rows.
            lifeInsuranceTable.setInitialRowCount(0);
            // Five columns: a text column for the company, then four AmountColumns, which include
            // both year columns. Each column gets its key twice, as the first two constructor
            // arguments.
            lifeInsuranceTable.addColumn(new TextColumn(lifeInsuranceCompanyKey, lifeInsuranceCompanyKey, 20));
            lifeInsuranceTable.addColumn(new AmountColumn(lifeInsuranceFixtureYearKey, lifeInsuranceFixtureYearKey, 8));
            lifeInsuranceTable.addColumn(new AmountColumn(lifeInsuranceExpirationYearKey,
                    lifeInsuranceExpirationYearKey, 8));
            lifeInsuranceTable.addColumn(new AmountColumn(lifeInsuranceValueKey, lifeInsuranceValueKey, 11));
            lifeInsuranceTable.addColumn(new AmountColumn(lifeInsuranceFiscalValueKey, lifeInsuranceFiscalValueKey, 11));
            // Calling getLifeInsuranceModel here creates the footer if it does not exist yet.
            lifeInsuranceTable.setFooter(getLifeInsuranceModel());
        }
        return lifeInsuranceTable;
    }

    /**
     * Return the footer connected with the life insurance table
     */
    private FormGrid getLifeInsuranceModel()
    {
        // The total is placed at index 4, the same index the fiscal value column has among the
        // table's five columns counted from 0. The top panel gets 4 as its third argument, the
        // number of columns before that index.
        if (lifeInsuranceModel == null)
        {
            // the footer shows some fields under the table
            lifeInsuranceModel = new FormGrid();
            // add top panel with the insurance label and the field for the total
            lifeInsuranceModel.add(getLifeInsurancesTopPanel(), new FormGridLayout.Constraints(0, 0, 4));
            // add field for total value
            lifeInsuranceModel.add(getLifeInsuranceTotalLabel(), new FormGridLayout.Constraints(0, 4));
        }

        return lifeInsuranceModel;
    }

    /**
     * returns the top panel with the insurance label and a field for the total value
     */
    public JPanel getLifeInsurancesTopPanel()
    {
        if (lifeInsurancesTopPanel == null)
        {
            // A plain JPanel starts with FlowLayout, which ignores GridBagConstraints, so the
            // layout must be GridBagLayout before the two children are added.
            lifeInsurancesTopPanel = new JPanel();
            lifeInsurancesTopPanel.setLayout(new GridBagLayout());

            // insurance label
            GridBagConstraints insuranceLabelConstraints = new GridBagConstraints();
            insuranceLabelConstraints.anchor = GridBagConstraints.NORTHWEST;
            insuranceLabelConstraints.gridx = 0;
            insuranceLabelConstraints.gridy = 0;
            lifeInsurancesTopPanel.add(getInsuranceLabel(), insuranceLabelConstraints);

            // field for the total value
            GridBagConstraints insuranceTotalFieldConstraints = new GridBagConstraints();
            insuranceTotalFieldConstraints.anchor = GridBagConstraints.WEST;
            insuranceTotalFieldConstraints.gridx = 1;
            insuranceTotalFieldConstraints.gridy = 0;
            // The right inset of 70 keeps a gap between the total caption and the amount field
            // that follows in the footer.
            insuranceTotalFieldConstraints.insets = new Insets(0, 4, 0, 70);
            lifeInsurancesTopPanel.add(getLifeInsuranceTotalField(), insuranceTotalFieldConstraints);
        }
        return lifeInsurancesTopPanel;
    }

    private FieldLabel getCashValueField()
    {
        if (cashValueField == null)
        {
            // Built with the FieldLabel constructor directly. The life-insurance and free-text
            // total captions go through createLabel instead.
            cashValueField = new FieldLabel(cashValueKey);
        }
        return cashValueField;
    }

    private JPanel getVehiclesTabPanel()
    {
        if (vehiclesTabPanel == null)
        {
            // Same layout as the insurances tab: the table fills row 0, and the footer sits at its
            // preferred size in row 1.
            vehiclesTabPanel = createPanel();
            vehiclesTabPanel.add(getVehicleTable(),
                    gridConstraints(0, 0, null, null, 1.0d, 1.0d, GridBagConstraints.BOTH, null, null));
            GridBagConstraints g = new GridBagConstraints();
            g.anchor = GridBagConstraints.NORTHWEST;
            g.gridx = 0;
            g.gridy = 1;
            // getVehicleTable has already created this footer through setFooter, so this call
            // returns that same instance.
            vehiclesTabPanel.add(getVehicleModel(), g);
        }
        return vehiclesTabPanel;
    }

    private HeadingLabel getVehicleLabel()
    {
        if (vehicleLabel == null)
        {
            vehicleLabel = createHeading(vehicleKey);
        }

        return vehicleLabel;
    }

    private DetailTable getVehicleTable()
    {
        if (vehicleTable == null)
        {
            vehicleTable = new DetailTable();
            vehicleTable.setModelId(vehicleDetailKey);
            vehicleTable.setTitleKey(vehicleDetailKey);
            vehicleTable.setInitialRowCount(0);
            // Four columns: a text description, then three AmountColumns, with the fiscal value at
            // index 3.
            vehicleTable.addColumn(new TextColumn(vehicleDescriptionKey, vehicleDescriptionKey, 25));
            vehicleTable.addColumn(new AmountColumn(vehiclePurchasePriceKey, vehiclePurchasePriceKey, 12));
            vehicleTable.addColumn(new AmountColumn(vehiclePurchaseYearKey, vehiclePurchaseYearKey, 9));
            vehicleTable.addColumn(new AmountColumn(vehicleFiscalValueKey, vehicleFiscalValueKey, 12));
            vehicleTable.setFooter(getVehicleModel());
        }
        return vehicleTable;
    }

    private FormGrid getVehicleModel()
    {
        if (vehicleModel == null)
        {
            vehicleModel = new FormGrid();
            // The total goes at index 3, the index of the fiscal value column in getVehicleTable.
            // The top panel gets 2 as its third argument.
            vehicleModel.add(getVehicleTopPanel(), new FormGridLayout.Constraints(0, 0, 2));
            vehicleModel.add(getVehicleTotalLabel(), new FormGridLayout.Constraints(0, 3));
        }

        return vehicleModel;
    }

    /**
     * Returns the amount field for the total value
     */
    private AmountField getVehicleTotalLabel()
    {
        if (vehicleTotalLabel == null)
        {
            // Shares vehicleTotalFiscalValueKey with the caption built in getVehicleTotalField.
            vehicleTotalLabel = createIntegerField(vehicleTotalFiscalValueKey);
        }
        return vehicleTotalLabel;
    }

    public JPanel getVehicleTopPanel()
    {
        if (vehicleTopPanel == null)
        {
            // Set out like getLifeInsurancesTopPanel, with the heading at column 0 and the total
            // caption at column 1 behind a 4-pixel left inset. The right inset here is 80 instead
            // of 70.
            vehicleTopPanel = new JPanel();
            vehicleTopPanel.setLayout(new GridBagLayout());

            GridBagConstraints lifeInsuranceFieldConstraints = new GridBagConstraints();
            lifeInsuranceFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
            lifeInsuranceFieldConstraints.gridx = 0;
            lifeInsuranceFieldConstraints.gridy = 0;
            vehicleTopPanel.add(getVehicleLabel(), lifeInsuranceFieldConstraints);

            GridBagConstraints lifeInsuranceFieldConstraints2 = new GridBagConstraints();
            lifeInsuranceFieldConstraints2.anchor = GridBagConstraints.WEST;
            lifeInsuranceFieldConstraints2.gridx = 1;
            lifeInsuranceFieldConstraints2.gridy = 0;
            lifeInsuranceFieldConstraints2.insets = new Insets(0, 4, 0, 80);
            vehicleTopPanel.add(getVehicleTotalField(), lifeInsuranceFieldConstraints2);
        }
        return vehicleTopPanel;
    }

    /**
     * Returns the field for the total value
     */
    private FieldLabel getVehicleTotalField()
    {
        if (vehicleTotalField == null)
        {
            vehicleTotalField = new FieldLabel(vehicleTotalFiscalValueKey);
        }
        return vehicleTotalField;
    }

    private JPanel getPropertiesTabPanel()
    {
        if (propertiesTabPanel == null)
        {
            // Same pattern as the other two tabs. getFreeTextTable creates the footer through
            // setFooter before getFreeTextModel below returns that same instance.
            propertiesTabPanel = createPanel();
            propertiesTabPanel.add(getFreeTextTable(),
                    gridConstraints(0, 0, null, null, 1.0d, 1.0d, GridBagConstraints.BOTH, null, null));
            GridBagConstraints g = new GridBagConstraints();
            g.anchor = GridBagConstraints.NORTHWEST;
            g.gridx = 0;
            g.gridy = 1;
            propertiesTabPanel.add(getFreeTextModel(), g);
        }
        return propertiesTabPanel;
    }

    /**
     * Returns the amount field for the total value
     */
    private AmountField getFreeTextTotalLabel()
    {
        if (freeTextTotalLabel == null)
        {
            // Shares freeTextTotalFiscalValueKey with the caption built in getFreeTextTotalField.
            freeTextTotalLabel = createIntegerField(freeTextTotalFiscalValueKey);
        }
        return freeTextTotalLabel;
    }

    /**
     * Returns the panel for the other label and the field for the total value
     */
    public JPanel getFreeTextTopPanel()
    {
        if (freeTextTopPanel == null)
        {
            // Same arrangement and 80-pixel right inset as getVehicleTopPanel, with the "other"
            // heading in column 0.
            freeTextTopPanel = new JPanel();
            freeTextTopPanel.setLayout(new GridBagLayout());

            GridBagConstraints lifeInsuranceFieldConstraints = new GridBagConstraints();
            lifeInsuranceFieldConstraints.anchor = GridBagConstraints.NORTHWEST;
            lifeInsuranceFieldConstraints.gridx = 0;
            lifeInsuranceFieldConstraints.gridy = 0;
            freeTextTopPanel.add(getOtherLabel(), lifeInsuranceFieldConstraints);

            GridBagConstraints lifeInsuranceFieldConstraints2 = new GridBagConstraints();
            lifeInsuranceFieldConstraints2.anchor = GridBagConstraints.WEST;
            lifeInsuranceFieldConstraints2.gridx = 1;
            lifeInsuranceFieldConstraints2.gridy = 0;
            lifeInsuranceFieldConstraints2.insets = new Insets(0, 4, 0, 80);
            freeTextTopPanel.add(getFreeTextTotalField(), lifeInsuranceFieldConstraints2);
        }
        return freeTextTopPanel;
    }

    /**
     * Returns the field for the total value
     */
    private FieldLabel getFreeTextTotalField()
    {
        if (freeTextTotalField == null)
        {
            // Built through createLabel, like the life-insurance caption, and unlike the vehicle
            // caption, which calls the constructor.
            freeTextTotalField = createLabel(freeTextTotalFiscalValueKey);
        }
        return freeTextTotalField;
    }

    private HeadingLabel getOtherLabel()
    {
        if (otherLabel == null)
        {
            otherLabel = createHeading(otherKey);
        }

        return otherLabel;
    }

    private DetailTable getFreeTextTable()
    {
        if (freeTextTable == null)
        {
            freeTextTable = new DetailTable();
            freeTextTable.setModelId(freeTextDetailKey);
            freeTextTable.setTitleKey(freeTextDetailKey);
            freeTextTable.setInitialRowCount(0);
            // Only two columns: the text description and the fiscal value at index 1.
            freeTextTable.addColumn(new TextColumn(freeTextDescriptionKey, freeTextDescriptionKey, 46));
            freeTextTable.addColumn(new AmountColumn(freeTextFiscalValueKey, freeTextFiscalValueKey, 12));
            freeTextTable.setFooter(getFreeTextModel());
        }
        return freeTextTable;
    }

    private FormGrid getFreeTextModel()
    {
        if (freeTextModel == null)
        {
            freeTextModel = new FormGrid();
            // Unlike the other footers, the top panel gets no third argument here. The total sits
            // at index 1, the index of the fiscal value column.
            freeTextModel.add(getFreeTextTopPanel(), new FormGridLayout.Constraints(0, 0));
            freeTextModel.add(getFreeTextTotalLabel(), new FormGridLayout.Constraints(0, 1));
        }
        return freeTextModel;
    }
}
