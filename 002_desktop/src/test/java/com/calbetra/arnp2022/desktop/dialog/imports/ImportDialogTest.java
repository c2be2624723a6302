/*
 * Drives the import dialog directly on the event thread, with the home folder set to a fresh
 * temporary directory through a system property. One test makes the file-open prompt answer with a
 * prepared file and checks that choosing it overrides the selected list row. The other checks that
 * the search field keeps its preferred width after packing.
 */
package com.calbetra.arnp2022.desktop.dialog.imports;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.documents.DocumentImporter;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.message.DialogHook;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.jupiter.api.Test;

/** A file chosen with "Datei wählen …" is the one imported, not the row the list had selected. */
class ImportDialogTest {

	@Test
	void chosenFileReplacesTheListsSelection() throws Exception {
		File home = Files.createTempDirectory("home").toFile();
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, home.getPath());
		// A saved case under cases gives the dialog's list a row that could be selected, so the
		// chosen file has something to replace.
		new File(home, "cases").mkdirs();
		Files.writeString(new File(home, "cases/Muster.ARnP2021").toPath(), "{\"version\":\"ARnP2021\",\"id\":\"1\",\"data\":{}}");
		File ech = new File(home, "ech.xml");
		Files.writeString(ech.toPath(), "<message/>");
		IFDefaultApplication app = IFDefaultApplication.getInstance();
		DataModel model = app.newSession("ARnP2022").getModel();
		// Answers only file-open prompts, with the prepared file; every other prompt gets null.
		DialogHook.setAnswerer((kind, title, message, options) -> DialogHook.FILE_OPEN.equals(kind) ? ech : null);
		AtomicReference<String> chosen = new AtomicReference<>();
		try {
			EventQueue.invokeAndWait(() -> {
				ImportDialog dialog = new ImportDialog((Frame) null);
				dialog.setImporter((DocumentImporter) app.getPlugin("DOCUMENT_IMPORT"));
				dialog.populate(model);
				dialog.handleAction(null, ImportDialog.ImportAction.CHOOSE_IMPORT_FILE.getActionCommand(), null);
				chosen.set(dialog.getSelectedDocument().getPath());
				dialog.dispose();
			});
		} finally {
			// Reset even if the event-thread work throws, so that later tests are not answered
			// with this file.
			DialogHook.setAnswerer(null);
		}

		assertEquals(ech.getPath(), chosen.get());
	}

	@Test
	void searchFieldGetsItsWidthInTheSearchBar() throws Exception {
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, Files.createTempDirectory("home").toString());
		DataModel model = IFDefaultApplication.getInstance().newSession("ARnP2022").getModel();
		int[] widths = new int[2];
		EventQueue.invokeAndWait(() -> {
			ImportDialog dialog = new ImportDialog((Frame) null);
			dialog.populate(model);
			// pack lays the dialog out at preferred sizes, so a field squeezed by its bar would
			// come out narrower than its preferred width.
			dialog.pack();
			widths[0] = dialog.getSearchField().getPreferredSize().width;
			widths[1] = dialog.getSearchField().getWidth();
			dialog.dispose();
		});

		assertEquals(widths[0], widths[1], "the search field is not squeezed to its minimum");
	}
}
