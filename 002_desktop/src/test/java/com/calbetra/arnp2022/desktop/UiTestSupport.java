/*
 * Static steps shared by the Swing tests: a temporary home with automatic dialog answers, starting
 * the program or a new declaration's start frame, waiting for shown windows, running code on the
 * event thread, and reading values and table rows from a model. Component lookups walk the
 * container tree depth-first from a root, and window waits poll Window.getWindows. Actions whose
 * result is checked right away run inside EventQueue.invokeAndWait, so the model and windows are
 * updated before the caller looks; tests post clicks that open a further dialog with invokeLater
 * and then wait for it with shown or shownDialog.
 */
package com.calbetra.arnp2022.desktop;

import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.data.DataContext;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.WizardDialog;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.message.DialogHook;
import com.calbetra.model.TableNode;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.table.ColumnDefinition;
import com.calbetra.swing.table.DetailTable;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Window;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.JButton;

/** The steps the Swing tests share: starting the program, finding shown windows and components, clicking. */
public final class UiTestSupport {

	private UiTestSupport() {
	}

	/** A fresh home folder, no exit when the last frame closes, and each question answered with its first option. */
	public static void useATemporaryHome() throws Exception {
		// Each call makes a new temporary folder, so each test class that calls it gets its own
		// home.
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, Files.createTempDirectory("home").toString());
		IFDefaultApplication.setExitHandler(() -> { });
		// Every question is answered with option index 0, whatever its kind, title, message or
		// options.
		DialogHook.setAnswerer((kind, title, message, options) -> 0);
	}

	/** Starts the program as its main class does and returns the start frame of the current declaration. */
	public static BackgroundFrame startFrame() throws Exception {
		// After main, the start frame is chosen by identity with the current session, so start
		// frames of earlier sessions that are still open are skipped.
		Main.main(new String[0]);
		Object session = IFDefaultApplication.getInstance().getCurrentSession();
		for (Frame f : Frame.getFrames()) {
			if (f instanceof BackgroundFrame && f.isShowing() && ((BackgroundFrame) f).getSession() == session) {
				return (BackgroundFrame) f;
			}
		}
		throw new AssertionError("no start frame");
	}

	/** A new declaration, its start frame, and a click on "open main form". */
	public static FormFrame openMainForm() throws Exception {
		// The declaration is created directly, without Main, and its start frame is built on the
		// event thread through onEdt.
		Session session = IFDefaultApplication.getInstance().newSession("ARnP2022");
		BackgroundFrame start = onEdt(() -> {
			BackgroundFrame f = new BackgroundFrame();
			f.initialize(session);
			return f;
		});
		// The open button is found by its FORM_STE action command; clicking it inside
		// invokeAndWait means the form frame exists before the frames are scanned.
		IconButton open = find(start.getContentPane(), IconButton.class, b -> "FORM_STE".equals(b.getActionCommand()));
		EventQueue.invokeAndWait(open::doClick);
		for (Frame f : Frame.getFrames()) {
			// Only a showing form frame of this session counts, so frames from other tests'
			// sessions are ignored.
			if (f instanceof FormFrame && ((FormFrame) f).getSession() == session && f.isShowing()) {
				return (FormFrame) f;
			}
		}
		throw new AssertionError("no main form window");
	}

	/** The first window of the type shown within ten seconds. */
	public static <T extends Window> T shown(Class<T> type) throws InterruptedException {
		// 100 rounds of 100 ms make the ten seconds; the first matching window in getWindows order
		// is returned.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	public static Window shownDialog() throws InterruptedException {
		return shown(FormsDialog.DialogWindow.class);
	}

	public static WizardDialog wizard() throws InterruptedException {
		return shown(WizardDialog.class);
	}

	public static void press(WizardDialog wizard, String command) throws Exception {
		// The wizard's own getButton finds the button for the command; the click runs on the event
		// thread and is awaited.
		EventQueue.invokeAndWait(() -> wizard.getButton(command).doClick());
	}

	/** Clicks the button with that action command and waits for the click to be handled. */
	public static void click(Window dialog, String command) throws Exception {
		// find fails the test with "no JButton" when no button has that command.
		JButton button = find(dialog, JButton.class, b -> command.equals(b.getActionCommand()));
		EventQueue.invokeAndWait(button::doClick);
	}

	public static Object value(DataModel model, DataContext ctx, String id) throws Exception {
		// Values are read through the node tree with the model's own session; callers pass
		// DataScope.GLOBAL for top-level values or a row context for row values.
		return model.getNodeTree().getValue(model.getSession(), ctx, id);
	}

	public static List<DataContext> rows(DataModel model, String table, DataContext parent) throws Exception {
		// The id must name a table node; its entry contexts are the rows below the given parent,
		// so nested tables need the parent row's context.
		return ((TableNode) model.getNodeTree().getNode(table)).getEntryContexts(model.getSession(), parent);
	}

	/**
	 * Returns the model index of the column whose value key matches; tests pass it to the table
	 * model directly and convert it to a view index when they need a cell rectangle.
	 */
	public static int column(DetailTable table, String valueKey) {
		List<ColumnDefinition> columns = table.getColumns();
		for (int i = 0; i < columns.size(); i++) {
			if (valueKey.equals(columns.get(i).getValueKey())) {
				return i;
			}
		}
		throw new AssertionError("no column " + valueKey);
	}

	/**
	 * Unlike Runnable, the call may throw checked exceptions, which onEdt hands back to its
	 * caller.
	 */
	public interface EdtCall<T> {
		T call() throws Exception;
	}

	/**
	 * The result and any Exception are caught on the event thread and passed back, so the caller
	 * gets the original exception rather than one wrapped by invokeAndWait.
	 */
	public static <T> T onEdt(EdtCall<T> call) throws Exception {
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		EventQueue.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	/**
	 * Fails the test with "no" and the type's simple name when search finds nothing.
	 */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> test) {
		T found = search(root, type, test);
		assertNotNull(found, "no " + type.getSimpleName());
		return found;
	}

	/**
	 * The root is tested first, then its children depth-first; the predicate only sees instances
	 * of the type, and null means no match anywhere below.
	 */
	public static <T extends Component> T search(Component root, Class<T> type, Predicate<T> test) {
		if (type.isInstance(root) && test.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component c : ((Container) root).getComponents()) {
				T found = search(c, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
