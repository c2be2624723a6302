/*
 * Contract for reading one result value from a finished tax calculator.
 */
package com.calbetra.arnp2022.model.taxcalculation;

import com.calbetra.taxcalculation.core.TaxCalculator;

public interface TaxOutputExtractor<TC extends TaxCalculator<?>> extends TaxParameter {
	Object extract(TC out) throws ARTaxCalculationException;
}
