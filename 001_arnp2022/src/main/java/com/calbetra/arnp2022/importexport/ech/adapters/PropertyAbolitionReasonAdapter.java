/*
 * Code table for why a property was given up: code 0 sits beside sold and code 1 beside donated in
 * the arrays passed to the base adapter.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class PropertyAbolitionReasonAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "0", "1" };
    private static final Object[] labels = { "sold", "donated" };
    
    public PropertyAbolitionReasonAdapter() {
        super(codes, labels);
    }
}
