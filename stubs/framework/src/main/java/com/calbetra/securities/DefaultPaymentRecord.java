/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities;

import java.util.LinkedHashMap;
import java.util.Map;

/** Payment record backed by an attribute map. */
public class DefaultPaymentRecord implements PaymentRecord, SecurityNote {
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public DefaultPaymentRecord() { }

    public Object getAttribute(String name) { return attributes.get(name); }

    public void setAttribute(String name, Object value) { attributes.put(name, value); }

    @Override
    public String toString() { return "Payment" + attributes; }
}
