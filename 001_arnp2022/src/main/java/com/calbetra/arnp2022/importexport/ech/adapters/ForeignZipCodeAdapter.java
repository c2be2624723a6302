/*
 * Value adapter for foreign postal codes: parsing passes the value through unchanged, and
 * formatting keeps a value only when the Swiss adapter rejects it, so "75008" is written out while
 * "8001" gives null.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.IValueAdapter;
import com.calbetra.model.ConstraintsException;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

public class ForeignZipCodeAdapter implements IValueAdapter {
    
    /**
     * Shared by all instances; getSwissZipCodeAdapter creates it on first use.
     */
    protected static SwissZipCodeAdapter swissZipCodeAdapter;
    
    public QName getValueType() {
        return XPathConstants.STRING;
    }

    public Object parse(Object node, String format) throws ConstraintsException {
        return node;
    }
    
    public String format(Object obj) {
        if (obj == null) {
            return null;
        } else if (getSwissZipCodeAdapter().format(obj) == null) {
            return obj.toString();
        } else {
            return null;
        }
    }
    
    protected SwissZipCodeAdapter getSwissZipCodeAdapter() {
        if (swissZipCodeAdapter == null) {
            swissZipCodeAdapter = new SwissZipCodeAdapter();
        }
        return swissZipCodeAdapter;
    }
}
