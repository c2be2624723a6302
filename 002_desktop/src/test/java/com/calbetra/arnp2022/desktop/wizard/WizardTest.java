/*
 * Drives the main wizard from the start frame of a new declaration, reached by answering the
 * import dialog with PROCEED_WITHOUT_IMPORT. Each test posts a start-frame command to open the
 * wizard and steps it with press. The checks cover the navigation hint once its skip preference is
 * removed, the profile's fifteen captioned check boxes, and the main form window's title. They
 * also cover resuming through WIZARD_CONTINUE at the page where FINISH left off, and a goto action
 * run from the form definition. The static start and useATemporaryHome are also used by the other
 * tests in this package.
 */
package com.calbetra.arnp2022.desktop.wizard;

import static com.calbetra.arnp2022.desktop.UiTestSupport.press;
import static com.calbetra.arnp2022.desktop.UiTestSupport.startFrame;
import static com.calbetra.arnp2022.desktop.UiTestSupport.wizard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.arnp2022.desktop.StartImportTest;
import com.calbetra.arnp2022.desktop.UiTestSupport;
import com.calbetra.arnp2022.desktop.dialog.prerecording.Intro;
import com.calbetra.arnp2022.desktop.dialog.wizard.FinalData;
import com.calbetra.arnp2022.desktop.dialog.wizard.WizardNavigationHint;
import com.calbetra.arnp2022.desktop.dialog.wizard.WizardProfile;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.CoreServices;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.WizardDialog;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.swing.Binding;
import com.calbetra.swing.ModelCheckBox;

import java.awt.EventQueue;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Walks the main wizard from the start frame of a new declaration, as a user does. */
class WizardTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		UiTestSupport.useATemporaryHome();
	}

	@Test
	void startShowsTheHintOnceAndForwardReachesTheProfile() throws Exception {
		BackgroundFrame frame = start();
		// Removing the preference makes this run's first open start at the hint, even if an
		// earlier test passed it over.
		CoreServices.forScope(frame.getSession().getVersion()).getPreferences().remove("skipWizardNavigationHint");

		WizardDialog wizard = open(frame, "WIZARD_START");
		assertInstanceOf(WizardNavigationHint.class, wizard.getPage());
		press(wizard, "FORWARD");
		assertInstanceOf(WizardProfile.class, wizard.getPage());
		press(wizard, "CANCEL");

		// The second open of the same session must start directly at the profile.
		assertInstanceOf(WizardProfile.class, open(frame, "WIZARD_START").getPage(), "hint passed over on the second run");
		press(wizard(), "CANCEL");
	}

	@Test
	void profileCheckBoxesHaveCaptionsAndTheMainFormWindowItsTitle() throws Exception {
		BackgroundFrame frame = start();
		WizardDialog wizard = open(frame, "WIZARD_START");
		// An earlier test may already have passed the hint, so the hint is stepped over only when
		// it is present.
		if (wizard.getPage() instanceof WizardNavigationHint) {
			press(wizard, "FORWARD");
		}
		assertInstanceOf(WizardProfile.class, wizard.getPage());
		List<String> uncaptioned = new ArrayList<>();
		List<ModelCheckBox> boxes = new ArrayList<>();
		Binding.walk(wizard, c -> {
			if (c instanceof ModelCheckBox) {
				boxes.add((ModelCheckBox) c);
				String text = ((ModelCheckBox) c).getText();
				// A box counts as uncaptioned when its text is blank or equal to its model id.
				if (text.isBlank() || text.equals(((ModelCheckBox) c).getModelId())) {
					uncaptioned.add(((ModelCheckBox) c).getModelId());
				}
			}
		});
		// Cancelling before the assertions keeps a failing check from leaving the wizard open.
		press(wizard, "CANCEL");
		assertEquals(15, boxes.size());
		assertEquals(List.of(), uncaptioned);

		EventQueue.invokeAndWait(() -> frame.handleAction(frame, "FORM_STE", new CommandType()));
		// The main form window is picked from all frames by sharing this frame's session, because
		// frames from earlier tests may still exist.
		for (Frame f : Frame.getFrames()) {
			if (f instanceof FormFrame && ((FormFrame) f).getSession() == frame.getSession()) {
				assertEquals("Steuererklärung 2022 – Appenzell Ausserrhoden", f.getTitle());
				return;
			}
		}
		throw new AssertionError("no main form window");
	}

	@Test
	void continueResumesWhereTheWizardWasLeft() throws Exception {
		BackgroundFrame frame = start();
		WizardDialog wizard = open(frame, "WIZARD_START");
		// Steps forward until the Intro page; a single further forward must then land on the
		// outro.
		while (!(wizard.getPage() instanceof Intro)) {
			press(wizard, "FORWARD");
		}
		press(wizard, "FORWARD");
		assertEquals("prerecordingOutro", wizard.getState().getId(), "pages the profile does not ask for are passed over");
		// FINISH closes the wizard at the outro, and WIZARD_CONTINUE must reopen it there.
		press(wizard, "FINISH");

		assertEquals("prerecordingOutro", open(frame, "WIZARD_CONTINUE").getState().getId());
		press(wizard(), "CANCEL");
	}

	@Test
	void gotoStateActionMovesTheWizard() throws Exception {
		BackgroundFrame frame = start();
		DataModel model = frame.getSession().getModel();
		// Runs the goto action on the model in global scope while no wizard is open; continue must
		// then open on FinalData.
		model.getFormDefinition().getAction("wizardGotoFinalData").execute(model, DataScope.GLOBAL, Locale.getDefault());

		assertInstanceOf(FinalData.class, open(frame, "WIZARD_CONTINUE").getPage());
		press(wizard(), "CANCEL");
	}

	/**
	 * Scripts the import dialog to proceed without import, with no further handling, then starts
	 * the frame.
	 */
	static BackgroundFrame start() throws Exception {
		StartImportTest.answerImportDialog("PROCEED_WITHOUT_IMPORT", dialog -> { });
		return startFrame();
	}

	/** Sends the start-frame command (the modal wizard blocks its caller, so it is posted) and waits for the wizard. */
	private static WizardDialog open(BackgroundFrame frame, String command) throws Exception {
		EventQueue.invokeLater(() -> frame.handleAction(frame, command, new CommandType()));
		return wizard();
	}
}
