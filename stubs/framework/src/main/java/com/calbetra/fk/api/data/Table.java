/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

import com.calbetra.data.DataContext;

/** fk handle of a row (table entry) = a row context; Tables.GLOBAL is the root. */
public interface Table extends DataContext {
}
