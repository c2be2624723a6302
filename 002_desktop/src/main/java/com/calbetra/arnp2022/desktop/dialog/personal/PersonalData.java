/*
 * Builds the personal-data form as a Swing panel: a tabbed pane holding one tab whose sections are
 * stacked top to bottom. The sections are a heading, then municipality and register numbers with
 * the fiscal year dates, then street address, then inquiry contact, then e-mail with a payback
 * button, and last two side-by-side partner columns. Every widget is created on first request by a
 * private getter that checks its field for null, builds it through an inherited factory with a
 * string key, and caches it, so later calls return the same instance. Control runs from
 * createContentPanel through getTabbedPane and getPersonalTab into the section getters, which pull
 * in their leaf widgets. A second layout with address lines, a two-partner detail table and bank
 * lines is assembled by getStammdatenPanel in the same lazy way.
 */
package com.calbetra.arnp2022.desktop.dialog.personal;

import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.DateField;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.RadioGroupPanel.BooleanOption;
import com.calbetra.swing.TabbedPane;
import com.calbetra.swing.TextField;
import com.calbetra.swing.ModelComboBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

/**
 * Supplies the body of an AbstractFormsMainPanelARnP through createContentPanel; apart from that
 * override, every method here is a private lazy getter. Widgets are grouped in the fields below by
 * the section panel that places them, and most string constants are keys passed to the inherited
 * create* factories.
 */
public class PersonalData extends AbstractFormsMainPanelARnP {
	/**
	 * Fixed serialization version for this Swing component, whose JPanel ancestry makes it
	 * Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Most constants below are keys given to the inherited factories. A label and its input widget
	 * usually reuse one key: PARTNER1_STREET, for example, is passed both to createLabel for
	 * partner1StreetLabel and to createTextField for partner1StreetField.
	 */
	private static final String BORDER_TITLE_PERSONAL_DATA = "bordertitle.personalData";
	/**
	 * Title key of the single tab that getTabbedPane adds.
	 */
	private static final String TAB_PERSONALIEN_TITLE = "personalDataTabPersonalienTitle";
	private static final String TAB_STAMMDATEN_TITLE = "personalDataTabStammdatenTitle";
	private static final String ADDRESS_ZIP_CODE_TOWN = "addressInformationZipCodeTown";
	private static final String RUECKFRAGE_LABEL = "personalDataRueckfrageLabel";
	private static final String CHECK_UNSELBSTAENDIG = "personalDataCheckUnselbstaendig";
	private static final String CHECK_UNSELBSTAENDIG_TEXT = "personalDataCheckUnselbstaendig";
	private static final String CHECK_SELBSTAENDIG = "personalDataCheckSelbstaendig";
	private static final String CHECK_SELBSTAENDIG_TEXT = "personalDataCheckSelbstaendig";
	private static final String CHECK_NICHT_ERWERB = "personalDataCheckNichtErwerb";
	private static final String CHECK_NICHT_ERWERB_TEXT = "personalDataCheckNichtErwerb";
	private static final String P2_PANEL_TITLE = "personalDataP2PanelTitle";
	private static final String STAMMDATEN_TITLE = "personalDataStammdatenTitle";
	private static final String ADRESSE = "personalDataAdresse";

	/**
	 * Keys under the generic prefix; P1_SHORT and P2_SHORT head the partner-one and partner-two
	 * columns of personDetailsPanel.
	 */
	private static final String P1_SHORT = "generic.P1short";
	private static final String P2_SHORT = "generic.P2short";
	private static final String REGISTER_NUMBER = "personalDataRegisterNumber";
	private static final String NAME = "personalDataName";
	private static final String VORNAME = "personalDataVorname";
	private static final String GEBURTSDATUM = "personalDataGeburtsdatum";
	private static final String KONFESSION = "personalDataKonfession";
	private static final String RUECKZAHLUNGSKONTO = "personalDataRueckzahlungskonto";
	private static final String ERWERBSART = "personalDataErwerbsart";

	/**
	 * Label keys passed through setLabelKey to the two DetailsButtons once their icons are hidden;
	 * the buttons themselves are created with the info-text keys PAYBACK_ACCOUNT and
	 * MASTERFILE_DATA.
	 */
	private static final String PAYBACK_BUTTON_TEXT = "personalDataPaybackButtonText";
	private static final String MASTERDATA_IMPORT_BUTTON_LABEL = "masterdataImportButtonLabel";

	/**
	 * Yes and no label keys shared by both pension radio groups; each group builds its own pair of
	 * RadioButtons from them, so the two groups hold separate button instances.
	 */
	private static final String YES_LABEL = "generic.radioButtonLabel.yes";
	private static final String NO_LABEL = "generic.radioButtonLabel.no";

	/**
	 * PARTNER1_MUNICIPALITY keys both the municipality FieldLabel and the ModelComboBox returned
	 * by getPartner1MunicipalityLabel; PARTNER1_OTHER_PERSON_ID and PARTNER1_VN likewise each key
	 * a label and a text field.
	 */
	private static final String PARTNER1_MUNICIPALITY = "personDataPartner1Municipality";
	private static final String PARTNER1_OTHER_PERSON_ID = "personDataPartner1OtherPersonId";
	private static final String PARTNER1_VN = "personDataPartner1Vn";
	/**
	 * Each fiscal-year key is used twice, once for a FieldLabel and once for the DateField beside
	 * it in the last row of namePanel.
	 */
	private static final String FISCAL_YEAR_BEGIN = "personDataFiscalYearBegin";
	private static final String FISCAL_YEAR_END = "personDataFiscalYearEnd";

	/**
	 * MASTERDATA_USE_DATA keys the checkbox at the top of the address section; the street, zip
	 * code and town keys below it key the widgets in that same section.
	 */
	private static final String MASTERDATA_USE_DATA = "masterData_useData";
	private static final String PARTNER1_STREET = "personDataPartner1Street";
	private static final String PARTNER1_ZIP_CODE = "personDataPartner1ZipCode";
	private static final String PARTNER1_TOWN = "personDataPartner1Town";
	/**
	 * Inquiry keys, each shared by a FieldLabel and its TextField; INQUIRIES_TO_EMAIL is placed in
	 * emailPanel rather than inquiriesPanel.
	 */
	private static final String INQUIRIES_TO_FIRST_NAME = "personData_inquiriesToFirstName";
	private static final String INQUIRIES_TO_PHONE_PRIVATE = "personData_inquiriesToPhoneNumberPrivate";
	private static final String INQUIRIES_TO_PHONE_BUSINESS = "personData_inquiriesToPhoneNumberBusiness";
	private static final String INQUIRIES_TO_OFFICIAL_NAME = "personData_inquiriesToOfficialName";
	private static final String INQUIRIES_TO_EMAIL = "personData_inquiriesToEMail";

	// Partner 1
	private static final String PARTNER1_MARITAL_STATUS = "personDataPartner1MaritalStatus";
	/**
	 * createStatusCheck receives the three IS_* keys, each paired with a CHECK_* key.
	 * PARTNER1_PAYMENT_PENSION is handed to setLabelKey on a plain FieldLabel instead of going
	 * through createLabel, and its text is repeated as a literal model id on the pension radio
	 * group.
	 */
	private static final String PARTNER1_OFFICIAL_NAME = "personDataPartner1OfficialName";
	private static final String PARTNER1_FIRST_NAME = "personDataPartner1FirstName";
	private static final String PARTNER1_DATE_OF_BIRTH = "personDataPartner1DateOfBirth";
	private static final String PARTNER1_RELIGION = "personDataPartner1Religion";
	private static final String PARTNER1_JOB = "personDataPartner1Job";
	private static final String PARTNER1_IS_EMPLOYED = "personDataPartner1IsEmployed";
	private static final String PARTNER1_IS_SELFEMPLOYED = "personDataPartner1IsSelfemployed";
	private static final String PARTNER1_IS_NON_WORKING = "personDataPartner1IsNonWorking";
	private static final String PARTNER1_EMPLOYER = "personalDataPartner1Employer";
	private static final String PARTNER1_PAYMENT_PENSION = "personDataPartner1PaymentPension";

	// Partner 2
	private static final String PARTNER2_OFFICIAL_NAME = "personDataPartner2OfficialName";
	/**
	 * Partner-two keys mirror partner one but lack a marital-status entry. The partner-two column
	 * uses them only for input widgets, apart from the pension label, so its rows rely on partner
	 * one's labels.
	 */
	private static final String PARTNER2_FIRST_NAME = "personDataPartner2FirstName";
	private static final String PARTNER2_DATE_OF_BIRTH = "personDataPartner2DateOfBirth";
	private static final String PARTNER2_RELIGION = "personDataPartner2Religion";
	private static final String PARTNER2_JOB = "personDataPartner2Job";
	private static final String PARTNER2_IS_EMPLOYED = "personDataPartner2IsEmployed";
	private static final String PARTNER2_IS_SELFEMPLOYED = "personDataPartner2IsSelfemployed";
	private static final String PARTNER2_IS_NON_WORKING = "personDataPartner2IsNonWorking";
	private static final String PARTNER2_EMPLOYER = "personalDataPartner2Employer";
	private static final String PARTNER2_PAYMENT_PENSION = "personDataPartner2PaymentPension";

