package com.calbetra.arnp2022.model.securities.adapters;

import com.calbetra.securities.Instrument;
import com.calbetra.securities.SecurityNote;

import java.text.DateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Formats the detail notes of an instrument for the entered description and holds the country
 * list passed to the rubric calculation.
 */
public final class SecurityDetailsFormatter {
	/**
	 * The running platform's line separator, so the lines break as that system expects.
	 */
	private static final String lineSeparator = System.getProperty("line.separator");

	/** Countries whose withholding tax is not reclaimed through form DA-1 (passed to RubricCalculator). */
	public static final List<String> countriesWithoutDAfromFK1 = Collections.emptyList();

	private SecurityDetailsFormatter() {
	}

	/** One line per detail note: its effective date (if any) and its text, each line preceded by a separator. */
	public static StringBuffer formatDetails(Instrument instrument, Locale locale) {
		StringBuffer details = new StringBuffer();
		// A null instrument or a null note list gives an empty buffer.
		List<SecurityNote> notes = instrument == null ? null : instrument.getDetails();
		if (notes == null) {
			return details;
		}
		DateFormat fmt = DateFormat.getDateInstance(DateFormat.MEDIUM, locale);
		for (SecurityNote note : notes) {
			Object date = note.getAttribute("EFFECTIVE_DATE");
			Object text = note.getAttribute("TEXT");
			// A note with neither date nor text adds no line.
			if (date == null && text == null) {
				continue;
			}
			// The separator comes before each line, so any non-empty result starts with one.
			details.append(lineSeparator);
			// A date attribute that is not a Date is left out, but the note's text is still
			// written.
			if (date instanceof Date) {
				details.append(fmt.format((Date) date)).append(' ');
			}
			if (text != null) {
				details.append(text);
			}
		}
		return details;
	}
}
