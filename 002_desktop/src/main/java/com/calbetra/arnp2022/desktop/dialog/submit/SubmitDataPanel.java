/*
 * Lets the user enter a sixteen-character access code in four fields, pick a no-sign option and
 * upload the declaration on a background worker while a progress dialog is shown. setFormInstance
 * must run before anything reads the model: it stores the data model used by every model read,
 * loads the progress and title texts and binds the upload button. Keystrokes in the code fields
 * and changes in the radio group call updateButtonState. The upload button is enabled only when
 * the code is complete, an option is chosen and the form is editable. The button's UPLOAD command
 * reaches SubmitAction through handleAction, which uploads, saves the receipts and moves the
 * wizard on; upload failures become alerts that can open the upgrade dialog.
 */
package com.calbetra.arnp2022.desktop.dialog.submit;

import com.calbetra.util.ActionScope;
import com.calbetra.common.AlertBuilder;
import com.calbetra.common.AlertDialogs;
import com.calbetra.common.HtmlText;
import com.calbetra.util.NameMatcher;
import com.calbetra.arnp2022.desktop.dialog.personal.MasterfileData;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.AttachmentReceipts;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.ETaxSubmitter;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.SubmitDialogs;
import com.calbetra.arnp2022.efiling.EfilingDocument;
import com.calbetra.arnp2022.efiling.AnnexCollection;
import com.calbetra.arnp2022.efiling.ValueHolder;
import com.calbetra.arnp2022.efiling.ServiceException;
import com.calbetra.arnp2022.efiling.TaxDeclarationSubmitter;
import com.calbetra.arnp2022.efiling.Result;
import com.calbetra.arnp2022.efiling.DocumentContent;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.VersionDescriptor;
import com.calbetra.fk.api.alert.AlertModel;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.api.data.FieldKey;
import com.calbetra.fk.api.data.InvalidContextException;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.status.FormStatus;
import com.calbetra.forms.FormsApplication;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.logging.Loggable;
import com.calbetra.input.focus.KeyNavigationListener;
import com.calbetra.action.ActionContext;
import com.calbetra.swing.TextField;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.IconLabel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;
import com.calbetra.swing.RadioButton;
import com.calbetra.swing.RadioGroupPanel;
import com.calbetra.swing.LocalizedTitledBorder;
import com.calbetra.swing.controller.message.MessageIcons;
import com.calbetra.event.InputValueEvent;
import com.calbetra.event.InputValueListener;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

/**
 * Panel for entering the access code and submitting the data electronically.
 *
 */
public class SubmitDataPanel extends MasterfileData {

	private static final long serialVersionUID = 2416499566993160012L;
	private static final int accessCodePartLength = 4;
	/**
	 * Four parts of four characters give 16, the minimum joined code length updateButtonState
	 * accepts.
	 */
	private static final int accessCodeLength = 4 * accessCodePartLength;
	private static final String descriptionTitleKey2 = "submitBeschreibungTitle";
	private static final String descriptionText1Key2 = "submitBeschreibungText1";
	private static final String descriptionText2Key2 = "submitBeschreibungText2";
	private static final String descriptionText3Key2 = "submitBeschreibungText3";
	private static final String descriptionText4Key2 = "submitBeschreibungText4";
	private static final String eTaxesSubmissionKey = "eTaxesSubmission";
	private static final String partner1VnKey = "masterData_partner1Vn";
	private static final String partner1OtherPersonIdKey = "personDataPartner1OtherPersonId";
	private static final String accessCodePart1Key2 = "masterData_accessCodePart1";
	private static final String accessCodePart2Key = "masterData_accessCodePart2";
	private static final String accessCodePart3Key = "masterData_accessCodePart3";
	private static final String accessCodePart4Key = "masterData_accessCodePart4";
	private static final String datenTitleKey = "submitDatenTitle";
	private static final String datenPasswordKey = "submitDatenPasswort";
	private static final String registerNumberInfoKey = "submitRegisterNumberInfo";
	private static final String passwordInfoKey = "submitPasswordInfo";
	private static final String noSignKey = "noSign";
	private static final String noSignYesLabelKey = "noSign.radioButtonLabel.yes";
	private static final String noSignNoLabelKey = "noSign.radioButtonLabel.no";
	private static final String taxYearKey = "taxYear";
	private static final String actionErrorKey = "upload.assistant.actionError";
	/**
	 * Looked for case-sensitively in the raw service error code by showUploadError, and in the
	 * built message key by handleAlertResult.
	 */
	private static final String versionTooOldSuffix = ".version_too_old";
	private static final String submitFinishedKey = "submitFinished";
	private static final String uploadAssistantButtonKey = "actionUploadAssistantBtn";

