/*
 * Exercises the rules bound in the ARnP2022 and ARBe2022 meta models: it enters values as a user
 * would and reads what the validators, formulas and actions produce. Entries go through
 * FieldValue, so validation applies, and rows are appended to table nodes under a parent context.
 * Named actions run either through the meta model or through runActions with load, save or close
 * steps. Each test works on the declaration field, which JUnit recreates for every test. The
 * import deletion test also changes global state, the application home and the dialog answerer,
 * and it resets the answerer afterwards.
 */
package com.calbetra.arnp2022.model.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.core.IFDefaultApplication;
import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.api.data.FieldValue;
import com.calbetra.fk.api.validation.ValidationException;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.message.DialogHook;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.update.UpdateContext;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The rules of 001_arnp2022 as the meta model binds them, run on values a user enters. */
class MetaModelRulesTest {

	/**
	 * A new blank declaration for each test method, under JUnit's default per-method lifecycle.
	 */
	private final DataModel declaration = DataModel.create("ARnP2022");
	private final Model model = declaration.getNodeTree();

	@Test
	void theIbanValidatorRefusesABadIbanAndTakesAGoodOne() throws Exception {
		FieldValue iban = field(DataScope.GLOBAL, "personalData_bankAccountIBANNumber");
		// This IBAN differs from the accepted one only in its last digit, so the check fails and
		// the field keeps no value.
		assertThrows(ValidationException.class, () -> iban.setValue("CH9300762011623852958"));
		assertNull(iban.getValue());
		iban.setValue("CH9300762011623852957");
		assertEquals("CH9300762011623852957", iban.getValue());
	}

	@Test
	void formulasComputeWorkdaysAndVehicleAgeCost() throws Exception {
		DataContext trip = row("jobExpensesPartner1PrivateMotorvehicleDetail", DataScope.GLOBAL);
		// Calendar months are 0-based, so the trip runs from 10 January to 5 March 2022.
		enter(trip, "jobExpensesPartner1PrivateMotorvehicleDetailBeginDate", new GregorianCalendar(2022, 0, 10));
		enter(trip, "jobExpensesPartner1PrivateMotorvehicleDetailEndDate", new GregorianCalendar(2022, 2, 5));
		enter(trip, "jobExpensesPartner1PrivateMotorvehicleDetailDistancePerDay", 10L);
		assertEquals(56L, value(trip, "jobExpensesPartner1PrivateMotorvehicleDetailNumberOfWorkdays"));
		// The yearly total is 56 workdays times 10 per day = 560, summed from the single trip row.
		assertEquals(560L, value(DataScope.GLOBAL, "jobExpensesPartner1PrivateMotorvehicleTotalDistancePerYear"));

		DataContext car = row("movablePropertyVehicleDetail", DataScope.GLOBAL);
		enter(car, "movablePropertyVehicleDetailPurchasePrice", 30000L);
		enter(car, "movablePropertyVehicleDetailPurchaseYear", 2020L);
		// A vehicle bought for 30000 in 2020 is valued at 12000.
		assertEquals(12000L, value(car, "movablePropertyVehicleDetailFiscalValue"));
		enter(car, "movablePropertyVehicleDetailPurchaseYear", 2010L);
		// With the purchase year moved back to 2010, the value drops to 0, and the total over the
		// vehicle rows follows it.
		assertEquals(0L, value(DataScope.GLOBAL, "movablePropertyVehicleTotalFiscalValue"));
	}

	@Test
	void aCompanyRowOfPartner1FlagsOnlyHisSelfEmploymentUntilItIsDeleted() throws Exception {
		DataContext company = row("selfemployedCompanyRevenueDetailP1", DataScope.GLOBAL);
		// Adding a company row for partner 1 sets the flag for partner 1 only.
		assertEquals(List.of(true, false), List.of(value(DataScope.GLOBAL, "revenueSelfemployedDetailsP1HasEntries"),
				value(DataScope.GLOBAL, "revenueSelfemployedDetailsP2HasEntries")));
		// deleteRow returns true when it removes the row, after which the flag turns back to
		// false.
		assertTrue(declaration.deleteRow("selfemployedCompanyRevenueDetailP1", company, Locale.GERMAN));
		assertEquals(false, value(DataScope.GLOBAL, "revenueSelfemployedDetailsP1HasEntries"));
	}

	@Test
	void theTerminationVersionCountsTheTaxPeriodDays() throws Exception {
		DataModel termination = DataModel.create("ARBe2022");
		assertEquals("ARBe2022", termination.getDocType());
		Model m = termination.getNodeTree();
		m.updateValue(termination.getSession(), DataScope.GLOBAL, "personDataFiscalYearBegin", new GregorianCalendar(2022, 0, 1), new UpdateContext(), com.calbetra.model.ValueNode.ChangeSource.USER);
		m.updateValue(termination.getSession(), DataScope.GLOBAL, "personDataFiscalYearEnd", new GregorianCalendar(2022, 5, 30), new UpdateContext(), com.calbetra.model.ValueNode.ChangeSource.USER);
		// 1 January to 30 June is 181 calendar days inclusive; the model's count gives 180.
		assertEquals(180L, m.getValue(termination.getSession(), DataScope.GLOBAL, "taxPeriodDays"));
	}

