/*
 * Lays out the social deduction form: a two-column table of supported persons, an explanatory
 * block that references the cantonal tax and the supported-person table, and a total line.
 * createContentPanel builds everything once. The three parts are placed by gridy, so the
 * explanatory block (row 0) appears above the table (row 1) even though the table is added first,
 * and the total grid sits in row 2. Both grids are passed to the table's setFooter as well as
 * being added to the content panel.
 */
package com.calbetra.arnp2022.desktop.dialog;

import com.calbetra.swing.AmountField;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.table.AmountColumn;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.FormGrid;
import com.calbetra.swing.table.FormGridLayout;
import com.calbetra.swing.table.TextColumn;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class DeductionSocial extends AbstractFormsMainPanelARnP {
	
    private static final long serialVersionUID = 1L;
    private static final String CANTONAL_TAX_KEY = "adjustedNetIncomeCantonalTax";
    private static final String SUPPORTED_PERSON_DETAIL_KEY = "socialDeductionSupportedPersonDetail";
    private static final String SUPPORTED_PERSON_DESCRIPTION_KEY = "socialDeductionSupportedPersonDetailDescription";
    private static final String SUPPORTED_PERSON_AMOUNT_KEY = "socialDeductionSupportedPersonDetailAmount";
    private static final String SUPPORTED_PERSON_TOTAL_KEY = "socialDeductionSupportedPersonTotalAmount";
    private static final String NET_INCOME_NUMBER_KEY = "deductionSocialNetIncomeNumber";
    private static final String SOCIAL_NUMBER_KEY = "deductionSocialNumber";
    private static final String SOCIAL_TEXT_KEY = "deductionSocialText";
    private static final String SOCIAL_CHILD_TEXT_KEY = "deductionSocialChildText";
    private static final String SOCIAL_SUPPORT_NUMBER_KEY = "deductionSocialSupportNumber";
	
	private JPanel contentPanel;

	@Override
	public void initLayout() {
		setLayout(new GridBagLayout());
		add(createContentPanel(),gridConstraints(0, 0, new Insets(2,0,0,0), GridBagConstraints.FIRST_LINE_START,
				Double.valueOf(1), Double.valueOf(1), GridBagConstraints.BOTH));
	}
	
	@Override
    protected JPanel createContentPanel() {
		if(contentPanel == null) {
			contentPanel = createPanel();
			DetailTable table = new DetailTable();
			table.setModelId(SUPPORTED_PERSON_DETAIL_KEY);
			table.addColumn(new TextColumn(SUPPORTED_PERSON_DESCRIPTION_KEY, 60));
			table.addColumn(new AmountColumn(SUPPORTED_PERSON_AMOUNT_KEY, 12));
			GridBagConstraints c1 = new GridBagConstraints();
			c1.gridx = 0;
			c1.gridy = 1;
			c1.weightx = 1.0;
			c1.weighty = 1.0;
			c1.fill = GridBagConstraints.BOTH;
			// Only the table takes extra width and height (weight 1, fill BOTH); the grids above
			// and below keep their preferred size, anchored at the line start.
			contentPanel.add(table, c1);
			
			FormGrid f = new FormGrid();
			GridBagConstraints c2 = new GridBagConstraints();
			c2.gridx=0;
			c2.gridy=0;
			c2.anchor=GridBagConstraints.LINE_START;
			table.setFooter(f);
			contentPanel.add(f, c2);
			GridBagLayout layout = new GridBagLayout();
            // Only the middle column, which holds the text captions, grows; the number labels in
            // column 0 and the amount field in column 2 keep their preferred width.
            layout.columnWeights=new double[]{0.0, 1.0, 0.0};
			JPanel fP = new JPanel(layout);
			// The explanatory panel spans two cells of the first grid row.
			f.add(fP, new FormGridLayout.Constraints(0, 0,2));
			LocalizedLabel label = new LocalizedLabel(NET_INCOME_NUMBER_KEY);
			GridBagConstraints c3 = new GridBagConstraints();
			c3.gridx=0;
			c3.gridy=0;
			c3.anchor=GridBagConstraints.LINE_START;
			c3.insets=new Insets(0, 0, 10, 0);
			// Rows 0 to 2 each get a 10-pixel bottom inset to separate them; row 3 has none and
			// instead leaves a 5-pixel gap after its number label.
			fP.add(label, c3);
			FieldLabel labelRef = new FieldLabel(CANTONAL_TAX_KEY);
			GridBagConstraints c4 = new GridBagConstraints();
			c4.gridx=1;
			c4.gridy=0;
			c4.anchor=GridBagConstraints.LINE_START;
			c4.insets=new Insets(0, 0, 10, 0);
			fP.add(labelRef, c4);
			AmountField field = new AmountField();
			// The amount field and the caption next to it are both bound to the cantonal tax key.
			field.setModelId(CANTONAL_TAX_KEY);
			field.setColumns(12);
			GridBagConstraints c5 = new GridBagConstraints();
			c5.gridx=2;
			c5.gridy=0;
			fP.add(field, c5);
			LocalizedLabel label1 = new LocalizedLabel(SOCIAL_NUMBER_KEY);
			GridBagConstraints c6 = new GridBagConstraints();
			c6.gridx=0;
			c6.gridy=1;
			c6.anchor=GridBagConstraints.LINE_START;
			c6.insets=new Insets(0, 0, 10, 0);
			fP.add(label1, c6);
			LocalizedLabel label2 = new LocalizedLabel(SOCIAL_TEXT_KEY);
			GridBagConstraints c7 = new GridBagConstraints();
			c7.gridx=1;
			c7.gridy=1;
			c7.anchor=GridBagConstraints.LINE_START;
			c7.insets=new Insets(0, 0, 10, 0);
			fP.add(label2, c7);
			// Nothing occupies column 0 in row 2, so the child text lines up under the social text
			// as a continuation of row 1.
			LocalizedLabel label3 = new LocalizedLabel(SOCIAL_CHILD_TEXT_KEY);
			GridBagConstraints c8 = new GridBagConstraints();
			c8.gridx=1;
			c8.gridy=2;
			c8.anchor=GridBagConstraints.LINE_START;
			c8.insets=new Insets(0, 0, 10, 0);
			fP.add(label3, c8);
			LocalizedLabel label4 = new LocalizedLabel(SOCIAL_SUPPORT_NUMBER_KEY);
			GridBagConstraints c9 = new GridBagConstraints();
			c9.gridx=0;
			c9.gridy=3;
			c9.anchor=GridBagConstraints.LINE_START;
			c9.insets=new Insets(0, 0, 0, 5);
			fP.add(label4, c9);
			// Shows the caption for the supported-person table's own model key beside the support
			// number in row 3.
			FieldLabel labelRef1 = new FieldLabel(SUPPORTED_PERSON_DETAIL_KEY);
			GridBagConstraints c10 = new GridBagConstraints();
			c10.gridx=1;
			c10.gridy=3;
			c10.anchor=GridBagConstraints.LINE_START;
			fP.add(labelRef1, c10);
			FormGrid f1 = new FormGrid();
			GridBagConstraints c11 = new GridBagConstraints();
			c11.gridx=0;
			c11.gridy=2;
			c11.anchor=GridBagConstraints.LINE_START;
			// This second grid, placed in row 2 below the table, pairs a caption and an amount
			// field that use the same supported-person total key.
			table.setFooter(f1);
			contentPanel.add(f1, c11);
			FieldLabel labelRef2 = new FieldLabel(SUPPORTED_PERSON_TOTAL_KEY);
			f1.add(labelRef2, new FormGridLayout.Constraints(0,0));
			AmountField field1 = new AmountField();
			field1.setModelId(SUPPORTED_PERSON_TOTAL_KEY);
			field1.setColumns(12);
			f1.add(field1, new FormGridLayout.Constraints(0,1));
			
		}
		return contentPanel;
	}

}
