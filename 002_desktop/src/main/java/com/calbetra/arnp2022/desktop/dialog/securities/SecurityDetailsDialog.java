/*
 * Builds a Swing form panel for one securities entry and tags most labels, fields, combos and
 * wrapper panels with form-model keys through setModelId. The constructor calls initLayout, which
 * reaches every component through a chain of lazy getters. The main panel stacks an online
 * checkbox, an upper panel (kind panel left, details panel right), a lower description panel and a
 * filler row. Most buttons only carry action keys. The tax-statement import button is wired here:
 * its action command is the name of the single Command2 constant. handleAction and
 * getActionHandler try Command2 before the superclass, and the import relies on setFormInstance
 * having stored a DataModel first.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import com.calbetra.util.ActionScope;
import com.calbetra.util.NameMatcher;
import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.arnp2022.desktop.dialog.taxstatement.TaxStatementImporter;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.action.ActionContext;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.ComponentGroup;
import com.calbetra.swing.ErrorPolicy;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.FormCheckBox;
import com.calbetra.swing.ModelComboBox;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.FormPanel;
import com.calbetra.swing.FormTextArea;
import com.calbetra.swing.TextField;
import com.calbetra.swing.IParameterizablePanel;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.ModelPanel;
import com.calbetra.swing.PlainTextField;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.WideTextField;
import com.calbetra.swing.controller.FormContainer;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.nio.file.Path;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

/**
 * Panel prikazuje správu detailu údajov o vstupe Cenné papiere. Je embeddovaný do formulárového okna ako body formulára a komunikuje s ním.<br>
 * Vlastník komponentu tejto triedy je model formulárovej zložky <code>securityDetail.</code>
 *
 */
public class SecurityDetailsDialog extends AbstractFormsMainPanelARnP implements IParameterizablePanel {
	private static final long serialVersionUID = -20160212L;

	/**
	 * Each component field below stays null until its getter first runs; the getter builds and
	 * configures it once and then returns the same instance, so initLayout, ComponentGroup and the
	 * command code all work on one shared tree.
	 */
	private FormPanel mainPanel;
	private FormPanel upperPanel;
	private FormPanel lowerPanel;
	private JPanel kindPanel;

	private JPanel detailsPanel;
	private FieldLabel kindField;
	private ModelComboBox kindCombo;
	private FieldLabel rubricLabel;
	private HeadingLabel rubricHelpField;
	private ModelComboBox rubricCombo;
	private JLabel codeLabel;
	private ModelComboBox codeCombo;
	private FieldLabel faceValueLabel;
	private TextField faceValueField;
	private JPanel faceValuePanel;
	private IconButton additionButton;
	private FieldLabel nominalAmountLabel;
	private TextField nominalAmountField;
	private FieldLabel issueLabel;
	private PlainTextField issueField;
	private FieldLabel redemptionLabel;
	private PlainTextField redemptionField;
	private JPanel descriptionPanel;
	private FieldLabel descriptionLabel;
	private JScrollPane descriptionScrollPane;
	private FormTextArea descriptionArea;
	private IconLabel descriptionInfoButton;
	private FieldLabel securitiesNumberLabel;
	private FieldLabel accountNumberLabel;
	private FieldLabel depositNumberLabel;
	private IconLabel securitiesNumberInfoButton;
	private WideTextField securitiesNumberField;
	private WideTextField accountNumberField;
	private WideTextField depositNumberField;
	private FieldLabel uidLabel;
	private WideTextField uidField;
	private ModelPanel searchSecNumberPanel;
	private FieldLabel taxValueBaseLabel;
	private ModelPanel taxValueBasePanel;
	private TextField taxValueBaseField;
	private IconButton taxValueBaseCalcButton;
	private FieldLabel originalCurrencyLabel;
	private ModelComboBox originalCurrencyCombo;
	private FieldLabel taxValueEndOfYearLabel;
	private ModelPanel taxValueEndOfYearPanel;
	private AmountField taxValueEndOfYearField;
	private IconButton taxValueEndOfYearCalcButton;

	private ModelPanel grossRevenuePanel;
	private FieldLabel grossRevenueLabel;
	private IconButton grossRevenueDetailButton;
	private IconLabel grossRevenueInfoButton;
	private ModelPanel grossRevenueFieldPanel;
	private AmountField grossRevenueField;
	private IconButton grossRevenueCalcButton;
	private FieldLabel taxableAmountTitleLabel;
	private FieldLabel grossRevenueTitleLabel;
	private FieldLabel rubricATitleLabel;
	private AmountField taxValueEndOfYearRubricAField;
	private AmountField grossRevenueRubricAField;
	private FieldLabel rubricBTitleLabel;
	private AmountField taxValueEndOfYearRubricBField;
	private AmountField grossRevenueRubricBField;
	private FormCheckBox iupCheckBox;
	private AmountField iupAmountField;

	private LocalizedTitledBorder titleBorder;
	private ModelPanel taxStatementsPanel;
	private IconButton importTaxStatementButton;

	/**
	 * Stored only by setFormInstance and read only by the import command, so it is null until a
	 * form instance has been set.
	 */
	private DataModel controller;
	private FormCheckBox isOnlineBox;


	/** Vytvorenie nového komponentu */
	public SecurityDetailsDialog() {
		// initLayout must come first: it builds the whole tree, including the import button inside
		// the tax statements panel, so the getter on the next line returns that existing button
		// rather than creating a new one.
		initLayout();

		// The panel listens to its own import button; the button's action command is
		// "IMPORT_TAX_STATEMENT", the name Command2.matches compares against.
		getImportTaxStatementButton().addActionListener(this);
	}


	/**
	 * The panel itself serves as the component, so callers get the bordered outer panel rather
	 * than the inner main panel.
	 */
	public JComponent getPanelComponent() {
		return this;
	}