	/**
	 * Set by setFormInstance from the form instance cast to DataModel; it stays null before that
	 * call, so any model read made earlier fails.
	 */
	private DataModel context;
	private HeadingLabel eTaxesSubmissionPanel;
	private IconLabel registerNumberInfo;
	private IconLabel passwordInfo;

	private JLabel progressLabel;
	private JDialog progressDialog;
	private String progressText;
	/**
	 * Starts empty so a progress dialog built before loadTexts still gets a non-null title; the
	 * cached dialog keeps the title it was created with.
	 */
	private String assistantTitle = "";
	private IconButton uploadButton;
	private JPanel contentPanel;
	private FieldLabel noSignCheckBox;
	private RadioGroupPanel noSignRadioGroup;
	private TextField accessCodePart1Field;
	private TextField accessCodePart2Field;
	private TextField accessCodePart3Field;
	private TextField accessCodePart4Field;
	private LocalizedLabel minusLabel1;
	private LocalizedLabel minusLabel2;
	private LocalizedLabel minusLabel3;

	@Override
	public void setFormInstance(FormInstance formInstance) {
		super.setFormInstance(formInstance);
		context = (DataModel) formInstance;
		// Texts are read here. The progress label and dialog are built lazily from them later, so
		// loading them again after those exist changes neither.
		loadTexts(getContext().getMetaModel());
	}

	@Override
	public void formInstanceLoaded(FormInstance formInstance) {
		super.formInstanceLoaded(formInstance);
		// Re-evaluates the upload button once the form is loaded, since editability and field
		// contents may differ from when the panel was built.
		updateButtonState();
	}

	private void loadTexts(MetaModel metaModel) {
		this.progressText = metaModel.getText(getLocale(), "upload.assistant.progress");
		this.assistantTitle = metaModel.getText(getLocale(), "wizard.upload.assistant");
		getUploadButton().bind(metaModel, getContext());
	}

	/**
	 * Example: parts "ABCD", "EFGH", "IJKL" and "MNO" join to 15 characters, so the button stays
	 * disabled even with an option chosen; with a fourth "P" and a non-null radio value on an
	 * editable form it becomes enabled.
	 */
	protected void updateButtonState() {
		if (!isReadOnly() && accessCodeLength <= getAccessCode().length()
				&& this.noSignRadioGroup.getValue() != null) {
			getUploadButton().setEnabled(true);
		}
		else {
			getUploadButton().setEnabled(false);
		}
	}

	@Override
	public void initLayout() {
		super.initLayout();
		// Removing before adding keeps the panel registered once as listener, even if initLayout
		// runs more than once.
		getUploadButton().removeActionListener(this);
		getUploadButton().addActionListener(this);
	}

	@Override
	protected String getDescriptionTitleKey() {
		return descriptionTitleKey2;
	}

	@Override
	protected String getDescriptionText1Key() {
		return descriptionText1Key2;
	}

	@Override
	protected String getDescriptionText2Key() {
		return descriptionText2Key2;
	}

	@Override
	protected String getDescriptionText3Key() {
		return descriptionText3Key2;
	}

	@Override
	protected String getDescriptionText4Key() {
		return descriptionText4Key2;
	}

	@Override
	protected HeadingLabel getEmptyLabel() {
		if (eTaxesSubmissionPanel == null) {
			// Created on first request and reused afterwards.
			eTaxesSubmissionPanel = createHeading(eTaxesSubmissionKey);
		}
		return eTaxesSubmissionPanel;
	}

	@Override
	protected IconLabel getInfoLabelHidden() {
		if (registerNumberInfo == null) {
			registerNumberInfo = createIconButton(registerNumberInfoKey);
			// Kept out of focus traversal so Tab moves between the input fields without stopping
			// on the info label.
			registerNumberInfo.setFocusTraversable(false);
		}
		return registerNumberInfo;
	}

	@Override
	protected IconLabel getInfoIcon() {
		if (passwordInfo == null) {
			passwordInfo = createIconButton(passwordInfoKey);
		}
		return passwordInfo;
	}

	@Override
	protected String getDataTitleKey() {
		return datenTitleKey;
	}

	@Override
	protected String getPasswordKey () {
		return datenPasswordKey;
	}

