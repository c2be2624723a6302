/*
 * Builds a tax calculator form as a Swing panel tree: a titled input section, a titled output
 * section and a hint text below them. createContentPanel overrides the superclass hook and
 * assembles the main panel once, calling the three build methods. Each build method in turn calls
 * a lazily initialising getter for each label and field. Every getter and builder checks its field
 * for null, creates the component through an inherited factory method with a string key, and
 * stores it, so repeated calls return the same instances and never add a component a second time.
 * The class only lays out components; nothing here reads, computes or writes a value.
 */
package com.calbetra.arnp2022.desktop.etaxes;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DecimalField;
import com.calbetra.swing.TextField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.ModelComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class Calculator
    extends AbstractFormsMainPanelARnP
{
// CONSTANTS +++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private static final long serialVersionUID = 1L;
    /**
     * Each key below is passed both to createLabel and to the factory of the field on the same
     * row, so a label and its field share one string and changing a constant changes both.
     */
    private static final String municipalityKey = "taxCalculator_municipality";
    private static final String maritalStatusKey = "taxCalculator_maritalStatus";
    /**
     * The two partner name labels use these person-data keys outside the taxCalculator_ group;
     * they are the only FieldLabels in the form whose key differs from the key of a field on their
     * row.
     */
    private static final String partner1AbbreviatedNameKey = "personDataPartner1AbbreviatedName";
    private static final String partner2AbbreviatedNameKey = "personDataPartner2AbbreviatedName";
    private static final String partner1ReligionKey = "taxCalculator_partner1Religion";
    private static final String partner1ParishKey = "taxCalculator_partner1Parish";
    private static final String partner2ReligionKey = "taxCalculator_partner2Religion";
    private static final String partner2ParishKey = "taxCalculator_partner2Parish";
    private static final String cantonalTaxableIncomeKey = "taxCalculator_cantonalTaxableIncome";
    private static final String cantonalTaxableAssetsKey = "taxCalculator_cantonalTaxableAssets";
    private static final String federalTaxableIncomeKey = "taxCalculator_federalTaxableIncome";
    private static final String taxScaleKey = "taxCalculator_taxScale";
    private static final String cantonTaxKey = "taxCalculator_cantonTax";
    private static final String residentTaxKey = "taxCalculator_residentTax";
    private static final String religionTaxKey = "taxCalculator_religionTax";
    private static final String cantonalTotalTaxKey = "taxCalculator_cantonalTotalTax";
    private static final String federalIncomeTaxKey = "taxCalculator_federalIncomeTax";
    private static final String totalTaxKey = "taxCalculator_totalTax";
    private static final String withholdingTaxKey = "taxCalculator_withholdingTax";
    private static final String resultingTaxKey = "taxCalculator_resultingTax";
    /**
     * Title keys for the two LocalizedTitledBorder sections, then keys for the static texts
     * (regional heading, minus sign, hint) and for the federal-tax heading; none of these has a
     * matching field.
     */
    private static final String inputDataTitleKey = "calculatorInputDataTitle";
    private static final String outputDataTitleKey = "calculatorOutputDataTitle";
    private static final String regionalTaxKey = "calculatorRegionalTax";
    private static final String minusKey = "calculatorMinus";
    private static final String hintKey = "calculatorHint";
    private static final String federalTaxKey = "federalTax";
// COMPONENTS ++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private JPanel mainPanel;
    private JPanel inputDataPanel;
    private FieldLabel municipalityLabel;
    private ModelComboBox municipalityField;
    private FieldLabel maritalStatusLabel;
    private TextField maritalStatusField;
    private FieldLabel partner1ReligionLabel;
    private FieldLabel partner1NameLabel;
    private TextField partner1ReligionField;
    private FieldLabel partner1ParishLabel;
    private ModelComboBox partner1ParishField;
    private FieldLabel partner2NameLabel;
    private TextField partner2ReligionField;
    private FieldLabel partner2ParishLabel;
    private ModelComboBox partner2ParishField;
    private FieldLabel cantonalTaxableIncomeLabel;
    private AmountField cantonalTaxableIncomeField;
    private FieldLabel cantonalTaxableAssetsLabel;
    private AmountField cantonalTaxableAssetsField;
    private FieldLabel federalTaxableIncomeLabel;
    private HeadingLabel federalTaxLink;
    private AmountField federalTaxableIncomeField;
    private FieldLabel taxScaleLabel;
    private ModelComboBox taxScaleField;
    private JPanel outputDataPanel;
    private LocalizedLabel regionalTaxLabel;
    private FieldLabel cantonTaxLabel;
    private DecimalField cantonTaxField;
    private FieldLabel residentTaxLabel;
    private DecimalField residentTaxField;
    private FieldLabel religionTaxLabel;
    private DecimalField religionTaxField;
    private FieldLabel cantonalTotalTaxLabel;
    private DecimalField cantonalTotalTaxField;
    private FieldLabel federalIncomeTaxLabel;
    private DecimalField federalIncomeTaxField;
    private FieldLabel totalTaxLabel;
    private DecimalField totalTaxField;
    private FieldLabel withholdingTaxLabel;
    private LocalizedLabel minusLabel;
    private DecimalField withholdingTaxField;
    private FieldLabel resultingTaxLabel;
    private DecimalField resultingTaxField;
    private JPanel hintPanel;
    private LocalizedLabel hintLabel;
// CONSTANTS ++++++++++++++++++++++++++++++++++++++++++++++++++++++++
    private static final Insets tightInsets = new Insets(0, 0, 2, 0);
    private static final Insets tightRightInsets = new Insets(0, 0, 2, 2);
    private static final Insets rightInsets = new Insets(0, 0, 0, 2);
    private static final Insets sectionInsets = new Insets(0, 0, 10, 0);
    private static final Insets indentedInsets = new Insets(0, 15, 2, 0);

    /**
     * Six pixels below each total row of the output panel set those rows apart from the indented
     * component rows and from each other.
     */
    private static final Insets groupInsets = new Insets(0, 0, 6, 0);

// GUI COMPONENTS BUILDING  ++++++++++++++++++++++++++++++++++++++++++
    @Override
    protected JPanel createContentPanel()
    {
        // The null check makes construction happen once; a second call returns the same panel
        // instead of building the sections again and re-adding them.
        if (mainPanel == null)
        {
            mainPanel = createPanel();
            // All three sections sit in column 0: input in row 0, output in row 1, hint in row 2.
            // Rows 0 and 1 keep 10 pixels below them.
            mainPanel.add(buildInputDataPanel(),
                gridConstraints(0,0,sectionInsets));
            // Only the output section gets HORIZONTAL fill, so it stretches to the width of the
            // main panel's column while the input section keeps its preferred width.
            mainPanel.add(buildOutputDataPanel(),
                gridConstraints(0,1,sectionInsets,
                    null,null,null,GridBagConstraints.HORIZONTAL));
            // The hint panel is added with null insets, so it adds no spacing of its own; its
            // inner label carries sectionInsets instead.
            mainPanel.add(buildHintPanel(), 
                gridConstraints(0,2,null));
        }
        return mainPanel;
    }

    private JPanel buildInputDataPanel()
    {
        // Guarded like createContentPanel, so the rows are added only once.
        if (inputDataPanel == null)
        {
            inputDataPanel = createPanel();
            inputDataPanel.setBorder(new LocalizedTitledBorder(inputDataTitleKey));
            // rowIndex goes up by one per logical row, so a new row only needs its own rowIndex++.
            // The grid uses columns 0 to 3: row labels in column 0, partner name and parish labels
            // in column 1, the federal-tax heading in column 2, and the remaining fields either
            // from column 1 or in column 3.
            int rowIndex = 0;
//municipality
            inputDataPanel.add(getMunicipalityLabel(), 
                gridConstraints(0, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START));
            // The municipality field starts in column 1, right after its label, and passes
            // Integer.valueOf(3) in the eighth argument slot, which the column-3 fields leave out.
            // The marital-status and tax-scale fields are placed the same way, and HORIZONTAL fill
            // stretches all three across their cell.
            inputDataPanel.add(getMunicipalityField(), 
                gridConstraints(1, rowIndex, tightInsets,  GridBagConstraints.LINE_END,
                    null, null, GridBagConstraints.HORIZONTAL, Integer.valueOf(3), 
                    null));
//maritalStatus
            rowIndex++;
            inputDataPanel.add(getMaritalStatusLabel(), 
                gridConstraints(0, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START));
            inputDataPanel.add(getMaritalStatusField(), 
                gridConstraints(1, rowIndex, tightInsets,  GridBagConstraints.LINE_END,
                    null, null, GridBagConstraints.HORIZONTAL, Integer.valueOf(3), 
                    null));
//partner1
            rowIndex++;
//partner1Religion
            inputDataPanel.add(getPartner1ReligionLabel(), 
                gridConstraints(0, rowIndex, tightRightInsets, 
                    GridBagConstraints.LINE_START));
            // The first partner row puts the religion label in column 0, the partner's
            // abbreviated-name label in column 1 and the religion text field in column 3, leaving
            // column 2 empty.
            inputDataPanel.add(getPartner1NameLabel(), 
                gridConstraints(1, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START));
            inputDataPanel.add(getPartner1ReligionField(), 
                gridConstraints(3, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//partner1Parish
            rowIndex++;
            // The parish row leaves column 0 empty, so the parish label in column 1 lines up under
            // the partner name. Unlike the religion field, the parish combo box fills its cell
            // horizontally.
            inputDataPanel.add(getPartner1ParishLabel(), 
                gridConstraints(1, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START));
            inputDataPanel.add(getPartner1ParishField(), 
                gridConstraints(3, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END,null,null,GridBagConstraints.HORIZONTAL));
//partner2
            rowIndex++;
//partner2Religion
            inputDataPanel.add(getPartner2NameLabel(), 
                gridConstraints(1, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START));
            // The second partner's rows repeat the first partner's columns but place nothing in
            // column 0. The religion label on the first partner row is therefore the only religion
            // label for both partners.
            inputDataPanel.add(getPartner2ReligionField(), 
                gridConstraints(3, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//partner2Parish
            rowIndex++;
            inputDataPanel.add(getPartner2ParishLabel(), 
                gridConstraints(1, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START));
            inputDataPanel.add(getPartner2ParishField(), 
                gridConstraints(3, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END,null,null,GridBagConstraints.HORIZONTAL));
//cantonalTaxableIncome
            rowIndex++;
            // The three taxable-amount labels pass Integer.valueOf(2) in the same argument slot
            // where the column-1 fields pass 3. Their fields sit in column 3, anchored LINE_END
            // with no fill.
            inputDataPanel.add(getCantonalTaxableIncomeLabel(), 
                gridConstraints(0, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START,null,null,null,Integer.valueOf(2),null));
            inputDataPanel.add(getCantonalTaxableIncomeField(), 
                gridConstraints(3, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//cantonalTaxableAssets
            rowIndex++;
            inputDataPanel.add(getCantonalTaxableAssetsLabel(), 
                gridConstraints(0, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START,null,null,null,Integer.valueOf(2),null));
            inputDataPanel.add(getCantonalTaxableAssetsField(), 
                gridConstraints(3, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//federalTaxableIncome
            rowIndex++;
            inputDataPanel.add(getFederalTaxableIncomeLabel(), 
                gridConstraints(0, rowIndex, tightRightInsets,
                    GridBagConstraints.LINE_START,null,null,null,Integer.valueOf(2),null));
            // The federal-tax heading is the only component in column 2. It sits between the
            // federal taxable income label and its field and is added without an anchor argument.
            inputDataPanel.add(getFederalTaxLink(), 
                gridConstraints(2, rowIndex, tightRightInsets));
            inputDataPanel.add(getFederalTaxableIncomeField(), 
                gridConstraints(3, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//taxScale
            rowIndex++;
            // The tax-scale row uses rightInsets on its label and null insets on its field, so
            // unlike the rows above it leaves no 2-pixel gap below; it is the last row of the
            // section.
            inputDataPanel.add(getTaxScaleLabel(), 
                gridConstraints(0, rowIndex, rightInsets, 
                    GridBagConstraints.LINE_START));
            inputDataPanel.add(getTaxScaleField(), 
                gridConstraints(1, rowIndex, null,  GridBagConstraints.LINE_END,
                    null, null, GridBagConstraints.HORIZONTAL, Integer.valueOf(3), 
                    null));
        }
        return inputDataPanel;
    }

    
    /**
     * Every getter follows the same pattern: on the first call it creates the component through
     * the inherited factory with the row's key and stores it, and afterwards it returns the stored
     * instance. A Swing component can belong to only one container, so this caching means the
     * build methods always add the single instance.
     */
    private FieldLabel getMunicipalityLabel()
    {
        if (municipalityLabel == null)
        {
            municipalityLabel = createLabel(municipalityKey);
        }
        return municipalityLabel;
    }

    
    private ModelComboBox getMunicipalityField()
    {
        if (municipalityField == null)
        {
            municipalityField = createComboBox(municipalityKey);
        }
        return municipalityField;
    }

    
    private FieldLabel getMaritalStatusLabel()
    {
        if (maritalStatusLabel == null)
        {
            maritalStatusLabel = createLabel(maritalStatusKey);
        }
        return maritalStatusLabel;
    }

    
    private TextField getMaritalStatusField()
    {
        if (maritalStatusField == null)
        {
            maritalStatusField = createTextField(maritalStatusKey);
        }
        return maritalStatusField;
    }

    
    private FieldLabel getPartner1ReligionLabel()
    {
        if (partner1ReligionLabel == null)
        {
            partner1ReligionLabel = createLabel(partner1ReligionKey);
        }
        return partner1ReligionLabel;
    }

    
    /**
     * Keyed from the person-data group rather than a taxCalculator_ key, unlike the rest of this
     * form's labels.
     */
    private FieldLabel getPartner1NameLabel()
    {
        if (partner1NameLabel == null)
        {
            partner1NameLabel = createLabel(partner1AbbreviatedNameKey);
        }
        return partner1NameLabel;
    }

    
    private TextField getPartner1ReligionField()
    {
        if (partner1ReligionField == null)
        {
            // Both partner religion fields pass 20 as the second factory argument, as do the three
            // taxable-amount fields and all output fields. The municipality, marital-status,
            // parish and tax-scale components use the one-argument factories.
            partner1ReligionField = 
                createTextField(partner1ReligionKey, 20);
        }
        return partner1ReligionField;
    }

    
    private FieldLabel getPartner1ParishLabel()
    {
        if (partner1ParishLabel == null)
        {
            partner1ParishLabel = createLabel(partner1ParishKey);
        }
        return partner1ParishLabel;
    }

    
    private ModelComboBox getPartner1ParishField()
    {
        if (partner1ParishField == null)
        {
            partner1ParishField = createComboBox(partner1ParishKey);
        }
        return partner1ParishField;
    }

    
    private FieldLabel getPartner2NameLabel()
    {
        if (partner2NameLabel == null)
        {
            partner2NameLabel = createLabel(partner2AbbreviatedNameKey);
        }
        return partner2NameLabel;
    }

    private TextField getPartner2ReligionField()
    {
        if (partner2ReligionField == null)
        {
            partner2ReligionField = 
                createTextField(partner2ReligionKey, 20);
        }
        return partner2ReligionField;
    }

    
    private FieldLabel getPartner2ParishLabel()
    {
        if (partner2ParishLabel == null)
        {
            partner2ParishLabel = createLabel(partner2ParishKey);
        }
        return partner2ParishLabel;
    }

    
    private ModelComboBox getPartner2ParishField()
    {
        if (partner2ParishField == null)
        {
            partner2ParishField = createComboBox(partner2ParishKey);
        }
        return partner2ParishField;
    }

    
    private FieldLabel getCantonalTaxableIncomeLabel()
    {
        if (cantonalTaxableIncomeLabel == null)
        {
            cantonalTaxableIncomeLabel = createLabel(cantonalTaxableIncomeKey);
        }
        return cantonalTaxableIncomeLabel;
    }

    /**
     * Taxable amounts come from createIntegerField as AmountField instances, while every output
     * value comes from createFloatField as a DecimalField.
     */
    private AmountField getCantonalTaxableIncomeField()
    {
        if (cantonalTaxableIncomeField == null)
        {
            cantonalTaxableIncomeField = 
                createIntegerField(cantonalTaxableIncomeKey, 20);
        }
        return cantonalTaxableIncomeField;
    }

    
    private FieldLabel getCantonalTaxableAssetsLabel()
    {
        if (cantonalTaxableAssetsLabel == null)
        {
            cantonalTaxableAssetsLabel = createLabel(cantonalTaxableAssetsKey);
        }
        return cantonalTaxableAssetsLabel;
    }

    
    private AmountField getCantonalTaxableAssetsField()
    {
        if (cantonalTaxableAssetsField == null)
        {
            cantonalTaxableAssetsField = 
                createIntegerField(cantonalTaxableAssetsKey, 20);
        }
        return cantonalTaxableAssetsField;
    }

    
    private FieldLabel getFederalTaxableIncomeLabel()
    {
        if (federalTaxableIncomeLabel == null)
        {
            federalTaxableIncomeLabel = createLabel(federalTaxableIncomeKey);
        }
        return federalTaxableIncomeLabel;
    }

    /**
     * Created with createHeading and typed as HeadingLabel, unlike the FieldLabel and
     * LocalizedLabel texts elsewhere in the form.
     */
    private HeadingLabel getFederalTaxLink()
    {
        if (federalTaxLink == null)
        {
            federalTaxLink = createHeading(federalTaxKey);
        }
        return federalTaxLink;
    }

    private AmountField getFederalTaxableIncomeField()
    {
        if (federalTaxableIncomeField == null)
        {
            federalTaxableIncomeField = 
                createIntegerField(federalTaxableIncomeKey, 20);
        }
        return federalTaxableIncomeField;
    }

    
    private FieldLabel getTaxScaleLabel()
    {
        if (taxScaleLabel == null)
        {
            taxScaleLabel = createLabel(taxScaleKey);
        }
        return taxScaleLabel;
    }

    
    /**
     * Tax scale is a ModelComboBox, like the municipality field and the two parish fields.
     */
    private ModelComboBox getTaxScaleField()
    {
        if (taxScaleField == null)
        {
            taxScaleField = createComboBox(taxScaleKey);
        }
        return taxScaleField;
    }

    
    private JPanel buildOutputDataPanel()
    {
        if (outputDataPanel == null)
        {
            // This panel builds its own GridBagLayout so that it can set columnWeights.
            // GridBagLayout uses the larger of each entry and the component weights in that
            // column. If no component gives columns 1 or 2 a weight, all extra width goes to
            // column 0 and the minus sign and values are pushed to the right edge. For example, a
            // panel 120 pixels wider than its preferred size widens column 0 by the full 120.
            GridBagLayout layout = new GridBagLayout();
            layout.columnWeights = new double[]{1.0d,0.0d,0.0d};
            outputDataPanel = new JPanel(layout);
            outputDataPanel.setBorder(new LocalizedTitledBorder(
                outputDataTitleKey));
            // The first row holds only the regional-tax heading, with 2 pixels above it. The next
            // three rows indent their labels by 15 pixels so they read as parts of that heading.
            int rowIndex = 0;
//regionalTax
            outputDataPanel.add(getRegionalTaxLabel(),
                gridConstraints(0,rowIndex,new Insets(2, 0, 0, 0), 
                    GridBagConstraints.LINE_START));
//cantonTax
            rowIndex++;
            outputDataPanel.add(getCantonTaxLabel(), 
                gridConstraints(0, rowIndex, indentedInsets,
                    GridBagConstraints.LINE_START));
            outputDataPanel.add(getCantonTaxField(), 
                gridConstraints(2, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//residentTax
            rowIndex++;
            outputDataPanel.add(getResidentTaxLabel(), 
                gridConstraints(0, rowIndex, indentedInsets,
                    GridBagConstraints.LINE_START));
            outputDataPanel.add(getResidentTaxField(), 
                gridConstraints(2, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//religionTax
            rowIndex++;
            outputDataPanel.add(getReligionTaxLabel(), 
                gridConstraints(0, rowIndex, indentedInsets,
                    GridBagConstraints.LINE_START));
            outputDataPanel.add(getReligionTaxField(), 
                gridConstraints(2, rowIndex, tightInsets,
                    GridBagConstraints.LINE_END));
//cantonalTotalTax
            rowIndex++;
            // The cantonal total, federal income tax and total rows use groupInsets on both label
            // and value, which gives no indent and 6 pixels below each row.
            outputDataPanel.add(getCantonalTotalTaxLabel(), 
                gridConstraints(0, rowIndex, groupInsets,
                    GridBagConstraints.LINE_START));
            outputDataPanel.add(getCantonalTotalTaxField(), 
                gridConstraints(2, rowIndex, groupInsets,
                    GridBagConstraints.LINE_END));
//federalIncomeTax
            rowIndex++;
            outputDataPanel.add(getFederalIncomeTaxLabel(), 
                gridConstraints(0, rowIndex, groupInsets,
                    GridBagConstraints.LINE_START));
            outputDataPanel.add(getFederalIncomeTaxField(), 
                gridConstraints(2, rowIndex, groupInsets,
                    GridBagConstraints.LINE_END));
//totalTax
            rowIndex++;
            outputDataPanel.add(getTotalTaxLabel(), 
                gridConstraints(0, rowIndex, groupInsets,
                    GridBagConstraints.LINE_START));
            outputDataPanel.add(getTotalTaxField(), 
                gridConstraints(2, rowIndex, groupInsets,
                    GridBagConstraints.LINE_END));
//withholdingTax
            rowIndex++;
            // The withholding row is the only row with three components: its label indented 20
            // pixels, the minus sign in column 1 with 2 pixels to its right, and the value in
            // column 2, all with 4 pixels below.
            outputDataPanel.add(getWithholdingTaxLabel(), 
                gridConstraints(0, rowIndex, new Insets(0, 20, 4, 0),
                    GridBagConstraints.LINE_START));
            outputDataPanel.add(getMinusLabel(), 
                gridConstraints(1, rowIndex, new Insets(0, 0, 4, 2)));
            outputDataPanel.add(getWithholdingTaxField(), 
                gridConstraints(2, rowIndex, new Insets(0, 0, 4, 0),
                    GridBagConstraints.LINE_END));
//resultingTax
            rowIndex++;
            // The resulting-tax row passes null insets, so it follows directly after the
            // withholding row's 4-pixel gap and closes the section.
            outputDataPanel.add(getResultingTaxLabel(), 
                gridConstraints(0, rowIndex, null,GridBagConstraints.LINE_START));
            outputDataPanel.add(getResultingTaxField(), 
                gridConstraints(2, rowIndex, null,GridBagConstraints.LINE_END));
        }
        return outputDataPanel;
    }

    
    /**
     * Static texts come from createStaticText as LocalizedLabel instances, as do the minus sign
     * and the hint.
     */
    private LocalizedLabel getRegionalTaxLabel()
    {
        if (regionalTaxLabel == null)
        {
            regionalTaxLabel = createStaticText(regionalTaxKey);
        }
        return regionalTaxLabel;
    }

    
    private FieldLabel getCantonTaxLabel()
    {
        if (cantonTaxLabel == null)
        {
            cantonTaxLabel = createLabel(cantonTaxKey);
        }
        return cantonTaxLabel;
    }

    
    /**
     * Every output value is a DecimalField from createFloatField with the same second argument of
     * 20; this class never reads or sets their values.
     */
    private DecimalField getCantonTaxField()
    {
        if (cantonTaxField == null)
        {
            cantonTaxField = createFloatField(cantonTaxKey,
                20);
        }
        return cantonTaxField;
    }

    
    private FieldLabel getResidentTaxLabel()
    {
        if (residentTaxLabel == null)
        {
            residentTaxLabel = createLabel(residentTaxKey);
        }
        return residentTaxLabel;
    }

    
    private DecimalField getResidentTaxField()
    {
        if (residentTaxField == null)
        {
            residentTaxField = createFloatField(residentTaxKey,
                20);
        }
        return residentTaxField;
    }

    
    private FieldLabel getReligionTaxLabel()
    {
        if (religionTaxLabel == null)
        {
            religionTaxLabel = createLabel(religionTaxKey);
        }
        return religionTaxLabel;
    }

    
    private DecimalField getReligionTaxField()
    {
        if (religionTaxField == null)
        {
            religionTaxField = createFloatField(religionTaxKey,
                20);
        }
        return religionTaxField;
    }

    
    private FieldLabel getCantonalTotalTaxLabel()
    {
        if (cantonalTotalTaxLabel == null)
        {
            cantonalTotalTaxLabel = createLabel(cantonalTotalTaxKey);
        }
        return cantonalTotalTaxLabel;
    }

    
    private DecimalField getCantonalTotalTaxField()
    {
        if (cantonalTotalTaxField == null)
        {
            cantonalTotalTaxField = createFloatField(cantonalTotalTaxKey,
                20);
        }
        return cantonalTotalTaxField;
    }

    
    private FieldLabel getFederalIncomeTaxLabel()
    {
        if (federalIncomeTaxLabel == null)
        {
            federalIncomeTaxLabel = createLabel(federalIncomeTaxKey);
        }
        return federalIncomeTaxLabel;
    }

    
    private DecimalField getFederalIncomeTaxField()
    {
        if (federalIncomeTaxField == null)
        {
            federalIncomeTaxField = createFloatField(federalIncomeTaxKey,
                20);
        }
        return federalIncomeTaxField;
    }

    
    private FieldLabel getTotalTaxLabel()
    {
        if (totalTaxLabel == null)
        {
            totalTaxLabel = createLabel(totalTaxKey);
        }
        return totalTaxLabel;
    }

    
    private DecimalField getTotalTaxField()
    {
        if (totalTaxField == null)
        {
            totalTaxField = createFloatField(totalTaxKey,
                20);
        }
        return totalTaxField;
    }

    
    private FieldLabel getWithholdingTaxLabel()
    {
        if (withholdingTaxLabel == null)
        {
            withholdingTaxLabel = createLabel(withholdingTaxKey);
        }
        return withholdingTaxLabel;
    }

    
    private LocalizedLabel getMinusLabel()
    {
        if (minusLabel == null)
        {
            minusLabel = createStaticText(minusKey);
        }
        return minusLabel;
    }

    
    private DecimalField getWithholdingTaxField()
    {
        if (withholdingTaxField == null)
        {
            withholdingTaxField = createFloatField(withholdingTaxKey,
                20);
        }
        return withholdingTaxField;
    }

    
    private FieldLabel getResultingTaxLabel()
    {
        if (resultingTaxLabel == null)
        {
            resultingTaxLabel = createLabel(resultingTaxKey);
        }
        return resultingTaxLabel;
    }

    
    private DecimalField getResultingTaxField()
    {
        if (resultingTaxField == null)
        {
            resultingTaxField = createFloatField(resultingTaxKey,
                20);
        }
        return resultingTaxField;
    }

    /**
     * The hint sits in its own panel in row 2 of the main panel. The label inside carries
     * sectionInsets, so the 10-pixel gap lies inside the hint panel rather than around it.
     */
    private JPanel buildHintPanel()
    {
        if (hintPanel == null)
        {
            hintPanel = createPanel();
            hintPanel.add(getHintLabel(), 
                gridConstraints(0, 0,sectionInsets));
        }
        return hintPanel;
    }
    
    private LocalizedLabel getHintLabel()
    {
        if (hintLabel == null)
        {
            hintLabel = createStaticText(hintKey);
        }
        return hintLabel;
    }
}
