/*
 * Lays out a small form whose labels and fields are tied to model entries named
 * "securityCcyCalculator_…": original amount, end-year and middle-year rate combos, CHF amount and
 * currency rate. The panel does no arithmetic; each field only carries a model id. Components are
 * built on first request by private getters and cached. initComponents adds the calculator panel,
 * which pulls in all the others. applyParameters accepts a map but does nothing with it.
 */
package com.calbetra.arnp2022.desktop.dialog.securities.ccy;

import com.calbetra.forms.swing.FormsMainPanel;
import com.calbetra.swing.FormPanel;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.ModelLabel;
import com.calbetra.swing.DecimalField;
import com.calbetra.swing.ModelComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Map;

import javax.swing.JComponent;

/**
 * Dialog to trigger original amount calculation in foreign currency.
 */
public class CurrencyCalculatorDialog extends FormsMainPanel implements IParameterizablePanel{
	
	private static final long serialVersionUID = 6636720538125291308L;
	private FormPanel m_calculatorPanel;
	private LocalizedLabel m_titleLabel;
	private FieldLabel m_originalAmountLabel;
	private DecimalField m_originalAmountField;
	private FieldLabel m_endYearRateLabel;
	private ModelComboBox m_endYearRateField;
	private ModelComboBox m_middleYearRateField;
	private FieldLabel m_amountChfLabel;
	private DecimalField m_amountChfField;
	private FieldLabel m_ccyRateLabel;
	private DecimalField m_ccyRateField;
	
	/**
	 * This is the default constructor
	 */
	public CurrencyCalculatorDialog() {
		// Builds the whole form up front; later getter calls return the cached instances.
		this.initComponents();
	}
	
	public JComponent getPanelComponent() {
		return this;
	}
	
	/**
	 * The panel is anchored NORTHWEST with weights but no fill, so it keeps its preferred size and
	 * stays pinned to the top-left corner when the dialog grows.
	 */
	public void initComponents() {
		this.setLayout(new GridBagLayout());
		GridBagConstraints gblConstraints_1 = new GridBagConstraints();
		gblConstraints_1.insets = new Insets(0, 0, 5, 0);
		gblConstraints_1.weighty = 1.0;
		gblConstraints_1.anchor = GridBagConstraints.NORTHWEST;
		gblConstraints_1.weightx = 1.0;
		gblConstraints_1.gridx = 0;
		gblConstraints_1.gridy = 0;
		this.add(this.getCalculatorPanel(), gblConstraints_1);
	}
	
	/**
	 * Four-column grid. Row 0 holds the title across all four columns. Row 1 holds the original
	 * amount. Row 2 holds the end-year rate label with its combo spanning columns 1 to 3. Row 3
	 * holds the CHF amount pair and the currency rate pair side by side.
	 */
	private FormPanel getCalculatorPanel() {
		if (this.m_calculatorPanel == null) {
			this.m_calculatorPanel = new FormPanel();
			GridBagLayout gridBagLayout = new GridBagLayout();
			this.m_calculatorPanel.setLayout(gridBagLayout);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridwidth = 4;
			// ipadx adds 4 pixels to the title's minimum width.
			gridBagConstraints.ipadx = 4;
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(0, 0, 10, 5);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			this.m_calculatorPanel.add(this.getTitleLabel(), gridBagConstraints);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			this.m_calculatorPanel.add(this.getOriginalAmountLabel(), gridBagConstraints1);
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 1;
			this.m_calculatorPanel.add(this.getOriginalAmountField(), gridBagConstraints2);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 2;
			this.m_calculatorPanel.add(this.getEndYearRateLabel(), gridBagConstraints3);
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints31.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints31.gridwidth = 3;
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.gridy = 2;
			// The same constraints object is reused for the middle-year combo, so it also goes to
			// row 2, column 1 with a three-column span and horizontal fill.
			this.m_calculatorPanel.add(getEndYearRateField(), gridBagConstraints31);
			this.m_calculatorPanel.add(getMiddleYearRateField(), gridBagConstraints31);
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 3;
			this.m_calculatorPanel.add(this.getAmountChfLabel(), gridBagConstraints4);
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.insets = new Insets(0, 0, 5, 5);
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridx = 1;
			gridBagConstraints5.gridy = 3;
			this.m_calculatorPanel.add(this.getAmountChfField(), gridBagConstraints5);
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.NORTHEAST;
			// The 5-pixel left inset separates the rate label from the CHF field beside it.
			gridBagConstraints6.insets = new Insets(0, 5, 5, 5);
			gridBagConstraints6.gridx = 2;
			gridBagConstraints6.gridy = 3;
			this.m_calculatorPanel.add(this.getCcyRateLabel(), gridBagConstraints6);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.insets = new Insets(0, 0, 5, 0);
			gridBagConstraints7.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 3;
			this.m_calculatorPanel.add(this.getCcyRateField(), gridBagConstraints7);
		}
		return this.m_calculatorPanel;
	}
	
