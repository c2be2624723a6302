/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.files;

import java.io.File;

/** A location (folder or file) in a document storage. */
public class FileLocation {
    private final File file;

    public FileLocation(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return String.valueOf(file);
    }
}
