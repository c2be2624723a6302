/*
 * Serves enumeration entries from one static list shared by all instances; setEntries replaces its
 * contents in place, and getEntries hands back that same mutable list.
 */
package com.calbetra.arnp2022.model.enums;

import com.calbetra.model.enumeration.AbstractStaticEnumeration;
import com.calbetra.model.enumeration.EnumerationEntry;

import java.util.ArrayList;
import java.util.List;

public class EnumerationFromTable extends AbstractStaticEnumeration {
    
    private static List<EnumerationEntry> entries = new ArrayList<EnumerationEntry>();

    @Override
    public List<EnumerationEntry> getEntries() {
        return entries;
    }
    
    public static void setEntries(List<EnumerationEntry> enumEntries){
        entries.clear();
        entries.addAll(enumEntries);
    }
  

}
