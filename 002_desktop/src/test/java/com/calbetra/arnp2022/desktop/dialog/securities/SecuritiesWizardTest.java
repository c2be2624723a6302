/*
 * Exercises the securities wizard end to end. Each test opens the main form and the
 * list-of-securities page, then starts the detail wizard on the table's first row through its
 * magnifier cell. It types into bound fields, finishes or cancels, and reads the results back from
 * the data model. Sub-dialogs such as the search, the purchase and sale table and the currency
 * calculator are modal, so their opening clicks are posted and the shown dialog is fetched
 * afterwards. Wizard values are read from securityDetail_ nodes at global scope, and the row's
 * values from securityList_ nodes after FINISH.
 */
package com.calbetra.arnp2022.desktop.dialog.securities;

import static com.calbetra.arnp2022.desktop.UiTestSupport.click;
import static com.calbetra.arnp2022.desktop.UiTestSupport.column;
import static com.calbetra.arnp2022.desktop.UiTestSupport.find;
import static com.calbetra.arnp2022.desktop.UiTestSupport.onEdt;
import static com.calbetra.arnp2022.desktop.UiTestSupport.openMainForm;
import static com.calbetra.arnp2022.desktop.UiTestSupport.press;
import static com.calbetra.arnp2022.desktop.UiTestSupport.shownDialog;
import static com.calbetra.arnp2022.desktop.UiTestSupport.value;
import static com.calbetra.arnp2022.desktop.UiTestSupport.wizard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.UiTestSupport;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.WizardDialog;
import com.calbetra.forms.swing.FormWindow;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.message.DialogHook;
import com.calbetra.swing.BoundTextField;
import com.calbetra.swing.FormTextArea;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.table.DataTable;
import com.calbetra.swing.table.DetailTable;
import com.calbetra.swing.table.EditableTable;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JTable;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** A security entered in the list of securities through its detail wizard, as a user does. */
class SecuritiesWizardTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		UiTestSupport.useATemporaryHome();
	}

	@Test
	void valorTypedInTheWizardFillsTheRowAndTheTotals() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		type(wizard, "securityDetail_SecuritiesNumber", "3886335");
		type(wizard, "securityDetail_FaceValueQuantity", "100");
		// Typing the number fills the description and the year-end price: 100 units at 107.14 give
		// a tax value of 10714, which also appears in the list subtotal and the rubric A total.
		press(wizard, "FINISH");

		DataModel model = frame.getModel();
		DataContext row = rows(model).get(0);
		assertTrue(String.valueOf(value(model, row, "securityList_EnteredDescription")).startsWith("Nestlé SA, Namenaktie"));
		assertEquals(10714L, value(model, row, "securityList_TaxValueEndOfYear"), "100 × 107.14 CHF");
		assertEquals("withHoldingTax", value(model, row, "securityList_Rubric"));
		assertEquals("A", value(model, row, "securityListColumn_Rubric"));
		assertEquals(10714L, value(model, DataScope.GLOBAL, "listOfSecuritiesSubTotalTaxValue"));
		assertEquals(10714L, value(model, DataScope.GLOBAL, "security_TotalAssetsA"));
	}

	@Test
	void aDescriptionTypedRightBeforeFertigstellenReachesTheRow() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		FormTextArea description = find(wizard, FormTextArea.class, a -> "securityDetail_EnteredDescription".equals(a.getModelId()));
		// Set without an action event, unlike type, so FINISH itself must take the text.
		EventQueue.invokeAndWait(() -> description.setText("Sparkonto Deutsche Bank"));
		press(wizard, "FINISH");

		DataModel model = frame.getModel();
		DataContext row = rows(model).get(0);
		assertEquals("Sparkonto Deutsche Bank", value(model, row, "securityList_EnteredDescription"));
	}

	@Test
	void aReopenedRowKeepsItsPaymentsAndRevenue() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		type(wizard, "securityDetail_SecuritiesNumber", "3886335");
		type(wizard, "securityDetail_FaceValueQuantity", "100");
		press(wizard, "FINISH");
		// false reopens row 0 instead of adding a row, and the wizard reloads the row's payments:
		// 100 units × 2.80 = 280.
		wizard = openWizardOnRow(frame, false);
		assertEquals(280L, value(frame.getModel(), DataScope.GLOBAL, "securityDetail_GrossRevenue"));
		press(wizard, "FINISH");
		assertEquals(280L, value(frame.getModel(), rows(frame.getModel()).get(0), "securityList_GrossRevenueRubricA"));
	}

	@Test
	void aNameFragmentFindsTheSecurityAndOkCopiesItIntoTheRow() throws Exception {
		findNovartisAndTakeIt(false);
	}

	@Test
	void aDoubleClickOnTheFoundSecurityCopiesItIntoTheRow() throws Exception {
		findNovartisAndTakeIt(true);
	}

	private static void findNovartisAndTakeIt(boolean doubleClick) throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		IconButton searchButton = find(wizard, IconButton.class, b -> "securitiesNewSearch".equals(b.getActionKey()));
		// The search dialog is modal, so its opening click is posted and shownDialog waits for it.
		EventQueue.invokeLater(searchButton::doClick);
		Window search = shownDialog();
		type(search, "filterSecurityName", "novart");
		EventQueue.invokeAndWait(find(search, IconButton.class, b -> "search".equals(b.getActionKey()))::doClick);
		DataTable results = find(search, DataTable.class, t -> true);
		EventQueue.invokeAndWait(() -> {
			assertEquals(1, results.getRowCount());
			results.setRowSelectionInterval(0, 0);
		});
		if (doubleClick) {
			// A synthetic double click (click count 2) at point 2,2 of the table, which must take
			// the selection just as OK does in the other variant.
			EventQueue.invokeAndWait(() -> results.dispatchEvent(new MouseEvent(results, MouseEvent.MOUSE_CLICKED, 0, 0, 2, 2, 2, false, MouseEvent.BUTTON1)));
		} else {
			click(search, "OK");
		}
		// Either way the search closes and the wizard stays open, with the found security's number
		// and description copied in.
		assertFalse(search.isShowing());
		assertTrue(wizard.isShowing());
		type(wizard, "securityDetail_FaceValueQuantity", "10");
		press(wizard, "FINISH");

		DataModel model = frame.getModel();
		DataContext row = rows(model).get(0);
		assertEquals("1200526", value(model, row, "securityList_SecuritiesNumber"));
		assertTrue(String.valueOf(value(model, row, "securityList_EnteredDescription")).startsWith("Novartis AG"));
		assertEquals(836L, value(model, row, "securityList_TaxValueEndOfYear"));
	}

	@Test
	void aSaleAfterTheDividendCountsForItsRevenueAndWithholdingTax() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		type(wizard, "securityDetail_SecuritiesNumber", "3886335");
		type(wizard, "securityDetail_FaceValueQuantity", "100");
		Window sales = openFrom(wizard, "securityAdditionDivestitureDetail");
		DetailTable rows = find(sales, DetailTable.class, t -> true);
		EventQueue.invokeAndWait(() -> {
			// Adds one sale of 20 units dated after the dividend. With 100 held at year end, 120
			// were held on the payment date.
			int row = ((EditableTable) rows.getTableComponent()).addRow();
			rows.getTableComponent().getModel().setValueAt("20", row, column(rows, "securityDetail_securityAdditionDivestitureDetailQuantity"));
			rows.getTableComponent().getModel().setValueAt("01.06.2022", row, column(rows, "securityDetail_securityAdditionDivestitureDetailDate"));
			rows.getTableComponent().getModel().setValueAt("divestiture", row, column(rows, "securityDetail_securityAdditionDivestitureDetailReason"));
		});
		click(sales, "OK");
		assertFalse(sales.isShowing());
		press(wizard, "FINISH");

		DataModel model = frame.getModel();
		DataContext row = rows(model).get(0);
		assertEquals(336L, value(model, row, "securityList_GrossRevenueRubricA"), "120 held at the due date × 2.80");
		assertEquals(0L, value(model, row, "securityList_GrossRevenueRubricB"));
		// 117.6 equals 0.35 × 336.
		assertEquals(117.6, value(model, DataScope.GLOBAL, "listOfSecuritiesWithholdingTax"));
	}

	@Test
	void aSaleBelowZeroKeepsThePurchasesAndSalesOpen() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		type(wizard, "securityDetail_FaceValueQuantity", "10");
		// Working back from 10 at year end, undoing the later purchase of 100 leaves 10 − 100 =
		// −90 after the earlier sale, so OK is refused and the dialog stays open.
		Window sales = openSalesWith(wizard, "100", "01.03.2022", "divestiture", "100", "01.05.2022", "addition");
		click(sales, "OK");
		assertTrue(sales.isShowing(), "the negative quantity on 01.03.2022 is refused");
		// Closes the dialog with its first button whose action command is not OK.
		EventQueue.invokeAndWait(find(sales, JButton.class, b -> !"OK".equals(b.getActionCommand()))::doClick);
		press(wizard, "CANCEL");
	}

	@Test
	void theCalculatorTakesTheShippedUsdRateAndCopiesTheChfAmountBack() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		type(wizard, "securityDetail_SecuritiesNumber", "908440");
		type(wizard, "securityDetail_FaceValueQuantity", "10");
		DataModel model = frame.getModel();
		assertEquals(1111L, value(model, DataScope.GLOBAL, "securityDetail_TaxValueEndOfYear"), "10 × 120.13 USD × 0.9246");
		Window calculator = openFrom(wizard, "securityCalculatorDialog.TaxValueEndOfYear");
		assertEquals("USD", value(model, DataScope.GLOBAL, "securityCcyCalculator_Currency_EndYearRate"));
		assertEquals(0.9246, value(model, DataScope.GLOBAL, "securityCcyCalculator_CcyRate"));
		assertEquals(1111.0, value(model, DataScope.GLOBAL, "securityCcyCalculator_AmountCHF"));
		type(calculator, "securityCcyCalculator_OriginalAmount", "1000");
		assertEquals(924.6, value(model, DataScope.GLOBAL, "securityCcyCalculator_AmountCHF"));
		click(calculator, "OK");
		// In the calculator, 1000 × 0.9246 = 924.6; after OK the wizard field holds the value
		// rounded to 925. The earlier 1111 is 10 × 120.13 × 0.9246 = 1110.72, rounded.
		assertEquals(925L, value(model, DataScope.GLOBAL, "securityDetail_TaxValueEndOfYear"));
		press(wizard, "CANCEL");
	}

	// ------------------------------------------------------------------ helpers

	private static Window openFrom(WizardDialog wizard, String dialogId) throws Exception {
		// Finds the wizard's icon button whose action key is the dialog id; the click is posted
		// because the opened dialog is modal.
		IconButton button = find(wizard, IconButton.class, b -> dialogId.equals(b.getActionKey()));
		EventQueue.invokeLater(button::doClick);
		return shownDialog();
	}

	private static WizardDialog openWizardOnNewRow(FormFrame frame) throws Exception {
		return openWizardOnRow(frame, true);
	}

	private static WizardDialog openWizardOnRow(FormFrame frame, boolean newRow) throws Exception {
		FormWindow window = onEdt(() -> frame.openDialog("securityMainDialog"));
		DetailTable table = find(window, DetailTable.class, t -> "listOfSecurities".equals(t.getModelId()));
		JTable view = table.getTableComponent();
		if (newRow) {
			// The click below always targets row 0, so the wizard edits the first row whether or
			// not a row was added here.
			EventQueue.invokeAndWait(() -> ((EditableTable) view).addRow());
		}
		// The column index is in model order and is converted to view order before the cell is
		// located, so moved columns do not break the click.
		int col = column(table, "securityListColumn_Magnifier");
		// Posted because the wizard is modal. The click lands 2 pixels inside the magnifier cell
		// of row 0, and wizard then waits for the dialog.
		EventQueue.invokeLater(() -> {
			Rectangle cell = view.getCellRect(0, view.convertColumnIndexToView(col), false);
			view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false,
					MouseEvent.BUTTON1));
		});
		return wizard();
	}

	private static void type(Component root, String modelId, String text) throws Exception {
		BoundTextField field = find(root, BoundTextField.class, f -> modelId.equals(f.getModelId()));
		EventQueue.invokeAndWait(() -> {
			// postActionEvent fires the field's action as Return would, so the field acts on the
			// text before the next step.
			field.setText(text);
			field.postActionEvent();
		});
	}

	private static List<DataContext> rows(DataModel model) throws Exception {
		return UiTestSupport.rows(model, "listOfSecurities", DataScope.GLOBAL);
	}

	@Test
	void abbrechenOfARefusedSaleDropsItsRowsAndKeepsThePayments() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnRow(frame, false);
		type(wizard, "securityDetail_SecuritiesNumber", "3886335");
		type(wizard, "securityDetail_FaceValueQuantity", "100");
		// Working back from 100 at year end, undoing the later purchase of 200 leaves −100 after
		// the earlier sale of 200.
		Window sales = openSalesWith(wizard, "200", "01.03.2022", "divestiture", "200", "01.05.2022", "addition");
		List<Object> messages = new ArrayList<>();
		// Records the negative-stock message and answers 0.
		DialogHook.setAnswerer((kind, title, message, options) -> {
			messages.add(message);
			return 0;
		});
		click(sales, "OK");
		// Still answers 0 but records nothing more, so the list holds only what the OK click
		// produced.
		DialogHook.setAnswerer((kind, title, message, options) -> 0);
		assertEquals(List.of("Am 01.03.2022 ist der Bestand negativ. Prüfen Sie die Käufe und Verkäufe."), messages);
		click(sales, "CANCEL");
		DataModel model = frame.getModel();
		// CANCEL drops the sale rows entered in that dialog.
		assertEquals(0, UiTestSupport.rows(model, "securityDetail_AdditionDivestitureDetail", DataScope.GLOBAL).size());
		press(wizard, "FINISH");
		wizard = openWizardOnRow(frame, false);
		assertEquals(280L, value(model, DataScope.GLOBAL, "securityDetail_GrossRevenue"), "the payments were copied");
		press(wizard, "CANCEL");
	}

	/** Opens "Kauf / Verkauf" from the wizard and adds a row per quantity, date and reason given. */
	private static Window openSalesWith(WizardDialog wizard, String... entries) throws Exception {
		Window sales = openFrom(wizard, "securityAdditionDivestitureDetail");
		DetailTable rows = find(sales, DetailTable.class, t -> true);
		EventQueue.invokeAndWait(() -> {
			EditableTable view = (EditableTable) rows.getTableComponent();
			// Entries come in triples of quantity, date and reason; a length not divisible by
			// three runs past the end of the array.
			for (int i = 0; i < entries.length; i += 3) {
				int row = view.addRow();
				view.getModel().setValueAt(entries[i], row, column(rows, "securityDetail_securityAdditionDivestitureDetailQuantity"));
				view.getModel().setValueAt(entries[i + 1], row, column(rows, "securityDetail_securityAdditionDivestitureDetailDate"));
				view.getModel().setValueAt(entries[i + 2], row, column(rows, "securityDetail_securityAdditionDivestitureDetailReason"));
			}
		});
		return sales;
	}

	@Test
	void aRevenueFromTheCalculatorSurvivesReopeningTheRow() throws Exception {
		FormFrame frame = openMainForm();
		DataModel model = frame.getModel();
		WizardDialog wizard = openWizardOnNewRow(frame);
		type(wizard, "securityDetail_SecuritiesNumber", "908440");
		type(wizard, "securityDetail_FaceValueQuantity", "10");
		// Opens the calculator bound to the gross revenue instead of the tax value.
		Window calculator = openFrom(wizard, "securityCalculatorDialog.GrossRevenue");
		type(calculator, "securityCcyCalculator_OriginalAmount", "50");
		click(calculator, "OK");
		assertEquals(48L, value(model, DataScope.GLOBAL, "securityDetail_GrossRevenue"), "50 USD, not 10 × 0.2285 CHF");
		press(wizard, "FINISH");
		wizard = openWizardOnRow(frame, false);
		// After FINISH and reopening, the wizard shows 48 again rather than recomputing it from
		// the quantity, and the row keeps the same value.
		assertEquals(48L, value(model, DataScope.GLOBAL, "securityDetail_GrossRevenue"));
		press(wizard, "FINISH");
		assertEquals(48L, value(model, rows(model).get(0), "securityList_GrossRevenue"));
	}

	@Test
	void aPurchaseRowWithoutADateStillLetsFertigstellenCopyTheSecurity() throws Exception {
		FormFrame frame = openMainForm();
		WizardDialog wizard = openWizardOnNewRow(frame);
		type(wizard, "securityDetail_SecuritiesNumber", "3886335");
		type(wizard, "securityDetail_FaceValueQuantity", "100");
		// The purchase row has an empty date; OK still closes and FINISH still copies the security
		// and its revenue of 280.
		click(openSalesWith(wizard, "20", "", "addition"), "OK");
		press(wizard, "FINISH");

		DataModel model = frame.getModel();
		DataContext row = rows(model).get(0);
		assertEquals(280L, value(model, row, "securityList_GrossRevenueRubricA"));
		assertTrue(String.valueOf(value(model, row, "securityList_FormDescription")).startsWith("Nestlé SA"));
	}
}
