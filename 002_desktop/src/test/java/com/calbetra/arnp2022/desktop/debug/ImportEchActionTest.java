/*
 * Runs the debug ImportEchAction against a new ARnP2022 declaration and checks the model values it
 * writes. The first test sets an AHV number beforehand to check that the import keeps it. It then
 * checks personal data, a child row, revenue totals, securities rows with their derived fields,
 * and a due date in a table nested under a security. The second test writes a copy of the bundled
 * ech.xml with another tax period into the temporary home, records the message the action shows
 * through DialogHook, and checks that nothing was written. The answerer is reset after each test.
 */
package com.calbetra.arnp2022.desktop.debug;

import static com.calbetra.arnp2022.desktop.UiTestSupport.value;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.arnp2022.desktop.UiTestSupport;
import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.message.DialogHook;
import com.calbetra.model.TableNode;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The debug action imports the eCH sample beside it through the meta model's echSameYear definition. */
class ImportEchActionTest {

	/**
	 * Kept so the second test can write its changed ech.xml into the same home.
	 */
	private static Path home;

	@BeforeAll
	static void useATemporaryHome() throws Exception {
		home = Files.createTempDirectory("home");
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, home.toString());
	}

	@AfterEach
	void restoreDialogs() {
		DialogHook.setAnswerer(null);
	}

	@Test
	void sampleFillsPersonalDataAndRevenues() throws Exception {
		DataModel model = IFDefaultApplication.getInstance().newSession("ARnP2022").getModel();
		// Entered as a user change before the import, so the assertion below can show the import
		// keeps it.
		model.getNodeTree().updateValue(model.getSession(), DataScope.GLOBAL, "personDataPartner1Vn", "7569999999991",
				new com.calbetra.update.UpdateContext(), com.calbetra.model.ValueNode.ChangeSource.USER);

		// Called directly on the test thread with no event.
		new ImportEchAction().actionPerformed(null);

		assertEquals("Hans", value(model, DataScope.GLOBAL, "personDataPartner1FirstName"));
		assertEquals("7569999999991", value(model, DataScope.GLOBAL, "personDataPartner1Vn"), "AHV number kept");
		assertEquals("protestant", value(model, DataScope.GLOBAL, "personDataPartner1Religion"));
		assertEquals("none", value(model, DataScope.GLOBAL, "personDataPartner2Religion"));
		assertEquals(9100L, value(model, DataScope.GLOBAL, "personDataPartner1ZipCode"));
		assertEquals("Lea", value(model, rows(model, "childDataDetail").get(0), "childDataDetailFirstName"));
		assertEquals(85000L, value(model, DataScope.GLOBAL, "employedMainRevenueP1TotalRevenue"));
		assertEquals(42000L, value(model, DataScope.GLOBAL, "employedMainRevenueP2TotalRevenue"));

		List<DataContext> securities = rows(model, "listOfSecurities");
		// Row 0 checks the flags set after the import and the price-list lookup; row 1 checks the
		// bond without a valor number.
		assertEquals(2, securities.size());
		assertEquals(Boolean.TRUE, value(model, securities.get(0), "securityList_isImported"), "post-import action ran");
		assertEquals(Boolean.TRUE, value(model, securities.get(0), "securityList_isDBEntry"), "valor looked up in the price list");
		assertEquals("bonds", value(model, securities.get(1), "securityList_Kind"));
		assertEquals(280L, value(model, securities.get(0), "securityList_GrossRevenue"));
		assertEquals("withHoldingTax", value(model, securities.get(0), "securityList_Rubric"));
		assertEquals("withoutHoldingTax", value(model, securities.get(1), "securityList_Rubric"));
		assertEquals("heritage", value(model, securities.get(1), "securityList_Code"));
		// The loan without a valor number counts toward the B total, 4900 here.
		assertEquals(4900L, value(model, DataScope.GLOBAL, "security_TotalAssetsB"), "the loan without valor number counts in B");
		assertEquals(75L, value(model, DataScope.GLOBAL, "security_TotalAssetsFreeB"));
		// The revenue detail rows are read with security row 1 as their parent, since that table
		// is nested per security.
		DataContext payment = ((TableNode) model.getNodeTree().getNode("securityList_RevenueDetail"))
				.getEntryContexts(model.getSession(), securities.get(1)).get(0);
		java.util.Calendar due = (java.util.Calendar) value(model, payment, "securityList_securitiesRevenueDetailDueDate");
		assertEquals(2022, due.get(java.util.Calendar.YEAR));
		// Calendar months start at zero, so JUNE is compared as the constant, not as 6.
		assertEquals(java.util.Calendar.JUNE, due.get(java.util.Calendar.MONTH));
	}

	@Test
	void anotherTaxPeriodIsRefusedWithItsMessage() throws Exception {
		String sample;
		// The sample is loaded from the action's own package resources; try-with-resources closes
		// the stream.
		try (InputStream in = ImportEchAction.class.getResourceAsStream("ech.xml")) {
			sample = new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
		File file = home.resolve("ech.xml").toFile();
		// Only the exact 2022 tax period element is replaced, so the copy asks for 2021 while the
		// declaration is for 2022.
		Files.writeString(file.toPath(), sample.replace("<taxPeriod>2022</taxPeriod>", "<taxPeriod>2021</taxPeriod>"));
		List<Object> messages = new ArrayList<>();
		// Every message shown is recorded, so the count below catches a second dialog.
		DialogHook.setAnswerer((kind, title, message, options) -> messages.add(message));
		DataModel model = IFDefaultApplication.getInstance().newSession("ARnP2022").getModel();
		try {
			new ImportEchAction().actionPerformed(null);
		} finally {
			// Deleted even when the action throws, so the changed copy does not stay in the shared
			// home.
			file.delete();
		}

		// Exactly one message; its start names the file and its end gives the reason, while the
		// part between is not pinned.
		assertEquals(1, messages.size());
		assertTrue(messages.get(0).toString().startsWith("Die Datei ech.xml kann nicht importiert werden"), messages.get(0).toString());
		assertTrue(messages.get(0).toString().endsWith(": Die Datei enthält keine Angaben für das Steuerjahr 2022."), messages.get(0).toString());
		// An empty first name shows the refused file wrote nothing into the declaration.
		assertNull(value(model, DataScope.GLOBAL, "personDataPartner1FirstName"));
	}

	private static List<DataContext> rows(DataModel model, String table) throws Exception {
		return UiTestSupport.rows(model, table, DataScope.GLOBAL);
	}
}
