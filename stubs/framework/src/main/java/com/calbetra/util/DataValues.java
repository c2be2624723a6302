/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.util;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;

/** Raw value lookup in a data set (no node tree needed). */
public final class DataValues {
    private DataValues() { }

    /** Raw value of node {@code id} in row {@code scope} of a ModelData (instance key as DataModel.getInstanceKey()). */
    public static Object getValue(Object set, Object instanceKey, DataContext scope, Object id) {
        return set instanceof ModelData d ? d.getValue(instanceKey, scope, String.valueOf(id)) : null;
    }
}
