/*
 * Opens a multi-select file chooser on each mouse click and copies the chosen files into an
 * attachment folder through an AttachmentManager, in a SwingWorker behind a wait dialog. When the
 * scroll pane sits in a FormPanel, the chooser opens in that panel's last used folder. After the
 * copy, the folder of the first chosen file is saved both as an application preference and in the
 * panel's store. Listeners hear of any validation failure from the worker, and of the change once
 * it ends. Only clicks react; the other mouse events do nothing.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.chooser;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.desktop.attachments.event.AttachmentListener;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.desktop.attachments.util.WaitDialogs;
import com.calbetra.desktop.attachments.validation.ValidationResult;
import com.calbetra.desktop.attachments.validation.ValidationStatus;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.swing.FormPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingWorker;

public class AttachmentAddListener implements MouseListener {

	private final JScrollPane scrollPane;
	private final Locale locale;
	private final FormInstance context;
	private File directory;
	/**
	 * Built on first use by createFileChooser and then reused, so its current folder carries over
	 * between clicks.
	 */
	private JFileChooser fileChooser;
	private final AttachmentManager manager;
	private List<AttachmentListener> listeners;
	
	public AttachmentAddListener(JScrollPane scrollPane, File directory, Locale locale,	FormInstance context,
			File managerDirectory) {
		this.scrollPane = scrollPane;
		this.directory = directory;
		this.locale = locale;
		this.context = context;
		this.manager = new AttachmentManager(context, locale, managerDirectory);
		this.listeners = new ArrayList<>();
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		Container parent = scrollPane.getParent();
		if (parent instanceof FormPanel) {
			String path = AttachmentStore.getLastPath((FormPanel)parent);
			// A stored path that is null, missing or not a folder leaves the chooser in the folder
			// it already had.
			if (path != null) {
				File folder = new File(path);
				if (folder.exists() && folder.isDirectory()) {
					this.createFileChooser().setCurrentDirectory(folder);
				}
			}
		}
		int result = this.createFileChooser().showOpenDialog(scrollPane);
		// Any result other than approval, such as cancel, ends the click with nothing copied and
		// no listener called.
		if (result == JFileChooser.APPROVE_OPTION) {
			final File[] selectedFiles = this.createFileChooser().getSelectedFiles();
			if (selectedFiles != null && selectedFiles.length > 0) {
				Window window = null;
				if (parent instanceof FormPanel) {					
					// Only a FormPanel parent provides the owner window for the wait dialog.
					window = ((FormPanel)parent).getParentWindow();
				}
				final JDialog dialog = WaitDialogs.createWaitDialog(
						context.getMessages().getText(locale, "attachmentCopyingWait"), null, window);
				dialog.setPreferredSize(new Dimension(300, 80));
				dialog.pack();
				new SwingWorker<Void, Void>() {
					@Override
					protected Void doInBackground() throws Exception {
						// As with a drop, the result keeps the status of the last failing file.
						ValidationResult result = manager.copyAttachments(directory, selectedFiles);
						if (result.getStatus() != ValidationStatus.OK) {
							notifyFailed(result);
						}
						// remember the folder of the first selected file for the next dialog
						if (parent instanceof FormPanel) {
							File copied = selectedFiles[0];
							// Only a regular file's folder is saved; for an absolute file path,
							// getParent gives that folder.
							if (copied.isFile()) {
								Path parentPath = Paths.get(copied.getAbsolutePath()).getParent();
								IFDefaultApplication.getInstance().setPreference(
										AttachmentFileChooser.LAST_ANNEX_PATH,
										parentPath.toString());
								AttachmentStore.setLastPath(copied, (FormPanel)parent);
							}
						}
						return null;
					}

					@Override
					protected void done() {
						// done() runs on the event thread whether or not doInBackground threw, so
						// the dialog always closes.
						dialog.dispose();
						notifyDone();
					}
				}.execute();
				dialog.setVisible(true);
			}
		} 
	}

	@Override
	public void mousePressed(MouseEvent e) {
	}

	@Override
	public void mouseReleased(MouseEvent e) {
	}

	@Override
	public void mouseEntered(MouseEvent e) {
	}

	@Override
	public void mouseExited(MouseEvent e) {
	}

	protected JFileChooser createFileChooser() {
		// Built once with this listener's locale and context; every later call returns that same
		// chooser.
		if (this.fileChooser == null) {
			this.fileChooser = new AttachmentFileChooser(this.locale, this.context);
		}
		return this.fileChooser;
	}
	
	public void addListener(AttachmentListener listener) {
		this.listeners.add(listener);
	}
	
	private void notifyDone() {
		for (AttachmentListener listener : this.listeners) {
			listener.attachmentsChanged();
		}
	}
	
	protected void notifyFailed(ValidationResult result) {
		for (AttachmentListener listener : this.listeners) {
			listener.validationFailed(result);
		}
	}
}
