/*
 * Opens the main form window through the background frame, writes a few declaration values
 * straight into the data model, and prints a draft through the print dialog into a PDF whose text
 * is then checked. Modal dialogs and the file chooser block the thread that opens them. Clicks
 * that open them are therefore posted with invokeLater, and the test then polls for the shown
 * window with find. The helpers look up components by type, action command or text rather than by
 * position.
 */
package com.calbetra.arnp2022.desktop.dialog.print;

import static com.calbetra.arnp2022.desktop.UiTestSupport.startFrame;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.BackgroundFrame;
import com.calbetra.arnp2022.desktop.UiTestSupport;
import com.calbetra.core.CommandTarget.CommandType;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.model.TableNode;
import com.calbetra.model.ValueNode;
import com.calbetra.swing.Binding;
import com.calbetra.update.UpdateContext;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Window;
import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** "Drucken" of the main form window: the print dialog on the declaration, printing into a PDF file. */
class PrintDialogTest {

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		UiTestSupport.useATemporaryHome();
	}

	@Test
	void draftPdfHoldsNameAndWageUnderTheirCaptionsAndErrorsBlockOfficialPrint() throws Exception {
		FormFrame form = openMainForm();
		DataModel model = form.getModel();

		PrintDialog dialog = openPrintDialog(form);
		// With the mandatory fields empty, both the official print and the PDF export are
		// disabled, and CANCEL must close the dialog.
		assertFalse(button(dialog, "OK").isEnabled(), "official print blocked: mandatory fields are empty");
		assertFalse(button(dialog, "EXPORT_PDF").isEnabled());
		EventQueue.invokeAndWait(button(dialog, "CANCEL")::doClick);
		assertFalse(dialog.isShowing());

		set(model, DataScope.GLOBAL, "personDataPartner1OfficialName", "Muster");
		set(model, DataScope.GLOBAL, "personDataPartner1FirstName", "Hans");
		// The wage and the securities value go into freshly appended table rows, and each row is
		// the context for its value.
		TableNode wages = (TableNode) model.getNodeTree().getNode("employedMainRevenueDetailP1");
		DataContext row = wages.appendRow(model.getSession(), DataScope.GLOBAL, new UpdateContext());
		set(model, row, "employedMainRevenueDetailP1Revenue", 85000L);
		set(model, DataScope.GLOBAL, "jobExpensesPartner1CateringNonSubsidized", 3200L);
		TableNode securities = (TableNode) model.getNodeTree().getNode("listOfSecurities");
		set(model, securities.appendRow(model.getSession(), DataScope.GLOBAL, new UpdateContext()), "securityList_TaxValueEndOfYearRubricB", 50000L);

		dialog = openPrintDialog(form);
		PrintDialog draft = dialog;
		EventQueue.invokeAndWait(() -> {
			button(draft, Binding.text(model, "print.draftOrSeparate")).doClick();
			button(draft, Binding.text(model, "form.main")).doClick();
			button(draft, Binding.text(model, "form.anualComparison")).doClick();
		});
		File pdf = File.createTempFile("draft", ".pdf");
		// Posted rather than waited for, since the export opens a modal file chooser; find then
		// polls for the chooser inside the shown windows.
		EventQueue.invokeLater(button(dialog, "EXPORT_PDF")::doClick);
		JFileChooser chooser = find(JFileChooser.class);
		EventQueue.invokeAndWait(() -> {
			chooser.setSelectedFile(pdf);
			chooser.approveSelection();
		});
		String text = waitForText(pdf);
		assertTrue(text.contains("Name Muster") && text.contains("Vorname Hans"), text);
		assertTrue(text.contains("Nettolohn 85'000"), text);
		assertFalse(text.contains("securityList_"), "the securities row's helper nodes have no caption and are no printed fields");
		// Whitespace is removed first, so the watermark matches however its letters are split in
		// the extracted text.
		assertTrue(text.replaceAll("\\s", "").contains("ENTWURF"), "draft watermark");
		assertTrue(text.contains("Einzelheiten") && !text.contains("?"), "the annual comparison's details line prints: " + text);
		EventQueue.invokeAndWait(form::dispose);
	}

	private static void set(DataModel model, DataContext ctx, String id, Object value) throws Exception {
		// Values are marked as user changes, so they take the update path of a user change.
		model.getNodeTree().updateValue(model.getSession(), ctx, id, value, new UpdateContext(), ValueNode.ChangeSource.USER);
	}

	private static FormFrame openMainForm() throws Exception {
		BackgroundFrame b = startFrame();
		EventQueue.invokeAndWait(() -> b.handleAction(b, "FORM_STE", new CommandType()));
		return (FormFrame) find(FormFrame.class);
	}

	/** "Drucken" in the window's "Datei" menu; the modal dialog blocks its caller, so the click is posted. */
	private static PrintDialog openPrintDialog(FormFrame form) throws Exception {
		var menu = form.getJMenuBar().getMenu(0);
		for (int i = 0; i < menu.getItemCount(); i++) {
			JMenuItem item = menu.getItem(i);
			if (item != null && "PRINT".equals(item.getActionCommand())) {
				EventQueue.invokeLater(item::doClick);
				return (PrintDialog) find(PrintDialog.class);
			}
		}
		throw new AssertionError("no Drucken in the menu");
	}

	/** The button with that action command or text. */
	private static AbstractButton button(Window window, String commandOrText) {
		AtomicReference<AbstractButton> found = new AtomicReference<>();
		// Walks every component of the window. Only showing buttons count, and compareAndSet keeps
		// the first match in walk order.
		Binding.walk(window, c -> {
			if (c instanceof AbstractButton b && c.isShowing()
					&& (commandOrText.equals(b.getActionCommand()) || commandOrText.equals(b.getText()))) {
				found.compareAndSet(null, b);
			}
		});
		if (found.get() == null) {
			throw new AssertionError("no button " + commandOrText);
		}
		return found.get();
	}

	/** The PDF is written in the background: read it once it is complete. */
	private static String waitForText(File pdf) throws Exception {
		// Polls every 100 ms. An IOException means the file is not yet readable, and the one
		// caught on attempt 100, after about ten seconds, is rethrown. Any other exception ends
		// the wait at once.
		for (int i = 0;; i++) {
			Thread.sleep(100);
			try (PDDocument doc = Loader.loadPDF(pdf)) {
				return new PDFTextStripper().getText(doc);
			} catch (java.io.IOException e) {
				if (i == 100) {
					throw e;
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	private static <T> T find(Class<T> type) throws InterruptedException {
		// Up to 100 rounds, 100 ms apart. A window type is matched only against the showing
		// top-level windows. Any other type is searched inside each showing window, and the first
		// component found is returned.
		for (int i = 0; i < 100; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()) {
					return (T) w;
				}
				if (w.isShowing() && !Window.class.isAssignableFrom(type)) {
					AtomicReference<Component> c = new AtomicReference<>();
					Binding.walk(w, x -> { if (type.isInstance(x)) c.compareAndSet(null, x); });
					if (c.get() != null) {
						return (T) c.get();
					}
				}
			}
			Thread.sleep(100);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}
}
