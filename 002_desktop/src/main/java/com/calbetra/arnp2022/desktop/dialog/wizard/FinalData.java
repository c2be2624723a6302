/*
 * Builds a wizard step for attached documents: a tabbed pane of checkbox-and-input rows sits above
 * a location and date entry. Each component comes from a lazy getter. On first call the getter
 * creates the component through an inherited factory with one of the KEY_ strings and caches it,
 * so later calls return the same instance. createContentPanel calls getTabbedPane, which builds
 * the tax panel and the WV panel, and those panels call the getters for their row components. A
 * checkbox key and the key of the input beside it differ only by a suffix such as Number, Date or
 * Text.
 */
package com.calbetra.arnp2022.desktop.dialog.wizard;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DateField;
import com.calbetra.swing.TextField;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.TabbedPane;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.JPanel;

public class FinalData extends AbstractFormsMainPanelARnP {
	private static final long serialVersionUID = 1L;
	/**
	 * Model keys for the location and date entry; each caption and its input below it use the same
	 * key.
	 */
	private static final String KEY_LOCATION = "attachedFormsLocation";
	private static final String KEY_DATE = "attachedFormsDate";
	/**
	 * Keys for the tax-tab checkboxes, listed in the same order as the rows that getTaxPanel lays
	 * out.
	 */
	private static final String KEY_WAGE_STATEMENT = "attachedFormsAttachedWageStatement";
	private static final String KEY_LIST_OF_ASSETS = "attachedFormsAttachedListOfAssets";
	private static final String KEY_BALANCE_SHEET = "attachedFormsAttachedBalanceSheet";
	private static final String KEY_INCOME_STATEMENT = "attachedFormsAttachedIncomeStatement";
	private static final String KEY_FORMS_4_5_6 = "attachedFormsAttachedForms4Or5Or6OrEtc";
	private static final String KEY_WRITTEN_CONFIRMATION = "attachedFormsAttachedWrittenConfirmation";
	private static final String KEY_DISPOSITION = "attachedFormsAttachedDisposition";
	/**
	 * Keys for the inputs beside the tax-tab checkboxes: integer fields for the Number keys and
	 * date fields for the two Date keys. The list of assets row has no partner key.
	 */
	private static final String KEY_WAGE_STATEMENT_NUMBER = "attachedFormsAttachedWageStatementNumber";
	private static final String KEY_BALANCE_SHEET_DATE = "attachedFormsAttachedBalanceSheetDate";
	private static final String KEY_INCOME_STATEMENT_DATE = "attachedFormsAttachedIncomeStatementDate";
	private static final String KEY_FORMS_4_5_6_NUMBER = "attachedFormsAttachedForms4Or5Or6OrEtcNumber";
	private static final String KEY_WRITTEN_CONFIRMATION_NUMBER = "attachedFormsAttachedWrittenConfirmationNumber";
	private static final String KEY_DISPOSITION_NUMBER = "attachedFormsAttachedDispositionNumber";
	/**
	 * Keys for the WV-tab checkboxes; the two Freetext rows are paired with text fields rather
	 * than integer fields.
	 */
	private static final String KEY_ADDITIONAL_FORMS = "attachedFormsAttachedAdditionalForms";
	private static final String KEY_TAX_STATEMENTS = "attachedFormsAttachedTaxStatments";
	private static final String KEY_BANK_CERTIFICATES = "attachedFormsAttachedBankCertificates";
	private static final String KEY_LOTTERY_CERTIFICATES = "attachedFormsAttachedLotteryCertificates";
	private static final String KEY_FREETEXT1 = "attachedFormsAttachedFreetext1";
	private static final String KEY_FREETEXT2 = "attachedFormsAttachedFreetext2";
	/**
	 * Keys for the inputs beside the WV-tab checkboxes, in the same row order as the checkbox keys
	 * above.
	 */
	private static final String KEY_ADDITIONAL_FORMS_NUMBER = "attachedFormsAttachedAdditionalFormsNumber";
	private static final String KEY_TAX_STATEMENTS_NUMBER = "attachedFormsAttachedTaxStatmentsNumber";
	private static final String KEY_BANK_CERTIFICATES_NUMBER = "attachedFormsAttachedBankCertificatesNumber";
	private static final String KEY_LOTTERY_CERTIFICATES_NUMBER = "attachedFormsAttachedLotteryCertificatesNumber";
	private static final String KEY_FREETEXT1_TEXT = "attachedFormsAttachedFreetext1Text";
	private static final String KEY_FREETEXT2_TEXT = "attachedFormsAttachedFreetext2Text";
	/**
	 * Passed to TabbedPane.add together with the tax and WV panels.
	 */
	private static final String KEY_TAB_TAX = "finalDataTabTax";
	private static final String KEY_TAB_WV = "finalDataTabWV";
	/**
	 * Cached components: each stays null until its getter first runs, and no shown code assigns it
	 * again after that.
	 */
	private ModelCheckBox wageStatementLabel;
	private TabbedPane tabbedPane;
	private JPanel taxPanel;
	private DateField dateField;
	private TextField locationField;
	private FieldLabel locationCaption;
	private FieldLabel dateCaption;
	private ModelCheckBox additionalFormsLabel;
	private ModelCheckBox taxStatementsLabel;
	private ModelCheckBox bankCertificatesLabel;
	private ModelCheckBox lotteryCertificatesLabel;
	private ModelCheckBox freetext1Label;
	private ModelCheckBox freetext2Label;
	private TextField freetext1TextField;
	private TextField freetext2TextField;
	private JPanel wvPanel;
	private AmountField wageStatementNumberField;
	private AmountField additionalFormsNumberField;
	private AmountField taxStatementsNumberField;
	private AmountField bankCertificatesNumberField;
	private AmountField lotteryCertificatesNumberField;
	private JPanel contentPanel;
	private ModelCheckBox listOfAssetsLabel;
	/**
	 * Row spacing inside both tab panels: 1 pixel above, 4 left and right and none below, so rows
	 * pack closely. The outer rows use the inherited INSETS_TOP_LEFT_RIGHT instead.
	 */
	public static final Insets INSETS_LEFT_RIGHT = new Insets(1, 4, 0, 4);

