/*
 * Shows two uses of dialog ids, using the temporary home and start shared from WizardTest. One
 * test opens the rules dialog and selects the first entry for the partner's official name, then
 * expects a dialog holding the personal data panel. The other adds a row in the property list
 * dialog and sets the wizard's property flag. It then steps the wizard to the property maintenance
 * costs page to check that page's title and the label present after loading. Two private helpers
 * poll the open windows and search a component tree depth-first.
 */
package com.calbetra.arnp2022.desktop.wizard;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.arnp2022.desktop.UiTestSupport;
import com.calbetra.arnp2022.desktop.dialog.personal.PersonalData;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.forms.dialogs.WizardDialog;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.model.ValueNode;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.EditableTable;
import com.calbetra.update.UpdateContext;

import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Window;
import java.util.function.Predicate;

import javax.swing.JButton;
import javax.swing.JList;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The meta model's dialog ids at work: a rules message opens its node's dialog, a wizard page runs its load action. */
class DialogIdsTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		WizardTest.useATemporaryHome();
	}

	@Test
	void choosingAMessageInTheRulesOpensTheDialogOfItsField() throws Exception {
		BackgroundFrame frame = WizardTest.start();
		EventQueue.invokeAndWait(() -> frame.handleAction(frame, "RULES", new CommandType()));
		RulesDialog rules = (RulesDialog) shown(w -> w instanceof RulesDialog);
		JList<?> list = (JList<?>) find(rules, c -> c instanceof JList);
		int mandatory = 0;
		// Scans the entries from the top for the first message on the official-name node. If there
		// is none, get throws IndexOutOfBoundsException and the test fails.
		while (!"personDataPartner1OfficialName".equals(rules.getEntries().get(mandatory).getMessage().getNodeId())) {
			mandatory++;
		}
		// An effectively final copy is needed for the lambda, because mandatory is still changed
		// by the loop.
		int index = mandatory;
		EventQueue.invokeAndWait(() -> list.setSelectedIndex(index));
		// Posted, so the test thread can go on to poll for the dialog it opens.
		EventQueue.invokeLater(rules::openSelected);
		Window dialog = shown(w -> w instanceof FormsDialog.DialogWindow);
		assertNotNull(find(dialog, c -> c instanceof PersonalData));
		// Both windows are disposed so that they stop showing and the shown helper of later tests
		// cannot match them.
		EventQueue.invokeAndWait(() -> {
			dialog.dispose();
			rules.dispose();
		});
	}

	@Test
	void thePropertyCostsPageLoadsWithAPropertyRowAddedInTheListDialog() throws Exception {
		BackgroundFrame frame = WizardTest.start();
		DataModel model = frame.getSession().getModel();
		EventQueue.invokeLater(() -> FormsDialog.openDialog(frame, "listOfProperties", model, DataScope.GLOBAL, null));
		Window list = shown(w -> w instanceof FormsDialog.DialogWindow);
		// The pattern match picks the detail table by its model id, so other tables in the dialog
		// are skipped.
		DetailTable properties = (DetailTable) find(list, c -> c instanceof DetailTable t && "listOfPropertiesDetail".equals(t.getModelId()));
		EventQueue.invokeAndWait(() -> ((EditableTable) properties.getTableComponent()).addRow());
		JButton ok = (JButton) find(list, c -> c instanceof JButton b && "OK".equals(b.getActionCommand()));
		EventQueue.invokeAndWait(ok::doClick);
		// Sets the property flag as a user change, directly in the model, before the wizard is
		// started.
		model.getNodeTree().updateValue(model.getSession(), DataScope.GLOBAL, "wizardHasProperties", true, new UpdateContext(),
				ValueNode.ChangeSource.USER);

		EventQueue.invokeLater(() -> frame.handleAction(frame, "WIZARD_START", new CommandType()));
		WizardDialog wizard = UiTestSupport.wizard();
		// At most 20 forward clicks. If the page id is never reached, the loop ends and the title
		// assertion fails instead of the test hanging.
		for (int i = 0; i < 20 && !"prerecordingPropertyMaintenanceCosts".equals(wizard.getState().getId()); i++) {
			EventQueue.invokeAndWait(() -> wizard.getButton("FORWARD").doClick());
		}
		assertEquals("Assistent - Belege: Unterhaltskosten der Liegenschaften", wizard.getTitle());
		// With one row added and nothing entered in it, the label expected after the page loads is
		// "1 - ,".
		assertEquals("1 - ,", model.getNodeTree().getValue(model.getSession(), DataScope.GLOBAL, "propertyLabel"));
		EventQueue.invokeAndWait(() -> wizard.getButton("CANCEL").doClick());
	}

	/**
	 * Polls every 100 ms for up to 100 rounds, about ten seconds, for a showing window that passes
	 * the test. It returns the first match in Window.getWindows order, else it fails with an
	 * AssertionError.
	 */
	private static Window shown(Predicate<Window> test) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (test.test(w) && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no window shown");
	}

	/**
	 * Pre-order depth-first search: the component itself is tested first, then its children in
	 * order. A component that is not a Container has no children. Returns null when nothing
	 * matches.
	 */
	private static Component find(Component c, Predicate<Component> test) {
		if (test.test(c)) {
			return c;
		}
		for (Component k : c instanceof Container ? ((Container) c).getComponents() : new Component[0]) {
			Component f = find(k, test);
			if (f != null) {
				return f;
			}
		}
		return null;
	}
}
