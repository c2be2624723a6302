/*
 * Checks a value as an IBAN. It drops non-alphanumeric characters and requires exactly 21
 * characters for CH and LI numbers and 10 to 34 otherwise. It then applies the mod-97 checksum;
 * any failure throws a ConstraintsException.
 */
package com.calbetra.arnp2022.model.validators;

import com.calbetra.data.DataContext;
import com.calbetra.model.ValueNode;
import com.calbetra.data.ModelData;
import com.calbetra.model.ConstraintsException;
import com.calbetra.model.extension.AbstractValidatorFunction;

import java.math.BigInteger;

public class IBANValidatorSGnP extends AbstractValidatorFunction {
	public static final String VALIDATOR_ERROR = "VALIDATOR_ERROR";

	public void validate(ValueNode element, ModelData data, DataContext context, Object value) throws ConstraintsException {
		if (value != null) {
			String newValue = value.toString();
			Integer errorType = null;
			// Empty input is accepted without error, as is a null value.
			if (newValue == null || newValue.length() == 0) {
				return;
			}
			String country = normalize(newValue.toUpperCase());
			// A CH or LI number of any other length fails at once as error type 1.
			if ((!country.startsWith("CH") && !country.startsWith("LI")) || country.length() == 21) {
				if (country.length() < 10 || country.length() > 34) {
					errorType = 2;
				} else {

					String IBANNumeric = "";
					for (int i = 0; i < country.length(); i++) {
						if (country.charAt(i) <= '9' && country.charAt(i) >= '0') {
							IBANNumeric += country.charAt(i);
						} else {
							if (country.charAt(i) <= 'Z' && country.charAt(i) >= 'A') {
								// Letters map to two-digit numbers, A to 10 through Z to 35; 'C'
								// (code 67) gives 12.
								int positionAlphabet = ((int) country.charAt(i)) - 65 + 10;
								IBANNumeric += String.valueOf(positionAlphabet);
							}
						}
					}

					// move country code and check digits to the end before the mod 97 check
					IBANNumeric = IBANNumeric.substring(6) + IBANNumeric.substring(0, 6);
					// A valid IBAN leaves remainder 1; BigInteger holds the long digit string.
					if (Integer.parseInt(new BigInteger(IBANNumeric).mod(new BigInteger("97")).toString()) != 1) {
						errorType = 2;
					}

				}
			} else {
				errorType = 1;
			}

			if (errorType != null) {
				// Both error types throw the same exception; errorType only decides whether to
				// throw.
				throw new ConstraintsException(getErrorMessage(VALIDATOR_ERROR), ConstraintsException.Type.UNIQUENESS,
						getErrorDescription(VALIDATOR_ERROR), new Object[] { context });
			}
		}
	}

	/**
	 * Keeps only digits and capital letters, which is why validate uppercases first; "CH93 0076"
	 * becomes "CH930076".
	 */
	public static String normalize(String Str) {
		String Result = "";
		for (int i = 0; i < Str.length(); i++) {
			if ((Str.charAt(i) <= '9' && Str.charAt(i) >= '0')
					|| (Str.charAt(i) <= 'Z' && Str.charAt(i) >= 'A')) {
				Result += Str.charAt(i);
			}
		}
		return Result.toUpperCase();
	}

}
