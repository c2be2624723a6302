/*
 * Opens the main form of a new declaration twice. The first time runs without the appconfig.debug
 * property and checks that there is no Debug menu. The second time runs with the property set to
 * "true": the test finds the Debug menu, checks its item commands, and clicks fill-all and
 * fill-overflow while System.err is captured. It then checks that no ERROR was written and that
 * the model holds filled values. The property stays set until @AfterAll clears it, together with
 * the dialog answerer that UiTestSupport installed.
 */
package com.calbetra.arnp2022.desktop.debug;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.arnp2022.desktop.UiTestSupport;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.data.DataScope;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.message.DialogHook;

import java.awt.EventQueue;
import java.awt.Frame;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JMenu;
import javax.swing.JMenuBar;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Debug menu of the main form window, there only with the debug setting. */
class DebugMenuTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		UiTestSupport.useATemporaryHome();
	}

	@AfterAll
	static void restore() {
		System.clearProperty("appconfig.debug");
		DialogHook.setAnswerer(null);
	}

	@Test
	void fillAllAndFillOverflowFromTheDebugMenuFillTheDeclarationWithoutFailedWrites() throws Exception {
		// This must come before the property is set below, since only a form opened without it
		// should lack the menu.
		assertFalse(menus(openMainForm()).contains("Debug"), "no Debug menu without the debug setting");

		System.setProperty("appconfig.debug", "true");
		FormFrame frame = openMainForm();
		// The Debug menu is located by its text among the menu bar's menus.
		JMenu debug = frame.getJMenuBar().getMenu(menus(frame).indexOf("Debug"));
		List<String> items = new ArrayList<>();
		for (int i = 0; i < debug.getItemCount(); i++) {
			items.add(debug.getItem(i).getActionCommand());
		}
		assertTrue(items.containsAll(List.of("debugFillAll", "debugFillOverflow", "debugImportEch", "debugModeInMobileApp")), items.toString());

		ByteArrayOutputStream log = new ByteArrayOutputStream();
		PrintStream err = System.err;
		// System.err is swapped for an auto-flushing UTF-8 buffer and restored in finally even if
		// a click throws.
		System.setErr(new PrintStream(log, true, StandardCharsets.UTF_8));
		try {
			// Both clicks run in one event-thread task, fill-all first and then fill-overflow.
			EventQueue.invokeAndWait(() -> {
				debug.getItem(items.indexOf("debugFillAll")).doClick();
				debug.getItem(items.indexOf("debugFillOverflow")).doClick();
			});
		} finally {
			System.setErr(err);
		}
		String errors = log.toString(StandardCharsets.UTF_8);
		// Any "ERROR" anywhere in the captured output fails the test, and the whole output becomes
		// the message.
		assertFalse(errors.contains("ERROR"), errors);
		var tree = frame.getModel().getNodeTree();
		// Reading a table's id gives a number (one added employer row reads 1 in FormsDialogTest),
		// here 5 for the inheritance table after filling.
		assertEquals(5L, tree.getValue(frame.getModel().getSession(), DataScope.GLOBAL, "receivedInheritancesDetail"));
		assertNotNull(tree.getValue(frame.getModel().getSession(), DataScope.GLOBAL, "personDataPartner1FirstName"));
	}

	private static List<String> menus(FormFrame frame) {
		JMenuBar bar = frame.getJMenuBar();
		List<String> names = new ArrayList<>();
		for (int i = 0; i < bar.getMenuCount(); i++) {
			names.add(bar.getMenu(i).getText());
		}
		return names;
	}

	/** A new declaration, its start frame, and "open main form". */
	private static FormFrame openMainForm() throws Exception {
		// Unlike UiTestSupport.openMainForm, no button is searched: handleAction is called with
		// FORM_STE in the same event-thread task that builds the start frame.
		Session session = IFDefaultApplication.getInstance().newSession("ARnP2022");
		BackgroundFrame[] start = new BackgroundFrame[1];
		EventQueue.invokeAndWait(() -> {
			start[0] = new BackgroundFrame();
			start[0].initialize(session);
			start[0].handleAction(start[0], "FORM_STE", new CommandType());
		});
		// Scanned after invokeAndWait returns, so the form frame opened by the action is already
		// there.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof FormFrame && ((FormFrame) f).getSession() == session && f.isShowing()) {
				return (FormFrame) f;
			}
		}
		throw new AssertionError("no main form window");
	}
}
