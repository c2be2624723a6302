/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.importsexports.adapters;

import com.calbetra.model.ConstraintsException;

import javax.xml.namespace.QName;
import javax.xml.xpath.XPathConstants;

/**
 * Maps XML codes to model labels by position. parse: code to label, format: label to code; the
 * first match wins in both directions, null stays null and unknown values map to null.
 */
public abstract class AbstractStringAdapter implements IValueAdapter {
    private final Object[] codes;
    private final Object[] labels;

    protected AbstractStringAdapter(Object[] codes, Object[] labels) {
        if (codes.length != labels.length) {
            throw new IllegalArgumentException("codes and labels differ in length");
        }
        this.codes = codes.clone();
        this.labels = labels.clone();
    }

    public QName getValueType() { return XPathConstants.STRING; }

    public Object parse(Object value, String format) throws ConstraintsException {
        return lookup(value, codes, labels);
    }

    public String format(Object value) {
        Object code = lookup(value, labels, codes);
        return code == null ? null : code.toString();
    }

    private static Object lookup(Object value, Object[] from, Object[] to) {
        if (value == null) {
            return null;
        }
        String text = value.toString().trim();
        for (int i = 0; i < from.length; i++) {
            if (from[i] != null && from[i].toString().equals(text)) {
                return to[i];
            }
        }
        return null;
    }
}