	// Stammdaten panel
	private static final String MASTERDATA_ADDRESSLINE1 = "masterData_addressline1";
	/**
	 * Keys for the master-data layout: seven address lines, a pair of keys per partner for each
	 * row of the detail table, and three bank account lines.
	 */
	private static final String MASTERDATA_ADDRESSLINE2 = "masterData_addressline2";
	private static final String MASTERDATA_ADDRESSLINE3 = "masterData_addressline3";
	private static final String MASTERDATA_ADDRESSLINE4 = "masterData_addressline4";
	private static final String MASTERDATA_ADDRESSLINE5 = "masterData_addressline5";
	private static final String MASTERDATA_ADDRESSLINE6 = "masterData_addressline6";
	private static final String MASTERDATA_ADDRESSLINE7 = "masterData_addressline7";
	private static final String MASTERDATA_MARITAL_STATUS = "masterData_maritalStatus";
	private static final String MASTERDATA_PARTNER1_OTHER_PERSON_ID = "masterData_partner1OtherPersonId";
	private static final String MASTERDATA_PARTNER2_OTHER_PERSON_ID = "masterData_partner2OtherPersonId";
	private static final String MASTERDATA_PARTNER1_OFFICIAL_NAME = "masterData_partner1OfficialName";
	private static final String MASTERDATA_PARTNER2_OFFICIAL_NAME = "masterData_partner2OfficialName";
	private static final String MASTERDATA_PARTNER1_FIRST_NAME = "masterData_partner1FirstName";
	private static final String MASTERDATA_PARTNER2_FIRST_NAME = "masterData_partner2FirstName";
	private static final String MASTERDATA_PARTNER1_DATE_OF_BIRTH = "masterData_partner1DateOfBirth";
	private static final String MASTERDATA_PARTNER2_DATE_OF_BIRTH = "masterData_partner2DateOfBirth";
	private static final String MASTERDATA_PARTNER1_RELIGION = "masterData_partner1Religion";
	private static final String MASTERDATA_PARTNER2_RELIGION = "masterData_partner2Religion";
	private static final String MASTERDATA_BANK_ACCOUNT_LINE1 = "masterData_bankAccountLine1";
	private static final String MASTERDATA_BANK_ACCOUNT_LINE2 = "masterData_bankAccountLine2";
	private static final String MASTERDATA_BANK_ACCOUNT_LINE3 = "masterData_bankAccountLine3";

	// Info texts
	private static final String MASTERFILE_DATA = "personalDataMasterfileData";
	/**
	 * REGISTER_INFO, AHV13_INFO, DURATION_INFO and QUESTIONS_INFO go to createIconButton, while
	 * PAYBACK_ACCOUNT and MASTERFILE_DATA go to createDocumentIcon.
	 */
	private static final String PAYBACK_ACCOUNT = "personalDataPaybackAccount";
	private static final String REGISTER_INFO = "personalDataRegisterInfo";
	private static final String AHV13_INFO = "personalDataAHV13Info";
	private static final String DURATION_INFO = "personalDataDurationInfo";
	private static final String QUESTIONS_INFO = "personalDataQuestionsInfo";

    /**
     * Root panel handed back by createContentPanel; null until the first call, after which it
     * holds the tabbed pane.
     */
    private JPanel contentPanel;

    // Tabs
	private TabbedPane tabbedPane;

	// Personalien
	private JPanel personalTab;
		/**
		 * Every widget field from here on stays null until its getter first runs. Because no
		 * getter overwrites a non-null field, each section getter sees the same instances on any
		 * later call.
		 */
		private LocalizedLabel borderTitleLabel;

		// Municipality, register numbers and fiscal year
		private JPanel namePanel;
			/**
			 * Widgets of namePanel, laid out in a grid of five columns whose last column, column
			 * 4, holds the three info icons.
			 */
			private FieldLabel partner1Municipality;
			private FieldLabel partner1OtherPersonId;
			private ModelComboBox partner1MunicipalityLabel;
			private TextField partner1OtherPersonIdField;
			private IconLabel registerInfo;
			private FieldLabel partner1Vn;
			private TextField partner1VnField;
			private IconLabel ahv13Info;
			private FieldLabel fiscalYearBegin;
			private DateField fiscalYearBeginDate;
			private FieldLabel fiscalYearEnd;
			private DateField fiscalYearEndDate;
			private IconLabel durationInfo;

		// Address
		private JPanel masterDataPanel;
			/**
			 * Widgets of the address section: a checkbox row, a street row, and a row with the zip
			 * code and the town side by side.
			 */
			private ModelCheckBox useMasterDataCheck;
			private FieldLabel partner1StreetLabel;
			private TextField partner1StreetField;
			private LocalizedLabel zipCodeTownLabel;
			private AmountField zipCodeField;
			private TextField partner1TownField;

		// Inquiries
		private JPanel inquiriesPanel;
			/**
			 * Widgets of the inquiries section: a heading, a row of four labels and a row of four
			 * fields with an info icon in between.
			 */
			private LocalizedLabel inquiriesLabel;
			private FieldLabel inquiriesOfficialNameLabel;
			private FieldLabel inquiriesFirstNameLabel;
			private FieldLabel inquiriesPhonePrivateLabel;
			private FieldLabel inquiriesPhoneBusinessLabel;
			private TextField inquiriesOfficialNameField;
			private TextField inquiriesFirstNameField;
			private IconLabel questionsInfo;
			private TextField inquiriesPhonePrivateField;
			private TextField inquiriesPhoneBusinessField;

		// Email
		private JPanel emailPanel;
			/**
			 * E-mail row widgets; paybackButton sits to the right of the e-mail field.
			 */
			private FieldLabel inquiriesEmailLabel;
			private TextField inquiriesEmailField;
			private DetailsButton paybackButton;

		// Partner 1 and partner 2
		private JPanel paybackPanel;
		/**
		 * Left column of paybackPanel; labels in column 0, inputs in column 1.
		 */
		private JPanel partner1Panel;
			private FieldLabel partner1MaritalStatusLabel;
			private ModelComboBox partner1MaritalStatusCombo;
			private FieldLabel partner1OfficialNameLabel;
			private TextField partner1OfficialNameField;
			private FieldLabel partner1FirstNameLabel;
			private TextField partner1FirstNameField;
			private FieldLabel partner1DateOfBirthLabel;
			private DateField partner1DateOfBirthField;
			private FieldLabel partner1ReligionLabel;
			private ModelComboBox partner1ReligionCombo;
			private FieldLabel partner1JobLabel;
			private TextField partner1JobField;
			private LocalizedLabel employmentTypeLabel;
			private JPanel partner1EmploymentPanel;
				private ModelCheckBox partner1EmployedCheck;
				private ModelCheckBox partner1SelfEmployedCheck;
				private ModelCheckBox partner1NonWorkingCheck;
			private FieldLabel partner1EmployerLabel;
			private TextField partner1EmployerField;
			private JPanel partner1PaymentPanel;
				private FieldLabel partner1PaymentPensionLabel;
				private RadioGroupPanel partner1PaymentPensionRadio;

		private JPanel partner2Panel;
			/**
			 * Right column of paybackPanel; it holds only inputs under a title label, so it has no
			 * FieldLabel except the pension one.
			 */
			private LocalizedLabel partner2TitleLabel;
			private TextField partner2OfficialNameField;
			private TextField partner2FirstNameField;
			private DateField partner2DateOfBirthField;
			private ModelComboBox partner2ReligionCombo;
			private TextField partner2JobField;
			private JPanel partner2EmploymentPanel;
				private ModelCheckBox partner2EmployedCheck;
				private ModelCheckBox partner2SelfEmployedCheck;
				private ModelCheckBox partner2NonWorkingCheck;
			private TextField partner2EmployerField;
			private JPanel partner2PaymentPanel;
				private FieldLabel partner2PaymentPensionLabel;
				private RadioGroupPanel partner2PaymentPensionRadio;

