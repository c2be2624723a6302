/*
 * Starts the program through Main.main and inspects the start frame it shows. It then builds start
 * frames for other sessions to check which buttons they offer. A temporary home directory is set
 * before any test touches the application, and an exit handler records the end of the program in a
 * flag. Buttons are gathered from the frame's component tree in order, so indexes 4 and 5 are
 * submit and quit.
 */
package com.calbetra.arnp2022.desktop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.data.DataScope;
import com.calbetra.model.ValueNode;
import com.calbetra.swing.IconButton;
import com.calbetra.update.UpdateContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Frame;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Starts the program as its main does and drives the start frame. */
class StartFrameTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		// Runs once, before the tests, so that the application uses this temporary home.
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, Files.createTempDirectory("home").toString());
	}

	@Test
	void startShowsTheStartFrameAndQuitEndsTheProgram() throws Exception {
		AtomicBoolean exited = new AtomicBoolean();
		IFDefaultApplication.setExitHandler(() -> exited.set(true));

		// With no file argument, Main offers the import dialog, which is answered in advance with
		// PROCEED_WITHOUT_IMPORT.
		StartImportTest.answerImportDialog("PROCEED_WITHOUT_IMPORT", dialog -> { });
		// Main shows the frame inside invokeAndWait, so the frame exists when main returns.
		Main.main(new String[0]);

		BackgroundFrame frame = null;
		for (Frame f : Frame.getFrames()) {
			// Only a showing BackgroundFrame counts, and the last one found is kept.
			if (f instanceof BackgroundFrame && f.isShowing()) {
				frame = (BackgroundFrame) f;
			}
		}
		assertTrue(frame != null, "start frame shown");
		assertEquals("Steuererklärung 2022 – Appenzell Ausserrhoden", frame.getTitle());

		List<IconButton> buttons = new ArrayList<>();
		collect(frame.getContentPane(), buttons);
		List<String> texts = new ArrayList<>();
		for (IconButton b : buttons) {
			texts.add(b.getText());
		}
		assertEquals(List.of("Hauptformular öffnen", "Assistent starten", "Assistent fortsetzen", "Angaben prüfen",
				"Elektronisch einreichen", "Beenden"), texts);
		assertTrue(buttons.get(4).isEnabled(), "submission enabled before submitting");

		IconButton quit = buttons.get(5);
		assertEquals("CLOSE", quit.getActionCommand());
		// Clicking on the event thread runs the CLOSE command as a user's click would.
		EventQueue.invokeAndWait(quit::doClick);

		assertFalse(frame.isDisplayable(), "start frame disposed");
		// Closing the last frame calls the exit handler, which sets the flag.
		assertTrue(exited.get(), "program ends with its last frame");
	}

	@Test
	void submissionIsLeftOutForTerminationAndDisabledOnceSubmitted() throws Exception {
		IFDefaultApplication app = IFDefaultApplication.getInstance();
		IFDefaultApplication.setExitHandler(() -> { });
		List<IconButton> termination = buttonsOf(app.newSession("ARBe2022"));
		// A termination declaration gets five buttons, none of them SUBMIT.
		assertEquals(5, termination.size());
		assertFalse(termination.stream().anyMatch(b -> "SUBMIT".equals(b.getActionCommand())));

		Session submitted = app.newSession("ARnP2022");
		// Marking the session read-only as an internal change stands for a submitted declaration.
		submitted.getModel().getNodeTree().updateValue(submitted.getModel().getSession(), DataScope.GLOBAL,
				Session.READ_ONLY_ID, Boolean.TRUE, new UpdateContext(), ValueNode.ChangeSource.INTERNAL);
		IconButton submit = buttonsOf(submitted).get(4);
		assertEquals("SUBMIT", submit.getActionCommand());
		assertFalse(submit.isEnabled());
	}

	private static List<IconButton> buttonsOf(Session session) throws Exception {
		List<IconButton> buttons = new ArrayList<>();
		EventQueue.invokeAndWait(() -> {
			// The frame is built and disposed on the event thread; the collected buttons can still
			// be checked afterwards.
			BackgroundFrame frame = new BackgroundFrame();
			frame.initialize(session);
			collect(frame.getContentPane(), buttons);
			frame.dispose();
		});
		return buttons;
	}

	private static void collect(Container c, List<IconButton> out) {
		for (Component child : c.getComponents()) {
			if (child instanceof IconButton) {
				out.add((IconButton) child);
			} else if (child instanceof Container) {
				collect((Container) child, out);
			}
		}
	}
}
