/*
 * Drives the main form window of new ARnP2022 declarations the way a user does. Each test opens
 * its own main form through UiTestSupport, opens dialogs by id on the event thread, and finds
 * fields and tables by model id. It types text or adds rows, then reads the model or the text
 * shown. Edits run inside invokeAndWait so the model is updated before the assertions. Clicks that
 * open a further dialog are posted with invokeLater, and the test then waits for that dialog with
 * shownDialog or shown. The cases cover save and reopen, totals across dialogs, row dialogs,
 * partner subdialogs, tab titles and the help box width.
 */
package com.calbetra.arnp2022.desktop.dialog;

import static com.calbetra.arnp2022.desktop.UiTestSupport.click;
import static com.calbetra.arnp2022.desktop.UiTestSupport.column;
import static com.calbetra.arnp2022.desktop.UiTestSupport.find;
import static com.calbetra.arnp2022.desktop.UiTestSupport.onEdt;
import static com.calbetra.arnp2022.desktop.UiTestSupport.openMainForm;
import static com.calbetra.arnp2022.desktop.UiTestSupport.shown;
import static com.calbetra.arnp2022.desktop.UiTestSupport.shownDialog;
import static com.calbetra.arnp2022.desktop.UiTestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.core.Session;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.FormWindow;
import com.calbetra.forms.swing.HeadingLabel;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.model.TableNode;
import com.calbetra.swing.BoundTextField;
import com.calbetra.swing.DetailsButton;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.EditableTable;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The main form window and the data-entry dialogs, driven as a user does from the start frame. */
class FormsDialogTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		// Unlike UiTestSupport.useATemporaryHome, no dialog answerer is installed here, only a
		// fresh home and a no-op exit handler.
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, Files.createTempDirectory("home").toString());
		IFDefaultApplication.setExitHandler(() -> { });
	}

	@Test
	void openButtonShowsTheMainFormWindowWithTheDataEntryDialogs() throws Exception {
		FormFrame frame = openMainForm();
		assertTrue(frame.isShowing());
		List<String> ids = frame.getDialogIds();
		assertTrue(ids.containsAll(List.of("personalData", "childTable", "politicalDeduction", "listOfProperties")), ids.toString());
		// Row dialogs such as childrenDataCareCost are not in the frame's dialog list.
		assertFalse(ids.contains("childrenDataCareCost"), "row dialogs open from their table");
	}

	@Test
	void typedValueIsInTheDeclarationAndComesBackAfterSaveAndReopen() throws Exception {
		FormFrame frame = openMainForm();
		// The dialog is opened on the event thread and its window handed back to the test thread.
		FormWindow window = onEdt(() -> frame.openDialog("personalData"));
		BoundTextField field = find(window, BoundTextField.class, f -> "personDataPartner1FirstName".equals(f.getModelId()));
		EventQueue.invokeAndWait(() -> {
			// setText alone only changes the text; postActionEvent fires the field's action, after
			// which the model holds the value checked below.
			field.setText("Anna");
			field.postActionEvent();
		});
		assertEquals("Anna", value(frame.getModel(), DataScope.GLOBAL, "personDataPartner1FirstName"));

		File file = Files.createTempDirectory("decl").resolve("test.arnp").toFile();
		CommandType params = new CommandType();
		// The storage item is the form's document given a new path; SAVE_AS writes the declaration
		// there.
		params.put("storage.item", frame.getForm().getDocument().withPath(file.getPath()));
		EventQueue.invokeAndWait(() -> frame.handleAction(frame, "SAVE_AS", params));
		assertTrue(frame.getTitle().endsWith(" - test.arnp"), "the title names the file saved to: " + frame.getTitle());
		// A separate session opened from the file, so "Anna" must come from what was saved, not
		// from the open model.
		Session reopened = IFDefaultApplication.getInstance().openSession(file);
		assertEquals("Anna", value(reopened.getModel(), DataScope.GLOBAL, "personDataPartner1FirstName"));
	}

	@Test
	void rowAddedInATableAndAmountTypedIntoAFieldCountInTheTotals() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("politicalDeduction"));
		DetailTable table = find(window, DetailTable.class, t -> "charitiesDetail".equals(t.getModelId()));
		BoundTextField total = find(table.getFooters().get(0), BoundTextField.class,
				f -> "listOfCharitiesTotalAmount".equals(f.getModelId()));
		EventQueue.invokeAndWait(() -> {
			// addRow returns the new row's index; the amount goes in as the text "250" at the
			// column's model index, and the model holds 250.
			int row = ((EditableTable) table.getTableComponent()).addRow();
			table.getTableComponent().getModel().setValueAt("250", row, column(table, "charitiesDetailAmount"));
		});
		assertEquals(250L, value(frame.getModel(), DataScope.GLOBAL, "listOfCharitiesTotalAmount"));
		// All non-digits are stripped, so grouping marks in the shown total do not matter.
		assertEquals("250", total.getText().replaceAll("[^0-9]", ""));

		FormWindow revenue = onEdt(() -> frame.openDialog("otherRevenue"));
		BoundTextField other = find(revenue, BoundTextField.class, f -> "restRevenueAmount".equals(f.getModelId()));
		EventQueue.invokeAndWait(() -> {
			other.setText("3000");
			other.postActionEvent();
		});
		FormWindow comparison = onEdt(() -> frame.openDialog("bundKantonComparator"));
		// Net income here is the 3000 of other revenue.
		assertEquals("3000", find(comparison, BoundTextField.class, f -> "netIncomeCantonalTax".equals(f.getModelId())).getText().replaceAll("[^0-9]", ""));
		FormWindow receipt = onEdt(() -> frame.openDialog("receipt"));
		// Worked example: 3000 other revenue minus the 250 charity deduction gives 2750 on the
		// receipt.
		assertEquals("2750", find(receipt, BoundTextField.class, f -> "Q1_EINKOMMEN".equals(f.getModelId())).getText().replaceAll("[^0-9]", ""));
	}

	@Test
	void rowDialogEditsOnlyItsRow() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("childTable"));
		DetailTable children = find(window, DetailTable.class, t -> "childDataDetail".equals(t.getModelId()));
		JTable view = children.getTableComponent();
		// Two child rows, so the cost entered through row 1 can be told apart from row 0.
		EventQueue.invokeAndWait(() -> {
			((EditableTable) view).addRow();
			((EditableTable) view).addRow();
		});
		// A model index; the click below converts it to the view index to find the cell rectangle.
		int col = column(children, "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount");
		// A synthetic click 2 px inside the row 1 cell, posted with invokeLater so the test thread
		// is free to wait for the row dialog it opens.
		EventQueue.invokeLater(() -> {
			Rectangle cell = view.getCellRect(1, view.convertColumnIndexToView(col), false);
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false,
					MouseEvent.BUTTON1));
		});
		Window dialog = shownDialog();
		DetailTable costs = find(dialog, DetailTable.class,
				t -> "childDataNonparentalSuperVisionDetailCostDetail".equals(t.getModelId()));
		EventQueue.invokeAndWait(() -> {
			int row = ((EditableTable) costs.getTableComponent()).addRow();
			costs.getTableComponent().getModel().setValueAt("400", row, column(costs, "childDataNonparentalSuperVisionDetailCostDetailAmount"));
		});
		clickOk(dialog);

		DataModel model = frame.getModel();
		List<DataContext> rows = ((TableNode) model.getNodeTree().getNode("childDataDetail")).getEntryContexts(model.getSession(), DataScope.GLOBAL);
		// Row 0 stays 0 and row 1 gets 400, so the row dialog changed only the row it was opened
		// from.
		assertEquals(0L, value(model, rows.get(0), "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount"));
		assertEquals(400L, value(model, rows.get(1), "childDataNonparentalSuperVisionDetailCostTotalCantonalAmount"));
	}

	@Test
	void subdialogWithParametersBindsToThePartnersNodes() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("revenueEmployed"));
		// The details button is chosen by its action key for partner 2; the dialog's first table
		// is taken and must be bound to partner 2's table.
		DetailsButton button = find(window, DetailsButton.class, b -> "revenueEmployedMainP2".equals(b.getActionKey()));
		EventQueue.invokeLater(button::doClick);
		Window dialog = shownDialog();
		DetailTable employers = find(dialog, DetailTable.class, t -> true);
		assertEquals("employedMainRevenueDetailP2", employers.getModelId());
		EventQueue.invokeAndWait(() -> {
			int row = ((EditableTable) employers.getTableComponent()).addRow();
			employers.getTableComponent().getModel().setValueAt("Muster AG", row, column(employers, "employedMainRevenueDetailP2Employer"));
		});
		clickOk(dialog);
		// Reading a table's id gives its row count: one row for partner 2 and none for partner 1.
		assertEquals(1L, value(frame.getModel(), DataScope.GLOBAL, "employedMainRevenueDetailP2"));
		assertEquals(0L, value(frame.getModel(), DataScope.GLOBAL, "employedMainRevenueDetailP1"));

		// The fee is typed into the main window's field before the meeting details dialog is
		// opened.
		BoundTextField fee = find(window, BoundTextField.class, f -> "employedOtherRevenueP2Revenue".equals(f.getModelId()));
		EventQueue.invokeAndWait(() -> {
			fee.setText("1200");
			fee.postActionEvent();
		});
		EventQueue.invokeLater(find(window, DetailsButton.class, b -> "revenueEmployedMeetingP2".equals(b.getActionKey()))::doClick);
		Window fees = shownDialog();
		DetailTable feeRows = find(fees, DetailTable.class, t -> true);
		EventQueue.invokeAndWait(() -> {
			int row = ((EditableTable) feeRows.getTableComponent()).addRow();
			feeRows.getTableComponent().getModel().setValueAt("800", row, column(feeRows, "employedOtherRevenueDetailP2Revenue"));
		});
		// The 800 row is added and then cancelled; the field keeps the 1200 typed before.
		click(fees, "CANCEL");
		assertEquals(1200L, value(frame.getModel(), DataScope.GLOBAL, "employedOtherRevenueP2Revenue"), "Abbrechen keeps the typed fee");
	}

	@Test
	void selfEmploymentDetailsShowGermanTabTitles() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("revenueSelfemployment"));
		EventQueue.invokeLater(find(window, DetailsButton.class, b -> "revenueSelfemploymentMainP1".equals(b.getActionKey()))::doClick);
		Window dialog = shownDialog();
		// The dialog's first tabbed pane; only its first two titles are compared.
		JTabbedPane tabs = find(dialog, JTabbedPane.class, t -> true);
		assertEquals(List.of("Einzelfirmen", "Personengesellschaften"), List.of(tabs.getTitleAt(0), tabs.getTitleAt(1)));
		click(dialog, "CANCEL");
	}

	@Test
	void longHelpTextWrapsWithinTheScreen() throws Exception {
		FormFrame frame = openMainForm();
		FormWindow window = onEdt(() -> frame.openDialog("otherRevenueDetails"));
		// The first showing heading label with an icon is clicked at (2, 2) to open its help box.
		HeadingLabel help = find(window, HeadingLabel.class, f -> f.isShowing() && f.getIcon() != null);
		EventQueue.invokeLater(() -> help.dispatchEvent(new MouseEvent(help, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 1, false, MouseEvent.BUTTON1)));
		// The first showing JDialog is taken as the help box; its width is read before it is
		// disposed on the event thread.
		JDialog box = shown(JDialog.class);
		int width = box.getWidth();
		EventQueue.invokeAndWait(box::dispose);
		assertTrue(width < Toolkit.getDefaultToolkit().getScreenSize().width, "help box " + width + " px wide");
	}

	// ------------------------------------------------------------------ helpers

	private static void clickOk(Window dialog) throws Exception {
		// click waits until OK is handled, so the dialog must already be hidden when the assertion
		// runs.
		click(dialog, "OK");
		assertFalse(dialog.isShowing());
	}
}
