/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.documents.file;

import com.calbetra.documents.ImportDocument;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** A document backed by a local file, with display attributes. */
public class FileDocument implements ImportDocument {
    private final File file;
    private final Map<String, Object> attributes = new LinkedHashMap<>();

    public FileDocument(File file) {
        this.file = file;
    }

    @Override
    public String getPath() {
        return file.getPath();
    }

    @Override
    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    @Override
    public String toString() {
        return getPath();
    }
}
