/*
 * Converts between XML month-day text and calendars: parse reads an XML date lexical form and sets
 * its year to the tax year, while format writes only the month and day of a Calendar. Null input
 * gives null on both sides.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.arnp2022.config.TaxYear;
import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ConstraintsException;

import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.datatype.DatatypeConfigurationException;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;
import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

public class XMLMonthDayAdapter implements IValueAdapter {
	
	public Object parse(Object obj, String format) throws ConstraintsException {
		// A NaN double is treated like an empty value and gives null.
		if (obj == null || obj.equals("") || obj.equals(Double.NaN)) {
			return null;
		}

		try {
			DatatypeFactory factory = DatatypeFactory.newInstance();
			XMLGregorianCalendar xmlCalendar = factory.newXMLGregorianCalendar(obj.toString());
			// Input such as --03-15 has no year; setting TAX_YEAR makes it a full date before
			// conversion to GregorianCalendar.
			xmlCalendar.setYear(TaxYear.TAX_YEAR);
			return xmlCalendar.toGregorianCalendar();
		} catch (DatatypeConfigurationException e) {
			String msg = "Error parsing " + obj + " as xs:dateTime due to configuration error";
			this.getLogger().error(msg, e);
			throw new ConstraintsException("problem.parser", new Object[] { obj, msg });
		}
	}
	
	public String format(Object obj) {
		if (obj == null) {
			return null;
		}

		try {
			GregorianCalendar cal;
			if (obj instanceof GregorianCalendar) {
				cal = (GregorianCalendar) obj;
			} else {
				cal = new GregorianCalendar();
				// Any other argument must be a Calendar; its instant is copied into a new
				// GregorianCalendar.
				cal.setTimeInMillis(((Calendar)obj).getTimeInMillis());
			}

			DatatypeFactory factory = DatatypeFactory.newInstance();
			XMLGregorianCalendar xmlCalendar = factory.newXMLGregorianCalendar();
			// Calendar months start at 0, so March (2) becomes 3; with only month and day set,
			// toXMLFormat yields the --MM-DD form, for example --03-15.
			xmlCalendar.setMonth(cal.get(Calendar.MONTH)+1);
			xmlCalendar.setDay(cal.get(Calendar.DATE));
			return xmlCalendar.toXMLFormat();
		} catch (DatatypeConfigurationException e) {
			this.getLogger().error("Error unparsing {} to xs:dateTime due to configuration error", obj, e);
		}

		return null;
	}
	
	public QName getValueType() {
		return XPathConstants.STRING;
	}
}