	@Override
	protected String getPartnerIdKey() {
		return partner1VnKey;
	}

	@Override
	public void handleAction(Component component, String command, CommandType type) {
		// SubmitAction gets the first chance at the command; only commands it does not dispatch
		// fall through to the inherited handling.
		if (!ActionDispatcher.dispatch(this, SubmitAction.values(), component,
				command, type)) { // standard handling
			super.handleAction(component, command, type);
		}
	}

	private FormsApplication getFormsApplication() {
		// Uses the forms owner when one is set, otherwise the application-wide default forms
		// application.
		return (FormsApplication) (getFormsOwner() != null ? getFormsOwner() :
			IFDefaultApplication.getInstance().getFormsApplication());
	}

	protected boolean isReadOnly() {
		return !getFormStatus().isEditable();
	}

	private FormStatus getFormStatus() {
		return getFormsApplication().getStatus();
	}

	protected void saveSubmissions(final List<DocumentContent> submitted) {
		// Hands the uploaded documents to ETaxSubmitter together with the current data model.
		ETaxSubmitter.saveReceipts(submitted, getContext());
	}

	/**
	 * Reads every input on the calling thread, starts the submission on a SwingWorker, shows the
	 * progress dialog and returns the list the worker fills. The list holds one document after a
	 * successful submit and stays empty when submit2 throws.
	 */
	protected List<DocumentContent> uploadDocuments() throws InvalidContextException {
		final DataModel dataModel = getContext();
		VersionDescriptor submissionData = dataModel.getSubmissionData();
		// The tax year is stored as Long; a null value stays null rather than being unboxed.
		final Long l = (Long) getContextValue(taxYearKey);
		final Integer taxYearValue = l == null ? null : l.intValue();
		final String partner1Vn = (String) getContextValue(partner1VnKey);
		final String partner1OtherPersonId = (String) getContextValue(partner1OtherPersonIdKey);
		final String accessCode = this.getAccessCode();
		// Unboxed directly, so the no-sign value must be present in the model when this runs.
		final boolean noSign = (Boolean) this.getContextValue(noSignKey);
		Set<EfilingDocument> categories = getSortedCategories();
		// The annex collection is built from the attachments collected in sorted category order
		// and passed to submit2 inside a ValueHolder.
		final ValueHolder<AnnexCollection> submitter = new ValueHolder<AnnexCollection>(new AnnexCollection(categories));

		/* Must be multithreaded to avoid hanging the GUI.
		 */
		final List<DocumentContent> submitted = new ArrayList<DocumentContent>();
		final TaxDeclarationSubmitter client = new TaxDeclarationSubmitter(submissionData);
		final JDialog dialog = getProgressDialog();
		// Centred on the parent frame and packed on every upload, because the same cached dialog
		// is reused.
		dialog.setLocationRelativeTo(getParentFrame());
		dialog.pack();
		new SwingWorker<Void, Void>() {
			@Override
			protected Void doInBackground() throws Exception {
				try {
					// The code is passed as a char array; submit2 gets only the final locals
					// captured above, so the worker does not read the panel's fields.
					Result<DocumentContent> result = client.submit2(dataModel, submitter, taxYearValue, partner1Vn, partner1OtherPersonId, accessCode.toCharArray(), noSign);
					submitted.add(result.getValue());
				}
				catch (final Exception exception) {
					// The alert is shown on the event dispatch thread, ahead of done(), so the
					// caller goes on only once the user has closed it.
					SwingUtilities.invokeLater(new Runnable() {
						@Override
						public void run() {
							showUploadError(exception);
						}
					});
				}
				return null;
			}

			@Override
			protected void done() {
				// Runs on the event dispatch thread after doInBackground ends, whether submit2
				// succeeded or failed, so the progress dialog always closes.
				dialog.dispose();
			}
		}.execute();
		// The dialog is shown only after execute has been called, so done can dispose it when the
		// worker ends.
		dialog.setVisible(true);
		return submitted;
	}

	protected final Set<EfilingDocument> getSortedCategories() {
		return AttachmentReceipts.collectAttachments(
				AttachmentReceipts.SORTED_CATEGORY_LIST, getContext(), getLocale());
	}
	
	/**
	 * Joins the four parts in field order without separators, e.g. "ABCD", "EFGH", "IJKL", "MNOP"
	 * give "ABCDEFGHIJKLMNOP".
	 */
	private String getAccessCode() {
		return getAccessCodeInput().getText() + getAccessCodePart2Field().getText() + getAccessCodePart3Field().getText() + getAccessCodePart4Field().getText();
	}

