/*
 * Checks that the property place panel, wired the way its dialog wires it, runs a search when its
 * button is clicked, using whatever text is in the filter field. A dialog answerer collects every
 * message the panel would show, so the test can check that only the no-result message appeared.
 */
package com.calbetra.arnp2022.desktop.dialog.additional;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.message.DialogHook;
import com.calbetra.model.TableNode;
import com.calbetra.update.UpdateContext;

import java.awt.EventQueue;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** The property place panel, bound as its dialog binds it, finds places with its Search button. */
class PropertyPlaceDialogTest {

	@AfterEach
	void restoreDialogs() {
		// Clears the answerer set in the test so that later tests get real dialogs again.
		DialogHook.setAnswerer(null);
	}

	@Test
	void searchButtonListsTheHitsOfTheTypedFilterWithoutReturnOrReportsNone() throws Exception {
		List<Object> errors = new ArrayList<>();
		DialogHook.setAnswerer((kind, title, message, options) -> errors.add(message));
		DataModel declaration = DataModel.create("ARnP2022");
		DataContext property = ((TableNode) declaration.getNodeTree().getNode("listOfPropertiesDetail"))
				.appendRow(declaration.getSession(), DataScope.GLOBAL, new UpdateContext());
		// Holds the row counts of the two searches, because the lambda run on the event thread
		// cannot assign locals.
		int[] rows = new int[2];
		EventQueue.invokeAndWait(() -> {
			PropertyPlace panel = new PropertyPlace();
			panel.setDataContext(property);
			panel.setFormInstance(declaration);
			declaration.runActions("propertyPlace", "load", property, Locale.GERMAN);
			panel.formInstanceLoaded(declaration);
			for (int i = 0; i < 2; i++) {
				panel.getFilterField().setText(i == 0 ? "st. gallen" : "atlantis"); // no Return: the click takes the text
				panel.getSearchButton().doClick();
				rows[i] = panel.getResultsTable().getDataModel().getRowCount();
			}
		});
		// The first filter yields one hit and no message; the second yields none and adds exactly
		// one no-result message.
		assertEquals(1, rows[0]);
		assertEquals(0, rows[1]);
		assertEquals(List.of(declaration.getFormDefinition().getMessage(Locale.GERMAN, "error.search.noResult")), errors);
	}
}