	@Override
	public void initLayout() {
		setLayout(new GridBagLayout());
		// The titled border is built once by getTitleBorder from a localization key and wraps the
		// whole panel, outside the main panel.
		setBorder(getTitleBorder());

		GridBagConstraints c = new GridBagConstraints();

		c.gridx = 0;
		c.gridy = 0;
		// One outer cell holds the main panel; weightx and weighty of 1.0 give that cell all spare
		// space, but with the default fill of NONE the main panel keeps its preferred size and is
		// pinned to the top centre.
		c.anchor = GridBagConstraints.PAGE_START;
		c.weightx = 1.0;
		c.weighty = 1.0;
		add(getMainPanel(), c);

		// The header and value arrays are filled from the same lazy getters, so the group refers
		// to components already placed in the tree, not to new ones; the group is then installed
		// on the main panel.
		ComponentGroup componentGroup = new ComponentGroup();
		componentGroup.setHeaders(new Component[] { getRubricCombo(), getRubricCombo(), getDescriptionScrollPane(), getDescriptionScrollPane(), getDescriptionScrollPane(), getDescriptionScrollPane() });
		componentGroup.setValues(new Component[] { getRubricCombo(), getRubricCombo(), getIssueField(), getIssueField(), getIssueField(), getIssueField(), getIssueField(), getIssueField(), getIssueField(), getIssueField() });
		getMainPanel().setGrouping(componentGroup);

		getMainPanel().setErrorPolicy(ErrorPolicy.REPORT_AND_DELEGATE);
	}


