/*
 * Writes last year's declaration (an ARnP2021 JSON file) into the cases folder of a temporary
 * home, then starts the program through Main.main. A background thread waits for the import
 * dialog, records the first row of its list and presses the IMPORT button. After main returns, the
 * test reads the current session's model. It checks which values were carried into this year's
 * declaration, which are kept only as imported values for the annual comparison, and which derived
 * values already follow from the import. answerImportDialog is started before Main.main so it is
 * already polling when the dialog appears.
 */
package com.calbetra.arnp2022.desktop;

import static com.calbetra.arnp2022.desktop.UiTestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.calbetra.arnp2022.desktop.dialog.imports.ImportDialog;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.ValueNode;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.table.EntryTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import javax.swing.JLabel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A new declaration started as main does offers last year's declarations for import first. */
public class StartImportTest {

	/**
	 * Set once in useATemporaryHome and read by the test to place the cases folder under the same
	 * home.
	 */
	private static File home;

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		home = Files.createTempDirectory("home").toFile();
		// The home property points at the fresh folder, so the cases folder the test creates lies
		// under the home the program is started with.
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, home.getPath());
	}

	@Test
	void lastYearsDeclarationIsImportedThroughTheDialog() throws Exception {
		// A no-op exit handler, so closing the last frame does not end the test run.
		IFDefaultApplication.setExitHandler(() -> { });
		File cases = new File(home, "cases");
		cases.mkdirs();
		// Both the total revenue and the employer row's revenue are 80000, so the assertions can
		// tell a carried value from one kept only as last year's value; each table row carries its
		// own _row number.
		Files.writeString(new File(cases, "Muster.ARnP2021").toPath(), "{\"version\":\"ARnP2021\",\"id\":\"1\",\"data\":{"
				+ "\"personDataPartner1FirstName\":\"Hans\",\"personDataPartner1OfficialName\":\"Muster\",\"personDataPartner1OtherPersonId\":\"1578748\",\"personDataPartner1DateOfBirth\":\"1970-05-12\","
				+ "\"employedMainRevenueP1TotalRevenue\":80000,"
				+ "\"childDataDetail\":[{\"_row\":1,\"childDataDetailFirstName\":\"Lea\"}],"
				+ "\"employedMainRevenueDetailP1\":[{\"_row\":2,\"employedMainRevenueDetailP1Employer\":\"Muster AG\","
				+ "\"employedMainRevenueDetailP1Revenue\":80000}]}}");
		// Both references are written on the event thread by the check and read on the test thread
		// after main returns.
		AtomicReference<String> docType = new AtomicReference<>();
		AtomicReference<Object> person = new AtomicReference<>();

		// The check reads row 0: columns 0 and 1 joined by a space give "1578748 Muster Hans", and
		// column 3 goes through its cell renderer so the assertion sees the shown label text, not
		// the raw cell value.
		answerImportDialog("IMPORT", dialog -> {
			EntryTable list = find(dialog, EntryTable.class);
			person.set(list.getValueAt(0, 0) + " " + list.getValueAt(0, 1));
			docType.set(((JLabel) list.getCellRenderer(0, 3).getTableCellRendererComponent(list, list.getValueAt(0, 3),
					false, false, 0, 3)).getText());
		});
		Main.main(new String[0]);

		// If no import dialog showed within the polling time, both references stay null and these
		// assertions fail.
		assertEquals("Steuererklärung 2021", docType.get());
		assertEquals("1578748 Muster Hans", person.get(), "Nr. (tax register number) and person of the list");
		DataModel model = IFDefaultApplication.getInstance().getCurrentSession().getModel();
		assertEquals("Hans", value(model, DataScope.GLOBAL, "personDataPartner1FirstName"));
		assertEquals("Lea", value(model, rows(model, "childDataDetail").get(0), "childDataDetailFirstName"));
		DataContext employer = rows(model, "employedMainRevenueDetailP1").get(0);
		assertEquals("Muster AG", value(model, employer, "employedMainRevenueDetailP1Employer"));
		// The employer name is carried over but its revenue is not; the total of 80000 only
		// reappears through getImportedValue below.
		assertNull(value(model, employer, "employedMainRevenueDetailP1Revenue"), "this year's revenue is not carried over");
		assertEquals(80000L, ((ValueNode<?>) model.getNodeTree().getNode("employedMainRevenueP1TotalRevenue"))
				.getImportedValue(model.getSession(), DataScope.GLOBAL), "last year's value for the annual comparison");
		assertEquals(true, value(model, DataScope.GLOBAL, "ac_showEmployedMainRevenueP1"), "the annual comparison shows last year's wage row right after the import");
		assertEquals("Muster, Hans", value(model, DataScope.GLOBAL, "Q1_NAME"), "the receipt's name from Personalien");
		// Disposes the start frames main opened.
		closeStartFrames();
	}

	/**
	 * Waits (in the background) for the import dialog, lets check look at it, then presses the button of the
	 * command (IMPORT or PROCEED_WITHOUT_IMPORT).
	 */
	public static void answerImportDialog(String command, Consumer<Window> check) {
		// Polls up to 1200 times with a 50 ms pause, about one minute, looking through every
		// window for a showing ImportDialog.
		Thread t = new Thread(() -> {
			for (int i = 0; i < 1200; i++) {
				for (Window w : Window.getWindows()) {
					if (w instanceof ImportDialog && w.isShowing()) {
						try {
							// invokeAndWait runs the check on the event thread and waits, so all
							// reads are done before any button is clicked; if the check throws,
							// this thread ends and no button is pressed.
							EventQueue.invokeAndWait(() -> check.accept(w));
						} catch (Exception e) {
							throw new IllegalStateException(e);
						}
						// Every IconButton in the dialog whose action command equals the requested
						// one is clicked, each posted later on the event thread.
						for (IconButton b : findAll(w, IconButton.class)) {
							if (command.equals(b.getActionCommand())) {
								EventQueue.invokeLater(b::doClick);
							}
						}
						// Only the first showing import dialog is answered.
						return;
					}
				}
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					// An interrupt ends the polling without pressing anything.
					return;
				}
			}
		});
		// A daemon thread, so one still polling does not keep the JVM alive.
		t.setDaemon(true);
		t.start();
	}

	static void closeStartFrames() throws Exception {
		// Runs on the event thread and disposes every BackgroundFrame, shown or not.
		EventQueue.invokeAndWait(() -> {
			for (Frame f : Frame.getFrames()) {
				if (f instanceof BackgroundFrame) {
					f.dispose();
				}
			}
		});
	}

	private static List<DataContext> rows(DataModel model, String table) throws Exception {
		return UiTestSupport.rows(model, table, DataScope.GLOBAL);
	}

	/**
	 * Fails the test with the type's simple name when nothing matches, otherwise returns the first
	 * match in findAll's order.
	 */
	private static <T> T find(Container c, Class<T> type) {
		List<T> all = findAll(c, type);
		assertNotNull(all.isEmpty() ? null : all.get(0), type.getSimpleName());
		return all.get(0);
	}

	/**
	 * Walks the tree in pre-order: a child is added before the matches inside it, and those before
	 * the next sibling.
	 */
	private static <T> List<T> findAll(Container c, Class<T> type) {
		List<T> out = new java.util.ArrayList<>();
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				out.add(type.cast(child));
			}
			if (child instanceof Container) {
				out.addAll(findAll((Container) child, type));
			}
		}
		return out;
	}
}
