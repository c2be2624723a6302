/*
 * Builds a statement PDF from an XML string and imports it through the tax statements page, with
 * the file-open prompt answered by that PDF. It then checks the rows the import creates in the
 * data model. statementPdf compresses the XML and splits the bytes over two PDF417 symbols on two
 * pages, and copies counts the stored copies of the PDF under the home folder. The first test also
 * imports again to reach the duplicate check, then deletes the statement through the table's last
 * column. The second opens the imported security in the securities wizard and finishes it.
 */
package com.calbetra.arnp2022.desktop.dialog.taxstatement;

import static com.calbetra.arnp2022.desktop.UiTestSupport.click;
import static com.calbetra.arnp2022.desktop.UiTestSupport.column;
import static com.calbetra.arnp2022.desktop.UiTestSupport.find;
import static com.calbetra.arnp2022.desktop.UiTestSupport.onEdt;
import static com.calbetra.arnp2022.desktop.UiTestSupport.openMainForm;
import static com.calbetra.arnp2022.desktop.UiTestSupport.press;
import static com.calbetra.arnp2022.desktop.UiTestSupport.rows;
import static com.calbetra.arnp2022.desktop.UiTestSupport.search;
import static com.calbetra.arnp2022.desktop.UiTestSupport.shownDialog;
import static com.calbetra.arnp2022.desktop.UiTestSupport.value;
import static com.calbetra.arnp2022.desktop.UiTestSupport.wizard;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.UiTestSupport;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.desktop.attachments.util.AttachmentStore;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.forms.dialogs.WizardDialog;
import com.calbetra.forms.swing.FormWindow;
import com.calbetra.forms.swing.frame.FormFrame;
import com.calbetra.message.DialogHook;
import com.calbetra.swing.IconButton;
import com.calbetra.swing.SummaryPanel;
import com.calbetra.swing.table.DetailTable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.pdf417.PDF417Writer;
import com.google.zxing.pdf417.encoder.Compaction;

import java.awt.EventQueue;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.zip.DeflaterOutputStream;

import javax.swing.JLabel;
import javax.swing.JTable;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.junit.jupiter.api.Test;

/** Importing an e-tax statement PDF from the "E-Steuerauszüge" page, as a user does, and deleting it again. */
class TaxStatementImportTest {

	/**
	 * One statement with a bank account, a liability and one share with a payment. The share's
	 * value 12000 is 100 × 120, its payment 350 is 100 × 3.5, and the withholding claim 122.5 is
	 * 0.35 × 350.
	 */
	private static final String STATEMENT = "<taxStatement xmlns=\"http://www.ech.ch/xmlns/eCH-0196/2\" id=\"CH9999TS2022000001\""
			+ " taxPeriod=\"2022\" periodFrom=\"2022-01-01\" periodTo=\"2022-12-31\" canton=\"AR\" totalTaxValue=\"37000\""
			+ " totalGrossRevenueA=\"350\" totalGrossRevenueB=\"12\" totalWithHoldingTaxClaim=\"122.5\">"
			+ "<institution name=\"Testbank AG\"/>"
			+ "<listOfBankAccounts><bankAccount iban=\"CH9300762011623852957\" bankAccountName=\"Privatkonto\""
			+ " bankAccountCurrency=\"CHF\" totalTaxValue=\"25000\" totalGrossRevenueB=\"12\">"
			+ "<taxValue referenceDate=\"2022-12-31\" balanceCurrency=\"CHF\" balance=\"25000\"/></bankAccount></listOfBankAccounts>"
			+ "<listOfLiabilities><liabilityAccount bankAccountName=\"Hypothek\" totalTaxValue=\"300000\" totalGrossRevenueB=\"4500\"/>"
			+ "</listOfLiabilities>"
			+ "<listOfSecurities><depot depotNumber=\"D-1\"><security valorNumber=\"1222171\" isin=\"CH0012221716\""
			+ " securityName=\"ABB Ltd Namenaktie\" securityCategory=\"SHARE\" securityType=\"SHARE.COMMON\" currency=\"CHF\">"
			+ "<taxValue referenceDate=\"2022-12-31\" quotationType=\"PIECE\" quantity=\"100\" unitPrice=\"120\" value=\"12000\"/>"
			+ "<payment paymentDate=\"2022-04-20\" quotationType=\"PIECE\" quantity=\"100\" amountCurrency=\"CHF\""
			+ " amountPerUnit=\"3.5\" amount=\"350\" grossRevenueA=\"350\" withHoldingTaxClaim=\"122.5\"/>"
			+ "</security></depot></listOfSecurities></taxStatement>";

