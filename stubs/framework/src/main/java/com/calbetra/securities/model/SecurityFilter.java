/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.securities.model;

import com.calbetra.data.DataContext;
import com.calbetra.data.ModelData;
import com.calbetra.model.Model;

/** Optional filter of WorkingAreaToTableAction: false skips copying the working area back. */
public interface SecurityFilter {
    boolean accept(Model model, ModelData data, DataContext workingArea);
}
