/*
 * Drives the desktop submission workflow end to end through real Swing components. Each test
 * starts the frame, fills the model fields a declaration needs, triggers SUBMIT and clicks through
 * the wizards while a local EfilingServer receives the uploads. One-time setup points the
 * application home and both web-service endpoint properties at a temp folder and that server. It
 * also installs a DialogHook answerer that records every message. Helpers post clicks to the event
 * thread and poll with short sleeps until windows or files appear; all tests share the server, the
 * folder and the message lists.
 */
package com.calbetra.arnp2022.desktop.dialog.submit;

import static com.calbetra.arnp2022.desktop.UiTestSupport.startFrame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.arnp2022.desktop.dialog.submit.attachments.AttachmentsViewport;
import com.calbetra.arnp2022.desktop.dialog.submit.chooser.AttachmentManager;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.AttachmentFolder;
import com.calbetra.arnp2022.desktop.dialog.submit.receipt.ETaxSubmitter;
import com.calbetra.arnp2022.desktop.dialog.submit.types.AttachmentType;
import com.calbetra.arnp2022.desktop.dialog.wizard.Verification;
import com.calbetra.arnp2022.efiling.EfilingConfig;
import com.calbetra.arnp2022.efiling.EfilingSslFactory;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataScope;
import com.calbetra.desktop.attachments.table.ActionLabelPanel;
import com.calbetra.desktop.attachments.util.AttachmentFolders;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.efiling.server.EfilingServer;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.WizardDialog;
import com.calbetra.message.DialogHook;
import com.calbetra.model.ValueNode;
import com.calbetra.swing.CollectionButton;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.ModelPanel;
import com.calbetra.util.ActionScope;
import com.calbetra.update.UpdateContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.net.ssl.HttpsURLConnection;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Submits declarations from the start frame to the e-filing stand-in server, as a user does. */
class SubmissionTest {
	/**
	 * Shared by all tests; its url() supplies the endpoint and upload addresses used below.
	 */
	private static EfilingServer server;
	private static File folder;
	/**
	 * Every message passed to the dialog answerer, in arrival order. A copy-on-write list because
	 * the answerer may run on other threads while the test thread reads and clears it.
	 */
	private static final List<String> messages = new CopyOnWriteArrayList<>();
	/**
	 * The subset of messages raised from a thread other than the event dispatch thread; the
	 * credentials test asserts its alert is not among them.
	 */
	private static final List<String> shownOffTheEventThread = new CopyOnWriteArrayList<>();