	@Test
	void statementPdfIsImportedOnceAndDeletedWithItsRowsAndFile() throws Exception {
		Path home = Files.createTempDirectory("home");
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, home.toString());
		IFDefaultApplication.setExitHandler(() -> { });
		File pdf = statementPdf(Files.createTempDirectory("bank").resolve("auszug-2022.pdf").toFile(), STATEMENT);
		List<Object> messages = new ArrayList<>();
		// File-open prompts get the generated PDF; every other message is recorded and answered
		// with null.
		DialogHook.setAnswerer((kind, title, message, options) -> {
			if (DialogHook.FILE_OPEN.equals(kind)) {
				return pdf;
			}
			messages.add(message);
			return null;
		});
		try {
			FormFrame frame = openMainForm();
			DataModel model = frame.getModel();
			// The attachment folder lies under home while the PDF sits in a separate temporary
			// folder, so copies finds only the stored copy.
			AttachmentStore.setFolder(Files.createDirectories(home.resolve("Beilagen")).toFile(), model);
			FormWindow page = onEdt(() -> frame.openDialog("listOfTaxStatements"));
			IconButton importButton = find(page, IconButton.class, b -> "CHOOSE_IMPORT_FILE".equals(b.getActionCommand()));

			// The import dialog is modal, so the click is posted and shownDialog waits for it.
			EventQueue.invokeLater(importButton::doClick);
			Window dialog = shownDialog();
			SummaryPanel summary = find(dialog, SummaryPanel.class, s -> true);
			assertNotNull(search(summary, JLabel.class, l -> "Testbank AG".equals(l.getText())));
			assertNotNull(search(summary, JLabel.class, l -> "01.01.2022 \u2013 31.12.2022".equals(l.getText())));
			// OK imports and closes the dialog; the summary labels checked above showed the
			// institution and the period before that.
			click(dialog, "OK");
			assertFalse(dialog.isShowing());

			List<DataContext> statements = rows(model, "taxStatements", DataScope.GLOBAL);
			assertEquals(1, statements.size());
			assertEquals("Testbank AG", value(model, statements.get(0), "taxStatementInstitutionName"));
			assertEquals("auszug-2022.pdf", value(model, statements.get(0), "taxStatementFilePath"));
			List<DataContext> securities = rows(model, "listOfSecurities", DataScope.GLOBAL);
			// The bank account becomes a row of kind otherCredits, described by account name and
			// IBAN; the share becomes a second row with one revenue row.
			assertEquals(2, securities.size());
			assertEquals("otherCredits", value(model, securities.get(0), "securityList_Kind"));
			assertEquals("Privatkonto CH9300762011623852957", value(model, securities.get(0), "securityList_EnteredDescription"));
			assertEquals("ABB Ltd Namenaktie", value(model, securities.get(1), "securityList_EnteredDescription"));
			assertEquals(1, rows(model, "securityList_RevenueDetail", securities.get(1)).size());
			assertEquals(Boolean.TRUE, value(model, securities.get(1), "securityList_eSteuerauszugFlag"));
			assertEquals(1, rows(model, "privateLiabilitiesDetail", DataScope.GLOBAL).size());
			assertEquals(300000L, value(model, DataScope.GLOBAL, "listOfLiabilitiesTotalPrivateLiabilities"));
			assertEquals(12000L, value(model, DataScope.GLOBAL, "security_TotalAssetsA"), "the imported share counts in rubric A");
			assertEquals(1, copies(home, pdf).size());

			// Importing the same statement again is refused with one message and leaves a single
			// statement row.
			EventQueue.invokeLater(importButton::doClick);
			dialog = shownDialog();
			click(dialog, "OK");
			assertTrue(dialog.isShowing(), "a duplicate keeps the dialog open");
			assertEquals(List.of("Dieser E-Steuerauszug wurde bereits importiert."), messages);
			click(dialog, "CANCEL");
			assertEquals(1, rows(model, "taxStatements", DataScope.GLOBAL).size());

			JTable table = find(page, TaxStatementTable.class, t -> true).getTableComponent();
			EventQueue.invokeAndWait(() -> {
				// Clicks 2 pixels inside the last column of the first statement row. That removes
				// the statement, its security and liability rows, and its stored file.
				Rectangle cell = table.getCellRect(0, table.getColumnCount() - 1, false);
				table.dispatchEvent(new MouseEvent(table, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false,
						MouseEvent.BUTTON1));
			});
			assertEquals(0, rows(model, "taxStatements", DataScope.GLOBAL).size());
			assertEquals(0, rows(model, "listOfSecurities", DataScope.GLOBAL).size());
			assertEquals(0, rows(model, "privateLiabilitiesDetail", DataScope.GLOBAL).size());
			assertEquals(0, copies(home, pdf).size());
		} finally {
			DialogHook.setAnswerer(null);
		}
	}

	/** Two pages, each with one PDF417 symbol holding half of the zlib-compressed statement. */
	private static File statementPdf(File file, String statement) throws Exception {
		// Encoded as UTF-8. Closing the stream in try-with-resources finishes the deflate output
		// before the bytes are read.
		ByteArrayOutputStream zipped = new ByteArrayOutputStream();
		try (DeflaterOutputStream out = new DeflaterOutputStream(zipped)) {
			out.write(statement.getBytes(StandardCharsets.UTF_8));
		}
		byte[] data = zipped.toByteArray();
		try (PDDocument doc = new PDDocument()) {
			for (int part = 0; part < 2; part++) {
				// Integer halves of the compressed bytes. With 7 bytes, part 0 spans 0 to 3 and
				// part 1 spans 3 to 7, so every byte lands in exactly one symbol.
				int from = part * data.length / 2;
				int to = (part + 1) * data.length / 2;
				// ISO-8859-1 maps each byte to one char, so byte compaction puts the original
				// bytes into the symbol.
				String chunk = new String(data, from, to - from, StandardCharsets.ISO_8859_1);
				var matrix = new PDF417Writer().encode(chunk, BarcodeFormat.PDF_417, 500, 150,
						Map.of(EncodeHintType.PDF417_COMPACTION, Compaction.BYTE, EncodeHintType.MARGIN, 10));
				PDPage page = new PDPage();
				doc.addPage(page);
				PDImageXObject image = LosslessFactory.createFromImage(doc, MatrixToImageWriter.toBufferedImage(matrix));
				try (PDPageContentStream content = new PDPageContentStream(doc, page)) {
					// Drawn at 0.72 of its pixel size, placed 50,500 points from the page's lower
					// left.
					content.drawImage(image, 50, 500, image.getWidth() * 0.72f, image.getHeight() * 0.72f);
				}
			}
			doc.save(file);
		}
		return file;
	}

	private static List<Path> copies(Path home, File original) throws Exception {
		// Walks home recursively and matches by file name only; try-with-resources closes the
		// stream.
		try (var files = Files.walk(home)) {
			return files.filter(p -> p.getFileName().toString().equals(original.getName())).toList();
		}
	}

	/**
	 * A statement for one share with a payment and three stock entries: 80 at the start, then +30
	 * and −10, which leaves 100 on the payment date.
	 */
	private static final String NESTLE = "<taxStatement xmlns=\"http://www.ech.ch/xmlns/eCH-0196/2\" id=\"CH9999TS2022000002\""
			+ " taxPeriod=\"2022\" periodFrom=\"2022-01-01\" periodTo=\"2022-12-31\" canton=\"AR\"><institution name=\"Testbank AG\"/>"
			+ "<listOfSecurities><depot depotNumber=\"D-1\"><security valorNumber=\"3886335\" isin=\"CH0038863350\""
			+ " securityName=\"Nestl\u00e9 SA Namenaktie\" securityCategory=\"SHARE\" securityType=\"SHARE.COMMON\" currency=\"CHF\">"
			+ "<taxValue referenceDate=\"2022-12-31\" quotationType=\"PIECE\" quantity=\"100\" unitPrice=\"107.14\" value=\"10714\"/>"
			+ "<payment paymentDate=\"2022-04-11\" quotationType=\"PIECE\" quantity=\"100\" amountCurrency=\"CHF\""
			+ " amountPerUnit=\"2.8\" amount=\"280\" grossRevenueA=\"280\" withHoldingTaxClaim=\"98\"/>"
			+ "<stock referenceDate=\"2022-01-01\" mutation=\"false\" quotationType=\"PIECE\" quantity=\"80\"/>"
			+ "<stock referenceDate=\"2022-02-15\" mutation=\"true\" quotationType=\"PIECE\" quantity=\"30\"/>"
			+ "<stock referenceDate=\"2022-03-15\" mutation=\"true\" quotationType=\"PIECE\" quantity=\"-10\"/>"
			+ "</security></depot></listOfSecurities></taxStatement>";

	@Test
	void anImportedSecurityKeepsItsIsinRevenueAndStockWhenItsDetailsAreFinished() throws Exception {
		UiTestSupport.useATemporaryHome();
		File pdf = statementPdf(Files.createTempDirectory("bank").resolve("nestle-2022.pdf").toFile(), NESTLE);
		// Answers file-open prompts with the PDF and every other prompt with null, without
		// recording anything.
		DialogHook.setAnswerer((kind, title, message, options) -> DialogHook.FILE_OPEN.equals(kind) ? pdf : null);
		try {
			FormFrame frame = openMainForm();
			DataModel model = frame.getModel();
			// Here the attachment folder is a separate temporary directory, and this test does not
			// count copies.
			AttachmentStore.setFolder(Files.createTempDirectory("Beilagen").toFile(), model);
			FormWindow page = onEdt(() -> frame.openDialog("listOfTaxStatements"));
			EventQueue.invokeLater(find(page, IconButton.class, b -> "CHOOSE_IMPORT_FILE".equals(b.getActionCommand()))::doClick);
			// Imports without checking the summary; the first securities row is the share, with
			// its ISIN and revenue of 280.
			click(shownDialog(), "OK");
			DataContext row = rows(model, "listOfSecurities", DataScope.GLOBAL).get(0);
			assertEquals("CH0038863350", value(model, row, "securityList_ISIN"));
			assertEquals(280L, value(model, row, "securityList_GrossRevenue"));

			FormWindow list = onEdt(() -> frame.openDialog("securityMainDialog"));
			DetailTable table = find(list, DetailTable.class, t -> "listOfSecurities".equals(t.getModelId()));
			JTable view = table.getTableComponent();
			// The model column is converted to view order once, and the runnable reuses it for
			// both openings of row 0.
			int magnifier = view.convertColumnIndexToView(column(table, "securityListColumn_Magnifier"));
			Runnable magnify = () -> {
				Rectangle cell = view.getCellRect(0, magnifier, false);
				view.dispatchEvent(new MouseEvent(view, MouseEvent.MOUSE_CLICKED, 0, 0, cell.x + 2, cell.y + 2, 1, false,
						MouseEvent.BUTTON1));
			};
			// Posted because the wizard is modal; wizard waits for it to show.
			EventQueue.invokeLater(magnify);
			WizardDialog wizard = wizard();
			// The imported payment appears as the wizard's first revenue row.
			DataContext payment = rows(model, "securityDetail_RevenueDetail", DataScope.GLOBAL).get(0);
			assertEquals(100.0, value(model, payment, "securityDetail_securitiesRevenueDetailNumber"), "80 + 30 - 10 held on 11.04.2022");
			assertEquals(280L, value(model, DataScope.GLOBAL, "securityDetail_GrossRevenue"));
			press(wizard, "FINISH");
			assertEquals(280L, value(model, row, "securityList_GrossRevenue"));
			assertEquals(280L, value(model, row, "securityList_GrossRevenueRubricA"));
			// The start-of-period quantity 80 comes from the first stock entry, the one that is
			// not a mutation.
			assertEquals(80.0, value(model, row, "securityList_securityAdditionDivestitureDetailStartPeriodQuantity"));

			EventQueue.invokeLater(magnify);
			// Both clicks are posted: first the magnifier reopens the wizard, then its import
			// button opens the import dialog over it.
			EventQueue.invokeLater(find(wizard(), IconButton.class, b -> "IMPORT_TAX_STATEMENT".equals(b.getActionCommand()))::doClick);
			Window dialog = shownDialog();
			assertNotNull(search(dialog, JLabel.class, l -> "Testbank AG".equals(l.getText())), "Steuerauszüge in the details imports too");
			click(dialog, "CANCEL");
		} finally {
			DialogHook.setAnswerer(null);
		}
	}
}