	/**
	 * Lays out one column of four grid rows: row 0 the online checkbox anchored EAST, rows 1 and 2
	 * the upper and lower panels filling their cells, row 3 whatever createPanel returns. Row 3
	 * has the only vertical weight, 1.0, so all spare height goes there and rows 0 to 2 stay
	 * packed at the top.
	 */
	protected FormPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new FormPanel();
			mainPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 0, 5);
			c.anchor = GridBagConstraints.EAST;
			c.gridwidth = 5;
			c.gridx = 0;
			c.gridy = 0;
			mainPanel.add(getIsOnlineBox(), c);

			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 1;
			c.anchor = GridBagConstraints.LINE_START;
			c.fill = GridBagConstraints.BOTH;
			mainPanel.add(getUpperPanel(), c);

			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 2;
			c.anchor = GridBagConstraints.LAST_LINE_START;
			c.fill = GridBagConstraints.BOTH;
			mainPanel.add(getLowerPanel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTH;
			c.gridx = 0;
			c.gridy = 3;
			c.weighty = 1.0;
			mainPanel.add(createPanel(), c);
		}
		return mainPanel;
	}


	/**
	 * Two columns with equal weightx of 1.0, so spare width is split evenly; the kind panel hugs
	 * the left edge of its cell and the details panel the right, and both fill only vertically to
	 * match the row height.
	 */
	private FormPanel getUpperPanel() {
		if (upperPanel == null) {
			upperPanel = new FormPanel();
			upperPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.LINE_START;
			c.fill = GridBagConstraints.VERTICAL;
			upperPanel.add(getKindPanel(), c);

			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 0;
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.LINE_END;
			c.fill = GridBagConstraints.VERTICAL;
			upperPanel.add(getDetailsPanel(), c);
		}
		return upperPanel;
	}


	/**
	 * Row 0 holds the description caption and info icon; row 1 the scroll pane, stretched
	 * horizontally with 5 pixels on every side. Only row 0 carries horizontal weight.
	 */
	private FormPanel getLowerPanel() {
		if (lowerPanel == null) {
			lowerPanel = new FormPanel();
			lowerPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.FIRST_LINE_START;
			c.insets = new Insets(5, 0, 0, 0);
			lowerPanel.add(getDescriptionPanel(), c);

			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 1;
			c.anchor = GridBagConstraints.CENTER;
			c.fill = GridBagConstraints.HORIZONTAL;
			c.insets = new Insets(5, 5, 5, 5);
			lowerPanel.add(getDescriptionScrollPane(), c);
		}
		return lowerPanel;
	}



	private FormCheckBox getIsOnlineBox() {
		if (isOnlineBox == null) {
			isOnlineBox = new FormCheckBox();
			isOnlineBox.setModelId("isOnline");
		}
		return isOnlineBox;
	}


	/**
	 * A three-column grid: most captions span columns 0 and 1, column 2 holds the inputs, and only
	 * the rubric row splits the caption into label (column 0) and help heading (column 1). Grid
	 * rows 0 to 6 are kind, rubric, code, face value, nominal amount, issue and redemption.
	 */
	private JPanel getKindPanel() {
		if (kindPanel == null) {
			kindPanel = new FormPanel();
			kindPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 0;
			c.weightx = 1.0;
			c.gridwidth = 2;
			c.insets = new Insets(0, 5, 5, 5);
			kindPanel.add(getKindField(), c);
			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = 0;
			c.weightx = 1.0;
			kindPanel.add(getKindCombo(), c);

			c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 1;
			kindPanel.add(getRubricLabel(), c);
			c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 1;
			kindPanel.add(getRubricHelpField(), c);
			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = 1;
			kindPanel.add(getRubricCombo(), c);

			c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 2;
			c.gridwidth = 2;
			kindPanel.add(getCodeLabel(), c);
			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = 2;
			kindPanel.add(getCodeCombo(), c);

			c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 3;
			c.gridwidth = 2;
			kindPanel.add(getFaceValueLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = 3;
			kindPanel.add(getFaceValuePanel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 4;
			c.gridwidth = 2;
			c.insets = new Insets(0, 5, 5, 5);
			kindPanel.add(getNominalAmountLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 2;
			c.gridy = 4;
			c.insets = new Insets(0, 0, 5, 5);
			kindPanel.add(getNominalAmountField(), c);

			c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 5;
			c.gridwidth = 2;
			kindPanel.add(getIssueLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = 5;
			kindPanel.add(getIssueField(), c);

			c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 0;
			c.gridy = 6;
			c.gridwidth = 2;
			kindPanel.add(getRedemptionLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = 6;
			kindPanel.add(getRedemptionField(), c);

			// Added before the filler in code order, but GridBagLayout places by gridy, so the tax
			// statements panel at row 8 still lands below the filler at row 7.
			kindPanel.add(getTaxStatementsPanel(), gridConstraints(0, 8, new Insets(0, 5, 5, 5), Integer.valueOf(GridBagConstraints.WEST)));

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTH;
			c.gridx = 0;
			c.gridy = 7;
			c.weighty = 1.0;
			// The filler at grid row 7 has weighty 1.0, so spare height opens between the
			// redemption row and the tax statements row.
			kindPanel.add(createPanel(), c);
		}
		return kindPanel;
	}


	private FieldLabel getKindField() {
		if (kindField == null) {
			kindField = new FieldLabel();
			// The kind caption gets only a text key, while the combo next to it binds to the model
			// through the same key.
			kindField.setLabelKey("securityDetail_Kind");
		}
		return kindField;
	}


	private ModelComboBox getKindCombo() {
		if (kindCombo == null) {
			kindCombo = new ModelComboBox();
			kindCombo.setModelId("securityDetail_Kind");
		}
		return kindCombo;
	}


	/**
	 * Rows come from a counter that starts at 0 and is pre-incremented: 0 numbers, 1 UID, 2 tax
	 * value base, 3 original currency, 4 end-of-year tax value, 5 gross revenue, 6 IUP. The column
	 * titles and rubric A/B amounts use fixed gridy values 1 to 3 instead, and a filler sits at
	 * gridy 7, one past the IUP row.
	 */
	private JPanel getDetailsPanel() {
		if (detailsPanel == null) {
			detailsPanel = new FormPanel();
			detailsPanel.setLayout(new GridBagLayout());

			int row = 0;

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = row;
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 5, 5);
			// The three number captions are added with the same constraints object, so all three
			// share cell (0,0); GridBagLayout copies the constraints on each add, so reusing c
			// here is allowed.
			detailsPanel.add(getSecuritiesNumberLabel(), c);
			detailsPanel.add(getAccountNumberLabel(), c);
			detailsPanel.add(getDepositNumberLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 0, 5);
			c.gridx = 1;
			c.gridy = row;
			c.weightx = 1.0;
			// Column 1 also gets weightx 1.0 here, so spare width is shared between columns 0 and
			// 1.
			detailsPanel.add(getSecuritiesNumberInfoButton(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(5, 0, 5, 5);
			c.gridx = 2;
			c.gridy = row;
			// As with the captions, the securities, account and deposit number fields share one
			// cell, (2,0).
			detailsPanel.add(getSecuritiesNumberField(), c);
			detailsPanel.add(getAccountNumberField(), c);
			detailsPanel.add(getDepositNumberField(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 3;
			c.gridy = row;
			c.insets = new Insets(0, 2, 0, 0);
			// The search button wrapper sits in column 3 of row 0; the value panels in later rows
			// reach column 3 only through a gridwidth of 2 starting at column 2.
			detailsPanel.add(getSearchSecNumberPanel(), c);

			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = ++row;
			c.weightx = 1.0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 5, 5);
			detailsPanel.add(getUidLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(5, 0, 5, 5);
			c.gridx = 2;
			c.gridy = row;
			detailsPanel.add(getUidField(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 5, 5);
			c.gridx = 0;
			c.gridy = ++row;
			c.gridwidth = 2;
			detailsPanel.add(getTaxValueBaseLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = row;
			c.gridwidth = 2;
			detailsPanel.add(getTaxValueBasePanel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 5, 5);
			c.gridx = 0;
			c.gridy = ++row;
			c.gridwidth = 2;
			detailsPanel.add(getOriginalCurrencyLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = row;
			c.gridwidth = 2;
			detailsPanel.add(getOriginalCurrencyCombo(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 5, 5);
			c.gridx = 0;
			c.gridy = ++row;
			c.gridwidth = 2;
			detailsPanel.add(getTaxValueEndOfYearLabel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = row;
			c.gridwidth = 2;
			detailsPanel.add(getTaxValueEndOfYearPanel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 5, 5);
			c.gridx = 0;
			c.gridy = ++row;
			c.gridwidth = 2;
			detailsPanel.add(getGrossRevenuePanel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 2;
			c.gridy = row;
			c.gridwidth = 2;
			detailsPanel.add(getGrossRevenueFieldPanel(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 0;
			c.gridy = ++row;
			// Unlike the rows above, the IUP checkbox takes column 0 alone and its amount field
			// spans columns 1 and 2.
			detailsPanel.add(getIupCheckBox(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			c.gridx = 1;
			c.gridy = row;
			c.gridwidth = 2;
			detailsPanel.add(getIupAmountField(), c);

			// These fixed gridy values 1 to 3 are the same grid rows the counter gave the UID, tax
			// value base and currency lines, so the title labels and rubric amounts are placed
			// into those rows, for example the gross revenue title at (2,1), the UID field's cell.
			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 1;
			c.insets = new Insets(0, 0, 5, 0);
			detailsPanel.add(getTaxableAmountTitleLabel(), c);

			c = new GridBagConstraints();
			c.gridx = 2;
			c.gridy = 1;
			c.insets = new Insets(0, 0, 5, 0);
			detailsPanel.add(getGrossRevenueTitleLabel(), c);

			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 2;
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			detailsPanel.add(getRubricATitleLabel(), c);

			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 2;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			detailsPanel.add(getTaxValueEndOfYearRubricAField(), c);

			c = new GridBagConstraints();
			c.gridx = 2;
			c.gridy = 2;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 5, 5);
			detailsPanel.add(getGrossRevenueRubricAField(), c);

			c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 3;
			c.insets = new Insets(0, 5, 5, 5);
			c.anchor = GridBagConstraints.WEST;
			detailsPanel.add(getRubricBTitleLabel(), c);

			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 3;
			c.anchor = GridBagConstraints.WEST;
			detailsPanel.add(getTaxValueEndOfYearRubricBField(), c);

			c = new GridBagConstraints();
			c.gridx = 2;
			c.gridy = 3;
			c.anchor = GridBagConstraints.WEST;
			detailsPanel.add(getGrossRevenueRubricBField(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.NORTH;
			c.gridx = 0;
			c.gridy = 7;
			c.weighty = 1.0;
			detailsPanel.add(createPanel(), c);
		}
		return detailsPanel;
	}


	/**
	 * The caption, the help heading and the combo all use the key securityDetail_Rubric.
	 */
	private JLabel getRubricLabel() {
		if (rubricLabel == null) {
			rubricLabel = new FieldLabel();
			rubricLabel.setModelId("securityDetail_Rubric");
		}
		return rubricLabel;
	}


	/**
	 * Shares the rubric model key and adds a help id; setFocusable(false) keeps it out of keyboard
	 * focus traversal so Tab moves between inputs only.
	 */
	private HeadingLabel getRubricHelpField() {
		if (rubricHelpField == null) {
			rubricHelpField = new HeadingLabel();
			rubricHelpField.setModelId("securityDetail_Rubric");
			rubricHelpField.setHelpId("securitiesRevenuesColumns");
			rubricHelpField.setFocusable(false);
		}
		return rubricHelpField;
	}


	private ModelComboBox getRubricCombo() {
		if (rubricCombo == null) {
			rubricCombo = new ModelComboBox();
			rubricCombo.setModelId("securityDetail_Rubric");
		}
		return rubricCombo;
	}


	private JLabel getCodeLabel() {
		if (codeLabel == null) {
			// The code label is created from a FieldLabel keyed to securityDetail_Code, the
			// same key the code combo uses.
			codeLabel = new FieldLabel("securityDetail_Code");
		}
		return codeLabel;
	}


	private ModelComboBox getCodeCombo() {
		if (codeCombo == null) {
			codeCombo = new ModelComboBox();
			codeCombo.setModelId("securityDetail_Code");
		}
		return codeCombo;
	}


	private JLabel getFaceValueLabel() {
		if (faceValueLabel == null) {
			faceValueLabel = new FieldLabel();
			faceValueLabel.setModelId("securityDetail_FaceValueQuantity");
		}
		return faceValueLabel;
	}


	/**
	 * Field at column 0 with no insets, the addition button wrapper at column 1 with a 5 pixel
	 * left gap, anchored EAST.
	 */
	private JPanel getFaceValuePanel() {
		if (faceValuePanel == null) {
			faceValuePanel = new JPanel();
			faceValuePanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 0, 0);
			c.gridx = 0;
			c.gridy = 0;
			faceValuePanel.add(getFaceValueField(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.EAST;
			c.gridx = 1;
			c.gridy = 0;
			c.insets = new Insets(0, 5, 0, 0);
			// This is the only call to getAdditionButtonPanel and runs once, while the kind panel
			// is first built, so it receives the wrapper panel and not null.
			faceValuePanel.add(getAdditionButtonPanel(), c);
		}
		return faceValuePanel;
	}


	private TextField getFaceValueField() {
		if (faceValueField == null) {
			faceValueField = new TextField();
			faceValueField.setModelId("securityDetail_FaceValueQuantity");
			// Ten columns, the width shared by the amount-style inputs; the number and UID fields
			// below use 20.
			faceValueField.setColumns(10);
		}
		return faceValueField;
	}


	// Builds the wrapper panel only on the first call; later calls return null.
	private ModelPanel getAdditionButtonPanel() {
		// The button has no icon and iconOnly false; its model id, action key and label key are
		// set here. The wrapper around it carries its own, separate model key.
		ModelPanel faceValueAdditionPanel = null;
		if (additionButton == null) {
			additionButton = new IconButton();
			additionButton.setIconOnly(false);
			additionButton.setIconName(null);
			additionButton.setActionKey("securityAdditionDivestitureDetail");
			additionButton.setModelId("securityDetail_additionDivestitureDetailBtn");
			additionButton.setLabelKey("securities.additionDivestitureDetailBtn");
			additionButton.setMargin(new Insets(0, 8, 0, 8));

			faceValueAdditionPanel = new ModelPanel();
			faceValueAdditionPanel.setLayout(new GridBagLayout());
			faceValueAdditionPanel.setModelId("securityDetail_additionDivestitureDetailBtnIsVisibile");
			faceValueAdditionPanel.add(additionButton);
		}
		return faceValueAdditionPanel;
	}


	private JLabel getNominalAmountLabel() {
		if (nominalAmountLabel == null) {
			nominalAmountLabel = new FieldLabel();
			nominalAmountLabel.setModelId("securityDetail_NominalAmount");
		}
		return nominalAmountLabel;
	}


	private TextField getNominalAmountField() {
		if (nominalAmountField == null) {
			nominalAmountField = new TextField();
			nominalAmountField.setModelId("securityDetail_NominalAmount");
			nominalAmountField.setColumns(10);
		}
		return nominalAmountField;
	}


	private JLabel getIssueLabel() {
		if (issueLabel == null) {
			issueLabel = new FieldLabel();
			issueLabel.setModelId("securityDetail_Issue");
		}
		return issueLabel;
	}


	private PlainTextField getIssueField() {
		if (issueField == null) {
			issueField = new PlainTextField();
			issueField.setModelId("securityDetail_Issue");
			issueField.setColumns(10);
		}
		return issueField;
	}


	private JLabel getRedemptionLabel() {
		if (redemptionLabel == null) {
			redemptionLabel = new FieldLabel();
			redemptionLabel.setModelId("securityDetail_Redemption");
		}
		return redemptionLabel;
	}


	private PlainTextField getRedemptionField() {
		if (redemptionField == null) {
			redemptionField = new PlainTextField();
			redemptionField.setModelId("securityDetail_Redemption");
			redemptionField.setColumns(10);
		}
		return redemptionField;
	}


	private JPanel getDescriptionPanel() {
		if (descriptionPanel == null) {
			descriptionPanel = new JPanel();
			descriptionPanel.setLayout(new GridBagLayout());

			GridBagConstraints c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 0, 5);
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.FIRST_LINE_START;
			descriptionPanel.add(getDescriptionLabel(), c);

			c = new GridBagConstraints();
			c.insets = new Insets(0, 5, 0, 5);
			c.anchor = GridBagConstraints.PAGE_START;
			c.gridx = 1;
			c.gridy = 0;
			descriptionPanel.add(getDescriptionInfoButton(), c);
		}
		return descriptionPanel;
	}


	private JLabel getDescriptionLabel() {
		if (descriptionLabel == null) {
			descriptionLabel = new FieldLabel();
			descriptionLabel.setModelId("securityDetail_EnteredDescription");
		}
		return descriptionLabel;
	}


	/**
	 * The horizontal scrollbar is never shown; with line wrapping on the area, a sentence wider
	 * than 115 columns wraps at word boundaries instead of scrolling sideways, while the vertical
	 * bar keeps JScrollPane's default as-needed policy.
	 */
	private JScrollPane getDescriptionScrollPane() {
		if (descriptionScrollPane == null) {
			descriptionScrollPane = new JScrollPane(getDescriptionArea());
			descriptionScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
		}
		return descriptionScrollPane;
	}


	private FormTextArea getDescriptionArea() {
		if (descriptionArea == null) {
			descriptionArea = new FormTextArea();
			descriptionArea.setModelId("securityDetail_EnteredDescription");
			descriptionArea.setRows(7);
			descriptionArea.setColumns(115);
			descriptionArea.setLineWrap(true);
			descriptionArea.setWrapStyleWord(true);
		}
		return descriptionArea;
	}


	/**
	 * Tooltip-only icon bound to the same key as the description label and area; not focusable, so
	 * Tab skips it.
	 */
	private IconLabel getDescriptionInfoButton() {
		if (descriptionInfoButton == null) {
			descriptionInfoButton = new IconLabel();
			descriptionInfoButton.setTooltipKey("securitiesEnteredDescriptionInfo");
			descriptionInfoButton.setModelId("securityDetail_EnteredDescription");
			descriptionInfoButton.setFocusable(false);
		}
		return descriptionInfoButton;
	}


	private JLabel getSecuritiesNumberLabel() {
		if (securitiesNumberLabel == null) {
			securitiesNumberLabel = new FieldLabel();
			securitiesNumberLabel.setModelId("securityDetail_SecuritiesNumber");
		}
		return securitiesNumberLabel;
	}


	private JLabel getAccountNumberLabel() {
		if (accountNumberLabel == null) {
			accountNumberLabel = new FieldLabel();
			accountNumberLabel.setModelId("securityDetail_AccountNumber");
		}
		return accountNumberLabel;
	}


	private JLabel getDepositNumberLabel() {
		if (depositNumberLabel == null) {
			depositNumberLabel = new FieldLabel();
			depositNumberLabel.setModelId("securityDetail_DepositNumber");
		}
		return depositNumberLabel;
	}


	/**
	 * Unlike the description icon, this one has its own key, securityDetail_SecuritiesNumberInfo,
	 * rather than the key of the field it sits beside.
	 */
	private IconLabel getSecuritiesNumberInfoButton() {
		if (securitiesNumberInfoButton == null) {
			securitiesNumberInfoButton = new IconLabel();
			securitiesNumberInfoButton.setTooltipKey("securitiesNumberInfo");
			securitiesNumberInfoButton.setModelId("securityDetail_SecuritiesNumberInfo");
			securitiesNumberInfoButton.setFocusable(false);
		}
		return securitiesNumberInfoButton;
	}


	private WideTextField getSecuritiesNumberField() {
		if (securitiesNumberField == null) {
			securitiesNumberField = new WideTextField();
			securitiesNumberField.setModelId("securityDetail_SecuritiesNumber");
			securitiesNumberField.setColumns(20);
		}
		return securitiesNumberField;
	}


	private WideTextField getAccountNumberField() {
		if (accountNumberField == null) {
			accountNumberField = new WideTextField();
			accountNumberField.setModelId("securityDetail_AccountNumber");
			accountNumberField.setColumns(20);
		}
		return accountNumberField;
	}


	private WideTextField getDepositNumberField() {
		if (depositNumberField == null) {
			depositNumberField = new WideTextField();
			depositNumberField.setModelId("securityDetail_DepositNumber");
			depositNumberField.setColumns(20);
		}
		return depositNumberField;
	}


	private JLabel getUidLabel() {
		if (uidLabel == null) {
			uidLabel = new FieldLabel();
			uidLabel.setModelId("securityDetail_UID");
		}
		return uidLabel;
	}


	private WideTextField getUidField() {
		if (uidField == null) {
			uidField = new WideTextField();
			uidField.setModelId("securityDetail_UID");
			uidField.setColumns(20);
		}
		return uidField;
	}


	/**
	 * The search button is created locally and kept in no field, so it is reachable only through
	 * this wrapper; the wrapper carries the visibility-suffixed key while the button has its own.
	 */
	private JPanel getSearchSecNumberPanel() {
		if (searchSecNumberPanel == null) {
			searchSecNumberPanel = new ModelPanel();

			IconButton searchSecNumberBtn = new IconButton();
			searchSecNumberBtn.setIconOnly(false);
			searchSecNumberBtn.setIconName(null);
			searchSecNumberBtn.setActionKey("securitiesNewSearch");
			searchSecNumberBtn.setModelId("securityDetail_SearchSecNumberBtn");
			searchSecNumberBtn.setLabelKey("securities.showSearchSecNumberBtn");
			searchSecNumberBtn.setMargin(new Insets(0, 8, 0, 8));
			searchSecNumberBtn.setTextFormat("{}");

			searchSecNumberPanel.setModelId("securityDetail_SearchSecNumberBtnIsVisible");
			searchSecNumberPanel.add(searchSecNumberBtn);
		}
		return searchSecNumberPanel;
	}


	private JLabel getTaxValueBaseLabel() {
		if (taxValueBaseLabel == null) {
			taxValueBaseLabel = new FieldLabel();
			taxValueBaseLabel.setModelId("securityDetail_TaxValueBase");
		}
		return taxValueBaseLabel;
	}


	/**
	 * The value field sits at column 0 with no insets and an icon-only calculator button at column
	 * 1 with 2 pixels top, 2 left and 3 bottom. The end-of-year and gross-revenue field panels
	 * repeat this pattern, each wrapper carrying a key separate from its field's key.
	 */
	private ModelPanel getTaxValueBasePanel() {
		if (taxValueBasePanel == null) {
			taxValueBasePanel = new ModelPanel();
			taxValueBasePanel.setLayout(new GridBagLayout());
			taxValueBasePanel.setModelId("securityDetail_TaxValueBaseIsVisible");

			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 0, 0);
			c.gridx = 0;
			c.gridy = 0;
			taxValueBasePanel.add(getTaxValueBaseField(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 0;
			c.insets = new Insets(2, 2, 3, 0);
			taxValueBasePanel.add(getTaxValueBaseCalcButton(), c);

		}
		return taxValueBasePanel;
	}


	private TextField getTaxValueBaseField() {
		if (taxValueBaseField == null) {
			taxValueBaseField = new TextField();
			taxValueBaseField.setModelId("securityDetail_TaxValueBase");
			taxValueBaseField.setColumns(10);
		}
		return taxValueBaseField;
	}


	/**
	 * The action key and model id share the suffix TaxValueBase with the field beside it; the
	 * end-of-year and gross-revenue calculator buttons follow the same naming, each with a null
	 * label key and only the calculator icon.
	 */
	private IconButton getTaxValueBaseCalcButton() {
		if (taxValueBaseCalcButton == null) {
			taxValueBaseCalcButton = new IconButton();
			taxValueBaseCalcButton.setIconName("calculator");
			taxValueBaseCalcButton.setIconOnly(true);
			taxValueBaseCalcButton.setActionKey("securityCalculatorDialog.TaxValueBase");
			taxValueBaseCalcButton.setModelId("securityCalculatorIcon.TaxValueBase");
			taxValueBaseCalcButton.setLabelKey(null);
		}
		return taxValueBaseCalcButton;
	}


	private JLabel getOriginalCurrencyLabel() {
		if (originalCurrencyLabel == null) {
			originalCurrencyLabel = new FieldLabel();
			originalCurrencyLabel.setModelId("securityDetail_OriginalCurrency");
		}
		return originalCurrencyLabel;
	}


	private ModelComboBox getOriginalCurrencyCombo() {
		if (originalCurrencyCombo == null) {
			originalCurrencyCombo = new ModelComboBox();
			originalCurrencyCombo.setModelId("securityDetail_OriginalCurrency");
		}
		return originalCurrencyCombo;
	}


	private JLabel getTaxValueEndOfYearLabel() {
		if (taxValueEndOfYearLabel == null) {
			taxValueEndOfYearLabel = new FieldLabel();
			taxValueEndOfYearLabel.setModelId("securityDetail_TaxValueEndOfYear");
		}
		return taxValueEndOfYearLabel;
	}


	private JPanel getTaxValueEndOfYearPanel() {
		if (taxValueEndOfYearPanel == null) {
			taxValueEndOfYearPanel = new ModelPanel();
			taxValueEndOfYearPanel.setLayout(new GridBagLayout());
			taxValueEndOfYearPanel.setModelId("securityDetail_TaxValueEndOfYearIsVisible");

			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 0, 0);
			c.gridx = 0;
			c.gridy = 0;
			taxValueEndOfYearPanel.add(getTaxValueEndOfYearField(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 0;
			c.insets = new Insets(2, 2, 3, 0);
			taxValueEndOfYearPanel.add(getTaxValueEndOfYearCalcButton(), c);

		}
		return taxValueEndOfYearPanel;
	}


	private AmountField getTaxValueEndOfYearField() {
		if (taxValueEndOfYearField == null) {
			taxValueEndOfYearField = new AmountField();
			taxValueEndOfYearField.setModelId("securityDetail_TaxValueEndOfYear");
			taxValueEndOfYearField.setColumns(10);
		}
		return taxValueEndOfYearField;
	}


	private IconButton getTaxValueEndOfYearCalcButton() {
		if (taxValueEndOfYearCalcButton == null) {
			taxValueEndOfYearCalcButton = new IconButton();
			taxValueEndOfYearCalcButton.setIconName("calculator");
			taxValueEndOfYearCalcButton.setIconOnly(true);
			taxValueEndOfYearCalcButton.setActionKey("securityCalculatorDialog.TaxValueEndOfYear");
			taxValueEndOfYearCalcButton.setModelId("securityCalculatorIcon.TaxValueEndOfYear");
			taxValueEndOfYearCalcButton.setLabelKey(null);
		}
		return taxValueEndOfYearCalcButton;
	}


	/**
	 * Caption at column 0, then the detail button and info icon at columns 1 and 2, each with a 5
	 * pixel left gap. The wrapper uses securityDetail_GrossRevenueIsVisible, the same key as the
	 * gross revenue field panel in the value columns.
	 */
	private JPanel getGrossRevenuePanel() {
		if (grossRevenuePanel == null) {
			grossRevenuePanel = new ModelPanel();
			grossRevenuePanel.setLayout(new GridBagLayout());
			grossRevenuePanel.setModelId("securityDetail_GrossRevenueIsVisible");

			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			grossRevenuePanel.add(getGrossRevenueLabel(), c);

			c = new GridBagConstraints();
			c.gridx = 1;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 0, 0);
			grossRevenuePanel.add(getGrossRevenueDetailButton(), c);

			c = new GridBagConstraints();
			c.gridx = 2;
			c.gridy = 0;
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 5, 0, 0);
			grossRevenuePanel.add(getGrossRevenueInfoButton(), c);
		}
		return grossRevenuePanel;
	}


	private JLabel getGrossRevenueLabel() {
		if (grossRevenueLabel == null) {
			grossRevenueLabel = new FieldLabel();
			grossRevenueLabel.setModelId("securityDetail_GrossRevenue");
		}
		return grossRevenueLabel;
	}


	/**
	 * The model id here is the button's IsVisible key, not the gross revenue value key; the action
	 * key names a separate payments dialog.
	 */
	private IconButton getGrossRevenueDetailButton() {
		if (grossRevenueDetailButton == null) {
			grossRevenueDetailButton = new IconButton();
			grossRevenueDetailButton.setIconOnly(false);
			grossRevenueDetailButton.setIconName(null);
			grossRevenueDetailButton.setActionKey("secPaymentsDialog");
			grossRevenueDetailButton.setModelId("securityDetail_GrossRevenueDetailBtnIsVisible");
			grossRevenueDetailButton.setLabelKey("securities.showDistributionDetailBtn");
			grossRevenueDetailButton.setMargin(new Insets(0, 8, 0, 8));
		}
		return grossRevenueDetailButton;
	}


	/**
	 * Only a tooltip key is set; unlike the other info icons here it has no model id.
	 */
	private IconLabel getGrossRevenueInfoButton() {
		if (grossRevenueInfoButton == null) {
			grossRevenueInfoButton = new IconLabel();
			grossRevenueInfoButton.setTooltipKey("securitiesGrossRevenueInfo");
			grossRevenueInfoButton.setFocusable(false);
		}
		return grossRevenueInfoButton;
	}


	private JPanel getGrossRevenueFieldPanel() {
		if (grossRevenueFieldPanel == null) {
			grossRevenueFieldPanel = new ModelPanel();
			grossRevenueFieldPanel.setLayout(new GridBagLayout());
			grossRevenueFieldPanel.setModelId("securityDetail_GrossRevenueIsVisible");

			GridBagConstraints c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.insets = new Insets(0, 0, 0, 0);
			c.gridx = 0;
			c.gridy = 0;
			grossRevenueFieldPanel.add(getGrossRevenueField(), c);

			c = new GridBagConstraints();
			c.anchor = GridBagConstraints.WEST;
			c.gridx = 1;
			c.gridy = 0;
			c.insets = new Insets(2, 2, 3, 0);
			grossRevenueFieldPanel.add(getGrossRevenueCalcButton(), c);

		}
		return grossRevenueFieldPanel;
	}


	private AmountField getGrossRevenueField() {
		if (grossRevenueField == null) {
			grossRevenueField = new AmountField();
			grossRevenueField.setModelId("securityDetail_GrossRevenue");
			grossRevenueField.setColumns(10);
		}
		return grossRevenueField;
	}


	private IconButton getGrossRevenueCalcButton() {
		if (grossRevenueCalcButton == null) {
			grossRevenueCalcButton = new IconButton();
			grossRevenueCalcButton.setIconName("calculator");
			grossRevenueCalcButton.setIconOnly(true);
			grossRevenueCalcButton.setActionKey("securityCalculatorDialog.GrossRevenue");
			grossRevenueCalcButton.setModelId("securityCalculatorIcon.GrossRevenue");
			grossRevenueCalcButton.setLabelKey(null);
		}
		return grossRevenueCalcButton;
	}


	/**
	 * The taxable amount and gross revenue titles head columns 1 and 2 of grid row 1, above the
	 * rubric A and B amount rows.
	 */
	private JLabel getTaxableAmountTitleLabel() {
		if (taxableAmountTitleLabel == null) {
			taxableAmountTitleLabel = new FieldLabel();
			taxableAmountTitleLabel.setModelId("securityDetail_TaxableAmountColumnTitle");
		}
		return taxableAmountTitleLabel;
	}


	private JLabel getGrossRevenueTitleLabel() {
		if (grossRevenueTitleLabel == null) {
			grossRevenueTitleLabel = new FieldLabel();
			grossRevenueTitleLabel.setModelId("securityDetail_GrossRevenueColumnTitle");
		}
		return grossRevenueTitleLabel;
	}


	private JLabel getRubricATitleLabel() {
		if (rubricATitleLabel == null) {
			rubricATitleLabel = new FieldLabel();
			rubricATitleLabel.setModelId("securityDetail_valesForRubricATitle");
		}
		return rubricATitleLabel;
	}


	private AmountField getTaxValueEndOfYearRubricAField() {
		if (taxValueEndOfYearRubricAField == null) {
			taxValueEndOfYearRubricAField = new AmountField();
			taxValueEndOfYearRubricAField.setModelId("securityDetail_TaxValueEndOfYearRubricA");
			taxValueEndOfYearRubricAField.setColumns(10);
		}
		return taxValueEndOfYearRubricAField;
	}


	private AmountField getGrossRevenueRubricAField() {
		if (grossRevenueRubricAField == null) {
			grossRevenueRubricAField = new AmountField();
			grossRevenueRubricAField.setModelId("securityDetail_GrossRevenueRubricA");
			grossRevenueRubricAField.setColumns(10);
		}
		return grossRevenueRubricAField;
	}


	private JLabel getRubricBTitleLabel() {
		if (rubricBTitleLabel == null) {
			rubricBTitleLabel = new FieldLabel();
			rubricBTitleLabel.setModelId("securityDetail_valesForRubricBTitle");
		}
		return rubricBTitleLabel;
	}


	private AmountField getTaxValueEndOfYearRubricBField() {
		if (taxValueEndOfYearRubricBField == null) {
			taxValueEndOfYearRubricBField = new AmountField();
			taxValueEndOfYearRubricBField.setModelId("securityDetail_TaxValueEndOfYearRubricB");
			taxValueEndOfYearRubricBField.setColumns(10);
		}
		return taxValueEndOfYearRubricBField;
	}


	private AmountField getGrossRevenueRubricBField() {
		if (grossRevenueRubricBField == null) {
			grossRevenueRubricBField = new AmountField();
			grossRevenueRubricBField.setModelId("securityDetail_GrossRevenueRubricB");
			grossRevenueRubricBField.setColumns(10);
		}
		return grossRevenueRubricBField;
	}


	/**
	 * The checkbox and the amount beside it are bound to two separate keys, one for the flag and
	 * one for the amount.
	 */
	private FormCheckBox getIupCheckBox() {
		if (iupCheckBox == null) {
			iupCheckBox = new FormCheckBox();
			iupCheckBox.setModelId("securityDetail_IsIUPWithoutWithholdingTax");
		}
		return iupCheckBox;
	}


	private AmountField getIupAmountField() {
		if (iupAmountField == null) {
			iupAmountField = new AmountField();
			iupAmountField.setModelId("securityDetail_IUPAmountWithoutWithholdingTax");
			iupAmountField.setColumns(10);
		}
		return iupAmountField;
	}


	private LocalizedTitledBorder getTitleBorder() {
		if (titleBorder == null) {
			titleBorder = new LocalizedTitledBorder("securitiesDetailsTitleBorder");
		}
		return titleBorder;
	}


	/**
	 * The button is added without constraints, so GridBagLayout gives it default constraints: one
	 * centred cell at its natural size.
	 */
	private ModelPanel getTaxStatementsPanel() {
		if (taxStatementsPanel == null) {
			taxStatementsPanel = new ModelPanel();
			taxStatementsPanel.setLayout(new GridBagLayout());
			taxStatementsPanel.setModelId("securityDetail_openListOfTaxStatementsBtnIsVisible");

			taxStatementsPanel.add(getImportTaxStatementButton());
		}
		return taxStatementsPanel;
	}


	/**
	 * Unlike the other buttons, which only get an action key, this one gets an explicit action
	 * command, the constant name IMPORT_TAX_STATEMENT, and is listened to by the panel through the
	 * constructor.
	 */
	private IconButton getImportTaxStatementButton() {
		if (importTaxStatementButton == null) {
			importTaxStatementButton = new IconButton("openListOfTaxStatementsBtn");
			importTaxStatementButton.setActionCommand(Command2.IMPORT_TAX_STATEMENT.getActionCommand());
		}
		return importTaxStatementButton;
	}


	@Override
	public void setFormInstance(FormInstance formInstance) {
		super.setFormInstance(formInstance);
		// The cast requires every FormInstance passed in to also be a DataModel, or a
		// ClassCastException is thrown. The superclass gets the instance first, then the
		// controller is stored for the import command.
		setController((DataModel) formInstance);
	}


	/**
	 * Returns null until setFormInstance has run.
	 */
	private DataModel getDataModelController() {
		return controller;
	}


	private void setController(DataModel controller) {
		this.controller = controller;
	}


	/**
	 * Command2 gets first look: ActionDispatcher is given every Command2 constant, and only when
	 * it returns false does the superclass handle the command.
	 */
	@Override
	public void handleAction(Component component, String command, CommandType type) {
		if (!ActionDispatcher.dispatch(this, Command2.values(), component, command, type)) {
			super.handleAction(component, command, type);
		}
	}


	/**
	 * Looks up a Command2 handler for the command string first; the superclass is asked only when
	 * no constant matched and null came back.
	 */
	@Override
	public ActionHandler getActionHandler(final String actionCommand) {
		ActionHandler handler = ActionDispatcher.dispatch(this, Command2.values(), actionCommand);
		if (handler == null) {
			handler = super.getActionHandler(actionCommand);
		}
		return handler;
	}


	/**
	 * Commands handled by this panel itself. Each constant supplies invoke, while dispatch, shared
	 * by all constants, checks the target type and wraps invoke in an ActionScope context.
	 */
	public enum Command2 implements ActionHandler {

		/** Príkaz pre spustenie importu Potvrdenia o zrazení dane. */
		IMPORT_TAX_STATEMENT {

			@Override
			protected void invoke(SecurityDetailsDialog target, Component component, String command, CommandType type) {
				// CANCEL goes through this panel's own handleAction, so Command2 sees it before
				// the superclass, and it runs before the import starts.
				target.handleAction(component, "CANCEL", type);

				// The container is cast to FormContainer, so the panel must sit in one; the
				// DataModel comes from setFormInstance, and the parent and locale are passed on to
				// the importer.
				TaxStatementImporter pago = new TaxStatementImporter(target.getDataModelController(), (FormContainer) target.getContainer(), target.getParent(), target.getLocale());
				// A null path ends the command without importing; otherwise the chosen file is
				// imported.
				Path file = pago.chooseImportFile();
				if (file != null) {
					pago.importFile(file);
				}
			}
		};


		/**
		 * Only the command name matters: the target argument is ignored and the name is compared
		 * with the constant's name.
		 */
		public boolean matches(String commandName, CommandTarget target) {
			return NameMatcher.matches(commandName, getActionCommand());
		}


		/**
		 * The enum name serves as the action command string, e.g. "IMPORT_TAX_STATEMENT", the
		 * value set on the import button.
		 */
		public String getActionCommand() {
			return name();
		}


		/**
		 * Returns false for any target that is not a SecurityDetailsDialog, so the caller can fall
		 * back; otherwise it runs invoke and returns true.
		 */
		public <T extends CommandTarget> boolean dispatch(T target, Component component, String command, CommandType type) {
			if (target instanceof SecurityDetailsDialog) {
				SecurityDetailsDialog dialog = (SecurityDetailsDialog) target;

				ActionContext context = ActionScope.createContext(component, dialog);
				ActionScope.enter(context);
				// The finally block closes the context even when invoke throws; the exception then
				// propagates and true is not returned.
				try {
					invoke(dialog, component, command, type);
				} finally {
					ActionScope.close(context);
				}
				return true;
			} else {
				return false;
			}
		}


		/**
		 * Each constant implements this with the dialog already cast and the ActionScope context
		 * already entered.
		 */
		protected abstract void invoke(SecurityDetailsDialog target, Component component, String command, CommandType type);

	}


	/**
	 * Returns the same lazily built main panel that initLayout added to this panel, not a new one.
	 */
	@Override
	protected JPanel createContentPanel() {
		return getMainPanel();
	}

}
