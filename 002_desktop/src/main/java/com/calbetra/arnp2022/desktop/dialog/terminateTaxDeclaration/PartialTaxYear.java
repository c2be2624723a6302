/*
 * Asks for the begin and end dates of a partial tax year and then closes either this dialog alone
 * or this dialog together with its owning form. The two DateFields are bound by model id to the
 * fiscal year begin and end keys. populate must run before Forward is pressed, because it stores
 * the DataModel whose messages supply the title and every error and confirmation text. Each
 * button's action command is an Action2 constant name. handleAction and getActionHandler send
 * those commands to Action2, which opens an ActionScope around each perform call, and anything
 * Action2 does not match falls through to the superclass.
 */
package com.calbetra.arnp2022.desktop.dialog.terminateTaxDeclaration;

import com.calbetra.util.ActionScope;
import com.calbetra.util.MessageDialogs;
import com.calbetra.util.NameMatcher;
import com.calbetra.action.ActionContext;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.dialogsview.jaxb.ButtonType;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.form.MessageSource;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.swing.ButtonBar;
import com.calbetra.swing.DateField;
import com.calbetra.swing.IFScrollableDialog;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.FieldLabel;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.JRootPane;

public class PartialTaxYear extends IFScrollableDialog {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Message key that populate looks up in the declaration's messages to set the window title.
	 */
	private static final String titleKey = "partialTaxYearDialogTitle";
	
	private static final String fromKey = "partialTaxYearDialogFromKey";
	
	private static final String fiscalYearBeginKey = "personDataFiscalYearBegin";
	
	private static final String fiscalYearEndKey = "personDataFiscalYearEnd";
	
	/**
	 * Message key for the error shown when either date is empty.
	 */
	private static final String emptyPeriodKey = "problem.emptyPeriode";
	
	/**
	 * Title and message keys for the confirmation asked once both dates are set; the message is
	 * formatted with the declaration and its display value as arguments.
	 */
	private static final String taxTitleKey = "terminationTaxTitle";
	
	private static final String taxMessageKey = "terminationTaxMessage";
	
	private JPanel mainPanel;
	private LocalizedLabel fromLabel;
	private FieldLabel beginLabel;
	private DateField beginField;
	private FieldLabel endLabel;
	private DateField endField;
	private ButtonBar buttonPanel;
	private IconButton forwardButton;
	private IconButton cancelButton;
	
	/**
	 * Set by populate; FORWARD reads its messages, so it must be non-null before the Forward
	 * button is used.
	 */
	private DataModel declaration;

	public PartialTaxYear() {
		super();
		initialize();
	}

	public PartialTaxYear(Frame owner) {
		super(owner);
		initialize();
	}

	/**
	 * Puts the lazily built main panel in cell 0,0, registers the dialog itself as listener of
	 * both buttons, then tries to make Forward the default button.
	 */
	private void initialize() {
		setLayout(new GridBagLayout());
		setSize(new Dimension(800, 600));
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.fill = GridBagConstraints.BOTH;
		add(getMainPanel(), constraints);
		getForwardButton().addActionListener(this);
		getCancelButton().addActionListener(this);
		updateDefaultButton();
	}
	
	/**
	 * Makes Forward the default button, which Swing presses on Enter, but only while the dialog is
	 * enabled and already has a root pane; otherwise nothing happens and the method can simply be
	 * called again later.
	 */
	public void updateDefaultButton() {
		if (isEnabled()) {
			JRootPane rootPane = getRootPane();
			if (rootPane != null) {
				rootPane.setDefaultButton(getForwardButton());
			}
		}
	}

