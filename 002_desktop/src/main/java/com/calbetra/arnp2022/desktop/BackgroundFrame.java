/*
 * Builds and runs the start window, a white, non-resizable frame holding one column of icon
 * buttons and two light-grey notice labels. Each component is created lazily by its getter, and
 * the whole layout is built when initialize calls initLayout. initialize then sets the button
 * fonts, passes the session version's MetaModel to every meta-model-aware child, packs the frame
 * and adds the frame itself as listener to the buttons. handleAction and getActionHandler first
 * try the FrameAction enum, whose only constant SUBMIT runs the e-submission inside an ActionScope
 * context, and otherwise fall back to the superclass. The frame is added to IFDefaultApplication
 * in initLayout and removed from it in dispose.
 */
package com.calbetra.arnp2022.desktop;

import com.calbetra.action.ActionContext;
import com.calbetra.arnp2022.desktop.actions.ESubmission;
import com.calbetra.config.AppConfig;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.fk.api.MetaModelFactory;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.forms.event.FormEventListener;
import com.calbetra.forms.status.FormStatus;
import com.calbetra.preferences.PreferenceListener;
import com.calbetra.util.ActionScope;
import com.calbetra.util.FontProvider;
import com.calbetra.util.NameMatcher;
import com.calbetra.swing.BaseFrame;
import com.calbetra.swing.ComponentEnumeration;
import com.calbetra.swing.IBackgroundFrame;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.MetaModelAwareComponent;
import com.calbetra.swing.MetaModelAwareWidget;
import com.calbetra.swing.NoticeLabel;
import com.calbetra.wizard.WizardAware;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Locale;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * <p>
 * Start frame offering the main actions of the application.
 * </p>
 *
 */
