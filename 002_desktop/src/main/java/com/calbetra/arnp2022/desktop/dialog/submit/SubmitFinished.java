/*
 * Builds the confirmation panel shown once a submission has finished: a header with a green check
 * icon, title and intro text, three rows of amount and text fields bound to model ids, a
 * red-framed prompt, and a button that opens the tax PDF. Each sub-panel is created lazily by its
 * getter, and createContentPanel stacks them in grid rows 0 to 3. The button's action command is
 * the name of a FinishedAction constant, so a click reaches perform, which lets ActionDispatcher
 * try those constants before falling back to the superclass. setFormInstance stores the form and
 * the PDF viewer title that openTaxPdf later reads.
 */
package com.calbetra.arnp2022.desktop.dialog.submit;

import com.calbetra.util.ActionScope;
import com.calbetra.util.NameMatcher;
import com.calbetra.action.ActionContext;
import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.ETaxSubmitter;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.SubmitDialogs;
import com.calbetra.core.ActionDispatcher;
import com.calbetra.core.ActionHandler;
import com.calbetra.core.CommandTarget;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.api.model.MetaModel;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.swing.AmountField;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.swing.MetaModelAwareComponent;
import com.calbetra.swing.TextField;
import com.calbetra.swing.FieldLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.io.File;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class SubmitFinished extends AbstractFormsMainPanelARnP {

	private static final long serialVersionUID = 8805857056146836708L;
	/**
	 * Button commands handled by this panel; each constant's name is its action command, and it is
	 * matched against incoming command strings through NameMatcher.
	 */
	public enum FinishedAction implements ActionHandler {
		OPEN_PDF_FILE {
			@Override
			protected void perform(SubmitFinished view,
					Component source, String actionString,
					CommandType type) {
				view.openTaxPdf();
			}
		};

		@Override
		public boolean matches(String command, CommandTarget target) {
			return NameMatcher.matches(command, getActionCommand());
		}
		
		@Override
		public String getActionCommand() {
			return name();
		}
		
		@Override
		public <T extends CommandTarget> boolean dispatch(T target, Component source, String actionString, CommandType type) {
			// Only a SubmitFinished target is handled; returning false for any other target lets
			// the dispatcher try something else.
			if (target instanceof SubmitFinished) {
				SubmitFinished screen = (SubmitFinished) target;
				ActionContext actionContext = ActionScope.createContext(source, screen);
				// perform runs inside an ActionScope context built from the source and screen, and
				// the finally block closes that context even when perform throws.
				ActionScope.enter(actionContext);
				try {
					perform(screen, source, actionString, type);
				}
				finally {
					ActionScope.close(actionContext);
				}
				return true;
			}
			else {
				return false;
			}
		}

		protected abstract void perform(SubmitFinished dialog, Component source,
				String actionString, CommandType type);
	}

	private static final String OPEN_TAX_PDF_ACTION = "action.openTaxPDF";
	private DataModel form;
	private String title;

	private IconButton openPdfButton;
	private JPanel contentPanel;
	private JPanel buttonPanel;
	private JPanel headerPanel;
	private LocalizedLabel titleLabel;
	private LocalizedLabel introLabel;
	private JPanel amountsPanel;
	private JPanel promptPanel;

	@Override
	protected JPanel createContentPanel() {
        // The field is assigned before the add calls, so the nested createContentPanel() calls
        // below return this same panel instead of recursing again.
        if (contentPanel == null) {
            contentPanel = new JPanel();
            contentPanel.setLayout(new GridBagLayout());
            createContentPanel().add(getHeaderPanel(), gridConstraints(0,0,null,Integer.valueOf(GridBagConstraints.WEST), Integer.valueOf(1), null, null));
            createContentPanel().add(getAmountsPanel(), gridConstraints(0,1,null,null, Integer.valueOf(1), null, GridBagConstraints.HORIZONTAL));
            createContentPanel().add(getPromptPanel(), gridConstraints(0,2,new Insets(0, 0, 8, 0),null, Integer.valueOf(1), null, GridBagConstraints.HORIZONTAL));
            createContentPanel().add(getButtonPanel(), gridConstraints(0,3,null,null, Integer.valueOf(1), null, GridBagConstraints.HORIZONTAL));
        }
        return contentPanel;
	}

	/**
	 * Each row puts a FieldLabel in column 0 and a borderless 16-column field in column 1, with
	 * the label and field sharing a model id; col is reset to 0 at the start of each row.
	 */
	private JPanel getAmountsPanel() {
        if (amountsPanel == null) {
        	amountsPanel = new JPanel();
        	amountsPanel.setLayout(new GridBagLayout());
        	int col = 0;
        	final int columns = 16;

        	FieldLabel label = new FieldLabel();
        	label.setModelId("totalAmountFiscalRevenueCantonalTax");
        	GridBagConstraints c = new GridBagConstraints();
        	c.anchor = GridBagConstraints.NORTHWEST;
        	c.insets = new Insets(0, 0, 5, 10);
        	c.gridx=col++;
        	c.gridy=1;
        	amountsPanel.add(label,c);

        	AmountField revenueField = new AmountField();
        	revenueField.setColumns(columns);
        	revenueField.setModelId("totalAmountFiscalRevenueCantonalTax");
        	revenueField.setBorder(null);
        	c = new GridBagConstraints();
        	c.anchor = GridBagConstraints.NORTHEAST;
        	c.insets = new Insets(0, 0, 5, 0);
        	c.gridx=col++;
        	c.gridy=1;
        	amountsPanel.add(revenueField,c);

        	col = 0;

        	label = new FieldLabel();
        	label.setModelId("witholdingTaxSubmission");
        	c = new GridBagConstraints();
        	c.insets = new Insets(0, 0, 5, 10);
        	c.anchor = GridBagConstraints.NORTHWEST;
        	c.gridx=col++;
        	c.gridy=2;
        	amountsPanel.add(label,c);

        	TextField withholdingField = new TextField();
        	withholdingField.setColumns(columns);
        	withholdingField.setModelId("witholdingTaxSubmission");
        	withholdingField.setBorder(null);
        	c = new GridBagConstraints();
        	c.anchor = GridBagConstraints.NORTHEAST;
        	c.insets = new Insets(0, 0, 5, 0);
        	c.gridx=col++;
        	c.gridy=2;
        	amountsPanel.add(withholdingField,c);

        	col = 0;

        	label = new FieldLabel();
        	label.setModelId("totalAmountFiscalAssetsFiscalValue");
        	c = new GridBagConstraints();
        	c.insets = new Insets(2, 0, 5, 10);
        	c.anchor = GridBagConstraints.NORTHWEST;
        	c.gridx=col++;
        	c.gridy=3;
        	amountsPanel.add(label,c);

        	AmountField assetsField = new AmountField();
        	assetsField.setModelId("totalAmountFiscalAssetsFiscalValue");
        	assetsField.setColumns(columns);
        	assetsField.setBorder(null);
        	c = new GridBagConstraints();
        	c.insets = new Insets(0, 0, 5, 0);
        	c.anchor = GridBagConstraints.NORTHEAST;
        	c.gridx=col++;
        	c.gridy=3;
        	amountsPanel.add(assetsField,c);
        	
        	// The glue cell sits in column 2 of the last row and takes all spare width through
        	// weightx 1.0, so the label and field columns keep their preferred width on the left.
        	c = new GridBagConstraints();
        	c.weightx = 1.0; // take up as much horizontal space as possible (should be the only cell left)
        	c.fill = GridBagConstraints.HORIZONTAL;
        	c.gridx=col++;
        	c.gridy=3;
        	amountsPanel.add(Box.createHorizontalGlue(), c);
        }
		return amountsPanel;
	}

	private JPanel getPromptPanel() {
        if (promptPanel == null) {
        	promptPanel = new JPanel();
        	promptPanel.setLayout(new GridBagLayout());
        	// A 4-pixel red line border plus 8-pixel insets frames the single prompt label so it
        	// stands out from the fields above it.
        	promptPanel.setBorder(new LineBorder(Color.RED, 4));
			GridBagConstraints c = new GridBagConstraints();
			c.gridx = 0;
			c.gridy = 0;
			c.insets = new Insets(8,8,8,8);
			c.gridwidth = 1;
			c.fill = GridBagConstraints.HORIZONTAL;
			promptPanel.add(new FieldLabel("uploadAssistantFinishedProminentText"), c);
        }
        return promptPanel;
	}

	private JPanel getButtonPanel() {
        if (buttonPanel == null) {
            buttonPanel = new JPanel();
            buttonPanel.setLayout(new GridBagLayout());
            buttonPanel.add(getOpenPdfButton(), gridConstraints(0,0,INSETS_TOP_LEFT_RIGHT,Integer.valueOf(GridBagConstraints.CENTER)));
        }
        return buttonPanel;
	}

	private IconButton getOpenPdfButton() {
        if (openPdfButton == null) {
        	openPdfButton = new IconButton();
        	openPdfButton = new IconButton(OPEN_TAX_PDF_ACTION);
        	// Setting the action command to the enum name "OPEN_PDF_FILE" is what lets
        	// FinishedAction.matches pick this button's clicks in perform.
        	openPdfButton.setActionCommand(FinishedAction.OPEN_PDF_FILE.getActionCommand());
        }
        return openPdfButton;
	}

	public SubmitFinished() {
		super();
		initLayout();
	}
	
	@Override
	public void initLayout() {
		super.initLayout();
        // Removing the listener before adding it means that calling initLayout more than once
        // still leaves exactly one registration, so a click is not handled twice.
        getOpenPdfButton().removeActionListener(this);
        getOpenPdfButton().addActionListener(this);
	}

	@Override
	public void setFormInstance(FormInstance form) {
		super.setFormInstance(form);
		// The cast assumes the FormInstance passed in is a DataModel; the stored form is what
		// openTaxPdf later uses to find the PDF path.
		this.form = (DataModel) form;
		applyPdfViewerTitle(getForm().getMetaModel());
	}

	/**
	 * Reads the localized "pdfViewer.title" text for this panel's locale and keeps it as the title
	 * passed to the export dialog.
	 */
	private void applyPdfViewerTitle(MetaModel meta) {
		String string = meta.getText(this.getLocale(), "pdfViewer.title");
		setTitle(string);
	}

	private JPanel getHeaderPanel() {
        if (headerPanel == null) {
            headerPanel = new JPanel();
            headerPanel.setLayout(new GridBagLayout());
            {
				// Row 0 holds the check icon drawn at scale 3, row 1 the title and row 2 the
				// intro, each row anchored with its own insets.
				MetaModelAwareComponent image = new MetaModelAwareComponent();
	            image.setIconName("check_green");
	            image.setIconScale(3);
	            headerPanel.add(image,gridConstraints(0,0,INSETS_TOP_LEFT_RIGHT,Integer.valueOf(GridBagConstraints.CENTER)));
			}
            headerPanel.add(getTitleLabel(), gridConstraints(0,1,new Insets(2,0,0,4),Integer.valueOf(GridBagConstraints.WEST)));
            headerPanel.add(getIntroLabel(), gridConstraints(0,2,new Insets(10,0,10,4),Integer.valueOf(GridBagConstraints.WEST)));
        }
        return headerPanel;
	}

	private LocalizedLabel getTitleLabel() {
        if (titleLabel == null) {
            titleLabel = new LocalizedLabel("upload.assistant.finished.title");
            Font font = titleLabel.getFont();
            // Keeps the label's font name and style but enlarges it by two points, for example 12
            // to 14.
            titleLabel.setFont(new Font(font.getName(), font.getStyle(), font.getSize()+2));
        }
        return titleLabel;
	}

	private LocalizedLabel getIntroLabel() {
        if (introLabel == null) {
            introLabel = new LocalizedLabel("upload.assistant.finished.intro");
        }
        return introLabel;
	}

	
	
	private DataModel getForm() {
		return form;
	}


	@Override
	public void perform(Component source, String actionString, CommandType type) {
		// The empty branch is deliberate: a true result means a FinishedAction constant already
		// handled the command, and only unmatched commands go on to the superclass.
		if (ActionDispatcher.dispatch(this, FinishedAction.values(), source, actionString,
				type)) {
		}
		else {
			super.perform(source, actionString, type);
		}
	}
	

	/**
	 * The PDF path comes from ETaxSubmitter for the current form, and the title is the one set in
	 * setFormInstance; both fields stay null until setFormInstance has run.
	 */
	protected void openTaxPdf() {
		File pdfFile = new File(ETaxSubmitter.getPdfPath(getForm()));
		String title2 = getTitle();
		Window parent = getWindow();
		// The export runs through SubmitDialogs in the background, using the panel's frame and
		// enclosing window as parents.
		SubmitDialogs.exportInBackground(title2, pdfFile, getFrame(), parent);
	}

	/**
	 * This private getter returns the title read from the meta model, so it should not be confused
	 * with the header label, which has its own localized text.
	 */
	private String getTitle() {
		return title;
	}
	private void setTitle(String title) {
		this.title = title;
	}
}
