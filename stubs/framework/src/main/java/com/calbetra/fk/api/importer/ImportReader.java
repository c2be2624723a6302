/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.importer;

import java.util.Set;

/** Reader of an import file. */
public interface ImportReader {
    Set<String> getSelectedFieldNames();
}