	@Test
	void anImportedRowIsKeptWhileItsFlagIsSetAndDeletedWhenClear() throws Exception {
		// The application is set up on a throwaway home directory before the deletion shows its
		// message.
		System.setProperty(IFDefaultApplication.HOME_PROPERTY, Files.createTempDirectory("home").toString());
		IFDefaultApplication.getInstance();
		List<Object> shown = new ArrayList<>();
		// The answerer records each message and answers null; it is set globally, so the finally
		// block resets it and other tests see no answerer.
		DialogHook.setAnswerer((kind, title, message, options) -> {
			shown.add(message);
			return null;
		});
		DataContext security = row("listOfSecurities", DataScope.GLOBAL);
		enter(security, "securityList_eSteuerauszugFlag", true);
		try {
			// A row flagged as imported refuses deletion, and deleteRow returns false.
			assertFalse(declaration.deleteRow("listOfSecurities", security, Locale.GERMAN));
		} finally {
			DialogHook.setAnswerer(null);
		}
		assertEquals(List.of("Diese Zeile stammt aus einem importierten E-Steuerauszug und kann nur mit dem Steuerauszug gelöscht werden."), shown);
		// Read at the global scope, the table node's value is its row count, 1 here.
		assertEquals(1L, value(DataScope.GLOBAL, "listOfSecurities"));
		enter(security, "securityList_eSteuerauszugFlag", false);
		assertTrue(declaration.deleteRow("listOfSecurities", security, Locale.GERMAN));
		assertEquals(0L, value(DataScope.GLOBAL, "listOfSecurities"));
	}

	@Test
	void theStandardCostsButtonInsertsTheDefaultMaintenanceRows() throws Exception {
		DataContext property = row("listOfPropertiesDetail", DataScope.GLOBAL);
		// The action fills the maintenance cost table of the property row it is run on.
		declaration.getMetaModel().getAction("insertDefaultPropertyMaintenanceCostsAction").execute(declaration, property, Locale.GERMAN);
		TableNode costs = (TableNode) model.getNode("listOfPropertiesDetailMaintenanceCostsEffectiveDetail");
		List<DataContext> rows = costs.getEntryContexts(declaration.getSession(), property);
		// Five default rows are inserted; only the description of the first is checked.
		assertEquals(5, rows.size());
		assertEquals("Unterhalt und Reparaturen Gebäude", value(rows.get(0), "listOfPropertiesDetailMaintenanceCostsEffectiveDetailDescription"));
	}

	@Test
	void aPropertyShowsItsCantonAndRegisterNumberAndKeepsItsTaxValueThroughTheCalculator() throws Exception {
		DataContext property = row("listOfPropertiesDetail", DataScope.GLOBAL);
		enter(property, "listOfPropertiesDetailCantonCode", "AR");
		enter(property, "listOfPropertiesDetailPropertyRegisterNumber", "1234");
		// The canton code and the register number are copied to their display fields.
		assertEquals(List.of("AR", "1234"), List.of(value(property, "listOfPropertiesDetailCantonState"),
				value(property, "listOfPropertiesDetailPropertyRegisterNumberCopy")));
		// The rent calculator is loaded and closed around its currency and amount entries; after
		// that, loading and closing the tax value calculator must leave the entered 450000
		// unchanged.
		declaration.runActions("propertyCalculator.RevenueRentOffice", "load", property, Locale.GERMAN);
		enter(property, "listOfPropertiesDetailCalculator_Currency_MiddleYearRate", "USD");
		enter(property, "listOfPropertiesDetailCalculator_OriginalAmount", 1000L);
		declaration.runActions("propertyCalculator.RevenueRentOffice", "close", property, Locale.GERMAN);
		enter(property, "listOfPropertiesDetailTaxValue", 450000L);
		declaration.runActions("propertyCalculator.TaxValue", "load", property, Locale.GERMAN);
		declaration.runActions("propertyCalculator.TaxValue", "close", property, Locale.GERMAN);
		assertEquals(450000L, value(property, "listOfPropertiesDetailTaxValue"));
		enter(DataScope.GLOBAL, "jobExpensesPartner1ReasonPrivateMotorvehicleTimeSaving", true);
		// Ticking the time-saving reason is enough to set the has-reason flag.
		assertEquals(true, value(DataScope.GLOBAL, "jobExpensesPartner1HasReasonPrivateMotorvehicle"));
	}

