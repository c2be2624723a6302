/*
 * Accepts files dragged onto a Swing component and copies them into an attachment folder through
 * an AttachmentManager, away from the event thread. A drop that carries a file list is accepted,
 * and a wait dialog is shown while a SwingWorker runs the copy. Registered AttachmentListeners are
 * told of validation failures and, once the worker ends, that the attachments changed. The manager
 * reads the attachments already stored in the manager directory for its batch checks, while the
 * dropped files are copied into the separate target directory.
 */
package com.calbetra.arnp2022.desktop.dialog.submit.attachments;

import com.calbetra.arnp2022.desktop.dialog.submit.chooser.AttachmentManager;
import com.calbetra.desktop.attachments.event.AttachmentListener;
import com.calbetra.desktop.attachments.util.WaitDialogs;
import com.calbetra.desktop.attachments.validation.ValidationResult;
import com.calbetra.desktop.attachments.validation.ValidationStatus;
import com.calbetra.fk.api.form.FormInstance;
import com.calbetra.logging.Loggable;
import com.calbetra.swing.FormPanel;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingWorker;

public class AttachmentDropTarget extends DropTarget implements Loggable {

	private static final long serialVersionUID = -4901933426388603127L;

	private JComponent target;
	/**
	 * Destination folder that every dropped file is copied into.
	 */
	private final File directory;
	private final FormInstance context;
	private final Locale locale;
	/**
	 * Each drop target builds its own manager, so validators and the cached case manager path are
	 * not shared with other targets.
	 */
	private AttachmentManager manager;
	/**
	 * Listeners are called in registration order, and a listener added twice is called twice.
	 */
	private List<AttachmentListener> listeners;
	
	public AttachmentDropTarget(JComponent target, File directory, FormInstance context, Locale locale,
			File managerDirectory) {
		super();
		this.target = target;
		this.directory = directory;
		this.context = context;
		this.locale = locale;
		this.manager = new AttachmentManager(context, locale, managerDirectory);
		this.listeners = new ArrayList<>();
	}

	@Override
	public synchronized void dragOver(DropTargetDragEvent event) {
		// Every drag is accepted while it hovers, whatever it carries; the content is only checked
		// on drop.
		event.acceptDrag(DnDConstants.ACTION_COPY_OR_MOVE);
	}

	@Override
	public synchronized void drop(DropTargetDropEvent event) {
		if (event.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) {
			// acceptDrop has to come before getTransferData so that the data can be read.
			event.acceptDrop(DnDConstants.ACTION_COPY_OR_MOVE);
			Transferable transferable = event.getTransferable();
			try {
				@SuppressWarnings("unchecked")
				List<File> files = (List<File>) transferable.getTransferData(DataFlavor.javaFileListFlavor);
				// An empty list skips the dialog and the copy, but the drop is still reported as
				// complete.
				if (files.size() > 0) {
					Window window = null;
					Container parent = target.getParent();
					if (parent instanceof FormPanel) {
						// Only a FormPanel parent supplies the owner window for the wait dialog.
						window = ((FormPanel) parent).getParentWindow();
					}
					final JDialog dialog = WaitDialogs.createWaitDialog(
							this.context.getMessages().getText(locale, "attachmentCopyingWait"), null, window);
					dialog.setPreferredSize(new Dimension(300, 80));
					dialog.pack();
					new SwingWorker<Void, Void>() {
						
	
						@Override
						protected Void doInBackground() throws Exception {
							// The result holds the status of the last failing file, so one
							// notification covers the whole drop.
							ValidationResult result = manager
									.copyAttachments(directory, files.toArray(new File[files.size()]));
							// notifyFailed runs on the worker thread, not on the event thread.
							if (result.getStatus() != ValidationStatus.OK) {
								notifyFailed(result);
							}
							return null;
						}
						
						@Override
						protected void done() {
							// done() runs on the event thread after doInBackground ends, even if
							// it threw, so the dialog always closes and listeners always hear of a
							// change.
							dialog.dispose();
							notifyDone();
						}
					}.execute();
					// The worker is started before this call so that its done() can dispose the
					// dialog shown here; dropComplete(true) follows only after setVisible returns.
					dialog.setVisible(true);
				}
				event.dropComplete(true);
			} catch (Exception e) {
				// Any failure, including reading the transfer data, is logged and the accepted
				// drop is reported as failed.
				getLogger().error("Failed dropping the DropTargetDropEvent:{}", event, e);
				event.dropComplete(false);
			}
		} else {
			// Drops without a file list, such as plain text, are rejected.
			event.rejectDrop();
		}
	}

	public void addListener(AttachmentListener listener) {
		this.listeners.add(listener);
	}
	
	protected void notifyDone() {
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
