/*
 * Name and required flag shared by tax inputs and outputs.
 */
package com.calbetra.arnp2022.model.taxcalculation;

public interface TaxParameter {
	String getName();
	boolean isRequired();
}
