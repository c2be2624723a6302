package com.calbetra.arnp2022.model.taxcalculation;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calbetra.data.DataScope;
import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.model.Model;
import com.calbetra.model.ValueNode;
import com.calbetra.update.UpdateContext;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

/** Tax calculator (dialog calculator): the tax engine as the meta model binds it to the taxCalculator_* nodes. */
class TaxCalculatorTest {

	private static final String[] TAXES = { "cantonTax", "residentTax", "religionTax", "federalIncomeTax" };

	@Test
	void singleAndCoupleInTwoMunicipalitiesGetTheirOwnTaxesAndNoMunicipalityComputesNothing() throws Exception {
		DataModel single = declaration("Herisau", "single", "protestant", null);
		DataModel couple = declaration("Stein_AR", "married", "romCath", "protestant");
		List<Double> singleTaxes = taxes(single);
		List<Double> coupleTaxes = taxes(couple);
		for (int i = 0; i < TAXES.length; i++) {
			assertTrue(singleTaxes.get(i) > 0 && coupleTaxes.get(i) > 0, TAXES[i]);
			assertNotEquals(singleTaxes.get(i), coupleTaxes.get(i), TAXES[i]);
		}
		for (DataModel d : List.of(single, couple)) {
			List<Double> t = taxes(d);
			assertEquals(t.get(0) + t.get(1) + t.get(2), value(d, "cantonalTotalTax"), 0.001);
			assertEquals(t.get(0) + t.get(1) + t.get(2) + t.get(3), value(d, "totalTax"), 0.001);
			Double withholding = value(d, "withholdingTax");
			assertEquals(value(d, "totalTax") - (withholding == null ? 0 : withholding), value(d, "resultingTax"), 0.001);
		}
		assertEquals("Teufen-Buehler-Stein", get(couple, "taxCalculator_partner1Parish"));
		assertEquals("Stein_AR", get(couple, "taxCalculator_partner2Parish"));

		set(single, "taxCalculator_municipality", null);
		for (String tax : TAXES) {
			assertNull(value(single, tax), tax);
		}
	}

	/** A declaration with the personal data given, opened in the calculator with the amounts. */
	private DataModel declaration(String municipality, String maritalStatus, String religion1, String religion2) throws Exception {
		DataModel declaration = DataModel.create("ARnP2022");
		set(declaration, "personDataPartner1Municipality", municipality);
		set(declaration, "personDataPartner1MaritalStatus", maritalStatus);
		set(declaration, "personDataPartner1Religion", religion1);
		set(declaration, "personDataPartner2Religion", religion2);
		declaration.runActions("calculator", "load", DataScope.GLOBAL, java.util.Locale.GERMAN);
		set(declaration, "taxCalculator_cantonalTaxableIncome", 80_000L);
		set(declaration, "taxCalculator_cantonalTaxableAssets", 200_000L);
		set(declaration, "taxCalculator_federalTaxableIncome", 85_000L);
		return declaration;
	}

	private List<Double> taxes(DataModel declaration) throws Exception {
		List<Double> l = new ArrayList<>();
		for (String tax : TAXES) {
			l.add(value(declaration, tax));
		}
		return l;
	}

	private Double value(DataModel declaration, String name) throws Exception {
		Object v = get(declaration, "taxCalculator_" + name);
		return v == null ? null : ((Number) v).doubleValue();
	}

	private Object get(DataModel declaration, String id) throws Exception {
		return declaration.getNodeTree().getValue(declaration.getSession(), DataScope.GLOBAL, id);
	}

	private void set(DataModel declaration, String id, Object value) throws Exception {
		Model model = declaration.getNodeTree();
		model.updateValue(declaration.getSession(), DataScope.GLOBAL, id, value, new UpdateContext(), ValueNode.ChangeSource.USER);
	}
}