	// Stammdaten panel
	private JPanel stammdatenPanel;
		/**
		 * Widgets of the master-data layout built by getStammdatenPanel.
		 */
		private LocalizedLabel stammdatenTitleLabel;
		private DetailsButton masterfileImportButton;
		private LocalizedLabel addressLabel;
		private TextField addressLine1Field;
		private TextField addressLine2Field;
		private TextField addressLine3Field;
		private TextField addressLine4Field;
		private TextField addressLine5Field;
		private TextField addressLine6Field;
		private TextField addressLine7Field;
		private JPanel personDetailsPanel;
			/**
			 * Widgets of the three-column detail table, with row labels in column 0 and one column
			 * per partner.
			 */
			private LocalizedLabel partner1ShortLabel;
			private LocalizedLabel partner2ShortLabel;
			private FieldLabel maritalStatusLabel;
			private TextField maritalStatusField;
			private LocalizedLabel registerNumberLabel;
			private TextField masterdataPartner1OtherIdField;
			private TextField masterdataPartner2OtherIdField;
			private LocalizedLabel nameLabel;
			private TextField masterdataPartner1NameField;
			private TextField masterdataPartner2NameField;
			private LocalizedLabel firstNameLabel;
			private TextField masterdataPartner1FirstNameField;
			private TextField masterdataPartner2FirstNameField;
			private LocalizedLabel birthDateLabel;
			private DateField masterdataPartner1DateOfBirthField;
			private DateField masterdataPartner2DateOfBirthField;
			private LocalizedLabel religionLabel;
			private TextField masterdataPartner1ReligionField;
			private TextField masterdataPartner2ReligionField;
		private LocalizedLabel bankAccountLabel;
		private TextField bankAccountLine1Field;
		private TextField bankAccountLine2Field;
		private TextField bankAccountLine3Field;

    /**
     * Overrides the base-class hook. Built once: the first call creates a panel and places the
     * tabbed pane at column 0, row 0, centred; later calls return the cached panel without adding
     * it a second time.
     */
    @Override
    protected JPanel createContentPanel() {
        if (contentPanel == null) {
            contentPanel = createPanel();
            contentPanel.add(getTabbedPane(),gridConstraints(0, 0, null, GridBagConstraints.CENTER));
        }
        return contentPanel;
    }

    /**
     * The tabbed pane carries one tab, titled by TAB_PERSONALIEN_TITLE and filled by
     * getPersonalTab. Because the tab is added only while tabbedPane is still null, calling this
     * getter again never duplicates it.
     */
    private TabbedPane getTabbedPane() {
    	if ( tabbedPane == null ) {
    		tabbedPane = createTabbedPane();
    		tabbedPane.addTab(TAB_PERSONALIEN_TITLE, getPersonalTab());
    	}
		return tabbedPane;
	}

