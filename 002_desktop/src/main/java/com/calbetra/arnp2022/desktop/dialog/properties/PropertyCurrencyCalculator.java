/*
 * Lays out a small currency calculator form. Its rows are a title, an original amount, a year-end
 * rate row that also holds a mid-year rate field, and a row with the CHF amount beside a currency
 * rate. The constructor calls initialize, which adds the calculator panel. getCalculatorPanel
 * builds that panel once by calling each component getter in row order, and every getter creates
 * its component on first call and caches it. Each caption and its input share one key string, used
 * as the label's label key and as the field's model id.
 */
package com.calbetra.arnp2022.desktop.dialog.properties;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.ModelLabel;
import com.calbetra.swing.DecimalField;
import com.calbetra.swing.FormPanel;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;

public class PropertyCurrencyCalculator extends FormsMainPanel implements IParameterizablePanel {

  private static final long serialVersionUID = -6777112263367113769L;

  private FormPanel calculatorPanel;
  private LocalizedLabel titleLabel;
  private FieldLabel originalAmountLabel;
  private DecimalField originalAmountField;
  private FieldLabel endYearRateLabel;
  private TextField endYearRateField;
  /**
   * Has no caption of its own; it shares the year-end rate row and occupies the same cell as the
   * year-end rate field.
   */
  private TextField middleYearRateField;
  private FieldLabel amountChfLabel;
  private DecimalField amountChfField;
  private FieldLabel ccyRateLabel;
  private DecimalField ccyRateField;

  public PropertyCurrencyCalculator() {
    super();
    initialize();
  }

  /**
   * Returns this instance, so IParameterizablePanel callers receive the panel itself with no
   * wrapper.
   */
  @Override
  public JComponent getPanelComponent() {return this;}
  
  /**
   * Public and called from the constructor, so the full component tree already exists once
   * construction returns.
   */
  public void initialize() {
    setLayout(new GridBagLayout());

    // Both weights are 1 with a NORTHWEST anchor and no fill. The calculator panel therefore keeps
    // its preferred size in the top left corner, while the surrounding space takes up any resize.
    GridBagConstraints constraints = new GridBagConstraints();
    constraints.insets = new Insets(0, 0, 5, 0);
    constraints.weighty = 1;
    constraints.anchor = GridBagConstraints.NORTHWEST;
    constraints.weightx = 1.0;
    constraints.gridx = 0;
    constraints.gridy = 0;

    add(getCalculatorPanel(), constraints);
  }

  private FormPanel getCalculatorPanel() {
    if (calculatorPanel == null) {
      calculatorPanel = new FormPanel();
      GridBagLayout gridBagLayout = new GridBagLayout();
      calculatorPanel.setLayout(gridBagLayout);

      // The title spans all four grid columns and gets internal horizontal padding; its 10 pixel
      // bottom inset separates it from the first input row.
      GridBagConstraints constraints = new GridBagConstraints();
      constraints.gridwidth = 4;
      constraints.ipadx = 4;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.insets = new Insets(0, 0, 10, 5);
      constraints.gridx = 0;
      constraints.gridy = 0;
      calculatorPanel.add(getTitleLabel(), constraints);

      constraints = new GridBagConstraints();
      constraints.insets = new Insets(0, 0, 5, 5);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 1;
      calculatorPanel.add(getOriginalAmountLabel(), constraints);

      constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.insets = new Insets(0, 0, 5, 5);
      constraints.gridx = 1;
      constraints.gridy = 1;
      calculatorPanel.add(getOriginalAmountField(), constraints);

      constraints = new GridBagConstraints();
      constraints.insets = new Insets(0, 0, 5, 5);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 2;
      calculatorPanel.add(getEndYearRateLabel(), constraints);

      // A gridwidth of 3 lets the rate fields stretch across columns 1 to 3. That width is taken
      // on the row below by the CHF field, the currency rate label and the currency rate field.
      constraints = new GridBagConstraints();
      constraints.fill = GridBagConstraints.HORIZONTAL;
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.insets = new Insets(0, 0, 5, 0);
      constraints.gridwidth = 3;
      constraints.gridx = 1;
      constraints.gridy = 2;
      // both rate fields are placed in the same cell
      calculatorPanel.add(getEndYearRateField(), constraints);
      // GridBagLayout copies the constraints on each add, so reusing this object gives both fields
      // the same cell, span and fill. They overlap rather than sit side by side.
      calculatorPanel.add(getMiddleYearRateField(), constraints);

      constraints = new GridBagConstraints();
      constraints.insets = new Insets(0, 0, 5, 5);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 0;
      constraints.gridy = 3;
      calculatorPanel.add(getAmountChfLabel(), constraints);

      constraints = new GridBagConstraints();
      constraints.insets = new Insets(0, 0, 5, 5);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 1;
      constraints.gridy = 3;
      calculatorPanel.add(getAmountChfField(), constraints);

      // The NORTHEAST anchor with a 5 pixel left inset pushes the currency rate label to the right
      // of column 2, leaving a gap after the CHF field.
      constraints = new GridBagConstraints();
      constraints.anchor = GridBagConstraints.NORTHEAST;
      constraints.insets = new Insets(0, 5, 5, 5);
      constraints.gridx = 2;
      constraints.gridy = 3;
      calculatorPanel.add(getCcyRateLabel(), constraints);

      constraints = new GridBagConstraints();
      // A right inset of 0, as on the rate row, keeps column 3 flush with the panel's right edge,
      // while the other cells keep a 5 pixel right gap.
      constraints.insets = new Insets(0, 0, 5, 0);
      constraints.anchor = GridBagConstraints.NORTHWEST;
      constraints.gridx = 3;
      constraints.gridy = 3;
      calculatorPanel.add(getCcyRateField(), constraints);
    }
    return calculatorPanel;
  }

