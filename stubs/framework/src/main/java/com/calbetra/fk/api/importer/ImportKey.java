/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.fk.api.importer;

/** Import source key. */
public interface ImportKey {
    String getKey();
}