	@BeforeAll
	static void startTheServer() throws Exception {
		// Holds the application home, the server's files, the saved declarations and the receipt,
		// so nothing is written outside it.
		folder = Files.createTempDirectory("submission").toFile();
		// Set before any frame starts so every session uses the temp home.
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, new File(folder, "home").getPath());
		IFDefaultApplication.setExitHandler(() -> { });
		server = EfilingServer.start(0, new File(folder, "server"), 3);
		// Endpoints must be set before any submission runs, since they are read as system
		// properties.
		System.setProperty("efiling.ws.endpoint.url", server.url(EfilingServer.DECLARATION_PATH));
		System.setProperty("dropbox.ws.endpoint.url", server.url(EfilingServer.DROPBOX_PATH));
		DialogHook.setAnswerer((kind, title, message, options) -> {
			messages.add(String.valueOf(message));
			if (!EventQueue.isDispatchThread()) {
				shownOffTheEventThread.add(String.valueOf(message));
			}
			// A file-save prompt gets steuern.ARnP2022 in the temp folder, which is why the
			// receipt is expected as steuern.ARnP2022.1.pdf. Every other prompt gets 0, the first
			// option: it confirms deletes and picks Balance as the target category.
			return DialogHook.FILE_SAVE.equals(kind) ? new File(folder, "steuern.ARnP2022") : 0;
		});
	}

	@AfterAll
	static void stopTheServer() {
		server.close();
	}

	@Test
	void submitSendsDeclarationAndAttachmentSavesTheReceiptAndLocksTheDeclaration() throws Exception {
		BackgroundFrame frame = startFrame();
		DataModel model = frame.getSession().getModel();
		// The access code AB11 AB12 AB13 AB14 is accepted, unlike the one in the credentials test.
		fill(model, "AB11", "AB12", "AB13", "AB14");
		File scan = new File(folder, "lohnausweis.pdf");
		Files.write(scan.toPath(), "%PDF-1.4 Lohnausweis".getBytes());
		// The category folder is named the way the application names it, so the copied scan is
		// uploaded as a wage-statement annex.
		File category = new File(new AttachmentFolder(model).getDirectory(),
				AttachmentFolders.getFolderName(AttachmentType.WAGESTATEMENT, model.getMetaModel(), Locale.getDefault()));
		new AttachmentManager(model, Locale.getDefault(), category).copyAttachments(category, scan);

		WizardDialog check = open(frame);
		assertInstanceOf(Verification.class, check.getPage());
		// SUBMIT opens a second wizard; press returns it because wizard() skips the verification
		// wizard that is still showing.
		WizardDialog assistant = press(check, "SUBMIT");
		assertInstanceOf(SubmitDataPanel.class, assistant.getPage());
		click(assistant, "UPLOAD");
		// Polls for up to 300 × 100 ms = 30 s while the upload runs in the background.
		for (int i = 0; i < 300 && !(assistant.getPage() instanceof SubmitFinished); i++) {
			Thread.sleep(100);
		}
		assertInstanceOf(SubmitFinished.class, assistant.getPage());

		// The server files the submission under the partner number set by fill and the subfolder
		// 1.
		File received = new File(server.getSubmissionFolder(), "756.1234.5678.97/1");
		assertTrue(new File(received, "declaration.xml").isFile(), "declaration received");
		assertTrue(new File(received, "annexes/WAGESTATEMENT/lohnausweis.pdf").isFile(), "attachment received");
		File receipt = new File(folder, "steuern.ARnP2022.1.pdf");
		assertEquals(receipt.getAbsolutePath(), ETaxSubmitter.getPdfPath(model));
		// Only the first four bytes are compared, enough to tell a PDF from an error page.
		assertEquals("%PDF", new String(Files.readAllBytes(receipt.toPath()), 0, 4));
		assertTrue(frame.getSession().isSubmitted(), "declaration read-only");
		// After BACK the data page must show UPLOAD disabled, because the session is now
		// submitted.
		EventQueue.invokeAndWait(() -> assistant.getButton("BACK").doClick());
		assertInstanceOf(SubmitDataPanel.class, assistant.getPage());
		EventQueue.invokeAndWait(() -> assertFalse(find(assistant.getContentPane(), "UPLOAD").isEnabled(), "Einreichen disabled once submitted"));
		EventQueue.invokeAndWait(() -> assistant.getButton("FINISH").doClick());
		EventQueue.invokeAndWait(() -> check.getButton("CANCEL").doClick());
		IconButton submit = find(frame.getContentPane(), "SUBMIT");
		// The lambda returns the button only once it is disabled, so this waits until the frame's
		// SUBMIT is locked.
		waitFor(() -> submit.isEnabled() ? null : submit);
	}

	@Test
	void aWrongAccessCodeShowsTheCredentialsAlert() throws Exception {
		BackgroundFrame frame = startFrame();
		DataModel model = frame.getSession().getModel();
		// The last part differs from the accepted code, so the server rejects the credentials.
		fill(model, "AB11", "AB12", "AB13", "AB-4");
		// Cleared so only alerts from this submission are checked.
		messages.clear();
		WizardDialog check = open(frame);
		WizardDialog assistant = press(check, "SUBMIT");
		click(assistant, "UPLOAD");
		String alert = model.getMetaModel().getText(Locale.getDefault(), "upload.assistant.actionError.invalid_credentials");
		for (int i = 0; i < 300 && !messages.contains(alert); i++) {
			Thread.sleep(100);
		}
		assertTrue(messages.contains(alert), "credentials alert in " + messages);
		// The alert must come from the event thread, not from the upload's worker.
		assertFalse(shownOffTheEventThread.contains(alert), "credentials alert shown on the event dispatch thread");
		assertInstanceOf(SubmitDataPanel.class, assistant.getPage());
		assertFalse(frame.getSession().isSubmitted());
		// With no submission, the wizard must not move on to its finished page.
		EventQueue.invokeAndWait(() -> assertFalse(assistant.getButton("FORWARD").isEnabled(), "no \"Einreichung abgeschlossen\" before a submission"));
		EventQueue.invokeAndWait(() -> assistant.getButton("CANCEL").doClick());
		EventQueue.invokeAndWait(() -> check.getButton("CANCEL").doClick());
	}

	@Test
	void attachmentsAreAddedMovedDeletedAndFetchedFromTheDropBox() throws Exception {
		BackgroundFrame frame = startFrame();
		DataModel model = frame.getSession().getModel();
		// Saved before any attachment folder exists; reopened at the end to check it finds the
		// folder created later.
		File saved = new File(folder, "ohneBeilagen.ARnP2022");
		try (FileOutputStream out = new FileOutputStream(saved)) {
			model.write(out);
		}
		WizardDialog check = open(frame);
		// Posted instead of invokeAndWait because the button opens a modal dialog, which would
		// block the test thread.
		EventQueue.invokeLater(find(check.getContentPane(), CollectionButton.class, b -> true)::doClick);
		AddAttachmentsDragAndDropPanel dialog = waitFor(() -> showing(AddAttachmentsDragAndDropPanel.class));
		// Viewports are indexed by AttachmentType ordinal, so their order must match the enum.
		List<AttachmentsViewport> viewports = ActionScope.findComponents(AttachmentsViewport.class, dialog, true);
		AttachmentsViewport wages = viewports.get(AttachmentType.WAGESTATEMENT.ordinal());
		File root = new AttachmentFolder(model).getDirectory();
		JTabbedPane tabs = find(dialog, JTabbedPane.class, t -> true);
		EventQueue.invokeAndWait(() -> tabs.setSelectedIndex(AttachmentType.WAGESTATEMENT.ordinal()));

		// add: a click on the empty list opens the file chooser
		File scan = new File(folder, "lohnausweis2.pdf");
		Files.write(scan.toPath(), "%PDF-1.4 Lohnausweis".getBytes());
		// A synthetic click at (5, 5) on the empty list; posted because the file chooser is modal.
		EventQueue.invokeLater(() -> wages.dispatchEvent(new MouseEvent(wages, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false)));
		JFileChooser chooser = waitFor(() -> showing(JFileChooser.class));
		EventQueue.invokeAndWait(() -> {
			chooser.setSelectedFiles(new File[] { scan });
			chooser.approveSelection();
		});
		File added = new File(root, "WageStatement/lohnausweis2.pdf");
		// Waits until the copy exists on disk and the table shows exactly one row.
		JTable wagesTable = waitFor(() -> added.isFile() ? find(wages, JTable.class, t -> t.getRowCount() == 1) : null);

		// move to the category chosen in the answer (index 0: Balance)
		clickAction(wagesTable, 0);
		File moved = new File(root, "Balance/lohnausweis2.pdf");
		assertTrue(moved.isFile() && !added.exists(), "moved to another category");

		// delete (confirmed)
		AttachmentsViewport balance = viewports.get(AttachmentType.BALANCE.ordinal());
		EventQueue.invokeAndWait(() -> tabs.setSelectedIndex(AttachmentType.BALANCE.ordinal()));
		JTable balanceTable = waitFor(() -> find(balance, JTable.class, t -> t.getRowCount() == 1));
		// Action 2 is delete; the answerer's 0 confirms it.
		clickAction(balanceTable, 2);
		assertFalse(moved.exists(), "deleted");

		// drop box: the phone uploads into the ticket of the QR code, the button fetches it
		upload(model, "%PDF-1.4 Rente");
		AttachmentsViewport pension = viewports.get(AttachmentType.PENSION.ordinal());
		EventQueue.invokeAndWait(pension.getDownloadButton()::doClick);
		File rente = new File(root, "Pension/rente.pdf");
		assertTrue(rente.isFile(), "fetched from the drop box");
		// a second upload of the same name does not replace the first, and the user is told
		messages.clear();
		upload(model, "%PDF-1.4 Rente 2");
		EventQueue.invokeAndWait(pension.getDownloadButton()::doClick);
		// The first download's content is kept, showing the second upload did not overwrite it.
		assertEquals("%PDF-1.4 Rente", new String(Files.readAllBytes(rente.toPath())));
		assertTrue(messages.contains(model.getMetaModel().getText(Locale.getDefault(), "fileIsNotAccessible")), "alert in " + messages);
		// Disposing the dialog's window lets the verification page refresh its category list.
		EventQueue.invokeAndWait(() -> SwingUtilities.getWindowAncestor(dialog).dispose());
		// the verification page's category list shows the check (its first icon) once the dialog is closed
		ModelPanel row = find(check.getContentPane(), ModelPanel.class, p -> AttachmentType.PENSION.getConditionName().equals(p.getModelId()));
		EventQueue.invokeAndWait(() -> assertTrue(find(row, JLabel.class, l -> l.getIcon() != null).isVisible(), "category checked"));
		EventQueue.invokeAndWait(() -> check.getButton("CANCEL").doClick());
		// the declaration opened again as saved before its folder was made (closed unsaved) finds that folder, no new one
		assertEquals(root, new AttachmentFolder(IFDefaultApplication.getInstance().openSession(saved).getModel()).getDirectory());
	}

	/** Uploads rente.pdf with the content into the pension category's drop-box ticket, as the phone app does. */
	private static void upload(DataModel model, String content) throws Exception {
		// The ticket key is the one the application stores for the pension category, as encoded in
		// its QR code.
		String ticket = AttachmentStore.getKey(AttachmentType.PENSION.getTicketName(), model);
		HttpsURLConnection upload = (HttpsURLConnection) new URL(server.url(EfilingServer.UPLOAD_PATH) + "?ticket=" + ticket
				+ "&name=rente.pdf").openConnection();
		// Uses the SSL setup the application builds from the model's submission data, so this
		// connection talks to the server the same way the application does.
		upload.setSSLSocketFactory(new EfilingSslFactory(EfilingConfig.getInstance(model.getSubmissionData())).createSslSocketFactory());
		upload.setDoOutput(true);
		upload.getOutputStream().write(content.getBytes());
		// getResponseCode sends the request and waits for the reply; 201 means the file was
		// stored.
		assertEquals(201, upload.getResponseCode());
	}

	/** Clicks the action label (0 change category, 1 view, 2 delete) of the table's first row. */
	private static void clickAction(JTable table, int action) throws Exception {
		EventQueue.invokeAndWait(() -> {
			// Column 3 of each row holds the ActionLabelPanel with the three action labels.
			ActionLabelPanel labels = (ActionLabelPanel) table.getValueAt(0, 3);
			// The x offset is HGAP plus, for each earlier label, its width and another HGAP; for
			// action 2 that is HGAP + w0 + HGAP + w1 + HGAP.
			int x = ActionLabelPanel.HGAP;
			for (int i = 0; i < action; i++) {
				x += labels.getComponent(i).getPreferredSize().width + ActionLabelPanel.HGAP;
			}
			Rectangle cell = table.getCellRect(0, 3, true);
			// Clicks 2 px into the chosen label and 5 px below the cell's top, in table
			// coordinates.
			table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + x + 2, cell.y + 5, 1, false));
		});
	}

	/**
	 * Calls the supplier until it returns non-null, up to 150 × 100 ms = 15 s; null means not
	 * ready yet.
	 */
	private static <T> T waitFor(Supplier<T> what) throws Exception {
		for (int i = 0; i < 150; i++) {
			T t = what.get();
			if (t != null) {
				return t;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("not shown");
	}

	private static <T extends Component> T showing(Class<T> type) {
		// Returns the first showing component of the type found in any showing window.
		for (Window w : Window.getWindows()) {
			T t = w.isShowing() ? find(w, type, c -> c.isShowing()) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Depth-first search in component order; returns the first match or null.
	 */
	private static <T extends Component> T find(Container c, Class<T> type, Predicate<T> condition) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child) && condition.test(type.cast(child))) {
				return type.cast(child);
			}
			if (child instanceof Container) {
				T t = find((Container) child, type, condition);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** The data a declaration needs to pass the check (mandatory fields) and to be submitted. */
	private static void fill(DataModel model, String... accessCode) throws Exception {
		set(model, "masterData_partner1Vn", "756.1234.5678.97");
		set(model, "personDataPartner1OtherPersonId", "4711");
		set(model, "personDataPartner1OfficialName", "Muster");
		set(model, "personDataPartner1FirstName", "Anna");
		set(model, "personDataPartner1DateOfBirth", "01.02.1970");
		set(model, "personDataPartner1MaritalStatus", "single");
		set(model, "personDataPartner1Municipality", "Herisau");
		set(model, "noSign", Boolean.TRUE);
		// The varargs must hold at least four parts, one per access-code field.
		for (int i = 1; i <= 4; i++) {
			set(model, "masterData_accessCodePart" + i, accessCode[i - 1]);
		}
	}

	private static void set(DataModel model, String id, Object value) throws Exception {
		// Runs on the event thread and waits, so each value is stored before the next step reads
		// the model.
		EventQueue.invokeAndWait(() -> {
			try {
				((ValueNode) model.getNodeTree().getNode(id)).updateValue(model.getSession(), DataScope.GLOBAL, value,
						new UpdateContext(), ValueNode.ChangeSource.USER);
			} catch (Exception e) {
				// Wraps checked exceptions so the lambda compiles; invokeAndWait rethrows it as an
				// InvocationTargetException.
				throw new IllegalStateException(e);
			}
		});
	}

	private static WizardDialog open(BackgroundFrame frame) throws Exception {
		// Posted because the command opens a modal wizard; wizard(null) accepts any showing one.
		EventQueue.invokeLater(() -> frame.handleAction(frame, "SUBMIT", new CommandType()));
		return wizard(null);
	}

	/** Clicks the button of the command in the wizard's page (posted: it may open a modal dialog) and returns the wizard shown then. */
	private static WizardDialog press(WizardDialog wizard, String command) throws Exception {
		click(wizard, command);
		return wizard(wizard);
	}

	private static void click(WizardDialog wizard, String command) {
		IconButton button = find(wizard.getContentPane(), command);
		// Fails fast if the button is disabled, since a click on it would do nothing.
		assertTrue(button.isEnabled(), command + " enabled");
		// Posted, not waited for, because the click may open a modal dialog or start background
		// work.
		EventQueue.invokeLater(button::doClick);
	}

	private static IconButton find(Container c, String command) {
		return find(c, IconButton.class, b -> command.equals(b.getActionCommand()));
	}

	/**
	 * Returns a showing WizardDialog other than the given one, polling up to 150 × 100 ms = 15 s.
	 */
	private static WizardDialog wizard(WizardDialog other) throws InterruptedException {
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows()) {
				if (w instanceof WizardDialog && w != other && w.isShowing()) {
					return (WizardDialog) w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no wizard shown");
	}
}
