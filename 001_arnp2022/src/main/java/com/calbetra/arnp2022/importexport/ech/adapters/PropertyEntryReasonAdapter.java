/*
 * Code table for how a property was acquired, passing index-aligned codes 0 to 2 and labels buy,
 * donation and heritage to the base string adapter.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class PropertyEntryReasonAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "0", "1", "2" };
    private static final Object[] labels = { "buy", "donation", "heritage" };
    
    public PropertyEntryReasonAdapter() {
        super(codes, labels);
    }
}
