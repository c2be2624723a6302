/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.documents;

/** An importable case file / an entry of a case file list. */
public interface ImportDocument {
    String getPath();

    Object getAttribute(String key);
}
