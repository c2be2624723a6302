/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.data;

import java.util.List;

/** Group of tables. */
public interface TableGroup {
    List<Table> getTables();
}
