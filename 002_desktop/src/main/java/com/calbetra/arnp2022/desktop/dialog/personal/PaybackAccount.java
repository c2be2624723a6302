/*
 * Builds a panel for refund bank details: an intro text, a titled account section with an IBAN
 * row, and a titled foreign section with BIC, BLZ and town rows. Each component is created on
 * first request by a getter and cached in its field. The container getters can therefore run again
 * without re-adding children. The foreign section ends with a spacer that follows the width of the
 * post account label, and the text inputs are all given the same column count.
 */
package com.calbetra.arnp2022.desktop.dialog.personal;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.FollowSizePanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.TextField;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.FieldLabel;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class PaybackAccount extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 7326942974226491471L;
	
	// static text
	private static final String paybackTextKey = "rueckzahlungenText";
	private static final String accountTitleKey = "rueckzahlungenKontoTitle";
	private static final String foreignTitleKey = "rueckzahlungenAuslandTitle";
	
	// fields
	private static final String bankNameKey = "personalData_bankAccountBankName";
	private static final String ibanKey = "personalData_bankAccountIBANNumber";
	private static final String postAccountKey = "personalData_bankAccountPostAccountNumber";
	private static final String foreignBicKey = "personalData_bankAccountForeignBIC";
	private static final String foreignBlzKey = "personalData_bankAccountForeignBLZ";
	private static final String foreignTownKey = "personalData_bankAccountForeignTown";
	
	// layout setting
	private static final Insets topInsets = new Insets(10,4,0,4);
	/**
	 * Only a 4 pixel top gap and no left gap, so labels start at the section's left edge while
	 * inputs use INSETS_TOP_LEFT_RIGHT.
	 */
	private static final Insets indentInsets = new Insets(4,0,0,0);
	/**
	 * Applied with setColumns to every text input, so all the fields request one common width.
	 */
	private static final Integer fieldColumns = 28;
	
	// elements
	private JPanel mainPanel;
	
	private LocalizedLabel paybackTextLabel;
	
	private JPanel accountPanel;
	private FieldLabel bankNameLabel;
	private FieldLabel ibanLabel;
	private FieldLabel postAccountLabel;
	
	private TextField bankNameInput;
	private TextField ibanInput;
	private TextField postAccountInput;
	
	private JPanel foreignPanel;
	private FieldLabel foreignBicLabel;
	private FieldLabel foreignBlzLabel;
	private FieldLabel foreignTownLabel;
	
	private TextField foreignBicInput;
	private TextField foreignBlzInput;
	private TextField foreignTownInput;
	
	// layout element
	private FollowSizePanel postAccountWidth; 
	
	public PaybackAccount() {
		super();
	}
	
	@Override
	protected JPanel createContentPanel() {
		// The intro text goes to row 0, the account section to row 1 and the foreign section to
		// row 2. Only the intro text uses INSETS_TOP_LEFT_RIGHT; the two sections use topInsets.
		if(mainPanel == null) {
			
			mainPanel = createPanel();
			
			int y=0;
			{
				mainPanel.add(getPaybackTextLabel(), gridConstraints(0,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.NORTHWEST,1,null,GridBagConstraints.HORIZONTAL));
				mainPanel.add(getAccountPanel(), gridConstraints(0,y++,topInsets,GridBagConstraints.NORTHWEST,null,null,GridBagConstraints.HORIZONTAL));
				mainPanel.add(getForeignPanel(), gridConstraints(0,y++,topInsets,GridBagConstraints.NORTHWEST,null,null,GridBagConstraints.HORIZONTAL));
			}
			
		}
		return mainPanel;
	}
	
	private LocalizedLabel getPaybackTextLabel() {
		if(paybackTextLabel == null) {
			paybackTextLabel = createStaticText(paybackTextKey);
		}
		return paybackTextLabel;
	}
	
	private JPanel getAccountPanel() {
		if(accountPanel == null) {
			
			accountPanel = createPanel();
			
	        accountPanel.setBorder(new LocalizedTitledBorder(accountTitleKey));

			int y=0;
			{
				// A single row: the IBAN label in column 0 and the IBAN input in column 1, filling
				// horizontally.
				accountPanel.add(getIbanLabel(), gridConstraints(0,y,indentInsets,GridBagConstraints.WEST));
				accountPanel.add(getIbanInput(), gridConstraints(1,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.WEST,1,null,GridBagConstraints.HORIZONTAL));
			}
			
		}
		
		return accountPanel;
	}
	
	private FieldLabel getBankNameLabel() {
		if(bankNameLabel == null) {
			bankNameLabel = createLabel(bankNameKey);
		}
		return bankNameLabel;
	}
	
	private TextField getBankNameInput() {
		if(bankNameInput == null) {
			bankNameInput = createTextField(bankNameKey);
			bankNameInput.setColumns(fieldColumns);
		}
		return bankNameInput;
	}
	
	private FieldLabel getIbanLabel() {
		if(ibanLabel == null) {
			ibanLabel = createLabel(ibanKey);
		}
		return ibanLabel;
	}
	
	private TextField getIbanInput() {
		if(ibanInput == null) {
			ibanInput = createTextField(ibanKey);
			ibanInput.setColumns(fieldColumns);
		}
		return ibanInput;
	}
	
	/**
	 * This label is the reference component of the width spacer in the foreign section.
	 */
	private FieldLabel getPostAccountLabel() {
		if(postAccountLabel == null) {
			postAccountLabel = createLabel(postAccountKey);
		}
		return postAccountLabel;
	}
	
	private TextField getPostAccountInput() {
		if(postAccountInput == null) {
			postAccountInput = createTextField(postAccountKey);
			postAccountInput.setColumns(fieldColumns);
		}
		return postAccountInput;
	}
	
	private JPanel getForeignPanel() {
		
		if(foreignPanel == null) {
		
			foreignPanel = createPanel();
			
	        foreignPanel.setBorder(new LocalizedTitledBorder(foreignTitleKey));
	        
			int y=0;
			{
				// Rows 0 to 2 each pair a label in column 0 with its input in column 1. y advances
				// only on the input's add, so each pair shares a row. Row 3 holds the spacer
				// alone.
				foreignPanel.add(getForeignBicLabel(), gridConstraints(0,y,indentInsets,GridBagConstraints.WEST));
				foreignPanel.add(getForeignBicInput(), gridConstraints(1,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.WEST,1,null,GridBagConstraints.HORIZONTAL));
				
				foreignPanel.add(getForeignBlzLabel(), gridConstraints(0,y,indentInsets,GridBagConstraints.WEST));
				foreignPanel.add(getForeignBlzInput(), gridConstraints(1,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.WEST,1,null,GridBagConstraints.HORIZONTAL));
				
				foreignPanel.add(getForeignTownLabel(), gridConstraints(0,y,indentInsets,GridBagConstraints.WEST));
				foreignPanel.add(getForeignTownInput(), gridConstraints(1,y++,INSETS_TOP_LEFT_RIGHT,GridBagConstraints.WEST,1,null,GridBagConstraints.HORIZONTAL));
				
				// Placed in column 0, the label column, on its own row after the three label and
				// input pairs.
				foreignPanel.add(getPostAccountWidth(), gridConstraints(0,y++,indentInsets,GridBagConstraints.WEST));
			}
			
		}
		
		return foreignPanel;
	}
	
	// keeps the label column as wide as the post account label
	private FollowSizePanel getPostAccountWidth() {
		if(postAccountWidth == null) {
			// The reference is set before the follow mode. getPostAccountLabel creates that label
			// here if no earlier call has, and FOLLOW_WIDTH takes only its width.
			postAccountWidth = new FollowSizePanel();
			postAccountWidth.setReferenceComponent(getPostAccountLabel());
			postAccountWidth.setFollowMode(FollowSizePanel.FollowMode.FOLLOW_WIDTH);
		}
		return postAccountWidth;
	}
	
	private FieldLabel getForeignBicLabel() {
		if(foreignBicLabel == null) {
			foreignBicLabel = createLabel(foreignBicKey);
		}
		return foreignBicLabel;
	}
	
	private TextField getForeignBicInput() {
		if(foreignBicInput == null) {
			foreignBicInput = createTextField(foreignBicKey);
			foreignBicInput.setColumns(fieldColumns);
		}
		return foreignBicInput;
	}
	
	private FieldLabel getForeignBlzLabel() {
		if(foreignBlzLabel == null) {
			foreignBlzLabel = createLabel(foreignBlzKey);
		}
		return foreignBlzLabel;
	}
	
	private TextField getForeignBlzInput() {
		if(foreignBlzInput == null) {
			foreignBlzInput = createTextField(foreignBlzKey);
			foreignBlzInput.setColumns(fieldColumns);
		}
		return foreignBlzInput;
	}
	
	private FieldLabel getForeignTownLabel() {
		if(foreignTownLabel == null) {
			foreignTownLabel = createLabel(foreignTownKey);
		}
		return foreignTownLabel;
	}
	
	private TextField getForeignTownInput() {
		if(foreignTownInput == null) {
			foreignTownInput = createTextField(foreignTownKey);
			foreignTownInput.setColumns(fieldColumns);
		}
		return foreignTownInput;
	}
	
	
}
