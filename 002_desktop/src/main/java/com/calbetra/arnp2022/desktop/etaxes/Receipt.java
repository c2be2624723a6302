/*
 * Lays out a receipt view as a Swing panel: a titled details section with six text rows, a titled
 * amounts section with three number rows, and a hint text below. createContentPanel builds the top
 * panel once and calls buildDetailsPanel and buildAmountsPanel. These get each label and field
 * from a getter that creates the component on first use through an inherited factory method and
 * then stores it. Each label and its field are created from the same Q1_ key. The class only
 * arranges components and has no code that fills or reads them.
 */
package com.calbetra.arnp2022.desktop.etaxes;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DecimalField;
import com.calbetra.swing.TextField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class Receipt
    extends AbstractFormsMainPanelARnP
{
// CONSTANTS +++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private static final long serialVersionUID = 1L;
    /**
     * Each Q1_ key goes to both createLabel and the matching field factory, so the label and field
     * on a row share one string. The income and assets keys produce AmountFields and the
     * settlement key a DecimalField.
     */
    private static final String q1NumberKey = "Q1_NUMBER";
    private static final String q1PeriodKey = "Q1_PERIOD";
    private static final String q1RegnoKey = "Q1_REGNO";
    private static final String q1NameKey = "Q1_NAME";
    private static final String q1NameEfKey = "Q1_NAMEEF";
    private static final String q1TimestampKey = "Q1_TIMESTAMP";
    private static final String q1IncomeKey = "Q1_EINKOMMEN";
    private static final String q1AssetsKey = "Q1_VERMOEGEN";
    private static final String q1SettlementKey = "Q1_VERRECH";
    /**
     * The two title keys go to LocalizedTitledBorder and the hint key to createStaticText; none of
     * them has a matching field.
     */
    private static final String receiptDetailsTitleKey = "receiptDetails";
    private static final String receiptAmountsTitleKey = "receiptAmounts";
    private static final String receiptHintKey = "receiptHint";
// COMPONENTS ++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private JPanel receiptPanel;
    private JPanel detailsPanel;
    private FieldLabel numberLabel;
    private TextField numberField;
    private FieldLabel periodLabel;
    private TextField periodField;
    private FieldLabel regnoLabel;
    private TextField regnoField;
    private FieldLabel nameLabel;
    private TextField nameField;
    private FieldLabel nameEfLabel;
    private TextField nameEfField;
    private FieldLabel timestampLabel;
    private TextField timestampField;
    private JPanel amountsPanel;
    private FieldLabel incomeLabel;
    private AmountField incomeField;
    private FieldLabel assetsLabel;
    private AmountField assetsField;
    private FieldLabel settlementLabel;
    private DecimalField settlementField;
    private LocalizedLabel hintLabel;
// CONSTANTS ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private static final Insets detailsInsets = new Insets(0, 4, 2, 4);
    private static final Insets lastDetailsInsets = new Insets(0, 4, 4, 4);

// GUI COMPONENTS BUILDING  ++++++++++++++++++++++++++++++++++++++++++
    @Override
    protected JPanel createContentPanel()
    {
        // Built once; later calls return the stored panel, so the sections are never added a
        // second time.
        if (receiptPanel == null)
        {
            receiptPanel = createPanel();
            int rowIndex = 0;
            // All three rows fill horizontally, so the sections and the hint share the column's
            // full width. Vertical gaps add up from both sides: the details section leaves 4
            // pixels below and the amounts section 4 above, giving 8; the amounts section's 4
            // below plus the hint's 4 above give 8 again.
            receiptPanel.add(buildDetailsPanel(),
                    gridConstraints(0, rowIndex, new Insets(0, 0, 4, 0), 
                        null, null, null, GridBagConstraints.HORIZONTAL));
            rowIndex++;
            receiptPanel.add(buildAmountsPanel(), 
                    gridConstraints(0, rowIndex, new Insets(4, 0, 4, 0), 
                        null, null, null, GridBagConstraints.HORIZONTAL));
            rowIndex++;
            // The hint label is added straight to the receipt panel, with no wrapping panel, and
            // keeps 2 pixels on each side.
            receiptPanel.add(getHintLabel(), 
                    gridConstraints(0, rowIndex, new Insets(4, 2, 0, 2), 
                        null, null, null, GridBagConstraints.HORIZONTAL));
        }
        return receiptPanel;
    }

    private JPanel buildDetailsPanel()
    {
        if (detailsPanel == null)
        {
            detailsPanel = createPanel();
            detailsPanel.setBorder(new LocalizedTitledBorder(receiptDetailsTitleKey));
            // Each row puts its label in column 0, anchored LINE_START. The text field goes in
            // column 1 with weight 1 and HORIZONTAL fill, so the fields take all extra width and
            // stretch to the border.
            int rowIndex = 0;
            detailsPanel.add(getNumberLabel(), 
                    gridConstraints(0, rowIndex, detailsInsets, 
                        GridBagConstraints.LINE_START));
            detailsPanel.add(getNumberField(), 
                    gridConstraints(1, rowIndex, detailsInsets, 
                        null, Double.valueOf(1), null, GridBagConstraints.HORIZONTAL));
            rowIndex++;
            detailsPanel.add(getPeriodLabel(), 
                    gridConstraints(0, rowIndex, detailsInsets, 
                        GridBagConstraints.LINE_START));
            detailsPanel.add(getPeriodField(), 
                    gridConstraints(1, rowIndex, detailsInsets, 
                        null, Double.valueOf(1), null, GridBagConstraints.HORIZONTAL));
            rowIndex++;
            detailsPanel.add(getRegnoLabel(), 
                    gridConstraints(0, rowIndex, detailsInsets, 
                        GridBagConstraints.LINE_START));
            detailsPanel.add(getRegnoField(), 
                    gridConstraints(1, rowIndex, detailsInsets, 
                        null, Double.valueOf(1), null, GridBagConstraints.HORIZONTAL));
            rowIndex++;
            detailsPanel.add(getNameLabel(), 
                    gridConstraints(0, rowIndex, detailsInsets, 
                        GridBagConstraints.LINE_START));
            detailsPanel.add(getNameField(), 
                    gridConstraints(1, rowIndex, detailsInsets, 
                        null, Double.valueOf(1), null, GridBagConstraints.HORIZONTAL));
            rowIndex++;
            detailsPanel.add(getNameEfLabel(), 
                    gridConstraints(0, rowIndex, detailsInsets, 
                        GridBagConstraints.LINE_START));
            detailsPanel.add(getNameEfField(), 
                    gridConstraints(1, rowIndex, detailsInsets, 
                        null, Double.valueOf(1), null, GridBagConstraints.HORIZONTAL));
            rowIndex++;
            // Timestamp is the last row, so both components switch to lastDetailsInsets and leave
            // 4 pixels above the border.
            detailsPanel.add(getTimestampLabel(), 
                    gridConstraints(0, rowIndex, lastDetailsInsets, 
                        GridBagConstraints.LINE_START));
            detailsPanel.add(getTimestampField(), 
                    gridConstraints(1, rowIndex, lastDetailsInsets, 
                        null, Double.valueOf(1), null, GridBagConstraints.HORIZONTAL));
        }
        return detailsPanel;
    }

    
    /**
     * Every getter follows one pattern: create the component on the first call with the row's Q1_
     * key, store it, and return the stored instance afterwards. Because a Swing component sits in
     * only one container, reusing the instance keeps each component in its own section.
     */
    private FieldLabel getNumberLabel()
    {
        if (numberLabel == null)
        {
            numberLabel = createLabel(q1NumberKey);
        }
        return numberLabel;
    }

    
    /**
     * All six detail fields are plain TextFields created with the one-argument factory.
     */
    private TextField getNumberField()
    {
        if (numberField == null)
        {
            numberField = createTextField(q1NumberKey);
        }
        return numberField;
    }

    
    private FieldLabel getPeriodLabel()
    {
        if (periodLabel == null)
        {
            periodLabel = createLabel(q1PeriodKey);
        }
        return periodLabel;
    }

    
    private TextField getPeriodField()
    {
        if (periodField == null)
        {
            periodField = createTextField(q1PeriodKey);
        }
        return periodField;
    }

    
    private FieldLabel getRegnoLabel()
    {
        if (regnoLabel == null)
        {
            regnoLabel = createLabel(q1RegnoKey);
        }
        return regnoLabel;
    }

    
    private TextField getRegnoField()
    {
        if (regnoField == null)
        {
            regnoField = createTextField(q1RegnoKey);
        }
        return regnoField;
    }

    
    private FieldLabel getNameLabel()
    {
        if (nameLabel == null)
        {
            nameLabel = createLabel(q1NameKey);
        }
        return nameLabel;
    }

    
    private TextField getNameField()
    {
        if (nameField == null)
        {
            nameField = createTextField(q1NameKey);
        }
        return nameField;
    }

    
    private FieldLabel getNameEfLabel()
    {
        if (nameEfLabel == null)
        {
            nameEfLabel = createLabel(q1NameEfKey);
        }
        return nameEfLabel;
    }

    
    private TextField getNameEfField()
    {
        if (nameEfField == null)
        {
            nameEfField = createTextField(q1NameEfKey);
        }
        return nameEfField;
    }

    
    private FieldLabel getTimestampLabel()
    {
        if (timestampLabel == null)
        {
            timestampLabel = createLabel(q1TimestampKey);
        }
        return timestampLabel;
    }

    
    private TextField getTimestampField()
    {
        if (timestampField == null)
        {
            timestampField = createTextField(q1TimestampKey);
        }
        return timestampField;
    }

    
    private JPanel buildAmountsPanel()
    {
        if (amountsPanel == null)
        {
            amountsPanel = createPanel();
            amountsPanel.setBorder(new LocalizedTitledBorder(receiptAmountsTitleKey));
            int rowIndex = 0;
            // Here the weight of 1 sits on the labels instead, which pushes the amount fields
            // (anchor LINE_END) to the right edge.
            amountsPanel.add(getIncomeLabel(), 
                gridConstraints(0, rowIndex, detailsInsets, 
                    GridBagConstraints.LINE_START,Double.valueOf(1),null,null));
            amountsPanel.add(getIncomeField(), 
                gridConstraints(1, rowIndex, detailsInsets, 
                    GridBagConstraints.LINE_END));
            rowIndex++;
            amountsPanel.add(getAssetsLabel(), 
                gridConstraints(0, rowIndex, detailsInsets, 
                    GridBagConstraints.LINE_START,Double.valueOf(1),null,null));
            amountsPanel.add(getAssetsField(), 
                gridConstraints(1, rowIndex, detailsInsets, 
                    GridBagConstraints.LINE_END));
            rowIndex++;
            // The settlement row closes the section and uses lastDetailsInsets, like the timestamp
            // row in the details section.
            amountsPanel.add(getSettlementLabel(), 
                gridConstraints(0, rowIndex, lastDetailsInsets, 
                    GridBagConstraints.LINE_START,Double.valueOf(1),null,null));
            amountsPanel.add(getSettlementField(), 
                gridConstraints(1, rowIndex, lastDetailsInsets, 
                    GridBagConstraints.LINE_END));
        }
        return amountsPanel;
    }

    
    private FieldLabel getIncomeLabel()
    {
        if (incomeLabel == null)
        {
            incomeLabel = createLabel(q1IncomeKey);
        }
        return incomeLabel;
    }

    
    private AmountField getIncomeField()
    {
        if (incomeField == null)
        {
            // Income and assets come from createIntegerField as AmountFields, while settlement
            // comes from createFloatField as a DecimalField; all three use the one-argument
            // factories.
            incomeField = createIntegerField(q1IncomeKey);
        }
        return incomeField;
    }

    
    private FieldLabel getAssetsLabel()
    {
        if (assetsLabel == null)
        {
            assetsLabel = createLabel(q1AssetsKey);
        }
        return assetsLabel;
    }

    
    private AmountField getAssetsField()
    {
        if (assetsField == null)
        {
            assetsField = createIntegerField(q1AssetsKey);
        }
        return assetsField;
    }

    
    private FieldLabel getSettlementLabel()
    {
        if (settlementLabel == null)
        {
            settlementLabel = createLabel(q1SettlementKey);
        }
        return settlementLabel;
    }

    
    private DecimalField getSettlementField()
    {
        if (settlementField == null)
        {
            settlementField = createFloatField(q1SettlementKey);
        }
        return settlementField;
    }

    /**
     * Stored like every other component and created from receiptHintKey through createStaticText.
     */
    private LocalizedLabel getHintLabel()
    {
        if (hintLabel == null)
        {
            hintLabel = createStaticText(receiptHintKey);
        }
        return hintLabel;
    }
}
