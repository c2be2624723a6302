/*
 * Contract for applying one evaluated model value to the calculator builder, which may reject it.
 */
package com.calbetra.arnp2022.model.taxcalculation;

import com.calbetra.taxcalculation.ar.calculators.ARIncomeAssetsCalculator;

public interface TaxInputSetter extends TaxParameter {
	void apply(ARIncomeAssetsCalculator.Builder input, Object value) throws ARTaxCalculationException;
}
