/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.storage;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/** StorageDocument of a local file; "doctype" defaults to the file extension (e.g. "ARnP2022"). */
public class FileStorageDocument implements StorageDocument {
    public static final String DOCTYPE = "doctype";
    private final String path;
    private final Map<String, String> properties = new LinkedHashMap<>();

    public FileStorageDocument(String path, String docType) {
        this.path = path;
        String type = docType != null ? docType : docTypeOf(path);
        if (type != null) {
            properties.put(DOCTYPE, type);
        }
    }

    /** The extension after the last dot, or null. */
    public static String docTypeOf(String path) {
        if (path == null) {
            return null;
        }
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 && dot < name.length() - 1 ? name.substring(dot + 1) : null;
    }

    @Override
    public String getFilePath() {
        return path;
    }

    @Override
    public StorageDocument withPath(String newPath) {
        if (newPath == null) {
            return this;
        }
        File target = new File(newPath);
        if (path != null && (target.isDirectory() || newPath.endsWith(File.separator) || newPath.endsWith("/"))) {
            // a new declaration's temporary name (Session.UNSAVED) gives its default name
            target = new File(target, new File(path).getName().replaceFirst("^_UNSAVED_\\.", ""));
        }
        FileStorageDocument doc = new FileStorageDocument(target.getPath(), properties.get(DOCTYPE));
        properties.forEach(doc.properties::putIfAbsent);
        return doc;
    }

    @Override
    public String getProperty(String key) {
        return properties.get(key);
    }

    @Override
    public String toString() {
        return path;
    }
}