	/**
	 * Stacks the six sections in one column. yPos is post-incremented in each add call, so the
	 * header lands in row 0, namePanel in row 1, the address panel in row 2, inquiries in row 3,
	 * e-mail in row 4 and the partner columns in row 5. Inserting a section means placing its add
	 * call at the wanted point in this sequence.
	 */
	private JPanel getPersonalTab() {
		if ( personalTab == null ) {
			personalTab = createPanel();
			int yPos = 0;
			personalTab.add(getBorderTitleLabel(), gridConstraints(0, yPos++, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			// The five section panels are added with GridBagConstraints.HORIZONTAL fill so they
			// stretch to the tab's width instead of keeping their preferred width.
			personalTab.add(getNamePanel(), gridConstraints(0, yPos++, null, null, null, null, GridBagConstraints.HORIZONTAL));
			personalTab.add(getMasterDataPanel(), gridConstraints(0, yPos++, null, null, null, null, GridBagConstraints.HORIZONTAL));
			personalTab.add(getInquiriesPanel(), gridConstraints(0, yPos++, null, null, null, null, GridBagConstraints.HORIZONTAL));
			personalTab.add(getEmailPanel(), gridConstraints(0, yPos++, null, null, null, null, GridBagConstraints.HORIZONTAL));
			// The partner row gets its own Insets(8,4,8,4), which is 8 pixels above and below and
			// 4 to the left and right, setting the two partner columns apart from the e-mail row
			// above.
			personalTab.add(getPaybackPanel(), gridConstraints(0, yPos++, new Insets(8,4,8,4), null, null, null, GridBagConstraints.HORIZONTAL));
		}
		return personalTab;
	}

	/**
	 * Static heading text from BORDER_TITLE_PERSONAL_DATA, placed in row 0 of the personal tab and
	 * anchored west.
	 */
	private LocalizedLabel getBorderTitleLabel() {
		if ( borderTitleLabel == null ) {
			borderTitleLabel = createStaticText(BORDER_TITLE_PERSONAL_DATA);
		}
		return borderTitleLabel;
	}

	/**
	 * Lays out five rows. Row 0 holds the municipality and other-person-id labels in columns 0 and
	 * 1. Row 1 holds the municipality combo, the id field and the register info icon in column 4.
	 * Row 2 has only the Vn label in column 1, so the Vn field in row 3 lines up under the id
	 * field, with the AHV13 icon in column 4. Row 4 holds both fiscal year label and date pairs in
	 * columns 0 to 3 and the duration icon in column 4.
	 */
	private JPanel getNamePanel() {
		if ( namePanel == null ) {
			namePanel = createPanel();
			int yPos = 0;
			namePanel.add(getPartner1Municipality(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			namePanel.add(getPartner1OtherPersonId(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			namePanel.add(getPartner1MunicipalityLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, null, 1, null, GridBagConstraints.HORIZONTAL));
			// The id field and the Vn field pass the same extra arguments, so both occupy the
			// space between column 1 and the icon column in the same way.
			namePanel.add(getPartner1OtherPersonIdField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, null, 1, null, GridBagConstraints.HORIZONTAL, 3, null));
			namePanel.add(getRegisterInfo(), gridConstraints(4, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST));
			yPos++;
			// Column 0 stays empty in rows 2 and 3 because the municipality has no counterpart on
			// those rows.
			namePanel.add(getPartner1Vn(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			namePanel.add(getPartner1VnField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, null, 1, null, GridBagConstraints.HORIZONTAL, 3, null));
			namePanel.add(getAhv13Info(), gridConstraints(4, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST));
			yPos++;
			// Begin and end dates share one row: label, date, label, date from column 0 to column
			// 3.
			namePanel.add(getFiscalYearBegin(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			namePanel.add(getFiscalYearBeginDate(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			namePanel.add(getFiscalYearEnd(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			namePanel.add(getFiscalYearEndDate(), gridConstraints(3, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			// The duration icon is anchored east in column 4, like the register and AHV13 icons,
			// so the three icons form one right-hand column.
			namePanel.add(getDurationInfo(), gridConstraints(4, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.EAST, 1, null, null));
		}
		return namePanel;
	}

	/**
	 * Label getters such as this one call createLabel with the same key that the matching input
	 * getter later uses.
	 */
	private FieldLabel getPartner1Municipality() {
		if ( partner1Municipality == null ) {
			partner1Municipality = createLabel(PARTNER1_MUNICIPALITY);
		}
		return partner1Municipality;
	}

	private FieldLabel getPartner1OtherPersonId() {
		if ( partner1OtherPersonId == null ) {
			partner1OtherPersonId = createLabel(PARTNER1_OTHER_PERSON_ID);
		}
		return partner1OtherPersonId;
	}

	private FieldLabel getPartner1Vn() {
		if ( partner1Vn == null ) {
			partner1Vn = createLabel(PARTNER1_VN);
		}
		return partner1Vn;
	}

	/**
	 * Builds a ModelComboBox, not a label, under PARTNER1_MUNICIPALITY; the FieldLabel for that
	 * key comes from getPartner1Municipality.
	 */
	private ModelComboBox getPartner1MunicipalityLabel() {
		if ( partner1MunicipalityLabel == null ) {
			partner1MunicipalityLabel = createComboBox(PARTNER1_MUNICIPALITY);
		}
		return partner1MunicipalityLabel;
	}

	/**
	 * Text field for the other person id, sharing its key with the label from
	 * getPartner1OtherPersonId.
	 */
	private TextField getPartner1OtherPersonIdField() {
		if ( partner1OtherPersonIdField == null ) {
			partner1OtherPersonIdField = createTextField(PARTNER1_OTHER_PERSON_ID);
		}
		return partner1OtherPersonIdField;
	}

	/**
	 * Text field keyed by PARTNER1_VN; it is added to row 3 of namePanel, one row below its label.
	 */
	private TextField getPartner1VnField() {
		if ( partner1VnField == null ) {
			partner1VnField = createTextField(PARTNER1_VN);
		}
		return partner1VnField;
	}

	/**
	 * createIconButton returns an IconLabel; this one carries the REGISTER_INFO text and sits at
	 * the end of the id row.
	 */
	private IconLabel getRegisterInfo() {
		if ( registerInfo == null ) {
			registerInfo = createIconButton(REGISTER_INFO);
		}
		return registerInfo;
	}

	/**
	 * Info icon for the Vn row, keyed by AHV13_INFO.
	 */
	private IconLabel getAhv13Info() {
		if ( ahv13Info == null ) {
			ahv13Info = createIconButton(AHV13_INFO);
		}
		return ahv13Info;
	}

	/**
	 * Fiscal year begin label; the DateField from getFiscalYearBeginDate reuses the same key.
	 */
	private FieldLabel getFiscalYearBegin() {
		if ( fiscalYearBegin == null ) {
			fiscalYearBegin = createLabel(FISCAL_YEAR_BEGIN);
		}
		return fiscalYearBegin;
	}

	/**
	 * Date field for the start of the fiscal year, anchored west in column 1 of the last namePanel
	 * row.
	 */
	private DateField getFiscalYearBeginDate() {
		if ( fiscalYearBeginDate == null ) {
			fiscalYearBeginDate = createDateField(FISCAL_YEAR_BEGIN);
		}
		return fiscalYearBeginDate;
	}

	/**
	 * Fiscal year end label, placed in column 2 between the two date fields.
	 */
	private FieldLabel getFiscalYearEnd() {
		if ( fiscalYearEnd == null ) {
			fiscalYearEnd = createLabel(FISCAL_YEAR_END);
		}
		return fiscalYearEnd;
	}

	/**
	 * Date field for the end of the fiscal year, in column 3 just before the duration icon.
	 */
	private DateField getFiscalYearEndDate() {
		if ( fiscalYearEndDate == null ) {
			fiscalYearEndDate = createDateField(FISCAL_YEAR_END);
		}
		return fiscalYearEndDate;
	}

	/**
	 * Info icon keyed by DURATION_INFO, closing the fiscal year row.
	 */
	private IconLabel getDurationInfo() {
		if ( durationInfo == null ) {
			durationInfo = createIconButton(DURATION_INFO);
		}
		return durationInfo;
	}

	/**
	 * Three rows. Row 0 holds the MASTERDATA_USE_DATA checkbox alone. Row 1 holds the street label
	 * in column 0 and the street field from column 1. Row 2 holds the zip-town label, the zip code
	 * field in column 1 and the town field in column 2. The street field and the town field are
	 * both filled horizontally, while the zip code field keeps its preferred width.
	 */
	private JPanel getMasterDataPanel() {
		if ( masterDataPanel == null ) {
			masterDataPanel = createPanel();
			int yPos = 0;
			masterDataPanel.add(getUseMasterDataCheck(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, null, 3, null));
			yPos++;
			masterDataPanel.add(getPartner1StreetLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			masterDataPanel.add(getPartner1StreetField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			masterDataPanel.add(getZipCodeTownLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			masterDataPanel.add(getZipCodeField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			masterDataPanel.add(getPartner1TownField(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
		}
		return masterDataPanel;
	}

	/**
	 * Checkbox built by createCheckBox with the MASTERDATA_USE_DATA key, heading the address
	 * section.
	 */
	private ModelCheckBox getUseMasterDataCheck() {
		if ( useMasterDataCheck == null ) {
			useMasterDataCheck = createCheckBox(MASTERDATA_USE_DATA);
		}
		return useMasterDataCheck;
	}

	/**
	 * Label and field getters for the street both use PARTNER1_STREET.
	 */
	private FieldLabel getPartner1StreetLabel() {
		if ( partner1StreetLabel == null ) {
			partner1StreetLabel = createLabel(PARTNER1_STREET);
		}
		return partner1StreetLabel;
	}

	private TextField getPartner1StreetField() {
		if ( partner1StreetField == null ) {
			partner1StreetField = createTextField(PARTNER1_STREET);
		}
		return partner1StreetField;
	}

	/**
	 * A single static text labels both the zip code and the town, which share row 2.
	 */
	private LocalizedLabel getZipCodeTownLabel() {
		if ( zipCodeTownLabel == null ) {
			zipCodeTownLabel = createStaticText(ADDRESS_ZIP_CODE_TOWN);
		}
		return zipCodeTownLabel;
	}

	/**
	 * The zip code comes from createIntegerField, typed as AmountField, and its column count is
	 * set to 7 right after creation so it stays narrow beside the town field; the setting is
	 * applied once, inside the null check.
	 */
	private AmountField getZipCodeField() {
		if ( zipCodeField == null ) {
			zipCodeField = createIntegerField(PARTNER1_ZIP_CODE);
			zipCodeField.setColumns(7);
		}
		return zipCodeField;
	}

	/**
	 * Town text field in column 2 of row 2, filled horizontally to take the width left after the
	 * zip code.
	 */
	private TextField getPartner1TownField() {
		if ( partner1TownField == null ) {
			partner1TownField = createTextField(PARTNER1_TOWN);
		}
		return partner1TownField;
	}

	/**
	 * Three rows. Row 0 is the heading. Row 1 has labels in columns 0, 1, 3 and 4, leaving column
	 * 2 empty. Row 2 has the official-name and first-name fields in columns 0 and 1, the
	 * questionsInfo icon in column 2, and the two phone fields in columns 3 and 4, so each field
	 * sits under its label and the icon takes the gap.
	 */
	private JPanel getInquiriesPanel() {
		if ( inquiriesPanel == null ) {
			inquiriesPanel = createPanel();
			int yPos = 0;
			inquiriesPanel.add(getInquiriesLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			inquiriesPanel.add(getInquiriesOfficialNameLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			inquiriesPanel.add(getInquiriesFirstNameLabel(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			inquiriesPanel.add(getInquiriesPhonePrivateLabel(), gridConstraints(3, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			inquiriesPanel.add(getInquiriesPhoneBusinessLabel(), gridConstraints(4, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			inquiriesPanel.add(getInquiriesOfficialNameField(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			inquiriesPanel.add(getInquiriesFirstNameField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			inquiriesPanel.add(getQuestionsInfo(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			inquiriesPanel.add(getInquiriesPhonePrivateField(), gridConstraints(3, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			inquiriesPanel.add(getInquiriesPhoneBusinessField(), gridConstraints(4, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
		}
		return inquiriesPanel;
	}

	/**
	 * Heading text for the inquiry block, keyed by RUECKFRAGE_LABEL.
	 */
	private LocalizedLabel getInquiriesLabel() {
		if ( inquiriesLabel == null ) {
			inquiriesLabel = createStaticText(RUECKFRAGE_LABEL);
		}
		return inquiriesLabel;
	}

	/**
	 * Labels for the inquiry contact; each key is reused by the matching field getter below.
	 */
	private FieldLabel getInquiriesOfficialNameLabel() {
		if ( inquiriesOfficialNameLabel == null ) {
			inquiriesOfficialNameLabel = createLabel(INQUIRIES_TO_OFFICIAL_NAME);
		}
		return inquiriesOfficialNameLabel;
	}

	private FieldLabel getInquiriesFirstNameLabel() {
		if ( inquiriesFirstNameLabel == null ) {
			inquiriesFirstNameLabel = createLabel(INQUIRIES_TO_FIRST_NAME);
		}
		return inquiriesFirstNameLabel;
	}

	private FieldLabel getInquiriesPhonePrivateLabel() {
		if ( inquiriesPhonePrivateLabel == null ) {
			inquiriesPhonePrivateLabel = createLabel(INQUIRIES_TO_PHONE_PRIVATE);
		}
		return inquiriesPhonePrivateLabel;
	}

	private FieldLabel getInquiriesPhoneBusinessLabel() {
		if ( inquiriesPhoneBusinessLabel == null ) {
			inquiriesPhoneBusinessLabel = createLabel(INQUIRIES_TO_PHONE_BUSINESS);
		}
		return inquiriesPhoneBusinessLabel;
	}

	/**
	 * Inquiry name fields are filled horizontally in the grid, unlike the phone fields, which keep
	 * their set width.
	 */
	private TextField getInquiriesOfficialNameField() {
		if ( inquiriesOfficialNameField == null ) {
			inquiriesOfficialNameField = createTextField(INQUIRIES_TO_OFFICIAL_NAME);
		}
		return inquiriesOfficialNameField;
	}

	private TextField getInquiriesFirstNameField() {
		if ( inquiriesFirstNameField == null ) {
			inquiriesFirstNameField = createTextField(INQUIRIES_TO_FIRST_NAME);
		}
		return inquiriesFirstNameField;
	}

	/**
	 * Info icon placed between the name fields and the phone fields.
	 */
	private IconLabel getQuestionsInfo() {
		if ( questionsInfo == null ) {
			questionsInfo = createIconButton(QUESTIONS_INFO);
		}
		return questionsInfo;
	}

	/**
	 * Column count 10 fixes the private phone field's width, set once when the field is created.
	 */
	private TextField getInquiriesPhonePrivateField() {
		if ( inquiriesPhonePrivateField == null ) {
			inquiriesPhonePrivateField = createTextField(INQUIRIES_TO_PHONE_PRIVATE);
			inquiriesPhonePrivateField.setColumns(10);
		}
		return inquiriesPhonePrivateField;
	}

	/**
	 * Business phone field, given the same 10-column width as the private one so the two line up.
	 */
	private TextField getInquiriesPhoneBusinessField() {
		if ( inquiriesPhoneBusinessField == null ) {
			inquiriesPhoneBusinessField = createTextField(INQUIRIES_TO_PHONE_BUSINESS);
			inquiriesPhoneBusinessField.setColumns(10);
		}
		return inquiriesPhoneBusinessField;
	}

	/**
	 * Two rows: the e-mail label in row 0, then the e-mail field filled horizontally in column 0
	 * with the payback button to its right in column 1.
	 */
	private JPanel getEmailPanel() {
		if ( emailPanel == null ) {
			emailPanel = createPanel();
			int yPos = 0;
			emailPanel.add(getInquiriesEmailLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			emailPanel.add(getInquiriesEmailField(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			emailPanel.add(getPaybackButton(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
		}
		return emailPanel;
	}

	/**
	 * E-mail label and field both use INQUIRIES_TO_EMAIL.
	 */
	private FieldLabel getInquiriesEmailLabel() {
		if ( inquiriesEmailLabel == null ) {
			inquiriesEmailLabel = createLabel(INQUIRIES_TO_EMAIL);
		}
		return inquiriesEmailLabel;
	}

	private TextField getInquiriesEmailField() {
		if ( inquiriesEmailField == null ) {
			inquiriesEmailField = createTextField(INQUIRIES_TO_EMAIL);
		}
		return inquiriesEmailField;
	}

	/**
	 * Created with createDocumentIcon under the PAYBACK_ACCOUNT key. The icon is then hidden and
	 * its icon name cleared, and PAYBACK_BUTTON_TEXT is set as its label key. These three calls
	 * run once, inside the null check.
	 */
	private DetailsButton getPaybackButton() {
		if ( paybackButton == null ) {
			paybackButton = createDocumentIcon(PAYBACK_ACCOUNT);
			paybackButton.setIconVisible(false);
			paybackButton.setIconName(null);
			paybackButton.setLabelKey(PAYBACK_BUTTON_TEXT);
		}
		return paybackButton;
	}

	/**
	 * Places the two partner columns side by side in row 0: partner one in column 0 anchored
	 * south-west, partner two in column 1 anchored south-east, so both columns are pinned to the
	 * bottom edge of the row.
	 */
	private JPanel getPaybackPanel() {
		if ( paybackPanel == null ) {
			paybackPanel = createPanel();
			int yPos = 0;
			paybackPanel.add(getPartner1Panel(), gridConstraints(0, yPos, null, GridBagConstraints.SOUTHWEST, 1, null, null));
			paybackPanel.add(getPartner2Panel(), gridConstraints(1, yPos, null, GridBagConstraints.SOUTHEAST, 1, null, null));
		}

		return paybackPanel;
	}

	/**
	 * Builds nine rows numbered 0 to 8: marital status, official name, first name, birth date,
	 * religion, job, employment type, employer and the pension panel. Each row puts a label in
	 * column 0 and its input in column 1. The partner-two column has nine rows too, starting with
	 * its title, so the two columns line up row by row; a row added here needs a matching row
	 * there.
	 */
	private JPanel getPartner1Panel() {
		if ( partner1Panel == null ) {
			partner1Panel = createPanel();
			int yPos = 0;
			partner1Panel.add(getPartner1MaritalStatusLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			// Inputs in this column, except the birth date, are filled horizontally so they share
			// one width.
			partner1Panel.add(getPartner1MaritalStatusCombo(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner1Panel.add(getPartner1OfficialNameLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			partner1Panel.add(getPartner1OfficialNameField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner1Panel.add(getPartner1FirstNameLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			partner1Panel.add(getPartner1FirstNameField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner1Panel.add(getPartner1DateOfBirthLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			partner1Panel.add(getPartner1DateOfBirthField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			partner1Panel.add(getPartner1ReligionLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			partner1Panel.add(getPartner1ReligionCombo(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner1Panel.add(getPartner1JobLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			partner1Panel.add(getPartner1JobField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner1Panel.add(getEmploymentTypeLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			// The employment checkboxes get Insets(0,8,0,8), with no vertical padding, so their
			// sub-panel adds no extra height beyond its own rows.
			partner1Panel.add(getPartner1EmploymentPanel(), gridConstraints(1, yPos, new Insets(0,8,0,8), null, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner1Panel.add(getPartner1EmployerLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			partner1Panel.add(getPartner1EmployerField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			// The pension panel sits in column 1 with nothing in column 0, because its label is
			// inside the sub-panel.
			partner1Panel.add(getPartner1PaymentPanel(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
		}
		return partner1Panel;
	}

	/**
	 * Marital status exists only for partner one; the partner-two column puts its title label on
	 * this row instead.
	 */
	private FieldLabel getPartner1MaritalStatusLabel() {
		if ( partner1MaritalStatusLabel == null ) {
			partner1MaritalStatusLabel = createLabel(PARTNER1_MARITAL_STATUS);
		}
		return partner1MaritalStatusLabel;
	}

	/**
	 * Combo box keyed by PARTNER1_MARITAL_STATUS, the same key as its label.
	 */
	private ModelComboBox getPartner1MaritalStatusCombo() {
		if ( partner1MaritalStatusCombo == null ) {
			partner1MaritalStatusCombo = createComboBox(PARTNER1_MARITAL_STATUS);
		}
		return partner1MaritalStatusCombo;
	}

	private FieldLabel getPartner1OfficialNameLabel() {
		if ( partner1OfficialNameLabel == null ) {
			partner1OfficialNameLabel = createLabel(PARTNER1_OFFICIAL_NAME);
		}
		return partner1OfficialNameLabel;
	}

	/**
	 * Official name field, paired by key with getPartner1OfficialNameLabel.
	 */
	private TextField getPartner1OfficialNameField() {
		if ( partner1OfficialNameField == null ) {
			partner1OfficialNameField = createTextField(PARTNER1_OFFICIAL_NAME);
		}
		return partner1OfficialNameField;
	}

	private FieldLabel getPartner1FirstNameLabel() {
		if ( partner1FirstNameLabel == null ) {
			partner1FirstNameLabel = createLabel(PARTNER1_FIRST_NAME);
		}
		return partner1FirstNameLabel;
	}

	private TextField getPartner1FirstNameField() {
		if ( partner1FirstNameField == null ) {
			partner1FirstNameField = createTextField(PARTNER1_FIRST_NAME);
		}
		return partner1FirstNameField;
	}

	private FieldLabel getPartner1DateOfBirthLabel() {
		if ( partner1DateOfBirthLabel == null ) {
			partner1DateOfBirthLabel = createLabel(PARTNER1_DATE_OF_BIRTH);
		}
		return partner1DateOfBirthLabel;
	}

	/**
	 * Birth date field; it is added without horizontal fill, so it keeps its own width.
	 */
	private DateField getPartner1DateOfBirthField() {
		if ( partner1DateOfBirthField == null ) {
			partner1DateOfBirthField = createDateField(PARTNER1_DATE_OF_BIRTH);
		}
		return partner1DateOfBirthField;
	}

	private FieldLabel getPartner1ReligionLabel() {
		if ( partner1ReligionLabel == null ) {
			partner1ReligionLabel = createLabel(PARTNER1_RELIGION);
		}
		return partner1ReligionLabel;
	}

	/**
	 * Religion is a combo box for both partners, keyed per partner.
	 */
	private ModelComboBox getPartner1ReligionCombo() {
		if ( partner1ReligionCombo == null ) {
			partner1ReligionCombo = createComboBox(PARTNER1_RELIGION);
		}
		return partner1ReligionCombo;
	}

	private FieldLabel getPartner1JobLabel() {
		if ( partner1JobLabel == null ) {
			partner1JobLabel = createLabel(PARTNER1_JOB);
		}
		return partner1JobLabel;
	}

	/**
	 * Job field keyed by PARTNER1_JOB.
	 */
	private TextField getPartner1JobField() {
		if ( partner1JobField == null ) {
			partner1JobField = createTextField(PARTNER1_JOB);
		}
		return partner1JobField;
	}

	/**
	 * Static text keyed by ERWERBSART that labels the employment checkbox sub-panel.
	 */
	private LocalizedLabel getEmploymentTypeLabel() {
		if ( employmentTypeLabel == null ) {
			employmentTypeLabel = createStaticText(ERWERBSART);
		}
		return employmentTypeLabel;
	}

	/**
	 * Two rows of checkboxes: row 0 holds employed at column 0 and self-employed at column 1. xPos
	 * is reset to 0 before yPos is incremented, so the non-working check starts at column 0 of row
	 * 1; its extra arguments match the partner-two copy.
	 */
	private JPanel getPartner1EmploymentPanel() {
		if ( partner1EmploymentPanel == null ) {
			partner1EmploymentPanel = createPanel();
			int xPos = 0;
			int yPos = 0;
			partner1EmploymentPanel.add(getPartner1EmployedCheck(), gridConstraints(xPos, yPos, null, GridBagConstraints.WEST));
			xPos++;
			partner1EmploymentPanel.add(getPartner1SelfEmployedCheck(), gridConstraints(xPos, yPos, null, GridBagConstraints.WEST));
			xPos = 0;
			yPos++;
			partner1EmploymentPanel.add(getPartner1NonWorkingCheck(), gridConstraints(xPos, yPos, null, GridBagConstraints.WEST, null, null, null, 2, null));
		}
		return partner1EmploymentPanel;
	}

	/**
	 * Each status check pairs a partner-specific model key with a shared CHECK_* key; partner two
	 * passes the same three CHECK_* keys with its own IS_* keys.
	 */
	private ModelCheckBox getPartner1EmployedCheck() {
		if ( partner1EmployedCheck == null ) {
			partner1EmployedCheck = createStatusCheck(PARTNER1_IS_EMPLOYED, CHECK_UNSELBSTAENDIG);
		}
		return partner1EmployedCheck;
	}

	private ModelCheckBox getPartner1SelfEmployedCheck() {
		if ( partner1SelfEmployedCheck == null ) {
			partner1SelfEmployedCheck = createStatusCheck(PARTNER1_IS_SELFEMPLOYED, CHECK_SELBSTAENDIG);
		}
		return partner1SelfEmployedCheck;
	}

	private ModelCheckBox getPartner1NonWorkingCheck() {
		if ( partner1NonWorkingCheck == null ) {
			partner1NonWorkingCheck = createStatusCheck(PARTNER1_IS_NON_WORKING, CHECK_NICHT_ERWERB);
		}
		return partner1NonWorkingCheck;
	}

	/**
	 * Employer label and field share PARTNER1_EMPLOYER.
	 */
	private FieldLabel getPartner1EmployerLabel() {
		if ( partner1EmployerLabel == null ) {
			partner1EmployerLabel = createLabel(PARTNER1_EMPLOYER);
		}
		return partner1EmployerLabel;
	}

	private TextField getPartner1EmployerField() {
		if ( partner1EmployerField == null ) {
			partner1EmployerField = createTextField(PARTNER1_EMPLOYER);
		}
		return partner1EmployerField;
	}

	/**
	 * Uses raw GridBagConstraints. The label in row 0 gets weightx 1.0 with horizontal fill, so it
	 * takes any spare width, with Insets(0,4,4,4): no space above and 4 pixels on the other sides.
	 * The radio group in row 1 keeps the default zero weights and is anchored north-west, so it
	 * stays at its preferred size in the top-left of its cell.
	 */
	private JPanel getPartner1PaymentPanel() {
		if ( partner1PaymentPanel == null ) {
			partner1PaymentPanel = createPanel();
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.insets = new Insets(0, 4, 4, 4);
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.weightx = 1.0;
			gc.anchor = GridBagConstraints.WEST;
			partner1PaymentPanel.add(getPartner1PaymentPensionLabel(), gc);

			// A fresh GridBagConstraints is created instead of reusing gc, so the fill, weight and
			// insets of the label row do not carry over to the radio row.
			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			partner1PaymentPanel.add(getPartner1PaymentPensionRadio(), gc);
		}
		return partner1PaymentPanel;
	}

	/**
	 * Created directly with new FieldLabel() and a label key instead of createLabel.
	 */
	private FieldLabel getPartner1PaymentPensionLabel() {
		if ( partner1PaymentPensionLabel == null ) {
			partner1PaymentPensionLabel = new FieldLabel();
			partner1PaymentPensionLabel.setLabelKey(PARTNER1_PAYMENT_PENSION);
		}
		return partner1PaymentPensionLabel;
	}

	/**
	 * Builds a yes/no group. Yes goes to column 0 and No to column 1 of one row; the first gets 10
	 * pixels of left inset against 5 for the second, which indents the pair. The GridBagLayout is
	 * set before the two adds so that the GridBagConstraints passed to add are the ones the layout
	 * applies.
	 */
	private RadioGroupPanel getPartner1PaymentPensionRadio() {
		if (partner1PaymentPensionRadio == null) {
			GridBagConstraints gc1 = new GridBagConstraints();
			gc1.insets = new Insets(2,10,5,5);
			gc1.gridy = 0;
			gc1.gridx = 0;
			GridBagConstraints gc2 = new GridBagConstraints();
			gc2.insets = new Insets(2,5,5,5);
			gc2.gridy = 0;
			gc2.gridx = 1;
			partner1PaymentPensionRadio = new RadioGroupPanel();
			partner1PaymentPensionRadio.setAlignment(7);
			partner1PaymentPensionRadio.setLayout(new GridBagLayout());
			partner1PaymentPensionRadio.setBooleanOption(BooleanOption.TRUEFALSE_BOOLEAN);
			// The model id is the same text as PARTNER1_PAYMENT_PENSION, which keys the label;
			// changing one string leaves the other unchanged.
			partner1PaymentPensionRadio.setModelId("personDataPartner1PaymentPension");
			partner1PaymentPensionRadio.add(new RadioButton(YES_LABEL), gc1);
			partner1PaymentPensionRadio.add(new RadioButton(NO_LABEL), gc2);
		}
		return partner1PaymentPensionRadio;
	}

	/**
	 * Nine rows in column 0: the title in row 0, then official name, first name, birth date,
	 * religion, job, employment checks, employer and pension panel in rows 1 to 8. This matches
	 * partner one row for row, with the title standing opposite the marital status, so both
	 * columns stay aligned under the shared labels.
	 */
	private JPanel getPartner2Panel() {
		if ( partner2Panel == null ) {
			partner2Panel = createPanel();
			int yPos = 0;
			// The title is anchored south-west and filled horizontally, so it sits at the bottom
			// of the row it shares with the marital-status combo.
			partner2Panel.add(getPartner2TitleLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.SOUTHWEST, 1, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner2Panel.add(getPartner2OfficialNameField(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner2Panel.add(getPartner2FirstNameField(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner2Panel.add(getPartner2DateOfBirthField(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			partner2Panel.add(getPartner2ReligionCombo(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner2Panel.add(getPartner2JobField(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			// Same zero-vertical insets as partner one's employment panel, keeping the two
			// checkbox blocks the same height.
			partner2Panel.add(getPartner2EmploymentPanel(), gridConstraints(0, yPos, new Insets(0,8,0,8), null, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner2Panel.add(getPartner2EmployerField(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			partner2Panel.add(getPartner2PaymentPanel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
		}
		return partner2Panel;
	}

	/**
	 * Static text keyed by P2_PANEL_TITLE, shown above the partner-two inputs.
	 */
	private LocalizedLabel getPartner2TitleLabel() {
		if ( partner2TitleLabel == null ) {
			partner2TitleLabel = createStaticText(P2_PANEL_TITLE);
		}
		return partner2TitleLabel;
	}

	/**
	 * Partner-two inputs carry only their own keys; no FieldLabel is built for them.
	 */
	private TextField getPartner2OfficialNameField() {
		if ( partner2OfficialNameField == null ) {
			partner2OfficialNameField = createTextField(PARTNER2_OFFICIAL_NAME);
		}
		return partner2OfficialNameField;
	}

	private TextField getPartner2FirstNameField() {
		if ( partner2FirstNameField == null ) {
			partner2FirstNameField = createTextField(PARTNER2_FIRST_NAME);
		}
		return partner2FirstNameField;
	}


	/**
	 * Birth date for partner two, left at its own width like partner one's.
	 */
	private DateField getPartner2DateOfBirthField() {
		if ( partner2DateOfBirthField == null ) {
			partner2DateOfBirthField = createDateField(PARTNER2_DATE_OF_BIRTH);
		}
		return partner2DateOfBirthField;
	}


	/**
	 * Religion combo for partner two, keyed separately from partner one's.
	 */
	private ModelComboBox getPartner2ReligionCombo() {
		if ( partner2ReligionCombo == null ) {
			partner2ReligionCombo = createComboBox(PARTNER2_RELIGION);
		}
		return partner2ReligionCombo;
	}

	private TextField getPartner2JobField() {
		if ( partner2JobField == null ) {
			partner2JobField = createTextField(PARTNER2_JOB);
		}
		return partner2JobField;
	}

	/**
	 * Same grid as partner one's employment panel; yPos is incremented before xPos is reset here,
	 * in the reverse order, which gives the same row 1, column 0 result.
	 */
	private JPanel getPartner2EmploymentPanel() {
		if ( partner2EmploymentPanel == null ) {
			partner2EmploymentPanel = createPanel();
			int xPos = 0;
			int yPos = 0;
			partner2EmploymentPanel.add(getPartner2EmployedCheck(), gridConstraints(xPos, yPos, null, GridBagConstraints.WEST));
			xPos++;
			partner2EmploymentPanel.add(getPartner2SelfEmployedCheck(), gridConstraints(xPos, yPos, null, GridBagConstraints.WEST));
			yPos++;
			xPos = 0;
			partner2EmploymentPanel.add(getPartner2NonWorkingCheck(), gridConstraints(xPos, yPos, null, GridBagConstraints.WEST, null, null, null, 2, null));
		}
		return partner2EmploymentPanel;
	}

	/**
	 * Partner-two employed check, reusing CHECK_UNSELBSTAENDIG with its own model key.
	 */
	private ModelCheckBox getPartner2EmployedCheck() {
		if ( partner2EmployedCheck == null ) {
			partner2EmployedCheck = createStatusCheck(PARTNER2_IS_EMPLOYED, CHECK_UNSELBSTAENDIG);
		}
		return partner2EmployedCheck;
	}

	private ModelCheckBox getPartner2SelfEmployedCheck() {
		if ( partner2SelfEmployedCheck == null ) {
			partner2SelfEmployedCheck = createStatusCheck(PARTNER2_IS_SELFEMPLOYED, CHECK_SELBSTAENDIG);
		}
		return partner2SelfEmployedCheck;
	}

	private ModelCheckBox getPartner2NonWorkingCheck() {
		if ( partner2NonWorkingCheck == null ) {
			partner2NonWorkingCheck = createStatusCheck(PARTNER2_IS_NON_WORKING, CHECK_NICHT_ERWERB);
		}
		return partner2NonWorkingCheck;
	}

	/**
	 * Employer field for partner two, in row 7 beside partner one's employer row.
	 */
	private TextField getPartner2EmployerField() {
		if ( partner2EmployerField == null ) {
			partner2EmployerField = createTextField(PARTNER2_EMPLOYER);
		}
		return partner2EmployerField;
	}

	/**
	 * Same constraints as the partner-one payment panel: a stretching label in row 0 above a radio
	 * group anchored north-west in row 1.
	 */
	private JPanel getPartner2PaymentPanel() {
		if ( partner2PaymentPanel == null ) {
			partner2PaymentPanel = createPanel();
			GridBagConstraints gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 0;
			gc.insets = new Insets(0, 4, 4, 4);
			gc.fill = GridBagConstraints.HORIZONTAL;
			gc.weightx = 1.0;
			gc.anchor = GridBagConstraints.WEST;
			partner2PaymentPanel.add(getPartner2PaymentPensionLabel(), gc);

			gc = new GridBagConstraints();
			gc.gridx = 0;
			gc.gridy = 1;
			gc.anchor = GridBagConstraints.NORTHWEST;
			partner2PaymentPanel.add(getPartner2PaymentPensionRadio(), gc);
		}
		return partner2PaymentPanel;
	}

	/**
	 * Built directly and keyed by PARTNER2_PAYMENT_PENSION, like partner one's pension label.
	 */
	private FieldLabel getPartner2PaymentPensionLabel() {
		if ( partner2PaymentPensionLabel == null ) {
			partner2PaymentPensionLabel = new FieldLabel();
			partner2PaymentPensionLabel.setLabelKey(PARTNER2_PAYMENT_PENSION);
		}
		return partner2PaymentPensionLabel;
	}

	/**
	 * Same yes/no construction as partner one, with its own RadioButton instances and the model id
	 * personDataPartner2PaymentPension, which repeats the text of PARTNER2_PAYMENT_PENSION.
	 */
	private RadioGroupPanel getPartner2PaymentPensionRadio() {
		if (partner2PaymentPensionRadio == null) {
			GridBagConstraints gc1 = new GridBagConstraints();
			gc1.insets = new Insets(2,10,5,5);
			gc1.gridy = 0;
			gc1.gridx = 0;
			GridBagConstraints gc2 = new GridBagConstraints();
			gc2.insets = new Insets(2,5,5,5);
			gc2.gridy = 0;
			gc2.gridx = 1;
			partner2PaymentPensionRadio = new RadioGroupPanel();
			partner2PaymentPensionRadio.setAlignment(7);
			partner2PaymentPensionRadio.setLayout(new GridBagLayout());
			partner2PaymentPensionRadio.setBooleanOption(BooleanOption.TRUEFALSE_BOOLEAN);
			partner2PaymentPensionRadio.setModelId("personDataPartner2PaymentPension");
			partner2PaymentPensionRadio.add(new RadioButton(YES_LABEL), gc1);
			partner2PaymentPensionRadio.add(new RadioButton(NO_LABEL), gc2);
		}
		return partner2PaymentPensionRadio;
	}

	// Not added to any tab.
	private JPanel getStammdatenPanel() {
		if ( stammdatenPanel == null ) {
			stammdatenPanel = createPanel();
			int yPos = 0;
			stammdatenPanel.add(getStammdatenTitleLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, 2, null));
			yPos++;
			// The import button is centred in its row, unlike the west-anchored rows around it.
			stammdatenPanel.add(getMasterfileImportButton(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.CENTER, 1, 1, null, 2, null));
			yPos++;
			stammdatenPanel.add(getAddressLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			yPos++;
			stammdatenPanel.add(getAddressLine1Field(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			stammdatenPanel.add(getAddressLine2Field(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			stammdatenPanel.add(getAddressLine3Field(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			stammdatenPanel.add(getAddressLine4Field(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			stammdatenPanel.add(getAddressLine5Field(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			stammdatenPanel.add(getAddressLine6Field(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			stammdatenPanel.add(getAddressLine7Field(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			// The detail table is added without insets, since its own cells already carry
			// INSETS_TOP_LEFT_RIGHT.
			stammdatenPanel.add(getPersonDetailsPanel(), gridConstraints(0, yPos, null, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL, 2, null));
			yPos++;
			stammdatenPanel.add(getBankAccountLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			stammdatenPanel.add(getBankAccountLine1Field(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			stammdatenPanel.add(getBankAccountLine2Field(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			stammdatenPanel.add(getBankAccountLine3Field(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, GridBagConstraints.HORIZONTAL));
		}
		return stammdatenPanel;
	}

	/**
	 * Title text for this layout, keyed by STAMMDATEN_TITLE.
	 */
	private LocalizedLabel getStammdatenTitleLabel() {
		if ( stammdatenTitleLabel == null ) {
			stammdatenTitleLabel = createStaticText(STAMMDATEN_TITLE);
		}
		return stammdatenTitleLabel;
	}

	/**
	 * Built like the payback button: created through createDocumentIcon with MASTERFILE_DATA, then
	 * the icon is hidden, its icon name cleared, and MASTERDATA_IMPORT_BUTTON_LABEL set as its
	 * label key, all once inside the null check.
	 */
	private DetailsButton getMasterfileImportButton() {
		if ( masterfileImportButton == null ) {
			masterfileImportButton = createDocumentIcon(MASTERFILE_DATA);
			masterfileImportButton.setIconVisible(false);
			masterfileImportButton.setIconName(null);
			masterfileImportButton.setLabelKey(MASTERDATA_IMPORT_BUTTON_LABEL);
		}
		return masterfileImportButton;
	}

	/**
	 * Static address heading above the seven address lines.
	 */
	private LocalizedLabel getAddressLabel() {
		if ( addressLabel == null ) {
			addressLabel = createStaticText(ADRESSE);
		}
		return addressLabel;
	}

	/**
	 * Each address line is its own text field keyed MASTERDATA_ADDRESSLINE1 through 7, in rows 3
	 * to 9 of the layout.
	 */
	private TextField getAddressLine1Field() {
		if ( addressLine1Field == null ) {
			addressLine1Field = createTextField(MASTERDATA_ADDRESSLINE1);
		}
		return addressLine1Field;
	}

	private TextField getAddressLine2Field() {
		if ( addressLine2Field == null ) {
			addressLine2Field = createTextField(MASTERDATA_ADDRESSLINE2);
		}
		return addressLine2Field;
	}

	private TextField getAddressLine3Field() {
		if ( addressLine3Field == null ) {
			addressLine3Field = createTextField(MASTERDATA_ADDRESSLINE3);
		}
		return addressLine3Field;
	}

	private TextField getAddressLine4Field() {
		if ( addressLine4Field == null ) {
			addressLine4Field = createTextField(MASTERDATA_ADDRESSLINE4);
		}
		return addressLine4Field;
	}

	private TextField getAddressLine5Field() {
		if ( addressLine5Field == null ) {
			addressLine5Field = createTextField(MASTERDATA_ADDRESSLINE5);
		}
		return addressLine5Field;
	}

	private TextField getAddressLine6Field() {
		if ( addressLine6Field == null ) {
			addressLine6Field = createTextField(MASTERDATA_ADDRESSLINE6);
		}
		return addressLine6Field;
	}

	private TextField getAddressLine7Field() {
		if ( addressLine7Field == null ) {
			addressLine7Field = createTextField(MASTERDATA_ADDRESSLINE7);
		}
		return addressLine7Field;
	}

	/**
	 * A table in three columns. Row 0 holds the P1 and P2 headers in columns 1 and 2. Rows 1 to 5
	 * hold marital status, register number, name, first name and birth date, and row 6 holds
	 * religion, each with a row label in column 0. Every row except marital status has one field
	 * per partner in columns 1 and 2.
	 */
	private JPanel getPersonDetailsPanel() {
		if ( personDetailsPanel == null ) {
			personDetailsPanel = createPanel();
			int yPos = 0;
			personDetailsPanel.add(getPartner1ShortLabel(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.CENTER, 1, null, null));
			personDetailsPanel.add(getPartner2ShortLabel(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.CENTER, 1, null, null));
			yPos++;
			personDetailsPanel.add(getMaritalStatusLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			// Marital status has a single field in column 1, one value for the pair, so column 2
			// stays empty on this row.
			personDetailsPanel.add(getMaritalStatusField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			personDetailsPanel.add(getRegisterNumberLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			personDetailsPanel.add(getMasterdataPartner1OtherIdField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			personDetailsPanel.add(getMasterdataPartner2OtherIdField(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			personDetailsPanel.add(getNameLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			personDetailsPanel.add(getMasterdataPartner1NameField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			personDetailsPanel.add(getMasterdataPartner2NameField(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			personDetailsPanel.add(getFirstNameLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			personDetailsPanel.add(getMasterdataPartner1FirstNameField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			personDetailsPanel.add(getMasterdataPartner2FirstNameField(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			personDetailsPanel.add(getBirthDateLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			personDetailsPanel.add(getMasterdataPartner1DateOfBirthField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			personDetailsPanel.add(getMasterdataPartner2DateOfBirthField(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			yPos++;
			personDetailsPanel.add(getReligionLabel(), gridConstraints(0, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			personDetailsPanel.add(getMasterdataPartner1ReligionField(), gridConstraints(1, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
			personDetailsPanel.add(getMasterdataPartner2ReligionField(), gridConstraints(2, yPos, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, 1, null, GridBagConstraints.HORIZONTAL));
		}
		return personDetailsPanel;
	}


	/**
	 * Column headers are centred, and column 0 of row 0 stays empty above the row labels.
	 */
	private LocalizedLabel getPartner1ShortLabel() {
		if ( partner1ShortLabel == null ) {
			partner1ShortLabel = createStaticText(P1_SHORT);		}
		return partner1ShortLabel;
	}

	private LocalizedLabel getPartner2ShortLabel() {
		if ( partner2ShortLabel == null ) {
			partner2ShortLabel = createStaticText(P2_SHORT);
		}
		return partner2ShortLabel;
	}

	/**
	 * The marital status label is a FieldLabel keyed like its field, whereas the other row labels
	 * in this table are static texts with keys of their own.
	 */
	private FieldLabel getMaritalStatusLabel() {
		if ( maritalStatusLabel == null ) {
			maritalStatusLabel = createLabel(MASTERDATA_MARITAL_STATUS);
		}
		return maritalStatusLabel;
	}

	private TextField getMaritalStatusField() {
		if ( maritalStatusField == null ) {
			maritalStatusField = createTextField(MASTERDATA_MARITAL_STATUS);
		}
		return maritalStatusField;
	}

	/**
	 * Static text for the register-number row, keyed by REGISTER_NUMBER, separate from the two
	 * partners' MASTERDATA_*_OTHER_PERSON_ID field keys.
	 */
	private LocalizedLabel getRegisterNumberLabel() {
		if ( registerNumberLabel == null ) {
			registerNumberLabel = createStaticText(REGISTER_NUMBER);
		}
		return registerNumberLabel;
	}

	/**
	 * Register number fields for partner one (column 1) and partner two (column 2).
	 */
	private TextField getMasterdataPartner1OtherIdField() {
		if ( masterdataPartner1OtherIdField == null ) {
			masterdataPartner1OtherIdField = createTextField(MASTERDATA_PARTNER1_OTHER_PERSON_ID);
		}
		return masterdataPartner1OtherIdField;
	}

	private TextField getMasterdataPartner2OtherIdField() {
		if ( masterdataPartner2OtherIdField == null ) {
			masterdataPartner2OtherIdField = createTextField(MASTERDATA_PARTNER2_OTHER_PERSON_ID);
		}
		return masterdataPartner2OtherIdField;
	}

	private LocalizedLabel getNameLabel() {
		if ( nameLabel == null ) {
			nameLabel = createStaticText(NAME);
		}
		return nameLabel;
	}

	/**
	 * Name fields use the partners' OFFICIAL_NAME keys under a row label keyed by NAME.
	 */
	private TextField getMasterdataPartner1NameField() {
		if ( masterdataPartner1NameField == null ) {
			masterdataPartner1NameField = createTextField(MASTERDATA_PARTNER1_OFFICIAL_NAME);
		}
		return masterdataPartner1NameField;
	}

	private TextField getMasterdataPartner2NameField() {
		if ( masterdataPartner2NameField == null ) {
			masterdataPartner2NameField = createTextField(MASTERDATA_PARTNER2_OFFICIAL_NAME);
		}
		return masterdataPartner2NameField;
	}

	private LocalizedLabel getFirstNameLabel() {
		if ( firstNameLabel == null ) {
			firstNameLabel = createStaticText(VORNAME);
		}
		return firstNameLabel;
	}

	/**
	 * First-name fields for the two partners, under the VORNAME row label.
	 */
	private TextField getMasterdataPartner1FirstNameField() {
		if ( masterdataPartner1FirstNameField == null ) {
			masterdataPartner1FirstNameField = createTextField(MASTERDATA_PARTNER1_FIRST_NAME);
		}
		return masterdataPartner1FirstNameField;
	}

	private TextField getMasterdataPartner2FirstNameField() {
		if ( masterdataPartner2FirstNameField == null ) {
			masterdataPartner2FirstNameField = createTextField(MASTERDATA_PARTNER2_FIRST_NAME);
		}
		return masterdataPartner2FirstNameField;
	}

	private LocalizedLabel getBirthDateLabel() {
		if ( birthDateLabel == null ) {
			birthDateLabel = createStaticText(GEBURTSDATUM);
		}
		return birthDateLabel;
	}

	/**
	 * Birth dates in this table are DateFields, as on the personal tab, while religion here is a
	 * plain text field rather than a combo box.
	 */
	private DateField getMasterdataPartner1DateOfBirthField() {
		if ( masterdataPartner1DateOfBirthField == null ) {
			masterdataPartner1DateOfBirthField = createDateField(MASTERDATA_PARTNER1_DATE_OF_BIRTH);
		}
		return masterdataPartner1DateOfBirthField;
	}

	private DateField getMasterdataPartner2DateOfBirthField() {
		if ( masterdataPartner2DateOfBirthField == null ) {
			masterdataPartner2DateOfBirthField = createDateField(MASTERDATA_PARTNER2_DATE_OF_BIRTH);
		}
		return masterdataPartner2DateOfBirthField;
	}

	private LocalizedLabel getReligionLabel() {
		if ( religionLabel == null ) {
			religionLabel = createStaticText(KONFESSION);
		}
		return religionLabel;
	}

	/**
	 * Religion fields for the two partners, filling the last row of the table.
	 */
	private TextField getMasterdataPartner1ReligionField() {
		if ( masterdataPartner1ReligionField == null ) {
			masterdataPartner1ReligionField = createTextField(MASTERDATA_PARTNER1_RELIGION);
		}
		return masterdataPartner1ReligionField;
	}

	private TextField getMasterdataPartner2ReligionField() {
		if ( masterdataPartner2ReligionField == null ) {
			masterdataPartner2ReligionField = createTextField(MASTERDATA_PARTNER2_RELIGION);
		}
		return masterdataPartner2ReligionField;
	}

	/**
	 * Static text keyed by RUECKZAHLUNGSKONTO, placed in column 0 beside the first bank account
	 * line.
	 */
	private LocalizedLabel getBankAccountLabel() {
		if ( bankAccountLabel == null ) {
			bankAccountLabel = createStaticText(RUECKZAHLUNGSKONTO);
		}
		return bankAccountLabel;
	}

	/**
	 * Three bank account lines, keyed MASTERDATA_BANK_ACCOUNT_LINE1 to 3, all stacked in column 1
	 * and filled horizontally.
	 */
	private TextField getBankAccountLine1Field() {
		if ( bankAccountLine1Field == null ) {
			bankAccountLine1Field = createTextField(MASTERDATA_BANK_ACCOUNT_LINE1);
		}
		return bankAccountLine1Field;
	}

	private TextField getBankAccountLine2Field() {
		if ( bankAccountLine2Field == null ) {
			bankAccountLine2Field = createTextField(MASTERDATA_BANK_ACCOUNT_LINE2);
		}
		return bankAccountLine2Field;
	}

	private TextField getBankAccountLine3Field() {
		if ( bankAccountLine3Field == null ) {
			bankAccountLine3Field = createTextField(MASTERDATA_BANK_ACCOUNT_LINE3);
		}
		return bankAccountLine3Field;
	}

}
