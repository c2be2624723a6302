/* Stand-in for the maker's framework, written from its callers in this project. */
package com.calbetra.documents;

import com.calbetra.documents.file.FileDocument;
import com.calbetra.files.DocumentStorage;
import com.calbetra.files.FileLocation;
import com.calbetra.files.SwingFileChooser;
import com.calbetra.files.local.LocalFile;
import com.calbetra.storage.FileStorageDocument;

import java.awt.Frame;
import java.io.File;
import java.util.List;
import java.util.function.Supplier;

/**
 * Default "DOCUMENT_IMPORT" plugin over local case files. Entry attributes: "display-name" (file name without
 * extension), "doctype" (extension, e.g. ARnP2021), "display-path" (folder), "pid" and "person" (empty unless
 * an attribute reader is set).
 */
public class FileDocumentImporter implements DocumentImporter, DocumentStorage {

    /** Fills extra attributes (e.g. pid, person) of an entry. */
    public interface AttributeReader {
        void read(File file, FileDocument entry);
    }

    private final Supplier<File> defaultFolder;
    private final List<String> extensions;
    private AttributeReader attributeReader;

    /** extensions without dot (null = all). */
    public FileDocumentImporter(Supplier<File> defaultFolder, List<String> extensions) {
        this.defaultFolder = defaultFolder;
        this.extensions = extensions;
    }

    public void setAttributeReader(AttributeReader reader) {
        this.attributeReader = reader;
    }

    @Override
    public ImportDocument chooseDocument(Frame owner) {
        Object chosen = new SwingFileChooser().showOpenDialog(owner, null, extensions, resolve(null));
        return chosen instanceof LocalFile ? readEntry(((LocalFile) chosen).getFile()) : null;
    }

    @Override
    public ImportDocument readEntry(File file) {
        FileDocument doc = new FileDocument(file);
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        doc.setAttribute("display-name", dot > 0 ? name.substring(0, dot) : name);
        String type = FileStorageDocument.docTypeOf(file.getPath());
        doc.setAttribute("doctype", type == null ? "" : type);
        doc.setAttribute("display-path", file.getAbsoluteFile().getParent());
        doc.setAttribute("pid", "");
        doc.setAttribute("person", "");
        if (attributeReader != null) {
            try {
                attributeReader.read(file, doc);
            } catch (RuntimeException e) {
                org.slf4j.LoggerFactory.getLogger(FileDocumentImporter.class).warn("Cannot read attributes of {}", file, e);
            }
        }
        return doc;
    }

    @Override
    public FileLocation resolve(String path) {
        return new FileLocation(path == null || path.isEmpty() ? defaultFolder.get() : new File(path));
    }
}