	@Test
	void theCareCostFormViewListsOnlyChildrenWithCosts() throws Exception {
		DataContext anna = row("childDataDetail", DataScope.GLOBAL);
		enter(anna, "childDataDetailFirstName", "Anna");
		enter(anna, "childDataDetailOfficialName", "Muster");
		DataContext cost = row("childDataNonparentalSuperVisionDetailCostDetail", anna);
		enter(cost, "childDataNonparentalSuperVisionDetailCostDetailName", "Kita");
		enter(cost, "childDataNonparentalSuperVisionDetailCostDetailAmount", 4000L);
		// Ben gets no cost rows, so he must not appear in the form view.
		enter(row("childDataDetail", DataScope.GLOBAL), "childDataDetailFirstName", "Ben");
		declaration.getMetaModel().getAction("childrenDataCostCopyToFormView").execute(declaration, DataScope.GLOBAL, Locale.GERMAN);
		TableNode view = (TableNode) model.getNode("childDataDetailFormViewNS");
		List<DataContext> rows = view.getEntryContexts(declaration.getSession(), DataScope.GLOBAL);
		assertEquals(1, rows.size());
		// The view row joins the first and official names with a space and carries the 4000 total.
		assertEquals(List.of("Anna Muster", 4000L), List.of(value(rows.get(0), "childDataDetailNameFormViewNS"),
				value(rows.get(0), "childDataNonparentalSuperVisionDetailCostTotalCantonalAmountFormView")));
		TableNode details = (TableNode) model.getNode("childDataNonparentalSuperVisionDetailFormView");
		// The detail rows of the view are nested under the view row, not under the global scope.
		DataContext detail = details.getEntryContexts(declaration.getSession(), rows.get(0)).get(0);
		assertEquals("Kita", value(detail, "childDataNonparentalSuperVisionDetailNameFormView"));
	}

	@Test
	void theMunicipalityIsCopiedToTheCalculatorAndSetsTheCatholicParish() throws Exception {
		enter(DataScope.GLOBAL, "personDataPartner1Municipality", "Stein_AR");
		// The municipality entered in the personal data is copied to the calculator and selects
		// the catholic parish shown for partner 2.
		assertEquals("Stein_AR", value(DataScope.GLOBAL, "taxCalculator_municipality"));
		assertEquals("Teufen-Buehler-Stein", value(DataScope.GLOBAL, "taxCalculator_partner2ParishCatholic"));
		enter(DataScope.GLOBAL, "taxCalculator_municipality", "Herisau");
		// Changing the calculator municipality to Herisau clears partner 1's catholic parish.
		assertNull(value(DataScope.GLOBAL, "taxCalculator_partner1ParishCatholic"));
	}

	@Test
	void choosingAnotherPropertyKeepsTheEditedCostsAndLoadsItsOwn() throws Exception {
		// Appends two property rows, 1 Herisau and 2 Teufen in that order, which the property
		// labels below refer to.
		for (String town : List.of("Herisau", "Teufen")) enter(row("listOfPropertiesDetail", DataScope.GLOBAL), "listOfPropertiesDetailMunicipality", town);
		TableNode edit = (TableNode) model.getNode("prerecording_propertyMaintenanceCostsEffectivDetail");
		// load must return a non-null result, and it selects the first property, as the label
		// check shows.
		assertTrue(declaration.runActions("prerecordingPropertyMaintenanceCosts", "load", DataScope.GLOBAL, Locale.GERMAN) != null);
		assertEquals("1 - Herisau,", value(DataScope.GLOBAL, "propertyLabel"));
		enter(row("prerecording_propertyMaintenanceCostsEffectivDetail", DataScope.GLOBAL), "prerecording_propertyMaintenanceCostsEffectivDetailAmount", 700L);
		enter(DataScope.GLOBAL, "propertyLabel", "2 - Teufen,");
		// Switching the label to the other property leaves the edit table empty.
		assertEquals(0, edit.size(declaration.getSession(), DataScope.GLOBAL));
		enter(DataScope.GLOBAL, "propertyLabel", "1 - Herisau,");
		// Switching back restores the 700 entered for Herisau, so the edits are kept per property.
		assertEquals(700L, value(edit.getEntryContexts(declaration.getSession(), DataScope.GLOBAL).get(0), "prerecording_propertyMaintenanceCostsEffectivDetailAmount"));
	}

	private FieldValue field(DataContext ctx, String id) throws Exception {
		// FieldValue for this id in this context; calling setValue on it is where a
		// ValidationException surfaces.
		return declaration.getFieldValue(declaration.createFieldKey(id, ctx));
	}

	private void enter(DataContext ctx, String id, Object v) throws Exception {
		field(ctx, id).setValue(v);
	}

	private Object value(DataContext ctx, String id) throws Exception {
		return model.getValue(declaration.getSession(), ctx, id);
	}

	private DataContext row(String table, DataContext parent) throws Exception {
		// Appends an empty row to the table under the given parent context and returns the new
		// row's context.
		return ((TableNode) model.getNode(table)).appendRow(declaration.getSession(), parent, new UpdateContext());
	}
}