	/**
	 * Lays out a caption row spanning five columns, then the begin label and field in columns 0
	 * and 1 and the end label and field in columns 3 and 4; column 2 holds nothing and so has no
	 * width, which leaves the gap between the pairs to the 5-pixel left insets.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new GridBagLayout());
			
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 0;
			constraints.gridwidth = 5;
			constraints.anchor = GridBagConstraints.WEST;
			constraints.insets = new Insets(0, 0, 10, 0);
			mainPanel.add(getFromLabel(), constraints);
			
			constraints = new GridBagConstraints();
			constraints.gridx = 0;
			constraints.gridy = 1;
			mainPanel.add(getBeginLabel(), constraints);
			
			constraints = new GridBagConstraints();
			constraints.gridx = 1;
			constraints.gridy = 1;
			constraints.insets = new Insets(0, 5, 0, 0);
			mainPanel.add(getBeginField(), constraints);
			
			constraints = new GridBagConstraints();
			constraints.gridx = 3;
			constraints.gridy = 1;
			constraints.insets = new Insets(0, 5, 0, 0);
			mainPanel.add(getEndLabel(), constraints);
			
			constraints = new GridBagConstraints();
			constraints.gridx = 4;
			constraints.gridy = 1;
			constraints.insets = new Insets(0, 5, 0, 0);
			mainPanel.add(getEndField(), constraints);
			
		}
		return mainPanel;
	}

	public LocalizedLabel getFromLabel() {
		if (fromLabel == null) {
			fromLabel = new LocalizedLabel(fromKey);
		}
		return fromLabel;
	}

	public FieldLabel getBeginLabel() {
		if (beginLabel == null) {
			// The caption is built from the same key that the begin date field uses as its model
			// id.
			beginLabel = new FieldLabel(fiscalYearBeginKey);
		}
		return beginLabel;
	}

	public DateField getBeginField() {
		if (beginField == null) {
			beginField = new DateField();
			beginField.setModelId(fiscalYearBeginKey);
			beginField.setColumns(10);
		}
		return beginField;
	}

	public FieldLabel getEndLabel() {
		if (endLabel == null) {
			endLabel = new FieldLabel(fiscalYearEndKey);
		}
		return endLabel;
	}

	public DateField getEndField() {
		if (endField == null) {
			endField = new DateField();
			endField.setModelId(fiscalYearEndKey);
			endField.setColumns(10);
		}
		return endField;
	}

	private ButtonBar getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new ButtonBar();
			buttonPanel.setLayout(new GridBagLayout());
			GridBagConstraints constraints = new GridBagConstraints();
			constraints.insets = new Insets(0, 0, 0, 4);
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 0;
			constraints.gridy = 0;
			buttonPanel.add(getForwardButton(), constraints);
			constraints = new GridBagConstraints();
			constraints.anchor = GridBagConstraints.WEST;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			constraints.gridx = 1;
			constraints.gridy = 0;
			buttonPanel.add(getCancelButton(), constraints);
		}
		return buttonPanel;
	}

	private IconButton getForwardButton() {
		if (forwardButton == null) {
			forwardButton = new IconButton();
			// The text comes from the shared FORWARD button type, and the command is the enum
			// constant name, which Action2.matches compares against.
			forwardButton.setTextKey(ButtonType.FORWARD.getDefaultTextKey(false));
			forwardButton.setActionCommand(Action2.FORWARD.getActionCommand());
		}
		return forwardButton;
	}

	private IconButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new IconButton();
			cancelButton.setTextKey(ButtonType.CANCEL.getDefaultTextKey(false));
			cancelButton.setActionCommand(Action2.CANCEL.getActionCommand());
		}
		return cancelButton;
	}

	@Override
	public void handleAction(Component source, String actionCommand, CommandType commandType) {
		// Action2 gets the first chance at the command; only when none of its constants takes it
		// does the superclass handle it.
		if (!ActionDispatcher.dispatch(this, Action2.values(), source, actionCommand, commandType)) {
			super.handleAction(source, actionCommand, commandType);
		}
	}

	@Override
	public ActionHandler getActionHandler(String actionCommand) {
		// Handler lookup follows the same order as handleAction: Action2 first, the superclass
		// only when no constant matches.
		ActionHandler action = ActionDispatcher.findHandler(this, Action2.values(), actionCommand);
		if (action == null) {
			action = super.getActionHandler(actionCommand);
		}
		return action;
	}

	@Override
	public void populate(FormInstance model) {
		// The cast requires a DataModel; any other FormInstance type throws ClassCastException
		// here.
		declaration = (DataModel) model;
		MessageSource nls = declaration.getMessages();
		setTitle(nls.getText(getLocale(), titleKey));
	}

	protected Component getMainComponent() {
		return getMainPanel();
	}

	/**
	 * Places the button bar in the caller's panel, aligned to the line end and taking all extra
	 * horizontal weight.
	 */
	protected void addButtons(JPanel panel) {
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.fill = 13;
		constraints.anchor = GridBagConstraints.LINE_END;
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.weightx = 1.0;
		constraints.insets = new Insets(0, 0, 0, 0);
		panel.add(getButtonPanel(), constraints);
	}