	private LocalizedLabel getTitleLabel() {
		if (this.m_titleLabel == null) {
			this.m_titleLabel = new LocalizedLabel();
			this.m_titleLabel.setTextKey("securityCcyCalculator_Title");
		}
		return this.m_titleLabel;
	}
	
	private FieldLabel getOriginalAmountLabel() {
		if (this.m_originalAmountLabel == null) {
			this.m_originalAmountLabel = new FieldLabel();
			this.m_originalAmountLabel.setLabelKey("securityCcyCalculator_OriginalAmount");
		}
		return this.m_originalAmountLabel;
	}
	
	/**
	 * The model id matches the label key of the label beside it; 10 columns sets the preferred
	 * width.
	 */
	private DecimalField getOriginalAmountField() {
		if (this.m_originalAmountField == null) {
			this.m_originalAmountField = new DecimalField();
			this.m_originalAmountField.setModelId("securityCcyCalculator_OriginalAmount");
			this.m_originalAmountField.setColumns(10);
		}
		return this.m_originalAmountField;
	}
	
	private FieldLabel getEndYearRateLabel() {
		if (this.m_endYearRateLabel == null) {
			this.m_endYearRateLabel = new FieldLabel();
			this.m_endYearRateLabel.setLabelKey("securityCcyCalculator_Currency_EndYearRate");
		}
		return this.m_endYearRateLabel;
	}
	
	private ModelComboBox getEndYearRateField() {
		if (this.m_endYearRateField == null) {
			this.m_endYearRateField = new ModelComboBox();
			this.m_endYearRateField.setModelId("securityCcyCalculator_Currency_EndYearRate");
		}
		return this.m_endYearRateField;
	}
	
	/**
	 * Bound to the middle-year rate entry; it has no label of its own.
	 */
	private ModelComboBox getMiddleYearRateField() {
		if (this.m_middleYearRateField == null) {
			this.m_middleYearRateField = new ModelComboBox();
			this.m_middleYearRateField.setModelId("securityCcyCalculator_Currency_MiddleYearRate");
		}
		return this.m_middleYearRateField;
	}
	
	private FieldLabel getAmountChfLabel() {
		if (this.m_amountChfLabel == null) {
			this.m_amountChfLabel = new FieldLabel();
			this.m_amountChfLabel.setLabelKey("securityCcyCalculator_AmountCHF");
		}
		return this.m_amountChfLabel;
	}
	
	private DecimalField getAmountChfField() {
		if (this.m_amountChfField == null) {
			this.m_amountChfField = new DecimalField();
			this.m_amountChfField.setColumns(10);
			this.m_amountChfField.setModelId("securityCcyCalculator_AmountCHF");
		}
		return this.m_amountChfField;
	}

	/**
	 * The label is created as a ModelLabel, which must be a subtype of FieldLabel for this
	 * assignment to compile. Its key matches the rate field's model id.
	 */
	private FieldLabel getCcyRateLabel() {
		if (this.m_ccyRateLabel == null) {
			this.m_ccyRateLabel = new ModelLabel();
			this.m_ccyRateLabel.setLabelKey("securityCcyCalculator_CcyRate");
		}
		return this.m_ccyRateLabel;
	}
	
	private DecimalField getCcyRateField() {
		if (this.m_ccyRateField == null) {
			this.m_ccyRateField = new DecimalField();
			this.m_ccyRateField.setColumns(10);
			this.m_ccyRateField.setModelId("securityCcyCalculator_CcyRate");
		}
		return this.m_ccyRateField;
	}

	/**
	 * The map is ignored and super.applyParameters is not called, so no passed parameter changes
	 * this panel.
	 */
	@Override
	public void applyParameters(Map<String, String> parameters) {
		// Nothing special to do
	}

}
