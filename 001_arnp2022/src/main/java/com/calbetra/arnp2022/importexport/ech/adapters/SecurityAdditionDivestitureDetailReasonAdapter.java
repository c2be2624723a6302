/*
 * Code table for whether a security was added or divested: code 00 sits beside addition and 01
 * beside divestiture in the arrays given to the base adapter.
 */
package com.calbetra.arnp2022.importexport.ech.adapters;

import com.calbetra.importsexports.adapters.AbstractStringAdapter;

public class SecurityAdditionDivestitureDetailReasonAdapter extends AbstractStringAdapter {
    
    private static final Object[] codes = { "00", "01" };
    private static final Object[] labels = { "addition", "divestiture" };
    
    public SecurityAdditionDivestitureDetailReasonAdapter() {
        super(codes, labels);
    }
}
