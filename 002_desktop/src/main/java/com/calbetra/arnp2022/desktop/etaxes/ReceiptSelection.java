/*
 * Shows a Swing panel that lists receipt files from a folder derived from the configured forms
 * path, and records the user's single selection in a static field that other code reads through
 * getSelectedReceiptPath. setFormInstance does the setup. It resolves the folder and loads the
 * files accepted by a filter built from the configuration and the form model. It then installs
 * them as the list model and preselects the first entry. valueChanged keeps the static path in
 * step with later selection changes.
 */
package com.calbetra.arnp2022.desktop.etaxes;

import com.calbetra.config.Configuration;
import com.calbetra.arnp2022.desktop.dialog.AbstractFormsMainPanelARnP;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.files.FileListModel;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.swing.LocalizedLabel;
import com.calbetra.forms.swing.frame.FormFrame;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.io.IOException;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReceiptSelection extends AbstractFormsMainPanelARnP implements ListSelectionListener {
	private static final long serialVersionUID = 1L;

	private static final String INSTRUCTION_KEY = "receiptSelectionInstruction";

	private static final Insets bottomInsets = new Insets(0, 0, 4, 0);

	private JPanel contentPanel;
	private LocalizedLabel instructionLabel;
	private JScrollPane listScrollPane;
	private JList<String> receiptList;

	private PdfFileFilter loader;
	private String folderPath;
	private DataModel formModel;
	private FileListModel fileListModel;

	/**
	 * Static, so every instance shares one value and the last write wins. It stays null until a
	 * list with at least one entry is shown.
	 */
	private static String selectedReceiptPath;
	
	@Override
	public void initLayout() {
		setLayout(new GridBagLayout());
		// Weights of 1 and BOTH fill let the content panel take all the space this panel gets.
		add(createContentPanel(), gridConstraints(0, 0, new Insets(2,0,0,0), Integer.valueOf(GridBagConstraints.FIRST_LINE_START), Double.valueOf(1), Double.valueOf(1), Integer.valueOf(GridBagConstraints.BOTH)));
	}

	@Override
	protected JPanel createContentPanel() {
		if (contentPanel == null) {
			contentPanel = createPanel();
			int y = 0;
			contentPanel.add(getInstructionLabel(), gridConstraints(0, y++, bottomInsets, Integer.valueOf(GridBagConstraints.LINE_START)));
			// Only this row has weights, so the list absorbs all extra height and the label keeps
			// its natural size.
			contentPanel.add(getListScrollPane(), gridConstraints(0, y++, bottomInsets, null, Double.valueOf(1), Double.valueOf(1), Integer.valueOf(GridBagConstraints.BOTH)));
		}
		
		return contentPanel;
	}

	private LocalizedLabel getInstructionLabel() {
		if (instructionLabel == null) {
			instructionLabel = createStaticText(INSTRUCTION_KEY);
		}
		return instructionLabel;
	}

	private JScrollPane getListScrollPane() {
		if (listScrollPane == null) {
			listScrollPane = new JScrollPane();
			listScrollPane.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			listScrollPane.setViewportView(getReceiptList());
		}
		return listScrollPane;
	}

	private JList<String> getReceiptList() {
		if (receiptList == null) {
			receiptList = new JList<String>();
			// Single selection makes getSelectedValue the only chosen entry.
			receiptList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}

		return receiptList;
	}

	@Override
	public void setFormInstance(FormInstance formInstance) {
		super.setFormInstance(formInstance);
		// The form instance must be a DataModel or this cast throws ClassCastException.
		formModel = (DataModel) formInstance;
		
		// The main window must be a FormFrame, since the configuration is reached through its
		// session.
		Configuration config = ((FormFrame) getMainWindow()).getSession().getConfiguration();
		folderPath = getReceiptFolder(config.getFormsPath(), formModel.getYear());
		fileListModel = new FileListModel(folderPath, null);
		
		loader = new PdfFileFilter(config.getReceiptFilter(), formModel);		
		
		// A failed load is swallowed, so the list shows whatever the model holds and the
		// first-entry preselection below may not happen.
		try {
			fileListModel.loadFiles(loader);
		} catch (IOException ioe) {
			// ignore
		}

		getReceiptList().setModel(fileListModel);
		// The listener is registered before the preselection, so setSelectedIndex already triggers
		// valueChanged.
		getReceiptList().addListSelectionListener(this);
		
		// Select the first item by default.
		if (fileListModel.getSize() > 0) {
			getReceiptList().setSelectedIndex(0);
			selectedReceiptPath = getReceiptList().getSelectedValue();
		}
	}

	// Parent folder of the given path, with "etaxes" plus the year appended when the "receiptFolder" option is set.
	public static final String getReceiptFolder(String baseDir, String year){
		File base = new File(baseDir);
		// For example, baseDir "/data/forms" and year "2022" give "/data/etaxes2022" with the
		// option set, and "/data" without it.
		File result = base.getParentFile();
		if(IFDefaultApplication.getInstance().getSettings().getBoolean("receiptFolder", false)){
			result = new File(result, "etaxes" + year);
		}
		return result.getAbsolutePath();
	}

	@Override
	public void valueChanged(ListSelectionEvent elv) {
		// Clearing the selection makes getSelectedValue return null, which then becomes the shared
		// path.
		selectedReceiptPath = getReceiptList().getSelectedValue();
	}
	
	/**
	 * Returns the currently selected receipt entry.
	 */
	public static String getSelectedReceiptPath() {
		return selectedReceiptPath;
	}
}
