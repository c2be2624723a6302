/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.files;

import java.io.File;

/** A document storage (local folders). */
public interface DocumentStorage {

    /** The location of a path; null/empty gives the storage's default folder. */
    FileLocation resolve(String path);

    /** Storage backed by the local file system; the default folder is given. */
    static DocumentStorage local(File defaultFolder) {
        return path -> new FileLocation(path == null || path.isEmpty() ? defaultFolder : new File(path));
    }
}
