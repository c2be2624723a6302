/*
 * Uses WizardTest's temporary home and start to check the rules list against one mandatory field,
 * and two custom actions in the form window's menu. The rules test compares the entries' node ids
 * before and after a value is written into the model and the dialog is refreshed. The menu test
 * takes the form frame's second menu and clicks items found by their action command. While doing
 * so, it swaps the URL opener for a list that records the address.
 */
package com.calbetra.arnp2022.desktop.wizard;

import static com.calbetra.arnp2022.desktop.UiTestSupport.shown;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.arnp2022.desktop.etaxes.Calculator;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.analyse.RulesDialog;
import com.calbetra.forms.swing.FormsDialog;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.model.ValueNode;
import com.calbetra.swing.Binding;
import com.calbetra.update.UpdateContext;
import com.calbetra.util.FontProvider;

import java.awt.EventQueue;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The start frame's RULES command and the custom actions of the form window's menu. */
class RulesAndMenuTest {
	/**
	 * Node id of a field the rules are expected to report while it is empty.
	 */
	private static final String MANDATORY = "personDataPartner1OfficialName";

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		WizardTest.useATemporaryHome();
	}

	@Test
	void rulesListAnEmptyMandatoryFieldUntilItIsFilled() throws Exception {
		BackgroundFrame frame = WizardTest.start();
		EventQueue.invokeAndWait(() -> frame.handleAction(frame, "RULES", new CommandType()));
		RulesDialog rules = shown(RulesDialog.class);
		assertTrue(nodesOf(rules).contains(MANDATORY));

		DataModel model = frame.getSession().getModel();
		model.getNodeTree().updateValue(model.getSession(), DataScope.GLOBAL, MANDATORY, "Muster", new UpdateContext(),
				ValueNode.ChangeSource.USER);
		// The entries are re-read through refresh on the event thread before the second check.
		EventQueue.invokeAndWait(rules::refresh);
		assertFalse(nodesOf(rules).contains(MANDATORY));
		EventQueue.invokeAndWait(rules::dispose);
	}

	@Test
	void menuActionsOpenTheirDialogAndUrl() throws Exception {
		BackgroundFrame frame = WizardTest.start();
		EventQueue.invokeAndWait(() -> frame.handleAction(frame, "FORM_STE", new CommandType()));
		FormFrame form = shown(FormFrame.class);
		// Index 1 is the second menu of the bar; the test takes the custom actions from there.
		JMenu actions = form.getJMenuBar().getMenu(1);

		// Posted, because the calculator dialog is then awaited with shown.
		EventQueue.invokeLater(item(actions, "openCalculator")::doClick);
		Window dialog = shown(FormsDialog.DialogWindow.class);
		AtomicBoolean calculator = new AtomicBoolean();
		// compareAndSet from false latches the flag once any Calculator is seen; components
		// visited later cannot reset it.
		Binding.walk(dialog, c -> calculator.compareAndSet(false, c instanceof Calculator));
		assertTrue(calculator.get(), "calculator dialog shown");
		EventQueue.invokeAndWait(dialog::dispose);

		List<String> opened = new ArrayList<>();
		// The opener records the address in the list instead of opening it. It is cleared again
		// right after the click.
		FontProvider.setUrlOpener(opened::add);
		// Awaited, because this item shows no window, so the click has finished before the list is
		// checked.
		EventQueue.invokeAndWait(item(actions, "openTaxOffice")::doClick);
		FontProvider.setUrlOpener(null);
		assertEquals(List.of("https://ar.ch/verwaltung/departement-finanzen/steuerverwaltung/"), opened);
		EventQueue.invokeAndWait(form::dispose);
	}

	/**
	 * Node ids in entry order, with duplicates kept.
	 */
	private static List<String> nodesOf(RulesDialog rules) {
		List<String> ids = new ArrayList<>();
		rules.getEntries().forEach(e -> ids.add(e.getMessage().getNodeId()));
		return ids;
	}

	/**
	 * Linear search by action command where the first match wins; it fails with an AssertionError
	 * when no item matches.
	 */
	private static JMenuItem item(JMenu menu, String command) {
		for (int i = 0; i < menu.getItemCount(); i++) {
			if (command.equals(menu.getItem(i).getActionCommand())) {
				return menu.getItem(i);
			}
		}
		throw new AssertionError("no menu item " + command);
	}
}
