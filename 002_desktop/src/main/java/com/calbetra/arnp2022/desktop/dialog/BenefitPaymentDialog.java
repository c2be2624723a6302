/*
 * Shows a fixed form of four amount lines (column 3a total, column 2 total, other total and
 * overall total), each a caption beside an integer field. createContentPanel builds the panel
 * once, putting captions in column 0 and fields in column 1 of rows 0 to 3. Every caption and its
 * field are created from the same resource key, so they refer to the same value. Each component is
 * made lazily by its own getter and reused afterwards.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.swing.AmountField;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class BenefitPaymentDialog extends AbstractFormsMainPanelARnP {
	
	private static final long serialVersionUID = 1L;
	
	private JPanel contentPanel;
	private JLabel label3a;
	private JLabel label2;
	private JLabel labelOther;
	private AmountField field3a;
	private AmountField field2;
	private AmountField fieldOther;
	private JLabel labelTotal;
	private AmountField fieldTotal;
	/**
	 * Key shared by the total caption and the total field; the other three keys pair a caption and
	 * a field in the same way.
	 */
	private static final String AMOUNT_TOTAL_KEY = "benefitPaymentAmountTotal";
	private static final String OTHER_TOTAL_KEY = "benefitPaymentOtherTotalAmount";
	private static final String COLUMN2_TOTAL_KEY = "benefitPaymentColumn2TotalAmount";
	private static final String COLUMN3A_TOTAL_KEY = "benefitPaymentColumn3aTotalAmount";

	@Override
	protected JPanel createContentPanel() {
		if(contentPanel == null) {
			contentPanel= createPanel();
			// Captions anchor west with a 4-pixel left inset, fields get no left inset so they sit
			// next to their caption, and every row has a 4-pixel bottom gap.
			GridBagConstraints aLabel5=gridConstraints(0, 0, new Insets(0,4,4,4), GridBagConstraints.WEST);
			GridBagConstraints aNumber6=gridConstraints(1, 0, new Insets(0,0,4,4));
			GridBagConstraints aLabel7=gridConstraints(0, 1, new Insets(0,4,4,4), GridBagConstraints.WEST);
			GridBagConstraints aNumber8=gridConstraints(1, 1, new Insets(0,0,4,4));
			GridBagConstraints aLabel9=gridConstraints(0, 2, new Insets(0,4,4,4), GridBagConstraints.WEST);
			GridBagConstraints aNumber10=gridConstraints(1, 2, new Insets(0,0,4,4));
			GridBagConstraints aLabel11=gridConstraints(0, 3, new Insets(0,4,4,4), GridBagConstraints.WEST);
			GridBagConstraints aNumber12=gridConstraints(1, 3, new Insets(0,0,4,4));
			// Add order does not decide placement; each component's row and column come from the
			// constraint object passed with it.
			contentPanel.add(getLabel3a(),aLabel5);
			contentPanel.add(getField3a(),aNumber6);
			contentPanel.add(getLabel2(),aLabel7);
			contentPanel.add(getField2(),aNumber8);
			contentPanel.add(getLabelOther(),aLabel9);
			contentPanel.add(getFieldOther(),aNumber10);
			contentPanel.add(getLabelTotal(),aLabel11);
			contentPanel.add(getFieldTotal(),aNumber12);
		}
		return contentPanel;
	}
	
	private JLabel getLabel3a() {
		if(label3a == null) {
			// A FieldLabel is stored in a JLabel field, so it has to be a JLabel subtype for
			// this assignment to compile.
			label3a = new FieldLabel(COLUMN3A_TOTAL_KEY);
		}
		return label3a;
	}
	
	private AmountField getField3a() {
		if(field3a == null) {
			field3a = createIntegerField(COLUMN3A_TOTAL_KEY);
		}
		return field3a;
	}

	private JLabel getLabel2() {
		if(label2 == null) {
			label2 = new FieldLabel(COLUMN2_TOTAL_KEY);
		}
		return label2;
	}
	
	private AmountField getField2() {
		if(field2 == null) {
			field2 = createIntegerField(COLUMN2_TOTAL_KEY);
		}
		return field2;
	}

	private JLabel getLabelOther() {
		if(labelOther == null) {
			labelOther = new FieldLabel(OTHER_TOTAL_KEY);
		}
		return labelOther;
	}
	
	private AmountField getFieldOther() {
		if(fieldOther == null) {
			fieldOther = createIntegerField(OTHER_TOTAL_KEY);
		}
		return fieldOther;
	}

	private JLabel getLabelTotal() {
		if(labelTotal == null) {
			labelTotal = new FieldLabel(AMOUNT_TOTAL_KEY);
		}
		return labelTotal;
	}
	
	private AmountField getFieldTotal() {
		if(fieldTotal == null) {
			fieldTotal = createIntegerField(AMOUNT_TOTAL_KEY);
		}
		return fieldTotal;
	}

}