public class BackgroundFrame extends BaseFrame implements
		FormEventListener, WizardAware, IBackgroundFrame, PreferenceListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Each component field stays null until its getter first runs. initialize reads quitButton,
	 * validateButton, continueWizardButton, startWizardButton and openMainButton directly, so
	 * those reads are only valid after getButtonPanel has built them.
	 */
	private JPanel rootPanel = null;
	private JPanel buttonPanel = null;
	private LocalizedLabel titleLabel = null;
	private IconButton startWizardButton = null;
	private IconButton openMainButton = null;
	private IconButton continueWizardButton = null;
	private IconButton validateButton = null;
	private IconButton submissionButton = null;
	private NoticeLabel firstNoticeLabel = null;
	private NoticeLabel secondNoticeLabel = null;
	private IconButton quitButton = null;

	/**
	 * This method initializes rootPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRootPanel() {
		// The button panel sits alone in one grid cell with no weights, so GridBagLayout keeps it
		// centred. The 20-pixel bottom inset enlarges the cell, which shifts the panel up by half
		// that amount.
		if (rootPanel == null) {
			rootPanel = new JPanel();
			rootPanel.setLayout(new GridBagLayout());
			rootPanel.setBackground(Color.white);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.insets = new Insets(0, 0, 20, 0);
			gridBagConstraints.gridy = 0;
			rootPanel.add(getButtonPanel(), gridBagConstraints);
		}
		return rootPanel;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {

			// y is incremented before every add, so leaving out the submission row leaves no gap.
			// With that row, the rows run from the title at 0 to quit at 8. Without it, the second
			// notice moves to row 6 and quit to row 7.
			int y = 0;

			buttonPanel = new JPanel(new GridBagLayout());
			buttonPanel.setBackground(Color.WHITE);

			GridBagConstraints gridBagConstraints;
			// A fresh constraints object is made for every row, so the fill and insets set for a
			// notice row never carry over to the next row.
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			buttonPanel.add(getTitleLabel(), gridBagConstraints);

			y++;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			buttonPanel.add(this.getOpenMainButton(), gridBagConstraints);

			y++;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			buttonPanel.add(this.getStartWizardButton(), gridBagConstraints);

			y++;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			buttonPanel.add(this.getContinueWizardButton(), gridBagConstraints);

			y++;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			// HORIZONTAL fill stretches the notice to the column's width, and that width is set by
			// the widest button.
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 83, 0, 0); // align with
																	// the text
																	// not with
																	// the icon
			buttonPanel.add(getFirstNoticeLabel(), gridBagConstraints);

			y++;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			buttonPanel.add(this.getValidateButton(), gridBagConstraints);

			// display only if the version differs from termination.version
			final AppConfig appConfig = AppConfig.getInstance();
			// The submission row is added only when the session's version differs from the
			// termination.version configuration value. initialize repeats this exact test before
			// setting the font and listener, so the two tests must change together. Otherwise the
			// button could be shown without a listener, or wired without being shown.
			final String terminationVersion = appConfig
					.getProperty("termination.version");
			// The session is read while the panel is being built; in initialize this happens after
			// super.initialize(session) has run.
			final Session session = this.getSession();
			if (!terminationVersion.equals(session.getVersion())) {
				y++;
				gridBagConstraints = new GridBagConstraints();
				gridBagConstraints.gridx = 0;
				gridBagConstraints.gridy = y;
				gridBagConstraints.anchor = GridBagConstraints.LINE_START;
				buttonPanel.add(this.getSubmissionButton(), gridBagConstraints);

			}

			y++;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new Insets(0, 83, 0, 0); // align with
																	// the text
																	// not with
																	// the icon
			buttonPanel.add(getSecondNoticeLabel(), gridBagConstraints);

			y++;
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = y;
			gridBagConstraints.anchor = GridBagConstraints.LINE_START;
			buttonPanel.add(this.getQuitButton(), gridBagConstraints);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes this
	 */
	private void initLayout() {
		this.setResizable(false);
		// Closing the window from its title bar has no default effect, so any close handling must
		// come from a window listener or the CLOSE command.
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		// initialize later calls pack(), which resizes the frame to the preferred size of its
		// content.
		this.setSize(414, 563);
		// getRootPanel builds the whole component tree here, creating the buttons and labels held
		// in the fields.
		this.setContentPane(getRootPanel());

		// Registers the frame with the application; dispose unregisters it again.
		IFDefaultApplication.getInstance().addFrame(this);

	}

	/**
	 * This method initializes titleLabel
	 * 
	 * @return com.calbetra.swing.LocalizedLabel
	 */
	private LocalizedLabel getTitleLabel() {
		if (titleLabel == null) {

			titleLabel = new LocalizedLabel("backgroundframe.title");
			// Keeps the label's font family and style and changes only the size, to 20 points.
			titleLabel.setFont(new Font(titleLabel.getFont().getName(),
					titleLabel.getFont().getStyle(), 20));

		}
		return titleLabel;
	}

	/**
	 * This method initializes startWizardButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getStartWizardButton() {
		if (startWizardButton == null) {

			// The action buttons share one setup: borderless with no filled background,
			// left-aligned, a hand cursor, 20 pixels between icon and text, and a caption taken
			// from a localisation key. The action command is the string the frame's dispatching
			// receives.
			startWizardButton = new IconButton();
			startWizardButton.setBorderPainted(false);
			startWizardButton.setContentAreaFilled(false);
			startWizardButton.setIconName("media_beginning");
			startWizardButton.setIconSize(3);
			startWizardButton.setIconTextGap(20);
			startWizardButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			startWizardButton.setMacOSButtonType(1);
			startWizardButton.setActionCommand("WIZARD_START");
			startWizardButton.setHorizontalAlignment(SwingConstants.LEFT);
			startWizardButton
					.setTextKey("backgroundframe.startWizard");
		}
		return startWizardButton;
	}

	/**
	 * This method initializes openMainButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getOpenMainButton() {
		if (openMainButton == null) {

			openMainButton = new IconButton();
			openMainButton.setIconName("document_plain");
			openMainButton.setIconSize(3);
			openMainButton.setIconTextGap(20);
			openMainButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			openMainButton.setMacOSButtonType(1);
			openMainButton.setBorderPainted(false);
			openMainButton.setContentAreaFilled(false);
			// FORM_STE is only the initial command; setOpenFormCommand replaces it with FORM_
			// followed by another form id.
			openMainButton.setActionCommand("FORM_STE");
			openMainButton.setHorizontalAlignment(SwingConstants.LEFT);
			openMainButton
					.setTextKey("backgroundframe.openMain");
		}
		return openMainButton;
	}

	/**
	 * This method initializes continueWizardButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getContinueWizardButton() {
		if (continueWizardButton == null) {
			continueWizardButton = new IconButton();
			continueWizardButton.setBorderPainted(false);
			continueWizardButton.setContentAreaFilled(false);
			continueWizardButton.setIconName("media_play");
			continueWizardButton.setIconSize(3);
			continueWizardButton.setIconTextGap(20);
			continueWizardButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			continueWizardButton.setMacOSButtonType(1);
			// WIZARD_CONTINUE, like WIZARD_START, RULES and CLOSE, matches no FrameAction
			// constant, so handleAction passes it on to the superclass.
			continueWizardButton.setActionCommand("WIZARD_CONTINUE");
			continueWizardButton.setHorizontalAlignment(SwingConstants.LEFT);
			continueWizardButton
					.setTextKey("backgroundframe.continueWizard");
		}
		return continueWizardButton;
	}

	/**
	 * This method initializes validateButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getValidateButton() {
		if (validateButton == null) {
			validateButton = new IconButton();
			validateButton.setBorderPainted(false);
			validateButton.setContentAreaFilled(false);
			validateButton.setIconName("lightbulb_on");
			validateButton.setIconSize(3);
			validateButton.setIconTextGap(20);
			validateButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			validateButton.setMacOSButtonType(1);
			validateButton.setActionCommand("RULES");
			validateButton.setHorizontalAlignment(SwingConstants.LEFT);
			validateButton.setTextKey("backgroundframe.validate");
		}
		return validateButton;
	}

	/**
	 * This method initializes submissionButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getSubmissionButton() {
		if (submissionButton == null) {
			submissionButton = new IconButton();
			submissionButton.setBorderPainted(false);
			submissionButton.setContentAreaFilled(false);
			submissionButton.setIconName("upload");
			submissionButton.setIconSize(3);
			submissionButton.setIconTextGap(20);
			submissionButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			submissionButton.setMacOSButtonType(1);
			// The command is the enum constant's name, SUBMIT, so this click is handled by
			// FrameAction.SUBMIT.
			submissionButton.setActionCommand(FrameAction.SUBMIT.getActionCommand());
			submissionButton.setHorizontalAlignment(SwingConstants.LEFT);
			submissionButton
					.setTextKey("backgroundframe.submission");
			// disable if already submitted
			final FormStatus formStatus = (FormStatus) this.getSession();
			submissionButton.setEnabled(!formStatus.isSubmitted());
		}
		return submissionButton;
	}

	/**
	 * This method initializes firstNoticeLabel
	 * 
	 * @return com.calbetra.swing.NoticeLabel
	 */
	private NoticeLabel getFirstNoticeLabel() {
		if (firstNoticeLabel == null) {
			firstNoticeLabel = new NoticeLabel();
			firstNoticeLabel.setForeground(Color.lightGray);
		}
		return firstNoticeLabel;
	}

	/**
	 * This method initializes secondNoticeLabel
	 * 
	 * @return com.calbetra.swing.NoticeLabel
	 */
	private NoticeLabel getSecondNoticeLabel() {
		if (secondNoticeLabel == null) {
			secondNoticeLabel = new NoticeLabel();
			secondNoticeLabel.setForeground(Color.lightGray);
		}
		return secondNoticeLabel;
	}

	@Override
	public void initialize(final Session session) {
		super.initialize(session);
		// Builds every component; the direct field reads below depend on this call having run
		// first.
		initLayout();

		// submissionButton is not read as a field here because it may never have been created. Its
		// font is set only inside the version test further down.
		this.quitButton.setFont(FontProvider.getButtonFont());
		this.validateButton.setFont(FontProvider.getButtonFont());
		this.continueWizardButton.setFont(FontProvider.getButtonFont());
		this.startWizardButton.setFont(FontProvider.getButtonFont());
		this.openMainButton.setFont(FontProvider.getButtonFont());
		// The MetaModel is chosen by the session's version string. It supplies the window title
		// and is passed to each meta-model-aware child.
		final MetaModel metaModel = MetaModelFactory.getMetaModel(session.getVersion());
		this.applyMetaModel(metaModel);
		// pack() runs after the fonts and the meta model have been applied, so the window is sized
		// to the components as they now stand.
		pack();
		applyContext(this.getContext());

		// Listeners are added only after pack and applyContext. The submission button gets one
		// only when it was actually laid out.
		getValidateButton().addActionListener(this);
		getContinueWizardButton().addActionListener(this);
		getOpenMainButton().addActionListener(this);

		// display only if the version differs from termination.version
		final AppConfig appConfig = AppConfig.getInstance();
		final String terminationVersion = appConfig
				.getProperty("termination.version");
		if (!terminationVersion.equals(this.getSession().getVersion())) {

			this.getSubmissionButton().setFont(FontProvider.getButtonFont());
			this.getSubmissionButton().addActionListener(this);
		}

		getStartWizardButton().addActionListener(this);
		getQuitButton().addActionListener(this);

	}

	protected void applyMetaModel(final MetaModel metaModel) {
		// The title is looked up under the key BackgroundFrame for the default locale.
		this.setTitle(metaModel.getText(Locale.getDefault(), "BackgroundFrame"));

		final ComponentEnumeration cEnum = new ComponentEnumeration(
				this.getContentPane(), true);
		while (cEnum.hasMoreElements()) {
			final Component comp = cEnum.nextElement();
			// The two interface checks are independent, so a component implementing both receives
			// setMetaModel twice.
			if (comp instanceof MetaModelAwareComponent) {
				final MetaModelAwareComponent mmac = (MetaModelAwareComponent) comp;
				mmac.setMetaModel(metaModel);
			}
			if (comp instanceof MetaModelAwareWidget) {
				final MetaModelAwareWidget mmwc = (MetaModelAwareWidget) comp;
				mmwc.setMetaModel(metaModel);
			}
		}
	}

	/**
	 * This method initializes quitButton
	 * 
	 * @return com.calbetra.swing.IconButton
	 */
	private IconButton getQuitButton() {
		if (quitButton == null) {
			quitButton = new IconButton();
			quitButton.setBorderPainted(false);
			quitButton.setContentAreaFilled(false);
			quitButton.setIconName("door");
			quitButton.setIconSize(3);
			quitButton.setIconTextGap(20);
			quitButton.setCursor(new Cursor(Cursor.HAND_CURSOR));
			quitButton.setMacOSButtonType(1);
			quitButton.setActionCommand("CLOSE");
			quitButton.setHorizontalAlignment(SwingConstants.LEFT);
			quitButton
					.setTextKey("backgroundframe.quit");
		}
		return quitButton;
	}

	public void setOpenFormCommand(final String id) {
		// For id "ABC" the command becomes "FORM_ABC". Calling this before the panel exists
		// creates the button early.
		this.getOpenMainButton().setActionCommand("FORM_" + id);
	}

	@Override
	public void handleAction(final Component component, final String command,
			final CommandType type) {
		// FrameAction constants are tried first; the superclass handles the command only when
		// ActionDispatcher.dispatch reports false.
		if (!ActionDispatcher.dispatch(this, FrameAction.values(), component, command,
				type)) {
			super.handleAction(component, command, type);
		}
	}

	@Override
	public ActionHandler getActionHandler(final String action) {
		// The superclass is asked only when no FrameAction constant provides a handler for the
		// action.
		ActionHandler handler = ActionDispatcher.findHandler(this, FrameAction.values(),
				action);
		if (handler == null) {
			handler = super.getActionHandler(action);
		}
		return handler;
	}

	public void remap(Map<String, String> formsMap) {
	}

	public void onPreferenceChanged(String categoryId, Object option) {

	}

	/**
	 * Commands the frame handles itself. Each constant's name is its action command, and dispatch
	 * runs the constant's perform inside an ActionScope context built from the source component
	 * and the frame.
	 */
	public enum FrameAction implements ActionHandler {

		SUBMIT {
			@Override
			protected void perform(BackgroundFrame frame, Component source,
					String command, CommandType type) {
				// The event's source is the enum constant and its command is null. ESubmission
				// receives the frame's context when it is constructed.
				final ActionEvent event = new ActionEvent(this, 0, null);
				final ESubmission submit = new ESubmission(
						frame.getContext());
				submit.actionPerformed(event);
				// the wizard is modal: once it is closed, a submitted declaration disables the button
				frame.getSubmissionButton().setEnabled(!((FormStatus) frame.getSession()).isSubmitted());
			}
		};

		public boolean matches(String command, CommandTarget target) {
			// NameMatcher decides whether the command matches this constant's name.
			return NameMatcher.matches(command, getActionCommand());
		}

		public String getActionCommand() {
			return name();
		}

		public <T extends CommandTarget> boolean dispatch(T target,
				Component source, String command, CommandType type) {
			// Any target that is not a BackgroundFrame is refused with false. For a
			// BackgroundFrame the method returns true whatever perform does, and it does not
			// compare the command itself.
			if (!(target instanceof BackgroundFrame)) {
				return false;
			}

			BackgroundFrame target0 = (BackgroundFrame) target;

			// The context is entered before perform and closed in finally, so it is closed even if
			// perform throws.
			ActionContext context = ActionScope.createContext(source, target0);
			ActionScope.enter(context);
			try {
				perform(target0, source, command, type);
			} finally {
				ActionScope.close(context);
			}
			return true;
		}

		protected abstract void perform(BackgroundFrame frame,
				Component source, String command, CommandType type);

	}

	@Override
	public void dispose() {
		// Unregisters the frame before the superclass disposes it, which balances the addFrame
		// call in initLayout.
		IFDefaultApplication.getInstance().removeFrame(this);
		super.dispose();
	}

}
