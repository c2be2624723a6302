/*
 * Checks that a new termination declaration, begun by importing last year's file, asks for its
 * period over the main form window, and that forward keeps both the imported data and the entered
 * dates. The static setup writes a minimal previous-year file into a temporary home, sets the
 * properties the start reads, and scripts the dialog answers. The test starts the frame and checks
 * its toolbar commands. It then posts FORM_STE and fills and confirms the period dialog on the
 * event thread. Finally it reads the results back from the session's model in global scope.
 */
package com.calbetra.arnp2022.desktop.dialog.terminateTaxDeclaration;

import static com.calbetra.arnp2022.desktop.UiTestSupport.shown;
import static com.calbetra.arnp2022.desktop.UiTestSupport.startFrame;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.message.DialogHook;
import com.calbetra.swing.Binding;
import com.calbetra.swing.IconButton;

import java.awt.EventQueue;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A new termination declaration, started as the README says, asks for the period of the tax liability. */
class PartialTaxYearTest {

	@BeforeAll
	static void startATerminationDeclaration() throws Exception {
		// The file gets last year's extension inside a fresh temporary folder, whose path then
		// becomes the home, so that folder holds only this one declaration.
		java.io.File lastYear = Files.createTempDirectory("home").resolve("Muster.ARnP2021").toFile();
		// Only the first name is written, so reading it back later proves that the import reached
		// the new model.
		Files.writeString(lastYear.toPath(), "{\"version\":\"ARnP2021\",\"data\":{\"personDataPartner1FirstName\":\"Hans\"}}");
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, lastYear.getParent());
		// Makes the start open a termination declaration, whose session the test expects to have
		// version ARBe2022.
		System.setProperty("appconfig.start.termination", "true");
		// Puts a handler that does nothing in place of the application's exit handling for the
		// whole test class.
		IFDefaultApplication.setExitHandler(() -> { });
		// the start's import dialog takes last year's declaration; the period is asked all the same
		DialogHook.setAnswerer((kind, title, message, options) -> DialogHook.IMPORT.equals(kind) ? lastYear : 0);
	}

	@AfterAll
	static void restore() {
		// Only the start property and the answerer are reset here; the home property still names
		// the temporary folder afterwards.
		System.clearProperty("appconfig.start.termination");
		DialogHook.setAnswerer(null);
	}

	@Test
	void newTerminationDeclarationAsksForThePeriodOverItsMainFormWindow() throws Exception {
		BackgroundFrame frame = startFrame();
		assertEquals("ARBe2022", frame.getSession().getVersion());
		// Collects the action command of every IconButton in the frame's content pane. The frame
		// must offer FORM_STE but not SUBMIT, and the list is printed if the check fails.
		List<String> commands = new ArrayList<>();
		Binding.walk(frame.getContentPane(), c -> {
			if (c instanceof IconButton) {
				commands.add(((IconButton) c).getActionCommand());
			}
		});
		assertTrue(commands.contains("FORM_STE") && !commands.contains("SUBMIT"), commands.toString());

		// The action is posted rather than awaited, so the test thread is free to wait for the
		// dialog with shown.
		EventQueue.invokeLater(() -> frame.handleAction(frame, "FORM_STE", new CommandType()));
		PartialTaxYear dialog = shown(PartialTaxYear.class);
		// The dialog's owner must be the form window, not the start frame.
		assertTrue(dialog.getOwner() instanceof FormFrame);
		// The two field edits and the click run together on the event thread; the walk clicks
		// every IconButton whose command is FORWARD.
		EventQueue.invokeAndWait(() -> {
			dialog.getBeginField().setText("01.01.2022");
			dialog.getEndField().setText("30.06.2022");
			Binding.walk(dialog, c -> {
				if (c instanceof IconButton && "FORWARD".equals(((IconButton) c).getActionCommand())) {
					((IconButton) c).doClick();
				}
			});
		});
		assertFalse(dialog.isShowing());
		assertTrue(dialog.getOwner().isShowing(), "Weiter keeps the declaration");
		DataModel model = frame.getSession().getModel();
		// The imported first name survives. The end falls in June, because Calendar months count
		// from zero and JUNE is 5. The begin's day of month is 1.
		assertEquals("Hans", model.getNodeTree().getValue(model.getSession(), DataScope.GLOBAL, "personDataPartner1FirstName"));
		Calendar end = (Calendar) model.getNodeTree().getValue(model.getSession(), DataScope.GLOBAL, "personDataFiscalYearEnd");
		assertEquals(Calendar.JUNE, end.get(Calendar.MONTH));
		assertEquals(1, ((Calendar) model.getNodeTree().getValue(model.getSession(), DataScope.GLOBAL, "personDataFiscalYearBegin")).get(Calendar.DAY_OF_MONTH));
	}
}
