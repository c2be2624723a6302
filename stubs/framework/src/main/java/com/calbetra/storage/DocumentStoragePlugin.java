/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.storage;

import com.calbetra.fk.impl.model.DataModel;
import com.calbetra.files.DocumentStorage;
import com.calbetra.files.FileLocation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.Supplier;

/**
 * The "DOCUMENT" plugin: case files on the local disk. A case file holds what DataModel.write produces and is
 * named "&lt;name&gt;.&lt;doctype&gt;" (e.g. "Muster.ARnP2022"); writing goes through a temporary file.
 */
public class DocumentStoragePlugin implements DocumentLoader, DocumentStorage {
    private final Supplier<File> defaultFolder;

    public DocumentStoragePlugin(Supplier<File> defaultFolder) {
        this.defaultFolder = defaultFolder;
    }

    @Override
    public StorageDocument loadDocument(String path) {
        return new FileStorageDocument(path, null);
    }

    @Override
    public FileLocation resolve(String path) {
        return new FileLocation(path == null || path.isEmpty() ? defaultFolder.get() : new File(path));
    }

    /** Reads the declaration of a case file. */
    public DataModel read(StorageDocument document) throws IOException {
        try (InputStream in = new BufferedInputStream(new FileInputStream(document.getFilePath()))) {
            return DataModel.read(in);
        }
    }

    /** Writes the declaration to the document's path (creating its folder). */
    public void write(DataModel model, StorageDocument document) throws IOException {
        File target = new File(document.getFilePath()).getAbsoluteFile();
        File folder = target.getParentFile();
        if (folder != null && !folder.isDirectory() && !folder.mkdirs()) {
            throw new IOException("Cannot create folder " + folder);
        }
        File tmp = File.createTempFile(target.getName(), ".tmp", folder);
        try {
            try (OutputStream out = new BufferedOutputStream(new FileOutputStream(tmp))) {
                model.write(out);
            }
            Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            Files.deleteIfExists(tmp.toPath());
        }
    }
}
