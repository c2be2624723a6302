/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.storage;

/** A stored case document: its file path and properties ("doctype"). */
public interface StorageDocument {

    String getFilePath();

    /** The same document at another path; a folder keeps the file name. */
    StorageDocument withPath(String path);

    String getProperty(String key);
}
