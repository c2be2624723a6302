/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.importsexports.adapters;

import com.calbetra.logging.Loggable;
import com.calbetra.model.ConstraintsException;

import javax.xml.namespace.QName;

/**
 * Converts between XML text and model values for one mapped field. getValueType tells the importer
 * how to evaluate the XPath (an XPathConstants QName); parse goes XML to model, format model to XML
 * (null = do not export).
 */
public interface IValueAdapter extends Loggable {
    QName getValueType();

    Object parse(Object value, String format) throws ConstraintsException;

    String format(Object value);
}
