/*
 * A Swing dialog for printing a form set, either officially (e-submission, or printing with an
 * optional PDF copy) or as a draft of the current page, the current form or forms ticked in a
 * list. populate must run first: it stores the data model that every model-reading getter uses,
 * sets the default choices from the owner frame and the app context, and builds one checkbox per
 * selectable form. Components are created lazily by their getters, so each getter can be called in
 * any order and always returns the same instance. Validator counts decide whether OK and PDF
 * export are enabled in official mode, and the checked selection decides this in draft mode. The
 * OK, EXPORT_PDF and VALIDATE commands go through the DialogCommand enum; the first two close the
 * dialog, build a PrintSelection in createPrintable and pass a PrintJob to a PrintProcessor.
 */
package com.calbetra.arnp2022.desktop.dialog.print;

import com.calbetra.arnp2022.desktop.actions.ESubmission;
import com.calbetra.config.AppConfig;
import com.calbetra.action.ActionContext;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.data.DataScope;
import com.calbetra.data.ModelData;
import com.calbetra.data.ResourceData;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;
import com.calbetra.fk.api.MetaModelFactory;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.fk.api.form.ValidationStatus;
import com.calbetra.fk.api.sequence.PrintSequenceType;
import com.calbetra.fk.api.validation.Severity;
import com.calbetra.fk.api.validation.Validator;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.fk.impl.resource.Tables;
import com.calbetra.forms.event.FormEventListener;
import com.calbetra.forms.print.PrintJob;
import com.calbetra.forms.print.PrintListener;
import com.calbetra.forms.print.PrintProcessor;
import com.calbetra.forms.print.selection.FormListSelection;
import com.calbetra.forms.print.selection.PageSelection;
import com.calbetra.forms.print.selection.PrintSelection;
import com.calbetra.forms.printsequence.jaxb.PrintSequenceNode;
import com.calbetra.forms.settings.PrintSettings;
import com.calbetra.forms.swing.FormWindow;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.i18n.Messages;
import com.calbetra.message.alerts.AlertLevel;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.DialogHost;
import com.calbetra.swing.ButtonBar;
import com.calbetra.swing.ModelCheckBox;
import com.calbetra.swing.IFScrollableDialog;
import com.calbetra.swing.IdPanel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.util.ActionScope;
import com.calbetra.util.Dialogs;
import com.calbetra.util.Fonts;
import com.calbetra.util.NameMatcher;
import com.calbetra.util.TextUtil;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Print dialog offering official printing / e-submission and draft printing
 * of the current page, the current form or selected forms.
 */