	/**
	 * Each constant's perform holds the behaviour; dispatch supplies the dialog cast from the
	 * target and the surrounding action scope.
	 */
	public enum Action2 implements ActionHandler {
		
		FORWARD {
			@Override
			protected void perform(PartialTaxYear source, Component sourceComponent, String actionCommand,
					CommandType commandType) {
				MessageSource nls = source.declaration.getMessages();
				// Both dates must be set; a null in either only shows the empty-period error and
				// leaves the dialog open for correction.
				if (null == source.getBeginField().getValue() ||
					null == source.getEndField().getValue()) {
					MessageDialogs.showErrorDialog(source, nls.getText(source.getLocale(), emptyPeriodKey));
				} else {
					int option = MessageDialogs.showConfirmDialog(source, nls.getText(source.getLocale(), taxTitleKey),
							nls.formatText(source.getLocale(), taxMessageKey, source.declaration, source.declaration.getDisplayValue()));
					// An answer of 0 closes only this dialog; any other answer also closes the
					// owning form in the same way as CANCEL.
					if (0 == option) {
						source.dispose();
					} else {		
						source.dispose();
						// The owner frame must be a FormFrame, otherwise this cast throws.
						FormFrame form = (FormFrame) source.getOwnerFrame();
						form.getModel().setChanged(false);
						form.handleAction(sourceComponent, "CLOSE", commandType);
						form.dispose();
					}
				}
			}
		},

		CANCEL {
			@Override
			protected void perform(PartialTaxYear source, Component sourceComponent, String actionCommand,
					CommandType commandType) {
				source.dispose();
				FormFrame form = (FormFrame) source.getOwnerFrame();
				// The model is marked unchanged before CLOSE is sent to the form, and the form is
				// then disposed explicitly after handling it.
				form.getModel().setChanged(false);
				form.handleAction(sourceComponent, "CLOSE", commandType);
				form.dispose();
			}
		};

		public boolean matches(String actionCommand, CommandTarget target) {
			// Matching uses only the command name via NameMatcher; the target argument is not
			// consulted.
			return NameMatcher.matches(actionCommand, getActionCommand());
		}

		public String getActionCommand() {
			return name();
		}

		public <T extends CommandTarget> boolean dispatch(T target, Component sourceComponent, String actionCommand,
				CommandType commandType) {
			// Any other target type yields false so the caller can look elsewhere; a
			// PartialTaxYear yields true even when perform only showed an error.
			if (target instanceof PartialTaxYear) {
				PartialTaxYear source = (PartialTaxYear) target;
				// the action runs inside a scope opened for the source component
				ActionContext cx = ActionScope.createContext(sourceComponent, source);
				ActionScope.enter(cx);
				try {
					perform(source, sourceComponent, actionCommand, commandType);
				} finally {
					ActionScope.close(cx);
				}
				return true;
			}
			return false;
		}

		protected abstract void perform(PartialTaxYear source, Component sourceComponent, String actionCommand,
				CommandType commandType);

	}

}