	/**
	 * Lays out three rows: the tabbed pane in row 0, captions in row 1 and inputs in row 2.
	 * Location is in column 0 and date in column 1, so each input sits directly under its caption.
	 */
	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
		}
		
		int y = 0;
		// The tabbed pane is passed horizontal fill. Calling getTabbedPane here builds both tab
		// panels and all their rows on first access.
		contentPanel.add(getTabbedPane(), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, null, Integer.valueOf(1), null, GridBagConstraints.HORIZONTAL, Integer.valueOf(2), null));
		y++;
		// The date caption is added before the location caption, but where each one lands comes
		// from the column passed to gridConstraints, not from the add order.
		contentPanel.add(getDateCaption(), gridConstraints(1, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
		contentPanel.add(getLocationCaption(), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
		y++;
		contentPanel.add(getDateField(), gridConstraints(1, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
		contentPanel.add(getLocationField(), gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
		return contentPanel;
	}
	
	/**
	 * Captions are created by createLabel with the same key as the input placed under them in row
	 * 2.
	 */
	private FieldLabel getLocationCaption() {
		if (locationCaption == null) {
			locationCaption = createLabel(KEY_LOCATION);
		}
		return locationCaption;
	}

	private FieldLabel getDateCaption() {
		if (dateCaption == null) {
			dateCaption = createLabel(KEY_DATE);
		}
		return dateCaption;
	}

	/**
	 * The date input is built with createDateField under the same key as its caption, so both
	 * refer to one model entry.
	 */
	private DateField getDateField() {
		if (dateField == null) {
			dateField = createDateField(KEY_DATE);
		}
		return dateField;
	}

	private TextField getLocationField() {
		if (locationField == null) {
			locationField = createTextField(KEY_LOCATION);
			// Setting 30 columns gives the location input a preferred width of roughly 30
			// characters.
			locationField.setColumns(30);
		}
		return locationField;
	}

	/**
	 * Tabs appear in add order: the tax panel first, then the WV panel. Both panels are fully
	 * built inside this branch before the tabbed pane is first returned.
	 */
	private TabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = createTabbedPane();
			tabbedPane.add(KEY_TAB_TAX, getTaxPanel());
			tabbedPane.add(KEY_TAB_WV, getWvPanel());
		}
		return tabbedPane;
	}

	/**
	 * Builds seven rows, numbered 0 to 6, with a checkbox in column 0 and its input in column 1.
	 * The list of assets row is the exception and has only a checkbox. rowIx is advanced before
	 * each new row, so every pair shares one row index.
	 */
	private JPanel getTaxPanel() {
		if (taxPanel == null) {
			taxPanel = createPanel();
			
			int rowIx = 0;
			taxPanel.add(getWageStatementLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			taxPanel.add(getWageStatementNumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, null));
			
			rowIx++;
			// Row 1 has nothing in column 1, so this checkbox is the only component in its row.
			taxPanel.add(getListOfAssetsLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, null));
			
			rowIx++;
			taxPanel.add(getBalanceSheetLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			// The balance sheet and income statement rows take a date input instead of an integer
			// field.
			taxPanel.add(getBalanceSheetDateField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, null));
			
			rowIx++;
			taxPanel.add(getIncomeStatementLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			taxPanel.add(getIncomeStatementDateField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, null));
			
			rowIx++;
			taxPanel.add(getForms456Label(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			taxPanel.add(getForms456NumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, null));
			
			rowIx++;
			taxPanel.add(getWrittenConfirmationLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			taxPanel.add(getWrittenConfirmationNumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, null));
			
			rowIx++;
			taxPanel.add(getDispositionLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			taxPanel.add(getDispositionNumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, null));
		}
		return taxPanel;
	}
	
	/**
	 * Created through the inherited createCheckBox with its key on first call, then cached; the
	 * other checkbox getters follow the same pattern.
	 */
	private ModelCheckBox getWageStatementLabel() {
		if (wageStatementLabel == null) {
			wageStatementLabel = createCheckBox(KEY_WAGE_STATEMENT);
		}
		return wageStatementLabel;
	}

	private ModelCheckBox getListOfAssetsLabel() {
		if (listOfAssetsLabel == null) {
			listOfAssetsLabel = createCheckBox(KEY_LIST_OF_ASSETS);
		}
		return listOfAssetsLabel;
	}

	/**
	 * Lazily created checkboxes for tax rows 2 to 6.
	 */
	private ModelCheckBox balanceSheetLabel;
	private ModelCheckBox incomeStatementLabel;
	private ModelCheckBox forms456Label;
	private ModelCheckBox writtenConfirmationLabel;
	private ModelCheckBox dispositionLabel;
	
	private ModelCheckBox getBalanceSheetLabel() {
		if (balanceSheetLabel == null) {
			balanceSheetLabel = createCheckBox(KEY_BALANCE_SHEET);
		}
		return balanceSheetLabel;
	}

	private ModelCheckBox getIncomeStatementLabel() {
		if (incomeStatementLabel == null) {
			incomeStatementLabel = createCheckBox(KEY_INCOME_STATEMENT);
		}
		return incomeStatementLabel;
	}

	private ModelCheckBox getForms456Label() {
		if (forms456Label == null) {
			forms456Label = createCheckBox(KEY_FORMS_4_5_6);
		}
		return forms456Label;
	}

	private ModelCheckBox getWrittenConfirmationLabel() {
		if (writtenConfirmationLabel == null) {
			writtenConfirmationLabel = createCheckBox(KEY_WRITTEN_CONFIRMATION);
		}
		return writtenConfirmationLabel;
	}

	private ModelCheckBox getDispositionLabel() {
		if (dispositionLabel == null) {
			dispositionLabel = createCheckBox(KEY_DISPOSITION);
		}
		return dispositionLabel;
	}
	
	/**
	 * Lazily created inputs for tax rows 2 to 6: two date fields, then three integer fields.
	 */
	private DateField balanceSheetDateField;
	private DateField incomeStatementDateField;
	private AmountField forms456NumberField;
	private AmountField writtenConfirmationNumberField;
	private AmountField dispositionNumberField;
	
	/**
	 * Every integer field in this class, on both tabs, is narrowed to 4 columns; a new count row
	 * should do the same to keep the column aligned.
	 */
	private AmountField getWageStatementNumberField() {
		if (wageStatementNumberField == null) {
			wageStatementNumberField = createIntegerField(KEY_WAGE_STATEMENT_NUMBER);
			wageStatementNumberField.setColumns(4);
		}
		return wageStatementNumberField;
	}

	/**
	 * No column count is set on date fields here, so their width is whatever createDateField gives
	 * them.
	 */
	private DateField getBalanceSheetDateField() {
		if (balanceSheetDateField == null) {
			balanceSheetDateField = createDateField(KEY_BALANCE_SHEET_DATE);
		}
		return balanceSheetDateField;
	}

	private DateField getIncomeStatementDateField() {
		if (incomeStatementDateField == null) {
			incomeStatementDateField = createDateField(KEY_INCOME_STATEMENT_DATE);
		}
		return incomeStatementDateField;
	}

	private AmountField getForms456NumberField() {
		if (forms456NumberField == null) {
			forms456NumberField = createIntegerField(KEY_FORMS_4_5_6_NUMBER);
			forms456NumberField.setColumns(4);
		}
		return forms456NumberField;
	}

	private AmountField getWrittenConfirmationNumberField() {
		if (writtenConfirmationNumberField == null) {
			writtenConfirmationNumberField = createIntegerField(KEY_WRITTEN_CONFIRMATION_NUMBER);
			writtenConfirmationNumberField.setColumns(4);
		}
		return writtenConfirmationNumberField;
	}

	private AmountField getDispositionNumberField() {
		if (dispositionNumberField == null) {
			dispositionNumberField = createIntegerField(KEY_DISPOSITION_NUMBER);
			dispositionNumberField.setColumns(4);
		}
		return dispositionNumberField;
	}
	
	/**
	 * Builds six rows, numbered 0 to 5. The first four pair a checkbox with a 4-column integer
	 * field. The two free text rows pair a checkbox with a text field that is passed horizontal
	 * fill.
	 */
	private JPanel getWvPanel() {
		if (wvPanel == null) {
			wvPanel = createPanel();
			
			int rowIx = 0;
			wvPanel.add(getAdditionalFormsLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			wvPanel.add(getAdditionalFormsNumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			
			rowIx++;
			wvPanel.add(getTaxStatementsLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			wvPanel.add(getTaxStatementsNumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			
			rowIx++;
			wvPanel.add(getBankCertificatesLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			wvPanel.add(getBankCertificatesNumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			
			rowIx++;
			wvPanel.add(getLotteryCertificatesLabel(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			wvPanel.add(getLotteryCertificatesNumberField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			
			rowIx++;
			wvPanel.add(getFreetext1Label(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			wvPanel.add(getFreetext1TextField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, GridBagConstraints.HORIZONTAL));
			
			rowIx++;
			wvPanel.add(getFreetext2Label(), gridConstraints(0, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST));
			wvPanel.add(getFreetext2TextField(), gridConstraints(1, rowIx, INSETS_LEFT_RIGHT, GridBagConstraints.WEST, Integer.valueOf(1), null, GridBagConstraints.HORIZONTAL));
		}
		return wvPanel;
	}

	private ModelCheckBox getAdditionalFormsLabel() {
		if (additionalFormsLabel == null) {
			additionalFormsLabel = createCheckBox(KEY_ADDITIONAL_FORMS);
		}
		return additionalFormsLabel;
	}

	private ModelCheckBox getTaxStatementsLabel() {
		if (taxStatementsLabel == null) {
			taxStatementsLabel = createCheckBox(KEY_TAX_STATEMENTS);
		}
		return taxStatementsLabel;
	}

	private ModelCheckBox getBankCertificatesLabel() {
		if (bankCertificatesLabel == null) {
			bankCertificatesLabel = createCheckBox(KEY_BANK_CERTIFICATES);
		}
		return bankCertificatesLabel;
	}

	private ModelCheckBox getLotteryCertificatesLabel() {
		if (lotteryCertificatesLabel == null) {
			lotteryCertificatesLabel = createCheckBox(KEY_LOTTERY_CERTIFICATES);
		}
		return lotteryCertificatesLabel;
	}

	/**
	 * This checkbox and the text beside it, built by getFreetext1TextField, use different keys, so
	 * the tick and the typed text are bound separately.
	 */
	private ModelCheckBox getFreetext1Label() {
		if (freetext1Label == null) {
			freetext1Label = createCheckBox(KEY_FREETEXT1);
		}
		return freetext1Label;
	}

	private ModelCheckBox getFreetext2Label() {
		if (freetext2Label == null) {
			freetext2Label = createCheckBox(KEY_FREETEXT2);
		}
		return freetext2Label;
	}

	private AmountField getAdditionalFormsNumberField() {
		if (additionalFormsNumberField == null) {
			additionalFormsNumberField = createIntegerField(KEY_ADDITIONAL_FORMS_NUMBER);
			additionalFormsNumberField.setColumns(4);
		}
		return additionalFormsNumberField;
	}

	private AmountField getTaxStatementsNumberField() {
		if (taxStatementsNumberField == null) {
			taxStatementsNumberField = createIntegerField(KEY_TAX_STATEMENTS_NUMBER);
			taxStatementsNumberField.setColumns(4);
		}
		return taxStatementsNumberField;
	}

	private AmountField getBankCertificatesNumberField() {
		if (bankCertificatesNumberField == null) {
			bankCertificatesNumberField = createIntegerField(KEY_BANK_CERTIFICATES_NUMBER);
			bankCertificatesNumberField.setColumns(4);
		}
		return bankCertificatesNumberField;
	}

	private AmountField getLotteryCertificatesNumberField() {
		if (lotteryCertificatesNumberField == null) {
			lotteryCertificatesNumberField = createIntegerField(KEY_LOTTERY_CERTIFICATES_NUMBER);
			lotteryCertificatesNumberField.setColumns(4);
		}
		return lotteryCertificatesNumberField;
	}

	/**
	 * Unlike getLocationField, no column count is set here; the width comes from the horizontal
	 * fill given in getWvPanel.
	 */
	private TextField getFreetext1TextField() {
		if (freetext1TextField == null) {
			freetext1TextField = createTextField(KEY_FREETEXT1_TEXT);
		}
		return freetext1TextField;
	}

	private TextField getFreetext2TextField() {
		if (freetext2TextField == null) {
			freetext2TextField = createTextField(KEY_FREETEXT2_TEXT);
		}
		return freetext2TextField;
	}
}