public class PrintDialog extends IFScrollableDialog implements PrintListener, PrintSettings,
		InputValueListener, FormEventListener {

	private static final long serialVersionUID = 8985806686843309918L;
	
	/**
	 * Messages keys for the labels of the two submit-mode radios and the PDF export checkbox, read
	 * through Messages.getString with the dialog locale.
	 */
	private static final String ESUBMIT_RADIO_KEY = "eSubmitRadio";
	private static final String PRINT_RADIO_KEY = "printRadio";
	private static final String PDF_EXPORT_CHECKBOX_KEY = "pdfExportCheckBox";
	
	/**
	 * Wizard name given to the ESubmission action in startESubmission.
	 */
	private static final String UPLOAD_WIZARD_KEY = "wizard.upload.assistant";
	
	/**
	 * The button key is read through Messages, while the title and message keys are read through
	 * the model's MessageSource in showESubmitChoice.
	 */
	private static final String ESUBMIT_BUTTON_KEY = "esubmitButton";
	private static final String ESUBMIT_TITLE_KEY = "esubmit.title";
	private static final String ESUBMIT_MESSAGE_KEY  = "esubmit.message";

	private JPanel mainPanel = null;

	private JPanel typePanel = null;

	private JLabel chooseTypeLabel = null;

	private RadioGroupPanel typeRadioPanel = null;

	private RadioButton officialRadio = null;

	private RadioButton draftRadio = null;

	/**
	 * Uses a CardLayout with the official card added first and the draft card last;
	 * updateCardVisibility switches with first() and last(), so the add order in getCardPanel
	 * decides which card belongs to which mode.
	 */
	private JPanel cardPanel = null;

	private IdPanel officialCardPanel = null;

	private IdPanel effectiveCardPanel = null;

	private RadioGroupPanel draftOptionsPanel = null;

	private JPanel resultPanel = null;

	private JPanel optionsPanel = null;

	private RadioGroupPanel submitModePanel = null;
	private RadioButton eSubmitRadio;
	private RadioButton printRadio;
	
	private ModelCheckBox pdfExportCheckBox;
	
	private JPanel selectedFormsPanel = null;

	/**
	 * Parallel to formIds: the checkbox at index i stands for the form id at index i.
	 * addFormCheckBox appends to both lists in one call, and createPrintable depends on this
	 * pairing.
	 */
	private List<ModelCheckBox> formCheckBoxes = new ArrayList<ModelCheckBox>();

	private List<String> formIds = new ArrayList<String>();

	private JLabel errorCountLabel = null;

	private JLabel warningCountLabel = null;

	private JLabel infoCountLabel = null;
	
	private AmountField errorCountField = null;

	private AmountField warningCountField = null;
	
	private AmountField infoCountField = null;
	

	private JLabel errorsHeadingLabel = null;
	private JLabel macOsxLabel = null;

	private JLabel resultMessageLabel = null;

	private IconButton gotoEgpButton = null;

	private RadioButton currentPageRadio = null;

	private RadioButton currentFormRadio = null;

	private RadioButton chosenFormsRadio = null;

	private ButtonBar buttonBar = null;

	private IconButton exportPdfButton = null;

	private JLabel commentsLabel = null;

	private JLabel explanationLabel = null;
	
	
	/**
	 * Set only by populate. It stays null until then, so getModel, getFormsData, getAppContext and
	 * refreshValidation must not be used before populate.
	 */
	public DataModel m_transientModel;
	
	/**
	 * Invisible but focusable label at the top of the draft options panel.
	 */
	private LocalizedLabel draftPlaceholder = null;
	
	
	/**
	 * This is the default constructor
	 */
	public PrintDialog() {
		super();
		initialize();
	}

	/**
	 * Same as the default constructor, with the owner frame passed to the superclass; populate
	 * later casts this owner to FormFrame.
	 */
	public PrintDialog(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * This method initializes this
	 * @return void
	 */
	private void initialize() {
        // Selecting the official radio here makes the dialog open in official mode; the getter
        // creates the radio if needed, so this does not rely on the panels having been built.
        this.setResizable(false);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		this.setTitle(Messages.getString(this.getLocale(), "printdialog.title", new Object[0]));
        getOfficialRadio().setSelected(true);
	}
	
	/**
	 * Supplies the lazily built main panel, so the whole component tree is created the first time
	 * this is called.
	 */
	protected Component getMainComponent() {
		return getMainPanel();
	}
	
	/**
	 * Fills a single button row: the PDF export button in column 1, the notice label in column 2
	 * only when post buttons are not supported, and the button bar in column 3, which takes the
	 * spare width through weightx 1.0.
	 */
	protected void addButtons(JPanel panel) {
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.gridx = 3;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.weightx = 1.0D;
        gridBagConstraints3.insets = new Insets(0, 0, 0, 0); 

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 0;
        panel.add(getExportPdfButton(), gridBagConstraints5);
        
        // supportsPostButtons returns true in this class, so the label is only shown by subclasses
        // that override it to return false.
        if (!supportsPostButtons()) {
	        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
	        gridBagConstraints6.gridx = 2;
	        gridBagConstraints6.gridy = 0;
	        gridBagConstraints6.insets = new Insets(0, 0, 0, 0); 
	        gridBagConstraints6.anchor = GridBagConstraints.CENTER;
	        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
	        gridBagConstraints6.weightx = 1.0D;
	        panel.add(getMacOsxLabel(), gridBagConstraints6);
        }
        
        panel.add(getButtonBar(), gridBagConstraints3);
	}

    private JLabel getMacOsxLabel() {
        if (macOsxLabel == null) {
        	macOsxLabel = new JLabel();
        	macOsxLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        	macOsxLabel.setText(Messages.getString(this.getLocale(), "print.ismacosx", new Object[0]));
        }
        return macOsxLabel;
    }
    
	/**
	 * This method initializes mainPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getMainPanel() {
		// Only two cells end up in the grid: the type chooser in row 0 and the card panel in row
		// 1, which grows both ways through its weights of 1.0.
		if (mainPanel == null) {
		    GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.insets = new Insets(12, 12, 12, 12);
            gridBagConstraints8.weightx = 0.0D;
            gridBagConstraints8.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.gridy = 2;
		    GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.gridy = 3;
			GridBagConstraints gridBagConstraints61 = new GridBagConstraints();
			gridBagConstraints61.gridx = 0;
			gridBagConstraints61.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints61.insets = new Insets(0, 8, 8, 8);
			gridBagConstraints61.gridy = 3;
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.fill = GridBagConstraints.BOTH;
			gridBagConstraints51.gridy = 2;
			gridBagConstraints51.weightx = 1.0;
			gridBagConstraints51.weighty = 1.0;
			gridBagConstraints51.gridx = 0;
			GridBagConstraints gridBagConstraints41 = new GridBagConstraints();
			gridBagConstraints41.gridx = 1;
			gridBagConstraints41.weightx = 1.0D;
			gridBagConstraints41.insets = new Insets(0, 12, 12, 12);
			gridBagConstraints41.fill = GridBagConstraints.BOTH;
			gridBagConstraints41.weighty = 1.0;
			gridBagConstraints41.anchor = GridBagConstraints.WEST;
			gridBagConstraints41.gridy = 1;
			GridBagConstraints gridBagConstraints31 = new GridBagConstraints();
			gridBagConstraints31.gridx = 1;
			gridBagConstraints31.insets = new Insets(12, 12, 8, 12);
			gridBagConstraints31.anchor = GridBagConstraints.WEST;
			gridBagConstraints31.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints31.gridy = 0;
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			mainPanel.add(getTypePanel(), gridBagConstraints31);
			mainPanel.add(getCardPanel(), gridBagConstraints41);
		}
		return mainPanel;
	}

	/**
	 * This method initializes typePanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getTypePanel() {
		// Prompt label in column 0, anchored top-left with a 3-pixel top inset so it lines up with
		// the radio text; the radio group in column 1 takes the spare width.
		if (typePanel == null) {
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 1.0D;
			gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints10.gridx = 1;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.insets = new Insets(3, 0, 0, 8);
			gridBagConstraints9.gridy = 0;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.gridx = 0;
			typePanel = new JPanel();
			typePanel.setLayout(new GridBagLayout());
			typePanel.add(getChooseTypeLabel(), gridBagConstraints9);
			typePanel.add(getTypeRadioPanel(), gridBagConstraints10);
			// Links the label to the panel for accessibility, so assistive tools read the prompt
			// as the panel's name.
			getChooseTypeLabel().setLabelFor(typePanel);
		}
		return typePanel;
	}

	/**
	 * This method initializes chooseTypeLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getChooseTypeLabel() {
		if (chooseTypeLabel == null) {
			chooseTypeLabel = new JLabel();
			chooseTypeLabel.setText(Messages.getString(this.getLocale(), "print.chooseType", new Object[0]));
		}
		return chooseTypeLabel;
	}

	/**
	 * This method initializes typeRadioPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private RadioGroupPanel getTypeRadioPanel() {
		// refreshValidation and updateCardVisibility read selected index 0 as official mode and
		// any other index as draft mode; the official radio is added first and the draft radio
		// second.
		if (typeRadioPanel == null) {
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.anchor = GridBagConstraints.WEST;
			// The draft radio spans three grid rows so its top-aligned, possibly multi-line text
			// sits beside the official radio.
			gridBagConstraints12.gridheight = 3;
			gridBagConstraints12.fill = GridBagConstraints.NONE;
			gridBagConstraints12.gridx = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.insets = new Insets(0, 0, 0, 8);
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.gridx = 0;
			typeRadioPanel = new RadioGroupPanel();
			typeRadioPanel.setLayout(new GridBagLayout());
			typeRadioPanel.setSelectedIndex(0);
			typeRadioPanel.add(getOfficialRadio(), gridBagConstraints11);
			typeRadioPanel.add(getDraftRadio(), gridBagConstraints12);
		}
		return typeRadioPanel;
	}

	/**
	 * This method initializes commentsLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getCommentsLabel() {
		// This label is not added to any panel in this class; updateAccessibility uses its text,
		// converted to plain text, in the draft radio's accessible description.
		if (commentsLabel == null) {
			commentsLabel = new JLabel();
			commentsLabel.setText(Messages.getString(this.getLocale(), "print.comments", new Object[0]));
		}
		return commentsLabel;
	}

	/**
	 * This method initializes explanationLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getExplanationLabel() {
		if (explanationLabel == null) {
			explanationLabel = new JLabel();
			explanationLabel.setText(Messages.getString(this.getLocale(), "print.explanation", new Object[0]));
		}
		return explanationLabel;
	}
	
	/**
	 * This method initializes officialRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private RadioButton getOfficialRadio() {
		if (officialRadio == null) {
			officialRadio = new RadioButton();
			officialRadio.setText(Messages.getString(this.getLocale(), "print.official", new Object[0]));
			officialRadio.setMargin(new Insets(2, 2, 2, 2));
			officialRadio.setVerticalTextPosition(SwingConstants.TOP);
            // Re-runs refreshValidation on every click so the counts and the enabled state of OK
            // and export follow the type switch at once.
            officialRadio.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        refreshValidation();
                    }
                });

		}
		return officialRadio;
	}

	/**
	 * This method initializes draftRadio
	 *
	 * @return javax.swing.JRadioButton
	 */
	private RadioButton getDraftRadio() {
		if (draftRadio == null) {
			draftRadio = new RadioButton();
			draftRadio.setText(Messages.getString(this.getLocale(), "print.draftOrSeparate", new Object[0]));
			draftRadio.setAlignmentY(0.25F);
			draftRadio.setMargin(new Insets(2, 2, 2, 2));
			draftRadio.setHorizontalAlignment(SwingConstants.LEADING);
			draftRadio.setHorizontalTextPosition(SwingConstants.TRAILING);
			draftRadio.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
			draftRadio.setAlignmentX(0.0F);
			draftRadio.setVerticalTextPosition(SwingConstants.TOP);
            // A click on draft re-checks the draft selection, so OK and export are enabled only
            // when something printable is chosen.
            draftRadio.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        refreshValidation();
                    }
                });
		}
		return draftRadio;
	}

	/**
	 * This method initializes cardPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getCardPanel() {
		// The official card is registered under an empty name and the draft card under its own id;
		// switching uses first() and last(), not these names.
		if (cardPanel == null) {
			cardPanel = new JPanel();
			cardPanel.setLayout(new CardLayout());
			cardPanel.add(getOfficialCardPanel(), "");
			cardPanel.add(getEffectiveCardPanel(), getEffectiveCardPanel()
					.getId());
		}
		return cardPanel;
	}

	/**
	 * This method initializes officialCardPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getOfficialCardPanel() {
		// The result summary goes in row 0 and stretches across; the options panel goes in row 1
		// with weighty 1.0, so extra height collects under the options.
		if (officialCardPanel == null) {
			GridBagConstraints gridBagConstraints51 = new GridBagConstraints();
			gridBagConstraints51.gridy = 1;
			gridBagConstraints51.fill = GridBagConstraints.NORTHWEST;
			gridBagConstraints51.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints51.weighty = 1.0D;
			gridBagConstraints51.insets = new Insets(4, 0, 0, 0);
			gridBagConstraints51.gridx = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints4.gridx = 0;
			officialCardPanel = new IdPanel();
			officialCardPanel.setLayout(new GridBagLayout());
			officialCardPanel.setId("offiziellCardPanel");
			officialCardPanel.add(getResultPanel(), gridBagConstraints4);
			officialCardPanel.add(getOptionsPanel(), gridBagConstraints51);
		}
		return officialCardPanel;
	}

	/**
	 * This method initializes effectiveCardPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private IdPanel getEffectiveCardPanel() {
		// Holds only the draft options panel, which fills the card in both directions.
		if (effectiveCardPanel == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 1;
			gridBagConstraints6.fill = GridBagConstraints.BOTH;
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.weighty = 1.0D;
			gridBagConstraints6.gridwidth = 1;
			effectiveCardPanel = new IdPanel();
			effectiveCardPanel.setLayout(new GridBagLayout());
			effectiveCardPanel.setId("effektivCardPanel");
			effectiveCardPanel.add(getDraftOptionsPanel(), gridBagConstraints6);
		}
		return effectiveCardPanel;
	}

	/**
	 * This method initializes draftOptionsPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private RadioGroupPanel getDraftOptionsPanel() {
		// Grid rows: 0 placeholder, 1 current page, 2 current form, 3 chosen forms, 4 the checkbox
		// list, indented 20 pixels and taking all spare space. When current page is not supported,
		// row 1 stays empty.
		if (draftOptionsPanel == null) {
			GridBagConstraints gridBagConstraints91 = new GridBagConstraints();
			gridBagConstraints91.gridx = 0;
			gridBagConstraints91.gridy = 0;
			gridBagConstraints91.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints91.weightx = 1.0D;
			gridBagConstraints91.insets = new Insets(0, 8, 4, 8);
			GridBagConstraints gridBagConstraints81 = new GridBagConstraints();
			gridBagConstraints81.gridx = 0;
			gridBagConstraints81.gridy = 1;
			gridBagConstraints81.anchor = GridBagConstraints.WEST;
			gridBagConstraints81.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints gridBagConstraints71 = new GridBagConstraints();
			gridBagConstraints71.gridx = 0;
			gridBagConstraints71.gridy = 2;
			gridBagConstraints71.anchor = GridBagConstraints.WEST;
			gridBagConstraints71.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints gridBagConstraints =
					new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 3;
			gridBagConstraints.anchor = GridBagConstraints.WEST;
			gridBagConstraints.insets = new Insets(0, 5, 0, 0);
			GridBagConstraints gridBagConstraints21 =
					new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.gridy = 4;
			gridBagConstraints21.fill = GridBagConstraints.BOTH;
			gridBagConstraints21.weightx = 1.0;
			gridBagConstraints21.weighty = 1.0;
			gridBagConstraints21.insets = new Insets(0, 20, 0, 0);

			draftOptionsPanel = new RadioGroupPanel();
			draftOptionsPanel.setLayout(new GridBagLayout());
			draftOptionsPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(this.getLocale(),
					"border.draft", new Object[0])));
			draftOptionsPanel.add(getDraftPlaceholderPanel(), gridBagConstraints91);
			draftOptionsPanel.add(getCurrentFormRadio(),
					gridBagConstraints71);
			// The current-page radio is still created by other getters (populate enables or
			// disables it) even when it is not added here, so it never shows but is never null.
			if (supportsCurrentPage()) {
				draftOptionsPanel.add(getCurrentPageRadio(),
						gridBagConstraints81);
			}
			draftOptionsPanel.add(getChosenFormsRadio(),
					gridBagConstraints);
			draftOptionsPanel.add(getSelectedFormsPanel(),
					gridBagConstraints21);
		}
		return draftOptionsPanel;
	}

	/**
	 * This method initializes optionsPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getOptionsPanel() {
		// Stacks four rows: error heading, explanation text, the submit-mode choice 20 pixels
		// lower, then the PDF export checkbox.
		if (optionsPanel == null) {
			optionsPanel = new JPanel();
			optionsPanel.setLayout(new GridBagLayout());

			GridBagConstraints gridBagConstraintsErrHead = new GridBagConstraints();
			gridBagConstraintsErrHead.gridx = 0;
			gridBagConstraintsErrHead.gridy = 0;
			gridBagConstraintsErrHead.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraintsErrHead.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraintsErrHead.insets = new Insets(3, 0, 8, 0);
			optionsPanel.add(getErrorsHeadingLabel(), gridBagConstraintsErrHead);

			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.insets = new Insets(6, 0, 0, 0);
			optionsPanel.add(getExplanationLabel(), gridBagConstraints5);
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 2;
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.insets = new Insets(20, 0, 0, 0);
			gridBagConstraints2.fill = GridBagConstraints.NORTHWEST;
			
			optionsPanel.add(getSubmitModePanel(), gridBagConstraints2);

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 3;
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.insets = new Insets(3, 0, 0, 0);
			optionsPanel.add(getPdfExportCheckBox(), gridBagConstraints3);
		}
		return optionsPanel;
	}
	
	
	/**
	 * E-submit sits in row 0 and print in row 1; populate selects index 1 to force printing when
	 * the session is on the termination version or drafts are forced.
	 */
	public RadioGroupPanel getSubmitModePanel() {
		if(submitModePanel == null) {
			submitModePanel = new RadioGroupPanel();
			submitModePanel.setLayout(new GridBagLayout());
			submitModePanel.setSelectedIndex(0);

			GridBagConstraints gridBagConstraintsEsubmit =
				new GridBagConstraints();
			gridBagConstraintsEsubmit.gridx = 0;
			gridBagConstraintsEsubmit.gridy = 0;
			gridBagConstraintsEsubmit.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraintsEsubmit.fill = GridBagConstraints.NORTHWEST;
			gridBagConstraintsEsubmit.insets = new Insets(0, 0, 0, 8);
			
			submitModePanel.add(
					getESubmitRadio(),
					gridBagConstraintsEsubmit);

			GridBagConstraints gridBagConstraintsPrint =
					new GridBagConstraints();
				gridBagConstraintsPrint.gridx = 0;
				gridBagConstraintsPrint.gridy = 1;
				gridBagConstraintsPrint.anchor = GridBagConstraints.NORTHWEST;
				gridBagConstraintsPrint.fill = GridBagConstraints.NORTHWEST;
				gridBagConstraintsPrint.insets = new Insets(0, 0, 0, 8);
				
			submitModePanel.add(getPrintRadio(), gridBagConstraintsPrint);
		}
		return submitModePanel;
	}
	
	
	public RadioButton getESubmitRadio() {
		if(eSubmitRadio == null) {
			eSubmitRadio = new RadioButton();
			eSubmitRadio.setText(Messages.getString(getLocale(), ESUBMIT_RADIO_KEY, new Object[0]));
			// E-submission is the default official action. OK takes the e-submission branch while
			// this stays selected, unless populate has hidden it and switched to print.
			eSubmitRadio.setSelected(true);
		}
		return eSubmitRadio;
	}

	public RadioButton getPrintRadio() {
		if(printRadio == null) {
			printRadio = new RadioButton();
			printRadio.setText(Messages.getString(getLocale(), PRINT_RADIO_KEY, new Object[0]));
		}
		return printRadio;
	}
	
	public ModelCheckBox getPdfExportCheckBox() {
		if(pdfExportCheckBox == null) {
			pdfExportCheckBox = new ModelCheckBox();
			// Checked by default, so an official e-submission or print also schedules the
			// post-print task unless the user unticks it.
			pdfExportCheckBox.setSelected(true);
			pdfExportCheckBox.setText(Messages.getString(getLocale(), PDF_EXPORT_CHECKBOX_KEY, new Object[0]));
		}
		return pdfExportCheckBox;
	}
	
	
	/**
	 * This method initializes resultPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getResultPanel() {
		// Count labels sit in column 0, rows 0–2, with their read-only fields in column 2; row 3
		// holds the result message and the rules button. weightx 1.0 on the first label pushes the
		// fields to the right edge.
		if (resultPanel == null) {
			GridBagConstraints gridBagConstraints131 = new GridBagConstraints();
			gridBagConstraints131.gridx = 2;
			gridBagConstraints131.insets = new Insets(3, 2, 0, 5);
			gridBagConstraints131.gridwidth = 1;
			gridBagConstraints131.gridy = 3;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.anchor = GridBagConstraints.WEST;
			gridBagConstraints14.insets = new Insets(6, 5, 0, 0);
			gridBagConstraints14.gridy = 3;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.fill = GridBagConstraints.NONE;
			gridBagConstraints10.gridy = 2;
			gridBagConstraints10.anchor = GridBagConstraints.CENTER;
			gridBagConstraints10.insets = new Insets(3, 2, 0, 5);
			gridBagConstraints10.gridx = 2;
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.fill = GridBagConstraints.NONE;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.anchor = GridBagConstraints.CENTER;
			gridBagConstraints9.insets = new Insets(3, 2, 0, 5);
			gridBagConstraints9.gridx = 2;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.NONE;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.anchor = GridBagConstraints.CENTER;
			gridBagConstraints8.insets = new Insets(3, 2, 0, 5);
			gridBagConstraints8.gridx = 2;
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(6, 5, 0, 0);
			gridBagConstraints7.gridy = 2;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.anchor = GridBagConstraints.WEST;
			gridBagConstraints6.insets = new Insets(6, 5, 0, 0);
			gridBagConstraints6.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.WEST;
			gridBagConstraints5.gridy = 0;
			gridBagConstraints5.weightx = 1.0;
			gridBagConstraints5.insets = new Insets(6, 5, 0, 0);
			gridBagConstraints5.gridx = 0;
			resultPanel = new JPanel();
			resultPanel.setLayout(new GridBagLayout());
			resultPanel.setBorder(BorderFactory.createTitledBorder(Messages.getString(this.getLocale(),
					"border.result", new Object[0])));
			resultPanel.add(getErrorCountLabel(), gridBagConstraints5);
			resultPanel.add(getWarningCountLabel(), gridBagConstraints6);
			resultPanel.add(getInfoCountLabel(), gridBagConstraints7);
			resultPanel.add(getErrorCountField(), gridBagConstraints8);
			resultPanel.add(getWarningCountField(), gridBagConstraints9);
			resultPanel.add(getInfoCountField(), gridBagConstraints10);
			resultPanel.add(getResultMessageLabel(), gridBagConstraints14);
			resultPanel.add(getGotoEgpButton(), gridBagConstraints131);
		}
		return resultPanel;
	}

	/**
	 * This method initializes infoCountLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getInfoCountLabel() {
		if (infoCountLabel == null) {
			infoCountLabel = new JLabel();
			infoCountLabel.setText(Messages.getString(this.getLocale(), "print.informationNumber", new Object[0]));
		}
		return infoCountLabel;
	}

	/**
	 * This method initializes warningCountLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getWarningCountLabel() {
		if (warningCountLabel == null) {
			warningCountLabel = new JLabel();
			warningCountLabel.setText(Messages.getString(this.getLocale(),
					"print.numberOfWarnings", new Object[0]));
		}
		return warningCountLabel;
	}

	/**
	 * This method initializes errorCountLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getErrorCountLabel() {
		if (errorCountLabel == null) {
			errorCountLabel = new JLabel();
			errorCountLabel.setText(Messages.getString(this.getLocale(),
					"print.numberOfErrors", new Object[0]));
		}
		return errorCountLabel;
	}

	/**
	 * This method initializes resultMessageLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getResultMessageLabel() {
		if (resultMessageLabel == null) {
			resultMessageLabel = new JLabel();
		}
		return resultMessageLabel;
	}

	/**
	 * This method initializes selectedFormsPanel
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getSelectedFormsPanel() {
		if (selectedFormsPanel == null) {
			// One column with zero rows makes the GridLayout add a row for each checkbox, so the
			// list grows by one line per addFormCheckBox call.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setColumns(1);
			gridLayout.setRows(0);
			selectedFormsPanel = new JPanel();
			selectedFormsPanel.setLayout(gridLayout);
		}
		return selectedFormsPanel;
	}

	/**
	 * Adds one checkbox for a form id. The label is the form name from the message source; if that
	 * lookup throws anything, the id wrapped in exclamation marks is used instead, e.g. "A1"
	 * becomes "!A1!". The box and the id are appended to their lists together so indices stay
	 * paired. A duplicate id gets a second checkbox.
	 */
	public void addFormCheckBox(String formId) {
		ModelCheckBox checkBox = new ModelCheckBox();
		try {
			checkBox.setText(this.getMessageSource().getFormName(
					this.getLocale(), formId));
		} catch (Exception e) {
			checkBox.setText("!" + formId + "!");
		}
		formCheckBoxes.add(checkBox);
        // Each tick or untick re-runs refreshValidation, so in draft mode OK and export are
        // enabled once at least one form is checked.
        checkBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
                refreshValidation();
			}
        });
		formIds.add(formId);
		this.getSelectedFormsPanel().add(checkBox);
	}

	/**
	 * Gives both type radios the form's validation status. The official radio is described by the
	 * error heading text; the draft radio is described by the explanation text and, after a
	 * newline, the plain-text comments.
	 */
	public void updateAccessibility(FormInstance formInstance) {
		ValidationStatus validationStatus = formInstance.getValidationStatus();
		this.getOfficialRadio().setValidationStatus(validationStatus);
		this.getOfficialRadio().getAccessibleContext().setAccessibleDescription(getErrorsHeadingLabel().getText());
		
		this.getDraftRadio().setValidationStatus(validationStatus);
		String desc = (getExplanationLabel().getText() + "\n") + TextUtil.toPlainText(getCommentsLabel().getText());
		this.getDraftRadio().getAccessibleContext().setAccessibleDescription(desc);
		
	}

	@Override
	public void populate(FormInstance transientModel) {
		// Must come first: getModel, getAppContext, getFormsData and the validator all read this
		// field.
		m_transientModel = (DataModel) transientModel;
		
		String dataModelVersion = getModel().getSession().getVersion();
		// termination mode applies when the session's version equals the configured
		// termination.version property; the same test decides in OK and EXPORT_PDF whether output
		// runs with remote set to false.
		boolean terminateModel = AppConfig.getInstance().getProperty("termination.version").equals(dataModelVersion);
		
		Boolean forceDraft = ((FormFrame) getOwnerFrame()).getAppSettings().isForceDraft();
		// In termination or forced-draft mode the e-submit choice is hidden and the print radio is
		// selected, so official OK goes down the printing branch.
		if(terminateModel || forceDraft) {
			getESubmitRadio().setVisible(false);
			getSubmitModePanel().setSelectedIndex(1);
		}
		
		updateAccessibility(transientModel);
				
		final VersionDescriptor appContext = getAppContext();
		// The official radio is still selected from initialize, so this shows the official card
		// and computes the validation counts.
		updateCardVisibility();
		if (getOwnerFrame() instanceof FormFrame) {
			javax.swing.JInternalFrame frame = ((FormFrame) getOwnerFrame())
					.getSelectedFrame();
			FormWindow formWindow = null;
			String selectedFormId = null;
			// A form id is kept only when the active internal frame is a FormWindow whose id
			// belongs to the main print sequence; otherwise no current form exists for drafts.
			if (frame instanceof FormWindow) {
				formWindow = (FormWindow) frame;
				selectedFormId = formWindow.getId();				
				if (this.getPrintSequence2().getForm(selectedFormId) == null) {
					selectedFormId = null;
				}
			}
			// With no printable current form, both current options are disabled and chosen forms
			// is selected, whatever the print.dialog.noform.default value is.
			if (selectedFormId == null) {
				getCurrentPageRadio().setEnabled(false);
				getCurrentFormRadio().setEnabled(false);
				getChosenFormsRadio().setSelected(true);
				String defaultPrintEntity = appContext
						.getUIData("print.dialog.noform.default");
				if (PrintSettings.PrintEntity.CHECKED.getKey().equals(
						defaultPrintEntity)) {
					getChosenFormsRadio().setSelected(true);
				}
			} else {
				// A negative page index means no page is shown, so the current-page option is
				// disabled.
				boolean currentPageAvailable = formWindow.getCurrentPageIndex() >= 0;
				getCurrentPageRadio().setEnabled(currentPageAvailable);
				String defaultPrintEntity = appContext
						.getUIData("print.dialog.form.default");
				// The app context default picks the radio: the FORM key selects the current form;
				// the PAGE key selects the current page only if supported and available; any other
				// value, null included, selects chosen forms. For example, PAGE with page index -1
				// falls to chosen forms.
				if (PrintSettings.PrintEntity.FORM.getKey().equals(
						defaultPrintEntity)) {
					getCurrentFormRadio().setSelected(true);
				} else if (PrintSettings.PrintEntity.PAGE
						.getKey()
						.equals(defaultPrintEntity)
						&& supportsCurrentPage() && currentPageAvailable) {
					getCurrentPageRadio().setSelected(true);
				} else {
					getChosenFormsRadio().setSelected(true);
				}
			}
			
			// When the layout has no post buttons, the export button becomes the default button;
			// the call is deferred to a later event on the Swing event thread.
			if (!supportsPostButtons() && getExportPdfButton().isEnabled()) {
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						PrintDialog.this.getRootPane().setDefaultButton(PrintDialog.this.getExportPdfButton());
					}
				});
			}
		}
		boolean canPrint = this.canPrint();
		// When printing is not allowed at all, none of the three draft scopes can be chosen.
		if (!canPrint) {
			getCurrentPageRadio().setEnabled(false);
			getCurrentFormRadio().setEnabled(false);
			getChosenFormsRadio().setEnabled(false);
		}
		// The true flag and the forms data are passed to the print sequence, which returns the ids
		// offered as checkboxes, in the order they will be listed.
		List<String> allFormIds = this.getPrintSequence2().getSelectableFormIds(
				this.getFormsData(), true);
		Iterator<String> idIterator = allFormIds.iterator();
		while (idIterator.hasNext()) {
			String formId = idIterator.next();
			addFormCheckBox(formId);
		}

		// Checkboxes are usable only while chosen forms is selected and printing is allowed;
		// valueChanged keeps this up to date afterwards.
		boolean formsEnabled = getChosenFormsRadio().isSelected()
				&& canPrint;
		setSelectedFormsEnabled(formsEnabled);
		// Listeners are added only after the initial selections are made, so the set-up steps
		// above do not trigger valueChanged on this dialog.
		getTypeRadioPanel().addInputValueListener(this);
		getDraftOptionsPanel().addInputValueListener(this);
		// The dialog is registered on both buttons; their action commands are the VALIDATE and
		// EXPORT_PDF names of DialogCommand.
		getGotoEgpButton().addActionListener(this);
		getExportPdfButton().addActionListener(this);
		getResultMessageLabel().setFont(Fonts.getMessageFont());
		// Final sync of counts, message and button states after all defaults and checkboxes are in
		// place.
		refreshValidation();
		pack();
		pack();
        // Positions the dialog over its owner after its size is final, then lets the superclass
        // finish setup.
        positionRelativeTo(getOwnerFrame());
		finishSetup();
	}

	/**
	 * Get the print sequence that corresponds to the current application
	 * state.
	 *
	 * @return
	 * the current {@link PrintSequenceNode}
	 */
	protected PrintSequenceNode getPrintSequence2() {
		// Looked up fresh on each call from the app context's meta model, always the MAIN
		// sequence.
		VersionDescriptor appContext = this.getAppContext();
		PrintSequenceNode psnode = appContext.getMetaModel()
				.getPrintSequence(PrintSequenceType.MAIN.getId());
		return psnode;
	}
	
	/**
	 * Is general 'print' available in this context?
	 * 
	 * @return 'true' by default
	 */
	protected boolean canPrint() {
		return true;
	}

	/**
	 * Returns true for current page or current form, and for selected forms only when at least one
	 * checkbox is ticked. It returns false for official mode, for no mode and when printing is not
	 * allowed. For example, three unticked boxes give false, so draft OK and export are disabled.
	 */
	protected boolean hasPrintableSelection() {
		if (!this.canPrint()) {
			return false;
		}
		PrintMode printMode = getPrintMode();
		if (printMode == PrintMode.CURRENT_PAGE
				|| printMode == PrintMode.CURRENT_FORM) {
			return true;
		} else if (printMode == PrintMode.SELECTED_FORMS) {
			for (int i = 0; i < formCheckBoxes.size(); i++) {
				if (formCheckBoxes.get(i).isSelected()) {
					return true;
				}
			}
		}
		return false;
	}

	public void refreshValidation() {
		// Index 0 is official mode: counts come from the model validator's results, with null
		// passed to getResults, and dialog errors are added to the error count.
		if (getTypeRadioPanel().getSelectedIndex() == 0) {
			Validator validator = getModel()
					.getValidator();
			List messages = validator.getResults(
					null).getMessages();
			int errorCount = validator.count(Severity.ERROR,
					messages);
			errorCount += validator.count(Severity.DIALOG_ERROR,
					messages);
			int warningCount = validator.count(
					Severity.WARNING, messages);
			int infoCount = validator.count(Severity.INFO,
					messages);

			// The first non-zero count decides the state, in the order errors, warnings, info. For
			// example, 0 errors, 2 warnings and 5 infos take the warning branch: OK, export and
			// the rules button are enabled and the warnings message is shown. Errors disable OK
			// and export and show the message in red.
			if (errorCount != 0) {
				getButtonBar().setButtonEnabled("OK", false);
				getExportPdfButton().setEnabled(false);
				getGotoEgpButton().setEnabled(true);
				getResultMessageLabel().setForeground(
						Color.red);
				getResultMessageLabel().setText(
						Messages.getString(this.getLocale(),
								"print.errorsExist", new Object[0]));
			} else if (warningCount != 0) {
				getGotoEgpButton().setEnabled(true);
				getExportPdfButton().setEnabled(true);
				getButtonBar().setButtonEnabled("OK", true);
				getResultMessageLabel()
						.setText(
								Messages.getString(this.getLocale(),
										"print.warningsExist", new Object[0]));
			} else if (infoCount != 0) {
				getGotoEgpButton().setEnabled(true);
				getExportPdfButton().setEnabled(true);
				getButtonBar().setButtonEnabled("OK", true);
				getResultMessageLabel().setForeground(
						Color.black);
				getResultMessageLabel().setText(
						Messages.getString(this.getLocale(),
							"print.noErrors", new Object[0]));
			} else {
				getButtonBar().setButtonEnabled("OK", true);
				getExportPdfButton().setEnabled(true);
				getGotoEgpButton().setEnabled(false);
				getResultMessageLabel().setForeground(
						Color.black);
				getResultMessageLabel().setText(
							Messages.getString(this.getLocale(),
								"print.noErrors", new Object[0]));
			}
			getErrorCountField().setValue(errorCount);
			getWarningCountField().setValue(warningCount);
			getInfoCountField().setValue(infoCount);
		} else {
			// Draft mode ignores the validator; OK and export follow the checked selection, and
			// the count fields keep their last values.
			boolean enabled = hasPrintableSelection();
			getButtonBar().setButtonEnabled("OK", enabled);
			getExportPdfButton().setEnabled(enabled);
			getGotoEgpButton().setEnabled(false);
		}
		// Runs in both modes, so the accessible summary always matches the visible fields.
		updateResultSummary();
	}
	
	/**
	 * Builds the accessible description of the options panel as "label: value." lines followed by
	 * the result message. For example, an error label "Errors" with value 2 gives "Errors: 2.\n"
	 * as the first line.
	 */
	protected void updateResultSummary() {
		StringBuffer buf = new StringBuffer(getErrorCountLabel().getText());
		buf.append(": ")
		   .append(getErrorCountField().getValue())
		   .append(".\n")
		   .append(getWarningCountLabel().getText())
		   .append(": ")
		   .append(getWarningCountField().getValue())
		   .append(".\n")
		   .append(getInfoCountLabel().getText())
		   .append(": ")
		   .append(getInfoCountField().getValue())
		   .append(".\n")
		   .append(getResultMessageLabel().getText());
		getOptionsPanel().getAccessibleContext().setAccessibleDescription(buf.toString());
	}

	/**
	 * Returns the forms to print for the current mode, or null to stop without printing. When an
	 * official or draft branch is blocked or not confirmed, it breaks out of the switch and
	 * returns an empty FormListSelection, not null, and no mode gives the same empty selection.
	 */
	protected PrintSelection createPrintable(PrintSequenceNode printSequence2, FormFrame currentFormInstance, boolean remote ) {
		PrintMode printMode = getPrintMode();
		if (printMode != null) {
			switch (printMode) {
			case OFFICIAL: {
				// Official output needs the owner frame not to block printing for this dialog and
				// a confirmation made as a complete selection with no explicit ids.
				if (!currentFormInstance.isPrintBlocked(this) && confirmSelection(true, null)) {
					List<String> selectedFormIds = null;
					
					// remote
					if( remote ) {
						Integer choice = showESubmitChoice();
	
						if( 0 == choice.intValue()) {
							// print
							return new FormListSelection(
								printSequence2
									.getPrintableFormIds(this.getFormsData()));
						}
						if ( Integer.MAX_VALUE == choice.intValue()) {
							return null;
						}
						startESubmission();
						return null;
					}
					// Without remote, the official output always covers every printable form of
					// the forms data, with no dialog.
					return new FormListSelection(printSequence2
							.getPrintableFormIds(this.getFormsData()));
				}
			}
				break;
			case CURRENT_FORM: {
				// The selected frame is cast to FormWindow directly; populate disabled this option
				// when no such frame holds a printable form.
				String currentFormId = ((FormWindow) (currentFormInstance
						.getSelectedFrame())).getId();
				List<String> selectedFormIds = new ArrayList<String>();
				selectedFormIds.add(currentFormId);
				
				if (confirmSelection(false, selectedFormIds)) {
					return new FormListSelection(selectedFormIds);
				}
			}
				break;
			case CURRENT_PAGE: {
				FormWindow formWindow = (FormWindow) (currentFormInstance
						.getSelectedFrame());
				String currentFormId = formWindow.getId();
				String pageConditionId = formWindow.getCurrentPageConditionId();
				// A page selection needs the page's condition id plus the resource data found by
				// the window's resource name in global scope; without a condition id a warning is
				// logged and null stops printing.
				if (pageConditionId != null) {
					ResourceData resourceData = NameMatcher
							.lookup(Tables
									.get(formWindow.getResourceName()),
									DataScope.GLOBAL);
					return new PageSelection(currentFormId, pageConditionId,
							resourceData);
				}
				// should not happen, as the option should be disabled if it is not available
				this.getLogger().warn(
						"The option 'print current page' is selected but no page is currently being displayed; " +
								"this should not be allowed: this option should be disabled if no page is available");
				return null;
			}
			case SELECTED_FORMS: {
				List<String> selectedFormIds = new ArrayList<String>();
				// Collects the ids of ticked boxes through the shared index, keeping list order;
				// for example, boxes 0 and 2 ticked give formIds 0 and 2.
				for (int i = 0; i < formCheckBoxes.size(); i++) {
					ModelCheckBox checkbox = formCheckBoxes.get(i);
					boolean isSelected = checkbox.isSelected();
					
					if (isSelected) {
						selectedFormIds.add(formIds.get(i));
					}
				}
				if (confirmSelection(false, selectedFormIds)) {
					return new FormListSelection(selectedFormIds);
				}
			}
				break;
			default:
				break;
			}
		}
		return new FormListSelection(
			new ArrayList<String>());
	}

	/**
	 * Called back when a print job finishes, and closes the dialog.
	 */
	public void closeAfterPrint(PrintJob arg0) {
		dispose();		
	}

	public void onPreparePrint(PrintJob print, List<Runnable> runnables) {
	}

	/**
	 * Template method that can be overridden by sub-classes to implement final
	 * confirmation(s) of the print selection. <br/>
	 * 
	 * @param isCompleteSelection
	 *            <code>true</code> if this selection includes all the available and
	 *            selectable forms in the print sequence.
	 * @param formIds
	 *            the forms in this selection
	 * @return {@code true} if the selection may proceed to 'printing', {@code false} otherwise.
	 */
	protected boolean confirmSelection(boolean isCompleteSelection,
			List<String> formIds) {
		return true;
	}

	/**
	 * printDocument and exportPdf differ only in the printToFile flag passed to executePrint.
	 */
	protected void printDocument(boolean remote) {
		executePrint(false, remote);
	}

	protected void exportPdf(boolean remote) {
		executePrint(true, remote);
	}

	
	/**
	 * Launches the print of the elements selected in this dialog.
	 * @param printToFile switches between print and export.
	 */
	protected void executePrint(final boolean printToFile, final boolean remote) {
		
		// app context & structures
		final PrintSequenceNode printSequence2 = getPrintSequence2();
		// The owner must be a FormFrame; it is used both to build the selection and as the frame
		// for the processor.
		final FormFrame currentFormInstance =
			(FormFrame) getOwnerFrame();
		
		// forms to print
		PrintSelection printable = createPrintable(printSequence2, currentFormInstance, remote);
		
		
		final PrintJob print;
		
		// A null selection means the user cancelled, output was blocked or e-submission took over,
		// so no job is created.
		if (printable != null) {
			// The official flag is false when no mode is selected; page conditions are ignored
			// only in draft mode when the meta model allows it.
			print = new PrintJob(
					printSequence2, printable, null,
					this.getPrintMode() == null ? false : this.isOfficialMode(),
					false, this.ignorePageConditions(),
					printToFile, this.getModel());
		} else {
			return;
		}
		
		PrintProcessor processor = new PrintProcessor();
		processor.process(this, print, this, currentFormInstance);
	}
	
	/**
	 * Offers two buttons, index 0 print and index 1 e-submit. The title comes from the model's
	 * MessageSource, and the message is formatted against the model and its value context.
	 * createPrintable compares the returned choice with 0 and Integer.MAX_VALUE.
	 */
	private Integer showESubmitChoice() {
		String[] options = new String[2];
		options[0] = Messages.getString(this.getLocale(), "print.print", new Object[0]);
		options[1] = Messages.getString(this.getLocale(), ESUBMIT_BUTTON_KEY, new Object[0]);
		MessageSource config = getModel().getMessages();
		return Dialogs.showOptionDialog(
			this, AlertLevel.INFO, config.getText(this.getLocale(), ESUBMIT_TITLE_KEY),
			config.formatText(this.getLocale(),
				ESUBMIT_MESSAGE_KEY, m_transientModel, m_transientModel.getValueContext()), options,0,-1);
	}
	
	private void startESubmission() {
		// The owner frame must be a DialogHost. The action runs at once with a synthetic event
		// whose source is this dialog, id 0 and no command.
		ESubmission submission = new ESubmission((DialogHost) getOwnerFrame());
		submission.setWizardName(UPLOAD_WIZARD_KEY);
		submission.actionPerformed(new ActionEvent(this, 0, null));
	}
	
	/**
	 * Asks the owner to run the RULES action with this dialog passed as dialogOwner; if the owner
	 * is not a DialogHost nothing happens.
	 */
	protected void showRulesHelp() {
		CommandType params = new CommandType();
		params.put("dialogOwner", this);
		Frame owner = getOwnerFrame();
		if (owner instanceof DialogHost) {
			((DialogHost) owner).handleAction(owner,
					"RULES", params);
		}
	}
	
	
	protected void schedulePostPrint() {
		// runs the post-print task later on the event dispatch thread
		javax.swing.SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				FormFrame form = (FormFrame) getOwnerFrame();
				new com.calbetra.forms.print.PrintDialog.PostPrintTask(getModel(),
						((FormFrame) getOwnerFrame()).getSession().getUser(),
						form.getLocale(), form.getDocumentId()).run();
			}
		});
		
	}
	
	@Override
	public void handleAction(Component comp, String command, CommandType params) {
		// DialogCommand constants are tried first; only commands none of them matches reach the
		// superclass.
		if (!ActionDispatcher.dispatch(this, DialogCommand.values(), 
								comp, command, params)) {
			super.handleAction(comp, command, params);
		}
	}

	@Override
	public ActionHandler getActionHandler(String command) {
		// The same lookup order as handleAction: this dialog's commands first, then the superclass
		// handler.
		ActionHandler ah = ActionDispatcher.findHandler(this, DialogCommand.values(), command);
		if (ah == null) {
			ah = super.getActionHandler(command);
		}
		return ah;
	}
	
	protected boolean isOfficialMode() {
		return getPrintMode() == PrintMode.OFFICIAL;
	}

	protected boolean ignorePageConditions() {
		// True only in draft mode when the meta model asks for page conditions to be ignored in
		// draft output.
		return !this.isOfficialMode()
				&& this.getAppContext().getMetaModel().ignorePageConditionsInDraftMode();
	}

	public void valueChanged(InputValueEvent event) {
		// A type switch swaps the visible card; a change of draft scope enables the checkbox list
		// only for chosen forms with printing allowed.
		if (event.getSource().equals(getTypeRadioPanel())) {
			updateCardVisibility();
		}
		if (event.getSource() == draftOptionsPanel) {
			setSelectedFormsEnabled(getChosenFormsRadio().isSelected() && canPrint());
		}
	}

	/**
	 * Enables or disables every form checkbox at once; the selection state of each box is left
	 * unchanged.
	 */
	public void setSelectedFormsEnabled(boolean enabled) {
		for (JCheckBox checkBox : formCheckBoxes) {
			checkBox.setEnabled(enabled);
		}
	}

	/** Shows the result card for official printing, the draft card otherwise. */
	public void updateCardVisibility() {
		if (getTypeRadioPanel().getSelectedIndex() == 0) {
			((CardLayout) getCardPanel().getLayout()).first(getCardPanel());
			// Switching to official recomputes the counts so the result card is current when
			// shown.
			refreshValidation();
		} else {
			((CardLayout) getCardPanel().getLayout()).last(getCardPanel());
			// OK is enabled at once on entering draft mode while export follows the checked
			// selection; the next refreshValidation sets both from the selection.
			getButtonBar().setButtonEnabled("OK", true);
			getExportPdfButton().setEnabled(hasPrintableSelection());
		}
	}

	private AmountField getErrorCountField() {
		if (errorCountField == null) {
			errorCountField = new AmountField();
			// Three columns fit small counts; the field is disabled because it only displays
			// values set by refreshValidation.
			errorCountField.setColumns(3);
			errorCountField.setEnabled(false);
			errorCountField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return errorCountField;
	}

	private AmountField getWarningCountField() {
		if (warningCountField == null) {
			warningCountField = new AmountField();
			warningCountField.setColumns(3);
			warningCountField.setEnabled(false);
			warningCountField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return warningCountField;
	}

	private AmountField getInfoCountField() {
		if (infoCountField == null) {
			infoCountField = new AmountField();
			infoCountField.setColumns(3);
			infoCountField.setEnabled(false);
			infoCountField.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return infoCountField;
	}

	private JLabel getErrorsHeadingLabel() {
		if (errorsHeadingLabel == null) {
			errorsHeadingLabel = new JLabel();
			errorsHeadingLabel.setText(Messages.getString(this.getLocale(), "print.errors", new Object[0]));
		}
		return errorsHeadingLabel;
	}

	private IconButton getGotoEgpButton() {
		if (gotoEgpButton == null) {
			gotoEgpButton = new IconButton();
			gotoEgpButton.setText(Messages.getString(this.getLocale(), "print.gottoEgp", new Object[0]));
			// The VALIDATE command runs showRulesHelp. Refreshing on focus keeps counts current
			// when the user tabs to the button after editing.
			gotoEgpButton.setActionCommand(DialogCommand.VALIDATE.getActionCommand());
			gotoEgpButton.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
				}

				public void focusGained(FocusEvent e) {
					refreshValidation();
				}
			});
		}
		return gotoEgpButton;
	}

	private RadioButton getCurrentPageRadio() {
		if (currentPageRadio == null) {
			currentPageRadio = new RadioButton();
			currentPageRadio.setText(Messages.getString(this.getLocale(), "printdialog.currentpage.label", new Object[0]));
			currentPageRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					refreshValidation();
				}
			});
		}
		return currentPageRadio;
	}

	private RadioButton getCurrentFormRadio() {
		if (currentFormRadio == null) {
			currentFormRadio = new RadioButton();
			currentFormRadio.setText(Messages.getString(this.getLocale(), "printdialog.currentform.label", new Object[0]));
			currentFormRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					refreshValidation();
				}
			});
		}
		return currentFormRadio;
	}

	private RadioButton getChosenFormsRadio() {
		if (chosenFormsRadio == null) {
			chosenFormsRadio = new RadioButton();
			chosenFormsRadio.setText(Messages.getString(this.getLocale(), "printdialog.chosenforms.label", new Object[0]));
			chosenFormsRadio.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					refreshValidation();
				}
			});
		}
		return chosenFormsRadio;
	}

	private ButtonBar getButtonBar() {
		if (buttonBar == null) {
			buttonBar = new ButtonBar();
			// Without post buttons, the bar shows OK but no cancel; otherwise the ButtonBar keeps
			// its own defaults.
			if (!supportsPostButtons()) {
				buttonBar.setShowOk(true);
				buttonBar.setShowCancel(false);
			}
		}
		return buttonBar;
	}

	private IconButton getExportPdfButton() {
		if (exportPdfButton == null) {
			exportPdfButton = new IconButton();
			exportPdfButton.setText(Messages.getString(this.getLocale(), "print.aspdf", new Object[0]));
			// Sends EXPORT_PDF, which closes the dialog and exports to file; refreshing on focus
			// re-checks the enabled state before use.
			exportPdfButton.setActionCommand(DialogCommand.EXPORT_PDF.getActionCommand());
			exportPdfButton.addFocusListener(new FocusListener() {
				public void focusLost(FocusEvent e) {
				}

				public void focusGained(FocusEvent e) {
					refreshValidation();
				}
			});
		}
		return exportPdfButton;
	}
	
	/**
	 * Each constant carries its command name and runs its own execute inside an ActionScope
	 * context opened for the source component and dialog.
	 */
	public enum DialogCommand implements ActionHandler {
		OK("OK") {
			@Override
			protected void execute(PrintDialog target, Component comp, String cmd, CommandType params) {
				// Closes the dialog first; its components keep their selection state, which the
				// branches and executePrint read afterwards.
				target.dispose();
				
				final String dataModelVersion = target.getModel().getSession().getVersion();
				boolean terminateModel = AppConfig.getInstance().getProperty("termination.version").equals(dataModelVersion);
				
				// Official with e-submit starts the upload wizard and skips printing. Official
				// with print and PDF prints and schedules the post-print task. Everything else
				// prints. Printing uses remote false on the termination version and true
				// otherwise.
				if (target.getOfficialRadio().isSelected() && target.getESubmitRadio().isSelected()) {
					target.startESubmission();
					if(target.getPdfExportCheckBox().isSelected()) {
						target.schedulePostPrint();
					}
				} else if (target.getOfficialRadio().isSelected() && target.getPdfExportCheckBox().isSelected()) {
					if(terminateModel) {
						target.printDocument(false);
					} else {
						target.printDocument(true);
					}
					if(target.getPdfExportCheckBox().isSelected()) {
						target.schedulePostPrint();
					}
				} else {
					if(terminateModel) {
						target.printDocument(false);
					} else {
						target.printDocument(true);
					}
				}
			}
		},
		EXPORT_PDF("EXPORT_PDF") {
			@Override
			protected void execute(PrintDialog target, Component comp, String cmd, CommandType params) {
				// Same remote choice as OK: on the termination version remote is false, so
				// createPrintable skips the print or e-submit question.
				target.dispose();
				final String dataModelVersion = target.getModel().getSession().getVersion();
				boolean terminateModel = AppConfig.getInstance().getProperty("termination.version").equals(dataModelVersion);
				if(terminateModel) {
					target.exportPdf(false);
				} else {
					target.exportPdf(true);
				}
			}
		},
		VALIDATE("VALIDATE") {
			@Override
			protected void execute(PrintDialog target, Component comp, String cmd, CommandType params) {
				target.showRulesHelp();
			}
		};

		private String commandName;


		private DialogCommand(String commandName) {
			this.commandName = commandName;
		}

		/**
		 * Matches by the command name alone; the command target argument is not used.
		 */
		public boolean matches(String arg0, CommandTarget arg1) {
			return NameMatcher.matches(arg0, getActionCommand());
		}
		public String getActionCommand() {
			return commandName;
		}

		/**
		 * Runs the command only for a PrintDialog target and returns true; other targets return
		 * false so the caller can try another handler. The scope is closed in finally, even when
		 * execute throws.
		 */
		public <T extends CommandTarget> boolean dispatch(T target, Component comp, String arg0, CommandType params) {
			if (target instanceof PrintDialog) {
				PrintDialog t = (PrintDialog) target;
				
				ActionContext ah = ActionScope.createContext(comp, t);
				ActionScope.enter(ah);
				
				try {
					
					execute(t, comp, arg0, params);
					
				} finally {
					
					ActionScope.close(ah);
					
				}

				return true;
			}
			return false;
		}

		protected abstract void execute(PrintDialog target, Component comp, String cmd, CommandType params);
	}
	
	
	/**
	 * Shows the post-print notice for the given form frame.
	 * 
	 * @param instance the current {@link FormFrame}
	 */
	public static void showPostNotice(FormFrame instance) {
		String title = Messages.getString(Locale.getDefault(), "print.post.title", new Object[0]);
		String message = Messages.getString(Locale.getDefault(), "print.post.message", new Object[0]);
		Dialogs.showMessage(instance, title, message);
	}

	/**
	 * Hook for subclasses; when false, the current-page radio is not laid out and getPrintMode
	 * never returns CURRENT_PAGE.
	 */
	protected boolean supportsCurrentPage(){
		return true;
	}
	
	protected PrintMode getPrintMode() {
        // Official wins first; in draft mode the scopes are checked in the order page, form,
        // chosen forms, and null comes back when no scope is selected.
        if (this.getOfficialRadio().isSelected()) {
        	return PrintMode.OFFICIAL;
        } else if (getDraftRadio().isSelected()) {
        	if(supportsCurrentPage() && getCurrentPageRadio().isSelected()) {
        		return PrintMode.CURRENT_PAGE;
        	} else if(getCurrentFormRadio().isSelected()) {
        		return PrintMode.CURRENT_FORM;
        	} else if(getChosenFormsRadio().isSelected()) {
        		return PrintMode.SELECTED_FORMS;
        	}
        } 
        return null;
    }
	
	
	/**
	 * Null until populate has run.
	 */
	public DataModel getModel() {
		return m_transientModel;
	}
	

	public ModelData getFormsData() {
		return m_transientModel.getSession();
	}


	/**
	 * Looks up the message source of the model's application on each call, for form names in the
	 * checkbox list.
	 */
	public MessageSource getMessageSource() {
		return MetaModelFactory.getMessageSource(this.getModel().getApplication());
	}

	public VersionDescriptor getAppContext() {
		DataModel model = getModel();
		// The app context is the model's submission data, source of the meta model, print sequence
		// and UI defaults.
		return model.getSubmissionData();
	}
	
	protected LocalizedLabel getDraftPlaceholderPanel() {
		if(draftPlaceholder == null) {
			draftPlaceholder = new LocalizedLabel();
			draftPlaceholder.setVisible(false);
			draftPlaceholder.setFocusable(true);
		}
		return draftPlaceholder;	
	}
	
	/**
	 * Flushes and then closes the given stream when run; an IOException from either call is
	 * ignored.
	 */
	protected static class StreamCloseTask implements Runnable {
		OutputStream stream;
		public StreamCloseTask(OutputStream stream) {
			super();
			this.stream = stream;
		}
		public void run() {
			try {
				stream.flush();
				stream.close();
			} catch (IOException closeProblem) {
			}
		}
	}

	/**
	 * Shows the post-print notice for a form frame.
	 */
	protected static class PostNoticeTask implements Runnable {

		FormFrame dialog;
		public PostNoticeTask(FormFrame dialog) {
			super();
			this.dialog = dialog;
		}
		
		public void run() {
			PrintDialog.showPostNotice(this.dialog);
		}
		
	}

	/**
	 * Only OFFICIAL is flagged as official; the three draft scopes are not.
	 */
	public enum PrintMode {
		
		OFFICIAL(true), CURRENT_PAGE(false), CURRENT_FORM(false), SELECTED_FORMS(false);
		
		private boolean official;
		

		PrintMode(boolean official) {
			this.official = official;
		}
		public boolean isOfficial() {
			return this.official;
		}
	}
	
	/**
	 * Hook for subclasses; returning false adds the notice label, shows an OK-only button bar and
	 * makes the export button the default button.
	 */
	protected boolean supportsPostButtons() {
		return true;
	}
}
