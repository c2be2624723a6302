/*
 * Checked exception for a tax parameter that cannot be applied; ARTaxCalculationFunction catches
 * and logs it.
 */
package com.calbetra.arnp2022.model.taxcalculation;

public class ARTaxCalculationException extends Exception {

	private static final long serialVersionUID = 1L;

	public ARTaxCalculationException(String message) {
		super(message);
	}

	public ARTaxCalculationException(String message, Throwable cause) {
		super(message,cause);
	}
}
