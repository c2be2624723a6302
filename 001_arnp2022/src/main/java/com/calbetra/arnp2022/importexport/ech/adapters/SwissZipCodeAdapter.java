/*
 * Value adapter that passes parsed values through unchanged and formats only values that read as a
 * number from 1000 to 9999 inclusive; anything else gives null.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ConstraintsException;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

public class SwissZipCodeAdapter implements IValueAdapter {
	
	public QName getValueType() {
		return XPathConstants.STRING;
	}
	
	public Object parse(Object node, String format) throws ConstraintsException {
		return node;
	}
	
	public String format(Object obj) {
		if (obj == null) {
			return null;
		}
		
		String strValue = obj.toString();
		
		try {
			// Parsed as a double, so "8001" and "8001.0" are returned as they are, while "999",
			// "10000" or "80a1" give null.
			double value = Double.parseDouble(strValue);
			if ((value >= 1000) && (value <= 9999)) {
				return strValue;
			} else {
				return null;
			}
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