  private LocalizedLabel getTitleLabel() {
    if (titleLabel == null) {
      titleLabel = new LocalizedLabel();
      // Uses setTextKey, while the field captions below use setLabelKey on FieldLabel instances.
      titleLabel.setTextKey("listOfPropertiesDetailCalculator_Title");
    }
    return titleLabel;
  }

  private FieldLabel getOriginalAmountLabel() {
    if (originalAmountLabel == null) {
      originalAmountLabel = new FieldLabel();
      originalAmountLabel.setLabelKey("listOfPropertiesDetailCalculator_OriginalAmount");
    }
    return originalAmountLabel;
  }

  private DecimalField getOriginalAmountField() {
    if (originalAmountField == null) {
      originalAmountField = new DecimalField();
      // Same string as the original amount label's key, which pairs this field with that caption.
      originalAmountField.setModelId("listOfPropertiesDetailCalculator_OriginalAmount");
      originalAmountField.setColumns(10);
    }
    return originalAmountField;
  }

  private FieldLabel getEndYearRateLabel() {
    if (endYearRateLabel == null) {
      endYearRateLabel = new FieldLabel();
      endYearRateLabel.setLabelKey("listOfPropertiesDetailCalculator_Currency_EndYearRate");
    }
    return endYearRateLabel;
  }

  private TextField getEndYearRateField() {
    if (endYearRateField == null) {
      endYearRateField = new TextField();
      endYearRateField.setModelId("listOfPropertiesDetailCalculator_Currency_EndYearRate");
    }
    return endYearRateField;
  }

  private TextField getMiddleYearRateField() {
    if (middleYearRateField == null) {
      middleYearRateField = new TextField();
      middleYearRateField.setModelId("listOfPropertiesDetailCalculator_Currency_MiddleYearRate");
    }
    return middleYearRateField;
  }

  private FieldLabel getAmountChfLabel() {
    if (amountChfLabel == null) {
      amountChfLabel = new FieldLabel();
      amountChfLabel.setLabelKey("listOfPropertiesDetailCalculator_AmountCHF");
    }
    return amountChfLabel;
  }

  private DecimalField getAmountChfField() {
    if (amountChfField == null) {
      amountChfField = new DecimalField();
      amountChfField.setColumns(10);
      amountChfField.setModelId("listOfPropertiesDetailCalculator_AmountCHF");
    }
    return amountChfField;
  }

  /**
   * Declared as FieldLabel but created as ModelLabel. It is the only label that does
   * not start a row.
   */
  private FieldLabel getCcyRateLabel() {
    if (ccyRateLabel == null) {
      ccyRateLabel = new ModelLabel();
      ccyRateLabel.setLabelKey("listOfPropertiesDetailCalculator_CcyRate");
    }
    return ccyRateLabel;
  }

  private DecimalField getCcyRateField() {
    if (ccyRateField == null) {
      ccyRateField = new DecimalField();
      ccyRateField.setColumns(10);
      ccyRateField.setModelId("listOfPropertiesDetailCalculator_CcyRate");
    }
    return ccyRateField;
  }

}
