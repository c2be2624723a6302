/*
 * Enters figures into a fresh ARnP2022 declaration and checks the totals its formulas derive. It
 * then loads a saved JSON declaration to check the annual comparison table. Values are entered
 * through each field's FieldValue and read back from the node tree, either in the global scope or
 * in a row's context.
 */
package com.calbetra.arnp2022.model.rules;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.calbetra.data.DataContext;
import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.Model;
import com.calbetra.model.TableNode;
import com.calbetra.update.UpdateContext;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.jupiter.api.Test;

/** The totals of the declaration as the meta model's formulas compute them from what a user enters. */
class DeclarationTotalsTest {

	@Test
	void wagePensionPremiumsAndABankAccountGiveTheTotalsAndTheReceipt() throws Exception {
		DataModel declaration = DataModel.create("ARnP2022");
		enter(declaration, row(declaration, "employedMainRevenueDetailP1"), "employedMainRevenueDetailP1Revenue", 80000L);
		enter(declaration, DataScope.GLOBAL, "insuranceAHVIV100AmountPartnerAmount1", 24000L);
		enter(declaration, DataScope.GLOBAL, "insurancePremiumsPrivateHealthInsurance", 5000L);
		enter(declaration, DataScope.GLOBAL, "insurancePremiumsBasicDeductionSingle", 3000L);
		enter(declaration, DataScope.GLOBAL, "insurancePremiumsDeductionChildCantonalTax", 700L);
		enter(declaration, DataScope.GLOBAL, "insurancePremiumsDeductionChildNumber", 2L);
		enter(declaration, row(declaration, "politicalPartiesDetail"), "politicalPartiesDetailAmount", 1000L);
		DataContext bank = row(declaration, "listOfSecurities");
		enter(declaration, bank, "securityList_TaxValueEndOfYearRubricA", 50000L);
		enter(declaration, bank, "securityList_GrossRevenueRubricA", 100L);
		DataContext debt = row(declaration, "privateLiabilitiesDetail");
		enter(declaration, debt, "privateLiabilitiesDetailLiability", 10000L);
		enter(declaration, debt, "privateLiabilitiesDetailLiabilityInterest", 300L);

		// 104100 is the 80000 wage plus the 24000 pension plus the 100 of securities revenue; the
		// cantonal and federal deduction totals differ by 1000.
		assertEquals(List.of(104100L, 5700L, 4700L), values(declaration, "totalAmountRevenueCantonalTax", "totalAmountDeductionCantonalTax", "totalAmountDeductionFederalTax"));
		// Net income is revenue less deductions: 104100 - 5700 = 98400 cantonal and 104100 - 4700
		// = 99400 federal; the adjusted federal figure still comes out at 98400.
		assertEquals(List.of(98400L, 99400L, 98400L, 98400L), values(declaration, "netIncomeCantonalTax", "netIncomeFederalTax", "adjustedNetIncomeCantonalTax", "adjustedNetIncomeFederalTax"));
		assertEquals(List.of(98400L, 98400L), values(declaration, "totalAmountFiscalRevenueCantonalTax", "totalAmountFiscalRevenueFederalTax"));
		// The net assets of 40000 are the 50000 securities value less the 10000 liability.
		assertEquals(List.of(50000L, 40000L, 40000L), values(declaration, "totalAmountAssetsFiscalValue", "totalAmountNetAssetsFiscalValue", "totalAmountFiscalAssetsFiscalValue"));
		// 35.0 equals 35 percent of the 100 gross revenue of the bank account row.
		assertEquals(35.0, value(declaration, DataScope.GLOBAL, "witholdingTaxSubmission"));
		// The Q1_* fields must mirror the fiscal revenue, the fiscal assets and the withholding
		// claim computed above.
		assertEquals(values(declaration, "totalAmountFiscalRevenueCantonalTax", "totalAmountFiscalAssetsFiscalValue", "witholdingTaxSubmission"),
				values(declaration, "Q1_EINKOMMEN", "Q1_VERMOEGEN", "Q1_VERRECH"));
		assertEquals("2022", value(declaration, DataScope.GLOBAL, "Q1_PERIOD"));
	}

	@Test
	void theAnnualComparisonShowsARowThatHasAValueInEitherYear() throws Exception {
		// The saved form has two blocks, data and imported, and each is a single row 0 holding one
		// or two amounts.
		String saved = "{\"version\":\"ARnP2022\",\"data\":{\"_row\":0,\"insuranceAHVIV100AmountPartnerAmount1\":24000,\"employedOtherRevenueP1Revenue\":1200},"
				+ "\"imported\":{\"_row\":0,\"pension1Partner1AmountFinal\":12000}}";
		DataModel declaration = DataModel.read(new ByteArrayInputStream(saved.getBytes(StandardCharsets.UTF_8)));
		declaration.getMetaModel().getAction("anualComparison").execute(declaration, DataScope.GLOBAL, Locale.GERMAN);
		TableNode table = (TableNode) declaration.getNodeTree().getNode("anualComparison");
		List<Object> codes = new ArrayList<>();
		for (DataContext r : table.getEntryContexts(declaration.getSession(), DataScope.GLOBAL)) {
			Object code = value(declaration, r, "ac_code");
			// Only the six codes of interest are kept, so other comparison rows cannot affect the
			// result; the expected list also fixes their order.
			if (code != null && List.of("100", "108", "126", "128", "130", "132").contains(code)) codes.add(code);
		}
		assertEquals(List.of("108", "126", "130"), codes);
	}

	private static DataContext row(DataModel d, String table) throws Exception {
		return ((TableNode) d.getNodeTree().getNode(table)).appendRow(d.getSession(), DataScope.GLOBAL, new UpdateContext());
	}

	private static void enter(DataModel d, DataContext ctx, String id, Object v) throws Exception {
		// Enters the value through the FieldValue built from a field key for this id and context.
		d.getFieldValue(d.createFieldKey(id, ctx)).setValue(v);
	}

	private static Object value(DataModel d, DataContext ctx, String id) throws Exception {
		return d.getNodeTree().getValue(d.getSession(), ctx, id);
	}

	private static List<Object> values(DataModel d, String... ids) throws Exception {
		Model model = d.getNodeTree();
		List<Object> out = new ArrayList<>();
		// Reads each id in the global scope, in the order given.
		for (String id : ids) out.add(model.getValue(d.getSession(), DataScope.GLOBAL, id));
		return out;
	}
}