	private DataModel getContext() {
		return context;
	}

	private Object getContextValue(String fieldName)
			throws InvalidContextException {
		// Field keys are built relative to the model's root key, so only top-level fields are
		// reachable; an unknown field surfaces as InvalidContextException.
		FieldKey fieldKey = getContext().createFieldKey(
				fieldName, getContext().getRootKey());
		return getContext().getFieldValue(fieldKey).getValue();
	}

	/**
	 * Both keys start as the generic action error key. For a ServiceException with code "X" the
	 * alert text key becomes that key plus ".x". The message key is extended the same way only
	 * when the code contains ".version_too_old", which later lets handleAlertResult offer the
	 * upgrade dialog.
	 */
	protected void showUploadError(Exception exception) {
		String message = actionErrorKey;
		String resultKey = actionErrorKey;
		if (exception instanceof ServiceException) {
			final ServiceException serviceException = (ServiceException) exception;
			String errorType = serviceException.getErrorCode();
			if (errorType != null) {
				resultKey = resultKey + "." + errorType.toLowerCase();
				if (errorType.contains(versionTooOldSuffix)) {
					message = message + "." + errorType.toLowerCase();
				}
			}
		}
		// Logged before the alert is shown, so the error is recorded even if showing the alert
		// fails.
		getLogger().error("Error during attachments upload:", exception);
		handleAlertResult(message, showAlert(message, resultKey));
	}

	/**
	 * Builds an alert from the message key and sets its text from the model's localized text for
	 * alertText, or from MessageIcons when alertText is null. It returns the dialog's result, or
	 * null if anything fails, and closes the alert in every case.
	 */
	private Integer showAlert(String message, String alertText) {
		AlertModel alert = getContext().createAlert(message, getLocale());
		try {
			AlertBuilder builder = new AlertBuilder(alert);
			String icon = "";
			if (alertText != null) {
				icon = getContext().getMetaModel().getText(getLocale(), alertText);
			}
			else {
				icon = MessageIcons.iconFor(alert.getMessageKey(), 16);
			}
			builder.setMessage(icon);
			builder.setType(alert.getType().intValue());
			return AlertDialogs.show(getCommandTarget().getOwner(), this,
				builder);
		}
		catch (Exception e) {
			getLogger().error("Failed showing alert:{} in parent:{}",
				alert, getCommandTarget().getOwner(), e);
		}
		finally {
			alert.close();
		}
		return null;
	}

	protected final void handleAlertResult(String message, Integer result) {
		// no result when the alert could not be shown
		if (result != null && 0 == result.intValue()) {
			if (message.contains(versionTooOldSuffix)) {
				// Reached only when the alert returned 0 and its message key was the
				// version-too-old variant built in showUploadError.
				IFDefaultApplication.getInstance().showUpgradeDialog(getParentFrame(), null);
			}
		}
	}

	private JDialog getProgressDialog() {
		// Built once from the title and progress label current at that moment, then reused for
		// every upload.
		if (progressDialog == null) {
			progressDialog = SubmitDialogs.createProgressDialog(
					assistantTitle, getProgressLabel(), getParentFrame());
			// pack resizes the dialog to its preferred size after this fixed size is set.
			progressDialog.setSize(220, 100);
			progressDialog.pack();
		}
		return progressDialog;
	}

	private JLabel getProgressLabel() {
		if (progressLabel == null) {
			// The progress text is wrapped as HTML so the label can break it over lines.
			progressLabel = new JLabel(HtmlText.wrap(progressText));
		}
		return progressLabel;
	}

	private IconButton getUploadButton() {
		if (uploadButton == null) {
			uploadButton = new IconButton(uploadAssistantButtonKey);
			// Its action command is the UPLOAD constant's name, which SubmitAction.matches
			// compares against, so a click is dispatched to SubmitAction.UPLOAD.
			uploadButton.setActionCommand(SubmitAction.UPLOAD.getActionCommand());
		}
		return uploadButton;
	}

