/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.storage;

/** The "DOCUMENT" storage plugin: turns a path into a StorageDocument. */
public interface DocumentLoader {
    StorageDocument loadDocument(String path);
}
