/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.files.local;

import java.io.File;

/** A local file chosen in a file chooser. */
public class LocalFile {
    private final File file;

    public LocalFile(File file) {
        this.file = file;
    }

    public String getPath() {
        return file.getPath();
    }

    public File getFile() {
        return file;
    }

    @Override
    public String toString() {
        return getPath();
    }
}