	@Override
	protected JPanel buildDataPanel() {
		// Built once. Row 0 holds the no-sign label and row 1 the radio group. Row 2 holds the
		// partner id label and the password label at column 2. Row 3 holds the partner id input,
		// the hidden info label, the four code fields at columns 2, 4, 6 and 8 with minus labels
		// between them, the info icon and the upload button.
		if (contentPanel == null) {
			contentPanel = createPanel();
			contentPanel.setBorder(new LocalizedTitledBorder(getDataTitleKey()));
			int y = 0;
			//Adds the no-sign checkbox
			contentPanel.add(
					getNoSignCheckBox(),
					gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, GridBagConstraints.HORIZONTAL, null));
			y++;
			//Adds the no-sign radio-button set
			contentPanel.add(
					getNoSignRadioGroup(),
					gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, GridBagConstraints.HORIZONTAL, null));
			y++;

			contentPanel.add(
				getPartnerIdField(),
				gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, GridBagConstraints.HORIZONTAL, null));
			contentPanel.add(getPasswordLabel(), gridConstraints(2, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, null, null, null, 8, null));

			y++;
			contentPanel.add(
				getPartnerIdInput(),
				gridConstraints(0, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST, GridBagConstraints.BOTH, null, GridBagConstraints.HORIZONTAL));

			contentPanel.add(getInfoLabelHidden(), gridConstraints(1, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getAccessCodeInput(), gridConstraints(2, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getMinusLabel1(), gridConstraints(3, y, null, GridBagConstraints.WEST));
			//Thes are the extra characters for the password. Directly after the initial four
			contentPanel.add(getAccessCodePart2Field(), gridConstraints(4, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getMinusLabel2(), gridConstraints(5, y, null, GridBagConstraints.WEST));
			contentPanel.add(getAccessCodePart3Field(), gridConstraints(6, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getMinusLabel3(), gridConstraints(7, y, null, GridBagConstraints.WEST));
			contentPanel.add(getAccessCodePart4Field(), gridConstraints(8, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getInfoIcon(), gridConstraints(9, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
			contentPanel.add(getUploadButton(), gridConstraints(10, y, INSETS_TOP_LEFT_RIGHT, GridBagConstraints.WEST));
		}
		return contentPanel;
	}

	private FieldLabel getNoSignCheckBox() {
		if (noSignCheckBox == null) {
			noSignCheckBox = new FieldLabel();
			// Bound to the same model id as the radio group below, so it labels that field.
			noSignCheckBox.setModelId(noSignKey);

		}
		return noSignCheckBox;
	}

	private RadioGroupPanel getNoSignRadioGroup() {
		if (noSignRadioGroup == null) {
			// The yes and no buttons sit side by side in one row, at grid columns 0 and 1 of the
			// group's own GridBagLayout.
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(2, 10, 5, 5);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 0;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(2, 5, 5, 5);
			gridBagConstraints2.gridy = 0;
			gridBagConstraints2.gridx = 1;
			noSignRadioGroup = new RadioGroupPanel();
			noSignRadioGroup.setColumnCount(7);
			noSignRadioGroup.setLayout(new GridBagLayout());
			// With this option the group's value maps to the boolean model field that
			// uploadDocuments later unboxes.
			noSignRadioGroup.setBooleanOption(RadioGroupPanel.BooleanOption.TRUEFALSE_BOOLEAN);
			noSignRadioGroup.setModelId(noSignKey);
			RadioButton yesButton = new RadioButton(noSignYesLabelKey);
			RadioButton noButton = new RadioButton(noSignNoLabelKey);
			noSignRadioGroup.add(yesButton, gridBagConstraints);
			noSignRadioGroup.add(noButton, gridBagConstraints2);
			// Any change of the chosen option re-evaluates the upload button, which stays disabled
			// while the value is null.
			noSignRadioGroup.addInputValueListener(new InputValueListener() {
				
				@Override
				public void valueChanged(InputValueEvent event) {
					updateButtonState();
				}
			});
		}
		return noSignRadioGroup;
	}

	@Override
	protected TextField getAccessCodeInput() {
		if (accessCodePart1Field == null) {
			accessCodePart1Field = createTextField(accessCodePart1Key2);
			accessCodePart1Field.setColumns(accessCodePartLength);
			// Creating part 1 also creates part 2, which creates part 3 and then part 4. Each
			// field is passed the next one as its auto-advance target, and part 4 is passed the
			// upload button.
			accessCodePart1Field.addKeyListener(new AutoAdvanceKeyListener(accessCodePart1Field, accessCodePartLength, getAccessCodePart2Field()));
		}
		return accessCodePart1Field;
	}

	protected TextField getAccessCodePart2Field() {
		if (accessCodePart2Field == null) {
			accessCodePart2Field = createTextField(accessCodePart2Key);
			accessCodePart2Field.setColumns(accessCodePartLength);
			accessCodePart2Field.addKeyListener(new AutoAdvanceKeyListener(accessCodePart2Field, accessCodePartLength, getAccessCodePart3Field()));
		}
		return accessCodePart2Field;
	}

	protected TextField getAccessCodePart3Field() {
		if (accessCodePart3Field == null) {
			accessCodePart3Field = createTextField(accessCodePart3Key);
			accessCodePart3Field.setColumns(accessCodePartLength);
			accessCodePart3Field.addKeyListener(new AutoAdvanceKeyListener(accessCodePart3Field, accessCodePartLength, getAccessCodePart4Field()));
		}
		return accessCodePart3Field;
	}
	protected TextField getAccessCodePart4Field() {
		if (accessCodePart4Field == null) {
			accessCodePart4Field = createTextField(accessCodePart4Key);
			accessCodePart4Field.setColumns(accessCodePartLength);
			accessCodePart4Field.addKeyListener(new AutoAdvanceKeyListener(accessCodePart4Field, accessCodePartLength, getUploadButton()));
		}
		return accessCodePart4Field;
	}

	
	private LocalizedLabel getMinusLabel1() {
		if (minusLabel1 == null) {
			minusLabel1 = createStaticText("generic.minus");
		}
		return minusLabel1;
	}
	
	private LocalizedLabel getMinusLabel2() {
		if (minusLabel2 == null) {
			minusLabel2 = createStaticText("generic.minus");
		}
		return minusLabel2;
	}
	
	private LocalizedLabel getMinusLabel3() {
		if (minusLabel3 == null) {
			minusLabel3 = createStaticText("generic.minus");
		}
		return minusLabel3;
	}
	
	/**
	 * Commands the panel can dispatch itself; each constant implements execute2 and shares the
	 * matching and dispatch logic below.
	 */
	public enum SubmitAction implements ActionHandler, Loggable {
		UPLOAD {
			@Override
			protected void execute2(SubmitDataPanel panel, Component component,
					String actionName, CommandType command) {
				List<DocumentContent> submitted = null;
				try {
					// Blocks here until uploadDocuments returns; an InvalidContextException is
					// only logged and leaves the list null.
					submitted = panel.uploadDocuments();
				}
				catch (InvalidContextException e) {
					getLogger().error("Error during valueBase data retriving", e);
				}
				// A null or empty list counts as failure; the error has already been shown or
				// logged, so nothing more happens.
				boolean success = submitted != null && submitted.size() > 0;
				if (success) {
					panel.saveSubmissions(submitted);
					// The command parameter is replaced by one naming the finished wizard state,
					// which WIZARD_GOTO then moves to.
					command = ActionDispatcher.createParameter("wizardState",
						submitFinishedKey);
					panel.getCommandTarget().handleAction(component, "WIZARD_GOTO", command);
				}
			}};

		public boolean matches(String actionName, CommandTarget target) {
			// Matches the incoming action name against the constant's own name.
			return NameMatcher.matches(actionName, getActionCommand());
		}

		public String getActionCommand() {
			return name();
		}

		public <T extends CommandTarget> boolean dispatch(T target,
				Component component, String actionName, CommandType command) {
			// Only SubmitDataPanel targets are handled; returning false lets handleAction fall
			// back to the inherited handling.
			if (target instanceof SubmitDataPanel) {
				SubmitDataPanel panel = (SubmitDataPanel) target;
				// The action scope is entered for the duration of execute2 and closed in finally,
				// even when execute2 throws.
				ActionContext context = ActionScope.createContext(component, panel);
				ActionScope.enter(context);
				try {
					execute2(panel, component, actionName, command);
				}
				finally {
					ActionScope.close(context);
				}
				return true;
			}
			return false;
		}

		protected abstract void execute2(SubmitDataPanel panel, Component component,
				String actionName, CommandType command);
	}

	//Overridden so that updateButtonState is called
	private class AutoAdvanceKeyListener extends KeyNavigationListener {

		/**
		 * Passes the source field, its maximum length and the next component to
		 * KeyNavigationListener.
		 */
		public AutoAdvanceKeyListener(JTextField source, int maxLength, JComponent target) {
			super(source, maxLength, target);
		}

		@Override
		public void keyReleased(KeyEvent e) {
			super.keyReleased(e);
			// Runs after the inherited key handling, so the upload button follows each keystroke
			// in the code fields.
			updateButtonState();
		}
	}

	
}
